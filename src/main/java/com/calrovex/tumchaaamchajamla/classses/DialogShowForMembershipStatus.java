/*
 * Shows a message in a title-less, cancellable dialog whose only button dismisses it, leaving the
 * current screen in place.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.calrovex.tumchaaamchajamla.R;

public class DialogShowForMembershipStatus {
    Context context;

    /**
     * Needs an Activity context, since the dialog attaches to an activity window.
     */
    public DialogShowForMembershipStatus(Context context) {

        this.context = context;
    }
    public void CustomeDialogShow(String msg)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_membership_status);

        final FontButton btn_ok= (FontButton)dialog.findViewById(R.id.btn_ContinueShopping);
        final FontTextView txt_msg= (FontTextView)dialog.findViewById(R.id.txt_Message);
        dialog.setCancelable(true);
        dialog.show();
        // The text is set after show; the view already exists once setContentView has run, so the
        // message still appears.
        txt_msg.setText(msg);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

    }
}
