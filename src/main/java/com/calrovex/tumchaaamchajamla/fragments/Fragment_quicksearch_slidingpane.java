/*
 * Shows a searchable single-choice list in the sliding pane of ActivityQuickSearch and writes the
 * picked item back to that activity. onCreateView reads the option name, a preselected position
 * and the item list from the arguments, copies the list into arr_usedInAdapter and hands it to
 * CustomAdapter, which keeps its own unfiltered copy. Each edit to the search box re-runs
 * CustomAdapter.filter, which rebuilds arr_usedInAdapter in place, so list positions refer to the
 * filtered list. A row click stores the item's name, id and index in the activity's full list
 * under fields chosen by the option name, then hides the keyboard and closes the pane.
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
import com.calrovex.tumchaaamchajamla.activity.ActivityQuickSearch;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class Fragment_quicksearch_slidingpane extends Fragment
{
    /**
     * Rows currently shown; filter clears and refills this same list object, so it shrinks and
     * grows with the search text.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
    /**
     * Full list from the arguments, kept unfiltered; getView looks rows up here to decide which
     * one is highlighted.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<>();
    ListView listview;
    FontEditText edt_search;
    ImageView ivcancel;
    private CustomAdapter customAdapter;
    View view;
    String res="",option="";
    /**
     * Index in the unfiltered list of the already chosen item; it drives the initial scroll and
     * the gray highlight.
     */
    int selectionposition=0;
    public Fragment_quicksearch_slidingpane()
    {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_education_listobjects,container,false);

        // The option name later picks the branch in the row click switch, and the position is the
        // preselected index.
        option = getArguments().getString("optionname");
        selectionposition=getArguments().getInt("position");

        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");
        ivcancel=(ImageView)view.findViewById(R.id.ivcancel);
        listview = (ListView)view.findViewById(R.id.listview);
        edt_search=(FontEditText)view.findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lowercased here and again in filter, so matching ignores case in the
                // default locale.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });



        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                ((ActivityQuickSearch)getActivity()).pane.closePane();

            }
        });

        // The copy must happen before the adapter is built, because the adapter constructor
        // snapshots this list as its unfiltered source.
        if(arr_usedInAdapter!=null)
            arr_usedInAdapter.clear();
        arr_usedInAdapter.addAll(arr_setToAdapter);


         customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);


        listview.setAdapter(customAdapter);

        // The index is into the unfiltered list, which matches the adapter's rows only while no
        // filter is applied, as is the case at creation.
        listview.setSelection(selectionposition);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {

                // position refers to the filtered list, so each branch looks up the item's index
                // in the activity's own full list with indexOf, which gives -1 when the item isn't
                // found there. For example, with A, B, C and the search "c", clicking row 0 yields
                // C and index 2. An option matching no case leaves every field unchanged but still
                // refreshes the text and closes the pane.
                switch (option){
                    case "Country":
                        ((ActivityQuickSearch)getActivity()).selected_Country=arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityQuickSearch)getActivity()).selected_country_id=arr_usedInAdapter.get(position).getExample_id();
                         Example selitem1 = (Example) customAdapter.getItem(position);
                         int pos_country = ((ActivityQuickSearch)getActivity()).arr_country.indexOf(selitem1);
                         ((ActivityQuickSearch)getActivity()).pos_country=pos_country;
                        break;

                    case "AgeFrom":
                        ((ActivityQuickSearch)getActivity()).selected_AgeFrom_text=arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityQuickSearch)getActivity()).str_AgeFromId=arr_usedInAdapter.get(position).getExample_id();
                        Example selitem2 = (Example) customAdapter.getItem(position);
                        int pos_agefrom = ((ActivityQuickSearch)getActivity()).arr_ageFrom.indexOf(selitem2);
                        ((ActivityQuickSearch)getActivity()).pos_ageFrom=pos_agefrom;
                        break;

                    case "AgeTo":
                        ((ActivityQuickSearch)getActivity()).selected_AgeTo_text=arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityQuickSearch)getActivity()).str_AgeToId=arr_usedInAdapter.get(position).getExample_id();
                        Example selitem3 = (Example) customAdapter.getItem(position);
                        int pos_ageto = ((ActivityQuickSearch)getActivity()).arr_ageTo.indexOf(selitem3);
                        ((ActivityQuickSearch)getActivity()).pos_ageTo=pos_ageto;
                        break;
                    case "Caste":
                        ((ActivityQuickSearch)getActivity()).selected_caste=arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityQuickSearch)getActivity()).selected_casteid=arr_usedInAdapter.get(position).getExample_id();
                        Example selitem4 = (Example) customAdapter.getItem(position);
                        int pos_caste = ((ActivityQuickSearch)getActivity()).arr_caste.indexOf(selitem4);
                        ((ActivityQuickSearch)getActivity()).pos_caste=pos_caste;
                        break;

                }
                ((ActivityQuickSearch)getActivity()).setSelectedText();
                // Runs after the selection fields are written and shown by setSelectedText, just
                // before the pane closes.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivityQuickSearch)getActivity()).pane.closePane();

            }
        });

        return view;
    }


    /**
     * Adapter over the fragment's arr_usedInAdapter; the constructor also keeps a private copy
     * that filter uses as the source of all matches.
     */
    public class CustomAdapter extends BaseAdapter
    {

        private Context context;
        private ArrayList<Example> arraylist = new ArrayList<Example>();

        public CustomAdapter(Context context, ArrayList<Example> arr_usedInAdapter)
        {
            this.context=context;
            // Points the outer field at the list passed in, which is the same object onCreateView
            // passes, so adapter and fragment share one list.
            Fragment_quicksearch_slidingpane.this.arr_usedInAdapter=arr_usedInAdapter;
            // Snapshot taken once; later filtering never changes it.
            this.arraylist.addAll(arr_usedInAdapter);
            res="";
        }

        @Override
        public int getCount() {
            return arr_usedInAdapter.size();
        }

        @Override
        public Object getItem(int i) {
            return arr_usedInAdapter.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            System.out.println("ssize= "+arr_usedInAdapter.size());
            final ViewHolder holder;
            if (convertView == null){
                holder = new ViewHolder();
                LayoutInflater inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                convertView = inflate.inflate(R.layout.example_item_without_checkbox, null, true);
                holder.tvAnimal =  convertView.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


                 // The highlight compares indexes in the unfiltered list, so it follows the
                 // preselected item through filtering: with A, B, C, selectionposition 2 and
                 // search "c", row 0 holds C, whose index in arr_setToAdapter is 2, so row 0 is
                 // gray. The else branch resets recycled rows to white.
                 if(selectionposition==arr_setToAdapter.indexOf(arr_usedInAdapter.get(position))){
                     holder.ll_parent.setBackgroundColor( ContextCompat.getColor(getActivity(), R.color.light_gray) );
                 }else{
                     holder.ll_parent.setBackgroundColor( ContextCompat.getColor(getActivity(), R.color.white) );
                 }

           holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());

            return convertView;
        }



        private class ViewHolder {
            private FontTextView tvAnimal;
            private LinearLayout ll_parent;
        }



        // Filter Class
        public void filter(String charText) {
            // Empty text restores every item; otherwise an item is kept when its lowercased name
            // contains the text anywhere, in the original order. Example: "an" keeps "Japan" and
            // "Canada".
            charText = charText.toLowerCase(Locale.getDefault());
            arr_usedInAdapter.clear();
            if (charText.length() == 0) {
                arr_usedInAdapter.addAll(arraylist);
            } else {
                for (Example name : arraylist) {
                    if (name.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arr_usedInAdapter.add(name);
                    }
                }
            }
            // Redraws the list from the rebuilt arr_usedInAdapter, which getCount and getItem
            // read.
            notifyDataSetChanged();
        }

    }// end of custom adapter class


}
