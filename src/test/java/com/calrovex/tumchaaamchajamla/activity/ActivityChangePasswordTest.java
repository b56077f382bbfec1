/*
 * Drives the change-password screen that the main screen's drawer opens and checks the toast each
 * submission produces, then confirms the stored password with a direct server Action. The helper
 * open reaches the screen through mainScreenAt and next. The helper submit fills the three fields,
 * clicks the button and waits. The screen finishes only after a successful change, so the second
 * round of attempts opens a fresh screen.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.act;
import static com.calrovex.tumchaaamchajamla.Members.mainScreenAt;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drawer "More" / "Change Password": Action changepassword, the stand-in keeping one password a profile. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChangePasswordTest extends AppTest {

    /**
     * Returns the change-password activity that the drawer entry starts from the main screen.
     */
    private static ActivityChangePassword open() {
        return next(mainScreenAt(ExpandableListDataPump.Parent_More, ExpandableListDataPump.Child_ChangePassword));
    }

    private static void submit(ActivityChangePassword screen, String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.edtTxt_CurrentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.edtTxt_NewPassword)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edtTxt_ConfirmPassword)).setText(confirm);
        screen.findViewById(R.id.btn_ChangePassword).performClick();
        // Waiting after the click lets the request and its callback run, so the toast and the
        // finishing state are in place before the caller checks them.
        settle();
    }

    @Test
    public void setsThenChangesThePasswordRefusingAWrongCurrentOne() {
        String device = signInAs(member("9113000051", "Kiran", "Jadhav", "0"));
        ActivityChangePassword screen = open();
        // With every field empty, the screen asks for the new password first and sends nothing.
        submit(screen, "", "", "");
        assertEquals("Please enter new password", ShadowToast.getTextOfLatestToast());
        // The two new passwords differ only in their last character, which is enough for the
        // mismatch message; the screen must stay open.
        submit(screen, "", "Rose & Tea 1", "Rose & Tea 2");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // the first password is set with an empty current one
        submit(screen, "", "Rose & Tea 1", "Rose & Tea 1");
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        screen = open();
        // Once a password has been set, a wrong current password is refused, and the screen stays
        // open for another try.
        submit(screen, "wrong", "Monsoon 2", "Monsoon 2");
        assertEquals("The current password is not correct", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        submit(screen, "Rose & Tea 1", "Monsoon 2", "Monsoon 2");
        assertTrue(screen.isFinishing());
        // The old password is written with a plus where the second password has a space, as in
        // form encoding; a "true" status shows that the second change reached the server store.
        assertEquals("true", act(device, "changepassword", "OldPassword", "Monsoon+2", "NewPassword", "x").optString("status"));
    }
}
