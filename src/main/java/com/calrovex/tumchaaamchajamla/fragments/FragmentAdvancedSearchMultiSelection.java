/*
 * Shows a searchable list of options for one advanced-search field, lets the user tick several,
 * and writes the ticked names straight into the matching text view of ActivityAdvancedSearch.
 * onCreateView reads the field name, the option list and the earlier selection from the fragment
 * arguments, then setdata copies the options into the shown list and builds the adapter over it.
 * The outer class and the inner adapter share the shown list, the selected id list, the selected
 * name list and res. The adapter reads and filters the shown list, and each row click updates both
 * selection lists and the item's own flag. Typing in the search box narrows the shown list, and
 * the cancel icon hides the keyboard and closes the activity's pane.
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
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentAdvancedSearchMultiSelection extends Fragment {

    View view;
    ImageView ivsave, ivcancel;
    ListView listview;
    private CustomAdapter customAdapter;
    /**
     * Items currently shown. filter empties and refills this same list object, and getCount and
     * getItem read it, so it must stay the object the adapter was built with.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
    /**
     * Full option list from the arguments. setdata copies it into the shown list.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<>();
    /**
     * Ids of the selected items, kept free of duplicates. onCreateView replaces it with the list
     * passed as "selection", so the adapter's additions go into that passed list.
     */
    public ArrayList<String> arr_selectedpositions = new ArrayList<>();
    /**
     * Names of the selected items in the order they were ticked. They are joined with ", " to
     * build the text shown in the activity.
     */
    public ArrayList<String> arr_selectednames = new ArrayList<>();
    /**
     * Last joined selection text. The adapter constructor resets it, and a row click rebuilds it
     * when the field name is a known one.
     */
    String res = "";
    FontCheckBoxView cb;
    TextInputLayout simpleTextInputLayout;
    /**
     * Field name from the arguments. The row click uses it to pick which activity text view to
     * update.
     */
    String optionname = "";
    FontEditText edt_search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ivsave = (ImageView) view.findViewById(R.id.ivsave);

        ivcancel = (ImageView) view.findViewById(R.id.ivcancel);

        listview = (ListView) view.findViewById(R.id.listview);
        edt_search = (FontEditText) view.findViewById(R.id.edt_search);
        cb = (FontCheckBoxView) view.findViewById(R.id.cb);
        // The layout's own checkbox is hidden, because each row brings its own checkbox from
        // example_item.
        cb.setVisibility(View.GONE);

        // The fragment must be created with arguments, or these reads fail. All three arguments
        // are read before setdata, which needs the option list.
        optionname = getArguments().getString("optionname");

        // The unchecked casts assume the sender put ArrayList objects under these keys.
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");
        arr_selectedpositions = (ArrayList<String>) getArguments().getSerializable("selection");
        simpleTextInputLayout = view.findViewById(R.id.simpleTextInputLayout);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lower-cased here and again in filter. The adapter exists by the time
                // the user can type, because setdata runs later in this same method.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });
        // This runs after listview is found, since setdata attaches the adapter to it.
        setdata();


        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only closes the pane. The selection lists and the activity's text views
                // keep what the clicks already wrote, so cancel does not undo ticks.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivityAdvancedSearch) getActivity()).pane.closePane();
            }
        });
        return view;
    }


    /**
     * Rebuilds the shown list from the full option list and hands that same list object to the
     * adapter, so later filtering edits the list the adapter counts.
     */
    void setdata() {


        if (arr_usedInAdapter != null) {
            arr_usedInAdapter.clear();
        }

        arr_usedInAdapter.addAll(arr_setToAdapter);
        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        listview.setAdapter(customAdapter);
    }


    /**
     * The adapter works with two lists. arraylist is its own full copy, taken once at
     * construction, and the outer shown list is what getCount, getItem and getView index.
     * Filtering only rebuilds the shown list from the copy, so no option is lost however the
     * search text changes.
     */
    public class CustomAdapter extends BaseAdapter {

        private ArrayList<Example> arraylist = new ArrayList<Example>();
        private Context context;

        public CustomAdapter(Context context, ArrayList<Example> arr_usedInAdapter) {
            this.context = context;
            // Points the outer field at the passed list. setdata passes the same object, so the
            // field keeps its identity.
            FragmentAdvancedSearchMultiSelection.this.arr_usedInAdapter = arr_usedInAdapter;
            this.arraylist.addAll(arr_usedInAdapter);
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
            // Clears the joined text, which is rebuilt only on the next row click.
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
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            System.out.println("ssize= " + arr_usedInAdapter.size());
            // A fresh holder and a fresh row are made on every call, and the passed view is not
            // reused. Each click listener therefore captures only its own row's holder.
            final ViewHolder holder = new ViewHolder();
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.example_item, null, true);
            holder.checkBox = (FontCheckBoxView) view.findViewById(R.id.cb);
            holder.tvAnimal = (FontTextView) view.findViewById(R.id.animal);

            holder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);

            view.setTag(holder);
            // The first item of the full list gets no checkbox and, further down, no click
            // listener, so it can never be toggled.
            final boolean isFirstItem = !arraylist.isEmpty() && arr_usedInAdapter.get(position) == arraylist.get(0);
            // The item is compared by reference with the full copy. The exempt item stays the same
            // option even when a search moves it to another row, and an empty copy makes no item
            // exempt.
            if (isFirstItem) {
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());
            // The checkbox mirrors the item's flag. The text view's tag holds the same flag as the
            // string "true" or "false", and the click handler reads that tag, not the checkbox, to
            // decide which way to toggle.
            holder.checkBox.setChecked(arr_usedInAdapter.get(position).getIsSelected());
            holder.checkBox.setText("");
            holder.checkBox.setTag(R.integer.btnpluspos, view);
            // The plain tag holds the row's position in the shown list, which the click uses to
            // reach the item.
            holder.checkBox.setTag(position);
            holder.tvAnimal.setTag("" + arr_usedInAdapter.get(position).getIsSelected());


            if (!isFirstItem) {
                holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("position = " + position);
                        View tempview = (View) holder.checkBox.getTag(R.integer.btnplusview);
                        Integer pos = (Integer) holder.checkBox.getTag();

                        System.out.println("tagss= " + holder.tvAnimal.getTag());

                        // Deselect branch: it unticks, drops the id and name, clears the flag and
                        // flips the tag so the next click selects again. Because additions skip
                        // duplicates, one remove per list is enough.
                        if (holder.tvAnimal.getTag().equals("true")) {
                            holder.checkBox.setChecked(false);

                            if (arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id())) {
                                arr_selectedpositions.remove(arr_usedInAdapter.get(pos).getExample_id());
                            }

                            if (arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name())) {
                                arr_selectednames.remove(arr_usedInAdapter.get(pos).getExample_name());
                            }
                            arr_usedInAdapter.get(pos).setIsSelected(false);
                            holder.tvAnimal.setTag("false");
                        } else {
                            // Select branch: it adds the id and name only when they are missing,
                            // so repeated clicks never duplicate them.
                            holder.checkBox.setChecked(true);

                            if (arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id())) {
                            } else {
                                arr_selectedpositions.add(arr_usedInAdapter.get(pos).getExample_id());
                            }

                            if (arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name())) {
                            } else {
                                arr_selectednames.add(arr_usedInAdapter.get(pos).getExample_name());
                            }
                            arr_usedInAdapter.get(pos).setIsSelected(true);
                            holder.tvAnimal.setTag("true");
                        }

                        // Maps the field name to a case number. A name not listed leaves -1, and
                        // then no activity view is updated.
                        int a = -1;
                        switch (optionname) {
                            case "Education":
                                a = 1;
                                break;
                            case "Build":
                                a = 2;
                                break;
                            case "Blood":
                                a = 3;
                                break;
                            case "Diet":
                                a = 4;
                                break;
                            case "FoodPref":
                                a = 5;
                                break;
                            case "Smoking":
                                a = 6;
                                break;
                            case "Drinking":
                                a = 7;
                                break;
                            case "JobStatus":
                                a = 8;
                                break;
                            case "Currency":
                                a = 9;
                                break;
                            case "Marital Status":
                                a = 0;
                                break;

                        }

                        // Each case joins the selected names with ", " in tick order and writes
                        // the text to that field's view. For example, ticking "A" then "B" gives
                        // "A, B", and unticking "A" afterwards gives "B". With nothing ticked, the
                        // text is empty.
                        switch (a) {

                            case 0:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_MaritialStatus.setText(res.trim());
                                break;
                            case 1:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_Education.setText(res.trim());
                                break;

                            case 2:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_Build.setText(res.trim());
                                break;

                            case 3:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_BloodGroup.setText(res.trim());
                                break;

                            case 4:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_dailydiet.setText(res.trim());
                                break;

                            case 5:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).textView_foodpref.setText(res.trim());
                                break;

                            case 6:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_Smoking.setText(res.trim());
                                break;

                            case 7:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_Drinking.setText(res.trim());
                                break;

                            case 8:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_PresentStatus.setText(res.trim());
                                break;


                            case 9:
                                res = TextUtils.join(", ", arr_selectednames).toString();
                                ((ActivityAdvancedSearch) getActivity()).txtView_SelectCurrency.setText(res.trim());
                                break;

                        }
                        System.out.println("arr_selectednames= " + res);

                    }
                });
            }


            return view;

        }

        // Filters the shown items by name
        public void filter(String charText) {
            // Lower-casing again keeps the match case-insensitive even when filter is called with
            // mixed-case text.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing first and refilling from the full copy means each call starts from all
            // options, not from the previous result.
            arr_usedInAdapter.clear();
            if (charText.length() == 0) {
                arr_usedInAdapter.addAll(arraylist);

            } else {

                for (Example example : arraylist) {

                    // This is a case-insensitive substring match. For example, "ra" keeps
                    // "Graduate" but drops "Doctor".
                    if (example.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arr_usedInAdapter.add(example);
                    }
                }
            }
            // Tells the ListView to call getView again for the new rows. Their checkboxes come
            // from each item's stored flag, so selections survive filtering.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // return the row's position

            return position;
        }

        /**
         * Per-row view holder, created on each getView call and set as that row's tag.
         */
        private class ViewHolder {

            protected FontCheckBoxView checkBox;
            LinearLayout ll_parent;
            private FontTextView tvAnimal;
        }
    }
}
