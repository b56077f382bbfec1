/*
 * Shows the user's one-to-one chat contacts in a list, loading them from the server when online
 * and from a local SQLite cache otherwise. Each onResume clears the in-memory list. Online, it
 * empties the cache table and starts MyChatContacts, whose onPostExecute refills both the cache
 * and arrmychats and installs a new AdapterMyChats; offline, it reads the cached rows directly.
 * Tapping a row runs ChattingAllowedTask, which asks the server whether chatting with that profile
 * is allowed, creates that contact's table and opens ActivityIndividualMessage. Both tasks share
 * one non-cancelable progress dialog, and the search box filters whichever adapter is current.
 */
package com.calrovex.tumchaaamchajamla.messaging;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.FragmentDashboard;
import com.calrovex.tumchaaamchajamla.imageloading.App;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentIndividualChats extends Fragment {
    /**
     * Null until the first list loads; the search listener checks it before filtering, and each
     * load replaces it with a new adapter over arrmychats.
     */
    AdapterMyChats adapterMyChats;
    /**
     * Holds the row last built while parsing the server reply; each kept entry overwrites it.
     */
    ContactsForLanding contactsForLanding;
    NetworkManager network;
    View view;
    /**
     * Rows currently shown. onResume clears it and the server reply refills it, while offline mode
     * replaces the reference with the list read from the cache, so each adapter wraps whichever
     * list was current when it was created.
     */
    ArrayList<ContactsForLanding> arrmychats = new ArrayList<>();
    ListView list_chats;
    /**
     * Set back to null by the action-mode callback when the contextual bar is destroyed.
     */
    ActionMode mActionMode;
    /**
     * Shared by both tasks; setCancelable(false) keeps the user from dismissing it, so it stays up
     * until code dismisses or cancels it.
     */
    ProgressDialog progressHUD;
    TextView txt_NoResultFoundGroup;
    /**
     * Last text typed into the search box, passed straight to the adapter's filter.
     */
    String groupChatMembersSearchText = "";
    private DatabaseHelper databaseHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because onResume needs its window token to hide the
        // keyboard.
        view = inflater.inflate(R.layout.fragment_my_chats, container, false);


        network = new NetworkManager(getActivity());
        // Opens the helper that holds the cached chat rows read offline and creates the
        // per-contact tables made before a chat opens.
        databaseHelper = new DatabaseHelper(getActivity());

        list_chats = (ListView) view.findViewById(R.id.list_chats);
        txt_NoResultFoundGroup = (TextView) view.findViewById(R.id.txt_NoResultFoundGroup);
        progressHUD = new ProgressDialog(getActivity());
        progressHUD.setMessage("Please wait..");
        progressHUD.setCancelable(false);
        network = new NetworkManager(getActivity());
        // The cast and title change need an attached fragment, since getActivity returns null once
        // it is detached.
        if (isAdded()) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Chat with your Partner");
        }
        ActionMode.Callback mActionModeCallback;

        // Contextual action bar callback: it inflates the group-chat menu and handles no item
        // itself, returning false for every click.
        mActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                MenuInflater inflater;

                inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_activity_group_chat, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Here you can perform updates to the CAB due to
                // an invalidate() request
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Respond to clicks on the actions in the CAB
                switch (item.getItemId()) {
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                mActionMode = null;
            }
        };


        list_chats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row comes from the list's current adapter at the tapped position; its entity
                // id names the profile the server is asked about.
                ContactsForLanding contactsForLanding = (ContactsForLanding) list_chats.getAdapter().getItem(position);
                ChattingAllowedTask chattingAllowedTask = new ChattingAllowedTask(contactsForLanding.getEntityId(),position,contactsForLanding);
                chattingAllowedTask.execute();
            }
        });

