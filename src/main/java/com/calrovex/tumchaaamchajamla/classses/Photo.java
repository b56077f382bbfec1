package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

/**
 * One album photo. The image fields hold paths relative to Constant.ImageURL. Lists of these are
 * passed to the full-screen viewer as "arrayListPhotos", so it is Serializable.
 */
public class Photo implements Serializable {

    String AlbumFileId, PhotoAlbumId, FileTitle, UploadDate, Sequence, OriginalImage, MediumImage, ThumbImage;

    public Photo(String albumFileId, String photoAlbumId, String fileTitle, String uploadDate, String sequence,
                 String originalImage, String mediumImage, String thumbImage) {
        AlbumFileId = albumFileId;
        PhotoAlbumId = photoAlbumId;
        FileTitle = fileTitle;
        UploadDate = uploadDate;
        Sequence = sequence;
        OriginalImage = originalImage;
        MediumImage = mediumImage;
        ThumbImage = thumbImage;
    }

    public String getFileTitle() {
        return FileTitle;
    }

    public String getOriginalImage() {
        return OriginalImage;
    }

    public String getMediumImage() {
        return MediumImage;
    }
}
