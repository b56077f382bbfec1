/*
 * Shows a searchable list of choices for one personal-detail attribute and hands the tapped item
 * back to the hosting ActivityPersonalInfo. onCreateView reads the attribute name, the preselected
 * index and the full item list from the fragment arguments, copies the items into the list the
 * adapter displays, and wires three inputs. Typing in the search box narrows the shown rows
 * through CustomAdapter.filter, tapping a row writes the item's name, id and index into the
 * activity's fields for that attribute, and the cancel icon only hides the keyboard and closes the
 * pane. arr_setToAdapter keeps the full list, while arr_usedInAdapter is the filtered view shared
 * by the fragment and its adapter.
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
import com.calrovex.tumchaaamchajamla.activity.ActivityPersonalInfo;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class Fragment_personalinfo_listobjects extends Fragment {
    View view;
    ListView listview;
    private CustomAdapter customAdapter;
    /**
     * Rows currently on screen. getCount, getItem, getView and the click handler all index this
     * list, so a row position always refers to the filtered contents, not the full list.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
    FontEditText edt_search;
    /**
     * Full list as received in the arguments. It is never filtered, so it is used to map a shown
     * row back to its original index for the highlight.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<>();
    String res = "", option = "";
    ImageView ivcancel;
    ActivityPersonalInfo activityPersonalInfo;
    /**
     * Index, in the full list, of the item chosen before this pane opened; it drives the initial
     * scroll and the gray highlight.
     */
    int selectionposition = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_education_listobjects, container, false);
        activityPersonalInfo = new ActivityPersonalInfo();

        // The arguments must carry "optionname", "position" and "arraylist". A missing
        // "optionname" leaves option null, and the switch in the click handler would then throw a
        // NullPointerException.
        option = getArguments().getString("optionname");
        selectionposition = getArguments().getInt("position");
        // Unchecked cast: every element must be an Example, or getView and filter fail when they
        // read it.
        arr_setToAdapter = (ArrayList) getArguments().getSerializable("arraylist");
        ivcancel = (ImageView) view.findViewById(R.id.ivcancel);
        listview = (ListView) view.findViewById(R.id.listview);
        edt_search = (FontEditText) view.findViewById(R.id.edt_search);

        // The watcher calls customAdapter, which is only assigned further down in this method;
        // that works because text changes reach it only after onCreateView has returned.
        edt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Lower-casing here matches filter, which lower-cases both the query and each name
                // before comparing, so the search ignores case.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Cancel closes the pane without touching any of the activity's selected values.
        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                activityPersonalInfo.pane.closePane();
            }
        });

        // The field outlives the view, so clearing before refilling stops a second onCreateView on
        // the same fragment from appending every item twice.
        if (arr_usedInAdapter != null) {
            arr_usedInAdapter.clear();
        }
        arr_usedInAdapter.addAll(arr_setToAdapter);

        // The adapter is given the same list object, so filtering it changes exactly the rows the
        // click handler reads.
        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        listview.setAdapter(customAdapter);
        // Scrolls so the previously chosen row is visible when the pane opens.
        listview.setSelection(selectionposition);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Each case stores the tapped item's name and id on the activity, then its index
                // in the activity's own list for that attribute. Because position is a row in the
                // filtered list, get(position) still returns the tapped item after a search, and
                // indexOf yields -1 if the item is not found there. An option matching no case
                // stores nothing, but the text refresh and pane close below still run.
                switch (option) {
                    case "Hair":
                        ((ActivityPersonalInfo) getActivity()).selected_haircolor = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_haircolor = arr_usedInAdapter.get(position).getExample_id();
                        final Example item1 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_hair = ((ActivityPersonalInfo) getActivity()).arr_hair.indexOf(item1);
                        break;
                    case "Eye":
                        ((ActivityPersonalInfo) getActivity()).selected_eyecolor = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_eyecolor = arr_usedInAdapter.get(position).getExample_id();
                        final Example item2 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_eye = ((ActivityPersonalInfo) getActivity()).arr_eye.indexOf(item2);
                        break;
                    case "Skin":
                        ((ActivityPersonalInfo) getActivity()).selected_skincolor = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_skin = arr_usedInAdapter.get(position).getExample_id();
                        final Example item3 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_skin = ((ActivityPersonalInfo) getActivity()).arr_skin.indexOf(item3);
                        break;
                    case "Build":
                        ((ActivityPersonalInfo) getActivity()).selected_build = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_build = arr_usedInAdapter.get(position).getExample_id();
                        final Example item4 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_build = ((ActivityPersonalInfo) getActivity()).arr_build.indexOf(item4);
                        break;
                    case "Looks":
                        ((ActivityPersonalInfo) getActivity()).selected_looks = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_looks = arr_usedInAdapter.get(position).getExample_id();
                        final Example item5 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_looks = ((ActivityPersonalInfo) getActivity()).arr_looks.indexOf(item5);
                        break;
                    case "Height":
                        ((ActivityPersonalInfo) getActivity()).selected_height = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_height = arr_usedInAdapter.get(position).getExample_id();
                        final Example item6 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_height = ((ActivityPersonalInfo) getActivity()).arr_height.indexOf(item6);
                        break;
                    case "Blood":
                        ((ActivityPersonalInfo) getActivity()).selected_bloodgroup = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_bloodgroup = arr_usedInAdapter.get(position).getExample_id();
                        final Example item7 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_blood = ((ActivityPersonalInfo) getActivity()).arr_blood.indexOf(item7);

                        break;
                    case "Features":
                        ((ActivityPersonalInfo) getActivity()).selected_features = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_bestfeatures = arr_usedInAdapter.get(position).getExample_id();
                        final Example item8 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_features = ((ActivityPersonalInfo) getActivity()).arr_features.indexOf(item8);
                        break;
                    case "SplCondition":
                        ((ActivityPersonalInfo) getActivity()).selected_splcondition = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_splcondition = arr_usedInAdapter.get(position).getExample_id();
                        final Example item9 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_splcondition = ((ActivityPersonalInfo) getActivity()).arr_splcondition.indexOf(item9);
                        break;
                    case "Diet":
                        ((ActivityPersonalInfo) getActivity()).selected_diet = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_dailydiet = arr_usedInAdapter.get(position).getExample_id();
                        final Example item10 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_diet = ((ActivityPersonalInfo) getActivity()).arr_diet.indexOf(item10);
                        break;
                    case "FoodPref":
                        ((ActivityPersonalInfo) getActivity()).selected_foodpref = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_foodpref = arr_usedInAdapter.get(position).getExample_id();
                        final Example item12 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_foodpref = ((ActivityPersonalInfo) getActivity()).arr_foodpref.indexOf(item12);
                        break;
                    case "Smoking":
                        ((ActivityPersonalInfo) getActivity()).selected_smoking = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_smoking = arr_usedInAdapter.get(position).getExample_id();
                        final Example item13 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_smoking = ((ActivityPersonalInfo) getActivity()).arr_smoking.indexOf(item13);
                        break;
                    case "Drinking":
                        ((ActivityPersonalInfo) getActivity()).selected_drinking = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityPersonalInfo) getActivity()).str_drinking = arr_usedInAdapter.get(position).getExample_id();
                        final Example item14 = (Example) customAdapter.getItem(position);
                        ((ActivityPersonalInfo) getActivity()).pos_drinkig = ((ActivityPersonalInfo) getActivity()).arr_drinking.indexOf(item14);
                        break;
                }

                ((ActivityPersonalInfo) getActivity()).setSelectedText();
                // The keyboard is hidden before the pane closes, just as in the cancel path, so it
                // does not stay on screen over the activity.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                activityPersonalInfo.pane.closePane();
            }
        });

        return view;
    }

    /**
     * Adapter that shows one text row per Example and narrows the shared arr_usedInAdapter in
     * place when the user searches.
     */
    public class CustomAdapter extends BaseAdapter {
        private Context context;
        /**
         * Caches the row's text view and container so a recycled row skips the findViewById
         * lookups.
         */
        private class ViewHolder {
            private FontTextView tvAnimal;
            private LinearLayout ll_parent;
        }

        /**
         * Snapshot of all items taken at construction; filter always rebuilds from this, so a
         * search that is cleared or widened gets back the rows earlier searches removed.
         */
        private ArrayList<Example> arraylist = new ArrayList<>();

        /**
         * Points the fragment field at the given list (here already the same object) and copies
         * its current contents into the snapshot, so the adapter must be built after the list is
         * filled.
         */
        public CustomAdapter(Context context, ArrayList<Example> employeeArrayList) {
            this.context = context;
            arr_usedInAdapter = employeeArrayList;

            arraylist.addAll(arr_usedInAdapter);

            res = "";
        }

        /**
         * Reads the shared list at call time, so the count follows each filter without the adapter
         * holding its own size.
         */
        public int getCount() {
            return arr_usedInAdapter.size();
        }

        public Object getItem(int i) {
            return arr_usedInAdapter.get(i);
        }

        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public View getView(final int pos, View view, ViewGroup viewGroup) {
            System.out.println("ssize= " + arr_usedInAdapter.size());
            final ViewHolder holder;
            // A row view is inflated only when the ListView has none to recycle; otherwise the
            // cached holder is reused.
            if (view == null) {
                holder = new ViewHolder();

                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.example_item_without_checkbox, null, true);
                holder.tvAnimal = (FontTextView) view.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The highlight goes by the row's index in the full list, so it stays on the item
            // first chosen while the list is filtered.
            if(selectionposition == arr_setToAdapter.indexOf(arr_usedInAdapter.get(pos))){
                // Both branches set a color because a recycled row may still carry the highlight
                // of the item it showed before. Example: with selectionposition 2 and a search
                // that leaves the full list's third item alone at row 0, indexOf returns 2, so row
                // 0 turns gray.
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
            }else{
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }

            holder.tvAnimal.setText(arr_usedInAdapter.get(pos).getExample_name());
            return view;
        }

        // Keeps only the items whose name contains the search text
        public void filter(String charText) {
            // Example: with names "Black", "Blonde" and "Brown", the query "bl" keeps Black and
            // Blonde as rows 0 and 1; an empty query restores all three in their original order.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing the shared list and refilling it from the snapshot, never from itself,
            // keeps each filter independent of the one before it.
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
            // Tells the ListView to redraw from the rebuilt list, which also re-runs the highlight
            // check for each visible row.
            notifyDataSetChanged();
        }

    }
}
