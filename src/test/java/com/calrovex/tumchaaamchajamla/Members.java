package com.calrovex.tumchaaamchajamla;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Stored members for the tests of screens that show other members, and the device signed in as one of them. */
public final class Members {

    private Members() { }

    /** A stored member of India; gender "1" female, "0" male. Returns the ProfileId. */
    public static String member(String mobile, String first, String last, String gender) {
        return AppTest.SERVER.store().createProfile(mobile, "India", first, last, gender);
    }

    /**
     * This device signed in as the member, as ActivityVerifyMobileNumber's success branch leaves the
     * "verification" preferences and Constant, with the membership MainActivity's app_started reads,
     * and no photo prompt pending from an earlier arrival (MainActivity.fromsplash). Returns the DeviceId.
     */
    public static String signInAs(String pid) {
        String device = AppTest.SERVER.store().addDevice(pid);
        Map<String, String> f = AppTest.SERVER.store().profileFields(pid);
        RuntimeEnvironment.getApplication().getSharedPreferences("verification", Context.MODE_PRIVATE).edit()
                .putString("mobile_number", f.get("MobileNo")).putString("email_id", f.get("EmailAddress"))
                .putString("device_id", device).putString("profileId", pid)
                .putString("isNew", "false").putString("FirstName", f.get("FirstName")).putString("Gender", f.get("Gender"))
                .putString("CountryName", "India").putString("verify", "Yes").putString("Login", "MainActivityFirebase")
                .commit();
        Constant.device_id = device;
        Constant.profileId = pid;
        Constant.Gender = f.get("Gender");
        Constant.mobile_number = f.get("MobileNo");
        Constant.MembershipType = AppTest.SERVER.store().membership(pid);
        MainActivity.fromsplash = "";
        return device;
    }

    /** What another member does from their own phone: one Action posted as the app posts it. */
    public static JSONObject act(String device, String action, String... kv) {
        StringBuilder form = new StringBuilder("Action=" + action + "&WSParam=" + Constant.WsParam + "&DeviceId=" + device);
        for (int i = 0; i + 1 < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(kv[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Constant.newUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (DataOutputStream out = new DataOutputStream(c.getOutputStream())) {
                out.writeBytes(form.toString());
            }
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main screen after a tap on one of its drawer's group entries (ExpandableListDataPump.Parent_...). */
    public static MainActivity mainScreenAt(String group) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.settle();
        ExpandableListView drawer = main.findViewById(R.id.drawerList);
        int g = new ArrayList<>(ExpandableListDataPump.getData().keySet()).indexOf(group);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        AppTest.settle();
        return main;
    }

    /** The main screen after a tap on a child entry of one of its drawer's groups. */
    public static MainActivity mainScreenAt(String group, String child) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.settle();
        ExpandableListView drawer = main.findViewById(R.id.drawerList);
        int g = new ArrayList<>(ExpandableListDataPump.getData().keySet()).indexOf(group);
        int c = ExpandableListDataPump.getData().get(group).indexOf(child);
        drawer.expandGroup(g);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
        AppTest.settle();
        return main;
    }

    /** The visible texts under a view, one a line. */
    public static String textIn(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
