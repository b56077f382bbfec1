/*
 * Fragment that inflates the fragment_home layout without attaching it to the container and
 * returns it, keeping it in the view field; it binds no data or listeners.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrovex.tumchaaamchajamla.R;

public class FragmentNavMore extends Fragment {

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_home,container,false);
        return view;


    }
}
