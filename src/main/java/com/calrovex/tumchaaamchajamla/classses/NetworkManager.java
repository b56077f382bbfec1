package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;

/**
 * Connectivity check made before every server call. The check itself is
 * Constant.isNetworkAvailable, so both give the same answer.
 */
public class NetworkManager {

    Context context;

    public NetworkManager(Context context) {
        this.context = context;
    }

    /**
     * True only when there is an active network and it is connected.
     */
    public boolean isConnectedToInternet() {
        return Constant.isNetworkAvailable(context);
    }
}
