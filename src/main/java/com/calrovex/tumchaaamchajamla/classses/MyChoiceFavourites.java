/*
 * Holds one profile entry of a favourites list as 25 String fields. They cover ids, names, photo
 * ids, birth date parts, location, headline, last-online text, image references, status, height,
 * community, caste, profession, profile name and IAdded. The single positional constructor sets
 * everything at once, and getters and setters then read or change fields one by one. No value is
 * parsed, checked or derived, so the object only carries data between whatever builds it and
 * whatever reads it.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

/**
 * Serializable lets whole instances be written to object streams or passed where Serializable is
 * required. With no serialVersionUID declared, the id is computed from the class layout, so
 * adding, removing or retyping a field breaks reading of copies serialized before the change.
 */
public class MyChoiceFavourites  implements Serializable {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String  ProfileSerialNumber;
    String  FirstName;
    String  MiddleName;
    String  LastName;
    String  ProfileId;
    String  DatingPhotoSMObjectId;
    String  DatingPhotoSMServerId;
    /**
     * The birth date is kept as three separate String parts, and nothing here checks that they
     * form a real date or even contain digits.
     */
    String  BirthYear;
    String  BirthMonth;
    String  BirthDay;
    String  CountryName;
    String  StateName;
    String  CityName;
    String  HeadLine;
    String  LastOnLine;
    String  ThumbImage;
    String  MediumImage;
    String  DatingProfileStatus;
    /**
     * Height is text, not a number, so any comparison or unit conversion needs parsing by the
     * reader.
     */
    String  Height;
    String  Community;
    String  CasteName;
    String  SubCasteNameOther;
    String  Profession;
    String  ProfileName;
    String IAdded;

    /**
     * All 25 parameters are Strings taken by position, so swapping two arguments, such as
     * birthMonth and birthDay, still compiles and silently stores values in the wrong fields. When
     * a field is added or moved, every call site must follow the order here.
     */
    public MyChoiceFavourites(String profileSerialNumber, String firstName, String middleName, String lastName, String profileId, String datingPhotoSMObjectId, String datingPhotoSMServerId, String birthYear, String birthMonth, String birthDay, String countryName, String stateName, String cityName, String headLine, String lastOnLine, String thumbImage, String mediumImage, String datingProfileStatus, String height, String community, String casteName, String subCasteNameOther, String profession, String profileName,String iadded) {
        ProfileSerialNumber = profileSerialNumber;
        FirstName = firstName;
        MiddleName = middleName;
        LastName = lastName;
        ProfileId = profileId;
        DatingPhotoSMObjectId = datingPhotoSMObjectId;
        DatingPhotoSMServerId = datingPhotoSMServerId;
        BirthYear = birthYear;
        BirthMonth = birthMonth;
        BirthDay = birthDay;
        CountryName = countryName;
        StateName = stateName;
        CityName = cityName;
        HeadLine = headLine;
        LastOnLine = lastOnLine;
        ThumbImage = thumbImage;
        MediumImage = mediumImage;
        DatingProfileStatus = datingProfileStatus;
        Height = height;
        Community = community;
        CasteName = casteName;
        SubCasteNameOther = subCasteNameOther;
        Profession = profession;
        ProfileName = profileName;
        // Parameter iadded differs from field IAdded only in case, so the plain assignment targets
        // the field without needing this.
        IAdded=iadded;
    }

    /**
     * Each getter returns the stored String reference. Strings are immutable, so callers cannot
     * change the object through it, and a null stored by the constructor or a setter comes back as
     * null.
     */
    public String getProfileSerialNumber() {
        return ProfileSerialNumber;
    }

    public void setProfileSerialNumber(String profileSerialNumber) {
        ProfileSerialNumber = profileSerialNumber;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getDatingPhotoSMObjectId() {
        return DatingPhotoSMObjectId;
    }

    public void setDatingPhotoSMObjectId(String datingPhotoSMObjectId) {
        DatingPhotoSMObjectId = datingPhotoSMObjectId;
    }

    public String getDatingPhotoSMServerId() {
        return DatingPhotoSMServerId;
    }

    public void setDatingPhotoSMServerId(String datingPhotoSMServerId) {
        DatingPhotoSMServerId = datingPhotoSMServerId;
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

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getHeadLine() {
        return HeadLine;
    }

    public void setHeadLine(String headLine) {
        HeadLine = headLine;
    }

    public String getLastOnLine() {
        return LastOnLine;
    }

    public void setLastOnLine(String lastOnLine) {
        LastOnLine = lastOnLine;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public String getMediumImage() {
        return MediumImage;
    }

    public void setMediumImage(String mediumImage) {
        MediumImage = mediumImage;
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

    public String getProfileName() {
        return ProfileName;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public String getIAdded() {
        return IAdded;
    }

    /**
     * Here the parameter has the same name as the field, so this is required; without it the
     * assignment would only overwrite the parameter.
     */
    public void setIAdded(String IAdded) {
        this.IAdded = IAdded;
    }
}
