/*
 * Binds a list of Photo entries into item_photoalbum rows, each showing the title and the medium
 * image loaded with Picasso from Constant.ImageURL. Each ViewHolder listens for clicks on its
 * whole row and keeps the Photo it was last bound to. A click then reports that Photo to the
 * ItemListener given at construction, if one was given.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Photo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterPhotosRecyclerView extends RecyclerView.Adapter<AdapterPhotosRecyclerView.ViewHolder> {
    ArrayList<Photo> mValues;
    Context mContext;
    /**
     * May be null; clicks are then ignored.
     */
    protected ItemListener mListener;

    public AdapterPhotosRecyclerView(Context context, ArrayList<Photo> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    @Override
    public AdapterPhotosRecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_photoalbum, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterPhotosRecyclerView.ViewHolder viewHolder, int i) {
        // Rebinding replaces the holder's stored Photo, so a recycled row reports its current
        // entry on click.
        viewHolder.setData(mValues.get(i));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Photo photo;
        public TextView textView;
        public ImageView imageView;
        public LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder, not on each bind; the holder itself
            // handles the click.
            itemView.setOnClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);

        }

        public void setData(Photo photo_) {
            this.photo = photo_;
            // Title and medium-size image, as the photo grids show them.
            textView.setText(photo_.getFileTitle());
            // fit() waits for the ImageView to be measured before loading, then centerCrop fills
            // it and crops the rest.
            Picasso.with(mContext).load(Constant.ImageURL + photo_.getMediumImage()).centerCrop().fit().into(imageView);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(photo);

            }

        }
    }

    public interface ItemListener {
        void onItemClick(Photo photo);

    }
}
