/*
 * Shows the list of URL strings handed to the constructor as a grid of image cells, with each
 * position used as its own item id. The list is held by reference, not copied, so changes to it
 * appear once the grid is told its data changed. getView reuses a recycled cell when the grid
 * passes one back and builds a new one otherwise, then asks Picasso to load that position's URL
 * into it.
 */
package com.calrovex.tumchaaamchajamla.instagram;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of Instagram images, one cell per media URL.
 */
public class MyGridListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> imageThumbList;

    public MyGridListAdapter(Context context, ArrayList<String> imageThumbList) {
        this.context = context;
        this.imageThumbList = imageThumbList;
    }

    @Override
    public int getCount() {
        return imageThumbList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageThumbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a cell this adapter returned earlier, so it can be cast to ImageView;
        // null means a new cell must be built.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Each cell fills its column's width and is 120dp tall.
            int size = (int) (120 * context.getResources().getDisplayMetrics().density);
            // The height scales 120 by screen density and truncates to int, for example 240 pixels
            // at density 2.0.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The load runs on every bind, recycled cells included; Picasso drops the older request
        // for a reused view, so scrolling does not leave another position's image.
        Picasso.with(context).load(imageThumbList.get(position)).fit().centerCrop().into(imageView);
        return imageView;
    }
}
