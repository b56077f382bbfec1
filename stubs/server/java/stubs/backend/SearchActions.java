// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// searches over the stored profiles (quick search, "current online", advanced / suitable-match
// search), saved searches and recently viewed profiles. Results always leave out the searcher,
// profiles blocked either way, deactivated profiles and profiles of the searcher's own gender;
// every criterion the app sends filters the rest; pages follow StartIndex/EndIndex.
package stubs.backend;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.page;
import static stubs.backend.BackendServer.put;
import static stubs.backend.BackendServer.row;
import static stubs.backend.BackendServer.unknownDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.BackendServer.Action;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Profile;

final class SearchActions {

    private SearchActions() { }

    /** Keys of a profile row in every list (search results, My Choice, requests, views). */
    static final String[] MEMBER = {"ProfileSerialNumber", "ProfileId", "BirthYear", "BirthMonth", "BirthDay", "CountryID",
            "ProfileName", "CountryName", "CityID", "CityName", "StateID", "StateName", "HeadLine", "ThumbImage",
            "MediumImage", "SecondaryEmail1", "PhoneNumber", "MobilePhoneNumber", "DatingProfileStatus", "Height",
            "Community", "DatingPhotoSMServerId", "DatingPhotoSMObjectId", "PhotoViewAllowed", "CasteName",
            "SubCasteNameOther", "Profession", "FavouriteProfileId", "IAdded", "FirstName", "MiddleName", "LastName",
            "ProfilePhotoUpdatedOn", "ProfileCreatedDate", "LastOnLine", "Gotra"};

    /** Saved-search field <- advancedsearch request field. */
    static final String[][] SAVED = {{"AgeFrom", "selSearch_AgeFrom"}, {"AgeTo", "selSearch_AgeTo"},
            {"HeightFrom", "selSearch_HeightFrom"}, {"HeightTo", "selSearch_HeightTo"}, {"MaritalStatus", "hidMaritalStatus"},
            {"Build", "hidBodyStyle"}, {"Education", "hidEducation"}, {"IncomeCurrency", "selSearch_IncomeCurrency"},
            {"Income", "selSearch_Income"}, {"SpecialCondition", "txtSpecialCondition"}, {"Smoking", "hidSmoking"},
            {"Drinking", "hidDrinking"}, {"Diet", "hidDailyDiet"}, {"FoodPreference", "hidFoodPreference"},
            {"JobPresentStatus", "hidJobPresentStatus"}, {"PartnerSearchName", "txtName"},
            {"PartnerProfileNumber", "txtProfileNo"}, {"Children", "hidChildren"}, {"MotherToungue", "txtMotherTongue"},
            {"LanguagesISpeak", "txtLanguagesISpeak"}, {"Religion", "hidReligion"}, {"Community", "hidCommunity"},
            {"Caste", "hidCaste"}, {"SubCaste", "txtSubCasteName"}, {"CurrentCountry", "hidCurrentCountryCurrent"},
            {"CurrentState", "hidCurrentStateCurrent"}, {"CurrentCity", "hidCurrentCityCurrent"},
            {"PermanentCountry", "hidCurrentCountryPermanent"}, {"PermanentState", "hidCurrentStatePermanent"},
            {"PermanentCity", "hidCurrentCityPermanent"}, {"ResidencyStatus", "txtSearch_ResidencyStatus"},
            {"BloodGroupCondition", "selSearch_BloodGroupCtiteria"}, {"BloodGroup", "hidBloodGroup"},
            {"UseSpecs", "selSearch_UseSpecs"}, {"DailyDiet", "hidDailyDiet"}, {"HadAbroadTour", "selSearch_HadAbroadTour"},
            {"InterestedInSettingAbroad", "selSearch_InterestedInSettingAbroad"}, {"FamilyType", "hidFamilyType"},
            {"Profession", "txtProfession"}, {"HobbiesInterest", "txtHobbiesInterest"}, {"FavoriteMusic", "txtFavoriteMusic"},
            {"Cuisine", "txtCuisine"}, {"Gotra", "Gotra"}, {"WorkingPartner", "WorkingPartnerPrefered"},
            {"Mangal", "Mangal"}, {"Horoscope", "Horoscope"}, {"SearchCurrencyId", "SearchCurrencyId"},
            {"SearchCurrencyRangeId", "SearchCurrencyRangeId"}};

