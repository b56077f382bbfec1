// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// the backend's state, kept in memory. Profiles are maps of fields (keyed by the names the app
// reads back); relations (requests, shortlist, blocks, views, contact views, messages, albums,
// photos, saved searches, compatibility answers, payments) are kept beside them. Every reply the
// server gives is computed from what is stored here. Test code may use the public methods.
package stubs.backend;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public final class Store {

    // ------------------------------------------------------------------ records

    static final class Profile {
        final String id;
        final Map<String, String> f = new HashMap<>();
        final long created = System.currentTimeMillis();
        long lastSeen = created;
        Profile(String id) { this.id = id; }
        String get(String k) { String v = f.get(k); return v == null ? "" : v; }
        void set(String k, String v) { f.put(k, v == null ? "" : v); }
    }

    static final class Device {
        final String id, profileId;
        String code = "";
        boolean verified;
        final Map<String, String> details = new HashMap<>();
        Device(String id, String profileId) { this.id = id; this.profileId = profileId; }
    }

    /** A request from one profile to another ("My Choice" / contact request). */
    static final class Interest {
        final String from, to;
        String state = PENDING;
        final long created = System.currentTimeMillis();
        long updated = created;
        Interest(String from, String to) { this.from = from; this.to = to; }
    }

    static final String ACCEPTED = "1", PENDING = "2", REJECTED = "3";

    static final class ProfileView {
        final String viewer, viewed;
        final int auditId;
        int count;
        long last;
        ProfileView(String viewer, String viewed, int auditId) { this.viewer = viewer; this.viewed = viewed; this.auditId = auditId; }
    }

    static final class ContactView {
        final String viewer, viewed;
        final long time = System.currentTimeMillis();
        final boolean viewedWasPaid;
        ContactView(String viewer, String viewed, boolean paid) { this.viewer = viewer; this.viewed = viewed; this.viewedWasPaid = paid; }
    }

    static final class Message {
        final int id;
        final String from, to, text, type;
        final long time = System.currentTimeMillis();
        boolean read, deleted;
        String deletedBy = "";
        final Set<String> clearedFor = new HashSet<>();
        Message(int id, String from, String to, String text, String type) { this.id = id; this.from = from; this.to = to; this.text = text; this.type = type; }
    }

    static final class Photo {
        final int id;
        final String albumId, title, base;
        final long uploaded = System.currentTimeMillis();
        final int sequence;
        Photo(int id, String albumId, String title, String base, int sequence) { this.id = id; this.albumId = albumId; this.title = title; this.base = base; this.sequence = sequence; }
    }

    static final class Album {
        final String id, owner;
        String name, description;
        boolean published;
        final long created = System.currentTimeMillis();
        long updated = created;
        final List<Photo> photos = new ArrayList<>();
        Album(String id, String owner) { this.id = id; this.owner = owner; }
    }

    // ------------------------------------------------------------------ state

    final RefData ref = new RefData();
    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Interest> interests = new LinkedHashMap<>();     // "from>to"
    final Map<String, Long> shortlist = new LinkedHashMap<>();         // "owner>profile"
    final Map<String, Long> blocks = new LinkedHashMap<>();            // "blocker>blocked"
    final List<String[]> abuseReports = new ArrayList<>();             // {reporter, reported, time}
    final Map<String, ProfileView> views = new LinkedHashMap<>();      // "viewer>viewed"
    final List<ContactView> contactViews = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();                // URL path -> bytes
    final Map<String, Map<String, String>> savedSearches = new LinkedHashMap<>();
    final Map<String, Map<String, String>> answers = new HashMap<>();  // profileId -> QuestionId -> answer
    final List<Map<String, String>> payments = new ArrayList<>();
    final List<Map<String, String>> contactUs = new ArrayList<>();
    final Map<String, String> passwords = new HashMap<>();             // profileId -> password, empty until first set
    final List<String> paymentPageVisits = new ArrayList<>();
    final List<String> smsLog = new ArrayList<>();
    private int nextProfileId = 1001, seq = 1;
    private final SecureRandom random = new SecureRandom();

    int nextSeq() { return seq++; }

    // ------------------------------------------------------------------ test API

    /** The verification code last "sent" to this device, or null for an unknown device. */
    public synchronized String verificationCode(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.code;
    }

    /** The profile id a DeviceId stands for, or null. */
    public synchronized String profileIdOfDevice(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.profileId;
    }

    /** All DeviceIds handed out for a profile, oldest first. */
    public synchronized List<String> devicesOf(String profileId) {
        List<String> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.profileId.equals(profileId)) out.add(d.id);
        return out;
    }

    /** The device details (DeviceName, OSName, ...) last posted for a DeviceId; empty when none or unknown. */
    public synchronized Map<String, String> deviceDetails(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? new HashMap<>() : new HashMap<>(d.details);
    }

    /** The profile registered for a mobile number (digits compared), or null. */
    public synchronized String profileIdOfMobile(String mobileNumber) {
        Profile p = byMobile(mobileNumber, null);
        return p == null ? null : p.id;
    }

    /**
     * Sets a profile's membership as app_started reports it in DatingProfileStatus:
     * "0" unpaid, "1" under screening, "2" paid and active (for 12 months from today),
     * "3" deactivated, "4" expired. Only test code calls this; no Action makes a profile paid.
     */
    public synchronized void setMembership(String profileId, String status) {
        setMembership(profileId, status, 12);
    }

    /** As {@link #setMembership(String, String)}, with the paid period in months. */
    public synchronized void setMembership(String profileId, String status, int months) {
        Profile p = need(profileId);
        p.set("DatingProfileStatus", status);
        if (status.equals("2")) {
            p.set("MembershipEndDate", LocalDate.now().plusMonths(months).toString());
        } else if (status.equals("4")) {
            p.set("MembershipEndDate", LocalDate.now().minusDays(1).toString());
        } else if (!status.equals("3")) {
            p.set("MembershipEndDate", "");
        }
    }

    /** The membership status app_started would report now. */
    public synchronized String membership(String profileId) {
        return status(need(profileId));
    }

    /** A copy of every stored field of a profile. */
    public synchronized Map<String, String> profileFields(String profileId) {
        return new HashMap<>(need(profileId).f);
    }

    /** Sets one stored field (names as the app reads them back, e.g. "Height", "CountryID"). */
    public synchronized void setField(String profileId, String key, String value) {
        need(profileId).set(key, value);
    }

    /**
     * Creates a profile as register_mobile would, without a device. Gender is "1" female, "0" male.
     * Returns the new ProfileId.
     */
    public synchronized String createProfile(String mobileNumber, String countryName, String firstName,
                                             String lastName, String gender) {
        RefData.Row c = ref.countryByName(countryName);
        return newProfile(mobileNumber, c == null ? "" : c.get(2), countryName, firstName, "", lastName,
                gender, "").id;
    }

    /** Hands out a new, already verified DeviceId for a profile (as a finished sign-in would). */
    public synchronized String addDevice(String profileId) {
        Device d = newDevice(need(profileId).id);
        d.verified = true;
        return d.id;
    }

    public synchronized List<String> profileIds() { return new ArrayList<>(profiles.keySet()); }

    /** Forgets every profile, device and relation (ids keep counting up, so none is handed out twice). */
    public synchronized void reset() {
        profiles.clear();
        devices.clear();
        interests.clear();
        shortlist.clear();
        blocks.clear();
        abuseReports.clear();
        views.clear();
        contactViews.clear();
        messages.clear();
        albums.clear();
        images.clear();
        savedSearches.clear();
        answers.clear();
        payments.clear();
        contactUs.clear();
        passwords.clear();
        paymentPageVisits.clear();
        smsLog.clear();
    }

    public synchronized List<Map<String, String>> payments() { return new ArrayList<>(payments); }

    public synchronized List<Map<String, String>> contactUsMessages() { return new ArrayList<>(contactUs); }

    /** The profiles that reported this profile for abuse (addtoreportabuse), oldest first. */
    public synchronized List<String> abuseReportsOn(String profileId) {
        List<String> out = new ArrayList<>();
        for (String[] r : abuseReports) if (r[1].equals(profileId)) out.add(r[0]);
        return out;
    }

    /** Every text the SMS gateway stand-in "sent", oldest first. */
    public synchronized List<String> smsLog() { return new ArrayList<>(smsLog); }

    /** Answers a profile gave to the compatibility questions (QuestionId -> answer). */
    public synchronized void setCompatibilityAnswer(String profileId, String questionId, String answer) {
        answers.computeIfAbsent(need(profileId).id, k -> new HashMap<>()).put(questionId, answer);
    }

    // ------------------------------------------------------------------ profiles and devices

    Profile profile(String id) { return id == null ? null : profiles.get(id.trim()); }

    private Profile need(String id) {
        Profile p = profile(id);
        if (p == null) throw new IllegalArgumentException("no profile " + id);
        return p;
    }

    Iterable<Profile> allProfiles() { return new ArrayList<>(profiles.values()); }

    Profile profileOfDevice(String deviceId) {
        Device d = deviceId == null ? null : devices.get(deviceId.trim());
        return d == null ? null : profiles.get(d.profileId);
    }

    Device device(String deviceId) { return deviceId == null ? null : devices.get(deviceId.trim()); }

    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    /** The profile registered with this mobile number (and ISD code, when both are known). */
    Profile byMobile(String mobile, String isd) {
        String m = digits(mobile);
        if (m.isEmpty()) return null;
        for (Profile p : profiles.values()) {
            if (!digits(p.get("MobileNo")).equals(m)) continue;
            if (isd != null && !digits(isd).isEmpty() && !digits(p.get("CountryCode")).isEmpty()
                    && !digits(p.get("CountryCode")).equals(digits(isd))) continue;
            return p;
        }
        return null;
    }

    Profile newProfile(String mobile, String isd, String countryName, String first, String middle, String last,
                       String gender, String email) {
        Profile p = new Profile(String.valueOf(nextProfileId++));
        String[][] defaults = {
                {"DatingProfileStatus", "0"}, {"BirthHour", "-1"}, {"BirthMinute", "-1"}, {"MangalType", "0"},
                {"IsMangal", "False"}, {"ViewKundali", "False"}, {"IsAddressDifferentThanParent", "false"},
                {"NotParticularAboutReligion", "false"}, {"NotParticularAboutCommunity", "false"},
                {"NotParticularAboutCaste", "false"}, {"IdealPartnerWorkAfterMarriage", "0"},
                {"IdealPartnerInteretsedInSettlingAbroad", "0"}, {"IsSpects", "false"}, {"AbroadTravelling", "false"},
                {"IamInterestedInSettlingAbroad", "false"}, {"IsMother", "false"}, {"IsFather", "false"},
                {"IsBrother", "false"}, {"IsSister", "false"}, {"MyFamilyType", "0"}, {"isMobileVerified", "False"},
                {"isEMailVerified", "False"}, {"AllowNotification", "True"}, {"Ethnicity", "0"},
                {"SubCommunityId", "0"}, {"SubCasteId", "0"}};
        for (String[] d : defaults) p.set(d[0], d[1]);
        RefData.Row c = ref.countryByName(countryName);
        p.set("MobileNo", mobile);
        p.set("CountryCode", isd);
        p.set("RegCountryName", countryName);
        p.set("FirstName", first);
        p.set("MiddleName", middle);
        p.set("LastName", last);
        p.set("Gender", gender.equals("1") || gender.equalsIgnoreCase("true") ? "True" : "False");
        p.set("EmailAddress", email);
        p.set("MobilePhoneNumber", mobile);
        p.set("CountryID", c == null ? "" : c.get(0));
        profiles.put(p.id, p);
        return p;
    }

    Device newDevice(String profileId) {
        String id;
        do {
            id = String.format("%08x-%04x-%04x", random.nextInt(), random.nextInt(0x10000), random.nextInt(0x10000));
        } while (devices.containsKey(id));
        Device d = new Device(id, profileId);
        devices.put(id, d);
        return d;
    }

    /** Makes a new code for the device ("sends" it by printing), so earlier codes stop verifying. */
    String sendCode(Device d) {
        d.code = String.format("%06d", random.nextInt(1_000_000));
        Profile p = profiles.get(d.profileId);
        String to = p == null ? "?" : (p.get("CountryCode") + " " + p.get("MobileNo")).trim();
        String sms = "[SMS to " + to + "] Your Tumcha Aamcha Jamla verification code is " + d.code;
        smsLog.add(sms);
        System.out.println(sms);
        return d.code;
    }

    // ------------------------------------------------------------------ membership

    String status(Profile p) {
        String s = p.get("DatingProfileStatus");
        if (s.isEmpty()) s = "0";
        if (s.equals("2") && !p.get("MembershipEndDate").isEmpty()
                && LocalDate.parse(p.get("MembershipEndDate")).isBefore(LocalDate.now())) s = "4";
        return s;
    }

    boolean paid(Profile p) { return status(p).equals("2"); }

    String serial(Profile p) { return ref.settings.getProperty("SerialPrefix", "TAJ") + p.id; }

    // ------------------------------------------------------------------ relations

    static String key(String a, String b) { return a + ">" + b; }

    Interest interest(String from, String to) { return interests.get(key(from, to)); }

    /** The viewer sent a request to p, or accepted p's request: p is in the viewer's My Choice. */
    boolean inMyChoice(String viewer, String p) {
        Interest out = interest(viewer, p), in = interest(p, viewer);
        return out != null || (in != null && in.state.equals(ACCEPTED));
    }

    /** A request between the two was accepted, whichever way it went. */
    boolean connected(String a, String b) {
        Interest x = interest(a, b), y = interest(b, a);
        return (x != null && x.state.equals(ACCEPTED)) || (y != null && y.state.equals(ACCEPTED));
    }

    boolean blockedEitherWay(String a, String b) {
        return blocks.containsKey(key(a, b)) || blocks.containsKey(key(b, a));
    }

    boolean chatAllowed(String a, String b) { return connected(a, b) && !blockedEitherWay(a, b); }

    void recordView(String viewer, String viewed) {
        ProfileView v = views.computeIfAbsent(key(viewer, viewed), k -> new ProfileView(viewer, viewed, nextSeq()));
        v.count++;
        v.last = System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ images

    static String thumb(String base) { return base.isEmpty() ? "" : base + "_Thumb.jpg"; }
    static String mid(String base) { return base.isEmpty() ? "" : base + "_Mid.jpg"; }
    static String org(String base) { return base.isEmpty() ? "" : base + "_Org.jpg"; }

    /** Stores an uploaded picture under base + ".jpg", "_Org.jpg", "_Mid.jpg" and "_Thumb.jpg". */
    void putImage(String base, byte[] data) {
        images.put(base + ".jpg", data);
        images.put(org(base), data);
        images.put(mid(base), scaled(data, 480));
        images.put(thumb(base), scaled(data, 160));
    }

    void removeImage(String base) {
        for (String s : new String[]{".jpg", "_Org.jpg", "_Mid.jpg", "_Thumb.jpg"}) images.remove(base + s);
    }

    byte[] image(String path) { return images.get(path); }

    /** A JPEG no larger than max pixels a side; the original bytes when they are not a readable picture. */
    private static byte[] scaled(byte[] data, int max) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return data;
            double k = Math.min(1.0, (double) max / Math.max(src.getWidth(), src.getHeight()));
            int w = Math.max(1, (int) (src.getWidth() * k)), h = Math.max(1, (int) (src.getHeight() * k));
            BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(dst, "jpg", out);
            return out.toByteArray();
        } catch (Throwable t) {
            return data;
        }
    }

    // ------------------------------------------------------------------ dates and helpers

    static String usDate(long t) {
        return t <= 0 ? "" : new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US).format(new Date(t));
    }

    static String stamp(long t) { return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(t)); }

    static String utcChat(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Comma-separated ids, trimmed, without empty entries. */
    static List<String> splitIds(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** Age in whole years from the stored birth date, -1 when unknown. */
    static int age(Profile p) {
        int d = toInt(p.get("BirthDay"), 0), m = toInt(p.get("BirthMonth"), 0), y = toInt(p.get("BirthYear"), 0);
        if (d <= 0 || m <= 0 || y <= 0) return -1;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - y;
        int nm = now.get(Calendar.MONTH) + 1, nd = now.get(Calendar.DAY_OF_MONTH);
        if (nm < m || (nm == m && nd < d)) age--;
        return age;
    }

    /** Yearly income as a number: the typed amount, or the lower end of a chosen income band. -1 when unknown. */
    long income(Profile p) {
        String t = p.get("IncomeAmount").trim();
        for (RefData.Row r : ref.list("Income")) if (r.get(1).equalsIgnoreCase(t)) return toInt(r.get(2), 0);
        String d = t.replaceAll("[,\\s]", "");
        if (d.matches("[0-9]+(\\.[0-9]+)?")) return (long) Double.parseDouble(d);
        String band = p.get("Income");
        for (RefData.Row r : ref.list("Income")) if (r.get(0).equals(band)) return toInt(r.get(2), 0);
        return -1;
    }

    // ------------------------------------------------------------------ the profile as the app reads it

    /**
     * Every stored field of a profile plus the display values the replies carry (names of picked
     * items, place names, photo paths, serial number, membership status).
     */
    Map<String, String> view(Profile p) {
        Map<String, String> v = new HashMap<>(p.f);
        v.put("ProfileId", p.id);
        v.put("ProfileSerialNumber", serial(p));
        v.put("DatingProfileStatus", status(p));
        v.put("ProfileName", (p.get("FirstName") + " " + p.get("LastName")).trim());
        v.put("MaritalStatusName", ref.itemName("MaritalStatus", p.get("MaritalStatus")));
        v.put("ChildrenName", ref.itemName("Children", p.get("Children")));
        v.put("ReligionName", ref.itemName("Religion", p.get("Religion")));
        v.put("CommunityName", ref.itemName("Community", p.get("CommunityId")));
        v.put("Community", v.get("CommunityName"));
        v.put("CasteName", p.get("CasteId").equals("-1") ? p.get("CasteNameOther") : ref.itemName("Caste", p.get("CasteId")));
        v.put("SubCasteName", p.get("SubCasteNameOther"));
        // places: ids resolve to names; a free-text state or city is kept when no id was picked
        String country = ref.countryName(p.get("CountryID"));
        v.put("CountryName", country.isEmpty() ? p.get("RegCountryName") : country);
        v.put("CountryNameData", country);
        v.put("CountryId", p.get("CountryID"));
        String state = ref.stateName(p.get("StateID"));
        v.put("StateName", state.isEmpty() ? p.get("StateName") : state);
        v.put("StateNameData", v.get("StateName"));
        String city = p.get("CityName").isEmpty() ? ref.cityName(p.get("CityID")) : p.get("CityName");
        v.put("CityName", city);
        v.put("CityNameData", ref.cityName(p.get("CityID")).isEmpty() ? city : ref.cityName(p.get("CityID")));
        v.put("ParentCountryNameData", ref.countryName(p.get("ParentCountryID")));
        String pstate = ref.stateName(p.get("ParentStateID"));
        v.put("ParentStateName", pstate.isEmpty() ? p.get("ParentStateName") : pstate);
        v.put("ParentStateNameData", v.get("ParentStateName"));
        String pcity = p.get("ParentCityName").isEmpty() ? ref.cityName(p.get("ParentCityID")) : p.get("ParentCityName");
        v.put("ParentCityName", pcity);
        v.put("ParentCityNameData", pcity);
        // personal, family, education, interests
        String[][] names = {
                {"BuildName", "Build", "Build"}, {"EyeColorName", "EyeColor", "EyeColor"},
                {"HairColorName", "HairColor", "HairColor"}, {"SkinColor", "SkinColor", "SkinColorId"},
                {"SkinColorName", "SkinColor", "SkinColorId"}, {"BloodGroupName", "BloodGroup", "BloodGroup"},
                {"LooksName", "Looks", "Looks"}, {"BestFeaturesName", "BestFeatures", "BestFeatures"},
                {"SpecialConditionsName", "SpecialCondition", "SpecialConditions"}, {"DailyDietName", "DailyDiet", "Diet"},
                {"MyFoodPreference", "MyFoodPreference", "MyFoodPreferenceId"},
                {"MyFoodPreferenceName", "MyFoodPreference", "MyFoodPreferenceId"},
                {"SmokingName", "Smoking", "Smoking"}, {"DrinkingName", "Drinking", "Drinking"},
                {"FamilyTypeName", "FamilyType", "MyFamilyType"}, {"EducationName", "Education", "Education"},
                {"JobPresentStatusName", "JobPresentStatus", "JobPresentStatus"},
                {"CurrencyName", "Currency", "IncomeCurrency"}, {"PetsName", "Pets", "Pets"}};
        for (String[] n : names) v.put(n[0], ref.itemName(n[1], p.get(n[2])));
        // ideal partner, as display names
        v.put("IdealPartnerCountryLivingInId", p.get("IP_Countries"));
        v.put("IdealPartnerStateLivingInId", p.get("IP_States"));
        v.put("IdealPartnerCityLivingInId", p.get("IP_Cities"));
        v.put("IdealPartnerCountryLivingInName", placeNames(p.get("IP_Countries"), 'c'));
        v.put("IdealPartnerStateLivingInName", placeNames(p.get("IP_States"), 's'));
        v.put("IdealPartnerCityLivingInName", placeNames(p.get("IP_Cities"), 't'));
        v.put("IdealPartnerCountryLivingInList", v.get("IdealPartnerCountryLivingInName"));
        v.put("IdealPartnerStateLivingInList", v.get("IdealPartnerStateLivingInName"));
        v.put("IdealPartnerCityLivingInList", v.get("IdealPartnerCityLivingInName"));
        String[][] ip = {{"MaritalStatusList", "MaritalStatus", "IP_MaritalStatus"}, {"ReligionList", "Religion", "IP_Religion"},
                {"CommunityList", "Community", "IP_Community"}, {"CasteList", "Caste", "IP_Caste"},
                {"FamilyTypeList", "FamilyType", "IP_FamilyType"}, {"EducationList", "Education", "IP_Education"},
                {"PhysicalStatusList", "PhysicalStatus", "IP_PhysicalStatus"}};
        for (String[] n : ip) v.put(n[0], ref.itemNames(n[1], p.get(n[2])));
        // photo
        String base = p.get("PhotoBase");
        v.put("ThumbImage", thumb(base));
        v.put("MediumImage", mid(base));
        v.put("OriginalImage", org(base));
        v.put("profileImage", p.get("profileImage"));
        v.put("ProfilePhotoUpdatedOn", p.get("ProfilePhotoUpdatedOn"));
        v.put("profileImageModifiedOn", p.get("ProfilePhotoUpdatedOn"));
        v.put("DatingPhotoSMServerId", "");
        v.put("DatingPhotoSMObjectId", "");
        v.put("PhotoViewAllowed", "True");
        v.put("ProfileCreatedDate", usDate(p.created));
        v.put("CreatedDate", usDate(p.created));
        v.put("LastOnLine", usDate(p.lastSeen));
        return v;
    }

    /** Contact fields a profile shows others only once they viewed its contact details. */
    static final String[] PRIVATE = {"EmailAddress", "SecondaryEmail1", "MobilePhoneNumber", "PhoneNumber", "WorkPhone",
            "Address1", "Address2", "PIN_Zip", "ParentAddress1", "ParentAddress2", "ParentPIN_Zip", "Website", "MobileNo",
            "eMailAddress"};

    boolean sawContacts(String viewer, String viewed) {
        for (ContactView c : contactViews) if (c.viewer.equals(viewer) && c.viewed.equals(viewed)) return true;
        return false;
    }

    /** The profile as another member sees it: private contact fields blanked, FavouriteProfileId / IAdded from the viewer's side. */
    Map<String, String> viewFor(Profile viewer, Profile p) {
        Map<String, String> v = view(p);
        boolean own = viewer != null && viewer.id.equals(p.id);
        if (!own && (viewer == null || !sawContacts(viewer.id, p.id))) for (String k : PRIVATE) v.put(k, "");
        boolean mine = viewer != null && inMyChoice(viewer.id, p.id);
        v.put("FavouriteProfileId", mine ? p.id : "");
        v.put("IAdded", viewer != null && interest(viewer.id, p.id) != null ? "1" : "0");
        return v;
    }

    private String placeNames(String ids, char kind) {
        List<String> out = new ArrayList<>();
        for (String id : splitIds(ids)) {
            String n = kind == 'c' ? ref.countryName(id) : kind == 's' ? ref.stateName(id) : ref.cityName(id);
            if (!n.isEmpty()) out.add(n);
        }
        return String.join(", ", out);
    }
}
