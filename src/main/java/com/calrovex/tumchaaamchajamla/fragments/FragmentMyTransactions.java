/*
 * Fragment that only inflates the fragment_mytransactions layout into its container, without
 * attaching it, and returns it; it sets no data or listeners.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrovex.tumchaaamchajamla.R;

public class FragmentMyTransactions extends Fragment {

    View view;

    /**
     * Public no-argument constructor, which the framework calls when it re-creates the fragment.
     */
    public FragmentMyTransactions()
    {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_mytransactions,container,false);

        return view;
    }
}
