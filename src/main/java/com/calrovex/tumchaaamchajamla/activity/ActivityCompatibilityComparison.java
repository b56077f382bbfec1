/*
 * Shows how well the user's questionnaire answers match one or two other profiles, section by
 * section. The profile ids come from the "compare_ids" entry of the "verification" preferences,
 * either as "id1,id2" or as a single id. onCreate splits those ids, binds the views and starts a
 * background POST. Its response fills six per-section lists for the user, for profile 1 and for
 * profile 2, along with the percentage lists that the header and the section rows average. All of
 * this data sits in activity fields that the task writes and the adapter and click handlers read,
 * so the list adapter is attached only once parsing is done. Tapping a section opens the detail
 * screen with that section's three lists. The two remove buttons rewrite "compare_ids" and then
 * restart this screen.
 */
package com.calrovex.tumchaaamchajamla.activity;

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
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.CompareProfile;
import com.calrovex.tumchaaamchajamla.classses.CompatibleProfile;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.squareup.picasso.Picasso;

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
 * Single screen that holds all comparison state in instance fields; a new instance is started
 * whenever the compared ids change, so nothing is carried across a relaunch except the stored
 * preference.
 */
public class ActivityCompatibilityComparison extends AppCompatActivity {

    /**
     * Column containers for the two compared profiles; the second is hidden when the response
     * lists only one compatible profile.
     */
    LinearLayout linearLayout_CompareProfile1, linearLayout_CompareProfile2;
    ImageView imgView_ProfilePicSelf, imgView_ProfilePicCompareProfile1, imgView_ProfilePicCompareProfile2;
    /**
     * Header labels and row text views bound in initUI; tvremove1 and tvremove2 are the tap
     * targets that drop profile 1 or profile 2 from the comparison.
     */
    FontTextView txtView_CompatibilityMatching, txtView_CompareProfile1Percentage, txtView_CompareProfile2Percentage, txtView_ProfileNameSelf, txtView_CompareProfile1Name, txtView_CompareProfile2Name, tvremove1, tvremove2;
    ListView listView_CompatibilitySections;
    /**
     * Used only to check connectivity before the request is started.
     */
    NetworkManager network;

    /**
     * Private preferences file "verification", read for "compare_ids" on start and rewritten by
     * the remove handlers.
     */
    SharedPreferences sp;

    /**
     * Created in onPostExecute after every section list is filled; it reads the activity's
     * percentage lists directly, not through its constructor argument.
     */
    AdapterCompatibilitySections adapterCompatibilitySections;

    /**
     * Ids sent to the server; CompareProfileId2 is the literal "0" when only one id is stored.
     * ProfilePhotoPath is the user's own photo URL from the response, also forwarded to the detail
     * screen.
     */
    String CompareProfileId1, CompareProfileId2, ProfilePhotoPath;

    /**
     * One list per questionnaire section (SectionId "1" to "6") for each of the three people. The
     * Self lists hold the user's own rows with an empty percentage, while the profile 1 and
     * profile 2 lists carry the percentage the server returned for each row.
     */
    ArrayList<CompareProfile>
            arrayList_CompareProfile_Self_Habbits = new ArrayList<>(),
            arrayList_CompareProfile_Self_MoreAboutYou = new ArrayList<>(),
            arrayList_CompareProfile_Self_Nature = new ArrayList<>(),
            arrayList_CompareProfile_Self_Views = new ArrayList<>(),
            arrayList_CompareProfile_Self_YourFeelings = new ArrayList<>(),
            arrayList_CompareProfile_Self_YourInterests = new ArrayList<>(),

    arrayList_CompareProfile1_Habbits = new ArrayList<>(),
            arrayList_CompareProfile1_MoreAboutYou = new ArrayList<>(),
            arrayList_CompareProfile1_Nature = new ArrayList<>(),
            arrayList_CompareProfile1_Views = new ArrayList<>(),
            arrayList_CompareProfile1_YourFeelings = new ArrayList<>(),
            arrayList_CompareProfile1_YourInterests = new ArrayList<>(),

    arrayList_CompareProfile2_Habbits = new ArrayList<>(),
            arrayList_CompareProfile2_MoreAboutYou = new ArrayList<>(),
            arrayList_CompareProfile2_Nature = new ArrayList<>(),
            arrayList_CompareProfile2_Views = new ArrayList<>(),
            arrayList_CompareProfile2_YourFeelings = new ArrayList<>(),
            arrayList_CompareProfile2_YourInterests = new ArrayList<>();

    /**
     * Basic details of the compared profiles in response order; entry 0 fills the first column and
     * entry 1 the second.
     */
    ArrayList<CompatibleProfile> arrayList_CompatibleProfile = new ArrayList<>();

    /**
     * Each holds the six section lists of one person, always added in SectionId order, so list row
     * position p is section p+1 and the same p selects the matching lists for all three people on
     * click.
     */
    ArrayList<ArrayList> arrayList_CompareProfileSelf = new ArrayList<>(),
            arrayList_CompareProfile1 = new ArrayList<>(),
            arrayList_CompareProfile2 = new ArrayList<>();

    /**
     * arrayAnswerSelf collects the user's answers for PromptType "1" rows. The two
     * arrayAnswerCompareProfile lists collect every PromptType "1" percentage of each profile for
     * the header average, and the per-section percentage lists feed the averages shown on each
     * section row.
     */
    ArrayList<String> arrayAnswerSelf = new ArrayList<>(),
            arrayAnswerCompareProfile1 = new ArrayList<>(),
            arrayAnswerCompareProfile2 = new ArrayList<>(),

