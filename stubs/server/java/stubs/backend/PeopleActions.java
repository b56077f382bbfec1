// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// another member's profile, requests ("My Choice" / contact requests), shortlist, blocks, abuse
// reports, contact details (paid viewers only, within a monthly quota), who viewed whom, and the
// dashboard counters.
package stubs.backend;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.page;
import static stubs.backend.BackendServer.put;
import static stubs.backend.BackendServer.row;
import static stubs.backend.BackendServer.unknownDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Action;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.ContactView;
import stubs.backend.Store.Interest;
import stubs.backend.Store.Profile;

final class PeopleActions {

    private PeopleActions() { }

    static final String[] PUBLISHED = {"DatingProfileStatus", "ProfileSerialNumber", "ProfileId", "FirstName", "MiddleName",
            "LastName", "Gender", "MaritalStatusName", "ChildrenName", "MyMotherTongue", "LanguagesISpeak", "BirthDay",
            "BirthMonth", "BirthYear", "DatingAboutMe", "HeadLine", "ReligionName", "CommunityName", "CasteName",
            "SubCasteName", "SubCasteNameOther", "CasteId", "CasteNameOther", "Address1", "Address2", "CityName",
            "StateName", "CountryNameData", "PIN_Zip", "IsAddressDifferentThanParent", "ParentAddress1", "ParentAddress2",
            "ParentCityName", "ParentStateName", "ParentCountryNameData", "ParentPIN_Zip", "MyResidencyStatus", "HomeTown",
            "Website", "FirstThingAboutMe", "Height", "Weight", "IsSpects", "AbroadTravelling",
            "IamInterestedInSettlingAbroad", "PropertyDetails", "ThingsICantLiveWithout", "EyeColorName", "BuildName",
            "HairColorName", "BloodGroupName", "LooksName", "BestFeaturesName", "SpecialConditionsName",
            "MyFoodPreferenceName", "SmokingName", "DrinkingName", "SkinColorName", "DailyDietName", "FatherDetails",
            "MotherDetails", "BrotherDetails", "SisterDetails", "RelativeName", "RelativeAddress", "RelativePhone",
            "RelativeMobile", "RelativeRelation", "AncestralOrigin", "FamilyTypeName", "FamilyBackground",
            "EducationDetails", "MySchoolCollegeUniversity", "Profession", "ProfessionDetails", "YouWorkWith",
            "YouWorkWithAs", "EducationName", "IncomeAmount", "JobPresentStatusName", "CurrencyName", "Activities",
            "Music", "Books", "FavRead", "DressStyle", "TVShows", "Movies", "Sports", "Cuisines", "FoodILikedToCook",
            "FavVacationDestination", "PetsName", "BirthHour", "BirthMinute", "BirthPlace", "Nakshatra", "Gaan", "Nadi",
            "Raas", "Charan", "MoonSign", "SunSign", "Gotra", "IsMangal", "MangalType", "ViewKundali",
            "IdealPartnerAgeFrom", "IdealPartnerAgeTo", "IdealPartnerHeightFrom", "IdealPartnerHeightTo",
            "NotParticularAboutReligion", "NotParticularAboutCommunity", "NotParticularAboutCaste", "IdealPartnerGotra",
            "IdealPartnerMotherTongue", "IdealPartnerCountryLivingInList", "IdealPartnerStateLivingInList",
            "IdealPartnerCityLivingInList", "IdealPartnerResidencyStatus", "IdealPartnerInteretsedInSettlingAbroad",
            "IdealPartnerWorkAfterMarriage", "MyIdealPartnerEducationDescription", "IdeaOfaPerfectFirstDate",
            "IdealPartnerWhoIamlookingfor", "IdealPartnerCurrency", "IdealPartnerMinIncome", "IdealPartnerSubCasteName",
            "MaritalStatusList", "ReligionList", "CommunityList", "CasteList", "FamilyTypeList", "EducationList",
            "PhysicalStatusList", "janmakundali_1", "janmakundali_2", "janmakundali_3", "janmakundali_4",
            "janmakundali_5", "janmakundali_6", "janmakundali_7", "janmakundali_8", "janmakundali_9", "janmakundali_10",
            "janmakundali_11", "janmakundali_12", "OriginalImage", "MediumImage", "ThumbImage", "ProfilePhotoUpdatedOn"};

