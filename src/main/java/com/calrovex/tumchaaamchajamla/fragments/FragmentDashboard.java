/*
 * Shows a dashboard grid of ten feature tiles and routes each tap to a screen or fragment,
 * depending on the member status held in Constant.MembershipType. onCreateView inflates the grid,
 * creates the helpers and wires the click listener. onResume then fills the tile list with zero
 * counts and, when online, starts AppStarted. That task POSTs on a background thread and, back on
 * the main thread, rebuilds the list with the chat, compatibility and contact request figures. The
 * tile list is shared by the listener, onResume and the task, and each tile's title is the key
 * that picks its action.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityCompatibilityTest;
import com.calrovex.tumchaaamchajamla.activity.ActivityContactRequests;
import com.calrovex.tumchaaamchajamla.activity.ActivityMyChoice;
import com.calrovex.tumchaaamchajamla.activity.ActivityMyIdealPartnerGeneral;
import com.calrovex.tumchaaamchajamla.activity.ActivityProfileView;
import com.calrovex.tumchaaamchajamla.activity.ActivityQuickSearch;
import com.calrovex.tumchaaamchajamla.activity.ActivitySearchResultSwipe;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.adapter.AdapterHomGridView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.DialogShow;
import com.calrovex.tumchaaamchajamla.classses.DialogShowForMembershipStatus;
import com.calrovex.tumchaaamchajamla.classses.ExpandableHeightGridView;
import com.calrovex.tumchaaamchajamla.classses.HomeGrid;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.messaging.FragmentIndividualChats;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be MainActivity, because onCreate casts to it. Its layout must also hold the
 * container_body view that several tile actions replace.
 */
public class FragmentDashboard extends Fragment {

    View view;

    /**
     * Created in onCreateView. onResume can rely on it because the fragment lifecycle always runs
     * onCreateView before onResume.
     */
    NetworkManager networkManager;
    /**
     * Shows the paid-member prompt for locked tiles. The next field shows the screening,
     * deactivated and expired messages.
     */
    DialogShow dialogShow;
    DialogShowForMembershipStatus dialogShowForMembershipStatus;

