/*
 * Fetches the Firebase registration token whenever it is refreshed and keeps it in a static field,
 * saving a non-empty token under "regId" in the private "ah_firebase" preferences; storeToken only
 * returns that static value.
 */
package com.calrovex.tumchaaamchajamla.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    static String refreshedToken;

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null && !refreshedToken.equalsIgnoreCase("")) {
            SharedPreferences mSharedPref = getSharedPreferences(
                    "ah_firebase", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putString("regId", refreshedToken);
            // commit writes synchronously, so the token is on disk before the method goes on.
            editor.commit();
            System.out.println("Registration id Saved");
        }
        Log.d(TAG, "Refreshed token received");
        storeToken();
    }



    /**
     * Returns null until onTokenRefresh has run in the current process.
     */
    public static String storeToken() {
        return refreshedToken;
    }
}