    static final String[] CONTACT_DETAILS = {"EmailAddress", "SecondaryEmail1", "MobilePhoneNumber", "WorkPhone",
            "PhoneNumber", "HomeTown", "Website", "Address1", "Address2", "CityName", "StateName", "CountryNameData", "PIN_Zip"};

    static void register(Map<String, Action> m) {
        m.put("GetDatingPublishedProfileTabData", PeopleActions::publishedProfile);
        m.put("AddRemoveFavourite", PeopleActions::addRemoveFavourite);
        m.put("RejectFavouriteRequest", PeopleActions::rejectRequest);
        m.put("removefavouritemember", PeopleActions::removeFavouriteMember);
        m.put("addtoshortlist", PeopleActions::addToShortlist);
        m.put("removefromshortlist", PeopleActions::removeFromShortlist);
        m.put("addprofileblock", PeopleActions::block);
        m.put("removeprofileblock", PeopleActions::unblock);
        m.put("addtoreportabuse", PeopleActions::reportAbuse);
        m.put("viewothercontactdetails", PeopleActions::contactDetails);
        m.put("getdatingmychoice", PeopleActions::myChoice);
        m.put("getcontactrequests", PeopleActions::contactRequests);
        m.put("whoviewedmyprofile", PeopleActions::whoViewedMe);
        m.put("viewdcontactlist", PeopleActions::viewedContacts);
        m.put("dashboard_started", PeopleActions::dashboard);
    }

    /** The other profile named by the field, or null when unknown / the caller itself. */
    static Profile other(Req q, Profile me, String field) {
        Profile p = q.s.profile(q.get(field));
        return p == null || p.id.equals(me.id) ? null : p;
    }

    // ------------------------------------------------------------------ another profile

    static JSONObject publishedProfile(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        Profile p = s.profile(q.get("ProfileToViewProfileId"));
        if (p == null) return fail("Profile not found");
        boolean own = p.id.equals(me.id);
        if (!own && (s.blockedEitherWay(me.id, p.id) || s.status(p).equals("3"))) return fail("The profile details are not available to view");
        if (!own) s.recordView(me.id, p.id);
        int albums = 0;
        for (Store.Album a : s.albums.values()) if (a.owner.equals(p.id) && a.published) albums++;
        JSONObject data = new JSONObject();
        put(data, "PublishedAlbumsCount", String.valueOf(albums));
        put(data, "isAddedToShortlist", s.shortlist.containsKey(Store.key(me.id, p.id)) ? "true" : "false");
        put(data, "IsProfileAddedToFavourite", s.inMyChoice(me.id, p.id) ? "True" : "False");
        put(data, "IsDatingFavourite", s.connected(me.id, p.id) ? "True" : "False");
        put(data, "dtData", new JSONArray().put(row(s.viewFor(me, p), PUBLISHED)));
        return put(ok(), "data", data);
    }

    /**
     * IsAddFavourite=1: accept the other's request to me if there is one, else send mine.
     * IsAddFavourite=0: withdraw my request, or take back my acceptance of theirs.
     */
    static JSONObject addRemoveFavourite(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = other(q, me, "FavouriteProfileId");
        if (p == null) return fail("Profile not found");
        Store s = q.s;
        Interest out = s.interest(me.id, p.id), in = s.interest(p.id, me.id);
        if (q.get("IsAddFavourite").equals("1")) {
            if (s.blockedEitherWay(me.id, p.id)) return fail("This profile is blocked");
            if (in != null && !in.state.equals(Store.ACCEPTED)) {
                in.state = Store.ACCEPTED;
                in.updated = System.currentTimeMillis();
                return obj("status", "true", "message", "Request accepted");
            }
            if (out == null && in == null) s.interests.put(Store.key(me.id, p.id), new Interest(me.id, p.id));
            return obj("status", "true", "message", "Request has been sent successfully");
        }
        if (out != null) {
            s.interests.remove(Store.key(me.id, p.id));
        } else if (in != null) {
            in.state = Store.PENDING;
            in.updated = System.currentTimeMillis();
        }
        return obj("status", "true", "message", "Removed from my choice");
    }