    /**
     * Scratch reference reused while each tile is built; only the list keeps the tiles.
     */
    private HomeGrid homeGrid;
    /**
     * Tiles in display order. The click listener indexes this list by grid position, so it must
     * stay the same list the current adapter was given.
     */
    private ArrayList<HomeGrid> arrayListHomeGrid = new ArrayList<>();
    private ExpandableHeightGridView grid_Home;
    private AdapterHomGridView adapterHomGridView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Fragment Name = FragmentDashboard onCreate()");

        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // onCreate runs after attach, so getActivity is already set here. The cast fails if the
        // fragment is placed in any other activity.
        if (isAdded() && ((MainActivity) getActivity()).getSupportActionBar() != null)
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Dashboard");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Fragment Name = FragmentDashboard onResume()");

        // Both branches build the same ten tiles with "0" counts. Only the online branch then
        // starts AppStarted to swap in server counts.
        if (networkManager.isConnectedToInternet()) {
            // Clearing first stops repeated resumes from appending a second set of ten tiles.
            arrayListHomeGrid.clear();
            homeGrid = new HomeGrid("Search", "#845aa4", R.drawable.search_whitee, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Chat With Partner", "#3b5997", R.drawable.chat_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Compatibility Test", "#416f90", R.drawable.compatibility_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("My Ideal Partner", "#243a85", R.drawable.idealpartner_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("My Choice", "#1a96de", R.drawable.my_choice_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Who Viewed My Profile", "#526d4a", R.drawable.who_viewed_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Events", "#c24235", R.drawable.event_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Contact Requests", "#fd742e", R.drawable.contact_request_white_fill, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Contact Details Viewed By Me", "#845aa4", R.drawable.who_viewed_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Who Viewed My Contact Details?", "#3b5997", R.drawable.who_viewed_white, "0");
            arrayListHomeGrid.add(homeGrid);
            // A new adapter is made rather than notifying the old one, so the grid shows exactly
            // the list just built.
            adapterHomGridView = new AdapterHomGridView(getActivity(), arrayListHomeGrid);
            grid_Home.setAdapter(adapterHomGridView);
            // Each resume starts a new task. A task that finishes after the fragment has left its
            // activity still refills the list but skips the adapter step.
            new AppStarted().execute();
        } else {
            // Offline: show the grid without counts
            arrayListHomeGrid.clear();
            homeGrid = new HomeGrid("Search", "#845aa4", R.drawable.search_whitee, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Chat With Partner", "#3b5997", R.drawable.chat_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Compatibility Test", "#416f90", R.drawable.compatibility_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("My Ideal Partner", "#243a85", R.drawable.idealpartner_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("My Choice", "#1a96de", R.drawable.my_choice_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Who Viewed My Profile", "#526d4a", R.drawable.who_viewed_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Events", "#c24235", R.drawable.event_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Contact Requests", "#fd742e", R.drawable.contact_request_white_fill, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Contact Details Viewed By Me", "#845aa4", R.drawable.who_viewed_white, "0");
            arrayListHomeGrid.add(homeGrid);
            homeGrid = new HomeGrid("Who Viewed My Contact Details?", "#3b5997", R.drawable.who_viewed_white, "0");
            arrayListHomeGrid.add(homeGrid);
            adapterHomGridView = new AdapterHomGridView(getActivity(), arrayListHomeGrid);
            grid_Home.setAdapter(adapterHomGridView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain a grid_Home view, or the lookup below returns null.
        view = inflater.inflate(R.layout.fragment_messages, container, false);
        System.out.println("Fragment Name = FragmentDashboard onCreateView()");

        grid_Home = view.findViewById(R.id.grid_Home);
        grid_Home.setExpanded(true);

        // Initialization
        networkManager = new NetworkManager(getActivity());
        // Both dialog helpers take the activity as context, so they must be built after attach, as
        // they are here.
        dialogShow = new DialogShow(getActivity());
        dialogShowForMembershipStatus = new DialogShowForMembershipStatus(getActivity());

        grid_Home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Switches on the tile title, so each case label must match a HomeGrid title
                // exactly, including the trailing question mark. A title with no matching case
                // does nothing when tapped.
                switch (arrayListHomeGrid.get(position).getTitle()) {
                    case "Membership":
                        // Replaces whatever is in container_body without adding a back stack
                        // entry, so Back does not return to the dashboard through this
                        // transaction.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body, new FragmentMembershipOptions());
                        transaction.commit();
                        break;
                    case "My Profile":
                        Intent intent = new Intent(getActivity(), ActivityProfileView.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        break;
                    case "Contact Requests":
                        // Gate used by several tiles. MembershipType "2" opens the feature and "0"
                        // asks the user to become a paid member. "1", "3" and "4" show the
                        // screening, deactivated or expired message, and any other value makes the
                        // tap do nothing.
                        if (Constant.MembershipType.equals("2")) {
                            Intent intentContactRequests = new Intent(getActivity(), ActivityContactRequests.class);
                            startActivity(intentContactRequests);
                            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        } else if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");

                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");

                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");

                        }
                        break;
                    case "Search":
                        // Both branches start ActivityQuickSearch with the same animation, so
                        // every membership type reaches quick search.
                        if (Constant.MembershipType.equals("2")) {
                            Intent intentSearch = new Intent(getActivity(), ActivityQuickSearch.class);
                            startActivity(intentSearch);
                            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        } else {
                            Intent intentsearchForNonPaidMember = new Intent(getActivity(), ActivityQuickSearch.class);
                            startActivity(intentsearchForNonPaidMember);
                            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        }
                        break;
                    case "Chat With Partner":
                        // Same gate as Contact Requests, but the allowed case opens the chat list
                        // as a fragment in container_body instead of a new activity.
                        if (Constant.MembershipType.equals("2")) {
                            FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
                            transaction2.replace(R.id.container_body, new FragmentIndividualChats());
                            transaction2.commit();
                        } else if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");

                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");

                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");

                        }
                        break;
                    case "Compatibility Test":
                        if (Constant.MembershipType.equals("2")) {
                            // Unlike the other activities opened here, no transition is
                            // overridden, so the default animation plays.
                            Intent intent4 = new Intent(getActivity(), ActivityCompatibilityTest.class);
                            startActivity(intent4);
                        } else if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");

                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");

                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");

                        }
                        break;
                    case "My Ideal Partner":
                        // Not gated, so every membership type reaches the ideal partner screen.
                        Intent intent5 = new Intent(getActivity(), ActivityMyIdealPartnerGeneral.class);
                        startActivity(intent5);
                        getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        break;
                    case "My Choice":
                        if (Constant.MembershipType.equals("2")) {
                            Intent intent7 = new Intent(getActivity(), ActivityMyChoice.class);
                            startActivity(intent7);
                            // Uses the right-side animation pair, while the other tiles slide in
                            // from the left.
                            getActivity().overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                        } else if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");

                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");

                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");

                        }
                        break;
                    case "Who Viewed My Profile":
                        if (Constant.MembershipType.equals("2")) {
                            // Swaps the fragment in container_body. As with the other swaps, there
                            // is no back stack entry.
                            FragmentTransaction transaction7 = getFragmentManager().beginTransaction();
                            transaction7.replace(R.id.container_body, new FragmentWhoViewedMyProfile());
                            transaction7.commit();
                        } else if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");

                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");

                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");

                        }
                        break;
                    case "Events":
                        if (Constant.MembershipType.equals("2")) {
                            FragmentTransaction transaction6 = getFragmentManager().beginTransaction();
                            transaction6.replace(R.id.container_body, new FragmentEvents());
                            transaction6.commit();
                        } else if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");

                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");

                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");

                        }
                        break;
                    case "Contact Details Viewed By Me":
                        // This tile and the next skip the membership gate and swap fragments
                        // directly.
                        FragmentTransaction transaction8 = getFragmentManager().beginTransaction();
                        transaction8.replace(R.id.container_body, new FragmentContactDetailsViewdByMe());
                        transaction8.commit();
                        break;
                    case "Who Viewed My Contact Details?":
                        FragmentTransaction transaction9 = getFragmentManager().beginTransaction();
                        transaction9.replace(R.id.container_body, new FragmentContactDetailsViewdByOthers());
                        transaction9.commit();
                        break;
                }

            }
        });


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates profile_menu, which must define menu_profile and menu_search for the cases in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.profile_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item opens an activity with the left-slide animation. Any other id falls to
        // default and does nothing here.
        switch (item.getItemId()) {
            case R.id.menu_profile: {
                startActivity(new Intent(getActivity(), ActivityProfileView.class));
                getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                break;
            }
            case R.id.menu_search: {
                startActivity(new Intent(getActivity(), ActivitySearchResultSwipe.class));
                getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                break;
            }
            default:
                break;
        }
        // Handled items still fall through to the superclass, so its result, not true, is what the
        // menu framework receives.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner task, so it can reach the fragment's list, grid and isAdded. It holds a
     * reference to the fragment until it finishes.
     */
    public class AppStarted extends AsyncTask<Void, Void, Void> {

        /**
         * Stays "" when the request throws, returns a non-200 code or has no status key.
         * onPostExecute then leaves the grid as onResume built it.
         */
        String getStatus = "";
        /**
         * Defaults that are replaced only after the server answers with a "true" status.
         */
        String ProfilePercentage = "0", ChatMsgCount = "0", ContactRequestCount = "0";
        JSONArray jsonArray;
        /**
         * Assigned on the background thread and read in onPostExecute. AsyncTask makes writes from
         * doInBackground visible to onPostExecute.
         */
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A form-style body built by joining the Constant values as they are, with no encoding
            // step.
            String urlParameters = "Action=dashboard_started&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("urlParameters==   " + urlParameters);

            HttpURLConnection connection = null;
            BufferedReader bufferedReader = null;
            try {
                URL url = new URL(Constant.newUrl);
                connection = (HttpURLConnection) url.openConnection();
                // POST with setDoOutput sends the parameters as the request body. getOutputStream
                // opens the connection.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                // Any other status code skips parsing, so getStatus keeps its "" default.
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();

                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk = null;
                    // readLine strips line breaks, and the JSON parser does not need them.
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    bufferedReader.close();

                    String baseUrl = stringBuilder.toString();
                    System.out.println("dashboard_started ==> " + baseUrl);
                    jsonObject = new JSONObject(baseUrl);
                    // getString throws JSONException when "status" is missing. The catch below
                    // then leaves getStatus unchanged.
                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs after both success and a caught failure. On the success path the reader was
                // already closed and the connection disconnected, and closing again has no effect.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the main thread after doInBackground returns, which is why it can set the
            // grid adapter.
            if (getStatus != null) {
                if (getStatus.equals("true")) {
                    try {
                        // All four keys are read before the list is cleared. A missing key
                        // therefore jumps to the catch and leaves the grid showing its existing
                        // zero counts.
                        ProfilePercentage = jsonObject.getString("ProfilePercentage");
                        ChatMsgCount = jsonObject.getString("ChatMsgCount");
                        ContactRequestCount = jsonObject.getString("ContactRequestCount");



                        String CompPercent = jsonObject.getString("CompPercent");
                        // Drop the decimal part and show it as a percentage
                        if (CompPercent.contains(".")) {
                            CompPercent = CompPercent.substring(0, CompPercent.indexOf(".")) + "%";
                        }

                        // Rebuilds all ten tiles in the same order as onResume, so grid positions
                        // still line up with the title switch. Only the chat, compatibility and
                        // contact request tiles get server values.
                        arrayListHomeGrid.clear();
                        homeGrid = new HomeGrid("Search", "#845aa4", R.drawable.search_whitee, "0");
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("Chat With Partner", "#3b5997", R.drawable.chat_white, ChatMsgCount);
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("Compatibility Test", "#416f90", R.drawable.compatibility_white, CompPercent);
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("My Ideal Partner", "#243a85", R.drawable.idealpartner_white, "0");
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("My Choice", "#1a96de", R.drawable.my_choice_white, "0");
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("Who Viewed My Profile", "#526d4a", R.drawable.who_viewed_white, "0");
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("Events", "#c24235", R.drawable.event_white, "0");
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("Contact Requests", "#fd742e", R.drawable.contact_request_white_fill, ContactRequestCount);
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("Contact Details Viewed By Me", "#845aa4", R.drawable.who_viewed_white, "0");
                        arrayListHomeGrid.add(homeGrid);
                        homeGrid = new HomeGrid("Who Viewed My Contact Details?", "#3b5997", R.drawable.who_viewed_white, "0");
                        arrayListHomeGrid.add(homeGrid);
                        // Skips the adapter when the fragment is no longer attached, because
                        // getActivity would then be null. The shared list has still been refilled
                        // by this point.
                        if (isAdded()) {
                            adapterHomGridView = new AdapterHomGridView(getActivity(), arrayListHomeGrid);
                            grid_Home.setAdapter(adapterHomGridView);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }




}
