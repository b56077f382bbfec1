/*
 * Shows a searchable multi-choice list in the sliding pane of ActivitySuitableMatch and writes the
 * joined names of the chosen items into the activity field named by the option. onCreateView reads
 * the option name, the item list and a list of selected ids from the arguments, then setdata
 * copies the items into arr_usedInAdapter and builds CustomAdapter over it. The adapter adds items
 * already flagged as selected to the id and name lists, and each row click toggles one item's flag
 * and both lists together. The search box filters the shared list in place through
 * CustomAdapter.filter.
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

public class Fragment_suitablematch_multiselection extends Fragment
{
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<>();
     public ArrayList<Example> arr_setToAdapter = new ArrayList<>();
    ListView listview;
    TextInputLayout simpleTextInputLayout;
    /**
     * Ids of chosen items; replaced by the "selection" argument in onCreateView, so ids passed in
     * remain in it even if their items aren't flagged.
     */
    public ArrayList<String> arr_selectedpositions = new ArrayList<>();
    /**
     * Names of chosen items; it starts empty, is filled only from flagged items and clicks, and
     * its order is the order the names are joined in.
     */
    public ArrayList<String> arr_selectednames = new ArrayList<>();
    FontEditText edt_search;
    ImageView ivcancel,ivsave;
    private CustomAdapter customAdapter;
    String res="";
    FontCheckBoxView cb;
    View view;
    String optionname="";
    public Fragment_suitablematch_multiselection()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_home,container,false);

        ivsave=(ImageView)view.findViewById(R.id.ivsave);
        ivcancel=(ImageView)view.findViewById(R.id.ivcancel);
        listview = (ListView)view.findViewById(R.id.listview);
        edt_search=(FontEditText)view.findViewById(R.id.edt_search);
        cb=(FontCheckBoxView)view.findViewById(R.id.cb);
        // The checkbox in this layout is hidden.
        cb.setVisibility(View.GONE);

        optionname = getArguments().getString("optionname");
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");
        // Must be read before setdata runs, because the adapter constructor adds to this list.
        arr_selectedpositions = (ArrayList<String>) getArguments().getSerializable("selection");

        simpleTextInputLayout = (TextInputLayout) view.findViewById(R.id.simpleTextInputLayout);
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });


        // Runs after the arguments are read, since it copies arr_setToAdapter; the search watcher
        // only reaches customAdapter once text changes, by which time setdata has built it.
        setdata();


        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ((ActivitySuitableMatch)getActivity()).pane.closePane();
            }
        });

        return view;
    }
     /**
      * Clears and refills arr_usedInAdapter from the full list, then builds a fresh adapter whose
      * snapshot is that list.
      */
     void setdata(){
         if(arr_usedInAdapter!=null)
         arr_usedInAdapter.clear();

         arr_usedInAdapter.addAll(arr_setToAdapter);

         customAdapter = new CustomAdapter(getActivity(), arr_usedInAdapter);


         listview.setAdapter(customAdapter);
     }

    public class CustomAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Example> arraylist = new ArrayList<Example>();

        public CustomAdapter(Context context, ArrayList<Example> arr_setToAdapter)
        {
            this.context=context;
            // Rebinds the fragment's shared list to the one passed in, which setdata passes as
            // arr_usedInAdapter itself.
            arr_usedInAdapter=arr_setToAdapter;
            this.arraylist.addAll(arr_setToAdapter);
            // Items that start out selected join the selection lists here; after that a click
            // keeps the lists and the items in step.
            for (Example example : arraylist) {
                // The contains checks keep both lists free of duplicates, so an id already passed
                // in through the arguments is not added twice.
                if (example.getIsSelected()) {
                    if (!arr_selectedpositions.contains(example.getExample_id())) {
                        arr_selectedpositions.add(example.getExample_id());
                    }
                    if (!arr_selectednames.contains(example.getExample_name())) {
                        arr_selectednames.add(example.getExample_name());
                    }
                }
            }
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
        public View getView(int position, View convertView, final ViewGroup parent)
        {
            System.out.println("ssize= "+arr_usedInAdapter.size());
            final ViewHolder holder;
            if (convertView == null){
                holder = new ViewHolder();
                LayoutInflater inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                convertView = inflate.inflate(R.layout.example_item, null, true);
                holder.checkBox = (FontCheckBoxView) convertView.findViewById(R.id.cb);
                holder.tvAnimal =  convertView.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


                   holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());
                   holder.checkBox.setChecked(arr_usedInAdapter.get(position).getIsSelected());
                   holder.checkBox.setText("");
                   holder.checkBox.setTag(R.integer.btnpluspos, convertView);
                   // The untagged tag holds the row position in the filtered list; the click
                   // handler reads it back, and since it is reset on every bind a recycled row
                   // points at the item it shows.
                   holder.checkBox.setTag(Integer.valueOf(position));
            // The name view's tag mirrors the item's flag as "true" or "false"; the click handler
            // tests this string rather than the checkbox.
            holder.tvAnimal.setTag(""+arr_usedInAdapter.get(position).getIsSelected());

            // A new listener is set on every bind, so it captures the current holder. Toggling
            // updates the checkbox, both lists, the item's flag and the tag together, so the next
            // click sees the new state. Example: clicking an unselected item with id "7" and name
            // "Graduate" adds both and flags it, and a second click removes both again.
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View tempview = (View) holder.checkBox.getTag(R.integer.btnplusview);
                    Integer pos = (Integer) holder.checkBox.getTag();
                    System.out.println("tagss= "+holder.tvAnimal.getTag());
                    if(holder.tvAnimal.getTag().equals("true")) {
                        holder.checkBox.setChecked(false);
                        if (arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id()))
                            arr_selectedpositions.remove(arr_usedInAdapter.get(pos).getExample_id());
                        if (arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name()))
                            arr_selectednames.remove(arr_usedInAdapter.get(pos).getExample_name());

                        arr_usedInAdapter.get(pos).setIsSelected(false);
                        holder.tvAnimal.setTag("false");

                    }else{
                        holder.checkBox.setChecked(true);
                        if (!arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id()))
                            arr_selectedpositions.add(arr_usedInAdapter.get(pos).getExample_id());
                        if (!arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name()))
                            arr_selectednames.add(arr_usedInAdapter.get(pos).getExample_name());

                        arr_usedInAdapter.get(pos).setIsSelected(true);
                        holder.tvAnimal.setTag("true");
                    }

                    // Joins the names in click order with ", " and writes them into the activity
                    // field for the option; for example "Single" then "Divorced" gives "Single,
                    // Divorced". An option matching no case updates nothing, and res keeps its
                    // last value.
                    switch (optionname){
                        case "Physical Status":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            ((ActivitySuitableMatch)getActivity()).spinner_PhysicalStatus.setText(res.trim());
                            break;
                        case "Marital Status":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            ((ActivitySuitableMatch)getActivity()).spinner_MaritalStatus.setText(res.trim());
                            break;
                        case "Education":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            ((ActivitySuitableMatch)getActivity()).spinner_education.setText(res.trim());
                            break;
                    }
                    System.out.println("arr_selectednames= "+res);


                }
            });

            return convertView;
        }



        private class ViewHolder {
            private FontTextView tvAnimal;
            LinearLayout ll_parent;
            protected FontCheckBoxView checkBox;
        }



        // Filter Class
        public void filter(String charText) {
            // Empty text restores all items from the snapshot; otherwise items whose lowercased
            // name contains the text are kept in their original order. Selection flags live on the
            // item objects themselves, so they survive filtering.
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
            // Redraws from the rebuilt list; getView re-reads each item's flag, so checkboxes
            // match the selection after filtering.
            notifyDataSetChanged();
        }

    }
}
