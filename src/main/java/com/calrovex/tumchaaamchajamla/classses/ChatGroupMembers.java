/*
 * Holds one member entry of a chat group (identity, contact number, invitation details and join
 * details), all as strings. Values arrive through the 18-argument constructor and are read or
 * replaced one at a time; nothing is validated or derived. Being Serializable, an instance can be
 * passed whole through Java serialization.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

public class ChatGroupMembers implements Serializable {
    
    /**
     * The row number is text; sorted as strings, "10" comes before "9", so parse it first for
     * numeric order.
     */
    String RowNum;
    String InvitationId;
    String GroupId;
    /**
     * The country code and mobile number are stored apart; nothing here combines them into a full
     * number.
     */
    String MobileNo;
    /**
     * The pending-invitation state is a string, not a boolean, so callers decide by comparing its
     * text.
     */
    String InvitationPending;
    /**
     * Name is kept alongside separate first and last names. None is derived from the others, so
     * they can disagree after a setter call.
     */
    String Name;
    String CountryCode;
    String FirstName;
    String LastName;
    /**
     * isAdmin and profileImage start in lower case, unlike the other fields, which is why the
     * constructor and their setters assign through this.
     */
    String isAdmin;
    String profileImage;
    String ProfileId;
    /**
     * The inviter is recorded both by InvitedBy and by the inviter's profile ID, as two
     * independent values.
     */
    String InvitedBy;
    String InvitedByProfileId;
    String PostingType;
    String MessageType;
    String JoinType;
    String JoinedOn;
    
    /**
     * Parameters are positional and all Strings, so swapping two still compiles and stores values
     * in the wrong fields. Nulls are kept as null.
     */
    public ChatGroupMembers(String rowNum, String invitationId, String groupId, String mobileNo, String invitationPending, String name, String countryCode, String firstName, String lastName, String isAdmin, String profileImage, String profileId, String invitedBy, String invitedByProfileId, String postingType, String messageType, String joinType, String joinedOn) {
        RowNum = rowNum;
        InvitationId = invitationId;
        GroupId = groupId;
        MobileNo = mobileNo;
        InvitationPending = invitationPending;
        Name = name;
        CountryCode = countryCode;
        FirstName = firstName;
        LastName = lastName;
        this.isAdmin = isAdmin;
        this.profileImage = profileImage;
        ProfileId = profileId;
        InvitedBy = invitedBy;
        InvitedByProfileId = invitedByProfileId;
        PostingType = postingType;
        MessageType = messageType;
        JoinType = joinType;
        JoinedOn = joinedOn;
    }

    public String getRowNum() {
        return RowNum;
    }

    public void setRowNum(String rowNum) {
        RowNum = rowNum;
    }

    public String getInvitationId() {
        return InvitationId;
    }

    public void setInvitationId(String invitationId) {
        InvitationId = invitationId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getInvitationPending() {
        return InvitationPending;
    }

    public void setInvitationPending(String invitationPending) {
        InvitationPending = invitationPending;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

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
     * Returns the admin flag as raw text; it is not converted to a boolean here.
     */
    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getInvitedBy() {
        return InvitedBy;
    }

    public void setInvitedBy(String invitedBy) {
        InvitedBy = invitedBy;
    }

    public String getInvitedByProfileId() {
        return InvitedByProfileId;
    }

    public void setInvitedByProfileId(String invitedByProfileId) {
        InvitedByProfileId = invitedByProfileId;
    }

    public String getPostingType() {
        return PostingType;
    }

    public void setPostingType(String postingType) {
        PostingType = postingType;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getJoinType() {
        return JoinType;
    }

    public void setJoinType(String joinType) {
        JoinType = joinType;
    }

    /**
     * The join time is free text with no enforced format.
     */
    public String getJoinedOn() {
        return JoinedOn;
    }

    public void setJoinedOn(String joinedOn) {
        JoinedOn = joinedOn;
    }
}
