/*
 * Builds the chat rows for a one-to-one conversation from a list of IndividualMessage objects and
 * wires each row's touch actions. For every position, getView inflates a new row and formats its
 * timestamp. It strips simple HTML from the message text, decides whether the sender is the local
 * user by comparing profile ids, shows one attachment pane chosen by the attachment type code, and
 * aligns the bubble right or left. Click handlers open the image viewer, the document viewer, a
 * playback dialog or the contacts editor. A download handler runs the inner AsyncTask that saves
 * audio to external storage. A long press opens a copy/delete popup, and deletion is handed to
 * ActivityIndividualMessage. Shared state includes Constant.profileId (set in the constructor),
 * the imgUrl and tv_copy fields, one progress dialog reused by every download, and a
 * position-keyed selection set.
 */
package com.calrovex.tumchaaamchajamla.messaging;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityImageViewandSave;
import com.calrovex.tumchaaamchajamla.activity.ActivityViewDocuments;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.DateFormater;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.PlayBack_Fragment;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a ListView of IndividualMessage rows; the list passed in is used directly, not
 * copied, so callers that change it must call notifyDataSetChanged.
 */
@SuppressLint("NewApi")
public class IndividualMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<IndividualMessage> mMessages;
    /**
     * Positions the user has selected; only true entries are stored, so the map's size equals the
     * selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Overwritten on every getView call, so it only ever refers to the most recently built row.
     */
    ViewHolder holder;
    /**
     * Reassigned in each getView call to the local midnight of the current time.
     */
    Date today = null;
    boolean lableTodayShown = false;
    /**
     * Full image URL for type "1" rows; it is only reassigned when a row's file count is "1",
     * otherwise it keeps the value set for an earlier row.
     */
    String imgUrl = "";
    HashMap<String, String> colorMap = new HashMap<String, String>();
    /**
     * Holds the message text view taken from a long-pressed bubble so the popup's copy button
     * reads its text later; it is separate from the popup's own copy button.
     */
    FontTextView tv_copy = null;
    NetworkManager network;
    /**
     * One dialog shared by all downloads; it is built not cancelable, so the user cannot dismiss
     * it while a download runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Request code passed with both storage permission requests in the download handler.
     */
    private final int ZXING_CAMERA_PERMISSION = 1;

    /**
     * Needs a Context that can show dialogs; later handlers also cast it to AppCompatActivity and
     * check for ActivityIndividualMessage.
     */
    public IndividualMessageAdapter(Context context, List<IndividualMessage> messages) {
        mContext = context;
        mMessages = messages;
        mSelectedItemsIds = new SparseBooleanArray();
        network = new NetworkManager(mContext);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait..");
        progressDialog.setCancelable(false);

        // Loads the local user's profile id into the global Constant.profileId; if the preference
        // is missing it becomes null and no message will match as the user's own.
        SharedPreferences settings = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
        Constant.profileId = settings.getString("profileId", null);
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mMessages.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is just the position, so ids are not stable once items are removed.
        return arg0;
    }

    /**
     * Truncates a timestamp to the start of its day in the device's default time zone, e.g.
     * 15:42:07.250 becomes 00:00:00.000 of the same day.
     */
    public static Date getMidNighteDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public boolean isTodaysMessage(String date1, String date2) {
        boolean isTodaysMsg = false;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date dt1 = format.parse(date1);
            Date dt2 = format.parse(date2);
            if (dt1.equals(dt2)) {
                // both dates fall on the same day
                isTodaysMsg = true;
            }

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return isTodaysMsg;
    }


    /**
     * Each call inflates a fresh row and never reuses convertView, so every listener below is
     * attached to new views and captures this call's position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IndividualMessage message = mMessages.get(position);

        holder = new ViewHolder();
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.chat_message, null);

        holder.message = (FontTextView) itemView.findViewById(R.id.message_text);
        holder.txt_ProductDate = (FontTextView) itemView.findViewById(R.id.txt_ProductDate);
        holder.layoutMessge = (LinearLayout) itemView
                .findViewById(R.id.layout_Message);
        holder.name = (FontTextView) itemView.findViewById(R.id.name);
        holder.name.setVisibility(View.GONE);
        holder.txt_TodayLabel = (FontTextView)itemView.findViewById(R.id.txt_TodayLabel);
        holder.tvContactname = (FontTextView)itemView.findViewById(R.id.tvContactname);
        holder.btAddToContact= (FontTextView)itemView.findViewById(R.id.btAddToContact);
        holder.imgMessage = (ImageView) itemView.findViewById(R.id.imgMessageImage);
        holder.iv_downloadaudio = (ImageView) itemView.findViewById(R.id.iv_downloadaudio);

        holder.lldoc = (LinearLayout) itemView.findViewById(R.id.lldoc);
        holder.lllisten = (LinearLayout) itemView.findViewById(R.id.lllisten);
        holder.lllvideo = (LinearLayout) itemView.findViewById(R.id.llvideo);
        holder.llcontact = (LinearLayout) itemView.findViewById(R.id.llcontact);


        // The holder is stored as the tag, but rows are rebuilt each time rather than read back
        // from it.
        itemView.setTag(holder);

        // Long press shows a copy/delete popup for the message
        holder.layoutMessge.setLongClickable(true);
        // The listener is attached to the bubble layout, so the pressed view v below is that
        // LinearLayout.
        holder.layoutMessge.setOnLongClickListener(new View.OnLongClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onLongClick(View v) {

                // Deleted messages (flag "1") consume the long press without a popup, so they
                // offer no copy or delete.
                if (mMessages.get(position).getStr_isDeleted().toString().equalsIgnoreCase("1")) {
                    return true;
                } else {

                    LinearLayout popup = (LinearLayout) itemView.findViewById(R.id.popup);
                    LayoutInflater layoutInflater = (LayoutInflater) mContext
                            .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.popup_layout,
                            popup);
                    int[] location = new int[2];

                    if (v != null)
                        try {
                            // Fills location with the pressed view's screen x and y; if this
                            // fails, the array stays at 0,0.
                            v.getLocationOnScreen(location);

                        } catch (NullPointerException e) {
                            System.out.println("view location error " + e.toString());


                        }


                    // Anchor rectangle of the pressed bubble; e.g. a bubble at (20, 300) sized 200
                    // by 80 gives left 20 and bottom 380, so the popup's top-left sits at (20,
                    // 380), just below it.
                    Rect anchorRect = new Rect(location[0], location[1], location[0]
                            + v.getWidth(), location[1] + v.getHeight());


                    // Creating the PopupWindow

                    final PopupWindow popup2 = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    popup2.setFocusable(true);
                    // A background drawable is set so the focusable popup can be dismissed by
                    // touching outside it.
                    popup2.setBackgroundDrawable(new BitmapDrawable());


                    popup2.showAtLocation(popupView, Gravity.NO_GRAVITY,
                            anchorRect.left, anchorRect.bottom);
                    FontTextView tv_copy = (FontTextView) popupView.findViewById(R.id.tvCopy);
                    FontTextView tv_delete = (FontTextView) popupView.findViewById(R.id.tvDelete);

                    // Relies on the bubble's child at index 1 being the message text view.
                    LinearLayout ll = (LinearLayout) v;

                    // Copy is offered only when the text child is visible; image, audio, video,
                    // document and contact rows hide it, so the popup shows only delete.
                    if (ll.getChildAt(1).getVisibility() == View.VISIBLE) {
                        IndividualMessageAdapter.this.tv_copy = (FontTextView) ll.getChildAt(1);
                        tv_copy.setVisibility(View.VISIBLE);
                    } else {
                        tv_copy.setVisibility(View.GONE);
                    }

                    tv_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            // Copies the text of the stored bubble text view, not the popup label,
                            // then closes the popup before showing the toast.
                            clipboard.setText(IndividualMessageAdapter.this.tv_copy.getText());
                            popup2.dismiss();
                            Toast.makeText(mContext, "Text copied to clipboard", Toast.LENGTH_SHORT).show();

                        }
                    });

                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The popup is closed first, so the confirmation dialog is the only
                            // thing on screen.
                            popup2.dismiss();
                            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                            alert.setMessage("Are you sure you want to delete selected message?");
                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        // Deletion is delegated only when the adapter's context is
                                        // the chat activity; any exception from it is swallowed,
                                        // leaving the row as it was.
                                        if (mContext instanceof ActivityIndividualMessage) {
                                            System.out.println("chatid== " + mMessages.get(position).getConversationId());
                                            ((ActivityIndividualMessage) mContext).delete_single_chat(position, mMessages.get(position));
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.create().show();


                        }
                    });

                    return true;
                }
            }
        });

        // The contact pane starts hidden on every row; only the type "5" cases turn it back on,
        // which is why the left-side switch never needs to hide it.
        holder.llcontact.setVisibility(View.GONE);
        holder.btAddToContact.setText("Saved to contacts");

        // Today's local date as yyyy-MM-dd, compared with the first ten characters of the message
        // time to choose the time format.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        final Long currTime = d.getTime();

        Date dt = new Date(currTime);

        today = getMidNighteDate(dt);//today
        String strToday = sdf.format(today).toString();

        String fulDate = mMessages.get(position).getConversationTime();
        // Expects the conversation time to begin with a yyyy-MM-dd date; a string shorter than ten
        // characters throws here.
        fulDate = fulDate.substring(0, 10);

        // formate_Four receives true only for messages dated today and false otherwise; either way
        // the full conversation time is passed in.
        if (strToday.equals(fulDate)) {
            DateFormater dateFormater=new DateFormater();
            holder.txt_ProductDate.setText(dateFormater.formate_Four(mMessages.get(position).getConversationTime(), true));
        } else {
            DateFormater dateFormater=new DateFormater();
            holder.txt_ProductDate.setText(dateFormater.formate_Four(mMessages.get(position).getConversationTime(), false));
        }

        String temp2 = mMessages.get(position).getConversationText();
        // Converts line breaks written as <br/> to newlines before trimming, so trailing breaks
        // are trimmed away along with spaces.
        String temp = temp2.replaceAll("<br/>", "\n");
        // Replaces each anchor tag with its inner text using a non-greedy match, e.g. <a
        // href='x'>hi</a> becomes hi.
        String tempUrl=temp.trim().replaceAll("<a[^>]*>(.*?)</a>","$1");
        // A second pass handles breaks written with a space, <br />, which the first replacement
        // does not match.
        temp=tempUrl.replaceAll("<br />","\n");
        // Removes the dashes from the yyyy-MM-dd prefix, giving an eight-digit yyyyMMdd string.
        String FolderName = fulDate.substring(0, 10).replace("-", "");

        // For single-file messages, the text names a thumbnail; swapping the suffix gives the full
        // image, e.g. p1_Thumb.jpg becomes p1_Org.jpg under images_posts/<parent folder>/.
        if(mMessages.get(position).getFileCount().equals("1"))
        {   imgUrl=Constant.ImageURL +"/images_posts/"+ mMessages.get(position).getParentFolder() + "/" + temp.replace("_Thumb.jpg","_Org.jpg");
        }



        // Deleted messages replace their text with a notice, in gray, with a delete icon on the
        // left.
        if (mMessages.get(position).getStr_isDeleted().toString().equalsIgnoreCase("1")) {
            // The notice omits the name when the deleter matches the local user's first name,
            // compared without case.
            if (mMessages.get(position).getDeletedBy().equalsIgnoreCase(Constant.FirstName)) {
                holder.message.setText("This message was deleted");
            } else {
                holder.message.setText("This message was deleted by " + mMessages.get(position).getDeletedBy());
            }
            holder.message.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            holder.message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.msgdelete, 0, 0, 0);
        } else {
            holder.message.setText(temp);
        }
        // Set before the type switch, so loaded images fill the view and are cropped at the edges.
        holder.imgMessage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Check Whether Message is mine or Opponents
        System.out.println("pid= "+ mMessages.get(position).getProfileId()+"      ==>  "+Constant.profileId);

        // Ownership is recomputed and stored on the message each time the row is built, by
        // matching the sender's profile id to the local one.
        if (mMessages.get(position).getProfileId().equals(Constant.profileId) ) {
            message.setMine(true);
        } else {
            message.setMine(false);
        }

        // Status messages return the row with only the date, text and default layout applied,
        // skipping alignment and attachment setup.
        if (message.isStatusMessage()) {
            return itemView;
        } else if (message.isMine()) {
            holder.name.setVisibility(View.GONE);
            // If the message is mine then set background and
            // Gravity to Right
            String msgType=  mMessages.get(position).getMessageAttachmentType().toString();
            // Type codes pick one visible pane: 0 text, 1 image, 2 audio, 3 video, 4 document, 5
            // contact; any other code leaves the inflated defaults.
            switch (msgType) {
                case "0":
                    holder.message.setVisibility(View.VISIBLE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);
                    holder.llcontact.setVisibility(View.GONE);
                    break;
                case "1":
                    try {
                        // Loads the full-size image URL computed above; load errors are printed
                        // and the row still shows the image view.
                        Picasso.with(mContext).load(imgUrl).centerCrop().fit().into(holder.imgMessage);

                    } catch (Exception e) {
                        System.out.println("Picasso error : " + e);
                    }
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.VISIBLE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);
                    holder.llcontact.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.VISIBLE);
                    holder.lllvideo.setVisibility(View.GONE);
                    holder.llcontact.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.VISIBLE);
                    holder.llcontact.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.VISIBLE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);
                    holder.llcontact.setVisibility(View.GONE);
                    break;
                case "5":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);

                    // Contact text is split on commas, and each part keeps what follows its last
                    // colon, e.g. Name:Ann,Phone:555 gives Ann and 555; fewer than two parts
                    // throws.
                    String arr[] = mMessages.get(position).getConversationText().split(",");
                    final String name = arr[0].toString().substring(arr[0].toString().lastIndexOf(":") + 1);
                    final String no = arr[1].toString().substring(arr[1].toString().lastIndexOf(":") + 1);
                    holder.btAddToContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Static flags on the chat activity record that an attachment screen
                            // was opened from this position; they are set before the external
                            // screen starts.
                            ActivityIndividualMessage.CALL_INDIVIDUAL_CHAT_WEBSERVICE = "true";
                            ActivityIndividualMessage.from_attachments = true;
                            ActivityIndividualMessage.from_attachment_position = position;
                            // Opens the system insert-or-edit contact screen with the name and
                            // number filled in.
                            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, no);
                            mContext.startActivity(intent);
                        }
                    });
                    holder.tvContactname.setText(name);
                    holder.llcontact.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // The bubble's own layout params are replaced, so its gravity and margins here
            // override the inflated ones.
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            holder.layoutMessge
                    .setBackgroundResource(R.drawable.new_right_chat);
            holder.layoutMessge.setGravity(Gravity.RIGHT);
            lp.gravity = Gravity.RIGHT;
            // Long texts get a wider margin on the far side; e.g. 30 characters is over 28, so the
            // left margin is 100 pixels instead of 40.
            if (temp.length() > 28) {
                lp.setMargins(100, 10, 10, 10);
            } else {
                lp.setMargins(40, 10, 10, 10);
            }
            holder.layoutMessge.setLayoutParams(lp);
        } else {
            // If the message is Opponents then set background and
            // Gravity to Left
            holder.name.setVisibility(View.GONE);
            String msgType=  mMessages.get(position).getMessageAttachmentType().toString();
            // Same type codes as the sender's branch, drawn with the left-hand bubble.
            switch (msgType) {
                case "0":
                    holder.message.setVisibility(View.VISIBLE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);
                    break;
                case "1":
                    try {
                        Picasso.with(mContext).load(imgUrl).centerCrop().fit().into(holder.imgMessage);

                    } catch (Exception e) {
                        System.out.println("Picasso error : " + e);
                    }
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.VISIBLE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.VISIBLE);
                    holder.lllvideo.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.VISIBLE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);
                    break;
                case "5":
                    holder.message.setVisibility(View.GONE);
                    holder.imgMessage.setVisibility(View.GONE);
                    holder.lldoc.setVisibility(View.GONE);
                    holder.lllisten.setVisibility(View.GONE);
                    holder.lllvideo.setVisibility(View.GONE);

                    String arr[] = mMessages.get(position).getConversationText().split(",");
                    final String cname = arr[0].toString().substring(arr[0].toString().lastIndexOf(":") + 1);
                    final String no = arr[1].toString().substring(arr[1].toString().lastIndexOf(":") + 1);
                    holder.btAddToContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityIndividualMessage.CALL_INDIVIDUAL_CHAT_WEBSERVICE = "true";
                            ActivityIndividualMessage.from_attachments = true;
                            ActivityIndividualMessage.from_attachment_position = position;
                            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, cname);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, no);
                            mContext.startActivity(intent);
                        }
                    });
                    holder.tvContactname.setText(cname);
                    holder.llcontact.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            holder.layoutMessge
                    .setBackgroundResource(R.drawable.new_left_chat);
            lp.gravity = Gravity.LEFT;
            holder.layoutMessge.setGravity(Gravity.LEFT);
            // Mirrors the sender's rule: texts over 28 characters get a 100-pixel right margin,
            // shorter ones 40.
            if (temp.length() > 28) {
                lp.setMargins(10, 10, 100, 10);
            } else {
                lp.setMargins(10, 10, 40, 10);
            }

            holder.layoutMessge.setLayoutParams(lp);
        }
        // Attached on every row, though the image view is only visible for type "1".
        holder.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityIndividualMessage.CALL_INDIVIDUAL_CHAT_WEBSERVICE = "true";
                ActivityIndividualMessage.from_attachments = true;
                ActivityIndividualMessage.from_attachment_position = position;
                // Built from the raw conversation text, so it points at the file named in the
                // message (the thumbnail name), not at the _Org image used in the list.
                String tempImgUrl = Constant.ImageURL+"/images_posts/"+ mMessages.get(position).getParentFolder() + "/"
                        + mMessages.get(position).getConversationText().trim();
                Intent viewIntent = new Intent(mContext, ActivityImageViewandSave.class);
                // The suggested save name is the parent folder plus .JPEG.
                viewIntent.putExtra("ImageName", mMessages.get(position).getParentFolder() + ".JPEG");
                Bundle bundle = new Bundle();
                bundle.putString("imagePath", tempImgUrl);
                viewIntent.putExtras(bundle);
                mContext.startActivity(viewIntent);
            }
        });
        // Only audio rows get a listen handler, so tapping that pane on other rows does nothing.
        if (mMessages.get(position).getMessageAttachmentType().equalsIgnoreCase("2")) {
            holder.lllisten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (network.isConnectedToInternet()) {
                        // Repeats the same break and anchor cleanup as the row text to get the
                        // audio file name, then builds its URL under the parent folder.
                        String temp = mMessages.get(position).getConversationText().replaceAll("<br/>", "\n");
                        String tempUrl=temp.trim().replaceAll("<a[^>]*>(.*?)</a>","$1");
                        temp=tempUrl.replaceAll("<br />","\n");
                        String audioUrl = Constant.ImageURL +"/images_posts/"+ mMessages.get(position).getParentFolder() + "/"
                                + temp;
                        System.out.println("audiourl= " + audioUrl);
                        CreateRecordingDialog(position, audioUrl);
                    } else {
                        Toast.makeText(mContext, R.string.internet, Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
        // Each viewer launch checks connectivity first and shows the internet-needed toast instead
        // when offline.
        holder.lldoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (network.isConnectedToInternet()) {
                    ActivityIndividualMessage.CALL_INDIVIDUAL_CHAT_WEBSERVICE = "true";
                    ActivityIndividualMessage.from_attachments = true;
                    ActivityIndividualMessage.from_attachment_position = position;
                    String temp = mMessages.get(position).getConversationText().replaceAll("<br/>", "\n");
                    String tempUrl=temp.trim().replaceAll("<a[^>]*>(.*?)</a>","$1");
                    temp=tempUrl.replaceAll("<br />","\n");
                    // The cleaned text is the document's file name inside images_posts/<parent
                    // folder>/.
                    String tempImgUrl = Constant.ImageURL +"/images_posts/"+ mMessages.get(position).getParentFolder() + "/" + temp;
                    System.out.println("TempImgUrl=" + tempImgUrl);
                    Intent i = new Intent(mContext, ActivityViewDocuments.class);
                    i.putExtra("Url", tempImgUrl);
                    i.putExtra("PageName", "Document");
                    i.putExtra("PageNameSet", "Document");
                    mContext.startActivity(i);
                } else {
                    Toast.makeText(mContext, R.string.internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.iv_downloadaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (network.isConnectedToInternet()) {
                    String temp = mMessages.get(position).getConversationText().replaceAll("<br/>", "\n");
                    String tempUrl=temp.trim().replaceAll("<a[^>]*>(.*?)</a>","$1");
                    temp=tempUrl.replaceAll("<br />","\n");
                    String filepath = Constant.ImageURL +"/images_posts/"+ mMessages.get(position).getParentFolder() + "/" + temp;
                    // From Android 6.0 on, runtime storage permissions are needed; each missing
                    // one is requested separately.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((AppCompatActivity) mContext,
                                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, ZXING_CAMERA_PERMISSION);
                        }
                        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((AppCompatActivity) mContext,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, ZXING_CAMERA_PERMISSION);
                        }
                        // Checked again right away; the requests above finish later, so a first
                        // tap that triggers a request does not download, and the user must tap
                        // again after granting.
                        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            new DownloadFileFromURL().execute(filepath);
                        }
                    } else {
                        // Below Android 6.0 the permissions are granted at install time, so the
                        // download starts directly.
                        new DownloadFileFromURL().execute(filepath);
                    }
                } else {
                    Toast.makeText(mContext, R.string.internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return itemView;
    }

    /**
     * Downloads one audio file to shared external storage while the shared progress dialog is
     * shown; execute must be given the file URL as its first argument.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        String filenm = "", iconsStoragePath = "", filePath = "";
        File sdIconStorageDir;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Files go to ChatApp/ChatAppAudios under the external storage root; mkdirs does
            // nothing if the folders already exist.
            iconsStoragePath = Environment.getExternalStorageDirectory() + "/ChatApp/ChatAppAudios/";
            sdIconStorageDir = new File(iconsStoragePath);
            sdIconStorageDir.mkdirs();
            // Shown on the UI thread before the background work, and dismissed in onPostExecute
            // whether or not the download worked.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            URLConnection conection = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                conection = url.openConnection();
                // The content length is read from this connection, and the data itself is read
                // through url.openStream.
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                input = lenghtOfFile > 0 ? new BufferedInputStream(url.openStream(), lenghtOfFile)
                        : new BufferedInputStream(url.openStream());
                // The saved name is the URL's last path segment with an audio_ prefix, e.g.
                // .../voice1.mp3 is saved as audio_voice1.mp3.
                filenm = f_url[0].substring(f_url[0].lastIndexOf("/") + 1, f_url[0].length());
                filePath = sdIconStorageDir.toString() + "/audio_" + filenm;
                output = new FileOutputStream(filePath);
                byte data[] = new byte[1024];

                long total = 0;

                // Copies in 1024-byte chunks; progress is the running total as a percent of the
                // length, e.g. 512 of 2048 bytes reports 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Returning the path marks success for onPostExecute; the finally block still
                // runs.
                return filePath;
            } catch (Exception e) {
                // Any failure is logged and doInBackground returns null, so onPostExecute can
                // tell whether the file was written.
                Log.e("Error: ", e.getMessage());
            } finally {
                // Closes the streams again, whether or not they were already closed; errors on
                // close are ignored so the connection is still released below.
                closeQuietly(output);
                closeQuietly(input);
                if (conection instanceof HttpURLConnection) {
                    ((HttpURLConnection) conection).disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the UI thread; a null result means an exception was caught in the background
            // step.
            progressDialog.dismiss();
            if (file_url == null) {
                Toast.makeText(mContext, "Audio download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Asks the media scanner to index the new file so media apps can find it; failures
                // are only printed, and success is still reported.
                MediaScannerConnection.scanFile(mContext, new String[]{filePath},
                        null, null);
            } catch (Exception e) {
                System.out.println("Error refreshing gallery " + e.toString());
            }
            Toast.makeText(mContext, "Audio saved successfully", Toast.LENGTH_SHORT).show();
        }

        /**
         * Closes a stream if present and ignores IOException, so cleanup continues past a failed
         * close.
         */
        private void closeQuietly(Closeable c) {
            if (c == null) return;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Views found in one inflated chat_message row.
     */
    private class ViewHolder {
        FontTextView message, name, txt_TodayLabel,tvContactname,btAddToContact,txt_ProductDate;
        LinearLayout layoutMessge;
        ImageView imgMessage, iv_downloadaudio;
        LinearLayout lldoc, lllisten, lllvideo,llcontact;
    }

    /**
     * Removes the first element equal to the given message, then refreshes the list; the selection
     * set is keyed by position and is not adjusted.
     */
    public void remove(IndividualMessage object) {
        mMessages.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own backing list, not a copy.
     */
    public List<IndividualMessage> getWorldPopulation() {
        return mMessages;
    }

    /**
     * Flips the position's selection; an absent position reads as false, so the first toggle
     * selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Clears every selection by replacing the map, then redraws the list.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * True stores the position and false deletes it, so the map holds only selected positions;
     * every call redraws the list.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live map; later selection changes show up in it until removeSelection replaces
     * it.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    // Opens the audio playback dialog for the given URL
    private void CreateRecordingDialog(final int pos, String aUrl) {
        // The context must be an AppCompatActivity to reach its support fragment manager; any
        // exception, a failed cast included, is printed and no dialog appears.
        try {
            FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
            PlayBack_Fragment dialogFragment = new PlayBack_Fragment().newInstance(aUrl);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            dialogFragment.show(ft, "dialog_playback");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
