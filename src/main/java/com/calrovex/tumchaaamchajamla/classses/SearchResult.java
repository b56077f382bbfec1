/*
 * Holds one profile entry as a flat record of 32 string values, filled in a single step by the
 * positional constructor and then read or changed field by field through the getter and setter
 * pairs. No value is parsed, checked or derived here: dates, height, identifiers and flags all
 * stay as the text they were given. The class implements Serializable, so a whole entry can be
 * written out and read back as one object. Because the fields are package-private, other classes
 * in this package can also read and assign them directly, bypassing the accessors.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and older serialized SearchResult data then
 * fails to deserialize with an InvalidClassException.
 */
public class SearchResult  implements Serializable
{
    /**
     * The empty-string initializers run before the constructor body, but the only constructor
     * reassigns every one of these 32 fields. The defaults therefore never survive construction,
     * and a null argument leaves its field null rather than empty.
     */
    String ProfileSerialNumber="";
    String ProfileId="";
    String BirthYear="";
    String BirthMonth="";
    String BirthDay="";
    String CountryID="";
    String ProfileName="";
    String CountryName="";
    String CityID="";
    String CityName="";
    String StateID="";
    String StateName="";
    String HeadLine="";
    String ThumbImage="";
    String SecondaryEmail1="";
    String PhoneNumber = "";
    String MobilePhoneNumber="";
    String DatingProfileStatus="";
    String Height="";
    String Community="";
    String DatingPhotoSMServerId="";
    String DatingPhotoSMObjectId="";
    String PhotoViewAllowed="";
    String CasteName="";
    String SubCasteNameOther="";
    String Profession="";
    String FavouriteProfileId="";
    String LastViewedOn="";
    String ProfileCreatedDate="";
    String ViewingDateTime="";
    String FirstName="";
    String LastName="";

    /**
     * Every parameter is a String, so passing the values in the wrong position still compiles and
     * silently stores each value under the wrong field. Callers must follow exactly this order, in
     * which favouriteProfileId through lastName come after photoViewAllowed, not next to the other
     * name fields. The assignments below follow the same order, one per field.
     */
    public SearchResult(String profileSerialNumber, String profileId, String birthYear, String birthMonth, String birthDay, String countryID, String profileName, String countryName, String cityID, String cityName, String stateID, String stateName, String headLine, String thumbImage, String secondaryEmail1, String phoneNumber, String mobilePhoneNumber, String datingProfileStatus, String height, String community, String datingPhotoSMServerId, String datingPhotoSMObjectId, String photoViewAllowed, String casteName, String subCasteNameOther, String profession, String favouriteProfileId, String lastViewedOn, String profileCreatedDate, String viewingDateTime, String firstName, String lastName) {
        ProfileSerialNumber = profileSerialNumber;
        ProfileId = profileId;
        // The birth date is kept as three separate strings, and nothing in this class combines
        // them into a date or checks that they form a valid day.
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
        SecondaryEmail1 = secondaryEmail1;
        PhoneNumber = phoneNumber;
        MobilePhoneNumber = mobilePhoneNumber;
        DatingProfileStatus = datingProfileStatus;
        Height = height;
        Community = community;
        DatingPhotoSMServerId = datingPhotoSMServerId;
        DatingPhotoSMObjectId = datingPhotoSMObjectId;
        PhotoViewAllowed = photoViewAllowed;
        CasteName = casteName;
        SubCasteNameOther = subCasteNameOther;
        Profession = profession;
        FavouriteProfileId = favouriteProfileId;
        LastViewedOn = lastViewedOn;
        ProfileCreatedDate = profileCreatedDate;
        ViewingDateTime = viewingDateTime;
        FirstName = firstName;
        LastName = lastName;
    }


    /**
     * This and every accessor below is a plain pass-through. Getters return the stored reference,
     * and setters overwrite it with no check for null, blank or format, so any normalisation has
     * to happen where the values are produced.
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

    /**
     * The date-like fields LastViewedOn, ProfileCreatedDate and ViewingDateTime are opaque
     * strings. Comparing or sorting them orders them by text, not by time, unless the producer
     * uses a format whose lexical order matches chronological order.
     */
    public String getLastViewedOn() {
        return LastViewedOn;
    }

    public void setLastViewedOn(String lastViewedOn) {
        LastViewedOn = lastViewedOn;
    }

    public String getProfileCreatedDate() {
        return ProfileCreatedDate;
    }

    public void setProfileCreatedDate(String profileCreatedDate) {
        ProfileCreatedDate = profileCreatedDate;
    }

    public String getViewingDateTime() {
        return ViewingDateTime;
    }

    public void setViewingDateTime(String viewingDateTime) {
        ViewingDateTime = viewingDateTime;
    }

    /**
     * FavouriteProfileId has no link in this class to ProfileId. Any relationship between the two
     * values is set only by whatever fills them.
     */
    public String getFavouriteProfileId() {
        return FavouriteProfileId;
    }

    public void setFavouriteProfileId(String favouriteProfileId) {
        FavouriteProfileId = favouriteProfileId;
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

    /**
     * ProfileSerialNumber and ProfileId are two independent strings. Nothing here keeps them
     * consistent, enforces uniqueness, or uses either one for equals or hashCode, so two entries
     * with the same ids remain distinct objects.
     */
    public String getProfileSerialNumber() {
        return ProfileSerialNumber;
    }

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

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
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

    /**
     * The two photo identifier strings are stored and returned unchanged, and this class performs
     * no lookup with them.
     */
    public String getDatingPhotoSMServerId() {
        return DatingPhotoSMServerId;
    }

    public void setDatingPhotoSMServerId(String datingPhotoSMServerId) {
        DatingPhotoSMServerId = datingPhotoSMServerId;
    }

    public String getDatingPhotoSMObjectId() {
        return DatingPhotoSMObjectId;
    }

    public void setDatingPhotoSMObjectId(String datingPhotoSMObjectId) {
        DatingPhotoSMObjectId = datingPhotoSMObjectId;
    }

    /**
     * PhotoViewAllowed is a string, not a boolean, so any decision based on it depends on the
     * exact text the caller compares against.
     */
    public String getPhotoViewAllowed() {
        return PhotoViewAllowed;
    }

    public void setPhotoViewAllowed(String photoViewAllowed) {
        PhotoViewAllowed = photoViewAllowed;
    }





}