    static void register(Map<String, Action> m) {
        m.put("quicksearch", SearchActions::quickSearch);
        m.put("CurrentOnline", SearchActions::currentOnline);
        m.put("advancedsearch", SearchActions::advancedSearch);
        m.put("getdatingsavedsearchlist", SearchActions::savedSearchList);
        m.put("getdatingsavedsearchbyid", SearchActions::savedSearchById);
        m.put("getrecentlyviewedprofiles", SearchActions::recentlyViewed);
    }

    // ------------------------------------------------------------------ shared

    /** p may appear in me's lists: not me, not blocked either way, not deactivated. */
    static boolean listable(Store s, Profile me, Profile p) {
        return !p.id.equals(me.id) && !s.blockedEitherWay(me.id, p.id) && !s.status(p).equals("3");
    }

    static JSONObject member(Store s, Profile viewer, Profile p, String... extra) {
        Map<String, String> v = s.viewFor(viewer, p);
        JSONObject r = row(v, MEMBER);
        for (int i = 0; i + 1 < extra.length; i += 2) put(r, extra[i], extra[i + 1]);
        return r;
    }

    static List<JSONObject> members(Store s, Profile viewer, List<Profile> list) {
        List<JSONObject> rows = new ArrayList<>();
        for (Profile p : list) rows.add(member(s, viewer, p));
        return rows;
    }

    /** Candidates for a search: listable profiles of the other gender, newest first. */
    static List<Profile> candidates(Store s, Profile me) {
        List<Profile> out = new ArrayList<>();
        for (Profile p : s.allProfiles()) {
            if (listable(s, me, p) && !p.get("Gender").equalsIgnoreCase(me.get("Gender"))) out.add(p);
        }
        out.sort(Comparator.comparingLong((Profile p) -> p.created).reversed().thenComparing(p -> -Store.toInt(p.id, 0)));
        return out;
    }

    static boolean yes(String v) { return v.equals("1") || v.equalsIgnoreCase("true"); }

