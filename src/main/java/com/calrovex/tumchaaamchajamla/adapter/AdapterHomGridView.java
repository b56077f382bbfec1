/*
 * Fills a home grid with one tile per HomeGrid entry: each tile shows the entry's title, a
 * background color parsed from its color code, a drawable set as the icon's background, and an
 * optional count badge. getCount, getItem and getItemId all index straight into the list passed to
 * the constructor, so an item's id is its position.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.HomeGrid;

import java.util.ArrayList;

public class AdapterHomGridView extends BaseAdapter
{

	Context context;
	LayoutInflater layoutInflater;
	ArrayList<HomeGrid> arrayListAlbums;
	
	public AdapterHomGridView(Context context,
			ArrayList<HomeGrid> arrayListAlbums) {
		this.context = context;
		this.arrayListAlbums = arrayListAlbums;
		layoutInflater=LayoutInflater.from(context);
	}
	
	public class Holder{
		LinearLayout linearLayout_GridItemItem;
		ImageView imgView_AlbumCover;
		FontTextView txtView_AlbumName,notif;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=new Holder();
		// Each call inflates a new tile and ignores convertView, so nothing from an earlier
		// position can linger on the returned view.
		convertView=layoutInflater.inflate(R.layout.layout_home_gridview, parent,false);
		holder.linearLayout_GridItemItem=(LinearLayout)convertView.findViewById(R.id.linearLayout_GridItemItem);
		holder.imgView_AlbumCover=(ImageView)convertView.findViewById(R.id.imgView_AlbumCover);
		holder.txtView_AlbumName=(FontTextView)convertView.findViewById(R.id.txtView_AlbumName);
		holder.notif=(FontTextView)convertView.findViewById(R.id.notif);
		holder.txtView_AlbumName.setText(arrayListAlbums.get(position).getTitle());
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
		// any other string, so every color code must be in such a form.
		holder.linearLayout_GridItemItem.setBackgroundColor(Color.parseColor(arrayListAlbums.get(position).getColorCode()));
		holder.imgView_AlbumCover.setBackgroundResource(arrayListAlbums.get(position).getImagePath());
		// Both "0" and "" hide the badge; any other text, even "00", is shown as it stands.
		if(arrayListAlbums.get(position).getNotification_count().equals("0") || arrayListAlbums.get(position).getNotification_count().equals("")){
			holder.notif.setVisibility(View.GONE);
		}else{
			holder.notif.setText(arrayListAlbums.get(position).getNotification_count());
			holder.notif.setVisibility(View.VISIBLE);
			// Smaller text for long counts so they fit the badge
			if(holder.notif.getText().toString().length()>3){
				// A count such as "1200" has four characters and gets 10sp; "999" has three and
				// gets 13sp.
				holder.notif.setTextSize(10);
			}else{
				holder.notif.setTextSize(13);
			}
		}
		return convertView;
	}

}
