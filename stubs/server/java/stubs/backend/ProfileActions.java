// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// the user's own profile tabs (get/update of general, contact, personal, family, education,
// interests, horoscope, ideal partner), with the country/state/city lookups and pick lists they use.
package stubs.backend;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.items;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.put;
import static stubs.backend.BackendServer.row;
import static stubs.backend.BackendServer.unknownDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.BackendServer.Action;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Profile;

final class ProfileActions {

    private ProfileActions() { }

    static final String[] GENERAL = {"FirstName", "MiddleName", "LastName", "Gender", "MaritalStatus", "Children",
            "MyMotherTongue", "LanguagesISpeak", "BirthDay", "BirthMonth", "BirthYear", "Religion", "CommunityId",
            "SubCommunityId", "DatingAboutMe", "HeadLine", "Ethnicity", "CreateProfileFor", "CasteId", "SubCasteId",
            "CasteNameOther", "SubCasteNameOther", "ReligionName", "CommunityName", "CasteName", "SubCasteName",
            "MaritalStatusName", "ChildrenName"};

    static final String[] CONTACT = {"EmailAddress", "SecondaryEmail1", "MobilePhoneNumber", "PhoneNumber", "WorkPhone",
            "CountryID", "StateID", "StateName", "CityID", "CityName", "Address1", "Address2", "PIN_Zip",
            "IsAddressDifferentThanParent", "ParentCountryID", "ParentStateID", "ParentStateName", "ParentCityID",
            "ParentCityName", "ParentAddress1", "ParentAddress2", "ParentPIN_Zip", "MyResidencyStatus", "HomeTown",
            "Website", "ParentCityNameData", "ParentStateNameData", "ParentCountryNameData", "CityNameData",
            "StateNameData", "CountryNameData"};

    static final String[] PERSONAL = {"FirstThingAboutMe", "Height", "Weight", "Build", "EyeColor", "HairColor",
            "SkinColorId", "BloodGroup", "IsSpects", "Looks", "BestFeatures", "SpecialConditions", "Diet",
            "MyFoodPreferenceId", "Smoking", "Drinking", "AbroadTravelling", "IamInterestedInSettlingAbroad",
            "PropertyDetails", "ThingsICantLiveWithout", "SkinColor", "MyFoodPreference"};

    static final String[] FAMILY = {"MyFamilyType", "IsMother", "MotherDetails", "IsFather", "FatherDetails", "IsBrother",
            "BrotherDetails", "IsSister", "SisterDetails", "RelativeName", "RelativeAddress", "RelativePhone",
            "RelativeMobile", "RelativeRelation", "AncestralOrigin", "FamilyBackground", "FamilyTypeName"};

    static final String[] EDUCATION = {"Education", "EducationDetails", "MySchoolCollegeUniversity", "ProfessionId",
            "Profession", "ProfessionDetails", "OccupationId", "Occupation", "OccupationDetails", "Income",
            "IncomeCurrency", "YouWorkWith", "YouWorkWithAs", "JobPresentStatus", "EducationName", "IncomeAmount",
            "JobPresentStatusName", "CurrencyName"};

    static final String[] INTERESTS = {"Activities", "Passions", "Music", "Books", "FavRead", "DressStyle", "TVShows",
            "Movies", "Sports", "Cuisines", "FoodILikedToCook", "Pets", "FavVacationDestination", "PetsName"};

    static final String[] HOROSCOPE = {"BirthDay", "BirthMonth", "BirthYear", "BirthHour", "BirthMinute", "BirthPlace",
            "Nakshatra", "Gaan", "Nadi", "Raas", "Charan", "MoonSign", "SunSign", "Gotra", "MangalType", "IsMangal",
            "ViewKundali"};

    static final String[] IDEAL = {"IdealPartnerAgeFrom", "IdealPartnerAgeTo", "IdealPartnerHeightFrom",
            "IdealPartnerHeightTo", "NotParticularAboutReligion", "NotParticularAboutCaste", "NotParticularAboutCommunity",
            "IdealPartnerGotra", "IdealPartnerMotherTongue", "IdealPartnerCountryLivingInId",
            "IdealPartnerCountryLivingInName", "IdealPartnerStateLivingInId", "IdealPartnerStateLivingInName",
            "IdealPartnerCityLivingInId", "IdealPartnerCityLivingInName", "IdealPartnerResidencyStatus",
            "IdealPartnerInteretsedInSettlingAbroad", "IdealPartnerWorkAfterMarriage", "MyIdealPartnerEducationDescription",
            "IdeaOfaPerfectFirstDate", "IdealPartnerWhoIamlookingfor", "IdealPartnerCurrency", "IdealPartnerMinIncome",
            "IdealPartnerSubCasteName"};

