/*
 * Stores a Context given at construction and has no methods besides the constructor.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;

public class IsMembership {
    Context context;

    public IsMembership(Context context) {
        this.context = context;
    }
}
