/*
 * Checks the bank transfer form opened for a Gold package. The screen gets the package and payment
 * way "2" as extras, and on submit posts the typed fields to the test backend, whose recorded
 * payments the test reads back. A complete form records one payment, returns to MainActivity and
 * leaves the membership at "0". A form missing required fields shows an alert and records nothing.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Membership;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank transfer for a package, as the membership list's payment dialog opens it (payment way "2"). */
@RunWith(RobolectricTestRunner.class)
public class ActivityBankDepositTest extends AppTest {

    private static String signIn(String mobile) {
        // A fresh female member of India is stored and this device is signed in as her. The
        // ProfileId is returned so it can be matched against the recorded payment.
        String pid = SERVER.store().createProfile(mobile, "India", "Asha", "Patil", "1");
        signInAs(pid);
        return pid;
    }

    private static ActivityBankDeposit open() {
        // "2" reaches the backend as MembershipId, and "2500" as Amount, which the screen shows as
        // "Rs. 2500 INR".
        Membership gold = new Membership("2", "Gold", "Gold package", "6", "2500", "1");
        // The "PymentTypeBank" value "2" is recorded as the payment's PO.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBankDeposit.class)
                .putExtra("membershipObjBank", gold).putExtra("PymentTypeBank", "2");
        return Robolectric.buildActivity(ActivityBankDeposit.class, intent).setup().get();
    }

    private static void type(ActivityBankDeposit screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aDepositIsRecordedWithEveryFieldAndTheProfileStaysUnpaid() {
        String pid = signIn("9113000021");
        ActivityBankDeposit screen = open();
        assertEquals("Rs. 2500 INR", ((TextView) screen.findViewById(R.id.edtTxt_amount)).getText().toString());
        // The issue date field starts at today's date in dd/MM/yyyy, and that same text is sent as
        // IssueDate.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(today, ((TextView) screen.findViewById(R.id.edtTxt_IssueDate)).getText().toString());

        type(screen, R.id.edtTxt_username, "Asha Patil");
        // Values containing "&", "," and "=" check that each field reaches the backend whole and
        // is not cut at those characters.
        type(screen, R.id.edtTxt_bankname, "State Bank & Co");
        type(screen, R.id.edtTxt_branch, "Kothrud, Pune");
        type(screen, R.id.edtTxt_transactionCode, "TXN 4411");
        type(screen, R.id.edtTxt_Utr, "UTR998877");
        type(screen, R.id.edtTxt_comment, "Paid on 1st = today");
        screen.findViewById(R.id.btn_submit).performClick();
        settle();

        assertEquals("We got your request", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Success opens the main screen with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        List<Map<String, String>> payments = SERVER.store().payments();
        // The last recorded payment is the one just posted.
        Map<String, String> paid = payments.get(payments.size() - 1);
        assertEquals(pid, paid.get("ProfileId"));
        assertEquals("2", paid.get("MembershipId"));
        assertEquals("2", paid.get("PO"));
        assertEquals(today, paid.get("IssueDate"));
        assertEquals("Asha Patil", paid.get("Name"));
        assertEquals("State Bank & Co", paid.get("Bank"));
        assertEquals("Kothrud, Pune", paid.get("Branch"));
        assertEquals("TXN 4411", paid.get("TransactionCode"));
        assertEquals("UTR998877", paid.get("UTRNumber"));
        assertEquals("Paid on 1st = today", paid.get("txtComment"));
        assertEquals("2500", paid.get("Amount"));
        // PaymentId is assigned by the backend, so it is only checked to be digits.
        assertTrue(paid.get("PaymentId").matches("[0-9]+"));
        // Recording a deposit leaves the stored membership at "0": the package is not granted on
        // submit.
        assertEquals("0", SERVER.store().membership(pid));
    }

    @Test
    public void aMissingRequiredFieldIsRefused() {
        String pid = signIn("9113000022");
        ActivityBankDeposit screen = open();
        type(screen, R.id.edtTxt_username, "Asha Patil");
        type(screen, R.id.edtTxt_branch, "Kothrud");
        screen.findViewById(R.id.btn_submit).performClick();
        settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With username and branch typed, the alert names only the two empty required fields, bank
        // name and transaction code, in one message.
        assertEquals("Please enter Bank name,Transaction code.", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Finding no payment for this ProfileId shows that nothing was posted.
        assertTrue(SERVER.store().payments().stream().noneMatch(p -> pid.equals(p.get("ProfileId"))));
    }
}
