// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// sign-up and verification, device details, app start, languages and captions, membership
// packages, offline payment requests (which never make a profile paid), contact us, password change.
package stubs.backend;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.put;
import static stubs.backend.BackendServer.row;
import static stubs.backend.BackendServer.unknownDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Action;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Device;
import stubs.backend.Store.Profile;

final class AccountActions {

    private AccountActions() { }

    static final String[] PROFILE_DATA = {"ProfileId", "FirstName", "LastName", "MiddleName", "Gender", "MobileNo",
            "eMailAddress", "CountryCode", "CreatedDate", "DeviceId", "isMobileVerified", "isEMailVerified",
            "VerificationCode", "IPAddress", "profileImage", "profileImageModifiedOn", "AllowNotification",
            "CountryName", "CountryId"};

    static void register(Map<String, Action> m) {
        m.put("get_countrylist", AccountActions::countryList);
        m.put("Check_Mobile", AccountActions::checkMobile);
        m.put("register_mobile", AccountActions::registerMobile);
        m.put("Resend_Verification_Code", AccountActions::resendCode);
        m.put("Verify_Mobile", AccountActions::verifyMobile);
        m.put("Insert_App_Device_Details", AccountActions::deviceDetails);
        m.put("insert_app_device_details", AccountActions::deviceDetails);
        m.put("app_started", AccountActions::appStarted);
        m.put("showaccountssection", AccountActions::showAccountsSection);
        m.put("assigntolist", AccountActions::assignToList);
        m.put("getsupportedlanguage", AccountActions::supportedLanguages);
        m.put("getlanguagexcaptionmaster", AccountActions::captions);
        m.put("membershippackageoffers", AccountActions::packages);
        m.put("paymentbybankdeposit", AccountActions::bankDeposit);
        m.put("contactus", AccountActions::contactUs);
        m.put("changepassword", AccountActions::changePassword);
    }

