/*
 * Each constructor, for code and for XML inflation, applies the shared GothamBook typeface to the
 * checkbox label, keeping any style its attributes set.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox drawn in the app's regular (GothamBook) font.
 */
public class FontCheckBoxView extends CheckBox {

    public FontCheckBoxView(Context context) {
        super(context);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }

    public FontCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }
}
