/*
 * Shows the events layout inside the main activity and handles the back key itself. The inflated
 * root view takes focus so that its key listener sees back presses. A back press swaps the
 * dashboard fragment into the shared container and renames the action bar title. The "Events"
 * title is set on each view creation, but only while the fragment is attached to its activity.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;

/*
 *  Fragment For Showing Events
 * */

public class FragmentEvents extends Fragment {

    /**
     * Root view inflated in onCreateView; the back-key listener is attached to it.
     */
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Fragment Name = FragmentEvents onCreate()");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Fragment Name = FragmentEvents onResume()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragmentevents,container,false);
        System.out.println("Fragment Name = FragmentEvents onCreateView()");
        if(isAdded()){
            ((MainActivity)getActivity()).getSupportActionBar().setTitle("Events");
        }

        // The root must be focusable in touch mode and hold focus, otherwise key events go
        // elsewhere and the back listener below never runs.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first key-down of a press triggers the replace; repeats and the
                    // key-up are ignored, so one press makes one transaction.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && isAdded()) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body, new FragmentDashboard());
                        transaction.commit();
                    }

                    // This runs for both the down and the up event of back, so the title is set
                    // twice per press.
                    if(isAdded()){
                        if(((MainActivity)getActivity()).getSupportActionBar()!=null){
                            ((MainActivity)getActivity()).getSupportActionBar().setTitle("Dashboard");
                        }

                    }
                    // Returning true consumes back, so the activity's default back handling does
                    // not also run.
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }
}
