// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// the compatibility test (questions with each member's answers) and the comparison of the user
// with one or two other profiles. Per-question percentages come from how close the two answers
// are; a "Partner Preferences" section compares each profile's fields with the other's ideal-partner
// preferences, both ways.
package stubs.backend;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.put;
import static stubs.backend.BackendServer.unknownDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.BackendServer.Action;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Profile;

final class CompatibilityActions {

    private CompatibilityActions() { }

    static final String PREF_SECTION = "7";
    static final String PREF_SECTION_NAME = "Partner Preferences";
    static final String PREF_SECTION_NATIVE = "जोडीदाराविषयी अपेक्षा";
    /** Criteria of the preference section: QuestionId, name, native name. */
    static final String[][] CRITERIA = {{"101", "Age", "वय"}, {"102", "Height", "उंची"}, {"103", "Marital Status", "वैवाहिक स्थिती"},
            {"104", "Religion", "धर्म"}, {"105", "Community", "समाज"}, {"106", "Caste", "जात"}, {"107", "Education", "शिक्षण"},
            {"108", "Family Type", "कुटुंब प्रकार"}, {"109", "Country", "देश"}, {"110", "Mother Tongue", "मातृभाषा"}};

    static void register(Map<String, Action> m) {
        m.put("getcompatibilitymatch", CompatibilityActions::test);
        m.put("savecompatibilitymatch", CompatibilityActions::saveAnswers);
        m.put("compatibilitycompare", CompatibilityActions::compare);
    }

    static Map<String, String> answersOf(Store s, Profile p) {
        return s.answers.getOrDefault(p.id, new HashMap<>());
    }

    /** Share of the test questions the profile answered, e.g. "72.22" (dashboard CompPercent). */
    static String testProgress(Store s, Profile p) {
        Map<String, String> a = answersOf(s, p);
        int done = 0;
        for (RefData.Row r : s.ref.questions) if (!a.getOrDefault(r.get(3), "").isEmpty()) done++;
        double pct = s.ref.questions.isEmpty() ? 0 : done * 100.0 / s.ref.questions.size();
        return String.format(Locale.US, "%.2f", pct);
    }

    /** A question row with the given profile's answer. */
    static JSONObject questionRow(RefData.Row r, String answer) {
        return obj("SectionId", r.get(0), "SectionName", r.get(1), "SectionNameNative", r.get(2),
                "SectionDisplaySequence", r.get(0), "QuestionId", r.get(3), "AnswerTypeId", r.get(4),
                "QuestionName", r.get(5), "QuestionNameNative", r.get(6), "QuestionDisplaySequence", r.get(3),
                "AnswerPrompt", r.get(7), "PromptType", r.get(8), "Answer", answer);
    }