    static String[] kundaliKeys() {
        String[] k = new String[12];
        for (int i = 0; i < 12; i++) k[i] = "janmakundali_" + (i + 1);
        return k;
    }

    static void register(Map<String, Action> m) {
        m.put("getprofilealltabdata", ProfileActions::allTabs);
        m.put("Update_Profile_Details", ProfileActions::updateProfileDetails);
        m.put("getgeneraltabdata", ProfileActions::general);
        m.put("UpdateGeneralTab", ProfileActions::updateGeneral);
        m.put("getcontacttabdata", ProfileActions::contact);
        m.put("UpdateContactTab", ProfileActions::updateContact);
        m.put("getallcountrylist", ProfileActions::allCountries);
        m.put("getstatelistforcountry", ProfileActions::statesOfCountry);
        m.put("getcitylistforstate", ProfileActions::citiesOfState);
        m.put("GetPersonalTabData", ProfileActions::personal);
        m.put("UpdatePersonalTab", ProfileActions::updatePersonal);
        m.put("GetFamilyTabData", ProfileActions::family);
        m.put("UpdateFamilyTab", ProfileActions::updateFamily);
        m.put("GetEducationAndCareerTabData", ProfileActions::education);
        m.put("UpdateEducationAndAcreerTab", ProfileActions::updateEducation);
        m.put("professionautocomplete", ProfileActions::professions);
        m.put("GetMyInterestTabData", ProfileActions::interests);
        m.put("UpdateMyInterestTab", ProfileActions::updateInterests);
        m.put("GetJanmakundaliTabData", ProfileActions::horoscope);
        m.put("UpdateJanmakundaliTab", ProfileActions::updateHoroscope);
        m.put("UpdateProfileJanmakundali", ProfileActions::updateHouses);
        m.put("GetIdealPartnerTabData", ProfileActions::idealPartner);
        m.put("UpdateIdealPartnerTab", ProfileActions::updateIdealPartner);
        m.put("UpdateIdealPartnerLocationTab", ProfileActions::updateIdealPartnerLocation);
        m.put("UpdateIdealPartnerOtherTab", ProfileActions::updateIdealPartnerOther);
        m.put("CountryAutocomplete", ProfileActions::countryAutocomplete);
        m.put("StateAutocomplete", ProfileActions::stateAutocomplete);
        m.put("CityAutocomplete", ProfileActions::cityAutocomplete);
        m.put("list_income", ProfileActions::namedList);
        m.put("sublist_caste", ProfileActions::namedList);
    }

    // ------------------------------------------------------------------ helpers

    /** Copies request fields into the profile: each pair is {request field, stored field}; absent fields are left alone. */
    static void apply(Req q, Profile p, String[][] map) {
        for (String[] e : map) if (q.has(e[0])) p.set(e[1], q.get(e[0]));
    }

    static String[][] same(String... keys) {
        String[][] m = new String[keys.length][];
        for (int i = 0; i < keys.length; i++) m[i] = new String[]{keys[i], keys[i]};
        return m;
    }

    static JSONArray one(JSONObject row) { return new JSONArray().put(row); }

    static JSONObject saved() { return obj("status", "true", "Success", "True"); }

