/*
 * Carries a short profile summary (ID, thumbnail, three name parts, a label, serial number and
 * status) as eight strings set by the constructor and changed through setters. No full name is
 * assembled here, so callers join the name parts themselves and handle a null or empty middle
 * name.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

public class CompatibleProfile implements Serializable {
String ProfileId;
String ThumbImage;
String FirstName;
String MiddleName;
String LastName;
/**
 * Lower case unlike the other fields, so the constructor and setter assign it through this.
 */
String label;
String ProfileSerialNumber;
String DatingProfileStatus;

    /**
     * Eight positional String arguments in field order; a swapped pair still compiles.
     */
    public CompatibleProfile(String profileId, String thumbImage, String firstName, String middleName, String lastName, String label, String profileSerialNumber, String datingProfileStatus) {
        ProfileId = profileId;
        ThumbImage = thumbImage;
        FirstName = firstName;
        MiddleName = middleName;
        LastName = lastName;
        this.label = label;
        ProfileSerialNumber = profileSerialNumber;
        DatingProfileStatus = datingProfileStatus;
    }

    /**
     * The status is raw text; no allowed values are checked.
     */
    public String getDatingProfileStatus() {
        return DatingProfileStatus;
    }

    public void setDatingProfileStatus(String datingProfileStatus) {
        DatingProfileStatus = datingProfileStatus;
    }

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

    public String getThumbImage() {
        return ThumbImage;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