// handling back press event on fragment

            view.setFocusableInTouchMode(true);
            // The root view must be focusable and hold focus, or its key listener never receives
            // the back key.
            view.requestFocus();
            view.setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event ) {

                    if( keyCode == KeyEvent.KEYCODE_BACK ) {
                        // Acting only on the first ACTION_DOWN skips the matching ACTION_UP and
                        // any auto-repeat, so one press swaps the fragment once.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            // Replaces this screen with the dashboard in the activity's container
                            // instead of popping the back stack.
                            transaction.replace(R.id.container_body, new FragmentDashboard());
                            transaction.commit();
                            // Checked after the commit because the activity reference is only
                            // usable while this fragment is still attached.
                            if (FragmentIndividualChats.this.isAdded()) {
                                if (((MainActivity) getActivity()).getSupportActionBar() != null) {
                                    ((MainActivity) getActivity()).getSupportActionBar().setTitle("Dashboard");
                                }
                            }
                        }
                        // Returning true for both the down and the up of the back key consumes
                        // them, so the activity's own back handling does not also run.
                        return true;

                    }

                    // Any other key is left to normal handling.
                    return false;
                }
            } );

        return view;
    }

    /**
     * Loads the landing list of one-to-one contacts; it is started only from onResume, after the
     * cache table was emptied.
     */
    public class MyChatContacts extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        /**
         * Parsed values of the current entry, reused across loop iterations rather than kept per
         * row.
         */
        String getStatus = "", EntityId = "", EntityType = "", EntityName = "", EntityImage = "",
                LastConversationDateTIme = "", LastConversation = "", ParentGroupId = "", isAdmin = "",
                PostingType = "", GroupName = "", PendingGroupJoinRequestCount = "", JoinType = "", ParentGroupName = "",
                UnreadConversations = "", FirstChildCount = "", ChildCount = "", Group_Id = "", GroupImage = "",
                PostedByProfileName = "", PostedByProfileId = "";


        String status = null;
        JSONObject data = null;
        String isSucess = null;
        JSONArray jsonArray = null;


        @Override
        protected void onPreExecute() {
            // Shown before the request starts and closed in onPostExecute once the reply is
            // handled.
            progressHUD.show();



        }

        @Override
        protected Void doInBackground(Void... params) {

            String url = Constant.newUrl;
            // Form-encoded POST body; the action selects the landing contact list, and WSParam and
            // the device id come from Constant.
            String urlParameters = "Action=getmycontactsforlanding&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;

            System.out.println("Url MyChatContacts ==" + urlParameters);

            URL uri1 = null;
            try {
                uri1 = new URL(url);
                HttpURLConnection con = (HttpURLConnection) uri1.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = con.getResponseCode();
                // Any other status leaves getStatus at its empty default, so onPostExecute treats
                // the load as failed and only closes the dialog.
                if (responseCode == 200) {

                    InputStream inputStream = con.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // Lines are joined without separators, which is enough for a JSON body.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();

                    String jsonString = stringBuilder.toString();

                    System.out.println("Response MyGroup List-->" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    // A reply without a status key throws JSONException here and is then handled
                    // like a failed request.
                    getStatus = jsonObject.getString("status");

                }
                con.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                progressHUD.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                progressHUD.dismiss();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                // Only the exact, case-sensitive string true counts as success; anything else,
                // including the default left after a network error, falls to the else branch.
                if (getStatus.equals("true")) {
                    // A second resume may have queued a second load: each reply replaces the rows.
                    arrmychats.clear();
                    // The cache is emptied again right before refilling, so afterwards it holds
                    // only this reply's rows.
                    databaseHelper.deleteAllIndividualChatsOnly();
                    jsonArray = jsonObject.getJSONArray("dtMemberList");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is re-parsed from its string form into a fresh JSONObject
                        // that shadows the task's reply field inside the loop.
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        // Every key read here except LastConversationDateTIme is required. A
                        // missing one throws, skips the rest of the loop and leaves the list
                        // unbound, while rows already inserted stay cached.
                        EntityId = jsonObject.getString("MessageByProfileId");
                        String isPin = jsonObject.getString("IsPin");
                        EntityName = jsonObject.getString("ProfileName");
                        EntityImage = jsonObject.getString("ProfileImage");
                        String profilePhotoUpdatedOn = jsonObject.getString("ProfilePhotoUpdatedOn");
                        // The photo's update value is appended as a query string: pic.jpg with
                        // update value 5 becomes pic.jpg?5, so the image URL changes whenever that
                        // value changes.
                        EntityImage += "?"+profilePhotoUpdatedOn;
                        UnreadConversations = jsonObject.getString("UnreadConversations");
                        LastConversation = jsonObject.getString("LastConversation");
                        String isBlocked = jsonObject.getString("isBlocked");
                        if (jsonObject.has("LastConversationDateTIme")) {
                            LastConversationDateTIme = jsonObject.getString("LastConversationDateTIme");
                        } else {
                            LastConversationDateTIme = "";
                        }


                        // Only entries whose isBlocked equals false, in any letter case, are shown
                        // and cached; any other value, such as true, drops the entry.
                        if (isBlocked.equalsIgnoreCase("false")) {
                            contactsForLanding = new ContactsForLanding(
                                    EntityId, EntityImage, EntityName, LastConversation, LastConversationDateTIme,
                                    UnreadConversations, isPin
                            );

                            // Each shown row is also written to the cache, which onResume reads
                            // when there is no connection.
                            boolean isContactForLandingRecInserted = databaseHelper.insertIndividualChatsOnly(contactsForLanding);
                            System.out.println("isContactForLandingRecInserted = "+isContactForLandingRecInserted);


                            arrmychats.add(contactsForLanding);
                        }
                    }

                    // The task can finish after the fragment is detached; the dialog and views are
                    // then left untouched, since getActivity would return null.
                    if (isAdded()) {
                        progressHUD.cancel();
                        if (arrmychats.size() > 0) {

                            // Each load builds a new adapter over the refilled list rather than
                            // notifying the old one.
                            adapterMyChats = new AdapterMyChats(getActivity(), arrmychats);
                            list_chats.setAdapter(adapterMyChats);
                            txt_NoResultFoundGroup.setVisibility(View.GONE);
                            list_chats.setVisibility(View.VISIBLE);

                        } else {
                            // An empty reply, or one in which every entry is blocked, shows the
                            // no-results text instead of the list.
                            txt_NoResultFoundGroup.setVisibility(View.VISIBLE);
                            list_chats.setVisibility(View.GONE);
                        }
                    }


                } else {

                    progressHUD.cancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressHUD.cancel();

            }

        }
    }


    /**
     * Asks the server whether chatting with one profile is allowed, then opens the message screen
     * for that contact.
     */
    class ChattingAllowedTask extends AsyncTask<Void,Void,Void> {
        String getStatus = "";
        JSONObject data = null;
        String ProfileToViewProfileId = "";
        int position = 0;
        JSONObject jsonObject;
        ContactsForLanding contactsForLanding;
        JSONArray jsonArray;

        ChattingAllowedTask( String ProfileToViewProfileId,int position,ContactsForLanding contactsForLanding) {
            this.ProfileToViewProfileId = ProfileToViewProfileId;
            this.position = position;
            this.contactsForLanding=contactsForLanding;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            // Same endpoint as the landing list, with the tapped contact's profile id added as
            // ChatWithProfileId.
            String urlParameters = "Action=ischatingallowed&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id +
                    "&ChatWithProfileId=" + ProfileToViewProfileId;


            System.out.println("url params =" + urlParameters);


            URL uri = null;
            try {
                uri = new URL(url);
                HttpURLConnection con = (HttpURLConnection) uri.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = con.getResponseCode();
                // For a non-200 reply getStatus stays empty, so the user sees this Error toast and
                // then the Something went wrong toast from onPostExecute.
                if (responseCode == 200) {

                    InputStream inputStream = con.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();

                    String jsonString = stringBuilder.toString();

                    System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

                } else {
                    // doInBackground runs off the main thread, so the toast is posted to it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                con.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed first so the dialog is closed whatever the outcome below.
            progressHUD.dismiss();
            if (getStatus == null) {

            } else if (getStatus.equalsIgnoreCase("true")) {
                try {
                    // A reply with status true but no IsChatingAllowed key throws here, so no
                    // screen opens and only a stack trace is printed.
                    String isChatingAllowed = jsonObject.getString("IsChatingAllowed");

                            // The contact's own table is created from its entity id before the
                            // message screen opens; the cursor loop that follows only prints every
                            // table name in the database.
                            databaseHelper.Create_IndividualTable(contactsForLanding.getEntityId());
                            SQLiteDatabase db = databaseHelper.getWritableDatabase();
                            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

                            if (c.moveToFirst()) {
                                while ( !c.isAfterLast() ) {
                                    System.out.println("able Name=> "+c.getString( 0 ));
                                    c.moveToNext();
                                }
                            }
                            c.close();
                    // Both branches put the same extras and start the same activity, so the
                    // message screen opens whether or not the device is online.
                    if (network.isConnectedToInternet()) {


                        Intent intent = new Intent(getActivity(), ActivityIndividualMessage.class);
                        // The whole contact row travels as an extra, and chat_status carries the
                        // server's IsChatingAllowed string unchanged.
                        intent.putExtra("MyChats", contactsForLanding);
                        intent.putExtra("UnReadCount", contactsForLanding.getUnreadConversations());
                        intent.putExtra("showpin", "true");
                        intent.putExtra("chat_status",isChatingAllowed);
                        startActivity(intent);
                        // Replaces the default activity transition with the slide-in and slide-out
                        // animations.
                        getActivity().overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                    } else {
                        Intent intent = new Intent(getActivity(), ActivityIndividualMessage.class);
                        intent.putExtra("MyChats", contactsForLanding);
                        intent.putExtra("UnReadCount", contactsForLanding.getUnreadConversations());
                        intent.putExtra("showpin", "true");
                        intent.putExtra("chat_status",isChatingAllowed);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the request failed, returned a non-200 code or reported any status
                // other than true.
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Hides any open soft keyboard, using the root view's window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


        // Cleared on every resume so neither branch below adds to stale rows.
        arrmychats.clear();

        if (network.isConnectedToInternet()) {
            // The server load starts only if the cache delete reports success; if it returns
            // false, no request is made on this resume.
            boolean isAlldataCleared = databaseHelper.deleteAllIndividualChatsOnly();
            if (isAlldataCleared) {
                System.out.println("previous data cleared call MyChatContacts");
                System.out.println("isContactsForLandingCleared = "+ isAlldataCleared);
                MyChatContacts myChatContacts = new MyChatContacts();
                myChatContacts.execute();
            }


        } else {


            // Offline, the list reference itself is replaced by the cached rows written by the
            // last successful load.
            arrmychats = databaseHelper.getLandingIndividualChatsFromDB();

            if (arrmychats.size() > 0) {
                adapterMyChats = new AdapterMyChats(getActivity(), arrmychats);
                list_chats.setAdapter(adapterMyChats);
                txt_NoResultFoundGroup.setVisibility(View.GONE);
                list_chats.setVisibility(View.VISIBLE);


            } else {
                txt_NoResultFoundGroup.setVisibility(View.VISIBLE);
                list_chats.setVisibility(View.GONE);
            }
            // The connectivity toast is shown whether or not cached rows were found.
            Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item is looked up in the menu just inflated, and its action view is cast to
        // the AppCompat SearchView.
        inflater.inflate(R.menu.menu_search_group_chat_members, menu);
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_group_chat_members));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String search) {
                // Before the first load there is no adapter, so typing is ignored and the text is
                // not stored.
                if (adapterMyChats == null)
                    return false;

                FragmentIndividualChats.this.groupChatMembersSearchText = search;
                adapterMyChats.getFilter().filter(groupChatMembersSearchText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String search) {
                // Submitting does nothing extra, since the filter already follows each change of
                // text.
                return false;
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True when an active network is connected, and also whenever App reports its activity as
        // not visible, regardless of connectivity.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected()) || !App.isActivityVisible();
    }

}
