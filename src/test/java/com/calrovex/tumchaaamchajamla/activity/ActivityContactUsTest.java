/*
 * Robolectric tests for ActivityContactUs in both of its modes: the Contact Us form and the
 * deactivation form opened from the drawer. Each submit is checked against
 * SERVER.store().contactUsMessages(), and lastMessage reads its final entry with the ProfileId and
 * txt* fields. Missing input raises an AlertDialog and adds nothing to the store. A successful
 * message shows a toast and finishes the screen, while a deactivation shows a dialog and finishes
 * only after its positive button is pressed.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Contact Us (drawer "More") and Deactivate Profile (drawer, extra "isDeactivate"): one screen, Action contactus. */
@RunWith(RobolectricTestRunner.class)
public class ActivityContactUsTest extends AppTest {

    /**
     * setText fills the field directly, so the screen reads it on submit with no typing or focus
     * events.
     */
    private static void type(ActivityContactUs screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Map<String, String> lastMessage() {
        List<Map<String, String>> messages = SERVER.store().contactUsMessages();
        // Takes the newest entry; it must only follow a successful submit, since an empty list
        // would throw.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void aMessageWithEveryFieldIsRecorded() {
        String pid = SERVER.store().createProfile("9113000041", "India", "Rohan", "Gaikwad", "0");
        signInAs(pid);
        ActivityContactUs screen = Robolectric.buildActivity(ActivityContactUs.class).setup().get();

        screen.findViewById(R.id.btn_submit).performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // With every field empty, the dialog lists all four required fields.
        assertEquals("Please Enter Name, Email, Contact Number, Comments.", shadowOf(error).getMessage().toString());
        // The count is taken after a refusal so that the next refused submit can be shown to add
        // nothing.
        int before = SERVER.store().contactUsMessages().size();

        type(screen, R.id.edtTxt_Name, "Rohan Gaikwad");
        type(screen, R.id.edtTxt_EmailAddress, "rohan@example.com");
        type(screen, R.id.edtTxt_ContactNumber, "9113000041");
        screen.findViewById(R.id.btn_submit).performClick();
        // With name, email and number filled, the dialog names only Comments.
        assertEquals("Please Enter Comments.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before, SERVER.store().contactUsMessages().size());

        // The '?' and '&' must reach txtSenderMessage unchanged, as checked below.
        type(screen, R.id.edtTxt_Message, "How do I add a second photo? & where?");
        screen.findViewById(R.id.btn_submit).performClick();
        settle();

        assertEquals("Thank You For Contacting Us", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Map<String, String> message = lastMessage();
        assertEquals(pid, message.get("ProfileId"));
        assertEquals("Rohan Gaikwad", message.get("txtSenderName"));
        assertEquals("rohan@example.com", message.get("txtSenderEmail"));
        assertEquals("9113000041", message.get("txtContactNumber"));
        assertEquals("How do I add a second photo? & where?", message.get("txtSenderMessage"));
    }

    @Test
    public void aDeactivationRequestIsRecordedWithTheStoredNameEmailAndPhone() {
        String mobile = "9113000042";
        String pid = SERVER.store().createProfile(mobile, "India", "Kavita", "Jadhav", "1");
        // The deactivation form takes the email from the stored profile, so it is set here rather
        // than typed.
        SERVER.store().setField(pid, "EmailAddress", "kavita@example.com");
        signInAs(pid);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ExpandableListView drawer = main.findViewById(R.id.drawerList);
        // The group index is the position of Parent_Deactive among ExpandableListDataPump's keys
        // in their iteration order.
        int group = new ArrayList<>(ExpandableListDataPump.getData().keySet()).indexOf(ExpandableListDataPump.Parent_Deactive);
        // ExpandableListView item clicks take a flat list position, so the group's packed position
        // is converted first.
        drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(group, false, null, drawer),
                drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        ActivityContactUs screen = next(main);

        // In deactivation mode ll_parent is hidden and only the reason field is filled in, yet the
        // stored name, email and mobile are still sent.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_parent).getVisibility());
        assertTrue(textOf(screen).contains("Reason for deactivation"));
        type(screen, R.id.edtTxt_Message, "I found my match, thank you.");
        screen.findViewById(R.id.btn_submit).performClick();
        settle();

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for contacting us. Your profile dactivation request has been sucessfully submitted.We will get back to you soon",
                shadowOf(done).getMessage().toString());
        Map<String, String> request = lastMessage();
        assertEquals(pid, request.get("ProfileId"));
        assertEquals("Kavita Jadhav", request.get("txtSenderName"));
        assertEquals("kavita@example.com", request.get("txtSenderEmail"));
        // The contact number is the mobile the profile was created with.
        assertEquals(mobile, request.get("txtContactNumber"));
        assertEquals("I found my match, thank you.", request.get("txtSenderMessage"));

        // The screen finishes only after this dialog's positive button is pressed, not when the
        // request is saved.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(screen.isFinishing());
    }
}
