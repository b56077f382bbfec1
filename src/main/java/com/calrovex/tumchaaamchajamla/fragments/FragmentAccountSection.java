/*
 * Shows a fragment whose view is inflated from the fragment_home layout with no further setup,
 * keeping that view in a field as well.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrovex.tumchaaamchajamla.R;

public class FragmentAccountSection extends Fragment {

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        return view;
    }
}
