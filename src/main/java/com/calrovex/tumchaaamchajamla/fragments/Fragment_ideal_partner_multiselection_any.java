/*
 * Shows a searchable checklist of Example items passed in through the fragment arguments and lets
 * the user tick several of them, with a row whose id is "0" acting as an exclusive "any" choice.
 * The argument list, the working list the adapter draws rows from, and the adapter's own master
 * copy all hold the same Example objects, so ticking one changes isSelected for every list. Each
 * tick, untick or clear rewrites two selection lists, one of ids and one of names. It then writes
 * the names, joined with ", ", into a text field of the host activity. The field is picked by
 * optionname and the static ActivityAdvancedSearch.isAdvanceSearch flag.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityAdvancedSearch;
import com.calrovex.tumchaaamchajamla.activity.ActivityMyIdealPartnerGeneral;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

import java.util.ArrayList;
import java.util.Locale;

public class Fragment_ideal_partner_multiselection_any extends Fragment {

    View view;
    ListView listview;
    private CustomAdapter customAdapter;
    /**
     * Rows currently shown. filter clears and refills it, and the adapter constructor points this
     * field at the list it was given.
     */
    public ArrayList<Example> arr_usedInAdapter = new ArrayList<Example>();
    /**
     * Full item list read from the "arraylist" argument. The clear action unticks items through
     * this list.
     */
    public ArrayList<Example> arr_setToAdapter = new ArrayList<Example>();
    /**
     * Holds the ids returned by getExample_id of ticked items, not list positions. It starts from
     * the "selection" argument, and a contains check before every add keeps it free of duplicates.
     */
    public ArrayList<String> arr_selectedpositions = new ArrayList<>();
    /**
     * Names of ticked items in the order they were added. This order fixes the order of the joined
     * text shown in the host field.
     */
    public ArrayList<String> arr_selectednames = new ArrayList<>();
    ImageView ivsave, ivcancel;
    FontEditText edt_search;
    FontCheckBoxView cb;
    TextView tv_clear;
    TextInputLayout simpleTextInputLayout;

    /**
     * Last joined selection text written to the host. It is reset to empty whenever an adapter is
     * built.
     */
    String res = "";
    /**
     * Picks which host field gets the text: "Religion", "Community" or "Caste". Any other value
     * updates no field.
     */
    String optionname="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        ivsave = (ImageView) view.findViewById(R.id.ivsave);
        ivcancel = (ImageView) view.findViewById(R.id.ivcancel);
        listview = (ListView) view.findViewById(R.id.listview);
        edt_search = (FontEditText) view.findViewById(R.id.edt_search);
        cb = (FontCheckBoxView) view.findViewById(R.id.cb);
        // The layout's own cb check box is hidden on this screen, and the tv_clear link is shown
        // in its place.
        cb.setVisibility(View.GONE);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        tv_clear.setVisibility(View.VISIBLE);

        // The arguments must carry all four keys. A null optionname makes the later switch throw
        // NullPointerException, because a Java switch on a null String does so. A missing
        // selection list would be null and fail on its first add or clear.
        optionname=getArguments().getString("optionname");
        arr_setToAdapter = (ArrayList<Example>) getArguments().getSerializable("arraylist");
        arr_selectedpositions = (ArrayList<String>) getArguments().getSerializable("selection");
        arr_selectednames = (ArrayList<String>) getArguments().getSerializable("selectionnames");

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
                // Lowercased with the default locale. filter lowercases again, so matching ignores
                // case either way.
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                customAdapter.filter(text);
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties both selection lists and unticks every row, including rows
                // hidden by the search. It then pushes the resulting empty text to the host field.
                arr_selectedpositions.clear();
                arr_selectednames.clear();

                for(int i=0;i<=arr_setToAdapter.size()-1;i++)
                {
                    arr_setToAdapter.get(i).setIsSelected(false);
                }
                customAdapter.notifyDataSetChanged();

                // An empty names list joins to "", which blanks the host field. The flag decides
                // the cast of getActivity, so a flag that does not match the real host would throw
                // ClassCastException.
                switch (optionname) {
                    case "Religion":
                        res = TextUtils.join(", ", arr_selectednames).toString();
                        if (ActivityAdvancedSearch.isAdvanceSearch) {
                            (  (ActivityAdvancedSearch) getActivity()).txtView_ReligionPref.setText(res.trim());
                        } else {
                            ( (ActivityMyIdealPartnerGeneral) getActivity()).spinner_Religion.setText(res.trim());
                        }
                        break;

                    case "Community":
                        res = TextUtils.join(", ", arr_selectednames).toString();
                        if (ActivityAdvancedSearch.isAdvanceSearch) {
                            ( (ActivityAdvancedSearch) getActivity()).txtView_CommunityPref.setText(res.trim());
                        } else {
                            (  (ActivityMyIdealPartnerGeneral) getActivity()).spinner_Community.setText(res.trim());
                        }
                        break;

                    case "Caste":
                        res = TextUtils.join(", ", arr_selectednames).toString();
                        if (ActivityAdvancedSearch.isAdvanceSearch) {
                            ( (ActivityAdvancedSearch) getActivity()).txtView_CastePref.setText(res.trim());
                        } else {
                            (  (ActivityMyIdealPartnerGeneral) getActivity()).spinner_Caste.setText(res.trim());
                        }
                        break;
                }
            }
        });

        // The text watcher is attached before the adapter exists, but it only fires on edits.
        // setdata therefore builds customAdapter before filter can be called.
        setdata();

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard opened by the search box is hidden before the pane closes.
                inputManager.hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                if (ActivityAdvancedSearch.isAdvanceSearch) {
                    ( (ActivityAdvancedSearch) getActivity()).pane.closePane();
                   // In advanced-search mode the static flag is reset to false on cancel. Later
                   // host updates then cast to ActivityMyIdealPartnerGeneral until something sets
                   // the flag again.
                   ActivityAdvancedSearch.isAdvanceSearch=false;
                } else {
                    (  (ActivityMyIdealPartnerGeneral) getActivity()).pane.closePane();
                }
            }
        });

        return view;
    }

    /**
     * Copies the full argument list into the working list and builds a new adapter over it.
     * Because the elements are the same Example objects, a tick made through either list shows in
     * both.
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
     * Keeps arraylist as an unfiltered master copy taken at construction. Rows are drawn from the
     * outer working list, which filter rebuilds from that copy. The "any" logic walks the master
     * copy so that rows hidden by the search are changed too.
     */
    public class CustomAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Example> arraylist = new ArrayList<Example>();

        public CustomAdapter(Context context, ArrayList<Example> arr_usedInAdapter) {
            this.context = context;
            // The outer field is rebound to the constructor argument, so the adapter and the
            // fragment share one working list object.
            Fragment_ideal_partner_multiselection_any.this.arr_usedInAdapter = arr_usedInAdapter;
            arraylist.addAll(arr_usedInAdapter);
            // A new adapter starts with no joined text, even if the selection lists are not empty.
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
            final ViewHolder holder;
            View view = convertView;

            // New rows inflate example_item and keep their child views in a ViewHolder tag.
            // Recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.example_item, null, true);

                holder.checkBox = (FontCheckBoxView) view.findViewById(R.id.cb);
                holder.tvAnimal = (FontTextView) view.findViewById(R.id.animal);
                holder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvAnimal.setText(arr_usedInAdapter.get(position).getExample_name());
            // Set on every bind, because a recycled view still shows the check state of the row it
            // last held.
            holder.checkBox.setChecked(arr_usedInAdapter.get(position).getIsSelected());
            holder.checkBox.setText("");

            holder.checkBox.setTag(R.integer.btnpluspos, view);
            // The position tag is read back by the row's click handler to find the item.
            // tvAnimal's tag stores isSelected as the string "true" or "false", and the handler
            // uses that string to choose which way to toggle.
            holder.checkBox.setTag(position);
            holder.tvAnimal.setTag(arr_usedInAdapter.get(position).getIsSelected() + "");

            // Binding also syncs the selection lists. Any item already marked selected gets its id
            // and name added if they are absent. This covers items that arrive ticked in the
            // arguments.
            if (arr_usedInAdapter.get(position).getIsSelected() == true) {
                if (!arr_selectedpositions.contains(arr_usedInAdapter.get(position).getExample_id())) {
                    arr_selectedpositions.add(arr_usedInAdapter.get(position).getExample_id());
                }
                if (!arr_selectednames.contains(arr_usedInAdapter.get(position).getExample_name())) {
                    arr_selectednames.add(arr_usedInAdapter.get(position).getExample_name());
                }
            }

            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View tempview = (View) holder.checkBox.getTag(R.integer.btnplusview);
                    Integer pos = (Integer) holder.checkBox.getTag();
                    System.out.println("tagss= " + holder.tvAnimal.getTag());

                    // Untick path. remove(Object) drops the first equal string, and the contains
                    // checks make it do nothing when the value is absent.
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
                        holder.checkBox.setChecked(true);
                        // A row whose id is "0" is the "any" choice. Picking it clears both
                        // selection lists and unticks every other row, so "any" is never combined
                        // with specific choices, including rows hidden by the search.
                        if (arr_usedInAdapter.get(pos).getExample_id().equalsIgnoreCase("0")) {
                            arr_selectedpositions.clear();
                            arr_selectednames.clear();
                           for(int i=0;i<=arraylist.size()-1;i++)
                            {
                                if (!arraylist.get(i).getExample_id().equalsIgnoreCase("0")) {
                                    arraylist.get(i).setIsSelected(false);
                                }
                            }
                            // Redraws the visible rows so their check boxes and tags match the
                            // cleared items. The "any" row's own id and name are added below.
                            CustomAdapter.this.notifyDataSetChanged();
                        } else {
                            // Picking a specific row unticks the "any" row (id "0", shown or not)
                            // and drops id "0" and that row's name from the selections, so "any"
                            // and specific values never coexist.
                            for(int i=0;i<=arraylist.size()-1;i++)
                            {
                                if (arraylist.get(i).getExample_id().equalsIgnoreCase("0")) {
                                    arraylist.get(i).setIsSelected(false);
                                    if (arr_selectednames.contains(arraylist.get(i).getExample_name())) {
                                        arr_selectednames.remove(arraylist.get(i).getExample_name());
                                    }
                                }
                            }
                            // The refresh reaches rows that were unticked here. The "0" id is then
                            // dropped from the id list, which the loop above did not touch.
                            CustomAdapter.this.notifyDataSetChanged();
                            if (arr_selectedpositions.contains("0")) {
                                arr_selectedpositions.remove("0");
                            }
                        }

                        // Both tick branches end here: the tapped item is added to both lists and
                        // marked selected. Example: with ids ["12"], tapping the id "0" row leaves
                        // ["0"]. Tapping id "7" next removes "0" and leaves ["7"].
                        if (!arr_selectedpositions.contains(arr_usedInAdapter.get(pos).getExample_id())) {
                            arr_selectedpositions.add(arr_usedInAdapter.get(pos).getExample_id());
                        }
                        if (!arr_selectednames.contains(arr_usedInAdapter.get(pos).getExample_name())) {
                            arr_selectednames.add(arr_usedInAdapter.get(pos).getExample_name());
                        }
                        arr_usedInAdapter.get(pos).setIsSelected(true);
                        // The tag is updated along with the check box, so the next tap on this row
                        // takes the untick path.
                        holder.tvAnimal.setTag("true");
                    }

                    // Same host update as the clear action. For example, names ["Hindu", "Jain"]
                    // join to "Hindu, Jain", and trim only drops outer spaces.
                    switch (optionname) {
                        case "Religion":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            if (ActivityAdvancedSearch.isAdvanceSearch) {
                              (  (ActivityAdvancedSearch) getActivity()).txtView_ReligionPref.setText(res.trim());
                            } else {
                                (  (ActivityMyIdealPartnerGeneral) getActivity()).spinner_Religion.setText(res.trim());
                            }
                            break;

                        case "Community":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            if (ActivityAdvancedSearch.isAdvanceSearch) {
                                (  (ActivityAdvancedSearch) getActivity()).txtView_CommunityPref.setText(res.trim());
                            } else {
                                (  (ActivityMyIdealPartnerGeneral) getActivity()).spinner_Community.setText(res.trim());
                            }
                            break;

                        case "Caste":
                            res = TextUtils.join(", ", arr_selectednames).toString();
                            if (ActivityAdvancedSearch.isAdvanceSearch) {
                                (  (ActivityAdvancedSearch) getActivity()).txtView_CastePref.setText(res.trim());
                            } else {
                                (  (ActivityMyIdealPartnerGeneral) getActivity()).spinner_Caste.setText(res.trim());
                            }
                            break;
                    }

                    System.out.println("arr_selectednames= " + res);
                }
            });
            return view;
        }

        private class ViewHolder {
            private FontTextView tvAnimal;
            protected FontCheckBoxView checkBox;
            LinearLayout ll_parent;
        }

        /**
         * An empty search restores every master row. Otherwise only rows whose lowercased name
         * contains the text are kept, so "ja" keeps "Jain" and drops "Hindu". Hidden items keep
         * their isSelected state, and the selection lists are not changed.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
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
            // Redraws the list from the rebuilt working list. The positions stored in row tags now
            // refer to the filtered order.
            notifyDataSetChanged();
        }

    }


}
