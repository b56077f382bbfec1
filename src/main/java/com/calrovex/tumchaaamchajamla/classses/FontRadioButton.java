/*
 * Each constructor, for code and for layouts, applies the shared GothamBook typeface to the radio
 * button label, keeping any bold or italic style already set.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton drawn in the app's regular (GothamBook) font.
 */
public class FontRadioButton extends RadioButton {

    public FontRadioButton(Context context) {
        super(context);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }
}
