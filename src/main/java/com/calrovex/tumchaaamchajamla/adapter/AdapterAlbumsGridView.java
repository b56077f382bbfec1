/*
 * Binds a list of Album objects to grid cells: each cell shows the album name with its photo
 * count, a cover image loaded through Picasso, and a highlighted background when the album is
 * selected. The adapter reads the list it was handed on every call, so edits to that list appear
 * once the grid asks for views again.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Album;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterAlbumsGridView extends BaseAdapter {


    Context context;
    ArrayList<Album> arrayListAlbums;
    LayoutInflater layoutInflater;

    public AdapterAlbumsGridView(Context context, ArrayList<Album> arrayListAlbum) {
        this.context = context;
        this.arrayListAlbums = arrayListAlbum;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return arrayListAlbums.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListAlbums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so it does not follow an album if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Every call inflates a new item_album_grid cell and fills a new Holder with its three
        // child views.
        Holder holder = new Holder();
        view = layoutInflater.inflate(R.layout.item_album_grid, viewGroup, false);

        holder.linearLayout_GridItemItem = (LinearLayout) view.findViewById(R.id.linearLayout_GridItemItem);
        holder.imgView_AlbumCover = (ImageView) view.findViewById(R.id.imgView_AlbumCover);
        holder.txtView_AlbumName = (FontTextView) view.findViewById(R.id.txtView_AlbumName);

        // Only selected albums get the transparent_blue background; other cells keep the colour
        // set in the layout.
        if (arrayListAlbums.get(position).isSelected()) {
            System.out.println("position = " + position);
            holder.linearLayout_GridItemItem.setBackgroundColor(context.getResources().getColor(R.color.transparent_blue));
        }

        // An empty cover path skips loading, leaving the image view as the layout defines it; a
        // null path would throw here.
        if(!arrayListAlbums.get(position).getCoverPhotoURL().equals("")){

            // Use the mid-sized image instead of the thumbnail for the grid cover
           String newUrl = arrayListAlbums.get(position).getCoverPhotoURL().replace("_Thumb.jpg", "_Mid.jpg");
            // For example, a cover path "a/b_Thumb.jpg" becomes Constant.ImageURL followed by
            // "a/b_Mid.jpg".
            String imageUrl = Constant.ImageURL + newUrl;
            System.out.println("imageUrl = " + imageUrl);
            // fit() resizes the image to the ImageView's measured bounds and centerCrop() fills
            // them, trimming overflow.
            Picasso.with(context).load(imageUrl).centerCrop().fit().into(holder.imgView_AlbumCover);
        }


        // Name and count are joined without a space, e.g. "Trip(12)".
        holder.txtView_AlbumName.setText(arrayListAlbums.get(position).getAlbumName()+"("+arrayListAlbums.get(position).getPhotoCount()+")");
        return view;
    }


    public class Holder {
        LinearLayout linearLayout_GridItemItem;
        ImageView imgView_AlbumCover;
        FontTextView txtView_AlbumName;
    }
}