    arrayPercentageHabbitsCompareProfile1 = new ArrayList<>(),
            arrayPercentageMoreAboutYouCompareProfile1 = new ArrayList<>(),
            arrayPercentageNatureCompareProfile1 = new ArrayList<>(),
            arrayPercentageViewsCompareProfile1 = new ArrayList<>(),
            arrayPercentageYourFeelingsCompareProfile1 = new ArrayList<>(),
            arrayPercentageYourInterestsCompareProfile1 = new ArrayList<>(),

    arrayPercentageHabbitsCompareProfile2 = new ArrayList<>(),
            arrayPercentageMoreAboutYouCompareProfile2 = new ArrayList<>(),
            arrayPercentageNatureCompareProfile2 = new ArrayList<>(),
            arrayPercentageViewsCompareProfile2 = new ArrayList<>(),
            arrayPercentageYourFeelingsCompareProfile2 = new ArrayList<>(),
            arrayPercentageYourInterestsCompareProfile2 = new ArrayList<>();

    /**
     * totalQuestionCount is incremented once for each of the user's PromptType "1" rows during
     * parsing.
     */
    double
            totalQuestionCount = 0.0,
            matchingAnsWithCompareProfile1Count = 0.0,
            matchingAnsWithCompareProfile2Count = 0.0;

    /**
     * Raw stored value, for example "12,34", "12,0" or "12"; the remove handlers edit this copy
     * and write it back.
     */
    String ids = "";

    /**
     * Order matters: ids are parsed and views are bound before the task starts, because the task's
     * completion writes into those views and sends those ids.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatibility_comparison);

        // Assumes the theme supplies an action bar; getSupportActionBar would return null
        // otherwise and these calls would throw.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Compatibility Comparison");

        network = new NetworkManager(ActivityCompatibilityComparison.this);

        sp = getSharedPreferences("verification", Context.MODE_PRIVATE);
        // Missing key yields "", which ends up as CompareProfileId1 = "" and CompareProfileId2 =
        // "0".
        ids = sp.getString("compare_ids", "");

        // "12,34" gives CompareProfileId1 "12" and CompareProfileId2 "34"; "12" has no comma, so
        // profile 2 is sent as "0". Only the first two comma parts are used.
        if (ids.contains(",")) {
            String[] parts = ids.split(",");
            CompareProfileId1 = parts[0].toString();
            CompareProfileId2 = parts[1].toString();
        } else {
            CompareProfileId1 = ids;
            CompareProfileId2 = "0";
        }
        System.out.println("CompareProfileId1 = " + CompareProfileId1);
        System.out.println("CompareProfileId2 = " + CompareProfileId2);
        // Must run before the task and before setListeners, both of which use the view fields it
        // assigns.
        initUI();

        // Without a connection only a toast is shown; no request is made, the lists stay empty and
        // no adapter is attached.
        if (network.isConnectedToInternet()) {
            new GetDatingSavedSearchList().execute();
        } else {
            Toast.makeText(ActivityCompatibilityComparison.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }

        // The remove buttons work even when no data was loaded; list item clicks can only happen
        // once the adapter exists.
        setListeners();
    }

    /**
     * Binds every view the task and listeners use; the casts assume the layout declares these ids
     * with these view types.
     */
    private void initUI() {
        imgView_ProfilePicSelf = (ImageView) findViewById(R.id.imgView_ProfilePicSelf);
        imgView_ProfilePicCompareProfile1 = (ImageView) findViewById(R.id.imgView_ProfilePicCompareProfile1);
        imgView_ProfilePicCompareProfile2 = (ImageView) findViewById(R.id.imgView_ProfilePicCompareProfile2);

        linearLayout_CompareProfile1 = (LinearLayout) findViewById(R.id.linearLayout_CompareProfile1);
        linearLayout_CompareProfile2 = (LinearLayout) findViewById(R.id.linearLayout_CompareProfile2);

        txtView_CompatibilityMatching = (FontTextView) findViewById(R.id.txtView_CompatibilityMatching);
        txtView_CompareProfile1Percentage = (FontTextView) findViewById(R.id.txtView_CompareProfile1Percentage);
        txtView_CompareProfile2Percentage = (FontTextView) findViewById(R.id.txtView_CompareProfile2Percentage);

        txtView_ProfileNameSelf = (FontTextView) findViewById(R.id.txtView_ProfileNameSelf);
        txtView_CompareProfile1Name = (FontTextView) findViewById(R.id.txtView_CompareProfile1Name);
        txtView_CompareProfile2Name = (FontTextView) findViewById(R.id.txtView_CompareProfile2Name);
        tvremove1 = (FontTextView) findViewById(R.id.tvremove1);
        tvremove2 = (FontTextView) findViewById(R.id.tvremove2);
        listView_CompatibilitySections = (ListView) findViewById(R.id.listView_CompatibilitySections);
    }

