/*
 * Shows, question by question, how the user answered compared with one or two other profiles.
 * onCreate reads four serialized lists and a photo path from the launching Intent, titles the
 * action bar from the first self entry, and binds an inner BaseAdapter to the ListView. The
 * adapter takes its row count from the self list and reads the same position from compare lists 1
 * and 2. Both compare lists must therefore be at least as long as the self list; list 2 is read
 * only when two compatible profiles are present. The adapter also reads the activity's
 * ProfilePhotoPath and arrayList_CompatibleProfile fields directly.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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

import java.util.ArrayList;

public class ActivityCompatibilityComparisonDetail extends AppCompatActivity {

    NetworkManager network;
    ListView listView_CompatibilityComparisionDetail;
    /**
     * The three answer lists are parallel and indexed by question position: entry i of each list
     * holds one profile's answer to the same question.
     */
    ArrayList<CompareProfile> arrayListSelf;
    ArrayList<CompareProfile> arrayListCompareProfile1;
    ArrayList<CompareProfile> arrayListCompareProfile2;
    AdapterCompatibilityQuestionsAnswers adapterCompatibilityQuestionsAnswers;
    /**
     * Must be non-null, since getView calls equalsIgnoreCase on it for every row; an empty string
     * leaves the layout's own image in the self column.
     */
    String ProfilePhotoPath;

    /**
     * Entry 0 supplies the name and thumbnail for the column filled from arrayListCompareProfile1,
     * and entry 1 for the column filled from arrayListCompareProfile2. getView has no branch for
     * entries past the second, so they are not shown.
     */
    ArrayList<CompatibleProfile> arrayList_CompatibleProfile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compatibility_comparison_detail);

        // These are unchecked casts of extras stored under these keys by the launching activity;
        // an extra that is absent comes back as null.
        arrayListSelf = (ArrayList<CompareProfile>) getIntent().getSerializableExtra("arrayListSelf");
        arrayListCompareProfile1 = (ArrayList<CompareProfile>) getIntent().getSerializableExtra("arrayListCompareProfile1");
        arrayListCompareProfile2 = (ArrayList<CompareProfile>) getIntent().getSerializableExtra("arrayListCompareProfile2");
        arrayList_CompatibleProfile = (ArrayList<CompatibleProfile>) getIntent().getSerializableExtra("arrayList_CompatibleProfile");
        ProfilePhotoPath = getIntent().getStringExtra("ProfilePhotoPath");



        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reads index 0, so arrayListSelf must be non-empty; a section name of "Lifestyle" gives
        // the title "Lifestyle Comparison".
        getSupportActionBar().setTitle(arrayListSelf.get(0).getSectionName() + " Comparison");
        network = new NetworkManager(ActivityCompatibilityComparisonDetail.this);
        // initUI must run before setAdapter below, because it is what assigns
        // listView_CompatibilityComparisionDetail.
        initUI();

        adapterCompatibilityQuestionsAnswers = new AdapterCompatibilityQuestionsAnswers(ActivityCompatibilityComparisonDetail.this, arrayListSelf, arrayListCompareProfile1, arrayListCompareProfile2);
        listView_CompatibilityComparisionDetail.setAdapter(adapterCompatibilityQuestionsAnswers);
    }

    private void initUI() {
        listView_CompatibilityComparisionDetail = (ListView) findViewById(R.id.listView_CompatibilityComparisionDetail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow finishes the activity and then swaps in the same slide-out animation used
        // by onBackPressed; the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finishing directly lets overridePendingTransition
        // replace the default exit animation.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    /**
     * Holds references to the lists it is given rather than copies, so changes to those lists show
     * up on the next refresh.
     */
    protected class AdapterCompatibilityQuestionsAnswers extends BaseAdapter {

        LayoutInflater layoutInflater;
        NetworkManager network;
        ArrayList<CompareProfile> arrayListSelfCompareProfile, arrayListCompareProfile1, arrayListCompareProfile2;
        Context context;

        public AdapterCompatibilityQuestionsAnswers(Context context, ArrayList<CompareProfile> arrayListSelfCompareProfile,
                                                    ArrayList<CompareProfile> arrayListCompareProfile1, ArrayList<CompareProfile> arrayListCompareProfile2) {
            this.arrayListSelfCompareProfile = arrayListSelfCompareProfile;
            this.arrayListCompareProfile1 = arrayListCompareProfile1;
            this.arrayListCompareProfile2 = arrayListCompareProfile2;
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;

            network = new NetworkManager(context);
        }

        @Override
        public int getCount() {
            // The self list alone sets the row count, which is why both compare lists are indexed
            // with positions that are valid for the self list.
            return arrayListSelfCompareProfile.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayListSelfCompareProfile.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view passed in is ignored. No
            // state from an earlier row, such as the gray background, can carry over, so odd rows
            // need no matching reset.
            Holder holder = new Holder();
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied against the ListView.
            view = layoutInflater.inflate(R.layout.item_compatibility_comparision_detail, null);

            holder.linearLayout_listItem = (LinearLayout) view.findViewById(R.id.linearLayout_listItem);
            holder.linearLayout_CompareProfile1 = (LinearLayout) view.findViewById(R.id.linearLayout_CompareProfile1);
            holder.linearLayout_CompareProfile2 = (LinearLayout) view.findViewById(R.id.linearLayout_CompareProfile2);

            holder.txtView_QuestionEnglish = (FontTextView) view.findViewById(R.id.txtView_QuestionEnglish);
            holder.txtView_QuestionMarathi = (FontTextView) view.findViewById(R.id.txtView_QuestionMarathi);
            holder.txtView_QuestionNo = (FontTextView) view.findViewById(R.id.txtView_QuestionNo);
            holder.txtView_SelfName = (FontTextView) view.findViewById(R.id.txtView_SelfName);
            holder.txtView_CompareProfile1Name = (FontTextView) view.findViewById(R.id.txtView_CompareProfile1Name);
            holder.txtView_CompareProfile2Name = (FontTextView) view.findViewById(R.id.txtView_CompareProfile2Name);
            holder.txtView_SelfAnswer = (FontTextView) view.findViewById(R.id.txtView_SelfAnswer);
            holder.txtView_CompareProfile1Answer = (FontTextView) view.findViewById(R.id.txtView_CompareProfile1Answer);
            holder.txtView_CompareProfile2Answer = (FontTextView) view.findViewById(R.id.txtView_CompareProfile2Answer);

            holder.imgView_Self = (ImageView) view.findViewById(R.id.imgView_Self);
            holder.imgView_CompareProfile1 = (ImageView) view.findViewById(R.id.imgView_CompareProfile1);
            holder.imgView_CompareProfile2 = (ImageView) view.findViewById(R.id.imgView_CompareProfile2);


            // Gives striped rows: positions 1, 3, 5 (the 2nd, 4th and 6th rows shown) get light
            // gray, and even positions keep the layout's background.
            if (position % 2 != 0) {
                holder.linearLayout_listItem.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
            }

            // The label is 1-based, so position 0 is shown as "1.".
            String posi = Integer.toString(position + 1);

            holder.txtView_QuestionNo.setText(posi + ".");
            holder.txtView_QuestionEnglish.setText(arrayListSelfCompareProfile.get(position).getQuestionName());
            holder.txtView_QuestionMarathi.setText(arrayListSelfCompareProfile.get(position).getQuestionNameNative());
            holder.txtView_SelfName.setText("You");

            // Prompt type "1" means the answer is stored as a 1-based index into the
            // pipe-separated prompt. For example, prompt "Yes|No|Maybe" with answer "2" shows
            // "No". An empty answer, or one that matches no index, leaves the text view as
            // inflated.
            if (arrayListSelfCompareProfile.get(position).getPromptType().equals("1")) {
                String promt = arrayListSelfCompareProfile.get(position).getAnswerPrompt();
                String ans = arrayListSelfCompareProfile.get(position).getAnswer();
                if (!ans.equals("")) {
                    // The pipe is escaped because String.split takes a regular expression, and a
                    // bare "|" would split between every character.
                    String prom[] = promt.split("\\|");
                    for (int i = 0; i < prom.length; i++) {
                        if (ans.equals(Integer.toString(i + 1))) {
                            holder.txtView_SelfAnswer.setText(prom[i]);
                        }
                    }

                }

            } else {
                String ans = arrayListSelfCompareProfile.get(position).getAnswer();
                holder.txtView_SelfAnswer.setText(ans);
            }

            if (!ProfilePhotoPath.equalsIgnoreCase("")) {

                try {
                    // Picasso loads in the background, center-crops to fit the view, and shows
                    // profile_pic while loading and if loading fails. The catch only prints
                    // exceptions thrown while the request is being built.
                    Picasso.with(context).load(ProfilePhotoPath).centerCrop().fit()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .into(holder.imgView_Self);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }

            }

            // With only one compared profile, the second column is hidden; otherwise it keeps the
            // visibility it has in the layout.
            if (arrayList_CompatibleProfile.size() == 1) {
                holder.linearLayout_CompareProfile2.setVisibility(View.GONE);
            }

            // Each compatible profile fills one column: j == 0 fills column 1 from
            // arrayListCompareProfile1 and j == 1 fills column 2 from arrayListCompareProfile2.
            for (int j = 0; j < arrayList_CompatibleProfile.size(); j++) {
                if (j == 0) {
                    String name = "";
                    // A full name is shown only when Constant.MembershipType is "2" and this
                    // profile's dating status is "2". For example, first name "A", last name "B"
                    // and serial "S1" give "A B (S1)". Every other case shows the serial number
                    // alone.
                    if(Constant.MembershipType.equals("2")) {

                        if (arrayList_CompatibleProfile.get(j).getDatingProfileStatus().equalsIgnoreCase("2")) {
                            name = arrayList_CompatibleProfile.get(j).getFirstName() + " " + arrayList_CompatibleProfile.get(j).getLastName() + " (" + arrayList_CompatibleProfile.get(j).getProfileSerialNumber() + ")";
                        } else {
                            name = arrayList_CompatibleProfile.get(j).getProfileSerialNumber();
                        }
                    }else {
                        name = arrayList_CompatibleProfile.get(j).getProfileSerialNumber();
                    }

                    holder.txtView_CompareProfile1Name.setText(name);

                    // Decodes prompt-type answers for the first compared profile in the same way
                    // as the self column, using the same question position.
                    if (arrayListCompareProfile1.get(position).getPromptType().equals("1")) {
                        String promt = arrayListCompareProfile1.get(position).getAnswerPrompt();
                        String ans = arrayListCompareProfile1.get(position).getAnswer();
                        if (!ans.equals("")) {
                            String prom[] = promt.split("\\|");
                            for (int i = 0; i < prom.length; i++) {
                                if (ans.equals(Integer.toString(i + 1))) {
                                    holder.txtView_CompareProfile1Answer.setText(prom[i]);
                                }
                            }
                        }
                    } else {
                        String ans = arrayListCompareProfile1.get(position).getAnswer();
                        holder.txtView_CompareProfile1Answer.setText(ans);
                    }

                    // The thumbnail value is a path that is appended to Constant.ImageURL; an
                    // empty value skips loading and keeps the layout's image.
                    if (!arrayList_CompatibleProfile.get(j).getThumbImage().equals("")) {
                        String imgStr = arrayList_CompatibleProfile.get(j).getThumbImage().toString();

                        String imgURL = Constant.ImageURL + imgStr;

                        try {
                            Picasso.with(context).load(imgURL).centerCrop().fit()
                                    .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                                    .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                                    .into(holder.imgView_CompareProfile1);
                        } catch (Exception e) {
                            System.out.println("Picasso error " + e);
                        }

                    }

                } else if (j == 1) {
                    // Mirrors the j == 0 branch for the second column, with the same name rule
                    // applied to entry 1.
                    String name = "";

                    if(Constant.MembershipType.equals("2")) {

                        if (arrayList_CompatibleProfile.get(j).getDatingProfileStatus().equalsIgnoreCase("2")) {
                            name = arrayList_CompatibleProfile.get(j).getFirstName() + " " + arrayList_CompatibleProfile.get(j).getLastName() + " (" + arrayList_CompatibleProfile.get(j).getProfileSerialNumber() + ")";
                        } else {
                            name = arrayList_CompatibleProfile.get(j).getProfileSerialNumber();
                        }
                    }else {
                        name = arrayList_CompatibleProfile.get(j).getProfileSerialNumber();
                    }
                    holder.txtView_CompareProfile2Name.setText(name);


                    // arrayListCompareProfile2 is only indexed here, so it is only needed when
                    // arrayList_CompatibleProfile has at least two entries.
                    if (arrayListCompareProfile2.get(position).getPromptType().equals("1")) {
                        String promt = arrayListCompareProfile2.get(position).getAnswerPrompt();
                        String ans = arrayListCompareProfile2.get(position).getAnswer();
                        if (!ans.equals("")) {
                            String prom[] = promt.split("\\|");
                            for (int i = 0; i < prom.length; i++) {
                                if (ans.equals(Integer.toString(i + 1))) {
                                    holder.txtView_CompareProfile2Answer.setText(prom[i]);
                                }
                            }
                        }
                    } else {
                        String ans = arrayListCompareProfile2.get(position).getAnswer();
                        holder.txtView_CompareProfile2Answer.setText(ans);
                    }


                    // As with the first column, an empty thumbnail skips the Picasso request and
                    // leaves the default image in place.
                    if (!arrayList_CompatibleProfile.get(j).getThumbImage().equals("")) {

                        String imgStr = arrayList_CompatibleProfile.get(j).getThumbImage().toString();

                        String imgURL = Constant.ImageURL + imgStr;
                        try {
                            Picasso.with(context).load(imgURL).centerCrop().fit()
                                    .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                                    .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                                    .into(holder.imgView_CompareProfile2);
                        } catch (Exception e) {
                            System.out.println("Picasso error " + e);
                        }
                    }
                }
            }
            // The newly inflated row is returned even if some answer views were left unset.
            return view;
        }

        /**
         * This holder only groups the view lookups for a single getView call; it is never stored
         * as the row's tag, so nothing reuses it.
         */
        class Holder {
            LinearLayout linearLayout_listItem, linearLayout_CompareProfile1, linearLayout_CompareProfile2;
            FontTextView txtView_QuestionNo, txtView_QuestionEnglish, txtView_QuestionMarathi, txtView_SelfName, txtView_CompareProfile1Name, txtView_CompareProfile2Name,
                    txtView_SelfAnswer, txtView_CompareProfile1Answer, txtView_CompareProfile2Answer;
            ImageView imgView_Self, imgView_CompareProfile1, imgView_CompareProfile2;
        }
    }

}
