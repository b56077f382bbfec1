package com.calrovex.tumchaaamchajamla.messaging;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.HomeGrid;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Members who may chat, signed in as ActivityVerifyMobileNumber leaves them, and the way to their chat list. */
abstract class ChatTest extends AppTest {

    /** A paid member (only test code may make one paid). */
    static String member(String mobile, String firstName) {
        String id = SERVER.store().createProfile(mobile, "India", firstName, "Kale", "0");
        SERVER.store().setMembership(id, "2");
        return id;
    }

    static String device(String profileId) {
        List<String> devices = SERVER.store().devicesOf(profileId);
        return devices.isEmpty() ? SERVER.store().addDevice(profileId) : devices.get(0);
    }

    /** What the verification screen's success branch stores, for this member; a deleted message names Constant.FirstName. */
    static void signIn(String profileId) {
        signInAs(profileId);
        Constant.FirstName = SERVER.store().profileFields(profileId).get("FirstName");
    }

    /** One Action posted as the member's own phone would. */
    static JSONObject post(String profileId, String params) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(SERVER.baseUrl() + "/CallForDataOperations.aspx").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        try (DataOutputStream out = new DataOutputStream(con.getOutputStream())) {
            out.writeBytes(params + "&WSParam=" + Constant.WsParam + "&DeviceId=" + device(profileId));
        }
        try (InputStream in = con.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** a sends b an interest and b accepts it. */
    static void connect(String a, String b) throws Exception {
        assertEquals("true", post(a, "Action=AddRemoveFavourite&FavouriteProfileId=" + b + "&IsAddFavourite=1&ShowFavourite=1").getString("status"));
        assertEquals("true", post(b, "Action=AddRemoveFavourite&FavouriteProfileId=" + a + "&IsAddFavourite=1&ShowFavourite=1").getString("status"));
    }

    /** The main screen after start-up, with its dashboard. */
    static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Taps a dashboard tile by its title. */
    static void tapTile(Activity main, String title) {
        GridView grid = main.findViewById(R.id.grid_Home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HomeGrid) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
                grid.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The chat list's row for this member: its texts (name, unread badge, last message), in view order. */
    static int rowOf(Activity main, String name) {
        ListView list = main.findViewById(R.id.list_chats);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((ContactsForLanding) list.getAdapter().getItem(i)).getEntityName().startsWith(name)) {
                return i;
            }
        }
        return -1;
    }

    static View rowView(Activity main, int row) {
        ListView list = main.findViewById(R.id.list_chats);
        return list.getAdapter().getView(row, null, list);
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Taps a chat list row and opens the conversation it starts. */
    static ActivityIndividualMessage openChat(Activity main, int row) {
        ListView list = main.findViewById(R.id.list_chats);
        list.performItemClick(rowView(main, row), row, row);
        settle();
        return next(main);
    }
}
