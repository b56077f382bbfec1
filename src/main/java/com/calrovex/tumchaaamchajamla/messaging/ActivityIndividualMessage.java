package com.calrovex.tumchaaamchajamla.messaging;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One conversation with another member. Started from the chat list (FragmentIndividualChats) and
 * from every profile screen's chat button, with extras "MyChats" (the ContactsForLanding of the
 * other member), "UnReadCount", "showpin" and, from the chat list, "chat_status" (the
 * IsChatingAllowed the list just received).
 * <p>
 * Messages come from getindividualconversations (ChatWithProfileId) and are kept in the local
 * table individualchat_&lt;EntityId&gt; through DatabaseHelper, which is shown when offline. Send posts
 * sendindividualconversation (text, MessageAttachmentType 0) and reloads; the adapter's Delete
 * calls delete_single_chat, which posts deleteindividualconversation.
 */
public class ActivityIndividualMessage extends AppCompatActivity {

    /**
     * Set to "true" by IndividualMessageAdapter before it opens another screen for an attachment;
     * onResume then reloads the conversation once.
     */
    public static String CALL_INDIVIDUAL_CHAT_WEBSERVICE = "";
    /**
     * Set with CALL_INDIVIDUAL_CHAT_WEBSERVICE: the list is scrolled back to the attachment's
     * position after that reload.
     */
    public static boolean from_attachments = false;
    public static int from_attachment_position = 0;

    ContactsForLanding contactsForLanding;
    String UnReadCount = "0", showpin = "false", chat_status = null;
    String entityId = "";

    ListView listView_Messages;
    FontTextView txtView_NoMessages;
    LinearLayout linearLayout_SendMessage;
    FontEditText edtTxt_ChatMessage;
    FontButton btn_SendMessage;

    ArrayList<IndividualMessage> arrayListMessages = new ArrayList<>();
    IndividualMessageAdapter individualMessageAdapter;
    DatabaseHelper databaseHelper;
    NetworkManager network;
    /**
     * The unread count positions the list only on the first load.
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_individual_message);

        contactsForLanding = (ContactsForLanding) getIntent().getSerializableExtra("MyChats");
        if (getIntent().getStringExtra("UnReadCount") != null) {
            UnReadCount = getIntent().getStringExtra("UnReadCount");
        }
        // Whether the caller is the chat list ("true") or a profile screen ("false"). Nothing on
        // this screen differs between the two.
        if (getIntent().getStringExtra("showpin") != null) {
            showpin = getIntent().getStringExtra("showpin");
        }
        chat_status = getIntent().getStringExtra("chat_status");
        entityId = contactsForLanding.getEntityId();
        System.out.println("ActivityIndividualMessage entityId = " + entityId + " UnReadCount = " + UnReadCount + " showpin = " + showpin + " chat_status = " + chat_status);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(contactsForLanding.getEntityName());

        // The adapter reads the own profile id from the same preferences.
        SharedPreferences settings = getSharedPreferences("verification", MODE_PRIVATE);
        Constant.profileId = settings.getString("profileId", null);
        Constant.device_id = settings.getString("device_id", null);

        network = new NetworkManager(this);
        databaseHelper = new DatabaseHelper(this);
        // Most callers create the table before starting this screen; not all do. The table is only
        // a cache, so the screen works on without it.
        try {
            databaseHelper.Create_IndividualTable(entityId);
        } catch (Exception e) {
            System.out.println("ActivityIndividualMessage local table error " + e);
        }

        listView_Messages = (ListView) findViewById(R.id.listView_Messages);
        txtView_NoMessages = (FontTextView) findViewById(R.id.txtView_NoMessages);
        linearLayout_SendMessage = (LinearLayout) findViewById(R.id.linearLayout_SendMessage);
        edtTxt_ChatMessage = (FontEditText) findViewById(R.id.edtTxt_ChatMessage);
        btn_SendMessage = (FontButton) findViewById(R.id.btn_SendMessage);
        edtTxt_ChatMessage.setHint("Type a message");
        btn_SendMessage.setText("Send");

        individualMessageAdapter = new IndividualMessageAdapter(ActivityIndividualMessage.this, arrayListMessages);
        listView_Messages.setAdapter(individualMessageAdapter);

        // The chat list passes the server's IsChatingAllowed; profile screens open this screen
        // only after the server allowed the chat, and pass no status.
        if (chat_status != null && !chat_status.equalsIgnoreCase("true")) {
            linearLayout_SendMessage.setVisibility(View.GONE);
            txtView_NoMessages.setText("You cannot chat with this profile");
            txtView_NoMessages.setVisibility(View.VISIBLE);
        }

        btn_SendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtTxt_ChatMessage.getText().toString().trim();
                if (text.equals("")) {
                    return;
                }
                if (network.isConnectedToInternet()) {
                    new SendMessage(text).execute();
                } else {
                    Toast.makeText(ActivityIndividualMessage.this, R.string.internet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        showLocalMessages();
        if (network.isConnectedToInternet()) {
            new GetConversations().execute();
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("true".equals(CALL_INDIVIDUAL_CHAT_WEBSERVICE)) {
            CALL_INDIVIDUAL_CHAT_WEBSERVICE = "";
            if (network.isConnectedToInternet()) {
                new GetConversations().execute();
            }
        }
    }

    /**
     * Shows the messages cached in the local table.
     */
    void showLocalMessages() {
        arrayListMessages.clear();
        arrayListMessages.addAll(databaseHelper.db_getIndividualMessage(entityId));
        individualMessageAdapter.notifyDataSetChanged();
        if (arrayListMessages.size() > 0) {
            listView_Messages.setSelection(arrayListMessages.size() - 1);
        }
    }

