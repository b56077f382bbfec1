/*
 * Shows a searchable, single-choice list for one criterion of the advanced search screen, fed by
 * fragment arguments that give the option name, a preselected index and the full list. Typing in
 * the search box makes the adapter rebuild the shared arr_usedInAdapter list from its own full
 * copy. Tapping a row writes that row's name and id, and its index in the activity's full list,
 * into the ActivityAdvancedSearch fields chosen by option. It then calls setSelectedText, hides
 * the keyboard and closes the pane. The cancel icon only hides the keyboard and closes the pane.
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
import com.calrovex.tumchaaamchajamla.activity.ActivityAdvancedSearch;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentAdvancedSearchSingleSelection extends Fragment {
    ListView listview;
    FontEditText edt_search;
    View view;
    String res = "";

    private CustomAdapter customAdapter;
    /**
     * The list the ListView currently shows: the full list at first, then whatever subset filter
     * leaves. The click handler, getCount, getItem and getView all read this same list object, so
     * a row position always refers to the filtered list.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
    /**
     * The unfiltered list from the "arraylist" argument. It is replaced in onCreateView, so its
     * empty initial value never reaches the adapter.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<>();
    ImageView ivcancel;
    /**
     * Chooses which group of activity fields a tap writes. The switch in the click listener
     * compares it against fixed strings, so a null value there would throw.
     */
    String option = "";
    /**
     * Index, in the unfiltered list, of the row drawn grey and scrolled to on open. A missing
     * "position" argument gives 0 from getInt, which highlights the first row.
     */
    int selectionposition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_education_listobjects, container, false);

        // The fragment must be created with arguments, since getArguments() is dereferenced
        // directly here and on the next lines.
        option = getArguments().getString("optionname");
        selectionposition = getArguments().getInt("position");

        // Unchecked cast: the caller must put a Serializable ArrayList of Example under
        // "arraylist", or the cast fails when the list is used.
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");

        ivcancel = view.findViewById(R.id.ivcancel);
        listview = view.findViewById(R.id.listview);
        edt_search = view.findViewById(R.id.edt_search);
        // Only afterTextChanged does work. It runs after every edit, including deletions, so
        // clearing the box restores the full list through filter's empty-query branch.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercasing here is repeated inside filter, so the match is case-insensitive
                // either way.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the pane closes, using the search box's window
                // token, so it does not stay open over the activity.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivityAdvancedSearch) getActivity()).pane.closePane();
            }
        });
        // Clearing before addAll keeps rows from doubling if onCreateView runs again on the same
        // fragment instance while the field still holds the earlier rows.
        if (arr_usedInAdapter != null) arr_usedInAdapter.clear();
        arr_usedInAdapter.addAll(arr_setToAdapter);
        // The adapter receives the same list object and copies its current, unfiltered contents as
        // the snapshot that filter restores from.
        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        listview.setAdapter(customAdapter);
        // Valid only because no filter is active yet, so indexes in the shown list and the full
        // list still match here.
        listview.setSelection(selectionposition);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Debug output of the activity's current height and age values, printed before the
                // switch changes any of them.
                System.out.println("onItemClick = selected_HeightFrom_text = " + ((ActivityAdvancedSearch) getActivity()).selected_HeightFrom_text);
                System.out.println("onItemClick = selected_HeightTo_text = " + ((ActivityAdvancedSearch) getActivity()).selected_HeightTo_text);
                System.out.println("onItemClick = selected_AgeFrom_text = " + ((ActivityAdvancedSearch) getActivity()).selected_AgeFrom_text);
                System.out.println("onItemClick = selected_AgeTo_text = " + ((ActivityAdvancedSearch) getActivity()).selected_AgeTo_text);

                // Each case writes a display name, an id and a position into fields of the
                // activity. An option matching no case, or "Children", changes nothing, yet still
                // reaches setSelectedText and closes the pane.
                switch (option) {
                    case "HeightFrom":
                        System.out.println("case HeightFrom");
                        System.out.println("case HeightFrom = selected_HeightFrom_text = " + ((ActivityAdvancedSearch) getActivity()).selected_HeightFrom_text);
                        ((ActivityAdvancedSearch) getActivity()).selected_HeightFrom_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_HeightFromId = arr_usedInAdapter.get(position).getExample_id();
                        // getItem returns arr_usedInAdapter.get(position), so this is the same
                        // Example whose name and id were just copied.
                        Example item = (Example) customAdapter.getItem(position);

                        ((ActivityAdvancedSearch) getActivity()).pos_heightFrom = ((ActivityAdvancedSearch) getActivity()).arr_heightFrom.indexOf(item);
                        break;

                    case "HeightTo":
                        System.out.println("case HeightTo");
                        System.out.println("case HeightFrom = selected_HeightTo_text = " + ((ActivityAdvancedSearch) getActivity()).selected_HeightTo_text);
                        ((ActivityAdvancedSearch) getActivity()).selected_HeightTo_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_HeightToId = arr_usedInAdapter.get(position).getExample_id();
                        Example item2 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_heightTo = ((ActivityAdvancedSearch) getActivity()).arr_heightTo.indexOf(item2);
                        break;

                    case "AgeFrom":
                        System.out.println("case AgeFrom");
                        System.out.println("case HeightFrom = selected_AgeFrom_text = " + ((ActivityAdvancedSearch) getActivity()).selected_AgeFrom_text);
                        ((ActivityAdvancedSearch) getActivity()).selected_AgeFrom_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_AgeFromId = arr_usedInAdapter.get(position).getExample_id();
                        Example item3 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_ageFrom = ((ActivityAdvancedSearch) getActivity()).arr_ageFrom.indexOf(item3);
                        break;

                    case "AgeTo":
                        System.out.println("case AgeTo");
                        System.out.println("case HeightFrom = selected_AgeTo_text = " + ((ActivityAdvancedSearch) getActivity()).selected_AgeTo_text);
                        ((ActivityAdvancedSearch) getActivity()).selected_AgeTo_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_AgeToId = arr_usedInAdapter.get(position).getExample_id();
                        Example item4 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_ageTo = ((ActivityAdvancedSearch) getActivity()).arr_ageTo.indexOf(item4);
                        break;

                    case "Build":
                        ((ActivityAdvancedSearch) getActivity()).selected_build = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_build = arr_usedInAdapter.get(position).getExample_id();
                        Example item5 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_build = ((ActivityAdvancedSearch) getActivity()).arr_build.indexOf(item5);
                        break;
                    // Tapping a row under this option records nothing about the choice.
                    case "Children":
                        break;

                    case "Blood":
                        ((ActivityAdvancedSearch) getActivity()).selected_bloodgroup = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_bloodgroup = arr_usedInAdapter.get(position).getExample_id();
                        Example item6 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_blood = ((ActivityAdvancedSearch) getActivity()).arr_blood.indexOf(item6);
                        break;

                    case "Diet":
                        ((ActivityAdvancedSearch) getActivity()).selected_diet = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_dailydiet = arr_usedInAdapter.get(position).getExample_id();
                        Example item7 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_diet = ((ActivityAdvancedSearch) getActivity()).arr_diet.indexOf(item7);
                        break;

                    case "FoodPref":
                        ((ActivityAdvancedSearch) getActivity()).selected_foodpref = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_foodpref = arr_usedInAdapter.get(position).getExample_id();
                        Example item8 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_foodpref = ((ActivityAdvancedSearch) getActivity()).arr_foodpref.indexOf(item8);
                        break;


                    case "Smoking":
                        ((ActivityAdvancedSearch) getActivity()).selected_smoking = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_smoking = arr_usedInAdapter.get(position).getExample_id();
                        Example item9 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_smoking = ((ActivityAdvancedSearch) getActivity()).arr_smoking.indexOf(item9);
                        break;


                    case "Drinking":
                        ((ActivityAdvancedSearch) getActivity()).selected_drinking = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_drinking = arr_usedInAdapter.get(position).getExample_id();
                        Example item10 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_drinkig = ((ActivityAdvancedSearch) getActivity()).arr_drinking.indexOf(item10);
                        break;

                    case "JobStatus":
                        ((ActivityAdvancedSearch) getActivity()).selected_jobstatus_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_jobstatusid = arr_usedInAdapter.get(position).getExample_id();
                        Example item11 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).jobstatus_position = ((ActivityAdvancedSearch) getActivity()).arr_presentstatus.indexOf(item11);
                        break;

                    case "Currency":
                        // This compares the tapped item's index in the full list with the stored
                        // index. When they are equal, nothing is updated and setSelectedCurrency
                        // is not called, though the pane still closes.
                        if (((ActivityAdvancedSearch) getActivity()).pos_Currency != ((ActivityAdvancedSearch) getActivity()).arr_Currency.indexOf(customAdapter.getItem(position))) {
                            ((ActivityAdvancedSearch) getActivity()).selected_currency_text = arr_usedInAdapter.get(position).getExample_name();
                            ((ActivityAdvancedSearch) getActivity()).str_currencyid = arr_usedInAdapter.get(position).getExample_id();
                            // Only reached when the tapped item maps to a different index than the
                            // stored pos_Currency, so re-picking the current currency skips
                            // setSelectedCurrency.
                            Example item12 = (Example) customAdapter.getItem(position);
                            ((ActivityAdvancedSearch) getActivity()).pos_Currency = ((ActivityAdvancedSearch) getActivity()).arr_Currency.indexOf(item12);
                            ((ActivityAdvancedSearch) getActivity()).setSelectedCurrency();
                        }
                        break;

                    // Like the other cases, but setSelectedRange is also called after pos_Income
                    // is updated.
                    case "Income":
                        ((ActivityAdvancedSearch) getActivity()).selected_income_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityAdvancedSearch) getActivity()).str_incomeid = arr_usedInAdapter.get(position).getExample_id();
                        Example item13 = (Example) customAdapter.getItem(position);
                        ((ActivityAdvancedSearch) getActivity()).pos_Income = ((ActivityAdvancedSearch) getActivity()).arr_Income.indexOf(item13);
                        ((ActivityAdvancedSearch) getActivity()).setSelectedRange();
                        break;
                }
                ((ActivityAdvancedSearch) getActivity()).setSelectedText();

                // This runs after setSelectedText has been called for every option, so the
                // activity is updated before the keyboard is hidden and the pane closes.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivityAdvancedSearch) getActivity()).pane.closePane();
            }
        });
        return view;
    }


    /**
     * Adapter over the fragment's arr_usedInAdapter. It keeps a private snapshot of the full list
     * in arraylist, which filter rebuilds the shown list from and getView uses to find each row's
     * original index.
     */
    public class CustomAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Example> arraylist = new ArrayList<>();

        public CustomAdapter(Context context, ArrayList<Example> arr_usedInAdapter) {
            this.context = context;
            // Points the fragment field at the list passed in. Here that is already the same
            // object, so the adapter and the click handler keep sharing one list.
            FragmentAdvancedSearchSingleSelection.this.arr_usedInAdapter = arr_usedInAdapter;
            // Copies the elements, not the list, so clearing arr_usedInAdapter in filter leaves
            // this snapshot intact.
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
            // Every row reports id 0; the click listener in this fragment ignores the id argument.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View view = convertView;
            // Debug output of the shown list's size on each row bind.
            System.out.println("ssize= " + arr_usedInAdapter.size());
            ViewHolder holder = null;

            // When no recycled view is passed in, a row is inflated and its two child views are
            // cached in a ViewHolder stored as the tag. Later binds then read the tag instead of
            // calling findViewById again.
            if (view == null) {
                holder = new ViewHolder();
                // With a null root, the attach flag has no effect and the inflated row itself is
                // returned.
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.example_item_without_checkbox, null, true);
                holder.tvAnimal = view.findViewById(R.id.animal);
                holder.ll_parent = view.findViewById(R.id.ll_parent);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Rows are recycled, so both branches must set the background. Otherwise a reused row
            // would keep the grey of an earlier position. The grey row is the one whose index in
            // the full list equals the "position" argument.
            if (selectionposition == arraylist.indexOf(arr_usedInAdapter.get(position))) {
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
            } else {
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }

            // Text is set on every bind, because a recycled row still shows the name of the
            // position it was last used for.
            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());

            return view;
        }

        /**
         * Rebuilds arr_usedInAdapter from the full snapshot, keeping each item whose lowercased
         * name contains the lowercased query, in the original order. For example, the query "ab"
         * keeps "Abc" and "xAB" and drops "Bca". The grey highlight follows the preselected item,
         * not a fixed row, because getView finds indexes through the snapshot.
         */
        public void filter(String charText) {
            // Lowercased again so callers other than the text watcher can pass mixed case.
            charText = charText.toLowerCase(Locale.getDefault());
            arr_usedInAdapter.clear();
            // An empty query restores every item rather than matching all names through
            // contains("").
            if (charText.length() == 0) {
                arr_usedInAdapter.addAll(arraylist);

            } else {
                for (Example wp : arraylist) {
                    // Every Example in the list needs a non-null name, since toLowerCase is called
                    // on it directly.
                    if (wp.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arr_usedInAdapter.add(wp);
                    }
                }
            }
            // Needed so the ListView asks getCount and getView again; without it the view would
            // show stale rows against the changed list.
            notifyDataSetChanged();
        }

        /**
         * Holds the row's container, whose background marks the selection, and the text view
         * showing the item name.
         */
        private class ViewHolder {
            private LinearLayout ll_parent;
            private FontTextView tvAnimal;
        }
    }


}
