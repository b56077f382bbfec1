/*
 * Feeds a chat list in which each row shows an entity's name, avatar, pin marker, unread badge,
 * last-message preview and a timestamp. The timestamp wording depends on how many whole days have
 * passed, as worked out by dateDiff_ and printDifference. getCount, getItem and getView all read
 * arrmychats. GroupMemberSearchFilter scans the constructor's list by name and swaps arrmychats
 * for its matches. A row's delete icon opens a confirmation dialog whose Yes starts
 * DeleteConversationTask, which posts a clear request while the shared progress dialog is shown.
 * timedifference turns a UTC timestamp into text such as "2 hours ago".
 */
package com.calrovex.tumchaaamchajamla.messaging;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.CircularTextView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.DateFormater;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterMyChats extends BaseAdapter implements Filterable {


    /**
     * Used for inflation, colors, fonts, dialogs and Picasso, so it must stay valid for as long as
     * rows are built.
     */
    Context context;
    LayoutInflater inflater;
    /**
     * The list that getCount, getItem and getView index into. publishResults replaces it with
     * filter output, so positions refer to the currently shown entries.
     */
    ArrayList<ContactsForLanding> arrmychats = null;
    /**
     * Midnight of the current day, recomputed in getView for each same-day check; only its date
     * part is used.
     */
    Date today = null;
    GroupMemberSearchFilter groupMemberSearchFilter;
    /**
     * Source list that every search scans. The constructor points it at the caller's list and it
     * is not reassigned afterwards, so an empty query brings back every entry.
     */
    ArrayList<ContactsForLanding> arrayListChatGroupMembersFilterList = new ArrayList<ContactsForLanding>();

    /**
     * One non-cancelable dialog built in the constructor and shared by every
     * DeleteConversationTask: shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressHUD;

    NetworkManager network;



    /**
     * Both arrmychats and the filter source start as the caller's list object itself, so changes
     * the caller makes to that list appear in both until a filter result replaces arrmychats.
     */
    public AdapterMyChats(Context context, ArrayList<ContactsForLanding> arrmychats_) {
        this.context = context;
        this.arrmychats = arrmychats_;
        arrayListChatGroupMembersFilterList = arrmychats_;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        progressHUD = new ProgressDialog(context);
        progressHUD.setMessage("#PleaseWait#");
        progressHUD.setCancelable(false);
        network=new NetworkManager(context);
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered list, so the value changes after publishResults.
        return arrmychats.size();
    }

    @Override
    public Object getItem(int position) {
        return arrmychats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so an entry's id changes when filtering moves it.
        return position;
    }

    @Override
    public Filter getFilter() {

        // Created lazily on the first call and reused, so every search runs through the same
        // filter instance.
        if (groupMemberSearchFilter == null) {
            groupMemberSearchFilter = new GroupMemberSearchFilter();
        }

        return groupMemberSearchFilter;
    }

    /**
     * Inflates a new row on each call and fills it from arrmychats at position. It sets defaults
     * first, then the pin, badge, delete handler, name, timestamp, preview, avatar and fonts.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.layout_group_member_list_view, null);
        holder.txtMemberName = (TextView) rowView.findViewById(R.id.txt_groupMemberName);
        holder.circularTextView = (CircularTextView) rowView.findViewById(R.id.circularTextView);

        holder.ll_parent=(LinearLayout) rowView.findViewById(R.id.ll_parent);
        holder.img_Member = (CircularImageView) rowView.findViewById(R.id.img_groupMemberImage);
        holder.txt_ManageMobileNumber = (TextView) rowView.findViewById(R.id.txt_ManageMobileNumber);

        holder.txt_timing=(TextView) rowView.findViewById(R.id.txt_timing);
        holder.txt_msg=(TextView) rowView.findViewById(R.id.txt_msg);
        holder.txt_contactname=(TextView) rowView.findViewById(R.id.txt_contactname);
        holder.iv_img= (ImageView)rowView.findViewById(R.id.iv_img);
        holder.iv_delete= (ImageView) rowView.findViewById(R.id.iv_delete);
        holder.ivcamera=(ImageView) rowView.findViewById(R.id.ivcamera);
        holder.iv_pin=(ImageView) rowView.findViewById(R.id.iv_pin);

        // Per-row defaults: the timing label stays hidden unless a non-empty timestamp is present.
        // The delete icon stays hidden, so its click handler below fires only if something makes
        // it visible.
        holder.iv_img.setVisibility(View.VISIBLE);
        holder.iv_delete.setVisibility(View.GONE);
        holder.txt_timing.setVisibility(View.GONE);

        holder.circularTextView.setStrokeWidth(1);
        holder.circularTextView.setStrokeColor(ContextCompat.getColor(context, R.color.colorPrimary));
        holder.circularTextView.setSolidColor(ContextCompat.getColor(context, R.color.colorPrimary));

        // Only the exact string "1" shows the pin; any other value, including "", hides it. A null
        // IsPin would throw here.
        if(arrmychats.get(position).getIsPin().equals("1"))
        {
            holder.iv_pin.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.iv_pin.setVisibility(View.GONE);
        }



        // Any value other than "0", including "", becomes the badge text. For "0" the badge keeps
        // whatever visibility the layout gives it.
        if (!arrmychats.get(position).getUnreadConversations().equals("0")) {
            holder.circularTextView.setText(arrmychats.get(position).getUnreadConversations());
            holder.circularTextView.setVisibility(View.VISIBLE);
        }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Clear Conversation");
                builder.setMessage("Are you sure you want clear this conversation?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog passes the position captured when this row was built. The
                        // task looks up arrmychats at that index again when it runs.
                        new DeleteConversationTask(arrmychats.get(position).getEntityId(),position).execute();


                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();

                dialog.show();
            }
        });

        holder.txtMemberName.setText(arrmychats.get(position).getEntityName());
        // An empty timestamp leaves the timing label hidden; a null one would throw on equals.
        if (!arrmychats.get(position).getLastConversationDateTIme().equals("")) {

            // dateDiff_ returns the number of whole 24-hour periods between the timestamp and now
            // as text, or "" when parsing fails. For example, 30 hours ago gives "1" and 23 hours
            // ago gives "0".
            String daysAgo = dateDiff_(arrmychats.get(position).getLastConversationDateTIme());

            // A "" from a failed parse takes the same path as a same-day entry. A timestamp less
            // than a day in the future also gives "0", because integer division truncates toward
            // zero.
            if (daysAgo.equals("0") || daysAgo.equals("")) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Long milliSeconds = new Date().getTime();
                today = getMidNighteDate(new java.util.Date(milliSeconds));
                // Under 24h can still be the previous calendar day, so this compares the date part
                // with today's date. substring(0, 10) needs at least 10 characters in
                // "yyyy-MM-dd..." form, including when daysAgo is "" after a failed parse.
                if (sdf.format(today).equals(arrmychats.get(position).getLastConversationDateTIme().substring(0, 10))) {
                    // For the same calendar day, formate_Four is called with true; the other
                    // branch passes false.
                    holder.txt_timing.setText(new DateFormater().formate_Four(arrmychats.get(position).getLastConversationDateTIme(), true));
                } else {
                    String dte= new DateFormater().formate_Four(arrmychats.get(position).getLastConversationDateTIme(), false);
                    // Keeps the text after the first "-". When dte has no "-", indexOf gives -1,
                    // so the start index is 0 and the whole string is kept.
                    String dte1=dte.substring(dte.indexOf("-")+1,dte.length());
                    holder.txt_timing.setText(dte1);
                }

            }
            else if(daysAgo.equals("1"))
            {
                // One full day back, from 24 to just under 48 hours, is labelled "yesterday".
                holder.txt_timing.setText("yesterday");
            }


            else {
                try {
                    // Reached for two or more days back, or for a negative count from a timestamp
                    // at least a day ahead. It parses with the same pattern that dateDiff_ already
                    // accepted.
                    SimpleDateFormat stf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date d1 = null;

                    d1 = stf.parse(arrmychats.get(position).getLastConversationDateTIme().toString());
                    SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");
                    String newDateStr = postFormater.format(d1);
                    newDateStr = newDateStr + "";

                    System.out.println("q= " + newDateStr);

                    // In a replacement string "\\/" is an escaped slash, so "dd-MM-yyyy" becomes
                    // "dd/MM/yyyy".
                    newDateStr=newDateStr.replaceAll("-","\\/");
                    holder.txt_timing.setText(newDateStr);
                }catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            holder.txt_timing.setVisibility(View.VISIBLE);
        }

        System.out.println("getLastConversation = "+arrmychats.get(position).getLastConversation());
        if (!arrmychats.get(position).getLastConversation().equals("")) {
            // The last message is compared with exact placeholder strings. Each media type sets a
            // short label and, except Photo, a matching icon; Photo keeps the image the layout
            // gives ivcamera. Any other text is shown as-is with the icon hidden.
            if (arrmychats.get(position).getLastConversation().equals("Photo icon: Photo"))
            {
                holder.ivcamera.setVisibility(View.VISIBLE);
                holder.txt_msg.setText("Photo");
                holder.txt_msg.setVisibility(View.VISIBLE);
            }

            else if (arrmychats.get(position).getLastConversation().equals("Documents icon: Documents"))
            {
                 holder.ivcamera.setImageResource(R.drawable.document);
                holder.ivcamera.setVisibility(View.VISIBLE);
                holder.txt_msg.setText("Document");
                holder.txt_msg.setVisibility(View.VISIBLE);
            }
            else if (arrmychats.get(position).getLastConversation().equals("Audio icon: Audio"))
            {
                holder.ivcamera.setImageResource(R.drawable.audio);
                holder.ivcamera.setVisibility(View.VISIBLE);
                holder.txt_msg.setText("Audio");
                holder.txt_msg.setVisibility(View.VISIBLE);
            }
            else if (arrmychats.get(position).getLastConversation().equals("Video icon: Video"))
            {
                holder.ivcamera.setImageResource(R.drawable.video);
                holder.ivcamera.setVisibility(View.VISIBLE);
                holder.txt_msg.setText("Video");
                holder.txt_msg.setVisibility(View.VISIBLE);
            }

            else if (arrmychats.get(position).getLastConversation().equals("Contact icon: Contact"))
            {
                holder.ivcamera.setImageResource(R.drawable.contact_grey);
                holder.ivcamera.setVisibility(View.VISIBLE);
                holder.txt_msg.setText("Contact");
                holder.txt_msg.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.ivcamera.setVisibility(View.GONE);
                holder.txt_msg.setText(arrmychats.get(position).getLastConversation());
                holder.txt_msg.setVisibility(View.VISIBLE);
            }
        }

        String entityImage = arrmychats.get(position).getEntityImage();
        // The avatar URL is Constant.ImageURL followed by the entity's image name. Picasso loads
        // it asynchronously, so the catch only covers errors thrown while the request is set up,
        // and the row is returned either way.
        String imageUrl = Constant.ImageURL + entityImage;
        try {
            Picasso.with(context).load(imageUrl).centerCrop().fit().into(holder.img_Member);
        } catch (Exception e) {
            System.out.println("Picasso error " + e);
        }


        holder.txt_ManageMobileNumber.setVisibility(View.GONE);



        // The three font files are loaded from assets on every getView call; only the medium and
        // book faces are applied.
        Typeface tfmedium = Typeface.createFromAsset(context.getAssets(), "fonts/GothamMedium.ttf");
        Typeface tfBook = Typeface.createFromAsset(context.getAssets(), "fonts/GothamBook.ttf");
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/GothamBold.ttf");

        holder.txtMemberName.setTypeface(tfmedium);
        holder.txt_ManageMobileNumber.setTypeface(tfBook);
        holder.txt_msg.setTypeface(tfBook);

        return rowView;
    }

    /**
     * Produces English relative text for a UTC "yyyy-MM-dd HH:mm:ss" timestamp, using the largest
     * non-zero unit, such as "a day ago", "3 hours ago" or "12 seconds ago". It returns "" only
     * when time1 fails to parse. Any later exception leaves every unit at 0, which yields "0
     * seconds ago".
     */
    public String timedifference(String time1) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Formatting now and parsing it back drops the milliseconds, so both sides of the
        // subtraction are whole seconds.
        String currentDateandTime = dateFormat.format(Calendar.getInstance().getTime());

        long seconds = 0;
        long minutes = 0;
        long hours = 0;
        long days = 0;


        String output = "";
        try {

            SimpleDateFormat newformat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            newformat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date newdate = null;
            try {
                // time1 is read as UTC and re-rendered in the device zone below. If it fails to
                // parse, the result is "".
                newdate = newformat.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
                return output;
            }

            TimeZone tz = TimeZone.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(tz);
            // The UTC instant is written out in the device zone and read back with dateFormat,
            // which uses the same default zone.
            String localTime = sdf.format(newdate);


            Date comment_date = null;
            comment_date = dateFormat.parse(localTime);

            Date current_date = null;
            current_date = dateFormat.parse(currentDateandTime);

            System.out.println("comment_date=" + comment_date + "current_date=" + current_date);
            //Create a variable for the duration in MILLISECONDS
            long duration = current_date.getTime() - comment_date.getTime();

            // Example: 7,530,000 ms is 7530 s, which gives seconds 30, minutes 5 (125 % 60), hours
            // 2 and days 0, and so "2 hours ago".
            long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
            seconds = totalSeconds % 60;
            long totalMinutes = totalSeconds / 60;
            minutes = totalMinutes % 60;

            long totalHours = totalMinutes / 60;
            hours = totalHours % 24;

            days = totalHours / 24;


            System.out.println("currentDateandTime= " + currentDateandTime + "  seconds= " + seconds + "  minutes= " + minutes + " hours= " + hours + " days= " + days);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks run from days down to seconds. The later blocks require the larger units to be 0,
        // so they never overwrite an earlier result. For example, 2h 5m gives "2 hours ago" and
        // 0h 1m 30s gives "a minute ago".
        if (days != 0) {
            if (days == 1) {
                output = "a day ago";
            } else {
                output = days + " days ago";
            }
        }

        if (days == 0 && hours != 0) {

            if (hours == 1) {
                output = "an hour ago";
            } else {
                output = hours + " hours ago";
            }

        }

        if (days == 0 && hours == 0 && minutes == 0) {

            if (seconds == 1) {
                output = seconds + " second ago";
            } else {
                output = seconds + " seconds ago";
            }

        }

        if (days == 0 && hours == 0 && minutes != 0) {
            if (minutes == 1) {
                output = "a minute ago";
            } else {
                output = minutes + " minutes ago";
            }
        }
        return output;
    }

    /**
     * Parses dateTime in the device zone and compares it with now truncated to whole seconds,
     * leaving printDifference to supply the day count. A ParseException is printed and "" is
     * returned.
     */
    String dateDiff_(String dateTime) {
        String date = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());


        try {
            Date dt1 = dateFormat.parse(currentDateandTime);


            Date dt2 = dateFormat.parse(dateTime);

            date = printDifference(dt2, dt1);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return date;
    }

    /**
     * Splits the millisecond gap into days, hours, minutes and seconds by successive division and
     * remainder, prints them, and returns only the days as text. Example: 90,061,000 ms gives 1
     * day, the remaining 3,661,000 gives 1 hour, then 1 minute and 1 second, so the result is "1".
     * A negative gap gives zero or negative parts.
     */
    public String printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        long seconds = 0;
        long minutes = 0;
        long hours = 0;
        long days = 0;


        long duration = endDate.getTime() - startDate.getTime();
        seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        seconds = seconds % 60;
        minutes = (seconds / 60);
        minutes = minutes % 60;

        hours = (minutes / 60);
        hours = hours % 24;

        days = (hours / 24);

        System.out.println("dateoutput  days= " + elapsedDays + " hours= " + elapsedHours + " minutes= " + elapsedMinutes + " seconds= " + elapsedSeconds);
        return elapsedDays + "";
    }

    /**
     * Returns 00:00:00.000 of the same calendar day in the device's default time zone, leaving the
     * given Date unchanged.
     */
    public static Date getMidNighteDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 00);
        return calendar.getTime();
    }

    /**
     * Plain holder for one row's views; getView creates a new one on each call and fills it with
     * findViewById.
     */
    public class Holder {
        CircularImageView img_Member;
        TextView txtMemberName, txt_ManageMobileNumber, txt_timing,txt_msg,txt_contactname;
        LinearLayout ll_parent;
        CircularTextView circularTextView;
        ImageView iv_img,iv_delete,ivcamera;
        ImageView iv_pin;
    }

    /**
     * Matches by a case-insensitive substring test on the entity name, run against the unfiltered
     * source list. Example: the query "an" keeps "Daniel" and "ANNA" and drops "Bob". A null name
     * would throw.
     */
    class GroupMemberSearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A null or empty query returns the source list object itself, which restores every
            // entry.
            if (constraint != null && constraint.length() > 0) {

                constraint = constraint.toString();
                ArrayList<ContactsForLanding> filterList = new ArrayList<ContactsForLanding>();

                for (int i = 0; i < arrayListChatGroupMembersFilterList.size(); i++) {


                    String entityid=arrayListChatGroupMembersFilterList.get(i).getEntityId();
                    String EntityImage=arrayListChatGroupMembersFilterList.get(i).getEntityImage();
                    String EntityName=arrayListChatGroupMembersFilterList.get(i).getEntityName();
                    String LastConversation=arrayListChatGroupMembersFilterList.get(i).getLastConversation();
                    String LastConversationDateTIme=arrayListChatGroupMembersFilterList.get(i).getLastConversationDateTIme();
                    String IsPin=arrayListChatGroupMembersFilterList.get(i).getIsPin();
                    String UnreadConversations=arrayListChatGroupMembersFilterList.get(i).getUnreadConversations();

                   if (EntityName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        ContactsForLanding objectt;
                        // Each match is copied into a new ContactsForLanding that holds only the
                        // seven constructor fields; every other field of the copy stays "".
                        objectt = new ContactsForLanding(entityid, EntityImage, EntityName, LastConversation, LastConversationDateTIme,UnreadConversations,IsPin);
                        filterList.add(objectt);


                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {

                results.count = arrayListChatGroupMembersFilterList.size();
                results.values = arrayListChatGroupMembersFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread after filtering. arrmychats now points at the result list, and
            // notifyDataSetChanged redraws the rows from it.
            arrmychats = (ArrayList<ContactsForLanding>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears one conversation on the server. onPreExecute shows the shared dialog on the UI
     * thread, doInBackground sends a form POST, and onPostExecute dismisses the dialog whatever
     * the outcome.
     */
    public class DeleteConversationTask extends AsyncTask<Void, Void, Void> {
        /**
         * getStatus stays "" unless a 200 response with a "status" field is parsed.
         */
        String jsonString = "", getStatus = "";
        JSONObject jsonObject;
        JSONArray jsonArray;
        String ConversationId;
        int pos = 0;



        public DeleteConversationTask(String conversationId,int pos) {
            this.ConversationId = conversationId;
            this.pos=pos;

        }
        @Override
        protected void onPreExecute() {
            progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The profile id is read from arrmychats at pos when the task runs, not taken from
            // ConversationId.
            String urlParameters =
                    "Action=clearindividualconversations"
                            + "&WSParam=" + Constant.WsParam
                            + "&DeviceId=" + Constant.device_id
                            + "&ChatWithProfileId=" + arrmychats.get(pos).getEntityId();

            System.out.println("clearindividualconversations urlParameters==   "+urlParameters);

            URL url ;
            HttpURLConnection connection ;
            try {

                url = new URL(Constant.newUrl);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.writeBytes(urlParameters);
                os.flush();
                os.close();

                // Only a 200 reply is read; its body is joined without line breaks and parsed as a
                // JSON object. Any other code leaves getStatus "". IO and JSON errors are printed,
                // and the task still finishes normally.
                if (connection.getResponseCode() == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line=null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    String response = sb.toString();
                    System.out.println("clearindividualconversations Response =="+response);
                    jsonObject = new JSONObject(response);
                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void success) {
            if (getStatus.equals("true")) {
            }
            progressHUD.dismiss();
        }
    }
}
