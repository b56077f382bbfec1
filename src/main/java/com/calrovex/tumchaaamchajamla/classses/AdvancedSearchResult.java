/*
 * Holds one profile search result as 29 text values. The constructor sets them all at once, and
 * getters and setters read or replace them one at a time. Nothing is parsed, checked or derived:
 * dates, IDs, height and the photo permission stay as the strings supplied, so any conversion
 * happens in the caller. Being Serializable, a whole result can travel through Java serialization
 * with every field carried along.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

public class AdvancedSearchResult implements Serializable {
/**
 * Fields are package-private, so any class in this package can read or write them directly without
 * going through the accessors.
 */
String ProfileSerialNumber;
String ProfileId;
/**
 * Year, month and day of birth are three separate strings; nothing here joins them into a date or
 * checks that they form a valid one, so the caller must compute any age.
 */
String BirthYear;
String BirthMonth;
String BirthDay;
/**
 * Location is stored as ID-and-name pairs for country, city and state. Each half of a pair is an
 * independent field, so setting one side leaves the other unchanged.
 */
String CountryID;
String ProfileName;
String CountryName;
String CityID;
String CityName;
String StateID;
String StateName;
String HeadLine;
String ThumbImage;
/**
 * Creation and last-online times are free text. No format is enforced and no order between them is
 * checked.
 */
String ProfileCreatedDate;
String LastOnLine;
/**
 * Contact fields accept null or empty strings like any other value.
 */
String SecondaryEmail1;
String PhoneNumber;
String MobilePhoneNumber;
String DatingProfileStatus;
/**
 * Height is text, so sorting or comparing it needs parsing first: as strings, "10" sorts before
 * "9".
 */
String Height;
String Community;
/**
 * The photo-viewing permission is a string rather than a boolean, so callers compare its text to
 * decide whether to show the image.
 */
String PhotoViewAllowed;
String Gotra;
String CasteName;
String SubCasteNameOther;
String Profession;
String FirstName;
String LastName;

    /**
     * Takes all 29 values by position, in the same order as the field declarations. Because every
     * parameter is a String, swapping two arguments still compiles and silently stores each value
     * in the wrong field. Null arguments are stored as null.
     */
    public AdvancedSearchResult(String profileSerialNumber, String profileId, String birthYear, String birthMonth, String birthDay, String countryID, String profileName, String countryName, String cityID, String cityName, String stateID, String stateName, String headLine, String thumbImage, String profileCreatedDate, String lastOnLine, String secondaryEmail1, String phoneNumber, String mobilePhoneNumber, String datingProfileStatus, String height, String community, String photoViewAllowed, String gotra, String casteName, String subCasteNameOther, String profession, String firstName, String lastName) {
        ProfileSerialNumber = profileSerialNumber;
        ProfileId = profileId;
        BirthYear = birthYear;
        BirthMonth = birthMonth;
        BirthDay = birthDay;
        CountryID = countryID;
        ProfileName = profileName;
        CountryName = countryName;
        CityID = cityID;
        CityName = cityName;
        StateID = stateID;
        StateName = stateName;
        HeadLine = headLine;
        ThumbImage = thumbImage;
        ProfileCreatedDate = profileCreatedDate;
        LastOnLine = lastOnLine;
        SecondaryEmail1 = secondaryEmail1;
        PhoneNumber = phoneNumber;
        MobilePhoneNumber = mobilePhoneNumber;
        DatingProfileStatus = datingProfileStatus;
        Height = height;
        Community = community;
        PhotoViewAllowed = photoViewAllowed;
        Gotra = gotra;
        CasteName = casteName;
        SubCasteNameOther = subCasteNameOther;
        Profession = profession;
        FirstName = firstName;
        LastName = lastName;
    }

    /**
     * These accessors come first even though their fields are declared last; the order in the file
     * has no effect.
     */
    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getProfileSerialNumber() {
        return ProfileSerialNumber;
    }

    /**
     * The serial number and the profile ID are separate values, and neither setter updates the
     * other.
     */
    public void setProfileSerialNumber(String profileSerialNumber) {
        ProfileSerialNumber = profileSerialNumber;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getBirthYear() {
        return BirthYear;
    }

    public void setBirthYear(String birthYear) {
        BirthYear = birthYear;
    }

    public String getBirthMonth() {
        return BirthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        BirthMonth = birthMonth;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        // Changing the country ID does not touch CountryName, so call both setters to keep the
        // pair consistent.
        CountryID = countryID;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        // As with the country pair, CityName is not refreshed when the city ID changes.
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        // StateName keeps its old value when only the state ID is replaced.
        StateID = stateID;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getHeadLine() {
        return HeadLine;
    }

    public void setHeadLine(String headLine) {
        HeadLine = headLine;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    /**
     * Replaces only the stored thumbnail text; no image is loaded or checked.
     */
    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public String getProfileCreatedDate() {
        return ProfileCreatedDate;
    }

    public void setProfileCreatedDate(String profileCreatedDate) {
        ProfileCreatedDate = profileCreatedDate;
    }

    public String getLastOnLine() {
        return LastOnLine;
    }

    public void setLastOnLine(String lastOnLine) {
        LastOnLine = lastOnLine;
    }

    public String getSecondaryEmail1() {
        return SecondaryEmail1;
    }

    public void setSecondaryEmail1(String secondaryEmail1) {
        SecondaryEmail1 = secondaryEmail1;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getMobilePhoneNumber() {
        return MobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        MobilePhoneNumber = mobilePhoneNumber;
    }

    public String getDatingProfileStatus() {
        return DatingProfileStatus;
    }

    /**
     * The status text is stored as given; no set of allowed values is enforced here.
     */
    public void setDatingProfileStatus(String datingProfileStatus) {
        DatingProfileStatus = datingProfileStatus;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getCommunity() {
        return Community;
    }

    public void setCommunity(String community) {
        Community = community;
    }

    public String getPhotoViewAllowed() {
        return PhotoViewAllowed;
    }

    public void setPhotoViewAllowed(String photoViewAllowed) {
        PhotoViewAllowed = photoViewAllowed;
    }

    public String getGotra() {
        return Gotra;
    }

    public void setGotra(String gotra) {
        Gotra = gotra;
    }

    public String getCasteName() {
        return CasteName;
    }

    public void setCasteName(String casteName) {
        CasteName = casteName;
    }

    public String getSubCasteNameOther() {
        return SubCasteNameOther;
    }

    public void setSubCasteNameOther(String subCasteNameOther) {
        SubCasteNameOther = subCasteNameOther;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }
}