    static boolean contains(String hay, String needle) {
        return needle.isEmpty() || hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /** "1"/"true" -> "True", anything else -> "False". */
    static String bool(String v) {
        return v.equals("1") || v.equalsIgnoreCase("true") ? "True" : "False";
    }

    /** A whole number as text ("" stays ""), for values the app parses with Integer.parseInt. */
    static String whole(String v) {
        String d = v.replaceAll("[,\\s]", "");
        if (d.isEmpty()) return "";
        try {
            return String.valueOf((long) Double.parseDouble(d));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Birth day, month and year are read back with Integer.parseInt: keep them whole numbers, ""
     * when not one or "0" (the general tab sends 0 for a date not given; the horoscope tab takes a
     * non-empty date as set and locks it).
     */
    static void dateParts(Profile p) {
        for (String k : new String[]{"BirthDay", "BirthMonth", "BirthYear"}) {
            String v = whole(p.get(k));
            p.set(k, v.equals("0") ? "" : v);
        }
    }

    /** Ids of a comma list, without the "0" placeholders, joined with ",". */
    static String idList(String v) {
        List<String> out = new ArrayList<>();
        for (String id : Store.splitIds(v)) if (!id.equals("0") && !out.contains(id)) out.add(id);
        return String.join(",", out);
    }

    /** A city id for a typed city name (within the state when one was picked); "" when none matches. */
    static String cityIdFor(Store s, String name, String stateId) {
        if (name.isEmpty()) return "";
        for (RefData.Row c : s.ref.cities) {
            if (c.get(2).equalsIgnoreCase(name.trim()) && (stateId.isEmpty() || stateId.equals("0") || c.get(1).equals(stateId))) {
                return c.get(0);
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ all tabs / registration details

    static JSONObject allTabs(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Map<String, String> v = q.s.view(me);
        JSONObject data = new JSONObject();
        put(data, "dtGeneralTabData", one(row(v, GENERAL)));
        put(data, "dtContactTabData", one(row(v, CONTACT)));
        JSONArray photo = new JSONArray();
        if (!me.get("PhotoBase").isEmpty()) {
            photo.put(row(v, "ThumbImage", "MediumImage", "OriginalImage", "ProfilePhotoUpdatedOn", "profileImage"));
        }
        put(data, "dtProfilePhoto", photo);
        put(data, "ProfileSerialNumber", v.get("ProfileSerialNumber"));
        put(data, "DatingProfileStatus", v.get("DatingProfileStatus"));
        return put(ok(), "data", data);
    }

    static JSONObject updateProfileDetails(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        apply(q, me, new String[][]{{"FirstName", "FirstName"}, {"LastName", "LastName"}, {"eMailAddress", "EmailAddress"}});
        if (q.has("CountryName") && !q.get("CountryName").isEmpty()) {
            me.set("RegCountryName", q.get("CountryName"));
            RefData.Row c = q.s.ref.countryByName(q.get("CountryName"));
            if (c != null && me.get("CountryID").isEmpty()) me.set("CountryID", c.get(0));
        }
        return saved();
    }

    // ------------------------------------------------------------------ general

    static JSONObject general(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        JSONObject data = new JSONObject();
        put(data, "dtList_CreateProfileFor", items(q.s, "CreateProfileFor"));
        put(data, "dtList_MaritalStatus", items(q.s, "MaritalStatus"));
        put(data, "dtList_Children", items(q.s, "Children"));
        put(data, "dtList_Religion", items(q.s, "Religion"));
        put(data, "dtList_Community", items(q.s, "Community"));
        put(data, "dtSubList_Caste", items(q.s, "Caste"));
        put(data, "dtGeneralTabData", one(row(q.s.view(me), GENERAL)));
        return put(ok(), "data", data);
    }

    static JSONObject updateGeneral(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        // BirthHour/BirthMinute/BirthPlace come as fixed defaults from this screen: the horoscope
        // tab owns them, so they are not taken from here.
        apply(q, me, new String[][]{{"FirstName", "FirstName"}, {"MiddleName", "MiddleName"}, {"LastName", "LastName"},
                {"RelationshipStatus", "MaritalStatus"}, {"Children", "Children"}, {"MotherTongue", "MyMotherTongue"},
                {"LanguagesISpeak", "LanguagesISpeak"}, {"BirthDay", "BirthDay"}, {"BirthMonth", "BirthMonth"},
                {"BirthYear", "BirthYear"}, {"Ethnicity", "Ethnicity"}, {"Religion", "Religion"}, {"Community", "CommunityId"},
                {"DatingAboutMe", "DatingAboutMe"}, {"Headline", "HeadLine"}, {"ProfileFor", "CreateProfileFor"},
                {"Caste", "CasteId"}, {"SubCaste", "SubCasteId"}, {"OtherCaste", "CasteNameOther"},
                {"SubCasteNameOther", "SubCasteNameOther"}});
        dateParts(me);
        return saved();
    }

    // ------------------------------------------------------------------ contact and places

    static JSONObject contact(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        return put(ok(), "data", put(new JSONObject(), "dtContactTabData", one(row(q.s.view(me), CONTACT))));
    }

    static JSONObject updateContact(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        apply(q, me, same("EmailAddress", "MobilePhoneNumber", "PhoneNumber", "WorkPhone", "CountryID", "StateID",
                "StateName", "CityID", "CityName", "Address1", "Address2", "PIN_Zip", "IsAddressDifferentThanParent",
                "ParentCountryID", "ParentStateID", "ParentStateName", "ParentCityID", "ParentCityName", "ParentAddress1",
                "ParentAddress2", "ParentPIN_Zip", "MyResidencyStatus", "HomeTown", "Website"));
        apply(q, me, new String[][]{{"SecondaryEmailAddress1", "SecondaryEmail1"}});
        for (String pre : new String[]{"", "Parent"}) {
            if (me.get(pre + "StateName").equalsIgnoreCase("Select state")) me.set(pre + "StateName", "");
            String cityId = me.get(pre + "CityID");
            String typed = cityIdFor(q.s, me.get(pre + "CityName"), me.get(pre + "StateID"));
            if ((cityId.isEmpty() || cityId.equals("0")) && !typed.isEmpty()) me.set(pre + "CityID", typed);
        }
        return saved();
    }

    static JSONObject allCountries(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row c : q.s.ref.countries) rows.add(obj("CountryId", c.get(0), "CountryName", c.get(1)));
        return put(ok(), "dtData", put(new JSONObject(), "dtAllCountryList", arr(rows)));
    }

    static JSONObject statesOfCountry(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row st : q.s.ref.states) {
            if (st.get(1).equals(q.get("CountryId"))) rows.add(obj("StateId", st.get(0), "StateName", st.get(2)));
        }
        return put(ok(), "data", put(new JSONObject(), "dtStatesData", arr(rows)));
    }

    /** Cities of the state (or of the country when StateId is "0"), whose name contains the typed text. */
    static JSONObject citiesOfState(Req q) {
        String state = q.get("StateId"), country = q.get("CountryId"), text = q.get("CityName");
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row c : q.s.ref.cities) {
            boolean in = !state.isEmpty() && !state.equals("0") ? c.get(1).equals(state)
                    : country.isEmpty() || country.equals("0") || q.s.ref.countryOfCity(c).equals(country);
            if (in && contains(c.get(2), text)) rows.add(obj("CityName", c.get(2), "CityId", c.get(0)));
        }
        return put(ok(), "data", put(new JSONObject(), "dtStatesData", arr(rows)));
    }

    static JSONObject countryAutocomplete(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row c : q.s.ref.countries) {
            if (contains(c.get(1), q.get("SearchVal"))) rows.add(obj("CountryId", c.get(0), "CountryName", c.get(1)));
        }
        return put(ok(), "data", put(new JSONObject(), "dtCountry", arr(rows)));
    }

    static JSONObject stateAutocomplete(Req q) {
        List<String> countries = Store.splitIds(idList(q.get("CountryId")));
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row st : q.s.ref.states) {
            if ((countries.isEmpty() || countries.contains(st.get(1))) && contains(st.get(2), q.get("SearchVal"))) {
                rows.add(obj("StateId", st.get(0), "StateName", st.get(2)));
            }
        }
        return put(ok(), "data", put(new JSONObject(), "dtState", arr(rows)));
    }

    static JSONObject cityAutocomplete(Req q) {
        List<String> countries = Store.splitIds(idList(q.get("CountryId")));
        List<String> states = Store.splitIds(idList(q.get("StateId")));
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row c : q.s.ref.cities) {
            boolean in = !states.isEmpty() ? states.contains(c.get(1))
                    : countries.isEmpty() || countries.contains(q.s.ref.countryOfCity(c));
            if (in && contains(c.get(2), q.get("SearchVal"))) rows.add(obj("CityId", c.get(0), "CityName", c.get(2)));
        }
        return put(ok(), "data", put(new JSONObject(), "dtCity", arr(rows)));
    }

