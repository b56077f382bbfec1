/*
 * Binds a list of MyChoiceFavourites profiles into RecyclerView rows and handles the actions on
 * each row. onBindViewHolder fills a row from the item at its position, shows or hides parts of it
 * according to the fragment string given to the constructor, and attaches click listeners. Those
 * listeners open the profile, build a compare list of at most two ids kept in the "verification"
 * preferences, or start one of four AsyncTasks that POST a form-style string to Constant.newUrl.
 * All four tasks show the adapter's single ProgressDialog, and the three that change membership
 * update arr_choice and call notifyDataSetChanged when the server reports status "true". The field
 * IsAddFavourite must be set before AddRemoveFavourite is executed, because both its request and
 * its result handling read it.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.ActivityCompatibilityComparisonNew;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MyChoiceFavourites;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.messaging.ActivityIndividualMessage;
import com.calrovex.tumchaaamchajamla.messaging.ContactsForLanding;
import com.calrovex.tumchaaamchajamla.messaging.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment string chosen by the caller drives most branches below. "MyChoice", "pending",
 * "accepted", "rejected" and "shortlisted" get a remove button and no chat button. Any other value
 * shows the chat and compare buttons instead.
 */
public class AdapterMyChoiceRecycleView extends RecyclerView.Adapter<AdapterMyChoiceRecycleView.MyViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list object itself. Removals made
     * by the tasks below therefore also change the list the caller holds.
     */
    ArrayList<MyChoiceFavourites> arr_choice = new ArrayList<MyChoiceFavourites>();
    /**
     * Output slot written by getDateDifference and read in onBindViewHolder right after the call.
     * It keeps its previous value if getDateDifference returns without computing.
     */
    String str_age;
    /**
     * One dialog shared by every task in this adapter. Each task shows it in onPreExecute and
     * closes it in onPostExecute.
     */
    ProgressDialog progressDialog;
    String fragment;
    View itemView;
    MenuItem item_showcompare;
    /**
     * Shared flag read by AddRemoveFavourite: 0 when the remove confirmation starts the task, 1
     * when a chat request starts it. It is sent as the IsAddFavourite parameter and also picks
     * which toast onPostExecute shows.
     */
    int IsAddFavourite;
    NetworkManager network;
    /**
     * sp reads and editor writes the same "verification" preferences file, where the compare list
     * is stored under "compare_ids".
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Holds the compare ids built by the shortlist click handler. The dialog's "Show Compare"
     * button reads it later, so the two must not be reset between the click and the button press.
     */
    String firststring = "";

    /**
     * The dialog is built non-cancelable, so the user cannot dismiss it while a request is
     * running. The MenuItem is retitled and shown or hidden by the compare handler, so it must not
     * be null when that button can appear.
     */
    public AdapterMyChoiceRecycleView(Context context, ArrayList<MyChoiceFavourites> results, String fragment, MenuItem item_showcompare) {
        super();
        this.arr_choice = results;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait..");
        this.context = context;
        this.fragment = fragment;
        this.item_showcompare = item_showcompare;
        network = new NetworkManager(context);
        editor = context.getSharedPreferences("verification", Context.MODE_PRIVATE).edit();
        sp = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
    }


    /**
     * Inflates item_my_choice without attaching it to the parent; RecyclerView attaches the
     * returned holder's view itself.
     */
    @Override
    public AdapterMyChoiceRecycleView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_choice, parent, false);
        AdapterMyChoiceRecycleView.MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, and RecyclerView
        // pools holders per type. A holder is therefore only rebound at the same index, but after
        // a removal that index holds another item, so binding sets shown fields back to VISIBLE.
        return position;
    }

    /**
     * Every listener made here captures this bind's position and reads arr_choice at that index
     * when clicked. After each removal notifyDataSetChanged rebinds the rows, so the captured
     * positions line up with the shortened list again.
     */
    @Override
    public void onBindViewHolder(AdapterMyChoiceRecycleView.MyViewHolder holder, final int position) {

        // Turns the thumbnail path into a larger image path by swapping the "_Thumb.jpg" suffix
        // for "_Mid.jpg", so "x_Thumb.jpg" becomes "x_Mid.jpg". A path without that suffix is used
        // unchanged, after Constant.ImageURL is put in front.
        String tempstring = Constant.ImageURL + arr_choice.get(position).getThumbImage().replace("_Thumb.jpg", "_Mid.jpg");
        System.out.println("imageUrl = " + tempstring);
        // centerCrop together with fit makes Picasso scale the image to the view's measured size
        // and crop the overflow instead of stretching it.
        Picasso.with(context).load(tempstring).centerCrop().fit().into(holder.img_Profile_Contacts);

        // Both branches open ActivityChoiceProfile with the ProfileId. Only the "accepted" tab
        // adds showname "true".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment.equalsIgnoreCase("accepted")) {
                    Intent obj = new Intent(context, ActivityChoiceProfile.class);
                    obj.putExtra("ProfileId", arr_choice.get(position).getProfileId());
                    obj.putExtra("showname", "true");
                    context.startActivity(obj);
                } else {
                    Intent obj = new Intent(context, ActivityChoiceProfile.class);
                    obj.putExtra("ProfileId", arr_choice.get(position).getProfileId());
                    context.startActivity(obj);
                }

            }
        });

        // Sets the status line and its colour for each request tab. "rejected" also hides the
        // remove button and ll_p, and "shortlisted" hides the status line.
        if (fragment.equalsIgnoreCase("pending")) {
            holder.txtView_Msg.setVisibility(View.VISIBLE);
            holder.txtView_Msg.setText("Your request is not yet accepted by " + arr_choice.get(position).getProfileSerialNumber());
            holder.txtView_Msg.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        if (fragment.equalsIgnoreCase("accepted")) {
            holder.txtView_Msg.setVisibility(View.VISIBLE);
            holder.txtView_Msg.setText("Your request is accepted by  " + arr_choice.get(position).getFirstName());
            holder.txtView_Msg.setTextColor(ContextCompat.getColor(context, R.color.green));

        }
        if (fragment.equalsIgnoreCase("rejected")) {
            holder.txtView_Msg.setVisibility(View.VISIBLE);
            holder.txtView_Msg.setText("Your request is rejected by " + arr_choice.get(position).getProfileSerialNumber());
            holder.txtView_Msg.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.layout_RemoveChoice.setVisibility(View.GONE);
            holder.ll_p.setVisibility(View.GONE);

        }
        if (fragment.equalsIgnoreCase("shortlisted")) {
            holder.txtView_Msg.setVisibility(View.GONE);
            holder.layout_RemoveChoice.setVisibility(View.VISIBLE);
            holder.linearLayout_Shortlist.setVisibility(View.GONE);
        }


        // The full name with the serial in brackets, as "First Last (serial)", is shown only when
        // Constant.MembershipType is "2" and the item's DatingProfileStatus is "2". Every other
        // case shows just the serial number.
        String profileName = "";
        if (Constant.MembershipType.equals("2")) {
            if (arr_choice.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                profileName = arr_choice.get(position).getFirstName() + " " + arr_choice.get(position).getLastName() + " (" + arr_choice.get(position).getProfileSerialNumber() + ")";
            } else {
                profileName = arr_choice.get(position).getProfileSerialNumber();
            }
        } else {
            profileName = arr_choice.get(position).getProfileSerialNumber();
        }
        holder.txt_CustName.setText(profileName);
        System.out.println("position == " + position);

        // An empty or "0" year, month or day hides the age. Otherwise all three strings go through
        // Integer.parseInt, so a non-numeric value throws NumberFormatException during binding.
        if (arr_choice.get(position).getBirthYear().equals("") || arr_choice.get(position).getBirthMonth().equals("") || arr_choice.get(position).getBirthDay().equals("")) {
            holder.txtView_BirthDate.setVisibility(View.GONE);
        } else {
            if (arr_choice.get(position).getBirthYear().equals("0") || arr_choice.get(position).getBirthMonth().equals("0") || arr_choice.get(position).getBirthDay().equals("0")) {
                holder.txtView_BirthDate.setVisibility(View.GONE);
            } else {
                getDateDifference(Integer.parseInt(arr_choice.get(position).getBirthYear()),
                        Integer.parseInt(arr_choice.get(position).getBirthMonth()),
                        Integer.parseInt(arr_choice.get(position).getBirthDay()));
                // The view has to be made VISIBLE again here, because a holder reused for a row
                // without a birth date may have hidden it.
                holder.txtView_BirthDate.setText(str_age);
                holder.txtView_BirthDate.setVisibility(View.VISIBLE);
            }
        }

        String height = "";
        // Height is stored as whole inches. Empty or "0" leaves height empty, which hides the
        // view. Any other value must parse as an int.
        if (!arr_choice.get(position).getHeight().equalsIgnoreCase("") && !arr_choice.get(position).getHeight().equalsIgnoreCase("0")) {//inches to feet
            int feets = Integer.parseInt(arr_choice.get(position).getHeight().toString());
            height += inchesIntoFeet(feets);
        }

        if (!height.equalsIgnoreCase("")) {
            holder.txtView_Height.setText(height.trim());
            holder.txtView_Height.setVisibility(View.VISIBLE);
        } else {
            holder.txtView_Height.setVisibility(View.GONE);
        }

        // Empty caste or profession hides its view. Each branch sets visibility both ways, so a
        // reused holder cannot keep a stale state.
        String casteName = arr_choice.get(position).getCasteName();
        if (casteName.equals("")) {
            holder.txtView_Caste.setVisibility(View.GONE);
        } else {
            holder.txtView_Caste.setText(casteName);
            holder.txtView_Caste.setVisibility(View.VISIBLE);
        }

        String profession = arr_choice.get(position).getProfession();
        if (profession.equals("")) {
            holder.txtView_Profession.setVisibility(View.GONE);
        } else {
            holder.txtView_Profession.setText(profession);
            holder.txtView_Profession.setVisibility(View.VISIBLE);
        }

        // Joins city, state and country, putting ", " only between non-empty parts. For example,
        // city "Pune", state "" and country "India" give "Pune, India", and all three empty give
        // "".
        String address = "";
        if (!arr_choice.get(position).getCityName().equalsIgnoreCase("")) {
            address = arr_choice.get(position).getCityName().toString();
        }
        if (!arr_choice.get(position).getStateName().equalsIgnoreCase("")) {
            if (!address.equalsIgnoreCase("")) {
                address += ", ";
            }
            address += arr_choice.get(position).getStateName();
        }
        if (!arr_choice.get(position).getCountryName().equalsIgnoreCase("")) {
            if (!address.equalsIgnoreCase("")) {
                address += ", ";
                address += arr_choice.get(position).getCountryName();
            } else {
                address += arr_choice.get(position).getCountryName();
            }
        }


        holder.txtView_Address.setText(address);
        // Hidden first, then shown only for fragment values outside the five listed. For those
        // five the chat button is hidden instead.
        holder.linearLayout_Shortlist.setVisibility(View.GONE);
        if (fragment.equals("MyChoice") || fragment.equals("pending") || fragment.equals("accepted") || fragment.equals("rejected") || fragment.equalsIgnoreCase("shortlisted")) {
            holder.linearLayout_Chat.setVisibility(View.GONE);
        } else {
            holder.linearLayout_Shortlist.setVisibility(View.VISIBLE);
        }

        // Read here only for logging. The chat result handler reads getIAdded again at click time.
        String isAdded = arr_choice.get(position).getIAdded();
        System.out.println("isAdded = " + isAdded);
        //onClickListener
        holder.linearLayout_Shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The compare list holds at most two ids. When two are stored, the first is
                // dropped and the clicked id is added after the second: stored "a,b" plus a click
                // on c gives "b,c". One stored id "a" plus a click on b gives "a,b".
                final String compareids = sp.getString("compare_ids", "");
                firststring = "";
                if (compareids.contains(",")) {
                    String[] strings = compareids.split(",");
                    firststring = strings[1];
                } else if (!compareids.equalsIgnoreCase("")) {
                    firststring = compareids;
                }
                if (firststring.equalsIgnoreCase("")) {
                    // Clicking an id that is already the only entry, or the second entry, leaves
                    // the stored string unchanged. For example, stored "a,b" with a click on b
                    // keeps "a,b".
                    if (!firststring.contains(arr_choice.get(position).getProfileId())) {
                        firststring = arr_choice.get(position).getProfileId();
                        // commit writes synchronously, so the new list is on disk before the
                        // dialog can read firststring and start the comparison.
                        editor.putString("compare_ids", firststring);
                        editor.commit();
                    } else {
                        firststring = compareids;
                    }
                } else {
                    if (!firststring.equals(arr_choice.get(position).getProfileId())) {
                        firststring = firststring + "," + arr_choice.get(position).getProfileId();
                        editor.putString("compare_ids", firststring);
                        editor.commit();
                    } else {
                        firststring = compareids;
                    }
                }

                // The menu title counts the ids by the presence of a comma: "a" gives "Show
                // Compare (1)" and "a,b" gives "Show Compare (2)".
                if (!firststring.equalsIgnoreCase("")) {
                    if (firststring.contains(",")) {
                        item_showcompare.setTitle("Show Compare (2)");
                    } else {
                        item_showcompare.setTitle("Show Compare (1)");
                    }
                    item_showcompare.setVisible(true);
                } else {
                    item_showcompare.setVisible(false);
                }

                //popup compare added or not
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // This dialog appears after every click, including one that leaves the list
                // unchanged.
                builder.setTitle("Added to Compare ");
                builder.setMessage(" Selected profile added to compare list.\n" + "(You can compare your profile with upto 2 other profiles at a time.) ")
                        .setCancelable(true)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Two ids become CompareProfileId1 and CompareProfileId2. A single
                                // id is sent as the first, with "0" as the second.
                                if (firststring.contains(",")) {
                                    String[] strings = firststring.split(",");
                                    //compart the two profile view
                                    Intent intentcompare = new Intent(context, ActivityCompatibilityComparisonNew.class);
                                    intentcompare.putExtra("CompareProfileId1", strings[0].toString());
                                    intentcompare.putExtra("CompareProfileId2", strings[1].toString());
                                    context.startActivity(intentcompare);
                                } else {
                                    Intent intentcompare = new Intent(context, ActivityCompatibilityComparisonNew.class);
                                    intentcompare.putExtra("CompareProfileId1", firststring);
                                    intentcompare.putExtra("CompareProfileId2", "0");
                                    context.startActivity(intentcompare);
                                }
                                System.out.println("compareids== " + firststring);

                            }
                        });
                builder.create().show();
            }
        });
        // The remove listener is attached only for the listed fragment values. Any other row has
        // its remove button hidden.
        if (fragment.equals("MyChoice") || fragment.equals("pending") || fragment.equals("accepted") || fragment.equals("rejected") || fragment.equals("shortlisted")) {

            holder.layout_RemoveChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch asks for confirmation first, with setCancelable(false) so the
                    // user must press Yes or No. Only Yes starts a network task.
                    if (fragment.equalsIgnoreCase("shortlisted")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Confirm Delete")
                                .setMessage("Are you sure you want to remove from Shortlist?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The profile id is read from arr_choice when Yes is
                                        // pressed, not when the row was bound.
                                        new RemoveShortlistedmember(arr_choice.get(position).getProfileId(), position).execute(new Void[0]);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                });
                        builder.create().show();
                    } else if (fragment.equals("MyChoice") || fragment.equals("pending") || fragment.equals("accepted") || fragment.equals("rejected")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Confirm Delete")
                                .setMessage("Are you sure you want to remove from My Choice list?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        String favProfileId = arr_choice.get(position).getProfileId();
                                        // Must be assigned before execute, because
                                        // AddRemoveFavourite sends this field and also branches on
                                        // it in onPostExecute.
                                        IsAddFavourite = 0;//0 means remove from my choice
                                        new AddRemoveFavourite(favProfileId, position, "").execute(new Void[0]);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                });

                        builder.create().show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Confirm Delete")
                                .setMessage("Are you sure you want to remove from Who Chose Me list?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Sends this row's id to the removefavouritemember action,
                                        // and the row is removed locally once the server reports
                                        // success.
                                        String favProfileId = arr_choice.get(position).getProfileId();
                                        new RemoveFavourItemember(favProfileId, position).execute(new Void[0]);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                });

                        builder.create().show();
                    }

                }
            });
        } else {
            holder.layout_RemoveChoice.setVisibility(View.GONE);
        }
        // Chat is gated by the server. ChattingAllowedTask decides whether to open the chat
        // screen, offer a request, or report a pending request.
        holder.linearLayout_Chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the label as "name (serial)" from getProfileName, which is not the same
                // value txt_CustName shows. The label becomes the chat title and the dialog text.
                String profileName = arr_choice.get(position).getProfileName() + " (" + arr_choice.get(position).getProfileSerialNumber() + ")";
                new ChattingAllowedTask(arr_choice.get(position).getProfileId(), arr_choice.get(position).getThumbImage(), profileName, position).execute(new Void[0]);
            }
        });

        // Each location row hides its whole LinearLayout when the value is empty and shows it
        // otherwise, for the same reuse reason as the fields above.
        String stateName = arr_choice.get(position).getStateName();
        String countryName = arr_choice.get(position).getCountryName();
        String cityName = arr_choice.get(position).getCityName();

        if (cityName.equals("")) {
            holder.linearLayout_City.setVisibility(View.GONE);
        } else {
            holder.txt_City.setText(cityName);
            holder.linearLayout_City.setVisibility(View.VISIBLE);
        }

        if (stateName.equals("")) {
            holder.linearLayout_State.setVisibility(View.GONE);
        } else {
            holder.txt_State.setText(stateName);
            holder.linearLayout_State.setVisibility(View.VISIBLE);
        }

        if (countryName.equals("")) {
            holder.linearLayout_Country.setVisibility(View.GONE);
        } else {
            holder.txt_Country.setText(countryName);
            holder.linearLayout_Country.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Splits inches into feet and leftover inches, then appends a centimetre figure equal to
     * inches times 2.5 with the decimals cut off. For example, 66 gives feet 5, leftover 6 and cms
     * "165.0", which returns "5'6'' - 165 cms".
     */
    String inchesIntoFeet(int inches) {
        String s1 = "";
        String cms = "";
        cms = "" + (inches * 2.5);
        int feet = inches / 12;
        int n1 = inches - (12 * feet);
        s1 = feet + "'" + n1 + "'" + "' - ";
        if (cms.contains(".")) {
            s1 += cms.substring(0, cms.indexOf("."));
        } else {
            s1 += cms;
        }
        s1 += " cms";
        return s1;
    }


    /**
     * Counts the shared list directly, so it drops as soon as a task removes an entry.
     */
    @Override
    public int getItemCount() {
        return arr_choice.size();
    }

    /**
     * * ViewHolder class for recycler view
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        FontTextView txt_CustName;
        FontTextView txt_Country;
        FontTextView txt_City;
        FontTextView txt_State;
        CircularImageView img_Profile_Contacts;
        FontTextView txtView_BirthDate;
        FontTextView txtView_Caste, txtView_Profession;
        FontTextView txtView_Height;
        FontTextView txtView_Address;
        FontTextView txtView_Msg;
        LinearLayout linearLayout_City;
        LinearLayout linearLayout_State;
        LinearLayout linearLayout_Country;
        LinearLayout layout_RemoveChoice;
        LinearLayout linearLayout_Shortlist;
        LinearLayout linearLayout_Chat;
        LinearLayout ll_p;
        View view_;

        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById. Each
         * id must exist in item_my_choice, or the cast field is null and binding throws.
         */
        public MyViewHolder(View view_) {
            super(view_);
            txt_CustName = (FontTextView) view_.findViewById(R.id.txt_CustName);
            img_Profile_Contacts = (CircularImageView) view_.findViewById(R.id.img_Profile_Contacts);
            txtView_BirthDate = (FontTextView) view_.findViewById(R.id.txtView_BirthDate);
            txt_Country = (FontTextView) view_.findViewById(R.id.txt_Country);
            txt_City = (FontTextView) view_.findViewById(R.id.txt_City);
            txt_State = (FontTextView) view_.findViewById(R.id.txt_State);
            txtView_Msg = (FontTextView) view_.findViewById(R.id.txtView_Msg);
            txtView_Caste = (FontTextView) view_.findViewById(R.id.txtView_Caste);
            txtView_Height = (FontTextView) view_.findViewById(R.id.txtView_Height);
            txtView_Profession = (FontTextView) view_.findViewById(R.id.txtView_Profession);
            txtView_Address = (FontTextView) view_.findViewById(R.id.txtView_Address);
            linearLayout_City = (LinearLayout) view_.findViewById(R.id.linearLayout_City);
            linearLayout_State = (LinearLayout) view_.findViewById(R.id.linearLayout_State);
            linearLayout_Country = (LinearLayout) view_.findViewById(R.id.linearLayout_Country);
            layout_RemoveChoice = (LinearLayout) view_.findViewById(R.id.layout_RemoveChoice);
            linearLayout_Shortlist = (LinearLayout) view_.findViewById(R.id.linearLayout_Shortlist);
            linearLayout_Chat = (LinearLayout) view_.findViewById(R.id.linearLayout_Chat);
            ll_p = (LinearLayout) view_.findViewById(R.id.ll_p);
            this.view_ = view_.findViewById(R.id.view_);
        }
    }

    //AddRemoveFavourite
    public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {

        /**
         * getStatus starts as "" so that onPostExecute's equalsIgnoreCase check is safe when the
         * request fails before a status is parsed.
         */
        JSONObject jsonObject, data = null;
        JSONArray jsonArray;
        String getStatus = "";
        String ProfileId;
        int position;
        String optiontext = "";

        /**
         * position is the row index at the time of the click. onPostExecute removes or updates
         * that index. optiontext "Request" only changes the success toast.
         */
        public AddRemoveFavourite(String ProfileId, int position, String optiontext) {
            this.ProfileId = ProfileId;
            this.position = position;
            this.optiontext = optiontext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Runs off the UI thread. It only fills getStatus and jsonObject and does not touch views.
         * All UI work waits for onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            String tempUrl = Constant.newUrl;

            // The body is sent as form-style key=value pairs joined by '&', with values put in
            // unencoded. ShowFavourite is always 0 here.
            String jsonString =
                    "Action=AddRemoveFavourite" +
                            "&WSParam=" + Constant.WsParam +
                            "&DeviceId=" + Constant.device_id +
                            "&IsAddFavourite=" + IsAddFavourite +
                            "&FavouriteProfileId=" + ProfileId +
                            "&ShowFavourite=0";


            System.out.println("jsonString update ==  " + jsonString);

            HttpURLConnection conn = null;
            try {


                URL url = new URL(tempUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Writing the body before getResponseCode matters: getResponseCode sends the
                // request and blocks until the server replies.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int statuCode = conn.getResponseCode();


                // Only HTTP 200 is parsed. Any other status, an IO error or malformed JSON leaves
                // getStatus as "", so onPostExecute shows the error toast and closes the dialog.
                if (statuCode == 200) {
                    //connection
                    InputStream it = conn.getInputStream();
                    InputStreamReader read = new InputStreamReader(it);
                    BufferedReader buff = new BufferedReader(read);
                    StringBuilder dta = new StringBuilder();
                    String chunks;
                    // readLine drops line breaks, so a multi-line reply is joined into one string
                    // before JSONObject parses it.
                    while ((chunks = buff.readLine()) != null) {
                        dta.append(chunks);
                    }
                    buff.close();

                    String response = dta.toString();
                    System.out.println("jsonString update ==" + response);
                    jsonObject = new JSONObject(response);
                    // getString throws JSONException when "status" is missing, and the catch below
                    // leaves getStatus at "".
                    getStatus = jsonObject.getString("status");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on every path, including after exceptions.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only the literal status "true", in any case, counts as success. Any other value,
            // including a missing response, shows the generic error toast.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {

                        // In the My Choice and request tabs the row is removed from the list and a
                        // "<fragment>_ischanged" flag is committed. Elsewhere the row stays and
                        // only its IAdded value flips.
                        if (fragment.equals("MyChoice") || fragment.equals("pending") || fragment.equals("accepted") || fragment.equals("rejected")) {
                            Toast.makeText(context, "Removed from my choice", Toast.LENGTH_SHORT).show();
                            arr_choice.remove(position);
                            notifyDataSetChanged();
                            // The tab's list cached in "MyChoice_sp" still holds the removed row;
                            // marked changed, the tabs fetch again when shown.
                            context.getSharedPreferences("MyChoice_sp", Context.MODE_PRIVATE).edit().putBoolean(fragment + "_ischanged", true).commit();
                        } else {
                            // IsAddFavourite 0 sets IAdded to "0" and 1 sets it to "1". The chat
                            // handler later reads this value to decide whether chatting or a
                            // request applies.
                            if (IsAddFavourite == 0) {
                                Toast.makeText(context, "Removed from favourite", Toast.LENGTH_SHORT).show();
                                arr_choice.get(position).setIAdded("0");//set data in array
                                notifyDataSetChanged();
                            } else {

                                if (optiontext.equalsIgnoreCase("Request")) {
                                    Toast.makeText(context, "Request has been sent successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "Added to favourite", Toast.LENGTH_SHORT).show();
                                }

                                arr_choice.get(position).setIAdded("1");//set data in array
                                notifyDataSetChanged();

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(context, "Something going went wrong.", Toast.LENGTH_SHORT).show();
            }

            // The isShowing check avoids dismissing a dialog that is no longer shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    //AddRemoveFavourite

    public class RemoveFavourItemember extends AsyncTask<Void, Void, Void> {

        /**
         * Same shape as AddRemoveFavourite, except the position comes with the constructor and no
         * shared flag is read.
         */
        JSONObject jsonObject, data = null;
        JSONArray jsonArray;
        String getStatus = "";
        String ProfileId;
        int position;

        public RemoveFavourItemember(String ProfileId, int position) {
            this.ProfileId = ProfileId;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String tempUrl = Constant.newUrl;

            // FavouriteType is always 2 in this request. The id to remove travels as
            // RemoveFavouriteProfileId.
            String jsonString =
                    "Action=removefavouritemember" +
                            "&WSParam=" + Constant.WsParam +
                            "&DeviceId=" + Constant.device_id +
                            "&RemoveFavouriteProfileId=" + ProfileId +
                            "&FavouriteType=2";


            System.out.println("removefavouritemember UrlParams ==  " + jsonString);

            HttpURLConnection conn = null;
            try {


                URL url = new URL(tempUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int statuCode = conn.getResponseCode();


                // A non-200 reply leaves getStatus "", so onPostExecute shows the error toast.
                if (statuCode == 200) {
                    //connection
                    InputStream it = conn.getInputStream();
                    InputStreamReader read = new InputStreamReader(it);
                    BufferedReader buff = new BufferedReader(read);
                    StringBuilder dta = new StringBuilder();
                    String chunks;
                    while ((chunks = buff.readLine()) != null) {
                        dta.append(chunks);
                    }
                    buff.close();

                    String response = dta.toString();
                    System.out.println("removefavouritemember response ==" + response);

                    jsonObject = new JSONObject(response);

                    getStatus = jsonObject.getString("status");

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Success removes the row at the captured position and rebinds the whole list. No
            // preference flag is set on this path.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {
                        Toast.makeText(context, "Removed from Who Chose Me", Toast.LENGTH_SHORT).show();
                        arr_choice.remove(position);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(context, "Something going went wrong.", Toast.LENGTH_SHORT).show();
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Removes a profile from the shortlist on the server, then drops its row locally. It also
     * marks the shortlist data as changed in "MyChoice_sp".
     */
    public class RemoveShortlistedmember extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject, data = null;
        JSONArray jsonArray;
        String getStatus = "";
        String ProfileId;
        int position;

        public RemoveShortlistedmember(String ProfileId, int position) {
            this.ProfileId = ProfileId;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String tempUrl = Constant.newUrl;

            // This action takes the id as plain ProfileId, unlike the favourite actions.
            String jsonString =
                    "Action=removefromshortlist" +
                            "&WSParam=" + Constant.WsParam +
                            "&DeviceId=" + Constant.device_id +
                            "&ProfileId=" + ProfileId;


            System.out.println("removefromshortlist UrlParams ==  " + jsonString);

            HttpURLConnection conn = null;
            try {


                URL url = new URL(tempUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int statuCode = conn.getResponseCode();


                if (statuCode == 200) {
                    //connection
                    InputStream it = conn.getInputStream();
                    InputStreamReader read = new InputStreamReader(it);
                    BufferedReader buff = new BufferedReader(read);
                    StringBuilder dta = new StringBuilder();
                    String chunks;
                    while ((chunks = buff.readLine()) != null) {
                        dta.append(chunks);
                    }
                    buff.close();

                    String response = dta.toString();
                    System.out.println("removefavouritemember response ==" + response);

                    jsonObject = new JSONObject(response);

                    getStatus = jsonObject.getString("status");

                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The generic error toast covers a non-200 reply, an IO failure and a missing or
            // non-"true" status alike.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {
                        Toast.makeText(context, "Profile removed from shortlist", Toast.LENGTH_SHORT).show();
                        arr_choice.remove(position);
                        notifyDataSetChanged();
                        // The commit sets "shoertlisted_ischanged", spelled as written here, to
                        // true. Any reader must look it up under exactly that key.
                        context.getSharedPreferences("MyChoice_sp", Context.MODE_PRIVATE).edit().putBoolean("shoertlisted_ischanged", true).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(context, "Something going went wrong.", Toast.LENGTH_SHORT).show();
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }


    /**
     * Asks the server whether chatting with a profile is allowed, then combines the answer with
     * the row's IAdded value to decide what the user sees.
     */
    class ChattingAllowedTask extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject, data = null;
        JSONArray jsonArray;
        String getStatus = "";
        /**
         * The id, image link and display name are captured at click time and reused for the chat
         * contact and the dialog titles.
         */
        String ProfileToViewProfileId = "";
        String str_imglink = "";
        String str_name = "";
        int position = 0;


        /**
         * position must still index the same row when onPostExecute runs, because the result
         * handling reads arr_choice at that index.
         */
        ChattingAllowedTask(String profileId, String str_imglink, String str_name, int position) {
            this.ProfileToViewProfileId = profileId;
            this.str_imglink = str_imglink;
            this.str_name = str_name;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String newurl = Constant.newUrl;
            String jsondata = "Action=ischatingallowed" +
                    "&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id +
                    "&ChatWithProfileId=" + ProfileToViewProfileId;
            System.out.println("url params =" + jsondata);
            HttpURLConnection conn = null;
            try {
                URL url = new URL(newurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // Only output is enabled explicitly. Input is on by default for HttpURLConnection,
                // so the reply can still be read.
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsondata);
                wr.flush();
                wr.close();
                int statusCode = conn.getResponseCode();

                // a non-200 response leaves getStatus empty, so onPostExecute reports the error on the UI thread
                if (statusCode == 200) {
                    //connection
                    InputStream it = conn.getInputStream();
                    InputStreamReader read = new InputStreamReader(it);
                    BufferedReader buff = new BufferedReader(read);
                    StringBuilder dta = new StringBuilder();
                    String chunks;
                    while ((chunks = buff.readLine()) != null) {
                        dta.append(chunks);
                    }
                    buff.close();

                    String jsonString = dta.toString();
                    System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString);

                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (getStatus != null) {
                if (getStatus.equalsIgnoreCase("true")) {

                    try {
                        // Three outcomes: IsChatingAllowed "true" with IAdded "1" opens the chat.
                        // IAdded "0" offers to send a request. Anything else, such as allowed
                        // "false" with IAdded "1", shows the pending dialog. getString throws
                        // JSONException when IsChatingAllowed is missing, and the catch below
                        // swallows it.
                        if (jsonObject.getString("IsChatingAllowed").equalsIgnoreCase("true") && arr_choice.get(position).getIAdded().equalsIgnoreCase("1")) {//on added and response both 1
                            DatabaseHelper databaseHelper = new DatabaseHelper(context);
                            // The contact is built from the captured id, image link and name, with
                            // the other four fields left empty, and passed to the chat screen as
                            // the "MyChats" extra.
                            ContactsForLanding mc = new ContactsForLanding(ProfileToViewProfileId, str_imglink, str_name, "", "", "", "");
                            // This DatabaseHelper call, keyed by the contact's entity id, runs
                            // before the chat activity starts.
                            databaseHelper.Create_IndividualTable(mc.getEntityId());

                            SQLiteDatabase db = databaseHelper.getWritableDatabase();
                            // Walks sqlite_master only to print the table names. The cursor and
                            // database are closed before the activity launch.
                            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                            if (c.moveToFirst()) {
                                while (!c.isAfterLast()) {
                                    System.out.println("able Name=> " + c.getString(0));
                                    c.moveToNext();
                                }
                            }
                            c.close();
                            db.close();

                            Intent obj = new Intent(context, ActivityIndividualMessage.class);
                            obj.putExtra("MyChats", mc);
                            obj.putExtra("UnReadCount", "" + 0);
                            obj.putExtra("showpin", "false");
                            // The cast requires the adapter's context to be an AppCompatActivity.
                            // Any other Context throws ClassCastException here.
                            // overridePendingTransition has to follow startActivity to apply the
                            // slide animation.
                            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                            appCompatActivity.startActivity(obj);
                            appCompatActivity.overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                        } else if (arr_choice.get(position).getIAdded().equalsIgnoreCase("0")) {//create a popup "send request to chat with him"
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("To chat with this profile, send request now.");
                            builder.setTitle("Chat with " + str_name);
                            builder.setNegativeButton("Send Request", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The request goes out only when NetworkManager reports a
                                    // connection. It sets IsAddFavourite to 1 before execute, so
                                    // the request adds the profile and the row's IAdded becomes
                                    // "1" on success.
                                    String favProfileId = arr_choice.get(position).getProfileId();
                                    if (network.isConnectedToInternet()) {
                                        IsAddFavourite = 1;//1 means Add to my choice and send request
                                        new AddRemoveFavourite(favProfileId, position, "Request").execute(new Void[0]);
                                    } else {
                                        Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else { //this->a popup "Your request is yet to be accepted"
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Your request is yet to be accepted by " + str_name);
                            builder.setTitle("Pending Requests ");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            // cancel closes the shared dialog on every path, including errors and JSON failures.
            progressDialog.cancel();

        }
    }

    /**
     * Computes an approximate age from a birth date and stores it in str_age as "N Year(s) M
     * Month(s)". A zero year, month or day leaves str_age unchanged.
     */
    public void getDateDifference(int yearInt, int monthInt, int dayInt) {
        if (yearInt != 0 && monthInt != 0 && dayInt != 0) {

            // Only day, month and year are replaced. The hour and minutes stay at the current
            // time, so the difference is a whole number of days.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, dayInt);
            // Calendar months count from zero, so month 1 (January) is stored as 0.
            cal.set(Calendar.MONTH, monthInt - 1);
            cal.set(Calendar.YEAR, yearInt);


            Calendar today = Calendar.getInstance();
            long diff = today.getTimeInMillis() - cal.getTimeInMillis(); //result in millis
            // Integer division turns the millisecond gap into whole days, which the next lines
            // split using 365-day years and 30-day months.
            long days = diff / (24 * 60 * 60 * 1000);
            long years = days / 365;
            // Example: 9000 days gives years = 24 (8760 days) and a remainder of 240 days, so
            // months = 8. Leap days are not counted, so the result can drift a few days from a
            // calendar age.
            long months = (days % 365) / 30;
            // Remainders of 360 to 364 days divide to 12 months, so they are clamped to 11 to stay
            // below a full year.
            if (months == 12 && (days % 365) < 365) {
                months = 11;
            }

            System.out.println("Years=" + years);
            System.out.println("Months=" + months);
            str_age = "" + years + " Year(s) " + months + " Month(s)";
        }
    }

}
