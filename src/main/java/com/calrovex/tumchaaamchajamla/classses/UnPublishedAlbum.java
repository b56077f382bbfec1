/*
 * Holds one album's details as a serializable value object: a constructor sets every field at
 * once, and paired getters and setters read or replace each one afterwards. All fields except the
 * selection flag are plain strings, so counts and dates arrive as text and nothing here parses,
 * validates or checks them for null.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into a Bundle or Intent extra as one object; every
 * field is a String or boolean, so default serialization covers them all.
 */
public class UnPublishedAlbum implements Serializable {
    String ProfileId;
    String PhotoAlbumId;
    String AlbumName;
    String CoverSMObjectId;
    String CoverSMServerId;
    String CreatedDate;
    /**
     * Kept as text such as "12"; callers that need a number must parse it themselves and handle a
     * null or non-numeric value.
     */
    String PhotoCount;
    String Description;
    String UpdatedDate;
    String CoverPhotoId;
    String CoverPhotoURL;
    /**
     * The only non-string field; setSelected can flip this selection state on the same instance
     * without rebuilding it.
     */
    boolean IsSelected;

    /**
     * Arguments map to fields in declaration order, with the last one setting IsSelected; passing
     * them out of order silently swaps values, since most share the String type.
     */
    public UnPublishedAlbum(String profileId, String photoAlbumId, String albumName, String coverSMObjectId, String coverSMServerId, String createdDate, String photoCount, String description, String updatedDate, String coverPhotoId, String coverPhotoURL, boolean issselected) {
        ProfileId = profileId;
        PhotoAlbumId = photoAlbumId;
        AlbumName = albumName;
        CoverSMObjectId = coverSMObjectId;
        CoverSMServerId = coverSMServerId;
        CreatedDate = createdDate;
        PhotoCount = photoCount;
        Description = description;
        UpdatedDate = updatedDate;
        CoverPhotoId = coverPhotoId;
        CoverPhotoURL = coverPhotoURL;
        IsSelected = issselected;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getPhotoAlbumId() {
        return PhotoAlbumId;
    }

    public void setPhotoAlbumId(String photoAlbumId) {
        PhotoAlbumId = photoAlbumId;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getCoverSMObjectId() {
        return CoverSMObjectId;
    }

    public void setCoverSMObjectId(String coverSMObjectId) {
        CoverSMObjectId = coverSMObjectId;
    }

    public String getCoverSMServerId() {
        return CoverSMServerId;
    }

    public void setCoverSMServerId(String coverSMServerId) {
        CoverSMServerId = coverSMServerId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        PhotoCount = photoCount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getCoverPhotoId() {
        return CoverPhotoId;
    }

    public void setCoverPhotoId(String coverPhotoId) {
        CoverPhotoId = coverPhotoId;
    }

    public String getCoverPhotoURL() {
        return CoverPhotoURL;
    }

    public void setCoverPhotoURL(String coverPhotoURL) {
        CoverPhotoURL = coverPhotoURL;
    }
}