    /** list_&lt;name&gt; / sublist_&lt;name&gt;: the pick list named after the underscore (list_income, sublist_caste). */
    static JSONObject namedList(Req q) {
        String action = q.get("Action");
        String wanted = action.substring(action.indexOf('_') + 1);
        for (String name : q.s.ref.lists.keySet()) {
            if (name.equalsIgnoreCase(wanted)) return put(ok(), "data", put(new JSONObject(), "dtList", items(q.s, name)));
        }
        return fail("Unknown list " + wanted);
    }

    // ------------------------------------------------------------------ personal, family, education, interests

    static JSONObject personal(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        JSONObject data = new JSONObject();
        put(data, "dtPersonalTabData", one(row(q.s.view(me), PERSONAL)));
        for (String l : new String[]{"Build", "EyeColor", "HairColor", "SkinColor", "BloodGroup", "Looks", "BestFeatures",
                "SpecialCondition", "DailyDiet", "MyFoodPreference", "Smoking", "Drinking"}) {
            put(data, "dtList_" + l, items(q.s, l));
        }
        return put(ok(), "data", data);
    }

    static JSONObject updatePersonal(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        apply(q, me, new String[][]{{"FirstThingAboutMe", "FirstThingAboutMe"}, {"Weight", "Weight"}, {"Build", "Build"},
                {"EyeColor", "EyeColor"}, {"HairColor", "HairColor"}, {"SkinColorId", "SkinColorId"},
                {"BloodGroup", "BloodGroup"}, {"UseSpects", "IsSpects"}, {"Looks", "Looks"},
                {"BestFeatures", "BestFeatures"}, {"SpecialConditions", "SpecialConditions"}, {"DailyDiet", "Diet"},
                {"FoodPreferenceId", "MyFoodPreferenceId"}, {"Smoking", "Smoking"}, {"Drinking", "Drinking"},
                {"HadAbroadTour", "AbroadTravelling"}, {"InterestedInSettlingAbroad", "IamInterestedInSettlingAbroad"},
                {"PropertyDetails", "PropertyDetails"}, {"ThingsICantLiveWithout", "ThingsICantLiveWithout"}});
        if (q.has("Height")) me.set("Height", whole(q.get("Height")));
        return saved();
    }