    /** Ids of a comma list without "0"/"-1" (which mean "any"). */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : Store.splitIds(list)) if (!id.equals("0") && !id.equals("-1")) out.add(id);
        return out;
    }

    static boolean inIds(String value, String list) {
        List<String> ids = ids(list);
        return ids.isEmpty() || ids.contains(value.trim());
    }

    static boolean inRange(int value, String from, String to) {
        int lo = Store.toInt(from, 0), hi = Store.toInt(to, 0);
        if (lo <= 0 && hi <= 0) return true;
        if (value < 0) return false;
        return (lo <= 0 || value >= lo) && (hi <= 0 || value <= hi);
    }

    /** "1" yes / "0" no / anything else (-1) any. */
    static boolean tri(String flag, String value) {
        if (flag.equals("1") || flag.equalsIgnoreCase("true")) return yes(value);
        if (flag.equals("0") || flag.equalsIgnoreCase("false")) return !yes(value);
        return true;
    }

    static boolean text(String needle, String... hay) {
        if (needle.isEmpty()) return true;
        String n = needle.toLowerCase(Locale.ROOT);
        for (String h : hay) if (h != null && h.toLowerCase(Locale.ROOT).contains(n)) return true;
        return false;
    }

    static JSONObject result(Store s, Profile me, List<Profile> found, Req q) {
        JSONObject data = new JSONObject();
        put(data, "TotalRows", String.valueOf(found.size()));
        put(data, "DtMembers", arr(members(s, me, page(found, q))));
        return put(ok(), "data", data);
    }

    // ------------------------------------------------------------------ quick search

    /** Income bands of the quick-search screen, by currency position (1 INR, 2 USD, 3 Pound) and band position. */
    static final long[][] INR_BANDS = {{0, 400000}, {400000, 700000}, {700001, 1000000}, {1000001, 1500000},
            {1500001, 2000000}, {2000001, 0}};
    static final long[][] OTHER_BANDS = {{0, 20000}, {20001, 40000}, {40001, 60000}, {60001, 80000}, {80001, 100000},
            {100001, 125000}, {125001, 150000}, {150001, 0}};

    static boolean quickIncome(Store s, Profile p, String currency, String range) {
        int c = Store.toInt(currency, 0), r = Store.toInt(range, 0);
        if (c <= 0) return true;
        if (!p.get("IncomeCurrency").equals(String.valueOf(c))) return false;
        long[][] bands = c == 1 ? INR_BANDS : OTHER_BANDS;
        if (r <= 0 || r > bands.length) return true;
        long inc = s.income(p);
        return inc >= 0 && inc >= bands[r - 1][0] && (bands[r - 1][1] == 0 || inc <= bands[r - 1][1]);
    }

    static boolean quickMatch(Store s, Profile p, Req q) {
        Map<String, String> v = s.view(p);
        if (!inRange(Store.age(p), q.get("selDatingQuickSearch_AgeFrom"), q.get("selDatingQuickSearch_AgeTo"))) return false;
        if (!inIds(p.get("CountryID"), q.get("selDatingQuickSearch_Country"))) return false;
        String cityId = q.get("hidDatingQuickSearch_CityId");
        if (!cityId.isEmpty() && !cityId.equals("0")) {
            if (!p.get("CityID").equals(cityId)) return false;
        } else {
            String city = q.get("txtDatingQuickSearch_City").isEmpty() ? q.get("CityName") : q.get("txtDatingQuickSearch_City");
            if (!city.isEmpty() && !v.get("CityName").equalsIgnoreCase(city) && !v.get("CityNameData").equalsIgnoreCase(city)) return false;
        }
        if (!text(q.get("txtDatingQuickSearch_SearchByKeyword"), v.get("ProfileSerialNumber"), p.id, v.get("ProfileName"), p.get("HeadLine"))) return false;
        if (yes(q.get("chkDatingQuickSearch_OnlyWithPhoto")) && p.get("PhotoBase").isEmpty()) return false;
        if (!inIds(p.get("CasteId"), q.get("selDatingQuickSearch_Caste"))) return false;
        return quickIncome(s, p, q.get("SearchCurrencyId"), q.get("SearchCurrencyRangeId"));
    }

    static JSONObject quickSearch(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        List<Profile> found = new ArrayList<>();
        for (Profile p : candidates(q.s, me)) if (quickMatch(q.s, p, q)) found.add(p);
        return result(q.s, me, found, q);
    }

    /** The same filters as quick search, most recently active profiles first. */
    static JSONObject currentOnline(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        List<Profile> found = new ArrayList<>();
        for (Profile p : candidates(q.s, me)) if (quickMatch(q.s, p, q)) found.add(p);
        found.sort(Comparator.comparingLong((Profile p) -> p.lastSeen).reversed());
        return result(q.s, me, found, q);
    }

    // ------------------------------------------------------------------ advanced search

    static boolean advancedMatch(Store s, Profile p, Req q) {
        Map<String, String> v = s.view(p);
        if (!inRange(Store.age(p), q.get("selSearch_AgeFrom"), q.get("selSearch_AgeTo"))) return false;
        if (!inRange(Store.toInt(p.get("Height"), -1), q.get("selSearch_HeightFrom"), q.get("selSearch_HeightTo"))) return false;
        if (!yes(q.get("chkParticularAboutReligion")) && !inIds(p.get("Religion"), q.get("hidReligion"))) return false;
        if (!yes(q.get("chkParticularAboutCommunity")) && !inIds(p.get("CommunityId"), q.get("hidCommunity"))) return false;
        if (!yes(q.get("chkParticularAboutCaste")) && !inIds(p.get("CasteId"), q.get("hidCaste"))) return false;
        if (!text(q.get("txtSubCasteName"), p.get("SubCasteNameOther"))) return false;
        if (!q.get("Gotra").isEmpty() && !p.get("Gotra").equalsIgnoreCase(q.get("Gotra"))) return false;
        if (!inIds(p.get("Build"), q.get("hidBodyStyle"))) return false;
        if (!inIds(p.get("Education"), q.get("hidEducation"))) return false;
        if (!inIds(p.get("MaritalStatus"), q.get("hidMaritalStatus"))) return false;
        if (!inIds(p.get("MyFamilyType"), q.get("hidFamilyType"))) return false;
        if (!text(q.get("txtMotherTongue"), p.get("MyMotherTongue"))) return false;
        if (yes(q.get("selSearch_InterestedInSettingAbroad")) && !yes(p.get("IamInterestedInSettlingAbroad"))) return false;
        if (yes(q.get("WorkingPartnerPrefered")) && !(p.get("JobPresentStatus").equals("1") || p.get("JobPresentStatus").equals("2"))) return false;
        if (!text(q.get("txtSearch_ResidencyStatus"), p.get("MyResidencyStatus"))) return false;
        if (!inIds(p.get("CountryID"), q.get("hidCurrentCountryCurrent"))) return false;
        if (!inIds(p.get("StateID"), q.get("hidCurrentStateCurrent"))) return false;
        if (!inIds(p.get("CityID"), q.get("hidCurrentCityCurrent"))) return false;
        String pre = yes(p.get("IsAddressDifferentThanParent")) ? "Parent" : "";
        if (!inIds(p.get(pre + "CountryID"), q.get("hidCurrentCountryPermanent"))) return false;
        if (!inIds(p.get(pre + "StateID"), q.get("hidCurrentStatePermanent"))) return false;
        if (!inIds(p.get(pre + "CityID"), q.get("hidCurrentCityPermanent"))) return false;
        if (!inIds(p.get("JobPresentStatus"), q.get("hidJobPresentStatus"))) return false;
        if (!inIds(p.get("Children"), q.get("hidChildren"))) return false;
        if (!text(q.get("txtLanguagesISpeak"), p.get("LanguagesISpeak"))) return false;
        if (!tri(q.get("selSearch_HadAbroadTour"), p.get("AbroadTravelling"))) return false;
        if (!ids(q.get("hidBloodGroup")).isEmpty()) {
            boolean in = ids(q.get("hidBloodGroup")).contains(p.get("BloodGroup"));
            if (q.get("selSearch_BloodGroupCtiteria").equals("2") ? in : !in) return false;
        }
        if (!tri(q.get("selSearch_UseSpecs"), p.get("IsSpects"))) return false;
        List<String> sc = ids(q.get("txtSpecialCondition"));
        if (!sc.isEmpty() && !sc.contains(p.get("SpecialConditions"))
                && !sc.stream().anyMatch(x -> x.equalsIgnoreCase(v.get("SpecialConditionsName")))) return false;
        if (!inIds(p.get("Diet"), q.get("hidDailyDiet"))) return false;
        if (!inIds(p.get("MyFoodPreferenceId"), q.get("hidFoodPreference"))) return false;
        if (!inIds(p.get("Smoking"), q.get("hidSmoking"))) return false;
        if (!inIds(p.get("Drinking"), q.get("hidDrinking"))) return false;
        int cur = Store.toInt(q.get("selSearch_IncomeCurrency"), 0), band = Store.toInt(q.get("selSearch_Income"), 0);
        if (cur > 0 && !p.get("IncomeCurrency").equals(String.valueOf(cur))) return false;
        if (band > 0) {
            long inc = s.income(p);
            RefData.Row b = null;
            for (RefData.Row r : s.ref.list("Income")) if (r.get(0).equals(String.valueOf(band))) b = r;
            if (b != null && (inc < 0 || inc < Store.toInt(b.get(2), 0) || (Store.toInt(b.get(3), 0) > 0 && inc > Store.toInt(b.get(3), 0)))) return false;
        }
        // SearchCurrencyId (1 INR, 2 USD, 3 Pound) with SearchCurrencyRangeId: a band position of the
        // search screens' income lists, or (suitable match) the ideal partner's minimum yearly income.
        int sc2 = Store.toInt(q.get("SearchCurrencyId"), 0);
        long range = Store.toInt(q.get("SearchCurrencyRangeId").replaceAll("[,\\s]", ""), 0);
        if (sc2 > 0 && range > (sc2 == 1 ? INR_BANDS : OTHER_BANDS).length) {
            if (!p.get("IncomeCurrency").equals(String.valueOf(sc2)) || s.income(p) < range) return false;
        } else if (!quickIncome(s, p, q.get("SearchCurrencyId"), q.get("SearchCurrencyRangeId"))) {
            return false;
        }
        if (!text(q.get("txtProfession"), p.get("Profession"))) return false;
        if (!text(q.get("txtName"), p.get("FirstName") + " " + p.get("MiddleName") + " " + p.get("LastName"))) return false;
        if (!text(q.get("txtProfileNo"), v.get("ProfileSerialNumber"), p.id)) return false;
        if (yes(q.get("chkWithProfilePhoto")) && p.get("PhotoBase").isEmpty()) return false;
        if (!tri(q.get("Mangal"), p.get("IsMangal"))) return false;
        return tri(q.get("Horoscope"), p.get("ViewKundali"));
    }

    static JSONObject advancedSearch(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        String saveId = "";
        if (q.get("isSaveSearch").equals("1") || q.get("isSaveSearch").equalsIgnoreCase("true")) saveId = saveSearch(q, me);
        List<Profile> found = new ArrayList<>();
        for (Profile p : candidates(q.s, me)) if (advancedMatch(q.s, p, q)) found.add(p);
        JSONObject r = result(q.s, me, found, q);
        put(r, "ProfileDatingSaveSearchId", saveId);
        return r;
    }

    /** Stores the criteria of an advancedsearch sent with isSaveSearch=1 (updating the one named by hidProfileDatingSaveSearchId). */
    static String saveSearch(Req q, Profile me) {
        String id = q.get("hidProfileDatingSaveSearchId");
        Map<String, String> old = q.s.savedSearches.get(id);
        if (old == null || !old.get("ProfileId").equals(me.id)) id = String.valueOf(q.s.nextSeq());
        Map<String, String> ss = new LinkedHashMap<>();
        ss.put("ProfileDatingSaveSearchId", id);
        ss.put("ProfileId", me.id);
        String name = q.get("SearchName");
        ss.put("SearchName", name.isEmpty() ? "Search " + (q.s.savedSearches.size() + 1) : name);
        for (String[] e : SAVED) ss.put(e[0], q.get(e[1]));
        for (String[] x : new String[][]{{"chkParticularAboutReligion", "Religion"}, {"chkParticularAboutCommunity", "Community"},
                {"chkParticularAboutCaste", "Caste"}}) {
            if (yes(q.get(x[0]))) ss.put(x[1], "");
        }
        String photo = yes(q.get("chkWithProfilePhoto")) ? "1" : "0";
        ss.put("WithProfilePhoto", photo);
        ss.put("OnlyWithPhoto", photo);
        q.s.savedSearches.put(id, ss);
        return id;
    }

    static JSONObject savedSearchList(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        List<JSONObject> rows = new ArrayList<>();
        for (Map<String, String> ss : q.s.savedSearches.values()) {
            if (ss.get("ProfileId").equals(me.id)) rows.add(row(ss, "ProfileDatingSaveSearchId", "SearchName"));
        }
        JSONObject r = ok();
        put(r, "TotalRows", String.valueOf(rows.size()));
        return put(r, "DtSavedSearch", arr(page(rows, q)));
    }

    static JSONObject savedSearchById(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Map<String, String> ss = q.s.savedSearches.get(q.get("DatingSavedSearchId"));
        if (ss == null || !ss.get("ProfileId").equals(me.id)) return fail("Saved search not found");
        List<String> keys = new ArrayList<>(List.of("ProfileDatingSaveSearchId", "ProfileId", "SearchName", "OnlyWithPhoto", "WithProfilePhoto"));
        for (String[] e : SAVED) keys.add(e[0]);
        List<JSONObject> one = new ArrayList<>();
        one.add(row(ss, keys.toArray(new String[0])));
        return put(ok(), "data", put(new JSONObject(), "DtSavedSearch", arr(one)));
    }

    // ------------------------------------------------------------------ recently viewed

    static JSONObject recentlyViewed(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        List<Store.ProfileView> seen = new ArrayList<>();
        for (Store.ProfileView v : q.s.views.values()) {
            Profile p = q.s.profile(v.viewed);
            if (v.viewer.equals(me.id) && p != null && listable(q.s, me, p)) seen.add(v);
        }
        seen.sort(Comparator.comparingLong((Store.ProfileView v) -> v.last).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (Store.ProfileView v : page(seen, q)) {
            String when = Store.usDate(v.last);
            rows.add(member(q.s, me, q.s.profile(v.viewed), "LastViewedOn", when, "ViewingDateTime", when));
        }
        JSONObject r = ok();
        put(r, "TotalRows", String.valueOf(seen.size()));
        return put(r, "DtSavedSearch", arr(rows));
    }
}
