/*
 * Shows a searchable list of Example items with checkboxes inside a sliding pane of
 * ActivityMyInterests. onCreateView reads the "optionname" and "arraylist" arguments, copies the
 * list into arr_usedInAdapter and gives it to CustomAdapter. The adapter keeps an unfiltered
 * snapshot and filters the shown list in place as the search text changes. Tapping a row flips the
 * selection flag on the shown item and on the matching entry in arr_setToAdapter, then asks the
 * host activity to refresh. The cancel icon closes the sliding pane.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FragmentMyInterestsSliderListNew extends Fragment {

    View view;
    EditText edt_search;
    ListView listview;
    String res = "";
    CustomAdapter customAdapter;
    ImageView ivcancel,ivsave;

    /**
     * The list the adapter displays; the adapter holds it as modelArrayList_adapter, so filtering
     * clears and refills this same list.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<Example>();
    /**
     * The full list taken from the arguments; row taps also write the selection flag to its
     * entries.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<Example>();
    /**
     * Set in the CustomAdapter constructor to the list it is given, which is arr_usedInAdapter.
     */
    public ArrayList<Example> modelArrayList_adapter;
    CheckBox cb;
    ActivityMyInterests activityMyInterests;
    String option = "";


    public FragmentMyInterestsSliderListNew(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_home, container, false);

        activityMyInterests = new ActivityMyInterests();
        cb = (CheckBox) view.findViewById(R.id.cb);
        cb.setVisibility(View.GONE);




        // getArguments() is null unless arguments were set before the fragment was shown, so the
        // caller must supply both keys.
        option = getArguments().getString("optionname");

        // The cast expects the serialized value under "arraylist" to be an ArrayList of Example.
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");



        ivsave = (ImageView) view.findViewById(R.id.ivsave);
        ivcancel = (ImageView) view.findViewById(R.id.ivcancel);
        listview = (ListView) view.findViewById(R.id.listview);
        edt_search = (EditText) view.findViewById(R.id.edt_search);



        /* filter the list as the search text changes */
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Abstract Method of TextWatcher Interface.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Abstract Method of TextWatcher Interface.
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased here; filter lowercases again, which has no further effect.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                // customAdapter is assigned further down, before this view is returned, so it
                // exists by the time the user can type.
                customAdapter.filter(text);
            }
        });

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Goes through the static sliding layout held on the activity class, not through
               // this fragment's host instance.
               ActivityMyInterests.slidinglayout.closePane();

            }
        });


        // Cleared before refilling, so a view rebuilt from the same fragment does not add the
        // argument list a second time.
        if (null != arr_usedInAdapter) {
            arr_usedInAdapter.clear();
        }
        // Copies references, so both lists share the same Example objects and a flag changed
        // through one list shows in the other.
        arr_usedInAdapter.addAll(arr_setToAdapter);
        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        listview.setAdapter(customAdapter);
        return view;
    }


    private class CustomAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Example> arraylist = new ArrayList<Example>();
        LayoutInflater layoutInflater;


        public CustomAdapter(Context context,
                             ArrayList<Example> modelArrayList_adapterLocal) {

            this.context = context;
            modelArrayList_adapter = modelArrayList_adapterLocal;
            // Snapshot of the full list made at construction; filter always rebuilds the shown
            // list from it, so no item is lost by narrowing the search.
            arraylist.addAll(modelArrayList_adapter);
            layoutInflater = LayoutInflater.from(context);
        }

        private class ViewHolder {

            private TextView tvAnimal;
            LinearLayout ll_parent;
            protected CheckBox checkBox;
        }

        @Override
        public int getCount() {
            // Counts the possibly filtered list, so the row count changes as the search text
            // changes.
            return modelArrayList_adapter.size();
        }

        @Override
        public Object getItem(int position) {
            return modelArrayList_adapter.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder and a freshly inflated row are made on every call; convertView is not
            // used.
            final ViewHolder holder = new ViewHolder();

            View itemView = layoutInflater
                    .inflate(R.layout.example_item, parent, false);

            holder.checkBox = (CheckBox) itemView
                    .findViewById(R.id.cb);
            holder.tvAnimal = (TextView) itemView
                    .findViewById(R.id.animal);

            holder.ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);

            holder.tvAnimal.setText(modelArrayList_adapter.get(position)
                    .getExample_name());

            // The checkbox shows the item's stored flag, so a row keeps its state when it is
            // redrawn after a filter.
            holder.checkBox.setChecked(modelArrayList_adapter.get(position)
                    .getIsSelected());
            holder.checkBox.setText("");


            // The whole row is clickable, so taps on the name toggle selection as well as taps on
            // the box.
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position indexes the filtered list. indexOf finds the item in
                    // arr_setToAdapter because the shown list was copied from it and holds the
                    // same objects. After either branch, the host activity's
                    // setHobbiesInterestsMusicSportsCuisine is called.
                    if (modelArrayList_adapter.get(position).getIsSelected()) {
                        int i = arr_setToAdapter.indexOf(modelArrayList_adapter.get(position));
                        arr_setToAdapter.get(i).setIsSelected(false);
                        modelArrayList_adapter.get(position).setIsSelected(false);
                        holder.checkBox.setChecked(false);

                        System.out.println("Ani modelArrayList_adapter Unselected eg name = " + modelArrayList_adapter.get(position).getExample_name());
                        System.out.println("Ani modelArrayList_adapter IS_selected eg name = " + modelArrayList_adapter.get(position).getIsSelected());

                        System.out.println("Ani arr_setToAdapter Unselected eg name = " + arr_setToAdapter.get(i).getExample_name());
                        System.out.println("Ani arr_setToAdapter IS_selected eg name = " + arr_setToAdapter.get(i).getIsSelected());
                    } else {
                        modelArrayList_adapter.get(position).setIsSelected(true);
                        int i = arr_setToAdapter.indexOf(modelArrayList_adapter.get(position));
                        arr_setToAdapter.get(i).setIsSelected(true);

                        System.out.println("Ani modelArrayList_adapter selected eg name = " + modelArrayList_adapter.get(position).getExample_name());
                        System.out.println("Ani modelArrayList_adapter IS_selected eg name = " + modelArrayList_adapter.get(position).getIsSelected());

                        System.out.println("Ani arr_setToAdapter selected eg name = " + arr_setToAdapter.get(i).getExample_name());
                        System.out.println("Ani arr_setToAdapter IS_selected eg name = " + arr_setToAdapter.get(i).getIsSelected());

                        holder.checkBox.setChecked(true);
                    }
                    ((ActivityMyInterests ) getActivity()).setHobbiesInterestsMusicSportsCuisine();
                }
            });


            return itemView;
        }


        // Filters the shown items by name
        private void filter(String charText) {
            // An empty query restores every item. For example, with [Rock, Jazz, Pop], "O" becomes
            // "o" and keeps Rock and Pop, and clearing the box brings back all three.
            charText = charText.toLowerCase(Locale.getDefault());
            modelArrayList_adapter.clear();
            if (charText.length() == 0) {
                modelArrayList_adapter.addAll(arraylist);
            } else {
                for (Example wp : arraylist) {
                    // Matching is a case-insensitive substring test, not a prefix test.
                    if (wp.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        modelArrayList_adapter.add(wp);
                    }
                }
            }
            // Tells the ListView to redraw using the new size from getCount.
            notifyDataSetChanged();
        }
    }
}
