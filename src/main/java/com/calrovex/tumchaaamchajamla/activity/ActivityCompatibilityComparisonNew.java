/*
 * Compares the signed-in user's answers with one or two other profiles, section by section, and
 * offers a chat or a connect request for each of them. onCreate reads the comma-joined profile ids
 * from shared preferences and starts a chain of background requests that run strictly in order:
 * chat permission for the first profile, chat permission for the second when a second id exists,
 * then the comparison data itself. The comparison response fills per-section lists that share one
 * index across arrayList_Sections and the three ArrayList<ArrayList> fields. Those lists feed the
 * section list, the overall percentages and the summary texts built by showHeaddersTextFields and
 * the two compatibilitySummary methods. Every percentage shown is a truncated integer average that
 * leaves out values of "0".
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.CompareProfile;
import com.calrovex.tumchaaamchajamla.classses.CompatibleProfile;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.NonScrollListView;
import com.calrovex.tumchaaamchajamla.classses.Section;
import com.calrovex.tumchaaamchajamla.messaging.ActivityIndividualMessage;
import com.calrovex.tumchaaamchajamla.messaging.ContactsForLanding;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all the state for one comparison run. The activity's fields are written on the main thread
 * only, by the tasks' constructors and onPostExecute and by click handlers; doInBackground writes
 * only each task's own fields.
 */
public class ActivityCompatibilityComparisonNew extends AppCompatActivity {

    /**
     * Picture views for the user and the two compared profiles. Picasso fills them once the
     * comparison data arrives, with a placeholder until then.
     */
    ImageView imgView_ProfilePicSelf, imgView_ProfilePicCompareProfile1, imgView_ProfilePicCompareProfile2;
    /**
     * Containers for the two compared-profile columns. The second one is hidden when the server
     * returns a single compatible profile.
     */
    LinearLayout linearLayout_CompareProfile1, linearLayout_CompareProfile2;
    /**
     * The two percentage views hold the overall text, such as "65%", or stay empty, and the
     * summary methods read that text back. Each name view holds either a full name with a serial
     * number or just the serial number, and it is the fallback name when profileName1 or
     * profileName2 is empty.
     */
    FontTextView txtView_CompatibilityMatching, txtView_CompareProfile1Percentage, txtView_CompareProfile2Percentage, txtView_ProfileNameSelf,
            txtView_CompareProfile1Name, txtView_CompareProfile2Name, tvremove1, tvremove2, txtView_WriteUsHere;
    /**
     * Summary views for each compared profile. The please-tell and send-message pair appears when
     * a section has no percentage, and the you-match and chat pair carries the match line and the
     * lowest-scoring sections.
     */
    public FontTextView txtView_PleaseTell, txtView_SendMessage, txtView_YouMatchProfile1, txtView_YouMatchProfile2, txtView_ChatProfile1, txtView_ChatProfile2,
            txtView_PleaseTellProfile2, txtView_SendMessageProfile2;
    /**
     * Used only for its connectivity check before each task in the loading chain is started.
     */
    NetworkManager network;
    /**
     * Section list. A tap on row i opens the detail screen for section i, using the same index in
     * every per-section list.
     */
    NonScrollListView listView_CompatibilitySections;
    AdapterCompatibilitySectionsRecycler adapterCompatibilitySectionsRecycler;
    AdapterCompatibilitySections adapterCompatibilitySections;
    /**
     * One Section per dtSectionData row, in server order. Each one gathers the self, profile 1 and
     * profile 2 rows filed under its id, together with the two lists of percentage strings that
     * the section averages are built from.
     */
    ArrayList<Section> arrayList_Sections = new ArrayList<>();

    /**
     * These eighteen lists are cleared by the GetDatingSavedSearchList constructor before each
     * comparison request.
     */
    ArrayList<CompareProfile> arrayList_CompareProfile_Self_Habbits = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile_Self_MoreAboutYou = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile_Self_Nature = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile_Self_Views = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile_Self_YourFeelings = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile_Self_YourInterests = new ArrayList<>();

    ArrayList<CompareProfile> arrayList_CompareProfile1_Habbits = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile1_MoreAboutYou = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile1_Nature = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile1_Views = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile1_YourFeelings = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile1_YourInterests = new ArrayList<>();

    ArrayList<CompareProfile> arrayList_CompareProfile2_Habbits = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile2_MoreAboutYou = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile2_Nature = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile2_Views = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile2_YourFeelings = new ArrayList<>();
    ArrayList<CompareProfile> arrayList_CompareProfile2_YourInterests = new ArrayList<>();

    /**
     * Basic details of the compared profiles in server order. Index 0 fills the first column and
     * index 1 the second, and a size of 1 is how the screen decides to hide everything about a
     * second profile. The list is also passed to the detail screen.
     */
    ArrayList<CompatibleProfile> arrayList_CompatibleProfile = new ArrayList<>();

    /**
     * One entry per section, in the same order as arrayList_Sections. Each entry is that section's
     * row list for the user, for profile 1 or for profile 2, so index i means the same section in
     * all three lists.
     */
    ArrayList<ArrayList> arrayList_CompareProfileSelf = new ArrayList<>();
    ArrayList<ArrayList> arrayList_CompareProfile1 = new ArrayList<>();
    ArrayList<ArrayList> arrayList_CompareProfile2 = new ArrayList<>();

    /**
     * arrayAnswerSelf keeps the raw answers of the user's PromptType "1" rows. The two
     * compared-profile lists keep the Percentage values, not the answers, of PromptType "1" rows,
     * and they feed the overall percentages.
     */
    ArrayList<String> arrayAnswerSelf = new ArrayList<>();
    ArrayList<String> arrayAnswerCompareProfile1 = new ArrayList<>();
    ArrayList<String> arrayAnswerCompareProfile2 = new ArrayList<>();

    /**
     * Of these, only the two Habbits lists receive values: the percentage of each PromptType "1"
     * row whose section id is found in arrayList_Sections.
     */
    ArrayList<String> arrayPercentageHabbitsCompareProfile1 = new ArrayList<>();
    ArrayList<String> arrayPercentageMoreAboutYouCompareProfile1 = new ArrayList<>();
    ArrayList<String> arrayPercentageNatureCompareProfile1 = new ArrayList<>();
    ArrayList<String> arrayPercentageViewsCompareProfile1 = new ArrayList<>();
    ArrayList<String> arrayPercentageYourFeelingsCompareProfile1 = new ArrayList<>();
    ArrayList<String> arrayPercentageYourInterestsCompareProfile1 = new ArrayList<>();
    ArrayList<String> arrayPercentageHabbitsCompareProfile2 = new ArrayList<>();
    ArrayList<String> arrayPercentageMoreAboutYouCompareProfile2 = new ArrayList<>();
    ArrayList<String> arrayPercentageNatureCompareProfile2 = new ArrayList<>();
    ArrayList<String> arrayPercentageViewsCompareProfile2 = new ArrayList<>();
    ArrayList<String> arrayPercentageYourFeelingsCompareProfile2 = new ArrayList<>();
    ArrayList<String> arrayPercentageYourInterestsCompareProfile2 = new ArrayList<>();

    /**
     * Per-section percentages for each compared profile, as SectionNamePercentage entries in
     * section order. The percentage is a whole-number string, or "" when the section had no
     * non-zero value. The summary methods test these entries for blanks, then sort them and rename
     * some of them.
     */
    ArrayList<SectionNamePercentage> arrayListProf1Percent = new ArrayList<>();
    ArrayList<SectionNamePercentage> arrayListProf2Percent = new ArrayList<>();

    /**
     * totalQuestionCount grows by one for each of the user's rows whose PromptType is "1".
     */
    double totalQuestionCount = 0, matchingAnsWithCompareProfile1Count = 0, matchingAnsWithCompareProfile2Count = 0;

    /**
     * Preferences file "verification", which holds compare_ids; the remove handlers write back to
     * the same file.
     */
    SharedPreferences sp;


    /**
     * CompareProfileId2 is "0" when only one id was stored, and ChattingAllowedTaskProfile1 checks
     * for that value to skip the second chat-status request. ProfilePhotoPath is the user's own
     * photo URL from the comparison response, and it is passed on to the detail screen.
     */
    String CompareProfileId1, CompareProfileId2, ProfilePhotoPath;

    /**
     * ids keeps the stored comma-joined value so that the remove handlers can cut it down and
     * write it back. isFav is read and logged.
     */
    String ids = "", isFav = "", isFavouriteProfile1, isFavouriteProfile2;
    /**
     * Full thumbnail URLs, built as Constant.ImageURL followed by the ThumbImage path. They are
     * handed to the chat screen through openChat.
     */
    String dpUrlProfile1,dpUrlProfile2;

