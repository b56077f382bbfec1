/*
 * Loads the membership packages from the server and lists them, with a note showing the expiry
 * date when the membership has not expired. onCreateView binds the views, builds a non-cancelable
 * progress dialog and, if a connection is reported, starts GetMembershipOptions. That task shows
 * the dialog, posts the request in the background, then parses the reply on the UI thread into
 * membershipArrayList. It hands that list with isPaidMember to AdapterMembership. The back key
 * replaces this fragment with the dashboard.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.adapter.AdapterMembership;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.Membership;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *  Fragment For Showing Membership Packages/Options
 * */

public class FragmentMembershipOptions extends Fragment {
    /**
     * Root view, kept so the back-key listener can be attached to it.
     */
    View view;
    private ListView list_Membership;
    /**
     * Filled by GetMembershipOptions.onPostExecute; it is created once per fragment instance and
     * only appended to, never cleared in this class.
     */
    private ArrayList<Membership> membershipArrayList = new ArrayList<Membership>();
    private Membership membership;
    private AdapterMembership adapterMembership;
    /**
     * Shown in onPreExecute and dismissed on each outcome of onPostExecute; setCancelable(false)
     * means back cannot close it while the request runs.
     */
    private ProgressDialog progressDialog;
    private FontTextView txt_MmebershipNote;

    NetworkManager network;
    /**
     * Set from the server's IsMembershipExpired value and passed to the adapter; it stays false
     * until a reply is parsed.
     */
    public boolean isPaidMember = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Fragment Name = FragmentMembershipOptions onCreate()");
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Membership Options");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Fragment Name = FragmentMembershipOptions onResume()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_membershipoptions,container,false);
        System.out.println("Fragment Name = FragmentMembershipOptions onCreateView()");

        list_Membership = (ListView)view.findViewById(R.id.list_Membership);
        txt_MmebershipNote = (FontTextView)view.findViewById(R.id.txt_MmebershipNote);

        network = new NetworkManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);

        // With no connection no request is made and the list stays empty; only a toast is shown.
        if (network.isConnectedToInternet()) {
            GetMembershipOptions getMembershipOptions = new GetMembershipOptions();
            getMembershipOptions.execute();
        } else {
            Toast.makeText(getActivity(),"Internet Connection Not Available",Toast.LENGTH_SHORT).show();
        }


        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first key-down replaces the fragment, so one press makes one
                    // transaction; returning true consumes both down and up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body, new FragmentDashboard());
                        transaction.commit();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * Results live on the task so doInBackground can hand them to onPostExecute on the UI thread.
     * getStatus starts empty, so any failure path leaves it unequal to "true".
     */
    public class GetMembershipOptions extends AsyncTask<Void, Void, Void> {
        String getStatus = "", jsonString = "";
        JSONObject jsonObject, data = null, innerJsonObject;
        JSONArray jsonArray;

        String MembershipEndDate = "",IsMembershipExpired="";


        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String url = Constant.newUrl;
            // Body in key=value&key=value form; Action selects the server operation, and the whole
            // body is written in one go to the POST stream.
            String postParameters = "Action=membershippackageoffers&WSParam=" + Constant.WsParam+"&DeviceId="+Constant.device_id;

            HttpURLConnection conn = null;
            try {
                URL url1 = new URL(url);
                conn = (HttpURLConnection) url1.openConnection();
                conn.setRequestMethod("POST");
                // setDoOutput must be true before getOutputStream, otherwise HttpURLConnection
                // refuses to give an output stream.
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(postParameters);
                os.flush();
                os.close();

                // Any other status code leaves getStatus empty, so onPostExecute only dismisses
                // the dialog.
                if (conn.getResponseCode() == 200) {
                    InputStream responseStream = conn.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseStream));
                    StringBuilder responseStrBuilder = new StringBuilder();

                    String inputStr;
                    // readLine drops line breaks, so the lines are joined directly, which leaves
                    // JSON content intact.
                    while ((inputStr = bufferedReader.readLine()) != null)
                        responseStrBuilder.append(inputStr);
                    bufferedReader.close();
                    jsonString = responseStrBuilder.toString();

                    System.out.println("jsonString Membership Options  List==" + jsonString);
                    jsonObject = new JSONObject(jsonString);

                    // Only status is read here; the rest of jsonObject is parsed later in
                    // onPostExecute on the UI thread.
                    getStatus = jsonObject.getString("status");


                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether the read succeeded or
                // threw.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            if(getStatus!=null){
                // getString turns a JSON boolean true into "true" as well, so both forms pass; any
                // other value just dismisses the dialog.
                if(getStatus.equals("true")){
                    try {
                        if (getStatus.equals("true")) {
                            // A missing dtData or top-level field throws JSONException, caught
                            // below, which leaves the list without an adapter and dismisses the
                            // dialog.
                            data = jsonObject.getJSONObject("dtData");

                            MembershipEndDate =   data.getString("MembershipEndDate");
                            IsMembershipExpired =   data.getString("IsMembershipExpired");

                            jsonArray = data.getJSONArray("dtMembershipPackagesData");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Per-item try: a package missing any of its six fields is skipped
                                // and the rest still load.
                                try {
                                    innerJsonObject = new JSONObject(jsonArray.get(i).toString());
                                    String MembershipPackageId = innerJsonObject.getString("MembershipPackageId");
                                    String Title = innerJsonObject.getString("Title");
                                    String Description = innerJsonObject.getString("Description");
                                    String ValidityInMonths = innerJsonObject.getString("ValidityInMonths");
                                    String Amount = innerJsonObject.getString("Amount");
                                    String Currency = innerJsonObject.getString("Currency");
                                    membership = new Membership(MembershipPackageId, Title, Description, ValidityInMonths, Amount, Currency);
                                    membershipArrayList.add(membership);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }



                            // Any value other than "True" (ignoring case), an empty one included,
                            // counts as an active paid membership and shows the note.
                            if(IsMembershipExpired != null && !IsMembershipExpired.equalsIgnoreCase("True")){
                                isPaidMember = true;
                                txt_MmebershipNote.setVisibility(View.VISIBLE);
                                // If the end date does not parse, parseDateToddMMyyyy returns null
                                // and the note text ends in "null".
                                txt_MmebershipNote.setText("You are a paid member.\nMembership Expires On "+parseDateToddMMyyyy(MembershipEndDate));
                            }else {
                                isPaidMember = false;
                                txt_MmebershipNote.setVisibility(View.GONE);
                            }

                            // The adapter is created only after all items are parsed, so the whole
                            // list appears at once.
                            adapterMembership = new AdapterMembership(getActivity(), membershipArrayList,isPaidMember);
                            list_Membership.setAdapter(adapterMembership);
                            progressDialog.dismiss();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }else {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Converts month/day/year joined by slashes into a two-digit day, a short month name and a
     * four-digit year joined by hyphens. Month names follow the device's default locale. Returns
     * null when the text cannot be parsed with the input pattern.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