    /**
     * Called by IndividualMessageAdapter after the user confirmed deleting one message.
     */
    public void delete_single_chat(int position, IndividualMessage individualMessage) {
        if (network.isConnectedToInternet()) {
            new DeleteMessage(individualMessage).execute();
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_SHORT).show();
        }
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Loads the whole conversation (oldest first) from getindividualconversations, stores new
     * messages and deletions in the local table and shows the list.
     */
    public class GetConversations extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        String getStatus = "";
        ProgressDialog progressHUD;

        @Override
        protected void onPreExecute() {
            progressHUD = new ProgressDialog(ActivityIndividualMessage.this);
            progressHUD.setMessage("Please wait");
            progressHUD.setCancelable(false);
            progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String urlParameters = "Action=getindividualconversations&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&ChatWithProfileId=" + entityId;
            jsonObject = Constant.postAction(urlParameters);
            try {
                if (jsonObject != null) {
                    getStatus = jsonObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressHUD.isShowing()) {
                progressHUD.dismiss();
            }
            if (!getStatus.equalsIgnoreCase("true")) {
                return;
            }
            ArrayList<IndividualMessage> messages = new ArrayList<>();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("dtConversations");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    IndividualMessage message = new IndividualMessage(
                            row.getString("ConversationId"), row.getString("ConversationText"),
                            row.getString("ConversationTime"), row.getString("FileCount"),
                            row.getString("ParentFolder"), row.getString("ProfileId"),
                            row.getString("SecondProfileId"), row.getString("TimeStamp"),
                            row.getString("Profilename"), row.getString("MessageAttachmentType"),
                            row.getString("IsDeleted"), row.getString("DeletedBy"),
                            row.getString("DeletedByProfileId"));
                    messages.add(message);
                    // The insert is ignored for a message already stored (ConversationId is the
                    // key), so a deletion is copied separately.
                    try {
                        databaseHelper.insertIndividualMessage(entityId, message.getConversationId(), message.getConversationText(),
                                message.getConversationTime(), message.getFileCount(), message.getParentFolder(), message.getProfileId(),
                                message.getSecondProfileId(), message.getTimeStamp(), message.getProfilename(),
                                message.getMessageAttachmentType(), message.getStr_isDeleted(), message.getDeletedBy(),
                                message.getDeletedByProfileId());
                        if (message.getStr_isDeleted().equalsIgnoreCase("1")) {
                            databaseHelper.updateDeleteStatus(entityId, message.getConversationId(), message.getDeletedBy(), message.getDeletedByProfileId());
                        }
                    } catch (Exception e) {
                        System.out.println("ActivityIndividualMessage local table error " + e);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            arrayListMessages.clear();
            arrayListMessages.addAll(messages);
            individualMessageAdapter.notifyDataSetChanged();

            if (arrayListMessages.size() == 0) {
                if (linearLayout_SendMessage.getVisibility() == View.VISIBLE) {
                    txtView_NoMessages.setText("No messages yet. Say hello!");
                    txtView_NoMessages.setVisibility(View.VISIBLE);
                }
            } else {
                if (linearLayout_SendMessage.getVisibility() == View.VISIBLE) {
                    txtView_NoMessages.setVisibility(View.GONE);
                }
                int selection = arrayListMessages.size() - 1;
                if (from_attachments) {
                    from_attachments = false;
                    selection = from_attachment_position;
                } else if (firstLoad) {
                    // Opens at the first unread message when there are unread ones.
                    try {
                        int unread = Integer.parseInt(UnReadCount);
                        if (unread > 0 && unread <= arrayListMessages.size()) {
                            selection = arrayListMessages.size() - unread;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                firstLoad = false;
                if (selection >= 0 && selection < arrayListMessages.size()) {
                    listView_Messages.setSelection(selection);
                }
            }
        }
    }

    /**
     * Sends one text message, then reloads the conversation.
     */
    public class SendMessage extends AsyncTask<Void, Void, Void> {
        String text;
        String getStatus = "";
        JSONObject jsonObject;

        SendMessage(String text) {
            this.text = text;
        }

        @Override
        protected void onPreExecute() {
            btn_SendMessage.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String urlParameters = "Action=sendindividualconversation&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&ChatWithProfileId=" + entityId + "&ConversationText=" + encodeParam(text) + "&MessageAttachmentType=0";
            jsonObject = Constant.postAction(urlParameters);
            try {
                if (jsonObject != null) {
                    getStatus = jsonObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            btn_SendMessage.setEnabled(true);
            if (getStatus.equalsIgnoreCase("true")) {
                edtTxt_ChatMessage.setText("");
                new GetConversations().execute();
            } else {
                Toast.makeText(ActivityIndividualMessage.this, "Message not sent. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes one message on the server; on success the message is marked deleted by the user
     * locally and in the list.
     */
    public class DeleteMessage extends AsyncTask<Void, Void, Void> {
        IndividualMessage individualMessage;
        String getStatus = "";
        JSONObject jsonObject;

        DeleteMessage(IndividualMessage individualMessage) {
            this.individualMessage = individualMessage;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String urlParameters = "Action=deleteindividualconversation&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&ChatWithProfileId=" + entityId + "&ConversationId=" + individualMessage.getConversationId();
            jsonObject = Constant.postAction(urlParameters);
            try {
                if (jsonObject != null) {
                    getStatus = jsonObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (getStatus.equalsIgnoreCase("true")) {
                // The adapter compares DeletedBy with Constant.FirstName to say "deleted" rather
                // than "deleted by <name>".
                String deletedBy = Constant.FirstName == null ? "" : Constant.FirstName;
                String deletedById = Constant.profileId == null ? "" : Constant.profileId;
                try {
                    databaseHelper.updateDeleteStatus(entityId, individualMessage.getConversationId(), deletedBy, deletedById);
                } catch (Exception e) {
                    System.out.println("ActivityIndividualMessage local table error " + e);
                }
                individualMessage.setStr_isDeleted("1");
                individualMessage.setDeletedBy(deletedBy);
                individualMessage.setDeletedByProfileId(deletedById);
                individualMessageAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(ActivityIndividualMessage.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
