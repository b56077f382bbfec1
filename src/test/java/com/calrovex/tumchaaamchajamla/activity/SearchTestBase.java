package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.Members;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import java.util.Calendar;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screens' tests: a signed-in, paid member and other members stored in the stand-in.
 * Every test starts from an empty store (AppTest), so a search finds only the profiles the test made.
 */
abstract class SearchTestBase extends AppTest {

    /** Statics outlive the test: leave no paid member and no advanced-search host behind for the next one. */
    @After
    public void forgetStatics() {
        Constant.MembershipType = "";
        ActivityAdvancedSearch.isAdvanceSearch = false;
    }

    /**
     * A member signed in on this device, as ActivityVerifyMobileNumber leaves it after a matching
     * code, and paid (MembershipType "2", as app_started reports it). Gender "1" female, "0" male.
     */
    static String signIn(String mobile, String gender, int age) {
        String pid = member(mobile, "Self", gender, age);
        SERVER.store().setMembership(pid, "2");
        signInAs(pid);
        Constant.ProfileAge = age;
        return pid;
    }

    /** Another member of the given gender and age (born on 1 January), with more fields as name/value pairs. */
    static String member(String mobile, String firstName, String gender, int age, String... fields) {
        String pid = SERVER.store().createProfile(mobile, "India", firstName, "Patil", gender);
        SERVER.store().setField(pid, "BirthDay", "1");
        SERVER.store().setField(pid, "BirthMonth", "1");
        SERVER.store().setField(pid, "BirthYear", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - age));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            SERVER.store().setField(pid, fields[i], fields[i + 1]);
        }
        return pid;
    }

    /** What a result row shows for a member whose own membership is not paid. */
    static String serial(String pid) {
        return "TAJ" + pid;
    }

    static CharSequence title(androidx.appcompat.app.AppCompatActivity screen) {
        return screen.getSupportActionBar().getTitle();
    }

    /** Starts the main screen and taps a child of the drawer's Search group. */
    static MainActivity tapSearchDrawerEntry(String child) {
        return Members.mainScreenAt(ExpandableListDataPump.Parent_Search, child);
    }

    /** Picks the row at position in the list the screen shows in its pane (container_body). */
    static void pickInPane(FragmentActivity screen, int position) {
        ListView list = screen.getSupportFragmentManager().findFragmentById(R.id.container_body).getView().findViewById(R.id.listview);
        list.performItemClick(null, position, 0);
        settle();
    }

    /** Taps the row at position of the multi-choice list the screen shows in its pane. */
    static void tickInPane(FragmentActivity screen, int position) {
        ListView list = screen.getSupportFragmentManager().findFragmentById(R.id.container_body).getView().findViewById(R.id.listview);
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.ll_parent).performClick();
    }

    /** Types into the open pane's search box. */
    static void searchInPane(FragmentActivity screen, String text) {
        ((TextView) screen.getSupportFragmentManager().findFragmentById(R.id.container_body).getView()
                .findViewById(R.id.edt_search)).setText(text);
        settle();
    }

    /** Closes the pane with its cancel button. */
    static void closePane(FragmentActivity screen) {
        screen.getSupportFragmentManager().findFragmentById(R.id.container_body).getView().findViewById(R.id.ivcancel).performClick();
        settle();
    }

    /** The message of the dialog shown last (an AlertDialog's message, or DialogShow's text). */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message == null) {
            message = dialog.findViewById(R.id.txt_Message);
        }
        return message.getText().toString();
    }
}