    static JSONObject countryList(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row c : q.s.ref.countries) {
            rows.add(obj("CountryId", c.get(0), "CountryName", c.get(1), "ISDCode", c.get(2), "MobileNumberLength", c.get(3)));
        }
        return put(ok(), "dtData", put(new JSONObject(), "get_CountryList", arr(rows)));
    }

    /** profiledata row of Check_Mobile / register_mobile for this profile and device. */
    private static JSONObject profileData(Store s, Profile p, Device d, boolean withPassword) {
        Map<String, String> v = s.view(p);
        v.put("eMailAddress", p.get("EmailAddress"));
        v.put("DeviceId", d.id);
        v.put("VerificationCode", ""); // the code only goes out by "SMS"
        v.put("CountryName", p.get("RegCountryName").isEmpty() ? v.get("CountryName") : p.get("RegCountryName"));
        JSONObject r = row(v, PROFILE_DATA);
        if (withPassword) put(r, "Password", s.passwords.getOrDefault(p.id, ""));
        return r;
    }

    static JSONObject checkMobile(Req q) {
        String mobile = q.get("MobileNumber");
        if (Store.digits(mobile).isEmpty()) return fail("Please enter a mobile number");
        Profile p = q.s.byMobile(mobile, q.get("CountryCode"));
        if (p == null) {
            JSONObject r = obj("status", "true", "isNew", "true", "DeviceId", "", "message", "");
            return put(r, "data", put(new JSONObject(), "profiledata", new JSONArray()));
        }
        Device d = q.s.newDevice(p.id);
        JSONObject r = obj("status", "true", "isNew", "false", "DeviceId", d.id, "message", "");
        JSONArray rows = new JSONArray().put(profileData(q.s, p, d, false));
        return put(r, "data", put(new JSONObject(), "profiledata", rows));
    }

    static JSONObject registerMobile(Req q) {
        String mobile = q.get("MobileNumber");
        if (Store.digits(mobile).isEmpty()) return fail("Please enter a mobile number");
        if (q.get("FirstName").isEmpty() || q.get("LastName").isEmpty()) return fail("Please enter First Name and Last Name");
        if (q.s.byMobile(mobile, q.get("CountryCode")) != null) return fail("This mobile number is already registered");
        Profile p = q.s.newProfile(mobile, q.get("CountryCode"), q.get("CountryName"), q.get("FirstName"),
                q.get("MiddleName"), q.get("LastName"), q.get("Gender"), q.get("eMailAddress"));
        Device d = q.s.newDevice(p.id);
        q.s.sendCode(d);
        JSONObject r = obj("status", "true", "isNew", "true", "DeviceId", d.id, "message", "");
        JSONArray rows = new JSONArray().put(profileData(q.s, p, d, true));
        return put(r, "data", put(new JSONObject(), "profiledata", rows));
    }

    static JSONObject resendCode(Req q) {
        Device d = q.s.device(q.get("DeviceId"));
        if (d == null) return unknownDevice();
        q.s.sendCode(d);
        return obj("status", "true", "Success", "true");
    }

    static JSONObject verifyMobile(Req q) {
        Device d = q.s.device(q.get("DeviceId"));
        if (d == null) return unknownDevice();
        boolean match = !d.code.isEmpty() && d.code.equals(q.get("UserVerificationCode"));
        if (match) {
            d.verified = true;
            q.s.profile(d.profileId).set("isMobileVerified", "True");
        }
        return obj("status", "true", "Success", match ? "True" : "False",
                "message", match ? "" : "Verification code does not match");
    }

    static JSONObject deviceDetails(Req q) {
        Device d = q.s.device(q.get("DeviceId"));
        if (d == null) return unknownDevice();
        for (String k : new String[]{"DeviceName", "OSName", "OSVersion", "ScreenDetails", "DeviceDetails", "AppVersion"}) {
            if (q.has(k)) d.details.put(k, q.get(k));
        }
        return ok();
    }

    static JSONObject appStarted(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        return obj("status", "true", "DatingProfileStatus", q.s.status(me), "ProfileId", me.id);
    }

    static JSONObject showAccountsSection(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        boolean any = false;
        for (Map<String, String> pay : q.s.payments) any |= pay.get("ProfileId").equals(me.id);
        return obj("status", "true", "showaccountssection", any ? "true" : "false");
    }

    static JSONObject assignToList(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row r : q.s.ref.list("Designation")) rows.add(obj("DesignationId", r.get(0), "DesignationName", r.get(1)));
        return put(ok(), "data", put(new JSONObject(), "dtData", arr(rows)));
    }

    static JSONObject supportedLanguages(Req q) {
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row r : q.s.ref.languages) {
            rows.add(obj("LanguageName", r.get(1), "LanguageId", r.get(0), "NativeLanguageName", r.get(2)));
        }
        return put(ok(), "dtData", put(new JSONObject(), "dtLang", arr(rows)));
    }

    /** Captions of the asked language, plus the English ones the app keeps as its fallback. */
    static JSONObject captions(Req q) {
        String lang = q.get("LanguageId").isEmpty() ? "1" : q.get("LanguageId");
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row r : q.s.ref.captions) {
            if (r.get(0).equals(lang) || r.get(0).equals("1")) {
                rows.add(obj("CaptionName", r.get(1), "NativeCaptionName", r.get(2), "LanguageId", r.get(0)));
            }
        }
        return put(ok(), "dtData", put(new JSONObject(), "dtLangCaption", arr(rows)));
    }

    static JSONObject packages(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        boolean paid = q.s.paid(me);
        String end = paid
                ? LocalDate.parse(me.get("MembershipEndDate")).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 12:00:00 AM"
                : "12:00:00 AM";
        List<JSONObject> rows = new ArrayList<>();
        for (RefData.Row r : q.s.ref.packages) {
            rows.add(obj("MembershipPackageId", r.get(0), "Title", r.get(1), "Description", r.get(2),
                    "ValidityInMonths", r.get(3), "Amount", r.get(4), "Currency", r.get(5)));
        }
        JSONObject dt = obj("MembershipEndDate", end, "IsMembershipExpired", paid ? "False" : "True",
                "DatingProfileStatus", q.s.status(me));
        put(dt, "dtMembershipPackagesData", arr(rows));
        return put(ok(), "dtData", dt);
    }

    /** Records a bank-transfer / cheque payment request. It stays pending: the membership is unchanged. */
    static JSONObject bankDeposit(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        RefData.Row pkg = null;
        for (RefData.Row r : q.s.ref.packages) if (r.get(0).equals(q.get("MembershipId"))) pkg = r;
        if (pkg == null) return fail("Unknown membership package");
        Map<String, String> pay = new LinkedHashMap<>(q.p);
        pay.remove("Action");
        pay.remove("WSParam");
        pay.remove("DeviceId");
        String id = String.valueOf(q.s.nextSeq());
        pay.put("PaymentId", id);
        pay.put("ProfileId", me.id);
        pay.put("Amount", pkg.get(4));
        pay.put("Currency", pkg.get(5));
        pay.put("PaymentStatus", "Pending");
        pay.put("RequestedOn", Store.usDate(System.currentTimeMillis()));
        q.s.payments.add(pay);
        return obj("status", "true", "PaymentId", id, "message", "We got your request");
    }

    static JSONObject contactUs(Req q) {
        Profile me = q.me();
        if (q.get("txtSenderMessage").isEmpty()) return fail("Please write a message");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("ProfileId", me == null ? "" : me.id);
        for (String k : new String[]{"txtSenderName", "txtSenderMessage", "txtSenderEmail", "txtContactNumber"}) m.put(k, q.get(k));
        m.put("ReceivedOn", Store.usDate(System.currentTimeMillis()));
        q.s.contactUs.add(m);
        return obj("status", "true", "message", "Thank You For Contacting Us");
    }

    /** OldPassword must match the kept one (empty until first set); NewPassword replaces it. */
    static JSONObject changePassword(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        if (q.get("NewPassword").isEmpty()) return fail("Please enter a new password");
        if (!q.get("OldPassword").equals(q.s.passwords.getOrDefault(me.id, ""))) return fail("The current password is not correct");
        q.s.passwords.put(me.id, q.get("NewPassword"));
        return obj("status", "true", "message", "Your password has been changed");
    }
}
