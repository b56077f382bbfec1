/*
 * Feeds a ListView one row per saved search, using the view holder pattern. The row's TextView is
 * found once, when the row is inflated, and stored in the view's tag, so recycled rows skip
 * findViewById. getItem returns the SavedSearchData at that position.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.SavedSearchData;

import java.util.ArrayList;

/**
 * List of the user's saved searches, one row per search showing its name. It holds the caller's
 * list, so a row position is also the index into that list.
 */
public class AdapterSavedSearch extends BaseAdapter {

    Context context;
    ArrayList<SavedSearchData> arrayListSavedSearchData;
    LayoutInflater layoutInflater;

    public AdapterSavedSearch(Context context, ArrayList<SavedSearchData> arrayListSavedSearchData) {
        this.context = context;
        this.arrayListSavedSearchData = arrayListSavedSearchData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayListSavedSearchData.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListSavedSearchData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, not an id taken from the data.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // A new row is inflated only when there is no recycled view. Passing false keeps the
            // row unattached, since the ListView adds it itself.
            view = layoutInflater.inflate(R.layout.item_new_saved_search, viewGroup, false);
            holder = new Holder();
            holder.txt_SavedSearchName = (TextView) view.findViewById(R.id.txt_SavedSearchName);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder from when it was inflated.
            holder = (Holder) view.getTag();
        }
        // Set on every call, because a recycled row still shows the name of the row it last
        // displayed.
        holder.txt_SavedSearchName.setText(arrayListSavedSearchData.get(position).getSearchName());
        return view;
    }

    class Holder {
        TextView txt_SavedSearchName;
    }
}
