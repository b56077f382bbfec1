/*
 * Once the superclass has built the button, either constructor gives it the shared GothamMedium
 * typeface, keeping any bold or italic style from its attributes.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button drawn in the app's medium (GothamMedium) font.
 */
public class FontButton extends Button {

    public FontButton(Context context) {
        super(context);
        FontsSet.GOTHAMMEDIUM.apply(context, this);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontsSet.GOTHAMMEDIUM.apply(context, this);
    }
}
