/*
 * Both constructors give the field the shared GothamBook typeface after the superclass setup, so
 * typed and hint text use it with their style kept.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn in the app's regular (GothamBook) font.
 */
public class FontEditText extends EditText {

    public FontEditText(Context context) {
        super(context);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }
}
