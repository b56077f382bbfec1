package com.calrovex.tumchaaamchajamla.classses;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.calrovex.tumchaaamchajamla.login.ActivityRegister;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write the registration photo into the app's internal files directory when
 * there is no external storage. CONTENT_URI opens ActivityRegister.TEMP_PHOTO_FILE_NAME in
 * getFilesDir(), the file ActivityRegister then decodes. The manifest declares this provider with
 * AUTHORITY, not exported and with grantUriPermissions: the capture intent that carries
 * CONTENT_URI grants the camera app alone read and write access to it.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.calrovex.tumchaaamchajamla.internalstorage";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), ActivityRegister.TEMP_PHOTO_FILE_NAME);
        // The camera writes through this descriptor; "w" and "rw" create or truncate the file.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
