/*
 * Shows a searchable single-choice list and writes the tapped item back into the hosting
 * ActivityMyProfileGeneral. onCreateView reads an option name, a start position and a serialized
 * list of Example items from the arguments, copies the list into arr_usedInAdapter and gives it to
 * CustomAdapter, which keeps its own full copy for filtering. Each edit in the search field calls
 * CustomAdapter.filter, which rebuilds arr_usedInAdapter from that copy. A tap uses the option
 * string to choose which activity fields get the name, id and index, then hides the keyboard.
 * Arguments must be set before the view is created.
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
import com.calrovex.tumchaaamchajamla.activity.ActivityMyProfileGeneral;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentMyProfileGeneralSliderListNew extends Fragment {

    View view;
    ListView listview;
    FontEditText edt_search;
    private CustomAdapter customAdapter;
    String res="";
    ImageView ivcancel;
    ActivityMyProfileGeneral activityMyProfileGeneral;

    /**
     * Index in the full, unfiltered list of the item to highlight and scroll to; getView compares
     * it with positions in the adapter's full copy, not with filtered positions.
     */
    int selectionposition=0;
    /**
     * List the ListView currently shows; filter clears and refills it in place, so click positions
     * index into the filtered entries.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
    /**
     * Unfiltered list taken from the arguments, copied into the shown list below.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<>();

    /**
     * Picks in the click listener which activity fields are updated; a value other than
     * "religion", "community" or "caste" updates nothing, and a null value makes the switch throw
     * a NullPointerException.
     */
    String option = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_education_listobjects,container,false);
        activityMyProfileGeneral = new ActivityMyProfileGeneral();

        // Requires a non-null argument bundle carrying "optionname", "position" and "arraylist";
        // without a bundle this line throws.
        option = getArguments().getString("optionname");
        selectionposition = getArguments().getInt("position");
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");

        ivcancel=view.findViewById(R.id.ivcancel);
        listview=view.findViewById(R.id.listview);
        edt_search=view.findViewById(R.id.edt_search);


        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                // customAdapter is only assigned further down, so this relies on the watcher
                // running on user edits after onCreateView has finished.
                customAdapter.filter(text);
            }
        });

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityMyProfileGeneral)getActivity()).hideKeyBoard();
                activityMyProfileGeneral.slidinglayout.closePane();
            }
        });

        // The list field outlives the view, so clearing it keeps a re-created view from showing
        // every item twice.
        if(arr_usedInAdapter != null){
            arr_usedInAdapter.clear();
        }

        arr_usedInAdapter.addAll(arr_setToAdapter);
        // The constructor rebinds the field to this same list, so filter, getView and the click
        // handler all share one list.
        customAdapter=new CustomAdapter(getActivity(),arr_usedInAdapter);


        listview.setAdapter(customAdapter);
        // No filter is active yet, so the full-list index matches the row position here.
        listview.setSelection(selectionposition);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (option) {
                    case "religion" :
                        ((ActivityMyProfileGeneral)getActivity()).txtView_SelectReligion.setText(arr_usedInAdapter.get(position).getExample_name());
                        ((ActivityMyProfileGeneral)getActivity()).religion_Id = arr_usedInAdapter.get(position).getExample_id();
                        // getItem returns the same element as arr_usedInAdapter.get(position);
                        // ArrayList.indexOf then finds it in the activity's full list by equals,
                        // or gives -1. Example: after filtering, the item in row 0 may be at index
                        // 7 in arrayListReligion, so 7 is stored, not 0.
                        Example object_SidemenuPojo = (Example) customAdapter.getItem(position);
                        ((ActivityMyProfileGeneral)getActivity()).selectedPositionReligion = ((ActivityMyProfileGeneral)getActivity()).arrayListReligion.indexOf(object_SidemenuPojo);
                        break;

                    case "community" :
                        ((ActivityMyProfileGeneral)getActivity()).txtView_SelectCommunity.setText(arr_usedInAdapter.get(position).getExample_name());
                        ((ActivityMyProfileGeneral)getActivity()).community_Id = arr_usedInAdapter.get(position).getExample_id();
                        Example sidemenuPojo = (Example) customAdapter.getItem(position);
                        ((ActivityMyProfileGeneral)getActivity()).selectedPositionCommunity = ((ActivityMyProfileGeneral)getActivity()).arrayListCommunity.indexOf(sidemenuPojo);
                        break;

                    case "caste" :
                        ((ActivityMyProfileGeneral)getActivity()).txtView_SelectCaste.setText(arr_usedInAdapter.get(position).getExample_name());
                        ((ActivityMyProfileGeneral)getActivity()).caste_Id = arr_usedInAdapter.get( position).getExample_id();

                        Example objt_SidemenuPojo = (Example) customAdapter.getItem(position);
                        ((ActivityMyProfileGeneral)getActivity()).selectedPositionCaste = ((ActivityMyProfileGeneral)getActivity()).arrayListCaste.indexOf(objt_SidemenuPojo);

                        // An id of "-1" shows the free-text caste row and field; any other id
                        // hides both. A null id would throw here.
                        if(objt_SidemenuPojo.getExample_id().equals("-1")) {
                            ((ActivityMyProfileGeneral)getActivity()).linearLayout_EnterCast.setVisibility(View.VISIBLE);
                            ((ActivityMyProfileGeneral) getActivity()).edtTxt_EnterCaste.setVisibility(View.VISIBLE);
                        }
                        else {
                            ((ActivityMyProfileGeneral)getActivity()).linearLayout_EnterCast.setVisibility(View.GONE);
                            ((ActivityMyProfileGeneral)getActivity()).edtTxt_EnterCaste.setVisibility(View.GONE);
                        }
                        break;
                }
                ((InputMethodManager)(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                activityMyProfileGeneral.slidinglayout.closePane();
            }
        });




        return view;
    }


    /**
     * Adapter over the fragment's shown list, with arraylist as a snapshot of every item taken at
     * construction for filtering and highlight lookup.
     */
    public class CustomAdapter extends BaseAdapter {

        private Context context;

        private  ArrayList<Example> arraylist=new ArrayList<>();

        public CustomAdapter(Context context,  ArrayList<Example> arr_usedInAdapter) {
            this.context=context;
            FragmentMyProfileGeneralSliderListNew.this.arr_usedInAdapter = arr_usedInAdapter;
            // The snapshot is a separate list, so clearing the shown list in filter leaves it
            // intact.
            arraylist.addAll(arr_usedInAdapter);
            res="";
        }

        @Override
        public int getCount() {
            // Counts the filtered list, so the row count shrinks as the search narrows.
            return arr_usedInAdapter.size();
        }



        @Override
        public Object getItem(int position) {
            return arr_usedInAdapter.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0; the click listener uses only the position.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        private class ViewHolder{

            private FontTextView tvAnimal;

            private LinearLayout ll_parent;

        }

        /**
         * Reuses a recycled row through the ViewHolder stored in its tag, so findViewById runs
         * only when a row is first inflated.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            ViewHolder holder=null;

            System.out.println("ssize= "+arr_usedInAdapter.size());

            if(view == null) {
                holder= new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.example_item_without_checkbox,null, true);
                holder.tvAnimal = (FontTextView) view.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);


                view.setTag(holder);
            }
            else
                holder = (ViewHolder) view.getTag();


            // Compares against the item's index in the full list, so after filtering the
            // highlight stays on the selected item.
            if(selectionposition == arraylist.indexOf(arr_usedInAdapter.get(position)))
            holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.light_gray));

            else
            holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));

            // Shows the name of the filtered entry at this row.
            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());




            return view;
        }
        /**
         * Case-insensitive substring search in the default locale, keeping the snapshot's order.
         * Example: "hi" keeps "Hindu" and "Sikhism" but drops "Jain"; empty text restores every
         * item. A null name would throw.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing first replaces the results instead of adding to the previous ones.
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
            // Makes the ListView ask again for getCount and getView, so the new rows appear.
            notifyDataSetChanged();
        }


    }
}
