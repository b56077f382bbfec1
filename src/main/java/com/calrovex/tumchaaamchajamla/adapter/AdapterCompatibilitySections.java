/*
 * Lists compatibility sections, one row per section, showing only the section name. The outer list
 * holds one raw list per section, and the name for a row is read from that list's first element,
 * cast to Compatibility.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Compatibility;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;

public class AdapterCompatibilitySections extends BaseAdapter {


    LayoutInflater layoutInflater;
    /**
     * Raw inner lists; their elements are expected to be Compatibility objects.
     */
    ArrayList<ArrayList> arrayListsCompatibilitySections;
    Context context;


    public AdapterCompatibilitySections(Context context, ArrayList<ArrayList> arrayListsCompatibilitySections) {

        this.arrayListsCompatibilitySections = arrayListsCompatibilitySections;

        layoutInflater = LayoutInflater.from(context);

        this.context = context;

    }

    @Override
    public int getCount() {
        return arrayListsCompatibilitySections.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the section list, so callers needing the data
        // must index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Holder holder = new Holder();
        // Each call inflates a new row with no parent, so the row's root layout parameters from
        // the XML are not applied.
        view = layoutInflater.inflate(R.layout.item_compatibility_sections, null);

        holder.txtView_SectionName = (FontTextView) view.findViewById(R.id.txtView_SectionName);

        // Each section list is headed by its first entry, which carries the section name
        ArrayList arrayList = arrayListsCompatibilitySections.get(position);
        // Every section list must hold at least one element whose first entry is a Compatibility;
        // an empty list throws IndexOutOfBoundsException and another type throws
        // ClassCastException.
        holder.txtView_SectionName.setText( ((Compatibility)arrayList.get(0)).getSectionName());
        return view;
    }

    class Holder {
        FontTextView txtView_SectionName;
    }

}
