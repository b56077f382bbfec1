/*
 * Shows album names in a RecyclerView and reports which album a user taps. Each ViewHolder keeps
 * the Album it was last bound to, and its click handler passes that album to the ItemListener
 * given at construction.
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
import com.calrovex.tumchaaamchajamla.classses.Album;

import java.util.ArrayList;

public class AdapterAlbumsRecyclerView extends RecyclerView.Adapter<AdapterAlbumsRecyclerView.ViewHolder> {

    ArrayList<Album> mValues;
    Context mContext;
    /**
     * May be null, in which case row clicks are ignored.
     */
    protected ItemListener mListener;

    public AdapterAlbumsRecyclerView(Context context, ArrayList<Album> albums, ItemListener itemListener) {
        mValues = albums;
        mContext = context;
        mListener = itemListener;


    }

    @Override
    public AdapterAlbumsRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_photoalbum, parent, false);
        return new AdapterAlbumsRecyclerView.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterAlbumsRecyclerView.ViewHolder holder, int position) {
        // Binding goes through setData so the holder also records which album it now represents.
        holder.setData(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Album album;
        public TextView textView;
        public ImageView imageView;
        public LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // The whole row is the click target, not just the text or image.
            itemView.setOnClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);

        }

        public void setData(Album album) {
            // Holders are reused for different positions, so storing the album here keeps onClick
            // reporting the album currently on screen.
            this.album = album;
            textView.setText(album.getAlbumName());
        }

        @Override
        public void onClick(View view) {
            if (mListener != null)
                mListener.onItemClick(album);
        }

    }

    /**
     * Callback receiving the Album of the tapped row.
     */
    public interface ItemListener {
        void onItemClick(Album item);
    }
}
