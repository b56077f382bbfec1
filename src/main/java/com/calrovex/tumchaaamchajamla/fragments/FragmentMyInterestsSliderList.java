/*
 * Sliding-pane list for choosing items in one interest category, picked by
 * ActivityMyInterests.optionName, which must be set before the view is created. The chosen
 * category's static list from ActivityMyInterests goes to CustomAdapter, which stores that same
 * list in modelArrayList_adapter. Row taps toggle each item's selection flag in place, and the
 * search box filters that list. Save walks the flags to build a space-separated string of selected
 * names. Save and cancel then both hide the keyboard, clear the search and close
 * ActivityMyInterests.slidinglayout.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityMyInterests;
import com.calrovex.tumchaaamchajamla.classses.Example;

import java.util.ArrayList;
import java.util.Locale;

/*
 *  Fragment For Storing All Our Interests Information And Their Selection Status
 * */

public class FragmentMyInterestsSliderList extends Fragment {

    ImageView ivsave,ivcancel;
    ListView listview;
    EditText edt_search;
    CustomAdapter customAdapter;
    View view;

    /**
     * Built by the save handler from each selected name with a leading space, e.g. selected items
     * "A" and "B" give " A B"; it is only kept in this field.
     */
    String res = "";

    // Values Of Our Interests Goes Here
    public ArrayList<Example> modelArrayList_adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout resource shared under the name fragment_home supplies the save, cancel,
        // search and list views.
        view = inflater.inflate(R.layout.fragment_home,container,false);

        ivsave = (ImageView)view.findViewById(R.id.ivsave);
        ivcancel = (ImageView)view.findViewById(R.id.ivcancel);

        listview = (ListView)view.findViewById(R.id.listview);

