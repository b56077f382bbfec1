/*
 * Shows a searchable single-choice list in the sliding pane of ActivitySuitableMatch and reports
 * the pick back to that host. onCreateView reads the option name, the current choice and the full
 * list from the arguments, then copies the list into arr_usedInAdapter, the list the adapter
 * displays. Typing in the search box makes CustomAdapter.filter rebuild that shared list from the
 * adapter's own full copy. A row click looks up the chosen item's name and id, finds its index in
 * the host's matching full list, stores all three in the host, then calls setSelectedText and
 * closes the pane.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivitySuitableMatch;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Searchable single-choice list shown in the pane of ActivitySuitableMatch (the same list as
 * Fragment_idealpartner_singleselection, whose host is ActivityMyIdealPartnerGeneral). Picking a
 * row writes the chosen name, id and full-list index back to the host. Options: HeightFrom,
 * HeightTo, AgeFrom, AgeTo, Currency and Income.
 */
public class Fragment_suitablematch_singleselection extends Fragment {
    View view;
    private CustomAdapter customAdapter;
    ImageView ivcancel;
    ListView listview;
    String res = "";
    /**
     * Index of the current choice in the full list, not in the filtered one; the adapter uses it
     * to shade that row.
     */
    int selectionposition = 0;
    /**
     * The rows on screen: the adapter reads it and filter rewrites it in place, so click positions
     * index into this list.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
    /**
     * Full option list from the "arraylist" argument; the adapter is filled from it.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<>();
    /**
     * Selects which host fields a click writes to; a value outside the six cases still refreshes
     * the host and closes the pane.
     */
    String option = "";
    FontEditText edt_search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_education_listobjects, container, false);
        // The host must pass "optionname", "position" and "arraylist"; without arguments
        // getArguments() returns null and this line throws.
        option = getArguments().getString("optionname");
        selectionposition = getArguments().getInt("position");
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");
        ivcancel = view.findViewById(R.id.ivcancel);
        listview = view.findViewById(R.id.listview);
        edt_search = view.findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter matches case-insensitively anywhere in the name, so every keystroke
                // narrows or widens the list.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });
        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the pane closes.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivitySuitableMatch) getActivity()).pane.closePane();
            }
        });
        // The field outlives the view, so a second onCreateView on the same fragment would
        // otherwise append the list again and show each row twice.
        if (arr_usedInAdapter != null) {
            arr_usedInAdapter.clear();
        }
        arr_usedInAdapter.addAll(arr_setToAdapter);
        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        listview.setAdapter(customAdapter);
        // Scrolls to the current choice; it is a full-list index, and the list is not yet filtered
        // here, so both agree.
        listview.setSelection(selectionposition);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is in the filtered list, so name and id come from arr_usedInAdapter,
                // and the host's pos_ value is found with indexOf in its full list rather than
                // copied from position; indexOf returns -1 when it finds no match.
                switch (option){
                    case "HeightFrom":
                        ((ActivitySuitableMatch)getActivity()).selected_HeightFrom_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivitySuitableMatch)getActivity()).str_HeightFromId = arr_usedInAdapter.get(position).getExample_id();
                        Example item_HeightFrom = (Example) customAdapter.getItem(position);
                        ((ActivitySuitableMatch)getActivity()).pos_heightFrom = ((ActivitySuitableMatch)getActivity()).arr_heightFrom.indexOf(item_HeightFrom);
                        break;
                    case "HeightTo":
                        ((ActivitySuitableMatch)getActivity()).selected_HeightTo_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivitySuitableMatch)getActivity()).str_HeightToId = arr_usedInAdapter.get(position).getExample_id();
                        Example item_HeightTo = (Example) customAdapter.getItem(position);
                        ((ActivitySuitableMatch)getActivity()).pos_heightTo =((ActivitySuitableMatch)getActivity()).arr_heightTo.indexOf(item_HeightTo);
                        break;
                    case "AgeFrom":
                        ((ActivitySuitableMatch)getActivity()).selected_AgeFrom_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivitySuitableMatch)getActivity()).str_AgeFromId = arr_usedInAdapter.get(position).getExample_id();
                        Example item_ageFrom = (Example) customAdapter.getItem(position);
                        ((ActivitySuitableMatch)getActivity()).pos_ageFrom = ((ActivitySuitableMatch)getActivity()).arr_ageFrom.indexOf(item_ageFrom);
                        break;
                    case "AgeTo":
                        ((ActivitySuitableMatch)getActivity()).selected_AgeTo_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivitySuitableMatch)getActivity()).str_AgeToId = arr_usedInAdapter.get(position).getExample_id();
                        Example item_ageTo = (Example) customAdapter.getItem(position);
                        ((ActivitySuitableMatch)getActivity()).pos_ageTo = ((ActivitySuitableMatch)getActivity()).arr_ageTo.indexOf(item_ageTo);
                        break;
                    case "Currency":
                        ((ActivitySuitableMatch)getActivity()).selected_currency_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivitySuitableMatch)getActivity()).str_currencyid = arr_usedInAdapter.get(position).getExample_id();
                        Example item_currency = (Example) customAdapter.getItem(position);
                        ((ActivitySuitableMatch)getActivity()).pos_Currency = ((ActivitySuitableMatch)getActivity()).arr_Currency.indexOf(item_currency);
                        break;
                    case "Income":
                        // setSelectedText of ActivitySuitableMatch does not touch the income label,
                        // so the chosen band is written to it here.
                        ((ActivitySuitableMatch)getActivity()).selected_income_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivitySuitableMatch)getActivity()).str_incomeid = arr_usedInAdapter.get(position).getExample_id();
                        Example item_income = (Example) customAdapter.getItem(position);
                        ((ActivitySuitableMatch)getActivity()).pos_Income = ((ActivitySuitableMatch)getActivity()).arr_Income.indexOf(item_income);
                        ((ActivitySuitableMatch)getActivity()).txtView_Income.setText(((ActivitySuitableMatch)getActivity()).selected_income_text);
                        break;
                }
                ((ActivitySuitableMatch) getActivity()).setSelectedText();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivitySuitableMatch) getActivity()).pane.closePane();
            }
        });
        return view;
    }

    /**
     * Shows arr_usedInAdapter and keeps arraylist, a copy of every item, so filtering can always
     * restore or search the whole list.
     */
    public class CustomAdapter extends BaseAdapter  {
        private ArrayList<Example> arraylist = new ArrayList<>();
        private Context context;

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public CustomAdapter(Context context, ArrayList<Example> arr_usedInAdapter) {
            this.context = context;
            // The caller passes the fragment's own list, so this keeps the adapter and the click
            // handler reading the same list object.
            Fragment_suitablematch_singleselection.this.arr_usedInAdapter = arr_usedInAdapter;
            // Copied before any filtering, and filter never changes it, so it stays the full list.
            arraylist.addAll(arr_usedInAdapter);
            res = "";
        }

        @Override
        public int getCount() {
            return arr_usedInAdapter.size();
        }

        @Override
        public Object getItem(int position) {
            return arr_usedInAdapter.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("ssize= " + arr_usedInAdapter.size());
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.example_item_without_checkbox, null, true);
                holder.tvAnimal = (FontTextView) convertView.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shades the chosen row by comparing its full-list index, not its screen position. If
            // selectionposition is 5 and a search leaves that item at screen position 1,
            // arraylist.indexOf returns 5 and row 1 is grey.
            if (selectionposition == arraylist.indexOf(arr_usedInAdapter.get(position))) {
                // Each branch sets the background, so a recycled row never keeps the grey of the
                // row it showed before.
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.light_gray));
            } else {
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
            }
            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());
            return convertView;
        }

        /**
         * Caches the row's views in its tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            private FontTextView tvAnimal;
            private LinearLayout ll_parent;
        }

        /**
         * Rebuilds the shown list from the full copy each time, so deleting characters brings rows
         * back. With names "INR", "USD" and "AUD", "u" keeps "USD" and "AUD", and "" restores all
         * three.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            arr_usedInAdapter.clear();
            if (charText.length() == 0) {
                arr_usedInAdapter.addAll(arraylist);
            } else {
                for (Example wp : arraylist) {
                    if (wp.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arr_usedInAdapter.add(wp);
                    }
                }
            }
            // The list is mutated in place, so this call is what makes the ListView redraw.
            notifyDataSetChanged();
        }
    }


}