    static JSONObject rejectRequest(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = other(q, me, "RejectedProfileId");
        Interest in = p == null ? null : q.s.interest(p.id, me.id);
        if (in == null) return fail("No request from this profile");
        in.state = Store.REJECTED;
        in.updated = System.currentTimeMillis();
        return obj("status", "true", "message", "Request rejected");
    }

    static JSONObject removeFavouriteMember(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = other(q, me, "RemoveFavouriteProfileId");
        if (p == null || q.s.interests.remove(Store.key(me.id, p.id)) == null) return fail("Not in My Choice");
        return ok();
    }

    static JSONObject addToShortlist(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = other(q, me, "ProfileId");
        if (p == null) return fail("Profile not found");
        q.s.shortlist.putIfAbsent(Store.key(me.id, p.id), System.currentTimeMillis());
        return obj("status", "true", "message", "Profile added to shortlist");
    }

    static JSONObject removeFromShortlist(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        if (q.s.shortlist.remove(Store.key(me.id, q.get("ProfileId"))) == null) return fail("Profile is not in the shortlist");
        return obj("status", "true", "message", "Profile removed from shortlist");
    }

    static JSONObject block(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = other(q, me, "BlockedProfileId");
        if (p == null) return fail("Profile not found");
        q.s.blocks.putIfAbsent(Store.key(me.id, p.id), System.currentTimeMillis());
        return obj("status", "true", "message", "Profile blocked sucessfully");
    }

    static JSONObject unblock(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        if (q.s.blocks.remove(Store.key(me.id, q.get("BlockedProfileId"))) == null) return fail("Profile is not blocked");
        return obj("status", "true", "message", "Profile unblocked");
    }

    static JSONObject reportAbuse(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile p = other(q, me, "ReportedProfileId");
        if (p == null) return fail("Profile not found");
        q.s.abuseReports.add(new String[]{me.id, p.id, Store.usDate(System.currentTimeMillis())});
        return obj("status", "true", "message", "Profile reported");
    }

    // ------------------------------------------------------------------ contact details

