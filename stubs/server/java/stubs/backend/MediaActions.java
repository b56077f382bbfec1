// Stands in for the app's backend (Constant.newUrl = ImageURL + "/CallForDataOperations.aspx"):
// the profile photo (multipart Upload_Profile_Image, Remove_Profile_Photo) and photo albums
// (create / publish / delete albums, multipart album uploads, another member's published albums
// and their photos). Uploaded pictures are served back under /Uploaded_Images/...
package stubs.backend;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.put;
import static stubs.backend.BackendServer.unknownDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Action;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Upload;
import stubs.backend.Store.Album;
import stubs.backend.Store.Photo;
import stubs.backend.Store.Profile;

final class MediaActions {

    private MediaActions() { }

    static void register(Map<String, Action> m) {
        m.put("Upload_Profile_Image", MediaActions::uploadProfileImage);
        m.put("Remove_Profile_Photo", MediaActions::removeProfilePhoto);
        m.put("getalbums", MediaActions::myAlbums);
        m.put("savealbum", MediaActions::saveAlbum);
        m.put("deletealbum", MediaActions::deleteAlbum);
        m.put("uploadalbumimages", MediaActions::uploadAlbumImages);
        m.put("getdatingalbums", MediaActions::publishedAlbums);
        m.put("getdatingalbumfiles", MediaActions::albumFiles);
    }

    // ------------------------------------------------------------------ profile photo

    static JSONObject uploadProfileImage(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Upload img = null;
        for (Upload u : q.files) if (u.field.equals("ImageData")) img = u;
        if (img == null && !q.files.isEmpty()) img = q.files.get(0);
        if (img == null || img.data.length == 0) return fail("No picture received");
        if (!me.get("PhotoBase").isEmpty()) q.s.removeImage(me.get("PhotoBase"));
        String name = me.id + "_" + q.s.nextSeq();
        String base = "/Uploaded_Images/" + name;
        q.s.putImage(base, img.data);
        me.set("PhotoBase", base);
        me.set("profileImage", name + ".jpg");
        me.set("ProfilePhotoUpdatedOn", Store.stamp(System.currentTimeMillis()));
        return obj("status", "true", "profileImage", name + ".jpg", "ThumbImage", Store.thumb(base),
                "MediumImage", Store.mid(base), "OriginalImage", Store.org(base),
                "ProfilePhotoUpdatedOn", me.get("ProfilePhotoUpdatedOn"));
    }

    /** FileName = the profileImage name from the upload ("" = the current photo). */
    static JSONObject removeProfilePhoto(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        String file = q.get("FileName");
        if (me.get("PhotoBase").isEmpty()) return fail("There is no profile photo");
        if (!file.isEmpty() && !file.equals(me.get("profileImage"))) return fail("No such photo");
        q.s.removeImage(me.get("PhotoBase"));
        me.set("PhotoBase", "");
        me.set("profileImage", "");
        me.set("ProfilePhotoUpdatedOn", Store.stamp(System.currentTimeMillis()));
        return ok();
    }

    // ------------------------------------------------------------------ albums

    static String cover(Album a) {
        return a.photos.isEmpty() ? "" : Store.thumb(a.photos.get(0).base);
    }

    static JSONObject albumRow(Album a, boolean published) {
        JSONObject r = obj("ProfileId", a.owner, "PhotoAlbumId", a.id, "AlbumName", a.name, "CoverSMObjectId", "",
                "CoverSMServerId", "", "CreatedDate", Store.usDate(a.created), "PhotoCount", String.valueOf(a.photos.size()),
                "Description", a.description, "UpdatedDate", Store.usDate(a.updated),
                "CoverPhotoId", a.photos.isEmpty() ? "0" : String.valueOf(a.photos.get(0).id), "CoverPhotoURL", cover(a));
        if (published) {
            put(r, "DatingPublishedProfileId", a.id);
            put(r, "PublishedBy", a.owner);
        }
        return r;
    }

    static JSONObject myAlbums(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        List<JSONObject> pub = new ArrayList<>(), unpub = new ArrayList<>();
        for (Album a : q.s.albums.values()) {
            if (!a.owner.equals(me.id)) continue;
            if (a.published) pub.add(albumRow(a, true)); else unpub.add(albumRow(a, false));
        }
        JSONObject data = new JSONObject();
        put(data, "unpublishedAlbumCount", String.valueOf(unpub.size()));
        put(data, "dtPublishedAlbums", arr(pub));
        put(data, "dtUnPublishedAlbums", arr(unpub));
        return put(ok(), "data", data);
    }