    static JSONObject family(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        return put(ok(), "data", put(new JSONObject(), "dtFamilyTabData", one(row(q.s.view(me), FAMILY))));
    }

    static JSONObject updateFamily(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        apply(q, me, same("MyFamilyType", "IsMother", "MotherDetails", "IsFather", "FatherDetails", "IsBrother",
                "BrotherDetails", "IsSister", "SisterDetails", "RelativeName", "RelativeAddress", "RelativePhone",
                "RelativeMobile", "RelativeRelation", "AncestralOrigin", "FamilyBackground"));
        return saved();
    }

    static JSONObject education(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        JSONObject data = new JSONObject();
        put(data, "dtEducationAndAcreerTabData", one(row(q.s.view(me), EDUCATION)));
        for (String l : new String[]{"Education", "Currency", "Income", "JobPresentStatus"}) put(data, "dtList_" + l, items(q.s, l));
        return put(ok(), "data", data);
    }

    static JSONObject updateEducation(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        apply(q, me, new String[][]{{"Education", "Education"}, {"EducationDetails", "EducationDetails"},
                {"SchoolInfo", "MySchoolCollegeUniversity"}, {"ProfessionId", "ProfessionId"}, {"Profession", "Profession"},
                {"ProfessionDetails", "ProfessionDetails"}, {"OccupationId", "OccupationId"}, {"Occupation", "Occupation"},
                {"OccupationDetails", "OccupationDetails"}, {"IncomeCurrency", "IncomeCurrency"},
                {"YouWorkWith", "YouWorkWith"}, {"YouWorkWithAs", "YouWorkWithAs"},
                {"JobPresentStatus", "JobPresentStatus"}, {"IncomeAmount", "IncomeAmount"}});
        if (!q.has("IncomeAmount") && q.has("Income")) me.set("IncomeAmount", q.get("Income"));
        // Income is read back as the id of the income band the typed amount (or chosen band name) falls in.
        me.f.remove("Income");
        long income = q.s.income(me);
        me.set("Income", "");
        for (RefData.Row r : q.s.ref.list("Income")) {
            long lo = Store.toInt(r.get(2), 0), hi = Store.toInt(r.get(3), 0);
            if (income >= 0 && income >= lo && (hi == 0 || income <= hi)) me.set("Income", r.get(0));
        }
        if ((me.get("ProfessionId").isEmpty() || me.get("ProfessionId").equals("0")) && !me.get("Profession").isEmpty()) {
            for (RefData.Row r : q.s.ref.list("Profession")) {
                if (r.get(1).equalsIgnoreCase(me.get("Profession"))) me.set("ProfessionId", r.get(0));
            }
        }
        return saved();
    }

