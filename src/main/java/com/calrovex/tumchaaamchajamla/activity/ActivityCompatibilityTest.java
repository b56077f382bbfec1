/*
 * Loads the compatibility questionnaire from a web service and shows it as a list of six sections.
 * onCreate, and onResume when the static flag is raised, start GetcompatibilityMatch. Its
 * onPreExecute empties the shared section lists and shows a blocking dialog; doInBackground posts
 * the request and keeps the parsed JSON and its status in fields; onPostExecute, back on the UI
 * thread, sorts each returned row into a list by SectionId and binds the lists to the ListView.
 * Tapping a row passes that section's questions to ActivityCompatibilityTestQuestions.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterCompatibilitySections;
import com.calrovex.tumchaaamchajamla.classses.Compatibility;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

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

public class ActivityCompatibilityTest extends AppCompatActivity {

    ListView listView_CompatibilitySections;

    AdapterCompatibilitySections adapterCompatibilitySections;

    NetworkManager network;

    /**
     * Outer list shared by the adapter and the click handler. After a successful load it holds six
     * inner lists in fixed order, so index 0 is the SectionId "1" list and index 5 is the
     * SectionId "6" list.
     */
    ArrayList<ArrayList> arrayListsCompatibilitySections = new ArrayList<>();

    /**
     * One list per SectionId "1" to "6". The same list objects are reused on every load, which is
     * why onPreExecute clears them first.
     */
    ArrayList<Compatibility> arrayListHabbitsSection = new ArrayList<>();
    ArrayList<Compatibility> arrayListMoreAboutYouSection = new ArrayList<>();
    ArrayList<Compatibility> arrayListNatureSection = new ArrayList<>();
    ArrayList<Compatibility> arrayListViewsSection = new ArrayList<>();
    ArrayList<Compatibility> arrayListYourFeelingsSection = new ArrayList<>();
    ArrayList<Compatibility> arrayListYourInterestsSection = new ArrayList<>();

    /**
     * Static, so it can be set without a reference to this activity. onResume resets it to false
     * before fetching, so each raise of the flag triggers one reload.
     */
    public static boolean CallCompatibilitMatch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compatibilitytest);

        getSupportActionBar().setHomeButtonEnabled(true); //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Compatibility Test");

        // network is created here because onResume also uses it, and onCreate always runs before
        // onResume.
        network = new NetworkManager(this);
        initUI();

        // With no connection no task starts, the list gets no adapter and only the toast appears.
        if (network.isConnectedToInternet()) {
            new GetcompatibilityMatch().execute();
        } else {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }

        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a raised flag causes a refetch on resume, so returning to this screen normally
        // keeps the lists already shown.
        if (CallCompatibilitMatch == true) {
            CallCompatibilitMatch = false;
            if (network.isConnectedToInternet()) {
                new GetcompatibilityMatch().execute();
            } else {
                Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initUI() {
        listView_CompatibilitySections = (ListView) findViewById(R.id.listView_CompatibilitySections);
    }

    private void setListeners() {
        listView_CompatibilitySections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the outer list the adapter was built from, so tapping row 2
                // sends the list filled from SectionId "3".
                ArrayList arrayList = arrayListsCompatibilitySections.get(i);
                Intent intent = new Intent(ActivityCompatibilityTest.this, ActivityCompatibilityTestQuestions.class);
                // The list goes through the Serializable overload of putExtra, because ArrayList
                // implements Serializable.
                intent.putExtra("arrayListCompatibility", arrayList);
                startActivity(intent);
            }
        });
    }


    //back button press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The action bar's home arrow closes this screen; super is still called for every
            // item.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    private class GetcompatibilityMatch extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty so that onPostExecute can call equalsIgnoreCase without a null check when
         * the request fails before a status is read.
         */
        String getStatus = "";
        ProgressDialog progressDialog;
        /**
         * Written on the background thread and read in onPostExecute; it stays null when no 200
         * response was parsed.
         */
        JSONObject jsonObject;

        public GetcompatibilityMatch() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing prevents a reload from appending a second copy of every question to the
            // reused lists.
            if (arrayListsCompatibilitySections != null) {
                arrayListsCompatibilitySections.clear();
            }
            if (arrayListHabbitsSection != null) {
                arrayListHabbitsSection.clear();
            }
            if (arrayListMoreAboutYouSection != null) {
                arrayListMoreAboutYouSection.clear();
            }
            if (arrayListNatureSection != null) {
                arrayListNatureSection.clear();
            }
            if (arrayListViewsSection != null) {
                arrayListViewsSection.clear();
            }
            if (arrayListYourFeelingsSection != null) {
                arrayListYourFeelingsSection.clear();
            }
            if (arrayListYourInterestsSection != null) {
                arrayListYourInterestsSection.clear();
            }


            // The dialog cannot be cancelled, so the list can't be used while it is being rebuilt.
            // onPostExecute dismisses it at its end whichever branch runs, because the parsing
            // errors are caught inside that method.
            progressDialog = new ProgressDialog(ActivityCompatibilityTest.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A form-style POST body of three key=value pairs joined by "&", for example
            // "Action=getcompatibilitymatch&WSParam=...&DeviceId=...".
            String UrlParameters = "Action=getcompatibilitymatch&" +
                    "WSParam=" + Constant.WsParam + "&" +
                    "DeviceId=" + Constant.device_id;

            System.out.println("Action getcompatibilitymatch UrlParameters=== " + UrlParameters);
            HttpURLConnection connection = null;
            try {
                URL url = new URL(Constant.newUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // writeBytes writes only the low byte of each char, so the body is sent as
                // single-byte characters.
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(UrlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = connection.getResponseCode();
                // Any status other than 200 skips parsing and leaves getStatus empty, so
                // onPostExecute only dismisses the dialog.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder result = new StringBuilder();
                    String line;
                    // readLine strips line breaks, and the joined text is still valid JSON because
                    // JSON does not depend on them.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();

                    String jsonResonpse = result.toString();

                    jsonObject = new JSONObject(jsonResonpse);
                    System.out.println("getcompatibilitymatch Response ===" + jsonResonpse);

                    // If "status" is missing, getString throws, the JSONException is caught and
                    // getStatus stays empty.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // The result travels through the getStatus and jsonObject fields rather than this
            // return value.
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only a status of "true", in any letter case, fills the lists; anything else,
            // including the empty default, goes straight to dismissing the dialog.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonObject1.getJSONArray("dtData");
                    // Each element is one question row that repeats its section's id, name and
                    // sequence next to the question and answer fields.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                        // getString throws if any of these keys is missing. That ends the loop, so
                        // rows already sorted stay in their lists, but the outer list is not
                        // filled and no adapter is set.
                        String SectionId = jsonObject2.getString("SectionId");
                        String SectionName = jsonObject2.getString("SectionName");
                        String SectionNameNative = jsonObject2.getString("SectionNameNative");
                        String SectionDisplaySequence = jsonObject2.getString("SectionDisplaySequence");

                        String QuestionId = jsonObject2.getString("QuestionId");
                        String AnswerTypeId = jsonObject2.getString("AnswerTypeId");
                        String QuestionName = jsonObject2.getString("QuestionName");
                        String QuestionNameNative = jsonObject2.getString("QuestionNameNative");
                        String QuestionDisplaySequence = jsonObject2.getString("QuestionDisplaySequence");

                        String AnswerPrompt = jsonObject2.getString("AnswerPrompt");
                        String PromptType = jsonObject2.getString("PromptType");
                        String Answer = jsonObject2.getString("Answer");

                        // The ids are compared as exact strings in separate if blocks. A row whose
                        // SectionId is not "1" through "6" is dropped, and "01" would not match
                        // "1".
                        if (SectionId.equals("1")) {
                            Compatibility compatibility = new Compatibility(SectionId, SectionName, SectionNameNative, SectionDisplaySequence,
                                    QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer);
                            arrayListHabbitsSection.add(compatibility);

                        }

                        if (SectionId.equals("2")) {
                            Compatibility compatibility = new Compatibility(SectionId, SectionName, SectionNameNative, SectionDisplaySequence,
                                    QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer);
                            arrayListMoreAboutYouSection.add(compatibility);

                        }

                        if (SectionId.equals("3")) {

                            Compatibility compatibility = new Compatibility(SectionId, SectionName, SectionNameNative, SectionDisplaySequence,
                                    QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer);
                            arrayListNatureSection.add(compatibility);

                        }


                        if (SectionId.equals("4")) {

                            Compatibility compatibility = new Compatibility(SectionId, SectionName, SectionNameNative, SectionDisplaySequence,
                                    QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer);
                            arrayListViewsSection.add(compatibility);

                        }

                        if (SectionId.equals("5")) {

                            Compatibility compatibility = new Compatibility(SectionId, SectionName, SectionNameNative, SectionDisplaySequence,
                                    QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer);
                            arrayListYourFeelingsSection.add(compatibility);

                        }

                        if (SectionId.equals("6")) {

                            Compatibility compatibility = new Compatibility(SectionId, SectionName, SectionNameNative, SectionDisplaySequence,
                                    QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer);
                            arrayListYourInterestsSection.add(compatibility);

                        }

                    }

                    System.out.println("arrayListHabbitsSection.size() === " + arrayListHabbitsSection.size());
                    System.out.println("arrayListMoreAboutYouSection.size() === " + arrayListMoreAboutYouSection.size());
                    System.out.println("arrayListNatureSection.size() === " + arrayListNatureSection.size());
                    System.out.println("arrayListViewsSection.size() === " + arrayListViewsSection.size());
                    System.out.println("arrayListYourFeelingsSection.size() === " + arrayListYourFeelingsSection.size());
                    System.out.println("arrayListYourInterestsSection.size() === " + arrayListYourInterestsSection.size());

                    // The six lists are added even when empty, so after a successful parse the
                    // outer list always has exactly six entries in this order.
                    arrayListsCompatibilitySections.add(arrayListHabbitsSection);
                    arrayListsCompatibilitySections.add(arrayListMoreAboutYouSection);
                    arrayListsCompatibilitySections.add(arrayListNatureSection);
                    arrayListsCompatibilitySections.add(arrayListViewsSection);
                    arrayListsCompatibilitySections.add(arrayListYourFeelingsSection);
                    arrayListsCompatibilitySections.add(arrayListYourInterestsSection);


                    // A new adapter is built on every load instead of refreshing the old one, so
                    // the ListView always shows the lists just rebuilt.
                    adapterCompatibilitySections = new AdapterCompatibilitySections(ActivityCompatibilityTest.this, arrayListsCompatibilitySections);
                    listView_CompatibilitySections.setAdapter(adapterCompatibilitySections);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The check only guards the dismiss; onPreExecute always created and showed this
            // dialog, so it is normally showing here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