    static Album ownAlbum(Req q, Profile me) {
        Album a = q.s.albums.get(q.get("AlbumId"));
        return a != null && a.owner.equals(me.id) ? a : null;
    }

    /** AlbumId 0 creates an album; another id renames it. IsPublished=1 publishes it, 0 keeps / makes it unpublished. */
    static JSONObject saveAlbum(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Album a;
        if (q.get("AlbumId").isEmpty() || q.get("AlbumId").equals("0")) {
            if (q.get("AlbumName").isEmpty()) return fail("Please write album name");
            a = new Album(String.valueOf(q.s.nextSeq()), me.id);
            a.name = q.get("AlbumName");
            a.description = q.get("AlbumDescription");
            q.s.albums.put(a.id, a);
        } else {
            a = ownAlbum(q, me);
            if (a == null) return fail("Album not found");
            if (!q.get("AlbumName").isEmpty()) a.name = q.get("AlbumName");
            if (q.has("AlbumDescription")) a.description = q.get("AlbumDescription");
            a.updated = System.currentTimeMillis();
        }
        if (q.has("IsPublished")) a.published = SearchActions.yes(q.get("IsPublished"));
        JSONObject data = obj("AlbumId", a.id, "IsPublished", a.published ? "1" : "0", "AlbumName", a.name);
        return put(ok(), "data", data);
    }

    static JSONObject deleteAlbum(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Album a = ownAlbum(q, me);
        if (a == null) return fail("Album not found");
        for (Photo p : a.photos) q.s.removeImage(p.base);
        q.s.albums.remove(a.id);
        return put(ok(), "data", obj("AlbumId", a.id));
    }

    /** Multipart: ImageData0..n pictures, FileName titles (one per picture), AlbumId, IsPublished. */
    static JSONObject uploadAlbumImages(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Album a = ownAlbum(q, me);
        if (a == null) return fail("Album not found");
        List<String> titles = q.all.getOrDefault("FileName", List.of());
        int added = 0;
        for (Upload u : q.files) {
            if (u.data.length == 0) continue;
            int id = q.s.nextSeq();
            String base = "/Uploaded_Images/Albums/" + a.id + "_" + id;
            Photo p = new Photo(id, a.id, added < titles.size() ? titles.get(added) : u.filename, base, a.photos.size() + 1);
            q.s.putImage(base, u.data);
            a.photos.add(p);
            added++;
        }
        if (added == 0) return fail("No picture received");
        a.updated = System.currentTimeMillis();
        if (q.has("IsPublished") && SearchActions.yes(q.get("IsPublished"))) a.published = true;
        return put(ok(), "data", obj("AlbumId", a.id, "IsPublished", a.published ? "1" : "0",
                "PhotoCount", String.valueOf(a.photos.size())));
    }

    static JSONObject publishedAlbums(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Profile owner = q.s.profile(q.get("selProfileId"));
        if (owner == null) return fail("Profile not found");
        if (!owner.id.equals(me.id) && q.s.blockedEitherWay(me.id, owner.id)) return fail("The profile details are not available to view");
        List<JSONObject> rows = new ArrayList<>();
        for (Album a : q.s.albums.values()) if (a.owner.equals(owner.id) && a.published) rows.add(albumRow(a, true));
        return put(ok(), "data", put(new JSONObject(), "dtPublishedAlbums", arr(rows)));
    }

    static JSONObject albumFiles(Req q) {
        Profile me = q.me();
        if (me == null) return unknownDevice();
        Album a = q.s.albums.get(q.get("AlbumId"));
        if (a == null || (!a.owner.equals(me.id) && (!a.published || q.s.blockedEitherWay(me.id, a.owner)))) {
            return fail("Album not found");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Photo p : a.photos) {
            rows.add(obj("AlbumFileId", String.valueOf(p.id), "PhotoAlbumId", a.id, "FileTitle", p.title,
                    "UploadDate", Store.usDate(p.uploaded), "Sequence", String.valueOf(p.sequence),
                    "OriginalImage", Store.org(p.base), "MediumImage", Store.mid(p.base), "ThumbImage", Store.thumb(p.base)));
        }
        return put(ok(), "data", put(new JSONObject(), "dtPublishedAlbumsFiles", arr(rows)));
    }
}