    static JSONObject professions(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row r : q.s.ref.list("Profession")) {
            if (contains(r.get(1), q.get("SearchVal"))) rows.add(obj("OBJECT_VALUE", r.get(1), "OBJECT_Id", r.get(0)));
        }
        return put(ok(), "data", put(new JSONObject(), "dtProfession", arr(rows)));
    }

    static JSONObject interests(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        JSONObject data = new JSONObject();
        put(data, "dtMyInterestTabData", one(row(q.s.view(me), INTERESTS)));
        put(data, "dtList_Hobbies", items(q.s, "Hobbies"));
        put(data, "dtList_FavouriteMusic", items(q.s, "FavouriteMusic"));
        put(data, "dtList_Sports", items(q.s, "Sports"));
        put(data, "dtList_Cuisine", items(q.s, "Cuisine"));
        put(data, "dtList_Pets", items(q.s, "Pets"));
        return put(ok(), "data", data);
    }

    static JSONObject updateInterests(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        apply(q, me, new String[][]{{"Hobbies", "Activities"}, {"Interests", "Passions"}, {"FavMusic", "Music"},
                {"FavBooks", "Books"}, {"FavRead", "FavRead"}, {"DressStyle", "DressStyle"}, {"TVShows", "TVShows"},
                {"FavMovies", "Movies"}, {"Sports", "Sports"}, {"Cuisine", "Cuisines"}, {"FoodLike", "FoodILikedToCook"},
                {"Pets", "Pets"}, {"FavVacation", "FavVacationDestination"}});
        return saved();
    }

    // ------------------------------------------------------------------ horoscope

    static JSONObject horoscope(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Map<String, String> v = q.s.view(me);
        if (v.get("MangalType") == null || v.get("MangalType").isEmpty()) v.put("MangalType", "0");
        JSONObject data = new JSONObject();
        put(data, "dtJanmakundaliTabData", one(row(v, HOROSCOPE)));
        put(data, "dtProfileJanmakundaliData", one(row(v, kundaliKeys())));
        return put(ok(), "data", data);
    }

    static JSONObject updateHoroscope(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        if (q.get("BirthDay").isEmpty() || q.get("BirthDay").equals("0")) return fail("Please fill up Birth Date.");
        apply(q, me, new String[][]{{"BirthDay", "BirthDay"}, {"BirthMonth", "BirthMonth"}, {"BirthYear", "BirthYear"},
                {"BirthPlace", "BirthPlace"}, {"Nakshtra", "Nakshatra"}, {"Gaan", "Gaan"}, {"Nadi", "Nadi"},
                {"Raas", "Raas"}, {"Charan", "Charan"}, {"Gotra", "Gotra"}});
        for (String k : new String[]{"MoonSign", "SunSign"}) { // sign numbers 1..12, "" when none
            int sign = Store.toInt(q.get(k), 0);
            if (q.has(k)) me.set(k, sign >= 1 && sign <= 12 ? String.valueOf(sign) : "");
        }
        dateParts(me);
        for (String k : new String[]{"BirthHour", "BirthMinute"}) {
            if (q.has(k)) me.set(k, q.get(k).isEmpty() ? "-1" : String.valueOf(Store.toInt(q.get(k), -1)));
        }
        if (q.has("MangalType")) me.set("MangalType", String.valueOf(Math.max(0, Store.toInt(q.get("MangalType"), 0))));
        if (q.has("IsMangal")) me.set("IsMangal", bool(q.get("IsMangal")));
        if (q.has("IsToViewPatrika")) me.set("ViewKundali", bool(q.get("IsToViewPatrika")));
        return saved();
    }

    static JSONObject updateHouses(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        for (int i = 1; i <= 12; i++) if (q.has("Dating_House" + i)) me.set("janmakundali_" + i, q.get("Dating_House" + i));
        return saved();
    }

    // ------------------------------------------------------------------ ideal partner

    static JSONObject idealPartner(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        Map<String, String> v = s.view(me);
        JSONObject data = new JSONObject();
        put(data, "dtIdealPartnerTabData", one(row(v, IDEAL)));
        put(data, "dtIdealPartnerTabDataIdList", one(obj("CommunityList", me.get("IP_Community"),
                "MaritalStatusList", me.get("IP_MaritalStatus"), "ReligionList", me.get("IP_Religion"),
                "FamilyTypeList", me.get("IP_FamilyType"), "EducationList", me.get("IP_Education"),
                "CasteList", me.get("IP_Caste"), "PhysicalStatusList", me.get("IP_PhysicalStatus"))));
        put(data, "dtList_PhysicalStatus", items(s, "PhysicalStatus"));
        put(data, "dtList_MaritalStatus", items(s, "MaritalStatus"));
        put(data, "dtList_FamilyType", items(s, "FamilyType"));
        put(data, "dtList_Religion", items(s, "Religion"));
        put(data, "dtList_Community", items(s, "Community"));
        put(data, "dtSubList_Caste", items(s, "Caste"));
        put(data, "dtList_Education", items(s, "Education"));
        put(data, "dtList_Currency", items(s, "Currency"));
        List<JSONObject> c = new ArrayList<>(), st = new ArrayList<>(), ci = new ArrayList<>();
        for (String id : Store.splitIds(me.get("IP_Countries"))) c.add(obj("CountryId", id, "CountryName", s.ref.countryName(id)));
        for (String id : Store.splitIds(me.get("IP_States"))) st.add(obj("StateId", id, "StateName", s.ref.stateName(id)));
        for (String id : Store.splitIds(me.get("IP_Cities"))) ci.add(obj("CityId", id, "CityName", s.ref.cityName(id)));
        put(data, "dtIdealPartnerTabCountryData", arr(c));
        put(data, "dtIdealPartnerTabStateData", arr(st));
        put(data, "dtIdealPartnerTabCityData", arr(ci));
        return put(ok(), "data", data);
    }

    static JSONObject updateIdealPartner(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        apply(q, me, new String[][]{{"NotParticularAboutReligion", "NotParticularAboutReligion"},
                {"NotParticularAboutCommunity", "NotParticularAboutCommunity"},
                {"NotParticularAboutCaste", "NotParticularAboutCaste"}, {"IdealPartnerMotherTongue", "IdealPartnerMotherTongue"},
                {"IdealPartnerResidencyStatus", "IdealPartnerResidencyStatus"},
                {"IdealPartnerInteretsedInSettlingAbroad", "IdealPartnerInteretsedInSettlingAbroad"},
                {"IdealPartnerWorkAfterMarriage", "IdealPartnerWorkAfterMarriage"},
                {"IdealPartnerEducationDescription", "MyIdealPartnerEducationDescription"},
                {"IdeaOfaPerfectFirstDate", "IdeaOfaPerfectFirstDate"}, {"IdealSoulMate", "IdealPartnerWhoIamlookingfor"},
                {"IdealPartnerCurrency", "IdealPartnerCurrency"}, {"IdealPartnerSubCasteName", "IdealPartnerSubCasteName"},
                {"IdealPartnerGotra", "IdealPartnerGotra"}});
        for (String k : new String[]{"IdealPartnerAgeFrom", "IdealPartnerAgeTo", "IdealPartnerHeightFrom", "IdealPartnerHeightTo"}) {
            if (q.has(k)) me.set(k, whole(q.get(k)));
        }
        if (q.has("IdealPartnerMinIncome")) {
            String inc = whole(q.get("IdealPartnerMinIncome"));
            me.set("IdealPartnerMinIncome", inc.isEmpty() ? "0" : inc);
        }
        return saved();
    }

    static JSONObject updateIdealPartnerLocation(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        if (q.has("CountryList")) me.set("IP_Countries", idList(q.get("CountryList")));
        if (q.has("StateList")) me.set("IP_States", idList(q.get("StateList")));
        if (q.has("CityList")) me.set("IP_Cities", idList(q.get("CityList")));
        return saved();
    }

    static JSONObject updateIdealPartnerOther(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        for (String k : new String[]{"PhysicalStatus", "MaritalStatus", "Religion", "Community", "FamilyType", "Education", "Caste"}) {
            if (q.has(k)) me.set("IP_" + k, idList(q.get(k)));
        }
        if (q.has("Subcaste") && !q.get("Subcaste").isEmpty()) me.set("IdealPartnerSubCasteName", q.get("Subcaste"));
        return saved();
    }
}
