package com.calrovex.tumchaaamchajamla.classses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The navigation drawer's groups and their children. getData keeps insertion order, so the
 * drawer shows the groups in the order of FragmentDrawerTalkToCeo's icon list (home, my profile,
 * search, messages, ideal partner, my choice, contact requests, the three "viewed" lists, events,
 * membership, deactivate, more). Groups with no children navigate on a tap themselves. The titles
 * are what MainActivity.displayView and the drawer compare against; membership gating is done
 * there, when an entry is chosen, not here.
 */
public class ExpandableListDataPump {

    public static final String Parent_Home = "Home";
    public static final String Parent_MyProfile = "My Profile";
    public static final String Parent_Search = "Search";
    public static final String Parent_Messages = "Messages";
    public static final String Parent_MyIdealPartner = "My Ideal Partner";
    public static final String Parent_MyChoice = "My Choice";
    public static final String Parent_ContactRequests = "Contact Requests";
    public static final String Parent_WhoViewedMyProfie = "Who Viewed My Profile";
    public static final String Parent_ContactViewByMe = "Contact Details Viewed By Me";
    public static final String Parent_ContactViewByOther = "Who Viewed My Contact Details?";
    public static final String Parent_Events = "Events";
    public static final String Parent_MembershipOptions = "Membership Options";
    public static final String Parent_Deactive = "Deactivate Profile";
    public static final String Parent_More = "More";
    /**
     * Handled by MainActivity and the drawer, but not one of the drawer's groups (the drawer has
     * no icon for it).
     */
    public static final String Parent_MyTransactions = "My Transactions";

    public static final String Child_ViewMyProfile = "View My Profile";
    public static final String Child_MyProfile_General = "General";
    public static final String Child_Contact = "Contact";
    public static final String Child_PersonalInfo = "Personal Info";
    public static final String Child_FamilyRelatives = "Family & Relatives";
    public static final String Child_EducationCareer = "Education & Career";
    public static final String Child_MyInterests = "My Interests";
    public static final String Child_Janmakundali = "Janma Kundali";
    public static final String Child_Photo = "Profile Photo";
    public static final String Child_Albums = "Albums";

    public static final String Child_Quick_Search = "Quick Search";
    public static final String Child_Saved_Search = "Saved Search";
    public static final String Child_RecentyViewdProfile = "Recently Viewed Profiles";
    public static final String Child_SuitableMatch = "Suitable Match For You";
    public static final String Child_Advance_Search = "Advanced Search";
    public static final String Child_RecentProfiles = "Recent Profiles";

    public static final String Child_Settings = "Settings";
    public static final String Child_ChangePassword = "Change Password";
    public static final String Child_Contact_US = "Contact Us";
    public static final String Child_Share = "Share";
    public static final String Child_About_US = "About Us";
    public static final String Child_Privacy_Policy = "Privacy Policy";
    public static final String Child_Terms = "Terms";

    /**
     * Returns a new map on each call: group title to its child titles (empty for a group that
     * has none).
     */
    public static LinkedHashMap<String, List<String>> getData() {
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();

        expandableListDetail.put(Parent_Home, new ArrayList<String>());
        expandableListDetail.put(Parent_MyProfile, new ArrayList<String>(Arrays.asList(
                Child_ViewMyProfile, Child_MyProfile_General, Child_Contact, Child_PersonalInfo,
                Child_FamilyRelatives, Child_EducationCareer, Child_MyInterests, Child_Janmakundali,
                Child_Photo, Child_Albums)));
        expandableListDetail.put(Parent_Search, new ArrayList<String>(Arrays.asList(
                Child_Quick_Search, Child_Saved_Search, Child_RecentyViewdProfile, Child_SuitableMatch,
                Child_Advance_Search, Child_RecentProfiles)));
        expandableListDetail.put(Parent_Messages, new ArrayList<String>());
        expandableListDetail.put(Parent_MyIdealPartner, new ArrayList<String>());
        expandableListDetail.put(Parent_MyChoice, new ArrayList<String>());
        expandableListDetail.put(Parent_ContactRequests, new ArrayList<String>());
        expandableListDetail.put(Parent_WhoViewedMyProfie, new ArrayList<String>());
        expandableListDetail.put(Parent_ContactViewByMe, new ArrayList<String>());
        expandableListDetail.put(Parent_ContactViewByOther, new ArrayList<String>());
        expandableListDetail.put(Parent_Events, new ArrayList<String>());
        expandableListDetail.put(Parent_MembershipOptions, new ArrayList<String>());
        expandableListDetail.put(Parent_Deactive, new ArrayList<String>());
        expandableListDetail.put(Parent_More, new ArrayList<String>(Arrays.asList(
                Child_Settings, Child_ChangePassword, Child_Contact_US, Child_Share, Child_About_US,
                Child_Privacy_Policy, Child_Terms)));

        return expandableListDetail;
    }
}