    /**
     * Set to the first name only when the full name may be shown. Otherwise they stay "", and the
     * summaries use the name view's text instead.
     */
    String profileName1 = "", profileName2 = "";
    /**
     * The IsChatingAllowed strings from the ischatingallowed requests. The summaries compare them
     * case-insensitively with "True" to choose between opening a chat and sending a connect
     * request.
     */
    String chatStatusProfile1 = "", chatStatusProfile2 = "";
    /**
     * Sets up the screen and starts the loading chain. Nothing from the server is shown until
     * every chained request has finished.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatibility_comparison);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Compatibility Comparison");


        network = new NetworkManager(ActivityCompatibilityComparisonNew.this);
        sp = getSharedPreferences("verification", MODE_PRIVATE);
        // An empty default means no ids, and an empty CompareProfileId1 is then sent to the
        // server.
        ids = sp.getString("compare_ids", "");
        isFav = sp.getString("isFav", "");

        System.out.println("Comp ids= " + ids + "   =   " + isFav);
        // Only the first two comma-separated parts are used, so "101,202" gives 101 and 202. The
        // value needs an id after the comma: for "101," split drops the trailing empty string and
        // leaves a single element. Without a comma the whole string is the first id and the second
        // becomes "0".
        if (ids.contains(",")) {
            String[] mystring = ids.split(",");
            CompareProfileId1 = mystring[0].toString();
            CompareProfileId2 = mystring[1].toString();
        } else {
            CompareProfileId1 = ids;
            CompareProfileId2 = "0";
        }


        System.out.println("CompareProfileId1 = " + CompareProfileId1);
        System.out.println("CompareProfileId2 = " + CompareProfileId2);


        // Views are bound before any task is started, so the later callbacks always find them in
        // place.
        initUI();


        // First link of the chain. When the device is offline, only a toast appears and nothing
        // else loads.
        if (network.isConnectedToInternet()) {
            new ChattingAllowedTaskProfile1(CompareProfileId1).execute();
        } else {
            Toast.makeText(ActivityCompatibilityComparisonNew.this,
                    "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }

        // Listeners are attached after the first task starts. This is safe because that task's
        // onPostExecute runs on this same main thread, and only after onCreate has returned.
        setListeners();

    }

    /**
     * Binds every view field. It must run before setListeners and before any task result touches
     * the views.
     */
    private void initUI() {

        imgView_ProfilePicSelf = findViewById(R.id.imgView_ProfilePicSelf);
        imgView_ProfilePicCompareProfile1 = findViewById(R.id.imgView_ProfilePicCompareProfile1);
        imgView_ProfilePicCompareProfile2 = findViewById(R.id.imgView_ProfilePicCompareProfile2);
        linearLayout_CompareProfile1 = findViewById(R.id.linearLayout_CompareProfile1);
        linearLayout_CompareProfile2 = findViewById(R.id.linearLayout_CompareProfile2);
        txtView_CompatibilityMatching = findViewById(R.id.txtView_CompatibilityMatching);
        txtView_CompareProfile1Percentage = findViewById(R.id.txtView_CompareProfile1Percentage);
        txtView_CompareProfile2Percentage = findViewById(R.id.txtView_CompareProfile2Percentage);
        txtView_ProfileNameSelf = findViewById(R.id.txtView_ProfileNameSelf);
        txtView_CompareProfile1Name = findViewById(R.id.txtView_CompareProfile1Name);
        txtView_CompareProfile2Name = findViewById(R.id.txtView_CompareProfile2Name);
        tvremove1 = findViewById(R.id.tvremove1);
        tvremove2 = findViewById(R.id.tvremove2);
        txtView_PleaseTell = findViewById(R.id.txtView_PleaseTell);
        txtView_SendMessage = findViewById(R.id.txtView_SendMessage);

        txtView_YouMatchProfile1 = findViewById(R.id.txtView_YouMatchProfile1);
        txtView_YouMatchProfile2 = findViewById(R.id.txtView_YouMatchProfile2);
        txtView_ChatProfile1 = findViewById(R.id.txtView_ChatProfile1);
        txtView_ChatProfile2 = findViewById(R.id.txtView_ChatProfile2);
        txtView_PleaseTellProfile2 = findViewById(R.id.txtView_PleaseTellProfile2);
        txtView_SendMessageProfile2 = findViewById(R.id.txtView_SendMessageProfile2);
        txtView_WriteUsHere = findViewById(R.id.txtView_WriteUsHere);


        listView_CompatibilitySections = findViewById(R.id.listView_CompatibilitySections);
    }