    static boolean thisMonth(long t) {
        LocalDate d = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(t), ZoneId.systemDefault()), n = LocalDate.now();
        return d.getYear() == n.getYear() && d.getMonth() == n.getMonth();
    }

    /** Distinct profiles whose contact details the viewer saw this month: {paid profiles, unpaid profiles}. */
    static int[] monthlyUse(Store s, String viewer) {
        Map<String, Boolean> seen = new LinkedHashMap<>();
        for (ContactView c : s.contactViews) {
            if (c.viewer.equals(viewer) && thisMonth(c.time)) seen.putIfAbsent(c.viewed, c.viewedWasPaid);
        }
        int paid = 0, free = 0;
        for (boolean b : seen.values()) if (b) paid++; else free++;
        return new int[]{paid, free};
    }

    static JSONObject refusal(String title, String l1, String l2, String l3) {
        JSONObject r = obj("status", "true", "message", title + "|" + l1 + "|" + l2 + "|" + l3);
        return put(r, "dtData", new JSONArray());
    }

    static JSONObject contactDetails(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        Profile p = other(q, me, "ProfileId");
        if (p == null) return fail("Profile not found");
        if (!s.paid(me)) {
            return refusal("Upgrade Membership", "You should be a paid member to view contact details.",
                    "Upgrade your membership from", "Membership Options.");
        }
        if (s.blockedEitherWay(me.id, p.id) || s.status(p).equals("3")) {
            return refusal("Contact Details", "The contact details of this profile are not available.", "Please look at", "other profiles.");
        }
        boolean seenThisMonth = false;
        for (ContactView c : s.contactViews) seenThisMonth |= c.viewer.equals(me.id) && c.viewed.equals(p.id) && thisMonth(c.time);
        if (!seenThisMonth) {
            boolean paidProfile = s.paid(p);
            int[] use = monthlyUse(s, me.id);
            int limit = paidProfile ? s.ref.setting("MonthlyPaidContactsLimit", 25) : s.ref.setting("MonthlyFreeContactsLimit", 25);
            if ((paidProfile ? use[0] : use[1]) >= limit) {
                String renews = LocalDate.now().withDayOfMonth(1).plusMonths(1).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy"));
                return refusal("Monthly Limit Reached", "You have viewed the contact details of " + limit + " "
                        + (paidProfile ? "paid" : "unpaid") + " profiles this month.", "Your limit renews on", renews + ".");
            }
        }
        s.contactViews.add(new ContactView(me.id, p.id, s.paid(p)));
        JSONObject r = obj("status", "true", "message", "");
        return put(r, "dtData", new JSONArray().put(row(s.view(p), CONTACT_DETAILS)));
    }

    // ------------------------------------------------------------------ lists

    static JSONObject listReply(Store s, Profile me, List<Profile> list, Req q) {
        JSONObject r = ok();
        put(r, "TotalRows", String.valueOf(list.size()));
        return put(r, "DtMembers", arr(SearchActions.members(s, me, page(list, q))));
    }

    /** My requests: RequestType 4 shortlisted, 2 pending, 1 accepted, 3 rejected; newest first. */
    static JSONObject myChoice(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        String type = q.get("RequestType");
        List<Profile> list = new ArrayList<>();
        if (type.equals("4")) {
            List<Map.Entry<String, Long>> e = new ArrayList<>(s.shortlist.entrySet());
            e.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            for (Map.Entry<String, Long> x : e) {
                String[] k = x.getKey().split(">");
                Profile p = s.profile(k[1]);
                if (k[0].equals(me.id) && p != null && SearchActions.listable(s, me, p)) list.add(p);
            }
        } else {
            List<Interest> out = new ArrayList<>();
            for (Interest i : s.interests.values()) if (i.from.equals(me.id) && i.state.equals(type)) out.add(i);
            out.sort(Comparator.comparingLong((Interest i) -> i.updated).reversed());
            for (Interest i : out) {
                Profile p = s.profile(i.to);
                if (p != null && SearchActions.listable(s, me, p)) list.add(p);
            }
        }
        return listReply(s, me, list, q);
    }

    /** Requests to me: RequestType 2 pending, 1 accepted, 3 rejected; 4 = profiles I blocked. */
    static JSONObject contactRequests(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        String type = q.get("RequestType");
        List<Profile> list = new ArrayList<>();
        if (type.equals("4")) {
            List<Map.Entry<String, Long>> e = new ArrayList<>(s.blocks.entrySet());
            e.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            for (Map.Entry<String, Long> x : e) {
                String[] k = x.getKey().split(">");
                Profile p = s.profile(k[1]);
                if (k[0].equals(me.id) && p != null) list.add(p);
            }
        } else {
            List<Interest> in = new ArrayList<>();
            for (Interest i : s.interests.values()) if (i.to.equals(me.id) && i.state.equals(type)) in.add(i);
            in.sort(Comparator.comparingLong((Interest i) -> i.updated).reversed());
            for (Interest i : in) {
                Profile p = s.profile(i.from);
                if (p != null && SearchActions.listable(s, me, p)) list.add(p);
            }
        }
        return listReply(s, me, list, q);
    }

    static JSONObject whoViewedMe(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        List<Store.ProfileView> list = new ArrayList<>();
        int total = 0;
        for (Store.ProfileView v : s.views.values()) {
            Profile p = s.profile(v.viewer);
            if (v.viewed.equals(me.id) && p != null && SearchActions.listable(s, me, p)) {
                list.add(v);
                total += v.count;
            }
        }
        list.sort(Comparator.comparingLong((Store.ProfileView v) -> v.last).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (Store.ProfileView v : page(list, q)) {
            rows.add(SearchActions.member(s, me, s.profile(v.viewer), "ViewCount", String.valueOf(v.count),
                    "DatingProfileViewAuditId", String.valueOf(v.auditId), "LastViewedOn", Store.usDate(v.last)));
        }
        JSONObject r = obj("status", "true", "NoOfProfileViews", String.valueOf(total), "TotalRows", String.valueOf(list.size()));
        return put(r, "DtProfilesData", arr(rows));
    }

    /** ViewedType 1: contact details I viewed; 2: who viewed mine. SortBy 1 paid / 0 unpaid / -1 all. */
    static JSONObject viewedContacts(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        boolean byMe = !q.get("ViewedType").equals("2");
        String sort = q.get("SortBy");
        Map<String, ContactView> latest = new LinkedHashMap<>();
        for (int i = s.contactViews.size() - 1; i >= 0; i--) {
            ContactView c = s.contactViews.get(i);
            if (!(byMe ? c.viewer : c.viewed).equals(me.id)) continue;
            String other = byMe ? c.viewed : c.viewer;
            Profile p = s.profile(other);
            if (p == null || !SearchActions.listable(s, me, p)) continue;
            boolean rowPaid = byMe ? c.viewedWasPaid : s.paid(p);
            if ((sort.equals("1") && !rowPaid) || (sort.equals("0") && rowPaid)) continue;
            latest.putIfAbsent(other, c);
        }
        List<ContactView> list = new ArrayList<>(latest.values());
        List<JSONObject> rows = new ArrayList<>();
        for (ContactView c : page(list, q)) {
            rows.add(SearchActions.member(s, me, s.profile(byMe ? c.viewed : c.viewer), "ViewedOn", Store.usDate(c.time)));
        }
        int[] use = monthlyUse(s, me.id);
        JSONObject r = obj("status", "true",
                "MonthlyPaidContacts", String.valueOf(use[0]),
                "MonthlyPaidContactsLimit", String.valueOf(s.ref.setting("MonthlyPaidContactsLimit", 25)),
                "MonthlyFreeContacts", String.valueOf(use[1]),
                "MonthlyFreeContactsLimit", String.valueOf(s.ref.setting("MonthlyFreeContactsLimit", 25)),
                "TotalRows", String.valueOf(list.size()));
        return put(r, "dtData", arr(rows));
    }

    // ------------------------------------------------------------------ dashboard

    static final String[] COMPLETENESS = {"FirstName", "LastName", "BirthDay", "MaritalStatus", "Religion", "CommunityId",
            "CasteId", "MyMotherTongue", "DatingAboutMe", "EmailAddress", "CountryID", "CityName", "Height", "Education",
            "Profession", "JobPresentStatus", "MyFamilyType", "Activities", "IdealPartnerAgeFrom", "PhotoBase"};

    static JSONObject dashboard(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Store s = q.s;
        int filled = 0;
        for (String k : COMPLETENESS) {
            String v = me.get(k);
            if (!v.isEmpty() && !v.equals("0")) filled++;
        }
        int unread = 0;
        for (Store.Message m : s.messages) {
            if (m.to.equals(me.id) && !m.read && !m.deleted && !m.clearedFor.contains(me.id) && !s.blockedEitherWay(m.from, me.id)) unread++;
        }
        int pending = 0;
        for (Interest i : s.interests.values()) {
            Profile p = s.profile(i.from);
            if (i.to.equals(me.id) && i.state.equals(Store.PENDING) && p != null && SearchActions.listable(s, me, p)) pending++;
        }
        return obj("status", "true",
                "ProfilePercentage", String.valueOf(filled * 100 / COMPLETENESS.length),
                "ChatMsgCount", String.valueOf(unread),
                "ContactRequestCount", String.valueOf(pending),
                "CompPercent", CompatibilityActions.testProgress(s, me));
    }
}
