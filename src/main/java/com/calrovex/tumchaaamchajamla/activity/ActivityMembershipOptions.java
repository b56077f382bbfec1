/*
 * Fetches the membership package offers from the server and shows them in a list, along with a
 * note when the user's membership is still active. onCreate prepares a non-cancelable progress
 * dialog and starts GetMembershipOptions. That task POSTs a request off the UI thread and keeps
 * the parsed response in fields. Its onPostExecute then builds Membership rows, decides
 * isPaidMember from the end date and hands both to AdapterMembership. The dialog is dismissed on
 * each path that reaches onPostExecute's status check.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterMembership;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.Membership;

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

public class ActivityMembershipOptions extends AppCompatActivity {

    private ListView list_Membership;
    private ProgressDialog progressDialog;
    private FontTextView txt_MmebershipNote;
    View view;
    private AdapterMembership adapterMembership;
    private Membership membership;
    private ArrayList<Membership> membershipArrayList = new ArrayList<>();
    /**
     * Passed to the adapter, so each row can tell whether the user already has a paid membership.
     */
    public boolean isPaidMember=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_membershipoptions);
        list_Membership=(ListView)findViewById(R.id.list_Membership);
        txt_MmebershipNote=(FontTextView)findViewById(R.id.txt_MmebershipNote);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);

        new GetMembershipOptions().execute();
    }

    /**
     * Runs the fetch in doInBackground and touches views only in onPostExecute, where AsyncTask
     * runs code on the UI thread.
     */
    public class GetMembershipOptions extends AsyncTask<Void,Void,Void>{

        JSONArray jsonArray;
        JSONObject jsonObject;
        /**
         * Starts empty, so a failed request, a non-200 reply or a parse error leaves it "" and
         * onPostExecute takes the branch that only dismisses the dialog.
         */
        String getStatus="";
        JSONObject data=null;
        String MembershipEndDate="";

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String link=Constant.newUrl;
            String data1="";

            // Body of key=value pairs joined by "&", carrying the action name, the shared
            // parameter and the device id from Constant.
            data1="Action=membershippackageoffers&"+"WSParam="+ Constant.WsParam+"&DeviceId="+Constant.device_id;

            try {
                URL url=new URL(link);
                HttpURLConnection connection=(HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr=new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(data1);
                wr.flush();
                wr.close();
                int responseCode=connection.getResponseCode();
                // Only a 200 reply is read; any other code leaves jsonObject unset and getStatus
                // empty.
                if(responseCode==200){
                    InputStream httpResponse=connection.getInputStream();
                    BufferedReader reader=new BufferedReader(new InputStreamReader(httpResponse));
                    StringBuilder builder=new StringBuilder();
                    String inputline;
                    while ((inputline=reader.readLine())!=null){
                        builder.append(inputline);
                    }
                    reader.close();

                    String jsonString=builder.toString();
                    System.out.println("jsonString Membership Options "+" List=="+jsonString);

                    // Kept in a field because the packages are parsed later on the UI thread, not
                    // here.
                    jsonObject=new JSONObject(jsonString);
                    getStatus=jsonObject.getString("status");
                }
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if(getStatus!=null){

                if(getStatus.equals("true")){

                    try {
                        if(getStatus.equals("true")){
                            data=jsonObject.getJSONObject("dtData");
                            MembershipEndDate=data.getString("MembershipEndDate");
                            dt=parseDateToddMMyyyy(MembershipEndDate);
                            System.out.println("dt= "+dt);

                            jsonArray=data.getJSONArray("dtMembershipPackagesData");
                            // Each package has its own try, so an entry missing a key is skipped
                            // and the rest are still added.
                            for (int i=0;i<(jsonArray.length());i++){
                                try {
                                    JSONObject jsonObjectList=new JSONObject(jsonArray.get(i).toString());
                                    String MembershipPackageId=jsonObjectList.getString("MembershipPackageId");
                                    String Title=jsonObjectList.getString("Title");
                                    String Description=jsonObjectList.getString("Description");
                                    String ValidityInMonths=jsonObjectList.getString("ValidityInMonths");
                                    String Amount=jsonObjectList.getString("Amount");
                                    String Currency=jsonObjectList.getString("Currency");

                                    membership=new Membership(MembershipPackageId,Title,Description,ValidityInMonths,Amount,Currency);
                                    membershipArrayList.add(membership);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // A MembershipEndDate of "12:00:00 AM" counts as no membership; that
                            // text does not fit MM/dd/yyyy, so dt comes back null but is never
                            // shown in this branch.
                            if(MembershipEndDate==null || MembershipEndDate.equalsIgnoreCase("12:00:00 AM")){ //12:00:00 AM
                                isPaidMember=false;
                                txt_MmebershipNote.setVisibility(View.GONE);
                            }else{
                                isPaidMember=true;
                                txt_MmebershipNote.setVisibility(View.VISIBLE);
                                // dt holds the reformatted end date produced by
                                // parseDateToddMMyyyy a few steps earlier.
                                txt_MmebershipNote.setText("You are a paid member.\nMembership Expires On "+dt);
                            }

                            adapterMembership = new AdapterMembership(ActivityMembershipOptions.this, membershipArrayList,isPaidMember);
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
     * Written by the task's onPostExecute and read when building the note text.
     */
    String dt="";
    /**
     * Turns month/day/year text into day, three-letter month abbreviation and four-digit year
     * joined by hyphens, returning null when parsing fails. Both formats use the device's default
     * locale, so the month abbreviation follows that locale.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "MM/dd/yyyy";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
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
