/*
 * Shows a searchable, multi-select list of Example items handed in through the fragment arguments,
 * and keeps the ids and names of the chosen items in step with each item's selected flag.
 * onCreateView reads the arguments, wires the search box and the cancel button, then setdata
 * copies the item list into arr_usedInAdapter and builds CustomAdapter over it. Typing makes the
 * adapter refill arr_usedInAdapter from its own full copy, so the displayed list shrinks and grows
 * while the full list stays intact. Each row tap toggles one item, then writes the comma-joined
 * selected names into a field of the host activity picked by optionname and the static
 * ActivityAdvancedSearch.isAdvanceSearch flag.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityAdvancedSearch;
import com.calrovex.tumchaaamchajamla.activity.ActivityMyIdealPartnerGeneral;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class Fragment_ideal_partner_multiselection extends Fragment {

    FontEditText edt_search;
    ListView listview;
    private CustomAdapter customAdapter;
    /**
     * The list the adapter displays; filter clears and refills it in place, so it may hold fewer
     * items than the argument list.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<Example>();
    public ArrayList<Example> arr_setToAdapter = new ArrayList<Example>();
    /**
     * Ids of the selected items; the starting list is replaced in onCreateView by the "selection"
     * argument, which then grows and shrinks with taps.
     */
    public ArrayList<String> arr_selectedpositions = new ArrayList<>();
    /**
     * Names of the selected items in the order they were added, which is also the order they
     * appear in the joined text sent to the host.
     */
    public ArrayList<String> arr_selectednames = new ArrayList<>();
    FontCheckBoxView cb;
    ImageView ivsave, ivcancel;
    TextInputLayout simpleTextInputLayout;
    View view;
    /**
     * res holds the last joined name text; optionname decides which host field receives it.
     */
    String res = "", optionname = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        ivsave = (ImageView) view.findViewById(R.id.ivsave);
        ivcancel= (ImageView) view.findViewById(R.id.ivcancel);
        listview = (ListView) view.findViewById(R.id.listview);
        edt_search = (FontEditText) view.findViewById(R.id.edt_search);

        cb =(FontCheckBoxView) view.findViewById(R.id.cb);
        // This checkbox in the fragment layout is hidden and not used again here; row checkboxes
        // come from the item layout instead.
        cb.setVisibility(View.GONE);

        // The arguments must carry "optionname", "arraylist" and "selection"; optionname must be
        // non-null because the row click switches on it, and a switch on a null String throws
        // NullPointerException.
        optionname=getArguments().getString("optionname");
        arr_setToAdapter=(ArrayList<Example>) getArguments().getSerializable("arraylist");
        arr_selectedpositions =(ArrayList<String>) getArguments().getSerializable("selection");
        simpleTextInputLayout = (TextInputLayout) view.findViewById(R.id.simpleTextInputLayout);

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edt_search.getText().toString().toLowerCase(
                        Locale.getDefault());
                // customAdapter is created by setdata later in this same method, so it already
                // exists by the time the user can type.
                customAdapter.filter(text);
            }
        });


        setdata();

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The static flag chooses which host activity type the result goes to; the host
                // must really be of that type or the cast throws ClassCastException.
                if (ActivityAdvancedSearch.isAdvanceSearch) {
                    ((ActivityAdvancedSearch) getActivity()).pane.closePane();
                }else
                ((ActivityMyIdealPartnerGeneral)getActivity()).pane.closePane();

            }
        });

        return view;
    }


    void setdata() {

        if (arr_usedInAdapter != null)
            arr_usedInAdapter.clear();

        // The adapter gets its own list holding the same Example objects, so filtering never
        // shortens arr_setToAdapter, but setIsSelected calls still change the objects it holds.
        arr_usedInAdapter.addAll(arr_setToAdapter);

        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        listview.setAdapter(customAdapter);


    }

    public class CustomAdapter extends BaseAdapter {

        private Context context;
        /**
         * Full, unfiltered snapshot of the items taken at construction; filter always rebuilds
         * from it.
         */
        private ArrayList<Example> arraylist = new ArrayList<>();

        public CustomAdapter(Context mainActivity, ArrayList<Example> animalArray) {
            context = mainActivity;
             // Points the fragment field at the list passed in; from setdata this is the same
             // object, and getCount and getItem read this field, so filter's changes show up
             // there.
             arr_usedInAdapter = animalArray;

            this.arraylist.addAll(animalArray);
            // Items that start out selected join the selection lists here; after that a click
            // keeps the lists and the items in step.
            for (Example example : arraylist) {
                if (example.getIsSelected()) {
                    if (!arr_selectedpositions.contains(example.getExample_id())) {
                        arr_selectedpositions.add(example.getExample_id());
                    }
                    if (!arr_selectednames.contains(example.getExample_name())) {
                        arr_selectednames.add(example.getExample_name());
                    }
                }
            }
            // Starts each adapter with no joined text; res is only set again by a row tap.
            res="";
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
            // Every row reports id 0.
            return 0L;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        private class ViewHolder {
            protected FontCheckBoxView checkBox;
            private FontTextView tvAnimal;
            LinearLayout ll_parent;
        }




        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println("ssize= " + arr_usedInAdapter.size());
            ViewHolder holder = null;

            // Rows are recycled: a new view and holder are made only when no old row is given,
            // otherwise the holder stored in the tag is reused and all row data below is set
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.example_item,
                        null, true);

                holder.checkBox = (FontCheckBoxView) convertView
                        .findViewById(R.id.cb);

                holder.tvAnimal = (FontTextView) convertView.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());
            holder.checkBox
                    .setChecked(arr_usedInAdapter.get(position).getIsSelected());
            holder.checkBox.setText("");

            holder.checkBox.setTag(R.integer.btnpluspos, convertView);
            // The position is stored on the checkbox on every bind, so a recycled row's click
            // handler reads the position it shows now, which after filtering is its index in the
            // filtered list.
            holder.checkBox.setTag(Integer.valueOf(position));

            // The text view's tag keeps the selection state as the string "true" or "false"; the
            // click handler toggles on this string rather than on the checkbox.
            holder.tvAnimal.setTag(arr_usedInAdapter.get(position).getIsSelected() + "");
            final ViewHolder finalHolder1 = holder;
            // The whole row is the click target, and each bind sets a new listener, replacing the
            // one from the row's previous position.
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    View tempview = (View) finalHolder1.checkBox.getTag(R.integer.btnplusview);
                    Integer pos = (Integer) finalHolder1.checkBox.getTag();
                    System.out.println("tagss= " + finalHolder1.tvAnimal.getTag());
                    // Example: a tag of "true" unchecks the box, removes the item's id and name
                    // from both lists, clears its flag and sets the tag to "false"; a tag of
                    // "false" does the reverse. The contains checks keep both lists free of
                    // duplicates.
                    if (finalHolder1.tvAnimal.getTag().equals("true")) {
                        finalHolder1.checkBox.setChecked(false);
                        if (arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id())) {
                            arr_selectedpositions.remove(arr_usedInAdapter.get(pos).getExample_id());
                        }
                        if (arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name())) {
                            arr_selectednames.remove(arr_usedInAdapter.get(pos).getExample_name());
                        }
                        // The flag is set on the shared Example object, so the state survives
                        // filtering and rebinds, because getView reads this flag back into the
                        // checkbox.
                        arr_usedInAdapter.get(pos).setIsSelected(false);
                        finalHolder1.tvAnimal.setTag("false");
                    } else {

                        finalHolder1.checkBox.setChecked(true);

                        if (!arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id())) {
                            arr_selectedpositions.add(arr_usedInAdapter.get(pos).getExample_id());
                        }

                        if (!arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name())) {
                            arr_selectednames.add(arr_usedInAdapter.get(pos).getExample_name());
                        }


                        arr_usedInAdapter.get(pos).setIsSelected(true);
                        finalHolder1.tvAnimal.setTag("true");
                    }

                                    // After every toggle the full selected set is re-sent, not
                                    // just the change; option names outside these three cases
                                    // update no host field.
                                    switch (optionname){
                                        case "Marital Status":
                                            // Example: selecting A then B gives "A, B";
                                            // unselecting A then gives "B"; with nothing selected
                                            // the join is empty and the host field is cleared.
                                            res= TextUtils.join(", ", arr_selectednames).toString();
                                            if (ActivityAdvancedSearch.isAdvanceSearch) {
                                                ((ActivityAdvancedSearch) Fragment_ideal_partner_multiselection.this.getActivity()).txtView_MaritialStatus.setText(res.trim());
                                            }
                                            else

                                            ((ActivityMyIdealPartnerGeneral)getActivity()).spinner_MaritalStatus.setText(res.trim());
                                            break;
                                        case "Education":
                                            res= TextUtils.join(", ", arr_selectednames).toString();
                                            if (ActivityAdvancedSearch.isAdvanceSearch) {
                                                ((ActivityAdvancedSearch) Fragment_ideal_partner_multiselection.this.getActivity()).txtView_Education.setText(res.trim());
                                            }
                                            else
                                            ((ActivityMyIdealPartnerGeneral)getActivity()).spinner_education.setText(res.trim());
                                            break;
                                        case "Physical Status":
                                            res= TextUtils.join(", ", arr_selectednames).toString();
                                            ((ActivityMyIdealPartnerGeneral)getActivity()).spinner_PhysicalStatus.setText(res.trim());
                                            break;

                                    }

                    System.out.println("arr_selectednames= " + res);


                }
            });

            return convertView;
        }

        // Shows only the items whose name contains the given text
        public void filter(String charText) {
            // Matching ignores case in the default locale on both sides; an empty string restores
            // every item, and any other text keeps items whose name contains it anywhere.
            charText = charText.toLowerCase(Locale.getDefault());
            // The list is cleared in place instead of replaced, because the fragment and getCount
            // still hold this same object.
            arr_usedInAdapter.clear();
            if (charText.length() == 0) {
                arr_usedInAdapter.addAll(arraylist);
            } else {
                for (Example wp : arraylist) {
                    if (wp.getExample_name().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        arr_usedInAdapter.add(wp);
                    }
                }
            }
            // Redraws the rows; positions stored on the checkboxes are refreshed as getView runs
            // again for each row.
            notifyDataSetChanged();
        }

    }
}
