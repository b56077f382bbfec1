/*
 * Holds one viewer profile as it arrives from the server. The constructor takes every value by
 * position, and the getters hand a subset of them back to the list code. Nothing here converts or
 * checks a value, so numbers such as BirthYear or ViewCount stay text and may be null or empty
 * exactly as given. There are no setters, but the fields are package-private, so code in this
 * package can change any of them and read the ones that have no getter.
 */
package com.calrovex.tumchaaamchajamla.classses;

/**
 * One profile row of the who-viewed-my-profile and contact-details-viewed lists, every value a
 * String as the server sends it.
 */
public class MyChoiceWhoViewedMyProfile {

    /**
     * Fields are declared in the same order as the constructor parameters. The birth year, month
     * and day stay separate strings, so any age or full date has to be built by the caller.
     */
    String ProfileSerialNumber, DatingProfileViewAuditId, ProfileId, FirstName, MiddleName,
            LastName, BirthYear, BirthMonth, BirthDay, CountryID, CountryName, CityID, CityName,
            StateID, StateName, Community, ViewCount, Height, Gotra, ProfileName, ThumbImage,
            MediumImage, FavouriteProfileId, CasteName, SubCasteNameOther, Profession,
            PhotoViewAllowed, DatingProfileStatus;

    /**
     * All 28 arguments are Strings, so a call that swaps two neighbours, such as CityID and
     * CityName, still compiles. Each argument is stored in the field with the same name minus the
     * m prefix.
     */
    public MyChoiceWhoViewedMyProfile(String mProfileSerialNumber, String mDatingProfileViewAuditId, String mProfileId, String mFirstName,
            String mMiddleName, String mLastName, String mBirthYear, String mBirthMonth,
            String mBirthDay, String mCountryID, String mCountryName, String mCityID,
            String mCityName, String mStateID, String mStateName, String mCommunity,
            String mViewCount, String mHeight, String mGotra, String mProfileName,
            String mThumbImage, String mMediumImage, String mFavouriteProfileId, String mCasteName,
            String mSubCasteNameOther, String mProfession, String mPhotoViewAllowed, String mDatingProfileStatus) {
        ProfileSerialNumber = mProfileSerialNumber;
        DatingProfileViewAuditId = mDatingProfileViewAuditId;
        ProfileId = mProfileId;
        FirstName = mFirstName;
        MiddleName = mMiddleName;
        LastName = mLastName;
        BirthYear = mBirthYear;
        BirthMonth = mBirthMonth;
        BirthDay = mBirthDay;
        CountryID = mCountryID;
        CountryName = mCountryName;
        CityID = mCityID;
        CityName = mCityName;
        StateID = mStateID;
        StateName = mStateName;
        Community = mCommunity;
        ViewCount = mViewCount;
        Height = mHeight;
        Gotra = mGotra;
        ProfileName = mProfileName;
        ThumbImage = mThumbImage;
        MediumImage = mMediumImage;
        FavouriteProfileId = mFavouriteProfileId;
        CasteName = mCasteName;
        SubCasteNameOther = mSubCasteNameOther;
        Profession = mProfession;
        PhotoViewAllowed = mPhotoViewAllowed;
        DatingProfileStatus = mDatingProfileStatus;
    }

    public String getProfileSerialNumber() {
        return ProfileSerialNumber;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getBirthYear() {
        return BirthYear;
    }

    public String getBirthMonth() {
        return BirthMonth;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getCityName() {
        return CityName;
    }

    public String getStateName() {
        return StateName;
    }

    /**
     * This is the server's text, not a number, so a caller doing arithmetic must parse it and
     * handle null or non-numeric values.
     */
    public String getViewCount() {
        return ViewCount;
    }

    public String getHeight() {
        return Height;
    }

    /**
     * Returned exactly as stored; nothing in this class adds a base address to it.
     */
    public String getThumbImage() {
        return ThumbImage;
    }

    public String getCasteName() {
        return CasteName;
    }

    public String getProfession() {
        return Profession;
    }

    public String getDatingProfileStatus() {
        return DatingProfileStatus;
    }

}
