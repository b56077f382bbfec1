/*
 * Shows a searchable list of options inside a sliding pane and writes the tapped choice back into
 * the hosting ActivityEducationCareer. onCreateView reads the option kind, the preselected index
 * and the full list from the fragment arguments, then binds them to CustomAdapter. Typing in the
 * search box makes the adapter rebuild its visible list in place, and the fragment's click handler
 * reads from that same list. A tap stores the name, id and original-list index in activity fields
 * chosen by the option kind, calls setSelectedText, hides the keyboard and closes the pane.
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
import com.calrovex.tumchaaamchajamla.activity.ActivityEducationCareer;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class Fragment_education_listobjects extends Fragment {

    View view;
    FontEditText edt_search;

    /**
     * Created in onCreateView before the view is returned, so it already exists when the search
     * listener first calls filter on it.
     */
    private CustomAdapter customAdapter;
    ListView listview;
    String res = "";
    ImageView ivcancel;
    /**
     * Index of the current selection in the full, unfiltered list; it drives both the initial
     * scroll and the gray row highlight.
     */
    int selectionposition = 0;
    /**
     * Shared with the adapter: the adapter aliases this same list and filters it in place, so it
     * always holds the rows currently shown.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<Example>();
    public ArrayList<Example> arr_setToAdapter = new ArrayList<Example>();
    Example clickedObject;
    ActivityEducationCareer activityEducationCareer;
    /**
     * Picks which group of activity fields a tap writes to: "Currency", "Range", "JobStatus" or
     * "Edu".
     */
    String option = "";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_education_listobjects, container, false);
        activityEducationCareer = new ActivityEducationCareer();

        // The arguments must hold "optionname", "position" and "arraylist" before the view is
        // created; getArguments() is dereferenced without a check.
        option = getArguments().getString("optionname");
        selectionposition = getArguments().getInt("position");
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");

        ivcancel = (ImageView) view.findViewById(R.id.ivcancel);
        listview = (ListView) view.findViewById(R.id.listview);
        edt_search = (FontEditText) view.findViewById(R.id.edt_search);

        //========= SEARCH ====================================================
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final text matters, so the other two TextWatcher callbacks are left
                // empty.
                String str_text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(str_text);
            }
        });
        //========= SEARCH ====================================================



        //========= CLOSE SLIDING PANEL ====================================================
        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ivcancel.getWindowToken(), 0);
                // pane is reached statically on the activity class rather than through
                // getActivity().
                ActivityEducationCareer.pane.closePane();

            }
        });
        //========= CLOSE SLIDING PANEL ====================================================



        //=================== ADAPTER =======================================================
        if(arr_usedInAdapter != null)
            arr_usedInAdapter.clear();
        // ArrayList.addAll throws a NullPointerException if the "arraylist" argument was missing,
        // because arr_setToAdapter would then be null.
        arr_usedInAdapter.addAll(arr_setToAdapter);
        customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);
        // Bind data to the ListView
        listview.setAdapter(customAdapter);
        // This only scrolls the list to the preselected row; the gray highlight is applied
        // separately in getView.
        listview.setSelection(selectionposition);
        //=================== ADAPTER =======================================================



        //========= CLICK LISTENER OF LISTVIEW ===========================================
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes the filtered list, so reading arr_usedInAdapter here gives the item
            // on the tapped row even after a search.
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // For an option value not listed below, no fields are written, but setSelectedText
                // still runs and the pane still closes.
                switch (option) {
                    case "Currency":
                        ((ActivityEducationCareer) getActivity()).selected_currency_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityEducationCareer) getActivity()).str_currencyid = arr_usedInAdapter.get(position).getExample_id();

                        clickedObject = (Example) customAdapter.getItem(position);
                        ((ActivityEducationCareer) getActivity()).currency_position = ((ActivityEducationCareer) getActivity()).arr_incomecurrency_dummy.indexOf(clickedObject);
                        break;
                    case "Range":
                        ((ActivityEducationCareer) getActivity()).selected_income_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityEducationCareer) getActivity()).str_incomeid = arr_usedInAdapter.get(position).getExample_id();

                        clickedObject = (Example) customAdapter.getItem(position);
                        ((ActivityEducationCareer) getActivity()).income_position = ((ActivityEducationCareer) getActivity()).arr_income_dummy.indexOf(clickedObject);
                        break;
                    case "JobStatus":
                        ((ActivityEducationCareer) getActivity()).selected_jobstatus_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityEducationCareer) getActivity()).str_jobstatusid = arr_usedInAdapter.get(position).getExample_id();

                        clickedObject = (Example) customAdapter.getItem(position);
                        ((ActivityEducationCareer) getActivity()).jobstatus_position = ((ActivityEducationCareer) getActivity()).arr_jobstatus_dummy.indexOf(clickedObject);
                        break;
                    case "Edu":
                        ((ActivityEducationCareer) getActivity()).selected_edu_text = arr_usedInAdapter.get(position).getExample_name();
                        ((ActivityEducationCareer) getActivity()).str_Educationid = arr_usedInAdapter.get(position).getExample_id();

                        clickedObject = (Example) customAdapter.getItem(position);
                        ((ActivityEducationCareer) getActivity()).edu_position = ((ActivityEducationCareer) getActivity()).arr_education_dummy.indexOf(clickedObject);
                        break;
                }
                ((ActivityEducationCareer) getActivity()).setSelectedText();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ActivityEducationCareer.pane.closePane();
            }
        });
        //=========== CLICK LISTENER OF LISTVIEW ==============================================

        return view;
    }

    /**
     * Keeps two lists: arraylist is a fixed copy of every item for filtering and highlight
     * lookups, and arr_usedInAdapter is the visible subset that getCount, getItem and getView
     * read.
     */
    public class CustomAdapter extends BaseAdapter {
        // Declare Variables
        private Context context;
        private ArrayList<Example> arraylist = new ArrayList<Example>();

        private class ViewHolder {
            private FontTextView tvAnimal;
            private LinearLayout ll_parent;
        }

        public CustomAdapter(Context context, ArrayList<Example> animalNamesArray) {
            this.context = context;
            // Rebinds the fragment field to the list passed in (here the same object), so later
            // in-place filtering is seen by the click handler.
            arr_usedInAdapter = animalNamesArray;
            // This copy is taken once and never changes afterwards; filter always rebuilds from
            // it.
            arraylist.addAll(animalNamesArray);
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
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println("ssize= " + arr_usedInAdapter.size());
            final ViewHolder holder;
            // A new row view and holder are built only when no recycled view is offered; otherwise
            // the holder cached in the tag is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.example_item_without_checkbox, null,true);
                holder = new ViewHolder();
                // Locate the views in the item layout
                holder.tvAnimal = (FontTextView) convertView.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Highlight the selected row and set the name text
            if (selectionposition == arraylist.indexOf(arr_usedInAdapter.get(position))) {
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.light_gray));
            }else{
                // Both branches set the color, so a recycled gray view is reset to white when it
                // shows a different item.
                holder.ll_parent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
            }
            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());

            return convertView;

        }

        // Filter by name
        public void filter(String charText) {
            // The caller already lowercases the text; lowercasing again here means other callers
            // get the same case-insensitive match.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the shared list in place rather than replacing it, so the fragment's
            // reference stays valid.
            arr_usedInAdapter.clear();
            if (charText.length() == 0) {
                // Empty text restores every item from the snapshot in its original order.
                arr_usedInAdapter.addAll(arraylist);
            } else {
                for (Example wp : arraylist) {
                    // Substring match: "ma" keeps "Mathematics" and "Diploma" but drops "Arts".
                    if (wp.getExample_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arr_usedInAdapter.add(wp);
                    }
                }
            }
            // Makes the ListView re-read getCount and getView against the rebuilt list.
            notifyDataSetChanged();
        }

    }


}
