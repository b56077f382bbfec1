/*
 * Fetches the published photo albums of one selected profile from a web service and shows them in
 * a grid; tapping an album opens a photo list screen for it. onCreate reads the profile id from
 * the launching intent, hides both content layouts through initUI, then starts GetAlbums when a
 * connection is reported. GetAlbums posts the request off the main thread, keeps the parsed reply,
 * and on the main thread turns it into Album objects in arrayListalbums. It then shows either the
 * grid or the empty-state layout. The same list object is handed to the grid adapter. onResume
 * runs the fetch again whenever the static CallGetAlbums flag has been raised.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterAlbumsGridView;
import com.calrovex.tumchaaamchajamla.classses.Album;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.UnPublishedAlbum;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChoiceProfileActivityAlbumsList extends AppCompatActivity{

    Toolbar toolbar_ActivityAlbumsList;
    GridView gridView;
    AdapterAlbumsGridView adapterAlbumsGridView;
    /**
     * Owned by the activity and refilled by each GetAlbums run; the grid adapter is built over
     * this same list instance, so clearing it also empties what the grid shows.
     */
    ArrayList<Album> arrayListalbums=new ArrayList<>();
    ArrayList<UnPublishedAlbum> arrayListUnpublishedAlbums=new ArrayList<>();
    NetworkManager network;
    LinearLayout linearLayout_NoAlbumsFound,linearLayout_Albums;
    FontTextView txtView_NoAlbumsFound,txtView_CreateNewAlbum;
    boolean isUnpublishedAlbum=false;
    String name="";
    String profileid="";
    /**
     * Public and static, so any class can ask for a reload without a reference to this activity;
     * onResume consumes it.
     */
    public static boolean CallGetAlbums=false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        network=new NetworkManager(ActivityChoiceProfileActivityAlbumsList.this);

        // Both extras default to an empty string when the intent has no extras bundle; profileid
        // is later sent to the service as selProfileId.
        if(getIntent().getExtras() != null)
        {
            name = getIntent().getStringExtra("name");
            profileid = getIntent().getStringExtra("selProfileId");
        }

        getSupportActionBar().setTitle("Photo Albums");

        // Views must be looked up before the fetch starts, because the task's onPostExecute
        // toggles these layouts and sets the grid adapter.
        initUI();

        if(network.isConnectedToInternet())
        {
            new GetAlbums().execute();
        }
        else
        {
            Toast.makeText(ActivityChoiceProfileActivityAlbumsList.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }

        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(CallGetAlbums)
        {
            // The flag is reset before the connection check, so a raised flag triggers at most one
            // reload attempt even when offline.
            CallGetAlbums=false;
            if(network.isConnectedToInternet())
            {
                new GetAlbums().execute();
            }
            else
            {
                Toast.makeText(ActivityChoiceProfileActivityAlbumsList.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initUI()
    {
        linearLayout_NoAlbumsFound = findViewById(R.id.linearLayout_NoAlbumsFound);
        linearLayout_Albums = findViewById(R.id.linearLayout_Albums);
        gridView = findViewById(R.id.gridView);

        // Both layouts start hidden, so nothing but the progress dialog shows until a successful
        // reply decides between the grid and the empty-state view.
        linearLayout_Albums.setVisibility(View.GONE);
        linearLayout_NoAlbumsFound.setVisibility(View.GONE);

        txtView_NoAlbumsFound = findViewById(R.id.txtView_NoAlbumsFound);
        txtView_CreateNewAlbum = findViewById(R.id.txtView_CreateNewAlbum);
        txtView_NoAlbumsFound.setVisibility(View.GONE);
        txtView_CreateNewAlbum.setVisibility(View.GONE);
    }

    private void setListeners()
    {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is read back from the adapter and passed under the "albumObj"
                // key, which the photo list screen receives as an intent extra.
                Album obj=(Album)parent.getAdapter().getItem(position);
                Intent intent=new Intent(ActivityChoiceProfileActivityAlbumsList.this,ActivitychoiceProfileActivityPhotosList.class);
                intent.putExtra("albumObj",obj);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the screen with a custom slide transition; super is still called
                // afterwards, and its return value is what this method returns.
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in,R.anim.anim_nitin_left_out);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the same custom exit transition as the toolbar home button is
        // used.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in,R.anim.anim_nitin_left_out);
    }


    /**
     * Runs one album request; a new instance is needed per fetch because an AsyncTask can execute
     * only once.
     */
    private class GetAlbums extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty unless a 200 reply parses and carries a status field, so any network, HTTP
         * or JSON failure leads onPostExecute down its dismiss-only branch.
         */
        String getStatus = "";
        ProgressDialog progressDialog;
        /**
         * Left null on failure; onPostExecute reads it only when status is "true", which can only
         * be set after this object was parsed.
         */
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityChoiceProfileActivityAlbumsList.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);

            // The dialog cannot be cancelled by the user and stays up until onPostExecute
            // dismisses it.
            if(!progressDialog.isShowing())
                progressDialog.show();

            if( arrayListalbums != null)
                arrayListalbums.clear();
            // The adapter is null on the first run; on later runs this notify empties the grid
            // before the new data arrives.
            if( adapterAlbumsGridView != null)
                adapterAlbumsGridView.notifyDataSetChanged();

            if(arrayListUnpublishedAlbums != null)
                arrayListUnpublishedAlbums.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The body is a form-style key=value string joined with ampersands and written as raw
            // bytes.
            String UrlParameters = "Action=getdatingalbums&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    +"&selProfileId="+profileid;
            // WSParam is left out of the log
            System.out.println("Action getalbums UrlParameters=== " + "Action=getdatingalbums&DeviceId=" + Constant.device_id
                    +"&selProfileId="+profileid);

            try {
                URL url = new URL(Constant.newUrl);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.writeBytes(UrlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = httpURLConnection.getResponseCode();
                // Any other response code skips reading, leaving getStatus empty.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    // readLine drops line breaks, so a multi-line JSON reply is joined into one
                    // string, which still parses as JSON.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();
                    httpURLConnection.disconnect();
                    String response = stringBuilder.toString();
                    jsonObject = new JSONObject(response);
                    System.out.println("getalbums Response ===" + response);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The status check ignores case, so "True" or "TRUE" also counts as success.
            if(getStatus.equalsIgnoreCase("true")) {
                try{
                    JSONObject jobjectdata = jsonObject.getJSONObject("data");
                    // Only the dtPublishedAlbums array inside data is read.
                    JSONArray jarrallpublishedAlbums = jobjectdata.getJSONArray("dtPublishedAlbums");
                    for(int i=0;i<jarrallpublishedAlbums.length();i++)
                    {
                        JSONObject jobjectLoop = jarrallpublishedAlbums.getJSONObject(i);
                        // getString throws when a key is missing, which ends the loop; albums
                        // added before that stay in the list, but the layout switch below is
                        // skipped.
                        String DatingPublishedProfileId = jobjectLoop.getString("DatingPublishedProfileId");
                        String ProfileId = jobjectLoop.getString("ProfileId");
                        String PhotoAlbumId = jobjectLoop.getString("PhotoAlbumId");
                        String AlbumName = jobjectLoop.getString("AlbumName");
                        String CoverSMObjectId = jobjectLoop.getString("CoverSMObjectId");
                        String CoverSMServerId = jobjectLoop.getString("CoverSMServerId");
                        String PublishedBy = jobjectLoop.getString("PublishedBy");
                        String CreatedDate = jobjectLoop.getString("CreatedDate");
                        String PhotoCount = jobjectLoop.getString("PhotoCount");
                        String Description = jobjectLoop.getString("Description");
                        String UpdatedDate = jobjectLoop.getString("UpdatedDate");
                        String CoverPhotoId = jobjectLoop.getString("CoverPhotoId");
                        String CoverPhotoURL = jobjectLoop.getString("CoverPhotoURL");
                        // The final false is passed for every album built here.
                        Album objalbum=new Album(DatingPublishedProfileId,ProfileId,PhotoAlbumId,AlbumName,CoverSMObjectId,CoverSMServerId,
                                PublishedBy,CreatedDate,PhotoCount,Description,UpdatedDate,CoverPhotoId,CoverPhotoURL,false);

                        arrayListalbums.add(objalbum);
                    }

                    // For example, three entries show the grid with a fresh adapter over the list,
                    // while an empty array shows the no-albums layout instead.
                    if (arrayListalbums.size() > 0)
                    {
                        linearLayout_NoAlbumsFound.setVisibility(View.GONE);
                        linearLayout_Albums.setVisibility(View.VISIBLE);
                        System.out.println("in if");

                        adapterAlbumsGridView = new AdapterAlbumsGridView(ActivityChoiceProfileActivityAlbumsList.this,
                                arrayListalbums);
                        gridView.setAdapter(adapterAlbumsGridView);

                    } else {
                        linearLayout_Albums.setVisibility(View.GONE);
                        linearLayout_NoAlbumsFound.setVisibility(View.VISIBLE);
                        System.out.println("in else");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // This dismiss runs after the try/catch, so the dialog closes even when parsing
                // throws.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            else
            {
                // On failure the layouts keep whatever visibility they had, which after initUI
                // means both stay hidden.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }
}
