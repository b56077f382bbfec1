/*
 * Opens the cheque/DD screen directly with the two extras that the membership payment dialog
 * passes: a Membership object and payment way "3". It checks that submitting without a cheque
 * number is stopped by an alert dialog. Once the form is filled, submitting records exactly one
 * payment in the test server store and starts MainActivity. The profile's membership afterwards
 * still reads "0", so recording a cheque does not upgrade the member.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Membership;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cheque / DD for a package, as the membership list's payment dialog opens it (payment way "3"). */
@RunWith(RobolectricTestRunner.class)
public class ActivityChequeDetailsTest extends AppTest {

    /**
     * Sets the text of one EditText on the screen; only text is set, and no key events are sent.
     */
    private static void type(ActivityChequeDetails screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aChequeIsRecordedOnceItsNumberIsGivenAndTheProfileStaysUnpaid() {
        String pid = SERVER.store().createProfile("9113000031", "India", "Vijay", "Shinde", "0");
        signInAs(pid);
        // The screen reads the package from this serialized extra, so the MembershipId "3"
        // asserted below comes from this object.
        Membership platinum = new Membership("3", "Platinum", "Platinum package", "12", "4000", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChequeDetails.class)
                .putExtra("membershipObjCheque", platinum).putExtra("PymentTypeBankCheque", "3");
        ActivityChequeDetails screen = Robolectric.buildActivity(ActivityChequeDetails.class, intent).setup().get();

        type(screen, R.id.edtTxt_username, "Vijay Shinde");
        type(screen, R.id.edtTxt_bankname, "Bank of Maharashtra");
        type(screen, R.id.edtTxt_branch, "Nashik Road");
        // Name, bank and branch are filled but the cheque number is not, so the check shows an
        // alert dialog rather than a toast and no payment is sent.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter Cheque / DD Number code.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(screen, R.id.edtTxt_ChequeDDNo, "004512");
        type(screen, R.id.edtTxt_Utr, "411002003");
        screen.findViewById(R.id.btn_submit).performClick();
        // Waiting lets the submit request complete before the toast, the started activity and the
        // store are read.
        settle();

        assertEquals("We got your request", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<Map<String, String>> payments = SERVER.store().payments();
        // Takes the newest entry in the store's payment list, which is the one this submission
        // added.
        Map<String, String> paid = payments.get(payments.size() - 1);
        assertEquals(pid, paid.get("ProfileId"));
        assertEquals("3", paid.get("MembershipId"));
        // PO carries the payment-way extra "3" passed in the intent.
        assertEquals("3", paid.get("PO"));
        assertEquals("Vijay Shinde", paid.get("Name"));
        assertEquals("Bank of Maharashtra", paid.get("Bank"));
        assertEquals("Nashik Road", paid.get("Branch"));
        assertEquals("004512", paid.get("DDNumber"));
        // The value typed into the UTR field is stored under the MICRNumber key.
        assertEquals("411002003", paid.get("MICRNumber"));
        // Exactly one payment exists for this profile, so the refused first click sent nothing.
        assertTrue(payments.stream().filter(p -> pid.equals(p.get("ProfileId"))).count() == 1);
        // After the payment is recorded, the profile's membership is unchanged.
        assertEquals("0", SERVER.store().membership(pid));
    }
}
