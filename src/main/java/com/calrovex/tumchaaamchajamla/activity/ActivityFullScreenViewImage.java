/*
 * Shows Photo objects full screen in a swipeable ViewPager, opening on a chosen page. The list
 * comes from the intent extra "arrayListPhotos" and the start index from "position", which
 * defaults to 0. AdapterFullScreenImage supplies the pages. Up and back both finish with a slide
 * transition.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterFullScreenImage;
import com.calrovex.tumchaaamchajamla.classses.Photo;

import java.util.ArrayList;

//================================ Activity For Showing Image in Full screen ================================
public class ActivityFullScreenViewImage extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<Photo> arrayListPhoto;
    int imagePosition;
    AdapterFullScreenImage adapterFullScreenImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_viewimage);
        viewPager = findViewById(R.id.viewPager);
        // An unchecked cast of the serializable extra. The caller must put a list under this key,
        // because the size print below dereferences it.
        arrayListPhoto = (ArrayList<Photo>) getIntent().getSerializableExtra("arrayListPhotos");
        imagePosition = getIntent().getIntExtra("position", 0);
        System.out.println("arrayListPhoto.size() = " + arrayListPhoto.size());
        System.out.println("imagePosition = " + imagePosition);
        adapterFullScreenImage = new AdapterFullScreenImage(ActivityFullScreenViewImage.this, arrayListPhoto);
        viewPager.setAdapter(adapterFullScreenImage);
        // Set after the adapter is attached so the pager has pages to move to; for example, a
        // position of 3 opens on the fourth photo.
        viewPager.setCurrentItem(imagePosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }

        return super.onOptionsItemSelected(item) ;
    }

    /**
     * Finishes directly instead of through super, so the same slide transition as the up arrow is
     * applied.
     */
    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