    /**
     * Attaches the list tap, the contact-us link and the two remove handlers. Each remove handler
     * rewrites compare_ids and, when an id remains, restarts this activity, so the whole loading
     * chain runs again with the shorter list.
     */
    private void setListeners() {

        listView_CompatibilitySections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The list row index picks the same section from all three per-section lists,
                // because all of them are built in one order from arrayList_Sections.
                ArrayList arrayListSelf = arrayList_CompareProfileSelf.get(i);
                ArrayList arrayListCompareProfile1 = arrayList_CompareProfile1.get(i);
                ArrayList arrayListCompareProfile2 = arrayList_CompareProfile2.get(i);

                System.out.println("arrayListSelf.size = " + arrayListSelf.size());

                Intent intent = new Intent(ActivityCompatibilityComparisonNew.this, ActivityCompatibilityComparisonDetail.class);
                // The raw ArrayLists go through the Serializable overload of putExtra, so their
                // elements must be serializable for the intent to be delivered to the detail
                // screen.
                intent.putExtra("arrayListSelf", arrayListSelf);
                intent.putExtra("arrayListCompareProfile1", arrayListCompareProfile1);
                intent.putExtra("arrayListCompareProfile2", arrayListCompareProfile2);
                intent.putExtra("arrayList_CompatibleProfile", arrayList_CompatibleProfile);
                intent.putExtra("ProfilePhotoPath", ProfilePhotoPath);
                startActivity(intent);
            }
        });
        // Opens the contact screen. No data is passed to it.
        txtView_WriteUsHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityCompatibilityComparisonNew.this, ActivityContactUs.class);
                startActivity(intent);
            }
        });
        // Removes the first compared profile after the user confirms in a dialog.
        tvremove1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);
                alertbox.setTitle("Remove Compared Profile!");
                alertbox.setMessage("Are you sure you want to remove this profile form compatibility?");
                alertbox.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                System.out.println("tv1 before= " + ids);
                                SharedPreferences.Editor editor = sp.edit();
                                // With two ids, the text after the last comma is kept, so
                                // "101,202" becomes "202". That value is saved and the screen
                                // restarts with the former second profile now in the first column.
                                if (ids.contains(",")) {
                                    ids = ids.substring(ids.lastIndexOf(',') + 1);
                                    System.out.println("Remove1 == ids "+ids);
                                    editor.putString("compare_ids", ids);
                                    // commit finishes the write before the new instance starts and
                                    // reads compare_ids in its onCreate.
                                    editor.commit();
                                    Intent intent = new Intent(ActivityCompatibilityComparisonNew.this, ActivityCompatibilityComparisonNew.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // With a single id nothing is left to compare, so the key is
                                    // removed and the screen closes without restarting.
                                    editor.remove("compare_ids").apply();
                                    finish();
                                }
                                System.out.println("tv1 after= " + ids);
                            }
                        });
                // Declining only closes the dialog; compare_ids stays as it was.
                alertbox.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                alertbox.create().show();

            }
        });
        // Removes the second compared profile. Its dialog wording matches the first handler's.
        tvremove2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);
                alertbox.setTitle("Remove Compared Profile!");
                alertbox.setMessage("Are you sure you want to remove this profile form compatibility?");
                alertbox.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                System.out.println("tv2 before= " + ids);
                                // Keeps the text before the first comma, so "101,202" becomes
                                // "101". A single stored id without a comma is kept as it is.
                                if (ids.contains(",")) {
                                    ids = ids.substring(0, ids.indexOf(","));
                                }
                                System.out.println("tv2 after= " + ids);
                                SharedPreferences.Editor editor = sp.edit();
                                // Unlike the first handler, this one always writes compare_ids
                                // back and restarts, even when the stored value had no comma.
                                editor.putString("compare_ids", ids);
                                editor.commit();
                                Intent intent = new Intent(ActivityCompatibilityComparisonNew.this, ActivityCompatibilityComparisonNew.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                alertbox.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                alertbox.create().show();

            }
        });
    }

    /**
     * The up arrow closes the screen with the same slide animation as back. The event is still
     * passed to the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the screen with a slide animation instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    /**
     * RecyclerView form of the section rows. Binding a row shows its percentages and also appends
     * a SectionNamePercentage to arrayListProf1Percent; at the last position it runs
     * compatibilitySummaryProfile1, so the order of binding decides what that summary sees.
     */
    protected class AdapterCompatibilitySectionsRecycler extends RecyclerView.Adapter<AdapterCompatibilitySectionsRecycler.ViewHolder> {
        Context context;
        ArrayList<ArrayList> arrayListsCompatibilitySections;
        LayoutInflater layoutInflater;

        /**
         * Keeps the list by reference. Rows are inflated from the parent's context, so
         * layoutInflater is not needed here.
         */
        public AdapterCompatibilitySectionsRecycler(Context context, ArrayList<ArrayList> arrayListsCompatibilitySections) {
            this.context = context;
            this.arrayListsCompatibilitySections = arrayListsCompatibilitySections;

        }

        @Override
        public int getItemCount() {
            return arrayListsCompatibilitySections.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public AdapterCompatibilitySectionsRecycler.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot set to false, because RecyclerView attaches the row view
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compatibility_sections, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterCompatibilitySectionsRecycler.ViewHolder holder, int position) {
            final int i_position = position;

            // Each element holds one section's self rows. Element 0 supplies the section name and
            // id, so every section needs at least one self row, or get(0) throws
            // IndexOutOfBoundsException.
            final ArrayList arrayListCompareProfileSelf = arrayListsCompatibilitySections.get(position);
            holder.txtView_SectionName.setText(((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionName());


            // Percentages are shown only when this row's section id matches the entry in
            // arrayList_Sections at the same index. That holds when both lists were built in the
            // same order, as the fetch does.
            if (((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionId()
                    .equals(arrayList_Sections.get(position).getSectionId())) {

                ArrayList<String> arrayPercentageProfile1 = arrayList_Sections.get(position).getArrayPercentageProfile1();
                int profile1Match = 0, profile1Total = 0;
                String profile1percent = "", profile1Percentinteger = "";
                // A value of "0" is left out of both the sum and the count. For "90", "0" and
                // "45", profile1Total is 2 and profile1Match is 135, so integer division gives 67,
                // shown as "67%". Each value must be a whole number for Integer.parseInt.
                for (int k = 0; k < arrayPercentageProfile1.size(); k++) {
                    if (!arrayPercentageProfile1.get(k).equalsIgnoreCase("0")) {
                        profile1Total = profile1Total + 1;
                        profile1Match = profile1Match + Integer.parseInt(arrayPercentageProfile1.get(k));
                    }
                }
                if (profile1Total > 0) {
                    int val1 = profile1Match / profile1Total;
                    profile1percent = val1 + "%";
                    profile1Percentinteger = val1 + "";
                }

                System.out.println("profile1percent = " + profile1percent);
                System.out.println("arrayListsCompatibilitySections.size = " + arrayListsCompatibilitySections.size());
                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);

                // Stores the bare number, or "" when the section had only zeros, so that
                // compatibilitySummaryProfile1 can test it for blank and sort by it.
                SectionNamePercentage sectionPercentage1 = new SectionNamePercentage(((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionId(), holder.txtView_SectionName.getText().toString(), profile1Percentinteger);
                arrayListProf1Percent.add(sectionPercentage1);


                System.out.println("profile1percent = " + profile1percent);

                // Reaching the last position is taken as every section having been bound, so the
                // profile 1 summary is built at that point.
                if (i_position == arrayListsCompatibilitySections.size() - 1) {
                    System.out.println("position===>" + i_position);
                    System.out.println("arrayListsCompatibilitySections.size = " + (arrayListsCompatibilitySections.size() - 1));

                    System.out.println("compatibilitySummaryProfile1 call");
                    compatibilitySummaryProfile1();
                }
                // With one compared profile the second percentage column is hidden and no profile
                // 2 value is computed.
                if (arrayList_CompatibleProfile.size() == 1) {
                    holder.linearLayout_PercentageCompareProfile2.setVisibility(View.GONE);

                } else {


                    // Same truncated average for the second profile. Nothing is recorded here for
                    // the profile 2 summary.
                    ArrayList<String> arrayPercentageProfile2 = arrayList_Sections.get(position).getArrayPercentageProfile2();
                    int profile2Match = 0, profile2Total = 0;
                    String profile2percent = "";
                    for (int k = 0; k < arrayPercentageProfile2.size(); k++) {
                        if (!arrayPercentageProfile2.get(k).equalsIgnoreCase("0")) {
                            profile2Total = profile2Total + 1;
                            profile2Match = profile2Match + Integer.parseInt(arrayPercentageProfile2.get(k));
                        }
                    }
                    if (profile2Total > 0) {
                        int val2 = profile2Match / profile2Total;
                        profile2percent = val2 + "%";
                    }
                    System.out.println("profile2percent = " + profile2percent);
                    holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
                }


            }

        }

        /**
         * Looks up the row's views once for each inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            FontTextView txtView_SectionName, txtView_SecPercentageCompareProfile1, txtView_SecPercentageCompareProfile2;
            LinearLayout linearLayout_PercentageCompareProfile1, linearLayout_PercentageCompareProfile2;

            public ViewHolder(View itemView) {
                super(itemView);

                txtView_SectionName = itemView.findViewById(R.id.txtView_SectionName);
                txtView_SecPercentageCompareProfile1 = itemView.findViewById(R.id.txtView_SecPercentageCompareProfile1);
                txtView_SecPercentageCompareProfile2 = itemView.findViewById(R.id.txtView_SecPercentageCompareProfile2);
                linearLayout_PercentageCompareProfile1 = itemView.findViewById(R.id.linearLayout_PercentageCompareProfile1);
                linearLayout_PercentageCompareProfile2 = itemView.findViewById(R.id.linearLayout_PercentageCompareProfile2);
            }
        }
    }


    /**
     * Adapter set on listView_CompatibilitySections once the comparison data is parsed. It shows
     * each section's name and per-profile percentages; showHeaddersTextFields computes the figures
     * the summaries use.
     */
    protected class AdapterCompatibilitySections extends BaseAdapter {
        Context context;
        ArrayList<ArrayList> arrayListsCompatibilitySections;
        LayoutInflater layoutInflater;

        /**
         * Keeps the list by reference. A later GetDatingSavedSearchList clears
         * arrayList_CompareProfileSelf in its constructor, and that also empties the data this
         * adapter shows.
         */
        public AdapterCompatibilitySections(Context context, ArrayList<ArrayList> arrayListsCompatibilitySections) {
            this.arrayListsCompatibilitySections = arrayListsCompatibilitySections;
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return arrayListsCompatibilitySections.size();
        }

        /**
         * Returns the position itself rather than a section; the tap handler works from the
         * position directly.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a new row from item_compatibility_sections on each call and fills it from the
         * section at index i.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            System.out.println("getView call");
            Holder holder = new Holder();
            View row = layoutInflater.inflate(R.layout.item_compatibility_sections, null);
            holder.txtView_SectionName = row.findViewById(R.id.txtView_SectionName);
            holder.txtView_SecPercentageCompareProfile1 = row.findViewById(R.id.txtView_SecPercentageCompareProfile1);
            holder.txtView_SecPercentageCompareProfile2 = row.findViewById(R.id.txtView_SecPercentageCompareProfile2);
            holder.linearLayout_PercentageCompareProfile1 = row.findViewById(R.id.linearLayout_PercentageCompareProfile1);
            holder.linearLayout_PercentageCompareProfile2 = row.findViewById(R.id.linearLayout_PercentageCompareProfile2);


            // Element 0 of the section's self rows gives the name and the id, so an empty section
            // list would throw here.
            final ArrayList arrayListCompareProfileSelf = arrayListsCompatibilitySections.get(i);
            holder.txtView_SectionName.setText(((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionName());


            // The same index check as in the RecyclerView form; when it fails, only the section
            // name is shown.
            if (((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionId()
                    .equals(arrayList_Sections.get(i).getSectionId())) {

                ArrayList<String> arrayPercentageProfile1 = arrayList_Sections.get(i).getArrayPercentageProfile1();
                int profile1Match = 0, profile1Total = 0;
                String profile1percent = "", profile1Percentinteger = "";
                // Truncated average of the non-zero values: "40", "60", "0" and "0" give 100 / 2 =
                // 50, shown as "50%". With only zeros the text stays empty.
                for (int k = 0; k < arrayPercentageProfile1.size(); k++) {
                    if (!arrayPercentageProfile1.get(k).equalsIgnoreCase("0")) {
                        profile1Total = profile1Total + 1;
                        profile1Match = profile1Match + Integer.parseInt(arrayPercentageProfile1.get(k));
                    }
                }
                if (profile1Total > 0) {
                    int val1 = profile1Match / profile1Total;
                    profile1percent = val1 + "%";
                    profile1Percentinteger = val1 + "";
                }

                System.out.println("profile1percent = " + profile1percent);
                System.out.println("arrayListsCompatibilitySections.size = " + arrayListsCompatibilitySections.size());
                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);


                // When a single compatible profile came back, the second column is hidden.
                if (arrayList_CompatibleProfile.size() == 1) {
                    holder.linearLayout_PercentageCompareProfile2.setVisibility(View.GONE);

                } else {


                    // Same calculation for the second profile, shown in its own column.
                    ArrayList<String> arrayPercentageProfile2 = arrayList_Sections.get(i).getArrayPercentageProfile2();
                    int profile2Match = 0, profile2Total = 0;
                    String profile2percent = "";
                    for (int k = 0; k < arrayPercentageProfile2.size(); k++) {
                        if (!arrayPercentageProfile2.get(k).equalsIgnoreCase("0")) {
                            profile2Total = profile2Total + 1;
                            profile2Match = profile2Match + Integer.parseInt(arrayPercentageProfile2.get(k));
                        }
                    }
                    if (profile2Total > 0) {
                        int val2 = profile2Match / profile2Total;
                        profile2percent = val2 + "%";
                    }
                    System.out.println("profile2percent = " + profile2percent);
                    holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
                }


            }


            return row;
        }

        /**
         * A plain container for the row's views; it is not stored as a tag on the row.
         */
        class Holder {
            FontTextView txtView_SectionName, txtView_SecPercentageCompareProfile1, txtView_SecPercentageCompareProfile2,
                    txtView_PleaseTell, txtView_YouMatchProfile1, txtView_SendMessage, txtView_YouMatchProfile2, txtView_ChatProfile1, txtView_ChatProfile2;
            LinearLayout linearLayout_PercentageCompareProfile1, linearLayout_PercentageCompareProfile2;
        }
    }

    /**
     * Builds the profile 1 summary from arrayListProf1Percent. When a section lacks a percentage
     * it shows a prompt to ask the other person to fill up the sections, then a match line and a
     * chat-or-connect line naming up to three sections with the lowest percentages. It reads
     * txtView_CompareProfile1Percentage, so that text must be set first.
     */
    private void compatibilitySummaryProfile1() {
        System.out.println("arrayListProf1Percent.size === > " + arrayListProf1Percent.size());

        String sec_percentage  = "";
        // Stops at the first blank percentage. Afterwards sec_percentage is "" when some section
        // had none or when the list is empty, and otherwise holds the last entry's number. For
        // "70", "" and "40" the loop stops on the second entry.
        for (int k = 0; k < arrayListProf1Percent.size(); k++) {
            sec_percentage = arrayListProf1Percent.get(k).getSectionPercentage();
            if (sec_percentage.equals("")) {
                break;
            }

        }


        System.out.println("compatibilitySummaryProfile1 sec_percentage ===> " + sec_percentage);
        // Any blank section shows the please-tell text together with a button whose action depends
        // on chat permission.
        if (sec_percentage.equals("")) {
            txtView_PleaseTell.setVisibility(View.VISIBLE);
            txtView_SendMessage.setVisibility(View.VISIBLE);
            // profileName1 is set only when the full name may be shown; otherwise the text in the
            // name view, the serial number, names the person instead.
            if (!profileName1.equals("")) {
                txtView_PleaseTell.setText("Please tell " + profileName1 + " to fill up all compatibility sections.");

                // When chatting is allowed, the button opens the conversation; otherwise it offers
                // a connect request.
                if (chatStatusProfile1.equalsIgnoreCase("True")) {
                    txtView_SendMessage.setText("Send Message");

                    txtView_SendMessage.setOnClickListener(openChat(CompareProfileId1, dpUrlProfile1, txtView_CompareProfile1Name));
                } else {
                    txtView_SendMessage.setText("Connect");

                    // A confirmed request runs AddRemoveFavourite with the add and show flags set
                    // to "1" for this profile. Its success restarts this screen.
                    txtView_SendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new AddRemoveFavourite("1", CompareProfileId1, "1","").execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                }
            } else {


                // Same button setup as above, with the person named by the text in the name view.
                txtView_PleaseTell.setText("Please tell " + txtView_CompareProfile1Name.getText().toString() + " to fill up all compatibility sections.");
                if (chatStatusProfile1.equalsIgnoreCase("True")) {
                    txtView_SendMessage.setText("Send Message");
                    txtView_SendMessage.setOnClickListener(openChat(CompareProfileId1, dpUrlProfile1, txtView_CompareProfile1Name));
                } else {
                    txtView_SendMessage.setText("Connect");
                    txtView_SendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new AddRemoveFavourite("1", CompareProfileId1, "1","").execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                }

            }
        } else {


            System.out.println("else  sec_percentage ===> " + sec_percentage);
            // Every section has a percentage, so the prompt and its button stay hidden.
            txtView_PleaseTell.setVisibility(View.GONE);
            txtView_SendMessage.setVisibility(View.GONE);

        }

        System.out.println("-----------1");

        ArrayList<SectionNamePercentage> arr_percentProfile1 = new ArrayList<>();
        // Only entries with a number are ranked, because a blank value would make Integer.valueOf
        // throw in the comparator.
        for (int k = 0; k < arrayListProf1Percent.size(); k++) {
            String sec_percentage1 = arrayListProf1Percent.get(k).getSectionPercentage();
            System.out.println("sec_percentage == >" + sec_percentage1);
            if (!sec_percentage1.equals("")) {

                arr_percentProfile1.add(arrayListProf1Percent.get(k));


            }
        }
        System.out.println("-----------2");

        System.out.println("arr_percentProfile1.size() == >" + arr_percentProfile1.size());
        System.out.println("arrayListProf1Percent.size() == >" + arrayListProf1Percent.size());


        Collections.sort(arr_percentProfile1, new Comparator<SectionNamePercentage>() {
            @Override
            public int compare(SectionNamePercentage s1, SectionNamePercentage s2) {
                // Percentages are compared as numbers, lowest first: "9" sorts before "80", and
                // "100" last. Sections with a blank percentage were filtered out above, so every
                // value compared here is a whole number.
                return Integer.valueOf(s1.getSectionPercentage()).compareTo(Integer.valueOf(s2.getSectionPercentage()));
            }
        });

        for (int i = 0; i < arr_percentProfile1.size(); i++) {
            System.out.println("array sorted ascending order ====> " + arr_percentProfile1.get(i).getSectionPercentage().toString());

        }

        System.out.println("-----------3");
        System.out.println("Ascending Order:");

        String finalStringSections = "";
        // Takes the first three entries after sorting, which are the three lowest percentages. For
        // sections A 80, B 45, C 60 and D 90 the result is "B, C, A". The k == 0 branch and the
        // empty check both only keep a comma from starting the text.
        for (int k = 0; k < arr_percentProfile1.size(); k++) {
            if (k < 3) {
                // A section named "More About You" is renamed to name the other person.
                // setSectionName changes the same object held in arrayListProf1Percent, so the new
                // name remains on that entry.
                if (arr_percentProfile1.get(k).getSectionName().equalsIgnoreCase("More About You")) {

                    if (!profileName1.equals("")) {
                        arr_percentProfile1.get(k).setSectionName("More About " + profileName1);
                    } else {
                        arr_percentProfile1.get(k).setSectionName("More About " + txtView_CompareProfile1Name.getText().toString());

                    }
                }

                if (k == 0) {

                    finalStringSections = finalStringSections + arr_percentProfile1.get(k).getSectionName();
                } else {
                    if (finalStringSections.equals("")) {
                        finalStringSections = finalStringSections + arr_percentProfile1.get(k).getSectionName();

                    } else {
                        finalStringSections = finalStringSections + ", " + arr_percentProfile1.get(k).getSectionName();
                    }
                }
            }


        }
        System.out.println("final sections = " + finalStringSections);

        // The match and chat lines are shown whether or not any section had a percentage.
        txtView_YouMatchProfile1.setVisibility(View.VISIBLE);
        txtView_ChatProfile1.setVisibility(View.VISIBLE);
        if (!profileName1.equals("")) {

            // The overall text carries its own "%" sign and gives a line such as "You and Name
            // match 65%". A blank overall percentage becomes a bare "0" with no sign.
            String percentage = txtView_CompareProfile1Percentage.getText().toString();
            if (percentage.equals("")) {
                percentage = "0";
            }
            txtView_YouMatchProfile1.setText("You and " + profileName1 + " match " + percentage);


            // Chat permission chooses between opening the chat and asking for a connect request.
            // When no section was ranked, the person's own name fills the explore-more slot.
            if (chatStatusProfile1.equalsIgnoreCase("True")) {

                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile1.setText("Chat with " + profileName1 + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile1.setText("Chat with " + profileName1 + " and explore more about " + profileName1);
                }
                txtView_ChatProfile1.setOnClickListener(openChat(CompareProfileId1, dpUrlProfile1, txtView_CompareProfile1Name));
            } else {
                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile1.setText("Connect with " + profileName1 + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile1.setText("Connect with " + profileName1 + " and explore more about " + profileName1);
                }


                // Asks for confirmation before sending the connect request for profile 1.
                txtView_ChatProfile1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                        builder.setMessage("Do you want to add this profile to My Choice?");
                        builder.setTitle("Alert");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new AddRemoveFavourite("1", CompareProfileId1, "1","").execute();

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            }

        } else {

            // Same match line and chat-or-connect line, with the person named by the text in the
            // name view, because profileName1 is empty.
            String percentage = txtView_CompareProfile1Percentage.getText().toString();
            if (percentage.equals("")) {
                percentage = "0";
            }
            txtView_YouMatchProfile1.setText("You and " + txtView_CompareProfile1Name.getText().toString() + " match " + percentage);
            if (chatStatusProfile1.equalsIgnoreCase("True")) {

                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile1.setText("Chat with " + txtView_CompareProfile1Name.getText().toString() + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile1.setText("Chat with " + txtView_CompareProfile1Name.getText().toString() + " and explore more about " + txtView_CompareProfile1Name.getText().toString());
                }
                txtView_ChatProfile1.setOnClickListener(openChat(CompareProfileId1, dpUrlProfile1, txtView_CompareProfile1Name));
            } else {
                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile1.setText("Connect with " + txtView_CompareProfile1Name.getText().toString() + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile1.setText("Connect with " + txtView_CompareProfile1Name.getText().toString() + " and explore more about " + txtView_CompareProfile1Name.getText().toString());
                }

                // Asks for confirmation before the connect request, as in the named branch above.
                txtView_ChatProfile1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                        builder.setMessage("Do you want to add this profile to My Choice?");
                        builder.setTitle("Alert");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new AddRemoveFavourite("1", CompareProfileId1, "1","").execute();

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            }

        }
    }

    /**
     * Profile 2 counterpart of compatibilitySummaryProfile1. It reads arrayListProf2Percent,
     * profileName2, chatStatusProfile2 and the profile 2 views. showHeaddersTextFields calls it
     * only when two compatible profiles came back.
     */
    private void compatibilitySummaryProfile2() {
        System.out.println("arrayListProf2Percent.size === > " + arrayListProf2Percent.size());
        String sec_percentage  = "";
        // As for profile 1, sec_percentage ends as "" when any section is blank or the list is
        // empty.
        for (int k = 0; k < arrayListProf2Percent.size(); k++) {
            sec_percentage = arrayListProf2Percent.get(k).getSectionPercentage();
            if (sec_percentage.equals("")) {
                break;
            }

        }

        System.out.println("compatibilitySummaryProfile2 sec_percentage ===> " + sec_percentage);
        // A blank section shows the please-tell text and its button for the second profile.
        if (sec_percentage.equals("")) {
            txtView_PleaseTellProfile2.setVisibility(View.VISIBLE);
            txtView_SendMessageProfile2.setVisibility(View.VISIBLE);

            // profileName2 is filled only when the full name may be shown; otherwise the name
            // view's text is used.
            if (!profileName2.equals("")) {
                txtView_PleaseTellProfile2.setText("Please tell " + profileName2 + " to fill up all compatibility sections.");

                if (chatStatusProfile2.equalsIgnoreCase("True")) {
                    txtView_SendMessageProfile2.setText("Send Message");

                    txtView_SendMessageProfile2.setOnClickListener(openChat(CompareProfileId2, dpUrlProfile2, txtView_CompareProfile2Name));
                } else {
                    txtView_SendMessageProfile2.setText("Connect");

                    // A confirmed request runs AddRemoveFavourite for the second profile with both
                    // flags set to "1".
                    txtView_SendMessageProfile2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new AddRemoveFavourite("1", CompareProfileId2, "1","").execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                }
            } else {


                // Same setup, with the person named by the text in the profile 2 name view.
                txtView_PleaseTellProfile2.setText("Please tell " + txtView_CompareProfile2Name.getText().toString() + " to fill up all compatibility sections.");
                if (chatStatusProfile2.equalsIgnoreCase("True")) {
                    txtView_SendMessageProfile2.setText("Send Message");
                    txtView_SendMessageProfile2.setOnClickListener(openChat(CompareProfileId2, dpUrlProfile2, txtView_CompareProfile2Name));
                } else {
                    txtView_SendMessageProfile2.setText("Connect");
                    txtView_SendMessageProfile2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new AddRemoveFavourite("1", CompareProfileId2, "1","").execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                }

            }
        } else {

            System.out.println("else  profile2 sec_percentage ===> " + sec_percentage);
            // No blank sections, so the prompt and its button are hidden.
            txtView_PleaseTellProfile2.setVisibility(View.GONE);
            txtView_SendMessageProfile2.setVisibility(View.GONE);
        }

        System.out.println("-----------1");

        // arr_percentProfile1 here collects the non-blank entries of arrayListProf2Percent for
        // ranking, since blank ones cannot be parsed as numbers.
        ArrayList<SectionNamePercentage> arr_percentProfile1 = new ArrayList<>();
        for (int k = 0; k < arrayListProf2Percent.size(); k++) {
            String sec_percentage1 = arrayListProf2Percent.get(k).getSectionPercentage();
            System.out.println("profile2 sec_percentage == >" + sec_percentage1);
            if (!sec_percentage1.equals("")) {

                arr_percentProfile1.add(arrayListProf2Percent.get(k));


            }
        }
        System.out.println("-----------2");

        System.out.println("arr_percentProfile1.size() == >" + arr_percentProfile1.size());
        System.out.println("arrayListProf2Percent.size() == >" + arrayListProf2Percent.size());


        Collections.sort(arr_percentProfile1, new Comparator<SectionNamePercentage>() {
            @Override
            public int compare(SectionNamePercentage s1, SectionNamePercentage s2) {
                // Same numeric ordering as for profile 1, lowest first. Only sections with a
                // non-blank percentage reach this sort.
                return Integer.valueOf(s1.getSectionPercentage()).compareTo(Integer.valueOf(s2.getSectionPercentage()));
            }
        });

        for (int i = 0; i < arr_percentProfile1.size(); i++) {
            System.out.println("array sorted ascending order for profile 2 ====> " + arr_percentProfile1.get(i).getSectionPercentage().toString());

        }

        System.out.println("-----------3");
        System.out.println("Profile2 Ascending Order:");

        String finalStringSections = "";
        // The three lowest profile 2 percentages, joined by ", " in ascending order, just as for
        // profile 1.
        for (int k = 0; k < arr_percentProfile1.size(); k++) {
            if (k < 3) {
                // Renames "More About You" on the shared entry so the text names the second
                // person.
                if (arr_percentProfile1.get(k).getSectionName().equalsIgnoreCase("More About You")) {

                    if (!profileName2.equals("")) {
                        arr_percentProfile1.get(k).setSectionName("More About " + profileName2);
                    } else {
                        arr_percentProfile1.get(k).setSectionName("More About " + txtView_CompareProfile2Name.getText().toString());

                    }
                }

                if (k == 0) {

                    finalStringSections = finalStringSections + arr_percentProfile1.get(k).getSectionName();
                } else {
                    if (finalStringSections.equals("")) {
                        finalStringSections = finalStringSections + arr_percentProfile1.get(k).getSectionName();

                    } else {
                        finalStringSections = finalStringSections + ", " + arr_percentProfile1.get(k).getSectionName();
                    }
                }
            }


        }
        System.out.println("final sections = " + finalStringSections);

        // The match and chat lines for profile 2 are always shown once this method runs.
        txtView_YouMatchProfile2.setVisibility(View.VISIBLE);
        txtView_ChatProfile2.setVisibility(View.VISIBLE);
        if (!profileName2.equals("")) {

            // A blank overall percentage becomes "0"; otherwise the text already ends in "%".
            String percentage = txtView_CompareProfile2Percentage.getText().toString();
            if (percentage.equals("")) {
                percentage = "0";
            }
            txtView_YouMatchProfile2.setText("You and " + profileName2 + " match " + percentage);


            // Chat permission for profile 2 decides whether the line opens the chat or asks to
            // connect.
            if (chatStatusProfile2.equalsIgnoreCase("True")) {

                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile2.setText("Chat with " + profileName2 + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile2.setText("Chat with " + profileName2 + " and explore more about " + profileName2);
                }
                txtView_ChatProfile2.setOnClickListener(openChat(CompareProfileId2, dpUrlProfile2, txtView_CompareProfile2Name));
            } else {
                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile2.setText("Connect with " + profileName2 + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile2.setText("Connect with " + profileName2 + " and explore more about " + profileName2);
                }


                // Asks for confirmation before the connect request for profile 2.
                txtView_ChatProfile2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                        builder.setMessage("Do you want to add this profile to My Choice?");
                        builder.setTitle("Alert");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new AddRemoveFavourite("1", CompareProfileId2, "1","").execute();

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            }

        } else {

            // Fallback branch, naming the person by the profile 2 name view's text.
            String percentage = txtView_CompareProfile2Percentage.getText().toString();
            if (percentage.equals("")) {
                percentage = "0";
            }
            txtView_YouMatchProfile2.setText("You and " + txtView_CompareProfile2Name.getText().toString() + " match " + percentage);
            if (chatStatusProfile2.equalsIgnoreCase("True")) {

                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile2.setText("Chat with " + txtView_CompareProfile2Name.getText().toString() + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile2.setText("Chat with " + txtView_CompareProfile2Name.getText().toString() + " and explore more about " + txtView_CompareProfile2Name.getText().toString());
                }
                txtView_ChatProfile2.setOnClickListener(openChat(CompareProfileId2, dpUrlProfile2, txtView_CompareProfile2Name));
            } else {
                if (!finalStringSections.equals("")) {
                    txtView_ChatProfile2.setText("Connect with " + txtView_CompareProfile2Name.getText().toString() + " and explore more about " + finalStringSections);
                } else {
                    txtView_ChatProfile2.setText("Connect with " + txtView_CompareProfile2Name.getText().toString() + " and explore more about " + txtView_CompareProfile2Name.getText().toString());
                }

                // Asks for confirmation before the connect request, as above.
                txtView_ChatProfile2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(ActivityCompatibilityComparisonNew.this);

                        builder.setMessage("Do you want to add this profile to My Choice?");
                        builder.setTitle("Alert");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new AddRemoveFavourite("1", CompareProfileId2, "1","").execute();

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            }

        }
    }

    /**
     * Opens the conversation with a compared profile, for its Send Message and Chat links: an
     * unread count of "0" and no pin. dpUrl is still null when the profile has no thumbnail.
     */
    private View.OnClickListener openChat(final String profileId, final String dpUrl, final FontTextView nameView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read from the view when the link is tapped, so it matches what the
                // view shows at that moment. The four trailing fields are passed as empty strings.
                ContactsForLanding person = new ContactsForLanding(profileId, dpUrl, nameView.getText().toString(), "", "", "", "");
                Intent intent = new Intent(ActivityCompatibilityComparisonNew.this, ActivityIndividualMessage.class);
                intent.putExtra("MyChats", person);
                intent.putExtra("UnReadCount", "0");
                intent.putExtra("showpin", "false");
                startActivity(intent);
            }
        };
    }

    /**
     * Fetches the comparison with the compatibilitycompare action for both ids and turns it into
     * the section lists, the names, the pictures and the percentages. It is the last step of the
     * loading chain and is started from a chat-status task's onPostExecute.
     */
    private class GetDatingSavedSearchList extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        ProgressDialog pDialog;
        String getStatus = "";

        /**
         * Runs on the thread that creates the task, the main thread at every call shown, and
         * empties the shared lists so that a repeated fetch does not add to old rows.
         */
        public GetDatingSavedSearchList() {
            if (arrayList_CompareProfile_Self_Habbits != null) {
                arrayList_CompareProfile_Self_Habbits.clear();
            }
            if (arrayList_CompareProfile_Self_MoreAboutYou != null) {
                arrayList_CompareProfile_Self_MoreAboutYou.clear();
            }
            if (arrayList_CompareProfile_Self_Nature != null) {
                arrayList_CompareProfile_Self_Nature.clear();
            }
            if (arrayList_CompareProfile_Self_Views != null) {
                arrayList_CompareProfile_Self_Views.clear();
            }
            if (arrayList_CompareProfile_Self_YourFeelings != null) {
                arrayList_CompareProfile_Self_YourFeelings.clear();
            }
            if (arrayList_CompareProfile_Self_YourInterests != null) {
                arrayList_CompareProfile_Self_YourInterests.clear();
            }
            if (arrayList_CompareProfile1_Habbits != null) {
                arrayList_CompareProfile1_Habbits.clear();
            }
            if (arrayList_CompareProfile1_MoreAboutYou != null) {
                arrayList_CompareProfile1_MoreAboutYou.clear();
            }
            if (arrayList_CompareProfile1_Nature != null) {
                arrayList_CompareProfile1_Nature.clear();
            }
            if (arrayList_CompareProfile1_Views != null) {
                arrayList_CompareProfile1_Views.clear();
            }
            if (arrayList_CompareProfile1_YourFeelings != null) {
                arrayList_CompareProfile1_YourFeelings.clear();
            }
            if (arrayList_CompareProfile1_YourInterests != null) {
                arrayList_CompareProfile1_YourInterests.clear();
            }
            if (arrayList_CompareProfile2_Habbits != null) {
                arrayList_CompareProfile2_Habbits.clear();
            }
            if (arrayList_CompareProfile2_MoreAboutYou != null) {
                arrayList_CompareProfile2_MoreAboutYou.clear();
            }
            if (arrayList_CompareProfile2_Nature != null) {
                arrayList_CompareProfile2_Nature.clear();
            }
            if (arrayList_CompareProfile2_Views != null) {
                arrayList_CompareProfile2_Views.clear();
            }
            if (arrayList_CompareProfile2_YourFeelings != null) {
                arrayList_CompareProfile2_YourFeelings.clear();
            }
            if (arrayList_CompareProfile2_YourInterests != null) {
                arrayList_CompareProfile2_YourInterests.clear();
            }
            if (arrayList_CompatibleProfile != null) {
                arrayList_CompatibleProfile.clear();
            }
            if (arrayList_CompareProfileSelf != null) {
                arrayList_CompareProfileSelf.clear();
            }
            if (arrayList_CompareProfile1 != null) {
                arrayList_CompareProfile1.clear();
            }
            if (arrayList_CompareProfile2 != null) {
                arrayList_CompareProfile2.clear();
            }
            if (arrayAnswerSelf != null) {
                arrayAnswerSelf.clear();
            }
            if (arrayAnswerCompareProfile1 != null) {
                arrayAnswerCompareProfile1.clear();
            }
            if (arrayAnswerCompareProfile2 != null) {
                arrayAnswerCompareProfile2.clear();
            }
            if (arrayList_Sections != null) {
                arrayList_Sections.clear();
            }

        }

        /**
         * A non-cancelable progress dialog covers the screen until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pDialog = new ProgressDialog(ActivityCompatibilityComparisonNew.this);
            // Set progressdialog message
            pDialog.setMessage("Please Wait..");
            pDialog.setCancelable(false);
            // Show progressdialog
            if (!pDialog.isShowing())
                pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The form body is sent as it is, without URL-encoding the values. writeBytes keeps
            // only the low byte of each char, so the ids and constants are expected to be plain
            // ASCII.
            String UrlParameters = "Action=compatibilitycompare&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&CompareProfileId1=" + CompareProfileId1 + "&CompareProfileId2=" + CompareProfileId2;
            System.out.println("Action compatibilitycompare UrlParameters=== " + UrlParameters);

            String data = "";
            try {

                URL url = new URL(Constant.newUrl);
                HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
                urlcon.setRequestMethod("POST");
                urlcon.setDoOutput(true);
                DataOutputStream outputStream = new DataOutputStream(urlcon.getOutputStream());
                outputStream.writeBytes(UrlParameters);
                outputStream.flush();
                outputStream.close();

                int serverResponseCode = urlcon.getResponseCode();
                // Only an HTTP 200 response is read. Otherwise getStatus stays "" and
                // onPostExecute just dismisses the dialog.
                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    InputStream input = urlcon.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder buffer = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators, which leaves the JSON text valid.
                        buffer.append(line);
                    }
                    reader.close();

                    data = buffer.toString();

                    jsonObject = new JSONObject(data);

                    System.out.println("compatibilitycompare Response ===" + data);


                    // getString throws JSONException when "status" is missing; the exception is
                    // printed and getStatus stays "".
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                }
                urlcon.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Parsing happens here, on the main thread, because it writes the activity's lists and
            // views.
            if (getStatus.equalsIgnoreCase("true")) {
                try {

                    JSONObject data = jsonObject.getJSONObject("data");

                    // Sections are read first so that every later row can be filed under its
                    // section. The order of dtSectionData sets the order of every per-section list
                    // and of the rows in the section list.
                    JSONArray dtSectionData = data.getJSONArray("dtSectionData");
                    for (int i = 0; i < dtSectionData.length(); i++) {
                        JSONObject d = dtSectionData.getJSONObject(i);

                        String SectionId = d.getString("SectionId");
                        String SectionName = d.getString("SectionName");
                        String SectionNameNative = d.getString("SectionNameNative");

                        // Each Section starts with empty lists for the self, profile 1 and profile
                        // 2 rows and for the two percentage lists.
                        Section section = new Section
                                (SectionId, SectionName, SectionNameNative,
                                        new ArrayList<CompareProfile>(), new ArrayList<CompareProfile>(),
                                        new ArrayList<CompareProfile>(), new ArrayList<String>(), new ArrayList<String>());

                        arrayList_Sections.add(section);

                    }

                    JSONArray dtPersonalData = data.getJSONArray("dtPersonalData");
                    for (int j = 0; j < dtPersonalData.length(); j++) {
                        JSONObject d1 = dtPersonalData.getJSONObject(j);

                        String SectionId = d1.getString("SectionId");
                        String SectionName = d1.getString("SectionName");
                        String SectionNameNative = d1.getString("SectionNameNative");
                        String SectionDisplaySequence = d1.getString("SectionDisplaySequence");
                        String QuestionId = d1.getString("QuestionId");
                        String AnswerTypeId = d1.getString("AnswerTypeId");
                        String QuestionName = d1.getString("QuestionName");
                        String QuestionNameNative = d1.getString("QuestionNameNative");
                        String QuestionDisplaySequence = d1.getString("QuestionDisplaySequence");
                        String AnswerPrompt = d1.getString("AnswerPrompt");
                        String PromptType = d1.getString("PromptType");
                        String Answer = d1.getString("Answer");

                        // PromptType "1" rows are counted in totalQuestionCount and their answers
                        // kept in arrayAnswerSelf.
                        if (PromptType.equals("1")) {
                            totalQuestionCount = totalQuestionCount + 1;
                            arrayAnswerSelf.add(Answer);
                        }

                        CompareProfile compareProfile = new CompareProfile(SectionId, SectionName,
                                SectionNameNative, SectionDisplaySequence,
                                QuestionId, AnswerTypeId, QuestionName,
                                QuestionNameNative, QuestionDisplaySequence,
                                AnswerPrompt, PromptType, Answer, "");
                        // A row goes to the first section with the same id. A row whose section id
                        // is missing from dtSectionData is dropped.
                        for (int k = 0; k < arrayList_Sections.size(); k++) {
                            if (arrayList_Sections.get(k).getSectionId().equals(SectionId)) {
                                arrayList_Sections.get(k).getArrayListCompareProfileSelf().add(compareProfile);
                                break;
                            }

                        }

                    }

                    // With no sections, get(0) throws IndexOutOfBoundsException, which is not a
                    // JSONException and is not caught by this try.
                    System.out.println("get array list compare size = " + arrayList_Sections.get(0).getArrayListCompareProfileSelf().size());
                    // Adds each section's self list in section order, so index i of
                    // arrayList_CompareProfileSelf matches index i of arrayList_Sections.
                    for (int k = 0; k < arrayList_Sections.size(); k++) {
                        ArrayList<CompareProfile> arrayCompareProfile = new ArrayList<CompareProfile>();
                        arrayCompareProfile = arrayList_Sections.get(k).getArrayListCompareProfileSelf();
                        System.out.println("arrayCompareProfile size = " + arrayCompareProfile.size());

                        arrayList_CompareProfileSelf.add(arrayCompareProfile);
                    }

                    System.out.println("arrayList_CompareProfileSelf list size = " + arrayList_CompareProfileSelf.get(0).size());


                    //for compare profile 1 start from here
                    JSONArray dtData1 = data.getJSONArray("dtData1");
                    for (int m = 0; m < dtData1.length(); m++) {
                        JSONObject data1 = dtData1.getJSONObject(m);

                        String SectionId = data1.getString("SectionId");
                        String SectionName = data1.getString("SectionName");
                        String SectionNameNative = data1.getString("SectionNameNative");
                        String SectionDisplaySequence = data1.getString("SectionDisplaySequence");
                        String QuestionId = data1.getString("QuestionId");
                        String AnswerTypeId = data1.getString("AnswerTypeId");
                        String QuestionName = data1.getString("QuestionName");
                        String QuestionNameNative = data1.getString("QuestionNameNative");
                        String QuestionDisplaySequence = data1.getString("QuestionDisplaySequence");
                        String AnswerPrompt = data1.getString("AnswerPrompt");
                        String PromptType = data1.getString("PromptType");
                        String Answer = data1.getString("Answer");
                        // Percentage is this question's match value for profile 1, kept as a
                        // string. The averages later parse it with Integer.parseInt, so it must be
                        // a whole number.
                        String Percentage = data1.getString("Percentage");

                        // PromptType "1" percentages feed the overall profile 1 figure.
                        if (PromptType.equals("1")) {
                            arrayAnswerCompareProfile1.add(Percentage);
                        }
                        CompareProfile compareProfile = new CompareProfile(SectionId, SectionName,
                                SectionNameNative, SectionDisplaySequence,
                                QuestionId, AnswerTypeId, QuestionName,
                                QuestionNameNative, QuestionDisplaySequence,
                                AnswerPrompt, PromptType, Answer, Percentage);
                        for (int i = 0; i < arrayList_Sections.size(); i++) {
                            if (arrayList_Sections.get(i).getSectionId().equals(SectionId)) {
                                arrayList_Sections.get(i).getArrayListCompareProfile1().add(compareProfile);
                                // Every row's percentage, whatever its PromptType, also goes into
                                // its section's list for the section average.
                                arrayList_Sections.get(i).getArrayPercentageProfile1().add(Percentage);


                                // PromptType "1" rows are also added to
                                // arrayPercentageHabbitsCompareProfile1.
                                if (!PromptType.equals("1")) {

                                } else {
                                    arrayPercentageHabbitsCompareProfile1.add(Percentage);
                                }
                                break;

                            }
                        }
                    }

                    // Per-section profile 1 lists, in the same section order as the self lists.
                    for (int n = 0; n < arrayList_Sections.size(); n++) {
                        ArrayList<CompareProfile> arrayCompareProfile1 = new ArrayList<>();
                        arrayCompareProfile1 = arrayList_Sections.get(n).getArrayListCompareProfile1();
                        arrayList_CompareProfile1.add(arrayCompareProfile1);
                    }

                    // The second compared profile's rows are parsed and filed in the same way as
                    // dtData1.
                    JSONArray dtData2 = data.getJSONArray("dtData2");
                    for (int m = 0; m < dtData2.length(); m++) {
                        JSONObject data2 = dtData2.getJSONObject(m);

                        String SectionId = data2.getString("SectionId");
                        String SectionName = data2.getString("SectionName");
                        String SectionNameNative = data2.getString("SectionNameNative");
                        String SectionDisplaySequence = data2.getString("SectionDisplaySequence");
                        String QuestionId = data2.getString("QuestionId");
                        String AnswerTypeId = data2.getString("AnswerTypeId");
                        String QuestionName = data2.getString("QuestionName");
                        String QuestionNameNative = data2.getString("QuestionNameNative");
                        String QuestionDisplaySequence = data2.getString("QuestionDisplaySequence");
                        String AnswerPrompt = data2.getString("AnswerPrompt");
                        String PromptType = data2.getString("PromptType");
                        String Answer = data2.getString("Answer");
                        String Percentage = data2.getString("Percentage");

                        if (QuestionId.equals("17")) {
                            System.out.println("CompareProfile2 data2 Answer = " + Answer);
                        }
                        // PromptType "1" percentages feed the overall profile 2 figure.
                        if (PromptType.equals("1")) {
                            arrayAnswerCompareProfile2.add(Percentage);
                        }

                        CompareProfile compareProfile = new CompareProfile(SectionId, SectionName,
                                SectionNameNative, SectionDisplaySequence,
                                QuestionId, AnswerTypeId, QuestionName,
                                QuestionNameNative, QuestionDisplaySequence,
                                AnswerPrompt, PromptType, Answer, Percentage);
                        for (int i = 0; i < arrayList_Sections.size(); i++) {
                            if (arrayList_Sections.get(i).getSectionId().equals(SectionId)) {

                                arrayList_Sections.get(i).getArrayListCompareProfile2().add(compareProfile);
                                // Every profile 2 row's percentage goes into its section's list
                                // for the section average.
                                arrayList_Sections.get(i).getArrayPercentageProfile2().add(Percentage);

                                if (!PromptType.equals("1")) {

                                } else {
                                    arrayPercentageHabbitsCompareProfile2.add(Percentage);

                                }
                                break;
                            }
                        }

                    }

                    // Per-section profile 2 lists, in the same order, so index i still means the
                    // same section.
                    for (int n = 0; n < arrayList_Sections.size(); n++) {
                        ArrayList<CompareProfile> arrayCompareProfile2 = new ArrayList<>();
                        arrayCompareProfile2 = arrayList_Sections.get(n).getArrayListCompareProfile2();
                        arrayList_CompareProfile2.add(arrayCompareProfile2);
                    }
                    // Names and thumbnails for the compared profiles; index 0 is shown in the
                    // first column and index 1 in the second.
                    JSONArray dtCompatibleProfileBasicDetails = data.getJSONArray("dtCompatibleProfileBasicDetails");
                    for (int k = 0; k < dtCompatibleProfileBasicDetails.length(); k++) {
                        JSONObject compatibleProfileBasicDetails = dtCompatibleProfileBasicDetails.getJSONObject(k);

                        String ProfileId = compatibleProfileBasicDetails.getString("ProfileId");
                        String ThumbImage = compatibleProfileBasicDetails.getString("ThumbImage");
                        String FirstName = compatibleProfileBasicDetails.getString("FirstName");
                        String MiddleName = compatibleProfileBasicDetails.getString("MiddleName");
                        String LastName = compatibleProfileBasicDetails.getString("LastName");
                        String label = compatibleProfileBasicDetails.getString("label");
                        String ProfileSerialNumber = compatibleProfileBasicDetails.getString("ProfileSerialNumber");
                        String DatingProfileStatus = compatibleProfileBasicDetails.getString("DatingProfileStatus");

                        CompatibleProfile compatibleProfile = new CompatibleProfile(ProfileId, ThumbImage, FirstName,
                                MiddleName, LastName, label, ProfileSerialNumber, DatingProfileStatus);
                        arrayList_CompatibleProfile.add(compatibleProfile);

                    }

                    // A missing ProfilePhotoPath throws JSONException, which skips the rest of
                    // this layout work and goes to the catch below.
                    ProfilePhotoPath = data.getString("ProfilePhotoPath");

                    txtView_ProfileNameSelf.setText("You");
                    // Picasso loads the image in the background; the placeholder shows until it
                    // arrives and stays if loading fails.
                    if (!ProfilePhotoPath.equalsIgnoreCase("")) {
                        try {
                            Picasso.with(ActivityCompatibilityComparisonNew.this)
                                    .load(ProfilePhotoPath)
                                    .centerCrop()
                                    .fit()
                                    .placeholder(ContextCompat.getDrawable(ActivityCompatibilityComparisonNew.this, R.drawable.profile_pic))
                                    .error(ContextCompat.getDrawable(ActivityCompatibilityComparisonNew.this, R.drawable.profile_pic))
                                    .into(imgView_ProfilePicSelf);
                        } catch (Exception e) {

                            System.out.println("Picasso error " + e);
                        }
                    }


                    // With a single compatible profile, the whole second column and its percentage
                    // are hidden.
                    if (arrayList_CompatibleProfile.size() == 1) {
                        for (int k = 0; k < arrayList_CompatibleProfile.size(); k++) {
                            if (k == 0) {
                                linearLayout_CompareProfile2.setVisibility(View.GONE);
                                txtView_CompareProfile2Percentage.setVisibility(View.GONE);
                            } else {
                                linearLayout_CompareProfile2.setVisibility(View.GONE);
                                txtView_CompareProfile2Percentage.setVisibility(View.GONE);
                            }
                        }
                    }

                    for (int k = 0; k < arrayList_CompatibleProfile.size(); k++) {

                        if (k == 0) {
                            String displayName1 = "";

                            // A full name with serial number is shown only when
                            // Constant.MembershipType is "2" and the profile's DatingProfileStatus
                            // is "2", and then profileName1 takes the first name. Otherwise only
                            // the serial number is shown and profileName1 stays "".
                            if (Constant.MembershipType.equals("2")) {
                                if (arrayList_CompatibleProfile.get(k).getDatingProfileStatus().equalsIgnoreCase("2")) {
                                    profileName1 = arrayList_CompatibleProfile.get(k).getFirstName().toString();
                                    displayName1 = arrayList_CompatibleProfile.get(k).getFirstName() + " " + arrayList_CompatibleProfile.get(k).getLastName() + " (" + arrayList_CompatibleProfile.get(k).getProfileSerialNumber() + ")";
                                } else {
                                    displayName1 = arrayList_CompatibleProfile.get(k).getProfileSerialNumber();
                                }
                            } else {
                                displayName1 = arrayList_CompatibleProfile.get(k).getProfileSerialNumber();
                            }
                            txtView_CompareProfile1Name.setText(displayName1);


                            // The thumbnail path is joined to Constant.ImageURL to make the full
                            // URL, kept in dpUrlProfile1 for the chat screen.
                            if (!arrayList_CompatibleProfile.get(k).getThumbImage().equals("")) {
                                dpUrlProfile1 = arrayList_CompatibleProfile.get(k).getThumbImage().toString();
                                String p1 = Constant.ImageURL + "" + dpUrlProfile1;
                                dpUrlProfile1 = p1;
                                try {
                                    Picasso.with(ActivityCompatibilityComparisonNew.this)
                                            .load(dpUrlProfile1)
                                            .centerCrop()
                                            .fit()
                                            .placeholder(ContextCompat.getDrawable(ActivityCompatibilityComparisonNew.this, R.drawable.profile_pic))
                                            .error(ContextCompat.getDrawable(ActivityCompatibilityComparisonNew.this, R.drawable.profile_pic))
                                            .into(imgView_ProfilePicCompareProfile1);
                                } catch (Exception e) {

                                    System.out.println("Picasso error " + e);
                                }

                            }
                        } else if (k == 1) {
                            String displayName2 = "";

                            // Same naming rule for the second profile, filling profileName2 only
                            // when the full name may be shown.
                            if (Constant.MembershipType.equals("2")) {
                                if (arrayList_CompatibleProfile.get(k).getDatingProfileStatus().equalsIgnoreCase("2")) {
                                    profileName2 = arrayList_CompatibleProfile.get(k).getFirstName().toString();

                                    displayName2 = arrayList_CompatibleProfile.get(k).getFirstName() + " " + arrayList_CompatibleProfile.get(k).getLastName() + " (" + arrayList_CompatibleProfile.get(k).getProfileSerialNumber() + ")";
                                } else {
                                    displayName2 = arrayList_CompatibleProfile.get(k).getProfileSerialNumber();
                                }
                            } else {
                                displayName2 = arrayList_CompatibleProfile.get(k).getProfileSerialNumber();
                            }
                            txtView_CompareProfile2Name.setText(displayName2);

                            // Index 1 is the current element here, so the second profile's
                            // thumbnail URL lands in dpUrlProfile2.
                            if (!arrayList_CompatibleProfile.get(1).getThumbImage().equals("")) {
                                dpUrlProfile2 = arrayList_CompatibleProfile.get(1).getThumbImage().toString();
                                String p1 = Constant.ImageURL + "" + dpUrlProfile2;
                                dpUrlProfile2 = p1;
                                try {
                                    Picasso.with(ActivityCompatibilityComparisonNew.this)
                                            .load(dpUrlProfile2)
                                            .centerCrop()
                                            .fit()
                                            .placeholder(ContextCompat.getDrawable(ActivityCompatibilityComparisonNew.this, R.drawable.profile_pic))
                                            .error(ContextCompat.getDrawable(ActivityCompatibilityComparisonNew.this, R.drawable.profile_pic))
                                            .into(imgView_ProfilePicCompareProfile2);
                                } catch (Exception e) {

                                    System.out.println("Picasso error " + e);
                                }

                            }
                        }
                    }

                    // for setting compatibility matching
                    System.out.println("arrayList_CompareProfileSelf count ==> " + arrayList_CompareProfileSelf.size() + " arraylist_section count ==> " + arrayList_Sections.size());
                    // The adapter shows one row per section and holds arrayList_CompareProfileSelf
                    // by reference.
                    adapterCompatibilitySections = new AdapterCompatibilitySections(ActivityCompatibilityComparisonNew.this, arrayList_CompareProfileSelf);
                    listView_CompatibilitySections.setAdapter(adapterCompatibilitySections);


                    // Overall profile 1 percentage: the truncated average of the non-zero
                    // PromptType "1" percentages. For "80", "0" and "50" it is 130 / 2 = 65, shown
                    // as "65%". With none the text is set to "".
                    int profile1Match = 0, profile1Total = 0;
                    String profile1percent = "";
                    for (int k = 0; k < arrayAnswerCompareProfile1.size(); k++) {
                        if (!arrayAnswerCompareProfile1.get(k).equalsIgnoreCase("0")) {
                            profile1Total = profile1Total + 1;
                            profile1Match = profile1Match + Integer.parseInt(arrayAnswerCompareProfile1.get(k));
                        }
                    }
                    if (profile1Total > 0) {
                        int val = profile1Match / profile1Total;
                        profile1percent = val + "%";

                    }

                    // The same calculation over the second profile's PromptType "1" percentages.
                    int profile2Match = 0, profile2Total = 0;
                    String profile2percent = "";
                    for (int k = 0; k < arrayAnswerCompareProfile2.size(); k++) {
                        if (!arrayAnswerCompareProfile2.get(k).equalsIgnoreCase("0")) {
                            profile2Total = profile2Total + 1;
                            profile2Match = profile2Match + Integer.parseInt(arrayAnswerCompareProfile2.get(k));
                        }
                    }
                    if (profile2Total > 0) {
                        int val = profile2Match / profile2Total;
                        profile2percent = val + "%";
                    }
                    // Both texts are set before showHeaddersTextFields runs, because the summary
                    // methods read them back.
                    txtView_CompareProfile1Percentage.setText(profile1percent);
                    txtView_CompareProfile2Percentage.setText(profile2percent);
                    //here show all sections percentages
                    showHeaddersTextFields();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after parsing, whether or not a JSONException occurred.
                if (pDialog.isShowing()) {
                    // Dismiss the progressdialog
                    pDialog.dismiss();
                }
            } else {
                // With any status other than "true", including a failed request, the dialog closes
                // and no message is shown.
                if (pDialog.isShowing()) {
                    // Dismiss the progressdialog
                    pDialog.dismiss();
                }
            }
        }
    }

    /**
     * Computes each section's percentage for each profile into arrayListProf1Percent and
     * arrayListProf2Percent, and builds the summaries once the last section is reached. It appends
     * to those lists, and the summaries read whatever they hold at that moment.
     */
    private void showHeaddersTextFields() {
        for (int position = 0; position < arrayList_CompareProfileSelf.size(); position++) {

            ArrayList arrayListCompareProfileSelf = arrayList_CompareProfileSelf.get(position);


            // The same index check as the adapters. When it fails, nothing is recorded for that
            // section, and at the last position the summaries are not built at all.
            if (((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionId()
                    .equals(arrayList_Sections.get(position).getSectionId())) {

                ArrayList<String> arrayPercentageProfile1 = arrayList_Sections.get(position).getArrayPercentageProfile1();
                int profile1Match = 0, profile1Total = 0;
                String profile1percent = "", profile1Percentinteger = "";
                // Same truncated average of non-zero values: "100", "0" and "40" give 140 / 2 =
                // 70.
                for (int k = 0; k < arrayPercentageProfile1.size(); k++) {
                    if (!arrayPercentageProfile1.get(k).equalsIgnoreCase("0")) {
                        profile1Total = profile1Total + 1;
                        profile1Match = profile1Match + Integer.parseInt(arrayPercentageProfile1.get(k));
                    }
                }
                if (profile1Total > 0) {
                    int val1 = profile1Match / profile1Total;
                    profile1percent = val1 + "%";
                    // The bare number, or "" when the section had only zeros, is what the
                    // summaries test for blank and sort by.
                    profile1Percentinteger = val1 + "";
                }

                SectionNamePercentage sectionPercentage1 = new SectionNamePercentage(((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionId(), ((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionName(), profile1Percentinteger);
                arrayListProf1Percent.add(sectionPercentage1);


                // The profile 1 summary runs once, after the last section's profile 1 entry is
                // added and before that section's profile 2 entry, which it never reads.
                if (position == arrayList_CompareProfileSelf.size() - 1) {
                    System.out.println("i_position===>" + position);
                    System.out.println("arrayListsCompatibilitySections.size = " + (arrayList_CompareProfileSelf.size() - 1));

                    System.out.println("compatibilitySummaryProfile1 call");
                    compatibilitySummaryProfile1();
                }


                // With one compared profile, the profile 2 summary lines are hidden and no profile
                // 2 entries are recorded.
                if (arrayList_CompatibleProfile.size() == 1) {
                    txtView_YouMatchProfile2.setVisibility(View.GONE);
                    txtView_ChatProfile2.setVisibility(View.GONE);
                } else {


                    // Profile 2 section average, built the same way as for profile 1.
                    ArrayList<String> arrayPercentageProfile2 = arrayList_Sections.get(position).getArrayPercentageProfile2();
                    int profile2Match = 0, profile2Total = 0;
                    String profile2percent = "", profile2Percentinteger = "";
                    for (int k = 0; k < arrayPercentageProfile2.size(); k++) {
                        if (!arrayPercentageProfile2.get(k).equalsIgnoreCase("0")) {
                            profile2Total = profile2Total + 1;
                            profile2Match = profile2Match + Integer.parseInt(arrayPercentageProfile2.get(k));
                        }
                    }
                    if (profile2Total > 0) {
                        int val2 = profile2Match / profile2Total;
                        profile2percent = val2 + "%";
                        profile2Percentinteger = val2 + "";
                    }

                    SectionNamePercentage sectionPercentage2 = new SectionNamePercentage(((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionId(), ((CompareProfile) arrayListCompareProfileSelf.get(0)).getSectionName(), profile2Percentinteger);
                    // Profile 2 entries keep the same section id and name as the profile 1 entry
                    // at this position.
                    arrayListProf2Percent.add(sectionPercentage2);


                    // The profile 2 summary is built after the last profile 2 entry is in place.
                    if (position == arrayList_CompareProfileSelf.size() - 1) {
                        System.out.println("i_position profile2===>" + position);
                        System.out.println("arrayListsCompatibilitySections.size profile2 = " + (arrayList_CompareProfileSelf.size() - 1));

                        System.out.println("compatibilitySummaryProfile2 call");
                        compatibilitySummaryProfile2();
                    }


                }


            }

        }
    }

    /**
     * Asks the server whether chatting with the first compared profile is allowed, using the
     * ischatingallowed action. It stores the answer in chatStatusProfile1 and then starts the next
     * step of the loading chain.
     */
    class ChattingAllowedTaskProfile1 extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        JSONArray jsonArray;
        ProgressDialog pDialog;

        String getStatus = "";
        JSONObject data = null;

        String ProfileToViewProfileId = "";

        ChattingAllowedTaskProfile1(String ProfileToViewProfileId) {


            this.ProfileToViewProfileId = ProfileToViewProfileId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pDialog = new ProgressDialog(ActivityCompatibilityComparisonNew.this);
            // Set progressdialog message
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            // Show progressdialog
            if (!pDialog.isShowing())
                pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Same unencoded form body as the other requests, naming the profile to check.
            String UrlParameters = "Action=ischatingallowed&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&ChatWithProfileId="
                    + ProfileToViewProfileId;
            System.out.println("url params =" + UrlParameters);
            try {

                URL url = new URL(Constant.newUrl);
                HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
                urlcon.setRequestMethod("POST");
                urlcon.setDoOutput(true);
                DataOutputStream outputStream = new DataOutputStream(urlcon.getOutputStream());
                outputStream.writeBytes(UrlParameters);
                outputStream.flush();
                outputStream.close();


                int serverResponseCode = urlcon.getResponseCode();
                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    InputStream input = urlcon.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder buffer = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    reader.close();
                    String jsonString = buffer.toString();
                    System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString);

                    jsonObject = new JSONObject(jsonString);

                    // A missing "status" key throws here and leaves getStatus as "".
                    getStatus = jsonObject.getString("status");


                } else {
                    // doInBackground runs off the main thread, so the toast is posted to it.
                    ActivityCompatibilityComparisonNew.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityCompatibilityComparisonNew.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                urlcon.disconnect();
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing()) {
                // Dismiss the progressdialog
                pDialog.dismiss();
            }
            // Any failed request leaves getStatus as "", which shows "Something went wrong" and
            // ends the chain, so no comparison is loaded.
            if (getStatus != null) {
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        // IsChatingAllowed is kept as a string. A missing key throws
                        // JSONException, which is printed, and the chain stops at this point.
                        chatStatusProfile1 = jsonObject.getString("IsChatingAllowed");
                        System.out.println("chatStatusProfile1=====> " + chatStatusProfile1);

                        // The "0" set in onCreate for a single id skips the second chat-status
                        // request and goes straight to the comparison fetch.
                        if (!CompareProfileId2.equals("0")) {
                            if (network.isConnectedToInternet()) {
                                new ChattingAllowedTaskProfile2(CompareProfileId2).execute();
                            } else {
                                Toast.makeText(ActivityCompatibilityComparisonNew.this,
                                        "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (network.isConnectedToInternet()) {
                                new GetDatingSavedSearchList().execute();
                            } else {
                                Toast.makeText(ActivityCompatibilityComparisonNew.this,
                                        "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(ActivityCompatibilityComparisonNew.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Same request for the second compared profile. On success it stores chatStatusProfile2 and
     * starts the comparison fetch, so both chat states are known before the summaries are built.
     */
    class ChattingAllowedTaskProfile2 extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        JSONArray jsonArray;
        ProgressDialog pDialog;

        String getStatus = "";
        JSONObject data = null;

        String ProfileToViewProfileId = "";

        ChattingAllowedTaskProfile2(String ProfileToViewProfileId) {


            this.ProfileToViewProfileId = ProfileToViewProfileId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pDialog = new ProgressDialog(ActivityCompatibilityComparisonNew.this);
            // Set progressdialog message
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            // Show progressdialog
            if (!pDialog.isShowing())
                pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Same body as in the first task, naming the second profile.
            String UrlParameters = "Action=ischatingallowed&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&ChatWithProfileId="
                    + ProfileToViewProfileId;
            System.out.println("url params =" + UrlParameters);
            try {

                URL url = new URL(Constant.newUrl);
                HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
                urlcon.setRequestMethod("POST");
                urlcon.setDoOutput(true);
                DataOutputStream outputStream = new DataOutputStream(urlcon.getOutputStream());
                outputStream.writeBytes(UrlParameters);
                outputStream.flush();
                outputStream.close();


                int serverResponseCode = urlcon.getResponseCode();
                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    InputStream input = urlcon.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder buffer = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    reader.close();
                    String jsonString = buffer.toString();
                    System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString);

                    jsonObject = new JSONObject(jsonString);

                    getStatus = jsonObject.getString("status");


                } else {
                    // doInBackground runs off the main thread, so the toast is posted to it.
                    ActivityCompatibilityComparisonNew.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityCompatibilityComparisonNew.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                urlcon.disconnect();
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing()) {
                // Dismiss the progressdialog
                pDialog.dismiss();
            }
            if (getStatus != null) {
                // As in the first task, any status other than "true" shows a toast and the
                // comparison is never fetched.
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        // A missing IsChatingAllowed key is printed and the comparison fetch is
                        // not started.
                        chatStatusProfile2 = jsonObject.getString("IsChatingAllowed");


                        System.out.println("chatStatusProfile2=====> " + chatStatusProfile2);
                        if (network.isConnectedToInternet()) {
                            new GetDatingSavedSearchList().execute();
                        } else {
                            Toast.makeText(ActivityCompatibilityComparisonNew.this,
                                    "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(ActivityCompatibilityComparisonNew.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends an AddRemoveFavourite request for one profile. The summaries call it with
     * IsAddFavourite "1" and ShowFavourite "1" as their connect request.
     */
    class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        JSONArray jsonArray;
        ProgressDialog pDialog;

        String getStatus = "";
        JSONObject data = null;

        String str_isAddToFavourite = "0", ProfileToViewProfileId = "0", str_ShowFavourite = "0", option = "";

        AddRemoveFavourite(String str_isAddToFavourite, String ProfileToViewProfileId, String str_ShowFavourite, String option) {


            this.str_isAddToFavourite = str_isAddToFavourite;
            this.ProfileToViewProfileId = ProfileToViewProfileId;
            this.str_ShowFavourite = str_ShowFavourite;
            this.option = option;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pDialog = new ProgressDialog(ActivityCompatibilityComparisonNew.this);
            // Set progressdialog message
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            // Show progressdialog
            if (!pDialog.isShowing())
                pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // IsAddFavourite, FavouriteProfileId and ShowFavourite take the values given to the
            // constructor, unencoded.
            String UrlParameters = "Action=AddRemoveFavourite&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&IsAddFavourite=" + str_isAddToFavourite
                    + "&FavouriteProfileId=" + ProfileToViewProfileId + "&ShowFavourite=" + str_ShowFavourite;
            System.out.println("AddRemoveFavourite update ==  " + UrlParameters);

            try {

                URL url = new URL(Constant.newUrl);
                HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
                urlcon.setRequestMethod("POST");
                urlcon.setDoInput(true);
                urlcon.setDoOutput(true);
                DataOutputStream outputStream = new DataOutputStream(urlcon.getOutputStream());
                outputStream.writeBytes(UrlParameters);
                outputStream.flush();
                outputStream.close();


                int serverResponseCode = urlcon.getResponseCode();
                // A non-200 response leaves getStatus as "", which leads to the "Something went
                // wrong." toast.
                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    InputStream input = urlcon.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder buffer = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    reader.close();
                    String jsonString = buffer.toString();
                    System.out.println("AddRemoveFavourite update ==" + jsonString);

                    jsonObject = new JSONObject(jsonString);

                    getStatus = jsonObject.getString("status");


                }
                urlcon.disconnect();
            } catch (IOException e) {
                e.printStackTrace();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog closes before any result toast is shown or the screen restarts.
            if (pDialog.isShowing()) {
                // Dismiss the progressdialog
                pDialog.dismiss();
            }

            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    // On success the screen restarts itself, so the chat status and the summary
                    // texts are fetched again. On any other status an error is shown.
                    if (getStatus.equalsIgnoreCase("true")) {
                        Toast.makeText(ActivityCompatibilityComparisonNew.this, "Request has been sent successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ActivityCompatibilityComparisonNew.this, ActivityCompatibilityComparisonNew.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityCompatibilityComparisonNew.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * One section's id, name and percentage for one compared profile, used by the summaries.
     * SectionPercentage is a whole-number string or "", and SectionName may be rewritten when a
     * section named "More About You" is ranked.
     */
    private class SectionNamePercentage implements Serializable {
        String SectionId = "";
        String SectionName = "";
        String SectionPercentage = "";

        public SectionNamePercentage(String sectionId, String sectionName, String sectionPercentage) {
            SectionId = sectionId;
            SectionName = sectionName;
            SectionPercentage = sectionPercentage;
        }

        public String getSectionId() {
            return SectionId;
        }

        public void setSectionId(String sectionId) {
            SectionId = sectionId;
        }

        public String getSectionName() {
            return SectionName;
        }

        public void setSectionName(String sectionName) {
            SectionName = sectionName;
        }

        public String getSectionPercentage() {
            return SectionPercentage;
        }

        public void setSectionPercentage(String sectionPercentage) {
            SectionPercentage = sectionPercentage;
        }
    }

}
