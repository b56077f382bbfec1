/*
 * Builds the side navigation drawer of the main screen and fills its header with the signed-in
 * user's profile. The fragment reads group labels and their children from ExpandableListDataPump,
 * shows them in an expandable list, and forwards taps to a FragmentDrawerListener as label strings
 * before closing the drawer. The host must call setDrawerListener and setUp before any tap,
 * because the click handlers use the listener, the DrawerLayout and the container view those calls
 * store. A background task posts to the profile service on create and on resume; its result
 * updates static Constant fields, the header name, number and photo, and may send a user without a
 * photo to registration.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityProfileView;
import com.calrovex.tumchaaamchajamla.login.ActivityRegister;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.adapter.NavigationDrawerAdapterExpandable;
import com.calrovex.tumchaaamchajamla.caption.LabelText;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.FontsSet;
import com.calrovex.tumchaaamchajamla.classses.NavDrawerItem;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDrawerTalkToCeo extends Fragment {


    /**
     * Static, so one copy is shared by every instance of this fragment.
     */
    private static String TAG = FragmentDrawerTalkToCeo.class.getSimpleName();
    private ExpandableListView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Rebuilt both in onCreateView and when the drawer opens after a menu-change request.
     */
    private NavigationDrawerAdapterExpandable adapter;
    /**
     * The drawer pane found by id in setUp; closeDrawer needs it, so item taps must not arrive
     * before setUp.
     */
    private View containerView;
    /**
     * Static and shared across instances; getData reads it, so onCreate or a drawer opening must
     * fill it first.
     */
    private static String[] titles;
    /**
     * Set only through setDrawerListener; the click handlers call it without a null check.
     */
    private FragmentDrawerListener drawerListener;
    /**
     * Recreated in several handlers so each connectivity check uses the current activity.
     */
    NetworkManager network;
    private TextView txt_OrgName;
    private FontTextView txt_ProfileName, txt_ContactNumber;
    private ImageView image_EditProfile;
    CircularImageView ic_profile;
    LabelText labelText;
    LinearLayout nav_header_container;
    public static String profilename = "";


    private final int[] ImagesArray = {R.drawable.arraow_up, R.drawable.arraow_up,
            R.drawable.arraow_up, R.drawable.arraow_up, R.drawable.arraow_up};
    /**
     * Icon resource ids handed to the adapter in this order, next to the group list.
     */
    private final ArrayList<Integer> arrayListDrawerImages = new ArrayList<>();
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    String SHOWACCOUNTS = "ShowAccounts";

    public FragmentDrawerTalkToCeo() {

    }

    /**
     * Must be called before the first drawer tap; every item selection is reported through this
     * listener.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Builds one NavDrawerItem per entry of the static titles array, in array order, setting only
     * the title; with an empty array it returns an empty list.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<>();


        // preparing navigation drawer items
        for (int i = 0; i < titles.length; i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(titles[i]);
            data.add(navItem);
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // The group titles come from the map's key set, so their order is whatever that map's
        // iteration order gives; expandableListTitle is the list that group positions index into
        // later.
        expandableListDetail = ExpandableListDataPump.getData();
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        for (int i = 0; i < expandableListTitle.size(); i++) {
            System.out.println("expandableListTitle == " + expandableListTitle.get(i).toString());
        }

        // The title set loaded here is the one later replaced in onDrawerOpened when a menu change
        // is flagged.
        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels_igroupers);
        // Cleared first so a re-created fragment does not append a second set of icons to the
        // list.
        arrayListDrawerImages.clear();


        arrayListDrawerImages.add(R.drawable.home_icon);
        arrayListDrawerImages.add(R.drawable.myprofile);
        arrayListDrawerImages.add(R.drawable.search_profile);
        arrayListDrawerImages.add(R.drawable.chat_message);
        arrayListDrawerImages.add(R.drawable.my_ideal_partner);
        arrayListDrawerImages.add(R.drawable.mychoice);
        arrayListDrawerImages.add(R.drawable.contact_request_color);
        arrayListDrawerImages.add(R.drawable.who_viewed);
        arrayListDrawerImages.add(R.drawable.who_viewed);
        arrayListDrawerImages.add(R.drawable.who_viewed);
        arrayListDrawerImages.add(R.drawable.events_);
        arrayListDrawerImages.add(R.drawable.membership);
        arrayListDrawerImages.add(R.drawable.deactivate);
        arrayListDrawerImages.add(R.drawable.more1);


        // The profile request starts only when online; offline, the header shows the cached name
        // from onCreateView instead.
        network = new NetworkManager(getActivity());
        if (network.isConnectedToInternet()) {
            new GetUserProfileDetails().execute();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (ExpandableListView) layout.findViewById(R.id.drawerList);
        txt_OrgName = (TextView) layout.findViewById(R.id.txt_OrgName);
        txt_ProfileName = (FontTextView) layout.findViewById(R.id.txt_ProfileName);
        txt_ContactNumber = (FontTextView) layout.findViewById(R.id.txt_ContactNumber);
        image_EditProfile = (ImageView) layout.findViewById(R.id.image_EditProfile);
        image_EditProfile.setVisibility(View.GONE);
        ic_profile = (CircularImageView) layout.findViewById(R.id.ic_profile);
        nav_header_container = (LinearLayout) layout.findViewById(R.id.nav_header_container);

        // The "verification" preferences feed the static Constant fields that the profile request
        // and the preference write-back later use.
        SharedPreferences spref = getActivity().getSharedPreferences("verification", Context.MODE_PRIVATE);
        Constant.mobile_number = spref.getString("mobile_number", null);
        Constant.device_id = spref.getString("device_id", null);
        Constant.profileId = spref.getString("profileId", null);

        // Offline fallback: shows the stored first name and mobile number, since the profile
        // request will not run to fill them.
        if (!network.isConnectedToInternet()) {
            String strFirstName = spref.getString("FirstName", "");
            txt_ContactNumber.setText(Constant.mobile_number);
            txt_ProfileName.setText(strFirstName + " ");
        }

        FontsSet.PROXIMANOVANORMAL.apply(getActivity(), txt_ProfileName);
        FontsSet.PROXIMANOVANORMAL.apply(getActivity(), txt_ContactNumber);
        labelText = new LabelText(getActivity());

        // The adapter gets the group titles, their child lists, the icon list and the list view
        // itself.
        adapter = new NavigationDrawerAdapterExpandable(getActivity(), expandableListTitle, expandableListDetail, arrayListDrawerImages, recyclerView);
        recyclerView.setAdapter(adapter); // Set Adapter to RecycleView.

        // The edit icon was hidden just above, so this handler only runs if some other code shows
        // it again.
        image_EditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, not reused from onCreate, so the profile
                // screen opens only while online.
                network = new NetworkManager(getActivity());
                if (network.isConnectedToInternet()) {
                    Intent move = new Intent(getActivity(), ActivityProfileView.class);
                    startActivity(move);
                    getActivity().overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                } else {
                    Toast.makeText(getActivity(), "" + labelText.getLabel("#InternetConnectionNotAvaialable#"), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Tapping the round profile picture has the same effect as the edit icon: open the profile
        // view when online, else show the no-connection label.
        ic_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                network = new NetworkManager(getActivity());
                if (network.isConnectedToInternet()) {
                    Intent move = new Intent(getActivity(), ActivityProfileView.class);
                    startActivity(move);
                    getActivity().overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                } else {
                    Toast.makeText(getActivity(), "" + labelText.getLabel("#InternetConnectionNotAvaialable#"), Toast.LENGTH_LONG).show();
                }
            }
        });

        // This method is called when group items is expanded
        recyclerView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // This method is called when group items is Collapsed
        recyclerView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // This method is called when the child item is clicked
        recyclerView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Finds the tapped child's label by taking the group's title as the map key and
                // then the child index; the label string, not a number, is what the listener
                // receives.
                drawerListener.onDrawerItemSelected(view, expandableListDetail.get(
                        expandableListTitle.get(groupPosition)).get(
                        childPosition));
                mDrawerLayout.closeDrawer(containerView);
                // Returning false leaves the click unconsumed by this handler.
                return false;
            }
        });
        // This method is called when the group is clicked
        recyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                System.out.println("expandableListTitle.get(groupPosition) = " + expandableListTitle.get(groupPosition));
                // Each listed title is a leaf group: its own title is sent to the listener and the
                // drawer closes. Any title not listed falls through to the default behaviour,
                // which expands or collapses the group.
                if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_Home)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_Home);
                    mDrawerLayout.closeDrawer(containerView);
                } else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_Messages)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_Messages);
                    mDrawerLayout.closeDrawer(containerView);
                } else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_MyChoice)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_MyChoice);
                    mDrawerLayout.closeDrawer(containerView);
                }else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_WhoViewedMyProfie)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_WhoViewedMyProfie);
                    mDrawerLayout.closeDrawer(containerView);
                }else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_ContactViewByMe)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_ContactViewByMe);
                    mDrawerLayout.closeDrawer(containerView);
                }else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_ContactViewByOther)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_ContactViewByOther);
                    mDrawerLayout.closeDrawer(containerView);
                }
                else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_MembershipOptions)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_MembershipOptions);
                    mDrawerLayout.closeDrawer(containerView);
                }
                else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_Deactive)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_Deactive);
                    mDrawerLayout.closeDrawer(containerView);
                }
                else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_MyTransactions)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_MyTransactions);
                    mDrawerLayout.closeDrawer(containerView);
                }
                else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_MyIdealPartner)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_MyIdealPartner);
                    mDrawerLayout.closeDrawer(containerView);
                }
                else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_ContactRequests)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_ContactRequests);
                    mDrawerLayout.closeDrawer(containerView);
                } else if (expandableListTitle.get(groupPosition).equals(ExpandableListDataPump.Parent_Events)) {
                    drawerListener.onDrawerItemSelected(v, ExpandableListDataPump.Parent_Events);
                    mDrawerLayout.closeDrawer(containerView);
                }
                // False hands the tap back to ExpandableListView, so groups with children still
                // expand and collapse even though no branch matched them.
                return false;
            }

        });

        nav_header_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return layout;
    }


    /**
     * Wires the fragment to its host's drawer: stores the pane and layout used by the click
     * handlers and attaches a toggle to the toolbar.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // One-shot flag: it is cleared at once, so the menu is rebuilt on the first
                // opening after someone sets it, not on every opening.
                if (Constant.NavigationDrawerMenuChange) {
                    Constant.NavigationDrawerMenuChange = false;

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref",
                            Context.MODE_PRIVATE);
                    // An "isAdmin" value of "True", in any letter case, picks the admin label
                    // array; a missing value reads as "" and picks the non-admin array.
                    if (sharedPreferences.getString("isAdmin", "").equalsIgnoreCase("True")) {
                        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels_igroupers);
                        arrayListDrawerImages.clear();
                        arrayListDrawerImages.add(R.drawable.ic_launcher);
                        arrayListDrawerImages.add(R.drawable.ic_launcher);
                    } else {
                        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels_igroupers_not_admin);
                        arrayListDrawerImages.clear();
                        arrayListDrawerImages.add(R.drawable.ic_launcher);
                        arrayListDrawerImages.add(R.drawable.ic_launcher);
                    }
                    // The new adapter is built from the same group map and titles; only the icon
                    // list and the static titles array differ after this branch.
                    adapter = new NavigationDrawerAdapterExpandable(getActivity(), expandableListTitle, expandableListDetail, arrayListDrawerImages, recyclerView);
                    recyclerView.setAdapter(adapter); // Set Adapter to RecycleView.
                }


                // Asks the activity to rebuild its options menu so its items can reflect the
                // drawer state.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Dims the toolbar as the drawer slides: offset 0 (closed) gives alpha 1.0, offset
                // 0.5 gives 0.75, fully open (1) gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is deferred to a posted task so it runs after the drawer layout has been laid
        // out and the indicator matches the real state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the header is refreshed each time; labelText
        // exists by now because onCreateView runs before onResume.
        network = new NetworkManager(getActivity());
        if (network.isConnectedToInternet()) {
            new GetUserProfileDetails().execute();

        } else {
            Toast.makeText(getActivity(), "" + labelText.getLabel("#InternetConnectionNotAvaialable#"), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The String argument carries the tapped item's label, despite being named position.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, String position);
    }


    /**
     * Turns raw touches on a RecyclerView into click and long-click callbacks with the adapter
     * position of the child under the finger.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report a completed
                    // single tap, which is what triggers onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from inside the detector callback, using the
                    // RecyclerView captured by the constructor.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // Every touch goes through the detector, so long presses are detected too; onClick
            // fires only when a child lies under the touch, a listener exists and the detector saw
            // a tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never intercepts, so the RecyclerView still scrolls and its children still get their
            // own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public static interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


    /**
     * Fetches all profile tabs on a worker thread, then applies the result on the main thread;
     * fields below carry values from doInBackground to onPostExecute.
     */
    public class GetUserProfileDetails extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        /**
         * Stays "" when the request fails or the reply is not 200, so onPostExecute then changes
         * nothing.
         */
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject data = null;

        /**
         * str_medium holds the photo path with a version suffix for loading; img_url keeps the
         * bare path for the no-photo check.
         */
        String str_medium = "",img_url="";
        String FirstName = "",LastName="",EmailId = "",MobileNo = "",str_serialno="";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String newUrl =Constant.newUrl;
            // Sent as a form-style POST body naming the action and passing the shared WSParam and
            // the stored device id.
            String urlParameters = "Action=getprofilealltabdata&WSParam=" + Constant.WsParam+"&DeviceId="+Constant.device_id;

            System.out.println("FragmentDrawerTalkToCeo Action=getprofilealltabdata urlParameters -->" + urlParameters);
            HttpURLConnection connection = null;
            try {

                connection = (HttpURLConnection) new URL(newUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                // Only a 200 reply is read and parsed; any other code leaves jsonObject null and
                // getStatus "", which onPostExecute treats as failure.
                if (connection.getResponseCode() == 200) {
                    // Do normal input or output stream reading
                    InputStream his = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(his));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }
                    rd.close();
                    String ServerResponse = sb.toString();
                    System.out.println("FragmentDrawerTalkToCeo Action=getprofilealltabdata Response ==" + ServerResponse);
                    // A reply that is not valid JSON or lacks "status" throws JSONException, is
                    // caught below, and leaves the UI untouched.
                    jsonObject = new JSONObject(ServerResponse);
                    getStatus = jsonObject.getString("status");

                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection is released in every case, including after an exception.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getStatus() != null) {
                try {

                    // Only the exact string "true" counts as success; any other status leaves the
                    // header as it was.
                    if (getStatus.equals("true")) {
                        //dtGeneralTabData

                        String strBirthDay = "", strBirthMonth = "", strBirthYear = "";
                        data = jsonObject.getJSONObject("data");

                        // If several rows come back, each loop overwrites the fields, so the
                        // values from the last row win.
                        jsonArray = data.getJSONArray("dtGeneralTabData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                             FirstName = obj.getString("FirstName");
                             LastName = obj.getString("LastName");
                            // These reads keep no value, but org.json's getString throws
                            // JSONException when a key is missing, which skips the rest of the
                            // update through the outer catch.
                            obj.getString("Gender");
                            obj.getString("MaritalStatus");
                            obj.getString("Children");
                            obj.getString("MyMotherTongue");
                            obj.getString("LanguagesISpeak");
                            strBirthDay = obj.getString("BirthDay");
                            strBirthMonth = obj.getString("BirthMonth");
                            strBirthYear = obj.getString("BirthYear");
                            obj.getString("Religion");
                            obj.getString("CommunityId");
                            obj.getString("SubCommunityId");
                            obj.getString("DatingAboutMe");
                            obj.getString("HeadLine");
                            obj.getString("Ethnicity");
                            obj.getString("CreateProfileFor");
                            obj.getString("CasteId");
                            obj.getString("SubCasteId");
                            obj.getString("CasteNameOther");
                            obj.getString("SubCasteNameOther");
                            obj.getString("ReligionName");
                            obj.getString("CommunityName");
                            obj.getString("CasteName");
                            obj.getString("SubCasteName");
                            obj.getString("MaritalStatusName");
                            obj.getString("ChildrenName");

                            // Lenient numeric parsing accepts one or two digits: day "5", month
                            // "3", year "1990" build "5/3/1990", parsed as 5 March 1990, and
                            // Constant.getDiffYears of that date and now is stored in
                            // Constant.ProfileAge.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy");
                            String str_push_date = strBirthDay + "/" + strBirthMonth + "/" + strBirthYear;
                            try {
                                int profileAge = Constant.getDiffYears(dateFormat.parse(str_push_date), new Date());
                                Constant.ProfileAge=profileAge;
                                System.out.println("profileAge = " + Integer.toString(profileAge));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        jsonArray = data.getJSONArray("dtContactTabData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                            EmailId = obj.getString("EmailAddress");
                            MobileNo = obj.getString("MobilePhoneNumber");
                        }

                        jsonArray = data.getJSONArray("dtProfilePhoto");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());

                            str_medium = obj.getString("MediumImage");
                            img_url = obj.getString("MediumImage");
                            String ProfilePhotoUpdatedOn = obj.getString("ProfilePhotoUpdatedOn");
                            // Appends the update time as a query part, e.g. "a.jpg" with "1700"
                            // becomes "a.jpg?1700", so a changed photo gets a different URL. With
                            // no photo rows both strings stay "".
                            str_medium = str_medium + "?" + ProfilePhotoUpdatedOn;
                        }

                        str_serialno=data.getString("ProfileSerialNumber");

                        // The task can finish after the fragment is detached; this check keeps the
                        // static fields and view updates from running then.
                        if (FragmentDrawerTalkToCeo.this.isAdded()) {
                            Constant.FirstName =FirstName;
                            Constant.ProfileSerialNumber =str_serialno;
                            Constant.LastName =LastName;
                            // Built as first name, a space, then last name, and shown in the
                            // header below.
                            Constant.profileName=FirstName+" "+LastName;
                            Constant.EmailId =EmailId;

                            txt_ContactNumber.setText(MobileNo);
                            txt_ProfileName.setText(Constant.profileName);

                            if(getActivity()!=null) {
                                // Writes back the profileId read from the same preferences in
                                // onCreateView; getActivity can be null, so the write is guarded.
                                SharedPreferences spref = getActivity().getSharedPreferences("verification", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = spref.edit();
                                editor.putString("profileId", Constant.profileId);
                                editor.commit();
                            }

                            if (str_medium != null && !str_medium.equalsIgnoreCase("")) {
                                // The photo path is relative and is appended to Constant.ImageURL;
                                // Picasso crops to fit the round view and shows the default
                                // picture on load errors.
                                String FinalImagePath = Constant.ImageURL + str_medium;
                                System.out.println("FinalImagePath-->" + FinalImagePath);
                                try {
                                    Picasso.with(getActivity()).load(FinalImagePath).centerCrop().fit().error(R.drawable.profile_pic).into(ic_profile);
                                } catch (Exception e) {
                                    System.out.println("Picasso error " + e);
                                    ic_profile.setImageResource(R.drawable.profile_pic);
                                }

                            } else {
                                ic_profile.setImageResource(R.drawable.profile_pic);
                            }

                            // No photo on the profile plus a fromsplash value of "true" sends the
                            // user to registration and finishes this activity; fromsplash is
                            // cleared first so this happens at most once per flag.
                            if (img_url==null || img_url.equalsIgnoreCase("")){
                                if (MainActivity.fromsplash.equalsIgnoreCase("true")) {
                                    MainActivity.fromsplash = "";
                                    Intent i = new Intent(getActivity(), ActivityRegister.class);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                                    getActivity().finish();
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
