/*
 * Shows a title-less dialog with a message and one button; pressing the button dismisses the
 * dialog and opens ActivityMembershipOptions.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityMembershipOptions;

public class DialogShow {
    Context context;

    /**
     * The context must be an Activity: a Dialog needs an activity window, and starting an activity
     * from a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails.
     */
    public DialogShow(Context context) {

        this.context = context;
    }
    public void CustomeDialogShow(String msg)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upgradenow);

        // The layout must provide these ids with exactly these view types, or the casts fail or
        // the calls below hit null.
        final FontButton btn_ok= (FontButton)dialog.findViewById(R.id.btn_ContinueShopping);
        final FontTextView txt_msg= (FontTextView)dialog.findViewById(R.id.txt_Message);
        dialog.setCancelable(true);
        dialog.show();
        txt_msg.setText(msg);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent in =new Intent(context, ActivityMembershipOptions.class);
                context.startActivity(in);

            }
        });

    }
}
