package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * The SlidingPaneLayout (id "sp") of the profile and search editors, which open and close it
 * around their option-list fragments.
 */
public class MySlidingPanelLayout extends SlidingPaneLayout {

    public MySlidingPanelLayout(Context context) {
        super(context);
    }

    public MySlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
