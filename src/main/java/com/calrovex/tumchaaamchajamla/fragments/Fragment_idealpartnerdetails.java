/*
 * Inflates the activity_myidealpartnergeneral layout as this fragment's view, without binding data
 * or listeners.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrovex.tumchaaamchajamla.R;

public class Fragment_idealpartnerdetails extends Fragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view to container.
        view = inflater.inflate(R.layout.activity_myidealpartnergeneral, container, false);
        return view;
    }
}
