package com.calrovex.tumchaaamchajamla.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

/**
 * Reacts to a connectivity change: when the connection is gone it opens NoNetworkActivity, the
 * screen the app shows when it is offline.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkManager network = new NetworkManager(context);
        boolean connected = network.isConnectedToInternet();
        System.out.println("NetworkChangeReceiver connected = " + connected);
        if (!connected) {
            Intent noNetwork = new Intent(context, NoNetworkActivity.class);
            // A receiver's context is not an activity, so the screen needs a task of its own.
            noNetwork.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(noNetwork);
        }
    }
}