        edt_search = (EditText)view.findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-casing here and again in filter makes the match case-insensitive.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                // customAdapter is assigned by the switch below, which runs before any typing can
                // happen; if optionName matches no case, it stays null.
                customAdapter.filter(text);
            }
        });


        // Cases match exactly; any other optionName leaves the list without an adapter.
        switch (ActivityMyInterests.optionName){

            case "interests":
                edt_search.setHint("Interests");
                customAdapter = new CustomAdapter(getActivity(),ActivityMyInterests.modelArrayList_INTERESTS);
                listview.setAdapter(customAdapter);

                break;

            case "hobbies":
                edt_search.setHint("Hobbies");
                customAdapter = new CustomAdapter(getActivity(),ActivityMyInterests.modelArrayList_HOBBIES);
                listview.setAdapter(customAdapter);

                break;

            case "favmusic":
                edt_search.setHint("Favourite Music");
                customAdapter = new CustomAdapter(getActivity(),ActivityMyInterests.modelArrayList_FAVMUSIC);
                listview.setAdapter(customAdapter);

                break;

            case "sports":
                edt_search.setHint("Sports");
                customAdapter = new CustomAdapter(getActivity(),ActivityMyInterests.modelArrayList_SPORTS);
                listview.setAdapter(customAdapter);

                break;

            case "cuisine":
                edt_search.setHint("Cuisine");
                customAdapter = new CustomAdapter(getActivity(),ActivityMyInterests.modelArrayList_CUISINE);
                listview.setAdapter(customAdapter);

                break;
        }

        //Functionality of Save Image
        ivsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("name =  "+ActivityMyInterests.optionName);
                res = "";
                // Loops over modelArrayList_adapter but reads names from the category list by the
                // same index. Both are one object, set in the CustomAdapter constructor, so the
                // indices line up. While a search is active, only the matching items are in the
                // list and counted.
                for (int k = 0; k < modelArrayList_adapter.size(); k++) {
                    if (modelArrayList_adapter.get(k).getIsSelected()) {

                        switch (ActivityMyInterests.optionName){

                            case "interests":
                                res += " " + ActivityMyInterests.modelArrayList_INTERESTS.get(k).getExample_name();

                                break;

                            case "hobbies":
                                res += " " + ActivityMyInterests.modelArrayList_HOBBIES.get(k).getExample_name();
                                break;

                            case "favmusic":
                                res += " " + ActivityMyInterests.modelArrayList_FAVMUSIC.get(k).getExample_name();
                                break;

                            case "sports":
                                res += " " + ActivityMyInterests.modelArrayList_SPORTS.get(k).getExample_name();
                                break;

                            case "cuisine":
                                res += " " + ActivityMyInterests.modelArrayList_CUISINE.get(k).getExample_name();
                                break;
                        }

                    }
                }
                ActivityMyInterests.optionName.substring(0, 1).toUpperCase();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing the text fires afterTextChanged, and filter with an empty string
                // refills the list from the adapter's full copy, so the category is whole again
                // when the pane closes.
                if (edt_search.length() > 0) edt_search.setText("");
                ActivityMyInterests.slidinglayout.closePane();
            }
        });

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Cancel does not undo taps: any selection flags toggled since the pane opened
                // stay set on the items.
                if (edt_search.length() > 0) edt_search.setText("");
                ActivityMyInterests.slidinglayout.closePane();
            }
        });

        return view;
    }

    /**
     * Adapter over the shared category list, with one checkbox row per item and a tap on the row
     * toggling that item's flag.
     */
    private class CustomAdapter extends BaseAdapter  {

        private Context context;
        /**
         * Snapshot of the full category taken at construction; filter rebuilds the shared list
         * from it. It holds the same Example objects, so selection flags survive filtering.
         */
        private ArrayList<Example> arraylist = new ArrayList<Example>();

        public CustomAdapter(Context context, ArrayList<Example> modelArrayList_adapter) {

            this.context = context;
            // Stores the caller's list itself rather than a copy, so filter and taps change
            // ActivityMyInterests' category list directly.
            FragmentMyInterestsSliderList.this.modelArrayList_adapter = modelArrayList_adapter;
            arraylist.addAll(modelArrayList_adapter);
        }

        @Override
        public int getCount() {
            // Count follows the filtered list, so the rows shown match the current search.
            return modelArrayList_adapter.size();
        }

        @Override
        public Object getItem(int position) {
            return modelArrayList_adapter.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            System.out.println("ssize= "+modelArrayList_adapter.size());
            final ViewHolder holder;
            // A new row is inflated only when no recycled view is given; otherwise its child views
            // come back from the holder in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.example_item, null, true);
                holder.checkBox = (CheckBox) view.findViewById(R.id.cb);
                holder.tvAnimal = (TextView) view.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout)view.findViewById(R.id.ll_parent);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvAnimal.setText(modelArrayList_adapter.get(position).getExample_name());
            holder.checkBox.setChecked(modelArrayList_adapter.get(position).getIsSelected());
            holder.checkBox.setText("");
            holder.checkBox.setTag(R.integer.btnpluspos, view);
            // Position tag read by the row click listener to find the item to toggle, since the
            // row view may be reused for another position.
            holder.checkBox.setTag(position);

            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View tempview = (View) holder.checkBox.getTag(R.integer.btnplusview);
                    Integer pos = (Integer) holder.checkBox.getTag();

                    // Flips the flag on the model first, then mirrors it on the checkbox so the
                    // row updates without a redraw.
                    if (modelArrayList_adapter.get(pos).getIsSelected()) {
                        modelArrayList_adapter.get(pos).setIsSelected(false);
                        holder.checkBox.setChecked(false);
                    } else {
                        modelArrayList_adapter.get(pos).setIsSelected(true);
                        holder.checkBox.setChecked(true);
                            // Selecting the first item clears all others; any other item clears the first
                            if (pos == 0) {
                                // E.g. with items 0 to 3 and item 2 selected, tapping 0 leaves
                                // only 0 selected; tapping 3 afterwards deselects 0 and leaves 3.
                                for (int i = 0; i < modelArrayList_adapter.size(); i++) {
                                    if (i != 0) {
                                        modelArrayList_adapter.get(i).setIsSelected(false);
                                    }
                                }
                                // notifyDataSetChanged redraws the other rows whose flags changed
                                // here without their checkboxes being touched.
                                notifyDataSetChanged();
                            } else {
                                modelArrayList_adapter.get(0).setIsSelected(false);
                                notifyDataSetChanged();
                            }
                    }
                }
            });
            return view;
        }
        private class ViewHolder {
            protected CheckBox checkBox;
            private TextView tvAnimal;
            LinearLayout ll_parent;
        }
        /**
         * Substring match on lower-cased names, e.g. "ro" keeps "Rock" and "Metro". Rebuilding
         * from arraylist each time lets a search both narrow and widen.
         */
        private void filter(String text) {
            text = text.toLowerCase(Locale.getDefault());
            // Clearing this list clears the activity's category list too, since they are the same
            // object.
            modelArrayList_adapter.clear();
            if (text.length() == 0) {
                modelArrayList_adapter.addAll(arraylist);
            }
            else {
                for (Example wp : arraylist) {
                    if (wp.getExample_name().toLowerCase(Locale.getDefault()).contains(text)) {
                        modelArrayList_adapter.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

}