    /**
     * Wires the section list and the two remove buttons; all handlers read the activity fields
     * filled by the task.
     */
    private void setListeners() {
        listView_CompatibilitySections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The row position indexes all three grouped lists, relying on each having its six
                // section lists added in the same SectionId order.
                ArrayList arrayListSelf = arrayList_CompareProfileSelf.get(position);
                ArrayList arrayCompareProfile1 = arrayList_CompareProfile1.get(position);
                ArrayList arrayCompareProfile2 = arrayList_CompareProfile2.get(position);
                System.out.println("arrayListSelf.size = " + arrayListSelf.size());

                Intent intent = new Intent(ActivityCompatibilityComparison.this, ActivityCompatibilityComparisonDetail.class);
                // The lists go through the ArrayList-as-Serializable extra, so their elements are
                // serialized into the intent rather than shared with the detail screen.
                intent.putExtra("arrayListSelf", arrayListSelf);
                intent.putExtra("arrayListCompareProfile1", arrayCompareProfile1);
                intent.putExtra("arrayListCompareProfile2", arrayCompareProfile2);
                // The detail screen also receives the whole compatible-profile list and the user's
                // photo path so it can build its own header.
                intent.putExtra("arrayList_CompatibleProfile", arrayList_CompatibleProfile);
                intent.putExtra("ProfilePhotoPath", ProfilePhotoPath);
                startActivity(intent);
            }
        });

        // Removing profile 1 shifts profile 2 into the first slot when there is one; otherwise the
        // comparison is cleared entirely.
        tvremove1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is only changed after the user confirms with "Yes"; "No" just
                // closes the dialog.
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivityCompatibilityComparison.this);

                builder.setTitle("Remove Compared Profile!");
                builder.setMessage("Are you sure you want to remove this profile form compatibility?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        System.out.println("tv1 before= " + ids);
                        SharedPreferences.Editor editor = sp.edit();
                        // The branch depends on the text after the last comma. "12,34" has "34"
                        // there, so ids becomes "34,0" and the screen restarts with 34 as profile
                        // 1. "12,0" or "12" falls through to the else branch.
                        if (ids.contains(",") && !ids.substring(ids.lastIndexOf(',') + 1).equals("0")) {
                            ids = ids.substring(ids.lastIndexOf(',') + 1);
                            ids = ids + ",0";
                            editor.putString("compare_ids", ids);
                            // commit writes synchronously, so the stored value is updated before
                            // the replacement instance is started and reads it in onCreate.
                            editor.commit();
                            // Starting a fresh instance and finishing this one re-runs onCreate,
                            // which re-parses ids and repeats the request.
                            Intent intent = new Intent(ActivityCompatibilityComparison.this, ActivityCompatibilityComparison.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // With no second profile left to keep, the key is removed and the
                            // screen closes without a replacement.
                            editor.remove("compare_ids");
                            editor.apply();
                            finish();
                        }
                        System.out.println("tv1 after= " + ids);

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        // Removing profile 2 keeps only the text before the first comma and restarts the screen.
        tvremove2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivityCompatibilityComparison.this);

                builder.setTitle("Remove Compared Profile!");
                builder.setMessage("Are you sure you want to remove this profile form compatibility?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        System.out.println("tv2 before= " + ids);
                        // "12,34" becomes "12" and "12,0" becomes "12"; a value without a comma is
                        // written back unchanged. The new instance then sends "0" as the second
                        // id.
                        if (ids.contains(",")) {
                            ids = ids.substring(0, ids.indexOf(","));
                        }
                        System.out.println("tv2 after= " + ids);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("compare_ids", ids);
                        // Synchronous write, so the relaunched instance sees the shortened value
                        // when it reads the preference in onCreate.
                        editor.commit();
                        Intent intent = new Intent(ActivityCompatibilityComparison.this, ActivityCompatibilityComparison.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /*Adapter for CompatibilitySections*/
    protected class AdapterCompatibilitySections extends BaseAdapter {
        /**
         * The user's six section lists; each row takes its section name and id from the first
         * entry of its list.
         */
        ArrayList<ArrayList> arrayListsCompatibilitySections;
        LayoutInflater layoutInflater;
        Context context;

        /**
         * The context is used for the inflater; the percentages come from the enclosing activity's
         * fields.
         */
        public AdapterCompatibilitySections(Context context, ArrayList<ArrayList> arrayListsCompatibilitySections) {
            this.arrayListsCompatibilitySections = arrayListsCompatibilitySections;
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Six after a successful parse, because the task always adds all six section lists,
            // even empty ones.
            return arrayListsCompatibilitySections.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click handler reads the activity's lists by
            // position and never calls this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.item_compatibility_sections, null);
            holder.txtView_SectionName = convertView.findViewById(R.id.txtView_SectionName);
            holder.txtView_SecPercentageCompareProfile1 = convertView.findViewById(R.id.txtView_SecPercentageCompareProfile1);
            holder.txtView_SecPercentageCompareProfile2 = convertView.findViewById(R.id.txtView_SecPercentageCompareProfile2);

            // The section list at this position; reading element 0 requires each section to have
            // at least one entry from the user's data.
            ArrayList arrayListCompatibilitySections = arrayListsCompatibilitySections.get(position);
            holder.txtView_SectionName.setText(((CompareProfile) arrayListCompatibilitySections.get(0)).getSectionName());

            // Section "1" uses the habits percentage lists. Each average skips entries equal to
            // "0" and uses integer division: ["80","0","65"] counts 2, totals 145 and shows "72%".
            // An empty list or one holding only zeros shows a blank text.
            if (((CompareProfile) arrayListCompatibilitySections.get(0)).getSectionId().equals("1")) {
                String
                        profile1percent = "",
                        profile2percent = "";
                int percentageCount = 0,
                        totalPercentage = 0;

                for (int i = 0; i < arrayPercentageHabbitsCompareProfile1.size(); i++) {
                    if (!arrayPercentageHabbitsCompareProfile1.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        // parseInt throws NumberFormatException if the server sends a non-integer
                        // percentage such as "72.5".
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageHabbitsCompareProfile1.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile1percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile1percent = "";
                }
                System.out.println("profile1percent = " + profile1percent);

                // Counters are reset so profile 2's average is not mixed with profile 1's.
                percentageCount = 0;
                totalPercentage = 0;
                for (int i = 0; i < arrayPercentageHabbitsCompareProfile2.size(); i++) {
                    if (!arrayPercentageHabbitsCompareProfile2.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageHabbitsCompareProfile2.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile2percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile2percent = "";
                }
                System.out.println("profile2percent = " + profile2percent);

                // If the section id matches none of "1" to "6", both percentage views keep
                // whatever text the row layout defines.
                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);
                holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
            }

            // Section "2" applies the same zero-skipping integer average to the more-about-you
            // percentage lists.
            if (((CompareProfile) arrayListCompatibilitySections.get(0)).getSectionId().equals("2")) {
                String
                        profile1percent = "",
                        profile2percent = "";
                int percentageCount = 0,
                        totalPercentage = 0;

                for (int i = 0; i < arrayPercentageMoreAboutYouCompareProfile1.size(); i++) {
                    if (!arrayPercentageMoreAboutYouCompareProfile1.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageMoreAboutYouCompareProfile1.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile1percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile1percent = "";
                }
                System.out.println("profile1percent = " + profile1percent);

                // Reset before averaging profile 2 for this section.
                percentageCount = 0;
                totalPercentage = 0;
                for (int i = 0; i < arrayPercentageMoreAboutYouCompareProfile2.size(); i++) {
                    if (!arrayPercentageMoreAboutYouCompareProfile2.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageMoreAboutYouCompareProfile2.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile2percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile2percent = "";
                }
                System.out.println("profile2percent = " + profile2percent);

                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);
                holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
            }

            // Section "3" applies the same average to the nature percentage lists.
            if (((CompareProfile) arrayListCompatibilitySections.get(0)).getSectionId().equals("3")) {
                String
                        profile1percent = "",
                        profile2percent = "";
                int percentageCount = 0,
                        totalPercentage = 0;

                for (int i = 0; i < arrayPercentageNatureCompareProfile1.size(); i++) {
                    if (!arrayPercentageNatureCompareProfile1.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageNatureCompareProfile1.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile1percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile1percent = "";
                }
                System.out.println("profile1percent = " + profile1percent);

                // Reset before averaging profile 2 for this section.
                percentageCount = 0;
                totalPercentage = 0;
                for (int i = 0; i < arrayPercentageNatureCompareProfile2.size(); i++) {
                    if (!arrayPercentageNatureCompareProfile2.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageNatureCompareProfile2.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile2percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile2percent = "";
                }
                System.out.println("profile2percent = " + profile2percent);

                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);
                holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
            }

            // Section "4" applies the same average to the views percentage lists.
            if (((CompareProfile) arrayListCompatibilitySections.get(0)).getSectionId().equals("4")) {
                String
                        profile1percent = "",
                        profile2percent = "";
                int percentageCount = 0,
                        totalPercentage = 0;

                for (int i = 0; i < arrayPercentageViewsCompareProfile1.size(); i++) {
                    if (!arrayPercentageViewsCompareProfile1.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageViewsCompareProfile1.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile1percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile1percent = "";
                }
                System.out.println("profile1percent = " + profile1percent);

                // Reset before averaging profile 2 for this section.
                percentageCount = 0;
                totalPercentage = 0;
                for (int i = 0; i < arrayPercentageViewsCompareProfile2.size(); i++) {
                    if (!arrayPercentageViewsCompareProfile2.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageViewsCompareProfile2.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile2percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile2percent = "";
                }
                System.out.println("profile2percent = " + profile2percent);

                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);
                holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
            }

            // Section "5" applies the same average to the feelings percentage lists.
            if (((CompareProfile) arrayListCompatibilitySections.get(0)).getSectionId().equals("5")) {
                String
                        profile1percent = "",
                        profile2percent = "";
                int percentageCount = 0,
                        totalPercentage = 0;

                for (int i = 0; i < arrayPercentageYourFeelingsCompareProfile1.size(); i++) {
                    if (!arrayPercentageYourFeelingsCompareProfile1.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageYourFeelingsCompareProfile1.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile1percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile1percent = "";
                }
                System.out.println("profile1percent = " + profile1percent);

                // Reset before averaging profile 2 for this section.
                percentageCount = 0;
                totalPercentage = 0;
                for (int i = 0; i < arrayPercentageYourFeelingsCompareProfile2.size(); i++) {
                    if (!arrayPercentageYourFeelingsCompareProfile2.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageYourFeelingsCompareProfile2.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile2percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile2percent = "";
                }
                System.out.println("profile2percent = " + profile2percent);

                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);
                holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
            }

            // Section "6" applies the same average to the interests percentage lists.
            if (((CompareProfile) arrayListCompatibilitySections.get(0)).getSectionId().equals("6")) {
                String
                        profile1percent = "",
                        profile2percent = "";
                int percentageCount = 0,
                        totalPercentage = 0;

                for (int i = 0; i < arrayPercentageYourInterestsCompareProfile1.size(); i++) {
                    if (!arrayPercentageYourInterestsCompareProfile1.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageYourInterestsCompareProfile1.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile1percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile1percent = "";
                }
                System.out.println("profile1percent = " + profile1percent);

                // Reset before averaging profile 2 for this section.
                percentageCount = 0;
                totalPercentage = 0;
                for (int i = 0; i < arrayPercentageYourInterestsCompareProfile2.size(); i++) {
                    if (!arrayPercentageYourInterestsCompareProfile2.get(i).equalsIgnoreCase("0")) {
                        percentageCount++;
                        totalPercentage = totalPercentage + Integer.parseInt(arrayPercentageYourInterestsCompareProfile2.get(i));
                    }
                }
                if (percentageCount > 0) {
                    profile2percent = (totalPercentage / percentageCount) + "%";
                } else {
                    profile2percent = "";
                }
                System.out.println("profile2percent = " + profile2percent);

                holder.txtView_SecPercentageCompareProfile1.setText(profile1percent);
                holder.txtView_SecPercentageCompareProfile2.setText(profile2percent);
            }

            return convertView;
        }

        /**
         * Only groups the three looked-up text views for the row being built.
         */
        class Holder {
            FontTextView txtView_SectionName, txtView_SecPercentageCompareProfile1, txtView_SecPercentageCompareProfile2;
        }
    }

    /**
     * Posts the comparison request off the UI thread, then parses the response and fills every
     * list and view on the UI thread.
     */
    private class GetDatingSavedSearchList extends AsyncTask<Void, Void, Void> {
        /**
         * Parsed response, kept from doInBackground for onPostExecute; it stays null if the
         * request failed.
         */
        JSONObject jsonObject;
        /**
         * Stays "" unless a 200 response with a "status" field was parsed, which sends
         * onPostExecute into its failure branch.
         */
        String getStatus = "";
        ProgressDialog progressDialog;

        /**
         * Runs when the task object is created, before execute, and empties the section, grouped,
         * compatible-profile and answer lists so a run starts from empty lists. The null checks
         * never trigger because the fields are initialised at declaration.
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
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Non-cancelable, so the user waits until onPostExecute dismisses it on either branch.
            progressDialog = new ProgressDialog(ActivityCompatibilityComparison.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Form-style body of key=value pairs joined by "&", using the ids parsed in onCreate
            // ("0" for an absent second profile) and the shared values from Constant.
            String UrlParameters = "Action=compatibilitycompare" + "&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id +
                    "&CompareProfileId1=" + CompareProfileId1 +
                    "&CompareProfileId2=" + CompareProfileId2;

            System.out.println("Action compatibilitycompare UrlParameters=== " + UrlParameters);

            HttpURLConnection httpURLConnection = null;
            {
                try {
                    // The request goes to Constant.newUrl as a POST; setDoOutput is required
                    // before getOutputStream can send the body.
                    URL url = new URL(Constant.newUrl);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);

                    DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    dataOutputStream.writeBytes(UrlParameters);
                    dataOutputStream.flush();
                    dataOutputStream.close();

                    // Only a 200 response is read; any other code leaves getStatus as "" without
                    // an error being reported.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String Response = "";
                        InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder stringBuilder = new StringBuilder();
                        // readLine drops line breaks, and the lines are joined with no separator,
                        // which leaves a JSON document intact.
                        while ((Response = bufferedReader.readLine()) != null) {
                            stringBuilder.append(Response);
                        }
                        bufferedReader.close();

                        Response = stringBuilder.toString();
                        jsonObject = new JSONObject(Response);
                        System.out.println("compatibilitycompare Response ===" + Response);

                        // getString coerces a boolean true to "true", so either a JSON boolean or
                        // the string satisfies the later case-insensitive check; a missing key
                        // throws and is caught below.
                        getStatus = jsonObject.getString("status");
                        System.out.println("getStatus ===" + getStatus);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path so the connection is released even after an exception.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only a "true" status is parsed; anything else just closes the progress dialog.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    // Every key read from "data" is required; a missing one throws JSONException,
                    // which stops parsing at that point, so the views and adapter assigned later
                    // stay unset.
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    JSONArray data = jsonObjectData.getJSONArray("dtPersonalData");
                    CompareProfile personalData;
                    // The user's own rows: each becomes a CompareProfile with an empty percentage
                    // and is appended to the list for its SectionId, keeping response order within
                    // a section. Rows with any other section id are dropped.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        String SectionId = jsonObject.getString("SectionId");
                        String SectionName = jsonObject.getString("SectionName");
                        String SectionNameNative = jsonObject.getString("SectionNameNative");
                        String SectionDisplaySequence = jsonObject.getString("SectionDisplaySequence");
                        String QuestionId = jsonObject.getString("QuestionId");
                        String AnswerTypeId = jsonObject.getString("AnswerTypeId");
                        String QuestionName = jsonObject.getString("QuestionName");
                        String QuestionNameNative = jsonObject.getString("QuestionNameNative");
                        String QuestionDisplaySequence = jsonObject.getString("QuestionDisplaySequence");
                        String AnswerPrompt = jsonObject.getString("AnswerPrompt");
                        String PromptType = jsonObject.getString("PromptType");
                        String Answer = jsonObject.getString("Answer");

                        // PromptType "1" rows count toward the question total and the answer list
                        // regardless of their section.
                        if (PromptType.equals("1")) {
                            totalQuestionCount++;
                            arrayAnswerSelf.add(Answer);
                        }

                        if (SectionId.equals("1")) {
                            personalData = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, "");
                            arrayList_CompareProfile_Self_Habbits.add(personalData);
                        }

                        if (SectionId.equals("2")) {
                            personalData = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, "");
                            arrayList_CompareProfile_Self_MoreAboutYou.add(personalData);
                        }

                        if (SectionId.equals("3")) {
                            personalData = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, "");
                            arrayList_CompareProfile_Self_Nature.add(personalData);
                        }

                        if (SectionId.equals("4")) {
                            personalData = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, "");
                            arrayList_CompareProfile_Self_Views.add(personalData);
                        }

                        if (SectionId.equals("5")) {
                            personalData = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, "");
                            arrayList_CompareProfile_Self_YourFeelings.add(personalData);
                        }

                        if (SectionId.equals("6")) {
                            personalData = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, "");
                            arrayList_CompareProfile_Self_YourInterests.add(personalData);
                        }

                    }

                    // Added in fixed order so index 0 to 5 means section "1" to "6"; the adapter
                    // rows and the click handler both rely on this.
                    arrayList_CompareProfileSelf.add(arrayList_CompareProfile_Self_Habbits);
                    arrayList_CompareProfileSelf.add(arrayList_CompareProfile_Self_MoreAboutYou);
                    arrayList_CompareProfileSelf.add(arrayList_CompareProfile_Self_Nature);
                    arrayList_CompareProfileSelf.add(arrayList_CompareProfile_Self_Views);
                    arrayList_CompareProfileSelf.add(arrayList_CompareProfile_Self_YourFeelings);
                    arrayList_CompareProfileSelf.add(arrayList_CompareProfile_Self_YourInterests);

                    // Profile 1's rows have the same fields plus a "Percentage" value, which is
                    // kept on the CompareProfile.
                    JSONArray data1 = jsonObjectData.getJSONArray("dtData1");
                    CompareProfile personalData1;
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jsonObject = data1.getJSONObject(i);
                        String SectionId = jsonObject.getString("SectionId");
                        String SectionName = jsonObject.getString("SectionName");
                        String SectionNameNative = jsonObject.getString("SectionNameNative");
                        String SectionDisplaySequence = jsonObject.getString("SectionDisplaySequence");
                        String QuestionId = jsonObject.getString("QuestionId");
                        String AnswerTypeId = jsonObject.getString("AnswerTypeId");
                        String QuestionName = jsonObject.getString("QuestionName");
                        String QuestionNameNative = jsonObject.getString("QuestionNameNative");
                        String QuestionDisplaySequence = jsonObject.getString("QuestionDisplaySequence");
                        String AnswerPrompt = jsonObject.getString("AnswerPrompt");
                        String PromptType = jsonObject.getString("PromptType");
                        String Answer = jsonObject.getString("Answer");
                        String Percentage = jsonObject.getString("Percentage");

                        // Every PromptType "1" percentage goes into the overall list, and rows of
                        // sections "1" to "6" also go into that section's list, so the header
                        // average covers the same values the rows use plus any rows outside those
                        // six ids.
                        if (PromptType.equals("1")) {
                            arrayAnswerCompareProfile1.add(Percentage);
                        }

                        if (SectionId.equals("1")) {
                            personalData1 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile1_Habbits.add(personalData1);
                            if (PromptType.equals("1")) {
                                arrayPercentageHabbitsCompareProfile1.add(Percentage);
                            }
                        }

                        if (SectionId.equals("2")) {
                            personalData1 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile1_MoreAboutYou.add(personalData1);
                            if (PromptType.equals("1")) {
                                arrayPercentageMoreAboutYouCompareProfile1.add(Percentage);
                            }
                        }

                        if (SectionId.equals("3")) {
                            personalData1 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile1_Nature.add(personalData1);
                            if (PromptType.equals("1")) {
                                arrayPercentageNatureCompareProfile1.add(Percentage);
                            }
                        }

                        if (SectionId.equals("4")) {
                            personalData1 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile1_Views.add(personalData1);
                            if (PromptType.equals("1")) {
                                arrayPercentageViewsCompareProfile1.add(Percentage);
                            }
                        }

                        if (SectionId.equals("5")) {
                            personalData1 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile1_YourFeelings.add(personalData1);
                            if (PromptType.equals("1")) {
                                arrayPercentageYourFeelingsCompareProfile1.add(Percentage);
                            }
                        }

                        if (SectionId.equals("6")) {
                            personalData1 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile1_YourInterests.add(personalData1);
                            if (PromptType.equals("1")) {
                                arrayPercentageYourInterestsCompareProfile1.add(Percentage);
                            }
                        }

                    }

                    // Same fixed section order as the user's grouped list, so positions line up on
                    // click.
                    arrayList_CompareProfile1.add(arrayList_CompareProfile1_Habbits);
                    arrayList_CompareProfile1.add(arrayList_CompareProfile1_MoreAboutYou);
                    arrayList_CompareProfile1.add(arrayList_CompareProfile1_Nature);
                    arrayList_CompareProfile1.add(arrayList_CompareProfile1_Views);
                    arrayList_CompareProfile1.add(arrayList_CompareProfile1_YourFeelings);
                    arrayList_CompareProfile1.add(arrayList_CompareProfile1_YourInterests);

                    // Profile 2's rows are parsed exactly like profile 1's; the server's rows for
                    // a missing second profile decide whether these lists stay empty, and the six
                    // section lists are added either way.
                    JSONArray data2 = jsonObjectData.getJSONArray("dtData2");
                    CompareProfile personalData2;
                    for (int i = 0; i < data2.length(); i++) {
                        JSONObject jsonObject = data2.getJSONObject(i);
                        String SectionId = jsonObject.getString("SectionId");
                        String SectionName = jsonObject.getString("SectionName");
                        String SectionNameNative = jsonObject.getString("SectionNameNative");
                        String SectionDisplaySequence = jsonObject.getString("SectionDisplaySequence");
                        String QuestionId = jsonObject.getString("QuestionId");
                        String AnswerTypeId = jsonObject.getString("AnswerTypeId");
                        String QuestionName = jsonObject.getString("QuestionName");
                        String QuestionNameNative = jsonObject.getString("QuestionNameNative");
                        String QuestionDisplaySequence = jsonObject.getString("QuestionDisplaySequence");
                        String AnswerPrompt = jsonObject.getString("AnswerPrompt");
                        String PromptType = jsonObject.getString("PromptType");
                        String Answer = jsonObject.getString("Answer");
                        String Percentage = jsonObject.getString("Percentage");

                        if (QuestionId.equals("17")) {
                            System.out.println("CompareProfile2 data2 Answer = " + Answer);
                        }

                        // Feeds the header average for profile 2.
                        if (PromptType.equals("1")) {
                            arrayAnswerCompareProfile2.add(Percentage);
                        }

                        if (SectionId.equals("1")) {
                            personalData2 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile2_Habbits.add(personalData2);
                            if (PromptType.equals("1")) {
                                arrayPercentageHabbitsCompareProfile2.add(Percentage);
                            }

                        }

                        if (SectionId.equals("2")) {
                            personalData2 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile2_MoreAboutYou.add(personalData2);
                            if (PromptType.equals("1")) {
                                arrayPercentageMoreAboutYouCompareProfile2.add(Percentage);
                            }
                        }

                        if (SectionId.equals("3")) {
                            personalData2 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile2_Nature.add(personalData2);
                            if (PromptType.equals("1")) {
                                arrayPercentageNatureCompareProfile2.add(Percentage);
                            }
                        }

                        if (SectionId.equals("4")) {
                            personalData2 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile2_Views.add(personalData2);
                            if (PromptType.equals("1")) {
                                arrayPercentageViewsCompareProfile2.add(Percentage);
                            }
                        }

                        if (SectionId.equals("5")) {
                            personalData2 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile2_YourFeelings.add(personalData2);
                            if (PromptType.equals("1")) {
                                arrayPercentageYourFeelingsCompareProfile2.add(Percentage);
                            }
                        }

                        if (SectionId.equals("6")) {
                            personalData2 = new CompareProfile(SectionId, SectionName, SectionNameNative, SectionDisplaySequence, QuestionId, AnswerTypeId, QuestionName, QuestionNameNative, QuestionDisplaySequence, AnswerPrompt, PromptType, Answer, Percentage);
                            arrayList_CompareProfile2_YourInterests.add(personalData2);
                            if (PromptType.equals("1")) {
                                arrayPercentageYourInterestsCompareProfile2.add(Percentage);
                            }
                        }
                    }

                    // Same fixed section order, so the click handler finds a list at every
                    // position even when profile 2 has no rows.
                    arrayList_CompareProfile2.add(arrayList_CompareProfile2_Habbits);
                    arrayList_CompareProfile2.add(arrayList_CompareProfile2_MoreAboutYou);
                    arrayList_CompareProfile2.add(arrayList_CompareProfile2_Nature);
                    arrayList_CompareProfile2.add(arrayList_CompareProfile2_Views);
                    arrayList_CompareProfile2.add(arrayList_CompareProfile2_YourFeelings);
                    arrayList_CompareProfile2.add(arrayList_CompareProfile2_YourInterests);

                    // Basic details of each compared profile; the order of this array decides
                    // which column each profile fills.
                    JSONArray dtCompatibleProfileBasicDetails = jsonObjectData.getJSONArray("dtCompatibleProfileBasicDetails");
                    CompatibleProfile compatibleProfile;
                    for (int i = 0; i < dtCompatibleProfileBasicDetails.length(); i++) {
                        JSONObject jsonObject = dtCompatibleProfileBasicDetails.getJSONObject(i);
                        String ProfileId = jsonObject.getString("ProfileId");
                        String ThumbImage = jsonObject.getString("ThumbImage");
                        String FirstName = jsonObject.getString("FirstName");
                        String MiddleName = jsonObject.getString("MiddleName");
                        String LastName = jsonObject.getString("LastName");
                        String label = jsonObject.getString("label");
                        String DatingProfileStatus = jsonObject.getString("DatingProfileStatus");
                        String ProfileSerialNumber = jsonObject.getString("ProfileSerialNumber");

                        compatibleProfile = new CompatibleProfile(ProfileId, ThumbImage, FirstName, MiddleName, LastName, label, ProfileSerialNumber, DatingProfileStatus);
                        arrayList_CompatibleProfile.add(compatibleProfile);
                    }

                    // The user's own photo URL, shown here and forwarded to the detail screen on
                    // click.
                    ProfilePhotoPath = jsonObjectData.getString("ProfilePhotoPath");
                    txtView_ProfileNameSelf.setText("You");

                    // An empty path keeps the layout's default image. Picasso shows the
                    // profile_pic drawable while loading and on error, and the try/catch only
                    // guards exceptions thrown while the request is being built.
                    if (!ProfilePhotoPath.equalsIgnoreCase("")) {
                        try {
                            Picasso.with(ActivityCompatibilityComparison.this)
                                    .load(ProfilePhotoPath)
                                    .centerCrop()
                                    .fit()
                                    .placeholder(ContextCompat.getDrawable(ActivityCompatibilityComparison.this, R.drawable.profile_pic))
                                    .error(ContextCompat.getDrawable(ActivityCompatibilityComparison.this, R.drawable.profile_pic))
                                    .into(imgView_ProfilePicSelf);
                        } catch (Exception e) {
                            System.out.println("Picasso error " + e);
                        }
                    }

                    // With exactly one compared profile, the second column and its percentage are
                    // hidden; the loop runs once, for i = 0.
                    if (arrayList_CompatibleProfile.size() == 1) {
                        for (int i = 0; i < arrayList_CompatibleProfile.size(); i++) {
                            if (i == 0) {
                                linearLayout_CompareProfile2.setVisibility(View.GONE);
                                txtView_CompareProfile2Percentage.setVisibility(View.GONE);
                            } else {
                                linearLayout_CompareProfile2.setVisibility(View.GONE);
                                txtView_CompareProfile2Percentage.setVisibility(View.GONE);
                            }

                        }
                    }

                    // Entry 0 fills the first column and entry 1 the second; any further entries
                    // are not shown.
                    for (int i = 0; i < arrayList_CompatibleProfile.size(); i++) {

                        if (i == 0) {
                            String profileId;
                            // The label is "FirstName LastName (SerialNumber)" only when
                            // Constant.MembershipType is "2" and the profile's DatingProfileStatus
                            // is "2", ignoring case; in every other case it is just the serial
                            // number.
                            if (Constant.MembershipType.equals("2")) {
                                if (arrayList_CompatibleProfile.get(i).getDatingProfileStatus().equalsIgnoreCase("2")) {
                                    profileId = arrayList_CompatibleProfile.get(i).getFirstName() + " " + arrayList_CompatibleProfile.get(i).getLastName() + " (" + arrayList_CompatibleProfile.get(i).getProfileSerialNumber() + ")";
                                } else {
                                    profileId = arrayList_CompatibleProfile.get(i).getProfileSerialNumber();
                                }
                            } else {
                                profileId = arrayList_CompatibleProfile.get(i).getProfileSerialNumber();
                            }

                            txtView_CompareProfile1Name.setText(profileId);

                            // Thumbnails are stored as relative paths and joined to
                            // Constant.ImageURL; an empty path keeps the default image.
                            if (!arrayList_CompatibleProfile.get(i).getThumbImage().equals("")) {
                                String ThumbImage = arrayList_CompatibleProfile.get(i).getThumbImage().toString();
                                String thumbUrl = Constant.ImageURL + ThumbImage;
                                try {
                                    Picasso.with(ActivityCompatibilityComparison.this)
                                            .load(thumbUrl)
                                            .centerCrop()
                                            .fit()
                                            .placeholder(ContextCompat.getDrawable(ActivityCompatibilityComparison.this, R.drawable.profile_pic))
                                            .error(ContextCompat.getDrawable(ActivityCompatibilityComparison.this, R.drawable.profile_pic))
                                            .into(imgView_ProfilePicCompareProfile1);
                                } catch (Exception e) {
                                    System.out.println("Picasso error " + e);
                                }
                            }

                        } else if (i == 1) {
                            String profileId;

                            // Same label rule as the first column, applied to the second profile.
                            if (Constant.MembershipType.equals("2")) {
                                if (arrayList_CompatibleProfile.get(i).getDatingProfileStatus().equalsIgnoreCase("2")) {
                                    profileId = arrayList_CompatibleProfile.get(i).getFirstName() + " " + arrayList_CompatibleProfile.get(i).getLastName() + " (" + arrayList_CompatibleProfile.get(i).getProfileSerialNumber() + ")";
                                } else {
                                    profileId = arrayList_CompatibleProfile.get(i).getProfileSerialNumber();
                                }
                            } else {
                                profileId = arrayList_CompatibleProfile.get(i).getProfileSerialNumber();
                            }

                            txtView_CompareProfile2Name.setText(profileId);
                            // Indexes 1 directly, which equals i in this branch.
                            if (!arrayList_CompatibleProfile.get(1).getThumbImage().equals("")) {
                                String ThumbImage = arrayList_CompatibleProfile.get(1).getThumbImage().toString();
                                String thumbUrl = Constant.ImageURL + ThumbImage;
                                try {
                                    Picasso.with(ActivityCompatibilityComparison.this)
                                            .load(thumbUrl)
                                            .centerCrop()
                                            .fit()
                                            .placeholder(ContextCompat.getDrawable(ActivityCompatibilityComparison.this, R.drawable.profile_pic))
                                            .error(ContextCompat.getDrawable(ActivityCompatibilityComparison.this, R.drawable.profile_pic))
                                            .into(imgView_ProfilePicCompareProfile2);
                                } catch (Exception e) {
                                    System.out.println("Picasso error " + e);
                                }
                            }
                        }
                    }

                    // Attached only now, after every section and percentage list is filled,
                    // because getView reads those fields when the rows are drawn.
                    adapterCompatibilitySections = new AdapterCompatibilitySections(ActivityCompatibilityComparison.this, arrayList_CompareProfileSelf);
                    listView_CompatibilitySections.setAdapter(adapterCompatibilitySections);

                    // Header percentages use the same rule as the section rows, over all
                    // PromptType "1" percentages: ["90","0","70","50"] skips the zero, totals 210
                    // over 3 and shows "70%".
                    String
                            profile1percent = "",
                            profile2percent = "";
                    int percentageCount = 0,
                            totalPercentage = 0;

                    for (int i = 0; i < arrayAnswerCompareProfile1.size(); i++) {
                        if (!arrayAnswerCompareProfile1.get(i).equalsIgnoreCase("0")) {
                            percentageCount++;
                            totalPercentage = totalPercentage + Integer.parseInt(arrayAnswerCompareProfile1.get(i));
                        }
                    }
                    if (percentageCount > 0) {
                        profile1percent = (totalPercentage / percentageCount) + "%";
                    } else {
                        profile1percent = "";
                    }
                    System.out.println("profile1percent = " + profile1percent);

                    // Reset so profile 2's header average starts from zero.
                    percentageCount = 0;
                    totalPercentage = 0;
                    for (int i = 0; i < arrayAnswerCompareProfile2.size(); i++) {
                        if (!arrayAnswerCompareProfile2.get(i).equalsIgnoreCase("0")) {
                            percentageCount++;
                            totalPercentage = totalPercentage + Integer.parseInt(arrayAnswerCompareProfile2.get(i));
                        }
                    }
                    if (percentageCount > 0) {
                        profile2percent = (totalPercentage / percentageCount) + "%";
                    } else {
                        profile2percent = "";
                    }
                    System.out.println("profile2percent = " + profile2percent);

                    // A blank string leaves the header percentage empty when a profile had no
                    // non-zero percentages.
                    txtView_CompareProfile1Percentage.setText(profile1percent);
                    txtView_CompareProfile2Percentage.setText(profile2percent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after both a full parse and a JSONException, so the dialog never stays
                // open on the success branch.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } else {
                // A failed or non-"true" response only closes the dialog; the screen stays empty
                // with no message shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here; other items fall through to the superclass.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Closes the screen and plays the same left-slide transition as the back key.
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
