/*
 * Shows one image from a path passed in the launching intent and lets the user save what is on
 * screen as a JPEG under external storage. onCreate reads the path, keeps its last segment as the
 * saved file's name, and loads a "_Mid" variant in place of any "_Thumb" one into the image view
 * with Picasso. The save button checks storage permissions on API 23 and up, then
 * storeImageInSDCard writes the view's drawing cache to disk, asks the media scanner to index it
 * and closes the screen. An intent extra named "save" hides the save button.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityImageViewandSave extends Activity {
    FontTextView btnClose;
    ImageView imgDisplay;
    String ImageName;
    FontTextView txt_SaveImage;
    private final int ZXING_CAMERA_PERMISSION = 1;
    /**
     * Last path segment of the "imagePath" extra, taken before any "_Thumb" replacement, so the
     * saved name keeps the thumbnail's name.
     */
    String filenm = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_view_and_save);
        this.ImageName = getIntent().getStringExtra("ImageName");
        String string = getIntent().getExtras().getString("imagePath");
        // For "dir/abc_Thumb.jpg" this gives "abc_Thumb.jpg", and the save writes
        // "img_abc_Thumb.jpg"; a path with no slash is kept whole, because lastIndexOf returns -1
        // and the substring starts at 0.
        this.filenm = string.substring(string.lastIndexOf("/") + 1, string.length());
        this.imgDisplay = (ImageView) findViewById(R.id.imgDisplay);
        this.btnClose = (FontTextView) findViewById(R.id.tvClose);
        this.txt_SaveImage = (FontTextView) findViewById(R.id.txt_SaveImage);
        // Only the key's presence matters here, not its value.
        if (getIntent().getExtras().containsKey("save")) {
            this.txt_SaveImage.setVisibility(View.GONE);
        }
        this.txt_SaveImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When either permission is still missing, the click only requests it and returns,
                // so the user must tap again after granting before anything is saved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(ActivityImageViewandSave.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ActivityImageViewandSave.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    }
                    if (ContextCompat.checkSelfPermission(ActivityImageViewandSave.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ActivityImageViewandSave.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }
                    if ((ContextCompat.checkSelfPermission(ActivityImageViewandSave.this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(ActivityImageViewandSave.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
                        ActivityImageViewandSave.this.storeImageInSDCard();
                        return;
                    }
                    return;
                }
                ActivityImageViewandSave.this.storeImageInSDCard();
            }
        });
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityImageViewandSave.this.finish();
            }
        });
        if (string != null) {
            // Loads the "_Mid" image in place of the "_Thumb" one, so "dir/abc_Thumb.jpg" displays
            // "dir/abc_Mid.jpg".
            if (string.contains("_Thumb")) {
                string = string.replace("_Thumb", "_Mid");
            }
            System.out.println("img imgPath = " + string);
            try {
                // centerCrop with fit scales and crops the image to the view's size, and that
                // cropped result is what the save later captures.
                Picasso.with(this).load(string).centerCrop().fit().into(this.imgDisplay);
            } catch (Exception e) {
                System.out.println("Picasso error : " + e);
            }
        }
    }

    protected void storeImageInSDCard() {
        // The bitmap comes from the view's rendered pixels, not from the source file, so its size
        // and crop match the on-screen view.
        this.imgDisplay.buildDrawingCache();
        Bitmap drawingCache = this.imgDisplay.getDrawingCache();
        String str = Environment.getExternalStorageDirectory() + "/TeamPaani/TeamPaaniImages/";
        File file = new File(str);
        file.mkdirs();
        try {
            // Writing to the same name again replaces the earlier file, because FileOutputStream
            // truncates an existing file.
            str = file.toString() + "/img_" + this.filenm;
            FileOutputStream fileOutputStream = new FileOutputStream(str);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            try {
                // Quality 100 is the highest JPEG setting, and the finally block closes the stream
                // even when compress or flush throws.
                drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } finally {
                bufferedOutputStream.close();
            }
            Toast.makeText(getApplicationContext(), "Image saved successfully", Toast.LENGTH_SHORT).show();
            try {
                // Indexes the new file so gallery apps can list it; a failure here is only printed
                // and does not stop the screen from closing.
                MediaScannerConnection.scanFile(this, new String[]{str}, null, null);
            } catch (Exception e) {
                System.out.println("Error refreshing gallery " + e.toString());
            }
            // The screen closes only after a successful write. On IOException it stays open and
            // shows an error message.
            finish();
        } catch (IOException e2) {
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }
}
