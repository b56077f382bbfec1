package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My Profile": the user's own profile, read-only, one block per section with an "Edit" link to
 * that section's editor. The header and the Contact block come from getprofilealltabdata; the
 * other blocks from the editors' own Get Actions (getgeneraltabdata, GetPersonalTabData,
 * GetFamilyTabData, GetEducationAndCareerTabData, GetMyInterestTabData, GetJanmakundaliTabData,
 * GetIdealPartnerTabData), whose name lists (dtList_...) give the names of picked ids. Values are
 * labelled and ordered as ActivityChoiceProfile shows another member's profile. Every editor sets CALLAPI after a successful save, and this screen then
 * reloads when it is shown again.
 */
public class ActivityProfileView extends AppCompatActivity {

    /**
     * Set to true by the profile editors after a save; onResume reloads once and clears it.
     */
    public static boolean CALLAPI = false;

    ImageView imgView_ProfilePhoto;
    FontTextView txtView_ProfileName, txtView_ProfileSerialNumber;
    LinearLayout linearLayout_ProfileSections;
    NetworkManager network;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profileview);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Profile");

        network = new NetworkManager(this);
        imgView_ProfilePhoto = (ImageView) findViewById(R.id.imgView_ProfilePhoto);
        txtView_ProfileName = (FontTextView) findViewById(R.id.txtView_ProfileName);
        txtView_ProfileSerialNumber = (FontTextView) findViewById(R.id.txtView_ProfileSerialNumber);
        linearLayout_ProfileSections = (LinearLayout) findViewById(R.id.linearLayout_ProfileSections);
        imgView_ProfilePhoto.setImageResource(R.drawable.profile_pic);
        txtView_ProfileName.setText(Constant.profileName);

        imgView_ProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CALLAPI = true;
                startActivity(new Intent(ActivityProfileView.this, ActivityPhoto.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            }
        });

        CALLAPI = false;
        loadProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CALLAPI) {
            CALLAPI = false;
            loadProfile();
        }
    }

    private void loadProfile() {
        if (network.isConnectedToInternet()) {
            new GetProfileView().execute();
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One block of the screen: its title, the editor its Edit link opens, and label/value rows.
     */
    class ProfileSection {
        String title;
        Class editor;
        ArrayList<String[]> rows = new ArrayList<>();

        ProfileSection(String title, Class editor) {
            this.title = title;
            this.editor = editor;
        }

        /**
         * Adds a row unless the value is empty, "0" or "null" (nothing filled in).
         */
        void add(String label, String value) {
            if (value != null && !value.trim().equals("") && !value.equals("0") && !value.equals("null")) {
                rows.add(new String[]{label, value.trim()});
            }
        }
    }

    /**
     * Returns key's text, or "" when the key is missing.
     */
    static String value(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }

    /**
     * Returns the last row of data.arrayName (the editors also keep the last row), or null.
     */
    static JSONObject lastRow(JSONObject reply, String arrayName) {
        if (reply == null) {
            return null;
        }
        JSONObject data = reply.optJSONObject("data");
        if (data == null) {
            return null;
        }
        JSONArray jsonArray = data.optJSONArray(arrayName);
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        return jsonArray.optJSONObject(jsonArray.length() - 1);
    }

    /**
     * The ItemName of each id of a comma list, looked up in the reply's name list (data.listName
     * rows of ItemId and ItemName), joined with ", ".
     */
    static String itemNames(JSONObject reply, String listName, String ids) {
        ArrayList<String> names = new ArrayList<>();
        JSONObject data = reply == null ? null : reply.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray(listName);
        for (String id : ids.split(",")) {
            for (int i = 0; list != null && i < list.length(); i++) {
                if (list.optJSONObject(i).optString("ItemId").equals(id.trim())) {
                    names.add(list.optJSONObject(i).optString("ItemName"));
                }
            }
        }
        return join(names.toArray(new String[0]));
    }

    /**
     * The non-empty parts joined with ", ".
     */
    static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!part.trim().equals("")) {
                joined.append(joined.length() == 0 ? "" : ", ").append(part.trim());
            }
        }
        return joined.toString();
    }

    /**
     * "Yes" for "true" or "1", "" for nothing filled in, otherwise "No".
     */
    static String yesNo(String flag) {
        if (flag.equals("")) {
            return "";
        }
        return flag.equalsIgnoreCase("true") || flag.equals("1") ? "Yes" : "No";
    }

    /**
     * Formats a height in inches as the editors show it, e.g. 65 gives "5'5'' - 162 cms".
     */
    static String inchesIntoFeet(String height) {
        try {
            int totalInches = Integer.parseInt(height);
            if (totalInches <= 0) {
                return "";
            }
            int cms = (int) (totalInches * 2.5);
            return (totalInches / 12) + "'" + (totalInches % 12) + "'' - " + cms + " cms";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Posts one Action with WSParam and DeviceId and returns the reply when its status is "true"
     * (any case), else null.
     */
    static JSONObject postAction(String action) {
        JSONObject jsonObject = Constant.postAction("Action=" + action + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id);
        try {
            if (jsonObject != null && jsonObject.getString("status").equalsIgnoreCase("true")) {
                return jsonObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public class GetProfileView extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        ArrayList<ProfileSection> sections = new ArrayList<>();
        String name = "", serialNumber = "", photo = "";
        boolean loaded = false;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ActivityProfileView.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONObject all = postAction("getprofilealltabdata");
            if (all == null) {
                return null;
            }
            loaded = true;
            JSONObject data = all.optJSONObject("data");
            serialNumber = value(data, "ProfileSerialNumber");
            JSONObject photoRow = lastRow(all, "dtProfilePhoto");
            if (photoRow != null && !value(photoRow, "MediumImage").equals("")) {
                photo = value(photoRow, "MediumImage") + "?" + value(photoRow, "ProfilePhotoUpdatedOn");
            }

            JSONObject generalReply = postAction("getgeneraltabdata");
            JSONObject general = lastRow(generalReply, "dtGeneralTabData");
            name = (value(general, "FirstName") + " " + value(general, "LastName")).trim();
            ProfileSection sectionGeneral = new ProfileSection("General", ActivityMyProfileGeneral.class);
            sectionGeneral.add("Create Profile For", itemNames(generalReply, "dtList_CreateProfileFor", value(general, "CreateProfileFor")));
            String birthDay = value(general, "BirthDay"), birthMonth = value(general, "BirthMonth"), birthYear = value(general, "BirthYear");
            if (!birthDay.equals("") && !birthDay.equals("0") && !birthMonth.equals("") && !birthMonth.equals("0") && !birthYear.equals("") && !birthYear.equals("0")) {
                sectionGeneral.add("Birth Date", birthDay + "/" + birthMonth + "/" + birthYear);
            }
            sectionGeneral.add("Marital Status", value(general, "MaritalStatusName"));
            sectionGeneral.add("Children", value(general, "ChildrenName"));
            sectionGeneral.add("Mother Tongue", value(general, "MyMotherTongue"));
            sectionGeneral.add("Languages I Speak", value(general, "LanguagesISpeak"));
            sectionGeneral.add("Religion", value(general, "ReligionName"));
            sectionGeneral.add("Community", value(general, "CommunityName"));
            String caste = value(general, "CasteName");
            if (caste.equals("") || caste.equalsIgnoreCase("Other")) {
                caste = value(general, "CasteNameOther");
            }
            sectionGeneral.add("Caste", caste);
            sectionGeneral.add("Sub Caste", value(general, "SubCasteNameOther"));
            sectionGeneral.add("Headline", value(general, "HeadLine"));
            sectionGeneral.add("About Me", value(general, "DatingAboutMe"));
            sections.add(sectionGeneral);

            JSONObject contact = lastRow(all, "dtContactTabData");
            ProfileSection sectionContact = new ProfileSection("Contact", ActivityContact.class);
            sectionContact.add("Email", value(contact, "EmailAddress"));
            sectionContact.add("Secondary Email", value(contact, "SecondaryEmail1"));
            sectionContact.add("Mobile", value(contact, "MobilePhoneNumber"));
            sectionContact.add("Home Phone", value(contact, "PhoneNumber"));
            sectionContact.add("Work Phone", value(contact, "WorkPhone"));
            sectionContact.add("Current Address", join(value(contact, "Address1") + " " + value(contact, "Address2"),
                    value(contact, "CityNameData"), value(contact, "StateNameData"), value(contact, "CountryNameData"), value(contact, "PIN_Zip")));
            if (value(contact, "IsAddressDifferentThanParent").equalsIgnoreCase("true")) {
                sectionContact.add("Parents' Address", join(value(contact, "ParentAddress1") + " " + value(contact, "ParentAddress2"),
                        value(contact, "ParentCityName"), value(contact, "ParentStateName"), value(contact, "ParentCountryNameData"), value(contact, "ParentPIN_Zip")));
            }
            sectionContact.add("Residency Status", value(contact, "MyResidencyStatus"));
            sectionContact.add("Home Town", value(contact, "HomeTown"));
            sectionContact.add("Website", value(contact, "Website"));
            sections.add(sectionContact);

            JSONObject personalReply = postAction("GetPersonalTabData");
            JSONObject personal = lastRow(personalReply, "dtPersonalTabData");
            ProfileSection sectionPersonal = new ProfileSection("Personal Information", ActivityPersonalInfo.class);
            sectionPersonal.add("First thing you will notice about me", value(personal, "FirstThingAboutMe"));
            sectionPersonal.add("Height", inchesIntoFeet(value(personal, "Height")));
            sectionPersonal.add("Weight (Kg)", value(personal, "Weight"));
            sectionPersonal.add("Build", itemNames(personalReply, "dtList_Build", value(personal, "Build")));
            sectionPersonal.add("Eye Color", itemNames(personalReply, "dtList_EyeColor", value(personal, "EyeColor")));
            sectionPersonal.add("Hair Color", itemNames(personalReply, "dtList_HairColor", value(personal, "HairColor")));
            sectionPersonal.add("Skin Color", value(personal, "SkinColor"));
            sectionPersonal.add("Blood Group", itemNames(personalReply, "dtList_BloodGroup", value(personal, "BloodGroup")));
            sectionPersonal.add("Specs", yesNo(value(personal, "IsSpects")));
            sectionPersonal.add("Looks", itemNames(personalReply, "dtList_Looks", value(personal, "Looks")));
            sectionPersonal.add("Best Features", itemNames(personalReply, "dtList_BestFeatures", value(personal, "BestFeatures")));
            sectionPersonal.add("Special Condition", itemNames(personalReply, "dtList_SpecialCondition", value(personal, "SpecialConditions")));
            sectionPersonal.add("Daily Diet", itemNames(personalReply, "dtList_DailyDiet", value(personal, "Diet")));
            sectionPersonal.add("Food Preference", value(personal, "MyFoodPreference"));
            sectionPersonal.add("Smoking", itemNames(personalReply, "dtList_Smoking", value(personal, "Smoking")));
            sectionPersonal.add("Drinking", itemNames(personalReply, "dtList_Drinking", value(personal, "Drinking")));
            sectionPersonal.add("Abroad Tour", yesNo(value(personal, "AbroadTravelling")));
            sectionPersonal.add("Settling Abroad", yesNo(value(personal, "IamInterestedInSettlingAbroad")));
            sectionPersonal.add("Asset Details", value(personal, "PropertyDetails"));
            sectionPersonal.add("Things I cannot live without", value(personal, "ThingsICantLiveWithout"));
            sections.add(sectionPersonal);

            JSONObject family = lastRow(postAction("GetFamilyTabData"), "dtFamilyTabData");
            ProfileSection sectionFamily = new ProfileSection("Family and Relatives", ActivityFamilyRelatives.class);
            sectionFamily.add("Family Type", value(family, "FamilyTypeName"));
            sectionFamily.add("Father", value(family, "FatherDetails"));
            sectionFamily.add("Mother", value(family, "MotherDetails"));
            sectionFamily.add("Brothers", value(family, "BrotherDetails"));
            sectionFamily.add("Sisters", value(family, "SisterDetails"));
            sectionFamily.add("Relative's Name", value(family, "RelativeName"));
            sectionFamily.add("Relative's Address", value(family, "RelativeAddress"));
            sectionFamily.add("Relative's Contact Number", (value(family, "RelativePhone") + " " + value(family, "RelativeMobile")).trim());
            sectionFamily.add("Relation", value(family, "RelativeRelation"));
            sectionFamily.add("Ancestral Origin", value(family, "AncestralOrigin"));
            sectionFamily.add("Family Background", value(family, "FamilyBackground"));
            sections.add(sectionFamily);

            JSONObject education = lastRow(postAction("GetEducationAndCareerTabData"), "dtEducationAndAcreerTabData");
            ProfileSection sectionEducation = new ProfileSection("Education and Career", ActivityEducationCareer.class);
            sectionEducation.add("Education", value(education, "EducationName"));
            sectionEducation.add("Education Details", value(education, "EducationDetails"));
            sectionEducation.add("School / College / University", value(education, "MySchoolCollegeUniversity"));
            sectionEducation.add("Profession", value(education, "Profession"));
            sectionEducation.add("Profession Details", value(education, "ProfessionDetails"));
            sectionEducation.add("Work With", value(education, "YouWorkWith"));
            sectionEducation.add("Work As", value(education, "YouWorkWithAs"));
            sectionEducation.add("Present Status", value(education, "JobPresentStatusName"));
            String income = value(education, "IncomeAmount");
            if (!income.equals("") && !income.equals("0")) {
                sectionEducation.add("Annual Income", (income + " " + value(education, "CurrencyName")).trim());
            }
            sections.add(sectionEducation);

            JSONObject interests = lastRow(postAction("GetMyInterestTabData"), "dtMyInterestTabData");
            ProfileSection sectionInterests = new ProfileSection("My Interests", ActivityMyInterests.class);
            sectionInterests.add("Hobbies", value(interests, "Activities"));
            sectionInterests.add("Music", value(interests, "Music"));
            sectionInterests.add("Sports", value(interests, "Sports"));
            sectionInterests.add("Cuisine", value(interests, "Cuisines"));
            sectionInterests.add("Books", value(interests, "Books"));
            sectionInterests.add("Favourite Read", value(interests, "FavRead"));
            sectionInterests.add("Movies", value(interests, "Movies"));
            sectionInterests.add("TV Shows", value(interests, "TVShows"));
            sectionInterests.add("Dress Style", value(interests, "DressStyle"));
            sectionInterests.add("Food I like to cook", value(interests, "FoodILikedToCook"));
            sectionInterests.add("Vacation Destination", value(interests, "FavVacationDestination"));
            sectionInterests.add("Pets", value(interests, "PetsName"));
            sections.add(sectionInterests);

            JSONObject horoscopeReply = postAction("GetJanmakundaliTabData");
            JSONObject horoscope = lastRow(horoscopeReply, "dtJanmakundaliTabData");
            ProfileSection sectionHoroscope = new ProfileSection("Janma Kundali", ActivityJanmaKundali.class);
            sectionHoroscope.add("Birth Place", value(horoscope, "BirthPlace"));
            String birthHour = value(horoscope, "BirthHour"), birthMinute = value(horoscope, "BirthMinute");
            if (!birthHour.equals("") && !birthHour.equals("-1") && !birthMinute.equals("") && !birthMinute.equals("-1")) {
                sectionHoroscope.add("Birth Time", birthHour + ":" + (birthMinute.length() == 1 ? "0" + birthMinute : birthMinute));
            }
            sectionHoroscope.add("Nakshatra", value(horoscope, "Nakshatra"));
            sectionHoroscope.add("Gaan", value(horoscope, "Gaan"));
            sectionHoroscope.add("Nadi", value(horoscope, "Nadi"));
            sectionHoroscope.add("Raas", value(horoscope, "Raas"));
            sectionHoroscope.add("Charan", value(horoscope, "Charan"));
            for (String[] sign : new String[][]{{"Moon Sign", value(horoscope, "MoonSign")}, {"Sun Sign", value(horoscope, "SunSign")}}) {
                if (sign[1].matches("[1-9]|1[0-2]")) {
                    sectionHoroscope.add(sign[0], ActivityChoiceProfile.getRaashi(Integer.parseInt(sign[1])));
                }
            }
            sectionHoroscope.add("Gotra", value(horoscope, "Gotra"));
            // "No" is also what an unfilled horoscope holds, so Mangal is shown only beside other
            // horoscope details.
            if (horoscope != null && sectionHoroscope.rows.size() > 0) {
                sectionHoroscope.add("Mangal", value(horoscope, "IsMangal").equalsIgnoreCase("True") ? "Yes" : "No");
                if (value(horoscope, "IsMangal").equalsIgnoreCase("True")) {
                    String mangalType = value(horoscope, "MangalType");
                    sectionHoroscope.add("Mangal Type", mangalType.equals("1") ? "Sadosh" : mangalType.equals("2") ? "Nirdosh" : "");
                }
                sectionHoroscope.add("Match Kundali", yesNo(value(horoscope, "ViewKundali")));
            }
            JSONObject houses = lastRow(horoscopeReply, "dtProfileJanmakundaliData");
            for (int house = 1; house <= 12; house++) {
                sectionHoroscope.add("House " + house, value(houses, "janmakundali_" + house));
            }
            sections.add(sectionHoroscope);

            JSONObject partnerReply = postAction("GetIdealPartnerTabData");
            JSONObject partner = lastRow(partnerReply, "dtIdealPartnerTabData");
            JSONObject partnerIds = lastRow(partnerReply, "dtIdealPartnerTabDataIdList");
            ProfileSection sectionPartner = new ProfileSection("My Ideal Partner", ActivityMyIdealPartnerGeneral.class);
            String ageFrom = value(partner, "IdealPartnerAgeFrom"), ageTo = value(partner, "IdealPartnerAgeTo");
            if (!ageFrom.equals("") && !ageFrom.equals("0") && !ageTo.equals("") && !ageTo.equals("0")) {
                sectionPartner.add("Age", ageFrom + " to " + ageTo);
            }
            String heightFrom = inchesIntoFeet(value(partner, "IdealPartnerHeightFrom")), heightTo = inchesIntoFeet(value(partner, "IdealPartnerHeightTo"));
            if (!heightFrom.equals("") && !heightTo.equals("")) {
                sectionPartner.add("Height", heightFrom + " to " + heightTo);
            }
            sectionPartner.add("Physical Status", itemNames(partnerReply, "dtList_PhysicalStatus", value(partnerIds, "PhysicalStatusList")));
            sectionPartner.add("Marital Status", itemNames(partnerReply, "dtList_MaritalStatus", value(partnerIds, "MaritalStatusList")));
            sectionPartner.add("Religion", value(partner, "NotParticularAboutReligion").equalsIgnoreCase("true") ? "Not Particular About Religion"
                    : itemNames(partnerReply, "dtList_Religion", value(partnerIds, "ReligionList")));
            sectionPartner.add("Community", value(partner, "NotParticularAboutCommunity").equalsIgnoreCase("true") ? "Not Particular About Community"
                    : itemNames(partnerReply, "dtList_Community", value(partnerIds, "CommunityList")));
            sectionPartner.add("Caste", value(partner, "NotParticularAboutCaste").equalsIgnoreCase("true") ? "Not Particular About Caste"
                    : itemNames(partnerReply, "dtSubList_Caste", value(partnerIds, "CasteList")));
            sectionPartner.add("Sub Caste", value(partner, "IdealPartnerSubCasteName"));
            sectionPartner.add("Gotra", value(partner, "IdealPartnerGotra"));
            sectionPartner.add("Mother Tongue", value(partner, "IdealPartnerMotherTongue"));
            sectionPartner.add("Family Type", itemNames(partnerReply, "dtList_FamilyType", value(partnerIds, "FamilyTypeList")));
            sectionPartner.add("Residency Status", value(partner, "IdealPartnerResidencyStatus"));
            sectionPartner.add("Countries", value(partner, "IdealPartnerCountryLivingInName"));
            sectionPartner.add("States", value(partner, "IdealPartnerStateLivingInName"));
            sectionPartner.add("Cities", value(partner, "IdealPartnerCityLivingInName"));
            sectionPartner.add("Settling Abroad", yesNo(value(partner, "IdealPartnerInteretsedInSettlingAbroad").replace("-1", "0")));
            sectionPartner.add("Work After Marriage", yesNo(value(partner, "IdealPartnerWorkAfterMarriage").replace("-1", "0")));
            sectionPartner.add("Education", itemNames(partnerReply, "dtList_Education", value(partnerIds, "EducationList")));
            sectionPartner.add("Education Details", value(partner, "MyIdealPartnerEducationDescription"));
            String minIncome = value(partner, "IdealPartnerMinIncome");
            if (minIncome.matches("[0-9.]+") && Double.parseDouble(minIncome) > 0) {
                sectionPartner.add("Minimum Income", (itemNames(partnerReply, "dtList_Currency", value(partner, "IdealPartnerCurrency")) + " "
                        + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(minIncome))).trim());
            }
            sectionPartner.add("Idea of a perfect first date", value(partner, "IdeaOfaPerfectFirstDate"));
            sectionPartner.add("Who I am looking for", value(partner, "IdealPartnerWhoIamlookingfor"));
            sections.add(sectionPartner);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!loaded) {
                Toast.makeText(ActivityProfileView.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            txtView_ProfileName.setText(name);
            txtView_ProfileSerialNumber.setText(serialNumber.equals("") ? "" : "Profile No. " + serialNumber);
            if (!photo.equals("")) {
                try {
                    Picasso.with(ActivityProfileView.this).load(Constant.ImageURL + photo).centerCrop().fit().error(R.drawable.profile_pic).into(imgView_ProfilePhoto);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                    imgView_ProfilePhoto.setImageResource(R.drawable.profile_pic);
                }
            } else {
                imgView_ProfilePhoto.setImageResource(R.drawable.profile_pic);
            }

            linearLayout_ProfileSections.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(ActivityProfileView.this);
            for (final ProfileSection section : sections) {
                View sectionView = inflater.inflate(R.layout.activity_new_profileview_section, linearLayout_ProfileSections, false);
                FontTextView txtView_ProfileSectionTitle = (FontTextView) sectionView.findViewById(R.id.txtView_ProfileSectionTitle);
                FontTextView txtView_ProfileSectionEdit = (FontTextView) sectionView.findViewById(R.id.txtView_ProfileSectionEdit);
                LinearLayout linearLayout_ProfileSectionRows = (LinearLayout) sectionView.findViewById(R.id.linearLayout_ProfileSectionRows);
                txtView_ProfileSectionTitle.setText(section.title);
                txtView_ProfileSectionEdit.setText("Edit");
                txtView_ProfileSectionEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ActivityProfileView.this, section.editor));
                        overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                    }
                });
                if (section.rows.size() == 0) {
                    section.rows.add(new String[]{"Not filled in yet", ""});
                }
                for (String[] row : section.rows) {
                    View rowView = inflater.inflate(R.layout.activity_new_profileview_row, linearLayout_ProfileSectionRows, false);
                    ((FontTextView) rowView.findViewById(R.id.txtView_ProfileRowLabel)).setText(row[0]);
                    ((FontTextView) rowView.findViewById(R.id.txtView_ProfileRowValue)).setText(row[1]);
                    linearLayout_ProfileSectionRows.addView(rowView);
                }
                linearLayout_ProfileSections.addView(sectionView);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
