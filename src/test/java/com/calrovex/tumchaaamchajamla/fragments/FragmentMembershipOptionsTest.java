/*
 * Opens the drawer's "Membership Options" section on MainActivity for a newly created member and
 * checks the package list, the paid-member note, and the payment dialog behind "Upgrade now".
 * Helpers read rows straight from the list adapter and click views inside the latest dialog.
 * next() and getNextStartedActivity() follow the activity each choice starts. The card test also
 * fetches each gateway URL from the test server with a plain HTTP GET and checks that the
 * membership stays "0" with no payment recorded.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityBankDeposit;
import com.calrovex.tumchaaamchajamla.activity.ActivityChequeDetails;
import com.calrovex.tumchaaamchajamla.activity.ActivityPaymentOptions;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;
import com.calrovex.tumchaaamchajamla.classses.Membership;
import com.calrovex.tumchaaamchajamla.paymentgateway.ActivityPaymentGateway;
import com.calrovex.tumchaaamchajamla.paymentgateway.ActivityPaymentGatewayPayPal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Drawer "Membership Options": the packages, the paid note, and "Upgrade now" with its payment ways. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMembershipOptionsTest extends AppTest {

    /** A verified member on this device, as ActivityVerifyMobileNumber leaves it after a matching code. */
    private static String signIn(String mobile) {
        // Every member here gets the same name and differs only by mobile, which each test keeps
        // unique.
        String pid = SERVER.store().createProfile(mobile, "India", "Asha", "Patil", "1");
        signInAs(pid);
        return pid;
    }

    /** Opens the main screen and taps "Membership Options" in its drawer. */
    private static MainActivity openMembershipOptions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ExpandableListView drawer = main.findViewById(R.id.drawerList);
        // The drawer's groups follow the key order of ExpandableListDataPump.getData(), so the
        // section's index in that key list is its group position.
        int group = new ArrayList<>(ExpandableListDataPump.getData().keySet()).indexOf(ExpandableListDataPump.Parent_MembershipOptions);
        // A group click takes the flat list position, derived from the packed group position,
        // while the group index serves as the id.
        drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(group, false, null, drawer),
                drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        settle();
        return main;
    }

    private static ListView packages(MainActivity main) {
        return main.findViewById(R.id.list_Membership);
    }

    private static View row(MainActivity main, int position) {
        ListView list = packages(main);
        // A null convert view makes the adapter build a new row on each call, so clicks go to that
        // new view's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps "Upgrade now" on a package row and returns the payment dialog it opens. */
    private static Dialog upgrade(MainActivity main, int position) {
        row(main, position).findViewById(R.id.txt_UpgradeNow).performClick();
        // The latest dialog is the payment dialog the tap just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void payNow(Dialog dialog, int radio) {
        // The payment radio is selected before Pay Now, because Pay Now acts on whichever option
        // is selected.
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.btn_PayNow).performClick();
    }

    private static String get(String url) throws IOException {
        // try-with-resources closes the stream even when reading fails; readAllBytes needs Java 9
        // or later.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anUnpaidMemberSeesThePackagesWithUpgrade() {
        signIn("9113000001");
        MainActivity main = openMembershipOptions();

        // Four packages: rows 0 to 2 are priced in INR and row 3 in USD, as the amounts and the
        // dialog layouts below show.
        assertEquals(4, packages(main).getCount());
        View silver = row(main, 0);
        assertEquals("Silver", text(silver, R.id.txt_MembershipName));
        assertEquals("Price : 1500 INR", text(silver, R.id.txt_Amount));
        assertEquals("Validity : 3 Months", text(silver, R.id.txt_Validity));
        assertEquals("Price : 50 USD", text(row(main, 3), R.id.txt_Amount));
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, row(main, i).findViewById(R.id.txt_UpgradeNow).getVisibility());
        }
        // The paid-member note stays hidden for an unpaid member.
        assertEquals(View.GONE, main.findViewById(R.id.txt_MmebershipNote).getVisibility());
    }

    @Test
    public void aPaidMemberSeesTheEndDateAndNoUpgrade() {
        String pid = signIn("9113000002");
        SERVER.store().setMembership(pid, "2");
        MainActivity main = openMembershipOptions();

        Calendar end = Calendar.getInstance();
        // The expected expiry is today plus twelve months in dd-MMM-yyyy form, so the assertion
        // follows the day the test runs.
        end.add(Calendar.MONTH, 12);
        assertEquals("You are a paid member.\nMembership Expires On " + new SimpleDateFormat("dd-MMM-yyyy").format(end.getTime()),
                text(main.findViewById(android.R.id.content), R.id.txt_MmebershipNote));
        assertEquals(4, packages(main).getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, row(main, i).findViewById(R.id.txt_UpgradeNow).getVisibility());
        }
    }

    @Test
    public void cardPaymentOpensTheGatewayPageAndTheProfileStaysUnpaid() throws Exception {
        String pid = signIn("9113000003");
        MainActivity main = openMembershipOptions();

        // INR package: the card option is the default choice.
        Dialog dialog = upgrade(main, 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_INRPayment).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_USDPayment).getVisibility());
        // Pay Now with no radio tapped uses the default card option for an INR package.
        dialog.findViewById(R.id.btn_PayNow).performClick();
        ActivityPaymentGateway card = next(main);
        // MembershipId follows the row: row 0 gives 1 and row 3 gives 4, as rows 1 and 2 give "2"
        // and "3" further down; Deviceid is the signed-in device id held in Constant.
        String url = SERVER.baseUrl() + "/ccavRequestHandlerMobile.aspx?&DeviceType=3&MembershipId=1&Deviceid=" + Constant.device_id;
        assertEquals(url, card.getIntent().getStringExtra("CheckoutURL"));
        assertEquals(url, shadowOf((WebView) card.findViewById(R.id.webView_Page)).getLastLoadedUrl());
        // The server's page for an unfinished checkout reports that the payment was not made.
        assertTrue(get(url).contains("was not made"));

        // USD package: only the USD card option, on the other gateway page.
        dialog = upgrade(main, 3);
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_INRPayment).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_USDPayment).getVisibility());
        dialog.findViewById(R.id.btn_PayNow).performClick();
        ActivityPaymentGatewayPayPal usd = next(main);
        url = SERVER.baseUrl() + "/PaymentMobile.aspx?&DeviceType=3&MembershipId=4&Deviceid=" + Constant.device_id;
        assertEquals(url, shadowOf((WebView) usd.findViewById(R.id.webView_Page)).getLastLoadedUrl());
        assertTrue(get(url).contains("was not made"));

        // Opening the gateway pages alone changes neither the membership nor the payment records.
        assertEquals("0", SERVER.store().membership(pid));
        assertTrue(SERVER.store().payments().stream().noneMatch(p -> pid.equals(p.get("ProfileId"))));
    }

    @Test
    public void upgradeOffersBankTransferChequeAndThePaymentDetails() {
        signIn("9113000004");
        MainActivity main = openMembershipOptions();

        payNow(upgrade(main, 1), R.id.radio_BankTransfer);
        Intent bank = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityBankDeposit.class.getName(), bank.getComponent().getClassName());
        // The chosen package travels as a Serializable extra, and the payment-type extra equals
        // its package id in both the bank and the cheque case.
        assertEquals("2", ((Membership) bank.getSerializableExtra("membershipObjBank")).getMembershipPackageId());
        assertEquals("2", bank.getStringExtra("PymentTypeBank"));

        payNow(upgrade(main, 2), R.id.radio_Check);
        Intent cheque = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityChequeDetails.class.getName(), cheque.getComponent().getClassName());
        assertEquals("3", ((Membership) cheque.getSerializableExtra("membershipObjCheque")).getMembershipPackageId());
        assertEquals("3", cheque.getStringExtra("PymentTypeBankCheque"));

        // txt_PaymentOptions in the dialog opens the payment-details screen instead of starting a
        // payment.
        upgrade(main, 0).findViewById(R.id.txt_PaymentOptions).performClick();
        ActivityPaymentOptions options = next(main);
        assertTrue(textOf(options).contains("IFSC Code"));
        // null shows that the payment-details tap started no further activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