    static JSONObject test(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Map<String, String> a = answersOf(q.s, me);
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row r : q.s.ref.questions) rows.add(questionRow(r, a.getOrDefault(r.get(3), "")));
        return put(ok(), "data", put(new JSONObject(), "dtData", arr(rows)));
    }

    /** QuestionId + Answer, as ActivityCompatibilityTestQuestions sends them. Option answers must be 1..number of options. */
    static JSONObject saveAnswers(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Map<String, String> in = new LinkedHashMap<>();
        if (q.has("QuestionId")) in.put(q.get("QuestionId"), q.get("Answer"));
        if (in.isEmpty()) return fail("No answers sent");
        Map<String, String> mine = q.s.answers.computeIfAbsent(me.id, k -> new HashMap<>());
        for (Map.Entry<String, String> e : in.entrySet()) {
            RefData.Row question = null;
            for (RefData.Row r : q.s.ref.questions) if (r.get(3).equals(e.getKey())) question = r;
            if (question == null) return fail("Unknown question " + e.getKey());
            if (question.get(8).equals("1") && !e.getValue().isEmpty()) {
                int n = question.get(7).split("\\|").length, v = Store.toInt(e.getValue(), 0);
                if (v < 1 || v > n) return fail("Answer of question " + e.getKey() + " must be 1 to " + n);
            }
        }
        mine.putAll(in);
        return obj("status", "true", "Success", "True", "CompPercent", testProgress(q.s, me));
    }

    /** 100 for the same option, less the further apart the options are (never 0, which the app reads as "not answered"). */
    static String closeness(RefData.Row r, String a, String b) {
        if (a.isEmpty() || b.isEmpty()) return "0";
        if (!r.get(8).equals("1")) return a.trim().equalsIgnoreCase(b.trim()) ? "100" : "10";
        int n = r.get(7).split("\\|").length, x = Store.toInt(a, 0), y = Store.toInt(b, 0);
        if (x <= 0 || y <= 0) return "0";
        int diff = Math.abs(x - y);
        return String.valueOf(n <= 1 ? 100 : 100 - 90 * diff / (n - 1));
    }

    // ------------------------------------------------------------------ partner preferences

    /** The profile's own value for a criterion, as shown; "" when not filled. */
    static String value(Store s, Profile p, String qid) {
        Map<String, String> v = s.view(p);
        switch (qid) {
            case "101": return Store.age(p) < 0 ? "" : Store.age(p) + " years";
            case "102": {
                int h = Store.toInt(p.get("Height"), 0);
                return h <= 0 ? "" : (h / 12) + " ft " + (h % 12) + " in";
            }
            case "103": return v.get("MaritalStatusName");
            case "104": return v.get("ReligionName");
            case "105": return v.get("CommunityName");
            case "106": return v.get("CasteName");
            case "107": return v.get("EducationName");
            case "108": return v.get("FamilyTypeName");
            case "109": return v.get("CountryNameData");
            default: return p.get("MyMotherTongue");
        }
    }

    static boolean within(int value, String from, String to) {
        return SearchActions.inRange(value, from, to);
    }

    /** Whether t meets o's ideal-partner preference for the criterion (no preference = met). */
    static boolean fits(Profile o, Profile t, String qid) {
        switch (qid) {
            case "101": return within(Store.age(t), o.get("IdealPartnerAgeFrom"), o.get("IdealPartnerAgeTo"));
            case "102": return within(Store.toInt(t.get("Height"), -1), o.get("IdealPartnerHeightFrom"), o.get("IdealPartnerHeightTo"));
            case "103": return SearchActions.inIds(t.get("MaritalStatus"), o.get("IP_MaritalStatus"));
            case "104": return SearchActions.yes(o.get("NotParticularAboutReligion")) || SearchActions.inIds(t.get("Religion"), o.get("IP_Religion"));
            case "105": return SearchActions.yes(o.get("NotParticularAboutCommunity")) || SearchActions.inIds(t.get("CommunityId"), o.get("IP_Community"));
            case "106": return SearchActions.yes(o.get("NotParticularAboutCaste")) || SearchActions.inIds(t.get("CasteId"), o.get("IP_Caste"));
            case "107": return SearchActions.inIds(t.get("Education"), o.get("IP_Education"));
            case "108": return SearchActions.inIds(t.get("MyFamilyType"), o.get("IP_FamilyType"));
            case "109": return SearchActions.inIds(t.get("CountryID"), o.get("IP_Countries"));
            default: {
                String want = o.get("IdealPartnerMotherTongue").trim();
                return want.isEmpty() || SearchActions.text(want, t.get("MyMotherTongue"));
            }
        }
    }

    /** 100 when each meets the other's preference, 55 when one way only, 10 when neither; "0" when other's value is not filled. */
    static String prefPercent(Store s, Profile me, Profile other, String qid) {
        if (value(s, other, qid).isEmpty()) return "0";
        boolean a = fits(me, other, qid);
        if (value(s, me, qid).isEmpty()) return a ? "100" : "10";
        boolean b = fits(other, me, qid);
        return a && b ? "100" : (a || b) ? "55" : "10";
    }

    static JSONObject prefRow(Store s, Profile p, String[] c) {
        return obj("SectionId", PREF_SECTION, "SectionName", PREF_SECTION_NAME, "SectionNameNative", PREF_SECTION_NATIVE,
                "SectionDisplaySequence", PREF_SECTION, "QuestionId", c[0], "AnswerTypeId", "2", "QuestionName", c[1],
                "QuestionNameNative", c[2], "QuestionDisplaySequence", c[0], "AnswerPrompt", "", "PromptType", "2",
                "Answer", value(s, p, c[0]));
    }

    // ------------------------------------------------------------------ compare

    static List<JSONObject> comparedRows(Store s, Profile me, Profile other) {
        Map<String, String> mine = answersOf(s, me), theirs = answersOf(s, other);
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row r : s.ref.questions) {
            String ans = theirs.getOrDefault(r.get(3), "");
            rows.add(put(questionRow(r, ans), "Percentage", closeness(r, mine.getOrDefault(r.get(3), ""), ans)));
        }
        for (String[] c : CRITERIA) rows.add(put(prefRow(s, other, c), "Percentage", prefPercent(s, me, other, c[0])));
        return rows;
    }

    static JSONObject compare(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        List<Profile> others = new ArrayList<>();
        for (String k : new String[]{"CompareProfileId1", "CompareProfileId2"}) {
            String id = q.get(k);
            if (id.isEmpty() || id.equals("0")) continue;
            Profile p = s.profile(id);
            if (p == null || p.id.equals(me.id)) return fail("Profile " + id + " not found");
            if (s.blockedEitherWay(me.id, p.id) || s.status(p).equals("3")) return fail("Profile " + id + " is not available");
            others.add(p);
        }
        if (others.isEmpty()) return fail("No profile to compare");
        // sections in order, then the preference section
        Map<String, RefData.Row> sections = new LinkedHashMap<>();
        for (RefData.Row r : s.ref.questions) sections.putIfAbsent(r.get(0), r);
        List<JSONObject> sectionRows = new ArrayList<>();
        for (RefData.Row r : sections.values()) sectionRows.add(obj("SectionId", r.get(0), "SectionName", r.get(1), "SectionNameNative", r.get(2)));
        sectionRows.add(obj("SectionId", PREF_SECTION, "SectionName", PREF_SECTION_NAME, "SectionNameNative", PREF_SECTION_NATIVE));
        Map<String, String> mine = answersOf(s, me);
        List<JSONObject> personal = new ArrayList<>();
        for (RefData.Row r : s.ref.questions) personal.add(questionRow(r, mine.getOrDefault(r.get(3), "")));
        for (String[] c : CRITERIA) personal.add(prefRow(s, me, c));
        List<JSONObject> basic = new ArrayList<>();
        for (int i = 0; i < others.size(); i++) {
            Map<String, String> v = s.viewFor(me, others.get(i));
            basic.add(obj("ProfileId", v.get("ProfileId"), "ThumbImage", v.get("ThumbImage"), "FirstName", v.get("FirstName"),
                    "MiddleName", v.get("MiddleName"), "LastName", v.get("LastName"), "label", "Profile " + (i + 1),
                    "ProfileSerialNumber", v.get("ProfileSerialNumber"), "DatingProfileStatus", v.get("DatingProfileStatus")));
        }
        JSONObject data = new JSONObject();
        put(data, "dtSectionData", arr(sectionRows));
        put(data, "dtPersonalData", arr(personal));
        put(data, "dtData1", arr(comparedRows(s, me, others.get(0))));
        put(data, "dtData2", arr(others.size() > 1 ? comparedRows(s, me, others.get(1)) : new ArrayList<>()));
        put(data, "dtCompatibleProfileBasicDetails", arr(basic));
        String photo = Store.mid(me.get("PhotoBase"));
        put(data, "ProfilePhotoPath", photo.isEmpty() ? "" : q.base + photo);
        return put(ok(), "data", data);
    }
}
