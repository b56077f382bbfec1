/*
 * Shows a searchable list of caste, community or religion entries inside the host activity's
 * sliding pane and writes the tapped entry back to that activity. onCreateView reads the
 * activity's optionName to choose which activity list to copy, builds a CustomAdapter over that
 * copy and scrolls to the stored selected position, and each edit of the search box calls the
 * adapter's filter. The adapter and the fragment share one list object through
 * modelArrayList_adapter, while the adapter keeps its own unfiltered copy to match against and
 * restore from. A row tap marks one entry as selected, pushes its name, id and full-list position
 * into the activity, clears the other flags there and closes the pane.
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
import com.calrovex.tumchaaamchajamla.activity.ActivityMyProfileGeneral;
import com.calrovex.tumchaaamchajamla.classses.Example;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentMyProfileGeneralSliderList extends Fragment {
    View view;
    ImageView ivsave,ivcancel;
    /**
     * Built fresh on each save click by joining the names of selected rows with leading spaces; it
     * is trimmed before it is shown.
     */
    String res = "";
    EditText edt_search;
    ListView listview;
    /**
     * One working copy per option; only the one matching optionName is filled, and once the
     * adapter is built it is the same object as modelArrayList_adapter, so filtering shrinks it in
     * place.
     */
    ArrayList<Example> modelArrayListCaste = new ArrayList<>();
    ArrayList<Example> modelArrayListCommunity = new ArrayList<>();
    ArrayList<Example> modelArrayListReligiton = new ArrayList<>();
    CustomAdapter customAdapter;
    ActivityMyProfileGeneral activityMyProfileGeneral;

    /**
     * Points at whichever per-option list the adapter was last built over, so row indexes from the
     * adapter can be used directly on modelArrayListCaste, modelArrayListCommunity or
     * modelArrayListReligiton.
     */
    public ArrayList<Example> modelArrayList_adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_home,container,false);

        ivsave=view.findViewById(R.id.ivsave);
        // The save icon is hidden, so choosing is done by tapping a row, whose handler also closes
        // the pane.
        ivsave.setVisibility(View.GONE);
        ivcancel=view.findViewById(R.id.ivcancel);
        listview=view.findViewById(R.id.listview);
        edt_search=view.findViewById(R.id.edt_search);

        // The host must be ActivityMyProfileGeneral; the cast throws otherwise, and all later
        // reads of optionName, the lists and the target text views go through this reference.
        activityMyProfileGeneral=(ActivityMyProfileGeneral)getActivity();
        System.out.println("activityMyProfileGeneral.optionName = " + activityMyProfileGeneral.optionName);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased here and again inside filter, which is harmless; an empty box
                // restores the full list.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });


        // Only the three option strings are handled; any other value leaves customAdapter null,
        // and the first search keystroke would then throw in afterTextChanged.
        switch (activityMyProfileGeneral.optionName) {
            case "caste":
                edt_search.setHint("Caste");
                modelArrayListCaste.clear();
                // addAll copies references, so the Example objects here are the same instances
                // held by the activity, and setIsSelected on either side is seen by both.
                modelArrayListCaste.addAll(activityMyProfileGeneral.arrayListCaste);
                System.out.println("Slider activityMyProfileGeneral.arrayListCaste.size = " + activityMyProfileGeneral.arrayListCaste.size());
                System.out.println("Slider modelArrayListCaste.size = " + modelArrayListCaste.size());
                customAdapter = new CustomAdapter(getActivity(), modelArrayListCaste);
                listview.setAdapter(customAdapter);
                // The stored position is an index into the full activity list, which matches this
                // freshly copied, still unfiltered list.
                listview.setSelection(activityMyProfileGeneral.selectedPositionCaste);
                break;
            case "community":
                edt_search.setHint("Community");
                modelArrayListCommunity.clear();
                modelArrayListCommunity.addAll(activityMyProfileGeneral.arrayListCommunity);
                System.out.println("Slider activityMyProfileGeneral.arrayListCommunity.size = " + activityMyProfileGeneral.arrayListCommunity.size());
                System.out.println("Slider modelArrayListCommunity.size = " + modelArrayListCommunity.size());
                customAdapter = new CustomAdapter(getActivity(), modelArrayListCommunity);
                listview.setAdapter(customAdapter);
                listview.setSelection(activityMyProfileGeneral.selectedPositionCommunity);
                break;
            case "religion":
                edt_search.setHint("Religion");
                modelArrayListReligiton.clear();
                modelArrayListReligiton.addAll(activityMyProfileGeneral.arrayListReligion);
                System.out.println("Slider activityMyProfileGeneral.arrayListReligion.size = " + activityMyProfileGeneral.arrayListReligion.size());
                System.out.println("Slider modelArrayListReligiton.size = " + modelArrayListReligiton.size());
                customAdapter = new CustomAdapter(getActivity(), modelArrayListReligiton);
                listview.setAdapter(customAdapter);
                listview.setSelection(activityMyProfileGeneral.selectedPositionReligion);
                break;

        }

        ivsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("name =  " + activityMyProfileGeneral.optionName);

                // Reset so a second click does not append to the previous result.
                res="";
                // i indexes the shared adapter list, which is the same object as the per-option
                // list used inside the switch, so both refer to the same filtered row.
                for (int i = 0; i < modelArrayList_adapter.size(); i++) {
                    if (modelArrayList_adapter.get(i).getIsSelected()) {
                        switch (activityMyProfileGeneral.optionName) {
                            case "caste":
                                res = res  + " " + modelArrayListCaste.get(i).getExample_name();
                                break;
                            case "community":
                                res = res  + " " + modelArrayListCommunity.get(i).getExample_name();
                                break;
                            case "religion":
                                res = res +  " " + modelArrayListReligiton.get(i).getExample_name();
                                break;

                        }
                    }

                }

                switch (activityMyProfileGeneral.optionName) {
                    case "caste":
                        activityMyProfileGeneral.txtView_SelectCaste.setText(res.trim());
                        break;
                    case "community":
                        activityMyProfileGeneral.txtView_SelectCommunity.setText(res.trim());
                        break;
                    case "religion":
                        activityMyProfileGeneral.txtView_SelectReligion.setText(res.trim());
                        break;

                }
                // The keyboard is hidden before the pane closes so it does not stay up over the
                // activity.
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ActivityMyProfileGeneral.slidinglayout.closePane();
            }
        });

        // Each case is empty, so cancelling only hides the keyboard and closes the pane and
        // changes no selection.
        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (activityMyProfileGeneral.optionName) {
                    case "caste":

                        break;
                    case "community":

                        break;
                    case "religion":

                        break;

                }
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ActivityMyProfileGeneral.slidinglayout.closePane();
            }
        });
        return view;
    }

    /**
     * Binds rows to the fragment's shared list; the constructor must run before filter or getView,
     * since it sets modelArrayList_adapter and fills the unfiltered copy.
     */
    private class CustomAdapter extends BaseAdapter {

        private Context context;
        /**
         * Holds every entry as it was when the adapter was built; filter reads from it and never
         * changes it, so clearing the search can always bring back every row.
         */
        private ArrayList<Example> arraylist = new ArrayList<Example>();

        public CustomAdapter(Context context, ArrayList<Example> modelArrayList_adapter) {
            this.context = context;
            // Stores the caller's list itself, not a copy, so the adapter's changes land in the
            // fragment's per-option list.
            FragmentMyProfileGeneralSliderList.this.modelArrayList_adapter = modelArrayList_adapter;
            arraylist.addAll(modelArrayList_adapter);

        }

        public int getCount() {
            // Counts the shared list, which shrinks and grows as filter runs.
            return FragmentMyProfileGeneralSliderList.this.modelArrayList_adapter.size();
        }

        public Object getItem(int position) {
            return modelArrayList_adapter.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public int getItemViewType(int position) {
            return position;
        }

        private class ViewHolder {
            private TextView tvAnimal;
            protected CheckBox checkBox;
            LinearLayout ll_parent;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: child views are looked up once per inflated row and
            // cached in the tag, so recycled rows skip findViewById.
            ViewHolder holder = null;
            System.out.println("ssize= " + modelArrayList_adapter.size());
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.example_item, null,
                        true);

                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.cb);
                holder.tvAnimal = (TextView) convertView
                        .findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Name and check state come from the current filtered list, so a recycled view is
            // fully rebound on every call.
            holder.tvAnimal.setText(modelArrayList_adapter.get(position).getExample_name());
            holder.checkBox.setChecked(modelArrayList_adapter.get(position).getIsSelected());
            System.out.println("modelArrayList_adapter.get(position).getIsSelected() = " + modelArrayList_adapter.get(position).getIsSelected());
            holder.checkBox.setText("");
            holder.checkBox.setTag(R.integer.btnpluspos, convertView);
            // The row's current position is stored on the checkbox and read back in the click
            // handler, so a recycled view reports the row it now shows rather than the one it
            // first showed.
            holder.checkBox.setTag(position);

            final ViewHolder finalHolder = holder;
            // A fresh listener is attached on each bind and captures this row's holder.
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    View tempview = (View) finalHolder.checkBox.getTag(R.integer.btnplusview);

                    Integer pos = (Integer) finalHolder.checkBox.getTag();

                    System.out.println("in else");
                    // Single selection: mark the tapped item and clear all others
                    Example Object = modelArrayList_adapter.get(pos);
                    Object.setIsSelected(true);
                    finalHolder.checkBox.setChecked(true);
                    for (int i = 0; i < modelArrayList_adapter.size(); i++) {
                        if (i != pos) {
                            Example Object1 = modelArrayList_adapter.get(i);
                            Object1.setIsSelected(false);
                            modelArrayList_adapter.set(i, Object1);
                        }
                    }

                    // Redraws the checkboxes so only the tapped row shows as checked.
                    notifyDataSetChanged();

                    switch (activityMyProfileGeneral.optionName) {
                        case "caste":
                            System.out.println("adapter array list size = " + modelArrayList_adapter.size());
                            System.out.println("activity cast array list size = " + activityMyProfileGeneral.arrayListCaste.size());
                            System.out.println("activity cast fragment dummy array list size = " + modelArrayListCaste.size());

                            // pos is an index into the filtered list, so the per-option list (the
                            // same object) gives the tapped item; selectedPositionCaste is set to
                            // pos first and corrected below.
                            activityMyProfileGeneral.txtView_SelectCaste.setText(modelArrayListCaste.get(pos).getExample_name());
                            activityMyProfileGeneral.caste_Id = modelArrayListCaste.get(pos).getExample_id();
                            activityMyProfileGeneral.selectedPositionCaste = pos;

                            // An id of "-1" shows the activity's manual caste entry field; any
                            // other id hides it again.
                            if (modelArrayListCaste.get(pos).getExample_id().equals("-1")) {
                                activityMyProfileGeneral.linearLayout_EnterCast.setVisibility(View.VISIBLE);
                                activityMyProfileGeneral.edtTxt_EnterCaste.setVisibility(View.VISIBLE);
                            } else {
                                activityMyProfileGeneral.linearLayout_EnterCast.setVisibility(View.GONE);
                                activityMyProfileGeneral.edtTxt_EnterCaste.setVisibility(View.GONE);
                            }

                            // contains and indexOf look the tapped item up in the activity's full
                            // list; for example, after filtering "in" over Hindu, Sikh, Jain, pos
                            // 1 is Jain, indexOf returns 2, and 2 becomes the stored position used
                            // by setSelection next time.
                            if (activityMyProfileGeneral.arrayListCaste.contains(modelArrayListCaste.get(pos))) {

                                int position = activityMyProfileGeneral.arrayListCaste.indexOf(modelArrayListCaste.get(pos));
                                Example Object1 = modelArrayListCaste.get(pos);
                                // Writing the item back at its own index keeps the list unchanged
                                // when the element is the same instance.
                                activityMyProfileGeneral.arrayListCaste.set(position, Object1);

                                activityMyProfileGeneral.selectedPositionCaste = position;

                                // Clears the flag on every other entry in the full list, including
                                // those the filter had hidden, so only one caste stays marked.
                                for (int i = 0; i < activityMyProfileGeneral.arrayListCaste.size(); i++) {
                                    if (i != position) {
                                        Example Object2 = activityMyProfileGeneral.arrayListCaste.get(i);
                                        Object2.setIsSelected(false);
                                        activityMyProfileGeneral.arrayListCaste.set(i, Object2);
                                    }
                                }

                            }
                            break;
                        case "community":
                            activityMyProfileGeneral.txtView_SelectCommunity.setText(modelArrayListCommunity.get(pos).getExample_name());
                            activityMyProfileGeneral.community_Id = modelArrayListCommunity.get(pos).getExample_id();
                            activityMyProfileGeneral.selectedPositionCommunity = pos;
                            // Same remap as for caste: the filtered index is replaced by the
                            // item's index in the activity's full community list, and every other
                            // entry there is unmarked.
                            if (activityMyProfileGeneral.arrayListCommunity.contains(modelArrayListCommunity.get(pos))) {
                                int position = activityMyProfileGeneral.arrayListCommunity.indexOf(modelArrayListCommunity.get(pos));
                                Example Object1 = modelArrayListCommunity.get(pos);
                                activityMyProfileGeneral.arrayListCommunity.set(position, Object1);

                                activityMyProfileGeneral.selectedPositionCommunity = position;

                                for (int i = 0; i < activityMyProfileGeneral.arrayListCommunity.size(); i++) {
                                    if (i != position) {
                                        Example Object2 = activityMyProfileGeneral.arrayListCommunity.get(i);
                                        Object2.setIsSelected(false);
                                        activityMyProfileGeneral.arrayListCommunity.set(i, Object2);
                                    }
                                }
                            }
                            break;
                        case "religion":
                            activityMyProfileGeneral.txtView_SelectReligion.setText(modelArrayListReligiton.get(pos).getExample_name());
                            activityMyProfileGeneral.religion_Id = modelArrayListReligiton.get(pos).getExample_id();
                            activityMyProfileGeneral.selectedPositionReligion = pos;

                            // Same remap for religion: the filtered position is swapped for the
                            // full-list index before the other entries are unmarked.
                            if (activityMyProfileGeneral.arrayListReligion.contains(modelArrayListReligiton.get(pos))) {
                                int position = activityMyProfileGeneral.arrayListReligion.indexOf(modelArrayListReligiton.get(pos));
                                Example Object1 = modelArrayListReligiton.get(pos);
                                activityMyProfileGeneral.arrayListReligion.set(position, Object1);
                                activityMyProfileGeneral.selectedPositionReligion = position;
                                for (int i = 0; i < activityMyProfileGeneral.arrayListReligion.size(); i++) {
                                    if (i != position) {
                                        Example Object2 = activityMyProfileGeneral.arrayListReligion.get(i);
                                        Object2.setIsSelected(false);
                                        activityMyProfileGeneral.arrayListReligion.set(i, Object2);
                                    }
                                }

                            }

                            break;

                    }
                    // Selecting a row also ends the picker: the keyboard is hidden and the shared
                    // sliding pane is closed, so no save click is needed.
                    InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ActivityMyProfileGeneral.slidinglayout.closePane();
                }
            });

            return convertView;
        }


        /**
         * Rebuilds the shared list in place from the unfiltered copy, by case-insensitive
         * substring match on the name, keeping the original order.
         */
        private void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            modelArrayList_adapter.clear();
            // An empty query brings back every entry, which also undoes any earlier filter.
            if (charText.length() == 0) {
                modelArrayList_adapter.addAll(arraylist);
            } else {
                for (Example wp : arraylist) {
                    // Both sides are lowercased with the default locale, so "HIN" and "hin" match
                    // "Hindu" alike.
                    if (wp.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        modelArrayList_adapter.add(wp);
                    }
                }
            }
            // The list view rereads getCount and rebinds rows, so positions shown after this are
            // filtered indexes.
            notifyDataSetChanged();
        }


    }
}
