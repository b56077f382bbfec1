/*
 * Shows a searchable multi-select list of Example options inside a pane of ActivitySuitableMatch,
 * where the option with id "0" excludes all others. onCreateView reads the option name, the full
 * option list and the earlier selected ids and names from the arguments, then setdata copies the
 * options into arr_usedInAdapter and builds CustomAdapter on it. The adapter keeps its own copy of
 * the full list for filtering, while arr_usedInAdapter holds only the rows matching the search
 * text; both hold the same Example objects, so a selection flag set through either list shows in
 * both. Each row tap updates the flags, the id and name lists, and the matching text field on the
 * activity.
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
import com.calrovex.tumchaaamchajamla.activity.ActivitySuitableMatch;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class Fragment_suitablematch_multiselection_any extends Fragment {
    /**
     * Rows currently shown; filter rebuilds it in place from the adapter's full copy, and every
     * position the adapter receives indexes into this list.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
    public ArrayList<Example> arr_setToAdapter = new ArrayList<>();
    /**
     * Ids of the selected options, kept free of duplicates by contains checks before each add; it
     * comes from the "selection" argument and is used without a null check.
     */
    public ArrayList<String> arr_selectedpositions = new ArrayList<>();
    /**
     * Names of the selected options, kept the same way; they are joined into the activity's text
     * field on each tap.
     */
    public ArrayList<String> arr_selectednames = new ArrayList<>();
    ListView listview;
    FontCheckBoxView cb;
    ImageView ivsave, ivcancel;
    View view;
    TextInputLayout simpleTextInputLayout;
    /**
     * Last joined text of the selected names; building an adapter resets it to empty.
     */
    String res = "";
    /**
     * Picks which activity field a tap writes to; it must be non-null, because a switch on a null
     * String throws.
     */
    String optionname = "";
    private CustomAdapter customAdapter;
    FontEditText edt_search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        ivsave = view.findViewById(R.id.ivsave);
        ivcancel = view.findViewById(R.id.ivcancel);
        listview = view.findViewById(R.id.listview);
        edt_search = view.findViewById(R.id.edt_search);
        cb = view.findViewById(R.id.cb);

        cb.setVisibility(View.GONE);
        // getArguments() is used without a null check, so the fragment needs a Bundle with all
        // four keys before it is shown.
        optionname = getArguments().getString("optionname");
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");
        arr_selectedpositions = (ArrayList<String>) getArguments().getSerializable("selection");
        arr_selectednames = (ArrayList<String>) getArguments().getSerializable("selectionnames");
        simpleTextInputLayout = view.findViewById(R.id.simpleTextInputLayout);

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

                // The text is lowercased with the default locale, the same way filter lowercases
                // the names it compares.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });

        // setdata must run before the user can type, because afterTextChanged calls customAdapter,
        // which is created there.
        setdata();

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before the pane closes, so it is not left open over
                // the activity.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivitySuitableMatch) getActivity()).pane.closePane();
            }
        });
        return view;
    }

    /**
     * Refills arr_usedInAdapter with every option from the arguments and binds a new adapter, so
     * calling it again also drops any search filter.
     */
    void setdata() {

        if (arr_usedInAdapter != null) {
            arr_usedInAdapter.clear();
        }
        arr_usedInAdapter.addAll(arr_setToAdapter);
        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        listview.setAdapter(customAdapter);
    }

    public class CustomAdapter extends BaseAdapter {
        private Context context; //context
        private ArrayList<Example> arraylist;

        /**
         * The passed list becomes the fragment's visible list by reference, while arraylist gets a
         * separate copy of the same elements; that copy is the unfiltered source for filter and
         * for the loops over id "0".
         */
        public CustomAdapter(Context context, ArrayList<Example> friendslist) {
            this.context = context;
            arraylist = new ArrayList<Example>();
            arr_usedInAdapter = friendslist;
            this.arraylist.addAll(arr_usedInAdapter);
            res = "";
        }

        @Override
        public int getCount() {
            return arr_usedInAdapter.size();
        }

        @Override
        public Object getItem(int pos) {
            return arr_usedInAdapter.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return 0L;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row view and its holder are created only when the ListView has no view to recycle;
            // otherwise the holder is read back from the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.example_item, null, true);
                holder.checkBox = (FontCheckBoxView) convertView.findViewById(R.id.cb);
                holder.tvAnimal = (FontTextView) convertView.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());

            holder.checkBox.setChecked(arr_usedInAdapter.get(position).getIsSelected());

            holder.checkBox.setText("");
            holder.checkBox.setTag(R.integer.btnpluspos, convertView);
            // The row's position is stored on the checkbox for the click handler; each bind
            // overwrites it, so a recycled view carries its latest position.
            holder.checkBox.setTag(position);
            // The selection state is stored as the string "true" or "false" on the name view; the
            // click handler reads it to decide whether the tap selects or clears the row.
            holder.tvAnimal.setTag("" + arr_usedInAdapter.get(position).getIsSelected());

            // Drawing a selected row adds its id and name to the selection lists if they are
            // absent, so flags that came in with the arguments reach the lists as rows come into
            // view.
            if (arr_usedInAdapter.get(position).getIsSelected()) {
                if (!arr_selectedpositions.contains(arr_usedInAdapter.get(position).getExample_id())) {
                    arr_selectedpositions.add(arr_usedInAdapter.get(position).getExample_id());
                }

                if (!arr_selectednames.contains(arr_usedInAdapter.get(position).getExample_name())) {
                    arr_selectednames.add(arr_usedInAdapter.get(position).getExample_name());
                }

            }

            // The listener is set again on every bind, so it always works with this holder and the
            // position stored above.
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    View tempview = (View) holder.checkBox.getTag(R.integer.btnplusview);
                    Integer pos = (Integer) holder.checkBox.getTag();

                    System.out.println("tagss= " + holder.tvAnimal.getTag());

                    // Example: tapping a selected row with id "5" unticks it, removes "5" and its
                    // name from the lists, clears its flag and sets the tag to "false".
                    if (holder.tvAnimal.getTag().equals("true")) {
                        holder.checkBox.setChecked(false);
                        if (arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id())) {
                            // remove is given a String here, so it removes by value, not by index.
                            arr_selectedpositions.remove(arr_usedInAdapter.get(pos).getExample_id());
                        }

                        if (arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name())) {
                            arr_selectednames.remove(arr_usedInAdapter.get(pos).getExample_name());
                        }

                        arr_usedInAdapter.get(pos).setIsSelected(false);
                        holder.tvAnimal.setTag("false");

                    } else {
                        holder.checkBox.setChecked(true);

                        // id "0" is the "any" option: choosing it clears every other selection
                        if (arr_usedInAdapter.get(pos).getExample_id().equalsIgnoreCase("0")) {


                            arr_selectedpositions.clear();
                            arr_selectednames.clear();

                            // Every other row of the full list is unticked, including rows hidden
                            // by the search. The "any" row is marked selected further down.
                            for (int i = 0; i <= arraylist.size() - 1; i++) {
                                if (!arraylist.get(i).getExample_id().equalsIgnoreCase("0")) {
                                    arraylist.get(i).setIsSelected(false);
                                }

                            }
                            notifyDataSetChanged();


                        } else {

                            // Picking any other option clears the "any" row, found by id "0" in the
                            // full list, and removes id "0" and that row's name.
                            for (int i = 0; i <= arraylist.size() - 1; i++) {
                                if (arraylist.get(i).getExample_id().equalsIgnoreCase("0")) {
                                    arraylist.get(i).setIsSelected(false);
                                    if (arr_selectednames.contains(arraylist.get(i).getExample_name())) {
                                        arr_selectednames.remove(arraylist.get(i).getExample_name());
                                    }
                                }
                            }
                            notifyDataSetChanged();

                            if (arr_selectedpositions.contains("0")) {
                                arr_selectedpositions.remove("0");
                            }
                        }

                        // Both selecting branches end here: the tapped row's id and name are added
                        // once, and its flag and tag become true.
                        if (!arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id())) {
                            arr_selectedpositions.add(arr_usedInAdapter.get(pos).getExample_id());
                        }

                        if (!arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name())) {
                            arr_selectednames.add(arr_usedInAdapter.get(pos).getExample_name());
                        }

                        arr_usedInAdapter.get(pos).setIsSelected(true);
                        holder.tvAnimal.setTag("true");
                    }

                    // The field for this option gets the selected names joined by a comma and a
                    // space, so names A and B give "A, B"; any other option name updates no field.
                    switch (optionname) {
                        case "Religion":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            ((ActivitySuitableMatch) getActivity()).spinner_Religion.setText(res.trim());
                            break;

                        case "Community":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            ((ActivitySuitableMatch) getActivity()).spinner_Community.setText(res.trim());
                            break;

                        case "Caste":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            ((ActivitySuitableMatch) getActivity()).spinner_Caste.setText(res.trim());
                            break;

                    }
                    System.out.println("arr_selectednames= " + res);

                }
            });
            return convertView;
        }


        private class ViewHolder {
            protected FontCheckBoxView checkBox;
            LinearLayout ll_parent;
            private FontTextView tvAnimal;

        }

        /**
         * Rebuilds the visible list from the full copy: empty text shows every row, otherwise only
         * rows whose lowercased name contains the text, so "an" keeps "Banana" but drops "Alpha".
         * Positions in getView and the click handler then refer to this filtered list.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            arr_usedInAdapter.clear();
            if (charText.length() == 0) {
                arr_usedInAdapter.addAll(arraylist);
            } else {
                for (Example example : arraylist) {
                    if (example.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arr_usedInAdapter.add(example);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

}
