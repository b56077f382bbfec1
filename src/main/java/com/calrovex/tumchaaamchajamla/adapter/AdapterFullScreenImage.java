/*
 * Supplies ViewPager pages by building one ImageView in code for each position, without inflating
 * a layout. It adds the view to the container and returns that same view as the page key, so
 * isViewFromObject matches by identity and destroyItem removes the view directly. The page count
 * follows the caller's photo list, which is read live.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Photo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of the full-screen photo viewer, one photo per page, loaded from Constant.ImageURL plus
 * the photo's original-size path.
 */
public class AdapterFullScreenImage extends PagerAdapter {

    Context context;
    ArrayList<Photo> arrayListPhoto;

    public AdapterFullScreenImage(Context context, ArrayList<Photo> arrayListPhoto) {
        this.context = context;
        this.arrayListPhoto = arrayListPhoto;
    }

    @Override
    public int getCount() {
        // Reads the caller's list each time, so the pager sees a change to it only after the
        // adapter is notified.
        return arrayListPhoto.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole photo in view, however tall or wide it is.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String imageUrl = Constant.ImageURL + arrayListPhoto.get(position).getOriginalImage();
        System.out.println("AdapterFullScreenImage imageUrl = " + imageUrl);
        // fit() waits until the view has a size and then scales to it; centerInside shrinks the
        // photo to fit without cropping; profile_pic is shown if the load fails.
        Picasso.with(context).load(imageUrl).fit().centerInside().error(R.drawable.profile_pic).into(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This cast holds because every key comes from instantiateItem, which returns the
        // ImageView.
        container.removeView((View) object);
    }
}
