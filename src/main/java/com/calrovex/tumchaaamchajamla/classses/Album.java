/*
 * Describes one photo album as text fields plus a selection flag. The constructor fills every
 * field, and the accessors read or overwrite single values with no checks. The flag is the only
 * non-string field, and its accessor pair is named isSelected/setSelected rather than after the
 * field.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

public class Album implements Serializable {
    
/**
 * Package-private fields can be used directly by other classes in this package.
 */
String DatingPublishedProfileId;
String ProfileId;
String PhotoAlbumId;
String AlbumName;
/**
 * The cover is described by several independent fields (object ID, server ID, photo ID, URL).
 * Changing one does not update the others.
 */
String CoverSMObjectId;
String CoverSMServerId;
String PublishedBy;
String CreatedDate;
/**
 * The photo count is text, so it must be parsed before any arithmetic. A non-numeric value fails
 * only at that point, not here.
 */
String PhotoCount;
String Description;
String UpdatedDate;
String CoverPhotoId;
String CoverPhotoURL;
/**
 * The selection state lives with the album data, so it is serialized along with the rest.
 */
boolean IsSelected;
    
    /**
     * All 14 arguments are positional. The 13 strings share one type, so a call with arguments in
     * the wrong order still compiles. The last parameter has the same name as its field, which is
     * why it is assigned through this.
     */
    public Album(String datingPublishedProfileId, String profileId, String photoAlbumId, String albumName, String coverSMObjectId, String coverSMServerId, String publishedBy, String createdDate, String photoCount, String description, String updatedDate, String coverPhotoId, String coverPhotoURL,boolean IsSelected) {
        DatingPublishedProfileId = datingPublishedProfileId;
        ProfileId = profileId;
        PhotoAlbumId = photoAlbumId;
        AlbumName = albumName;
        CoverSMObjectId = coverSMObjectId;
        CoverSMServerId = coverSMServerId;
        PublishedBy = publishedBy;
        CreatedDate = createdDate;
        PhotoCount = photoCount;
        Description = description;
        UpdatedDate = updatedDate;
        CoverPhotoId = coverPhotoId;
        CoverPhotoURL = coverPhotoURL;
        this.IsSelected = IsSelected;
    }

    /**
     * Follows the JavaBeans boolean naming style rather than the field name IsSelected.
     */
    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public String getDatingPublishedProfileId() {
        return DatingPublishedProfileId;
    }

    public void setDatingPublishedProfileId(String datingPublishedProfileId) {
        DatingPublishedProfileId = datingPublishedProfileId;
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

    public String getPublishedBy() {
        return PublishedBy;
    }

    public void setPublishedBy(String publishedBy) {
        PublishedBy = publishedBy;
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
