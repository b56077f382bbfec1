/*
 * Imports a user's Instagram media into a server-side photo album named "Instagram", then closes
 * the screen. A worker thread lists the user's media ids and reports to a main-thread Handler,
 * which starts a chain of AsyncTasks. CreateInstaAlbum saves the album, GetAlbums finds its id by
 * name, GetLinks resolves each of the first six media ids to a URL, and DownloadsImage saves each
 * image as a PNG. imageDone counts finished items and starts UploadAlbumImages, which posts the
 * saved files and then deletes them. The tasks share state through the activity's fields: arr_ids,
 * AlbumId, the six imageFile slots, the downloaded counter and progressDialog.
 */
package com.calrovex.tumchaaamchajamla.instagram;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityAlbumsList;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.instagram.lazyload.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state that the nested tasks read and write, so all the tasks of one import work on one
 * instance's fields.
 */
public class AllMediaFiles extends AppCompatActivity {

    private GridView gvAllImages;
    public static final String TAG_DATA = "data";
    public static final String TAG_IMAGES = "images";
    public static final String TAG_THUMBNAIL = "thumbnail";
    public static final String TAG_URL = "url";

    private Context context;
    private HashMap<String, String> userInfo;
    private ProgressDialog pd;
    /**
     * Media URLs resolved by GetLinks, in completion order; setImageGridAdapter shows this list in
     * the grid.
     */
    private ArrayList<String> imageThumbList = new ArrayList<>();
    /**
     * Media ids in the order the Graph media response lists them; index i here is the position
     * passed to GetLinks and the slot a download fills.
     */
    private ArrayList<String> arr_ids = new ArrayList<>();

    /**
     * Message codes the worker thread sends to handler: 0 means the id list loaded, 1 means the
     * request or parse failed.
     */
    private static int WHAT_ERROR = 1;
    private int WHAT_FINALIZE = 0;
    /**
     * AlbumName is sent when the album is saved and is matched case-insensitively in GetAlbums;
     * AlbumId stays "0" unless GetAlbums finds an album with that name.
     */
    String AlbumId = "0", AlbumName = "Instagram";
    /**
     * Count of media items that have finished (saved, failed to save, or failed to resolve);
     * compared in imageDone with the number of items asked for.
     */
    int downloaded = 0;

    /**
     * Replaced by CreateInstaAlbum.onPreExecute and then passed to every later task, so the dialog
     * that a task dismisses is the one created there, not the one built in onCreate.
     */
    ProgressDialog progressDialog;

    /**
     * One slot per upload position 0 to 5; DownloadsImage fills slot N for media index N,
     * UploadAlbumImages reads all six, and its onPostExecute deletes them.
     */
    File imageFile0;
    File imageFile1;
    File imageFile2;
    File imageFile3;
    File imageFile4;
    File imageFile5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_media_list_files);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Photos");
        InstagramSession.getAccessToken(this);

        gvAllImages = (GridView) findViewById(R.id.gvAllImages);
        userInfo = (HashMap<String, String>) getIntent().getSerializableExtra("userInfo");

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait..");
        progressDialog.setCancelable(false);

        // context must be set before getAllMediaImages runs, because ProgressDialog.show and the
        // handler's Toast both use it.
        context = this;
        getAllMediaImages();
    }


    /**
     * Builds a fresh adapter over imageThumbList on each call, so the grid shows whatever URLs
     * GetLinks has added by then.
     */
    private void setImageGridAdapter() {
        MyGridListAdapter gridAdapter = new MyGridListAdapter(context, imageThumbList);
        gvAllImages.setAdapter(gridAdapter);
    }


    /**
     * Shows the loading dialog, then fetches the media id list on a plain thread, because network
     * calls are not allowed on the main thread; the result travels back only as a message code to
     * handler.
     */
    private void getAllMediaImages() {
        pd = ProgressDialog.show(context, "", "Loading images...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // WHAT becomes WHAT_ERROR when the media request fails, so the handler then shows
                // an error instead of creating the album.
                int WHAT = WHAT_FINALIZE;
                try {
                    // The access token travels in the query string; user_id and access_token are
                    // static fields that must already be set when this screen opens.
                    URL url = new URL(InstagramApp.GRAPH_URL + "/" + InstagramApp.user_id + "/media/?access_token=" + InstagramApp.access_token + "&Fields=id,timestamp");
                    System.out.println("media urll= " + url.getPath());

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();

                    // HttpURLConnection.getInputStream throws IOException for error status codes,
                    // so a rejected request ends in the IOException branch and sends WHAT_ERROR.
                    String response = Utils.streamToString(conn.getInputStream());
                    System.out.println("response media= " + response);
                    conn.disconnect();
                    JSONObject users_object = new JSONObject(response);
                    // A response without a "data" array throws JSONException, which the final
                    // catch turns into WHAT_ERROR; an empty array still counts as success with no
                    // ids.
                    JSONArray jsonArray = users_object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject)jsonArray.get(i);
                        String vid_id = obj.getString("id");
                        // Ids are appended without clearing the list first, so the list only holds
                        // one run's ids while getAllMediaImages runs once per activity.
                        arr_ids.add(vid_id);
                    }
                }
                catch (MalformedURLException e) {
                    e.printStackTrace();
                    WHAT = WHAT_ERROR;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    WHAT = WHAT_ERROR;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    WHAT = WHAT_ERROR;
                }
                // Sent whether or not the fetch succeeded, so the loading dialog is always
                // dismissed by the handler.
                handler.sendEmptyMessage(WHAT);
            }
        }).start();
    }

    /**
     * Created during field initialisation on the main thread without an explicit Looper, so
     * messages from the worker thread are handled on the main thread, where dialogs, toasts and
     * AsyncTask.execute may be used.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // pd is dismissed on both outcomes; the album steps then show their own dialog from
            // CreateInstaAlbum.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            // Only a successful id fetch starts the album chain; the chain starts even when the id
            // list is empty, in which case no GetLinks runs and imageDone is never reached.
            if (msg.what == WHAT_FINALIZE) {
                new CreateInstaAlbum().execute();
            } else {
                Toast.makeText(context, "Check your network.",
                        Toast.LENGTH_SHORT).show();
            }
            // Returning false marks the message as not consumed, so Handler.handleMessage is also
            // called.
            return false;
        }
    });

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen; the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Asks the server for the device's albums, then picks out the id of the album named AlbumName
     * and starts one GetLinks per media item, at most six. It runs after CreateInstaAlbum's save
     * succeeds, so the new album should be among the unpublished ones.
     */
    private class GetAlbums extends AsyncTask<Void, Void, Void>
    {
        String getStatus ="";
        JSONObject jsonObject;
        boolean isFinish=false;
        ProgressDialog progressDialog;

        public GetAlbums(boolean isfinish, ProgressDialog show) {
            this.isFinish=isfinish;
            this.progressDialog=show;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL url = null;
            // The request is a form-style body written to a POST connection, carrying the action
            // name, the shared WsParam and the device id.
            String urlParameters = "Action=getalbums"+"&WSParam="+Constant.WsParam+"&DeviceId="+Constant.device_id;
            System.out.println("Action getalbums UrlParameters=== " + urlParameters);
            try {
                url = new URL(Constant.newUrl);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());

                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = con.getResponseCode();
                // On any other response code, or when the body fails to parse, getStatus stays
                // empty and onPostExecute shows an error and closes the screen.
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    InputStream inputStream = con.getInputStream();

                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuilder sb = new StringBuilder();
                    while ((inputLine = in.readLine()) != null)
                        sb.append(inputLine);
                    in.close();

                    final String result = sb.toString();
                    jsonObject = new JSONObject(result);
                    System.out.println("getalbums Response ===" + result);

                    // getStatus is only assigned after the body parses, so any earlier failure
                    // leaves the empty string and onPostExecute takes the failure branch.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                }
                con.disconnect();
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

            // Read on the main thread after doInBackground; jsonObject is non-null here because
            // getStatus can only be "true" after it was parsed.
            if(getStatus.equalsIgnoreCase("true"))
            {
                try {
                    JSONObject data=jsonObject.getJSONObject("data");
                    // The count arrives as a string and is parsed with Integer.parseInt; for
                    // example "2" gives 2 and takes the lookup branch.
                    int unpublishedAlbumCount = Integer.parseInt(data.getString("unpublishedAlbumCount"));

                    // A count of zero means the album just saved is not listed, so the import
                    // stops with an error instead of uploading.
                    if(unpublishedAlbumCount>0)
                    {
                        JSONArray arr=data.getJSONArray("dtUnPublishedAlbums");
                        for(int j = 0;j<arr.length();j++)
                        {
                            JSONObject object = arr.getJSONObject(j);
                            String ProfileId = object.getString("ProfileId");
                            String PhotoAlbumId = object.getString("PhotoAlbumId");
                            String AlbumName = object.getString("AlbumName");
                            String CoverSMObjectId = object.getString("CoverSMObjectId");
                            String CoverSMServerId = object.getString("CoverSMServerId");
                            String CreatedDate = object.getString("CreatedDate");
                            String PhotoCount = object.getString("PhotoCount");
                            String Description = object.getString("Description");
                            String UpdatedDate = object.getString("UpdatedDate");
                            String CoverPhotoId = object.getString("CoverPhotoId");
                            String CoverPhotoURL = object.getString("CoverPhotoURL");

                            // The local AlbumName shadows the activity field, so the field is
                            // reached through AllMediaFiles.this; for example a server name
                            // "INSTAGRAM" matches "Instagram".
                            if(AlbumName.equalsIgnoreCase(AllMediaFiles.this.AlbumName))
                            {
                                // The first matching album wins; if none matches, AlbumId keeps
                                // "0" and the upload still runs with that id.
                                AlbumId = PhotoAlbumId;
                                break;
                            }
                        }

                        // at most the first six media items are fetched
                        int calc= (arr_ids.size()>6)? 6:arr_ids.size();
                        System.out.println("Sizeee condition== "+calc +"  arr_ids="+arr_ids.size());

                        // Each item gets its list index as position, so media index 2 is saved
                        // into imageFile2 and uploaded as ImageData2.
                        for(int i=0;i<calc;i++)
                        {
                            new GetLinks(arr_ids.get(i),i,progressDialog).execute();
                        }
                    }
                    else
                    {
                        // Toast duration 1 is Toast.LENGTH_LONG; finish closes the screen without
                        // uploading anything.
                        Toast.makeText(AllMediaFiles.this, "Something went wrong", 1).show();
                        finish();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                progressDialog.dismiss();
                Toast.makeText(AllMediaFiles.this, "Something went wrong", 1).show();
                finish();
            }
        }
    }


    /**
     * Downloads one image URL, decodes it to a Bitmap, saves it as a PNG in public storage and
     * stores the File in the slot for its position. onPostExecute reports to imageDone whether or
     * not the save worked, so the counter still advances on failure.
     */
    class DownloadsImage extends AsyncTask<String, Void, Void>
    {
        ProgressDialog progressDialog;
        String url_str="";
        int position=0;
        File imageFile;

        public DownloadsImage(String url_str,final int position, ProgressDialog progressDialog)
        {
            this.url_str=url_str;
            this.position=position;
            this.progressDialog=progressDialog;
        }

        @Override
        protected Void doInBackground(String... strings) {

            URL url = null;
            try {
                url = new URL(url_str);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Bitmap bmp  = null;
            try {
                InputStream imageStream = url.openConnection().getInputStream();
                bmp = BitmapFactory
                        .decodeStream(imageStream);
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Files go under Pictures/AndroidDvlpr in public external storage; mkdirs creates any
            // missing parent directories.
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + "AndroidDvlpr");
            if (!root.exists()) {
                root.mkdirs();
            }
            // The name is the current time in milliseconds plus ".png", so each download gets its
            // own file unless two start in the same millisecond.
            imageFile = new File(root, String.valueOf(System.currentTimeMillis()) + ".png");
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageFile);
                // A slot is only filled after the output stream opened; positions outside 0 to 5
                // fill no slot, and GetAlbums never asks for more than six.
                if(position==0) {
                    imageFile0=imageFile;
                }
                if(position==1) {
                    imageFile1=imageFile;
                }
                if(position==2) {
                    imageFile2=imageFile;
                }
                if(position==3) {
                    imageFile3=imageFile;
                }
                if(position==4) {
                    imageFile4=imageFile;
                }
                if(position==5) {
                    imageFile5=imageFile;
                }
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // PNG is lossless, so the quality value 100 has no effect; a failed decode leaves
                // bmp null and sends control to the catch below.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

                // Registers the new file with the media store; the completion callback does
                // nothing.
                MediaScannerConnection.scanFile(AllMediaFiles.this, new String[] { imageFile.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {}
                });
            }
            catch (Exception e) {
                e.printStackTrace();
                try {
                    if (outputStream != null) outputStream.close();
                } catch (IOException ignored) {
                }
                imageFile.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Reported even when the download failed, so one bad image cannot stop the count from
            // reaching its target.
            imageDone(imageFile,position,progressDialog);

        }
    }

    // the upload starts once every image asked for (at most six) has been saved or has failed
    private void imageDone(File imageFile, int position, ProgressDialog progressDialog) {
        // Called only from onPostExecute methods, which run on the main thread, so downloaded is
        // only changed there; for example with 10 ids the target is 6 and the sixth call starts
        // the upload, with 3 ids the third call does.
        if(++downloaded == Math.min(arr_ids.size(), 6)) new UploadAlbumImages(imageFile,position,progressDialog).execute();
    }


    /**
     * Sends every saved image in one multipart POST to the album found by GetAlbums, then deletes
     * the local files and closes the screen. The constructor's file and position are only the last
     * item to finish; the request itself reads all six slots.
     */
    private class UploadAlbumImages extends AsyncTask<Void, Void, Void> {

        String getStatus = "";
        JSONObject jsonObject;
        File imgfile;
        int position = 0;
        byte[] byte_arr;
        /**
         * Sent as IsPublished, so the images are uploaded to the album unpublished.
         */
        String isPublished="0";
        ProgressDialog progressDialog;

        public UploadAlbumImages(File imageFile, int position,ProgressDialog progressDialog) {
            this.imgfile=imageFile;
            this.position=position;
            this.progressDialog=progressDialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                HttpClient httpclient = new DefaultHttpClient();
                BasicHttpContext httpcontext = new BasicHttpContext();
                HttpPost httppost = new HttpPost(Constant.newUrl);

                // BROWSER_COMPATIBLE mode writes part headers the way a browser form upload does.
                MultipartEntity reqEntity1 = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                // Each of the six blocks adds its slot's file only if it is set and still on disk,
                // so slots left empty or deleted after a failed save add nothing.
                if (imageFile0 != null && imageFile0.exists()) {
                    FileBody bin0 = new FileBody(imageFile0);
                    int imap_size_kb0 = 0;
                    if (imageFile0.exists()) {
                        long filesize = imageFile0.length();
                        // Size is reported in whole kilobytes by integer division; for example a
                        // 150,000-byte file gives 146.
                        imap_size_kb0 = Integer.parseInt(String.valueOf(filesize / 1024));
                        System.out.println("Size 0===" + imap_size_kb0);
                    } else {
                        System.out.println("Size 0=== file not exists");
                    }
                    reqEntity1.addPart("ImageData0", bin0);
                    // Every included file also adds a part named FileName, so with three files
                    // present the request carries three FileName parts.
                    StringBody filename = new StringBody("Android_CommentMp0.jpg");
                    reqEntity1.addPart("FileName", filename);
                    System.out.println("file exist---picFile0");
                }

                if (imageFile1 != null && imageFile1.exists()) {
                    FileBody bin1 = new FileBody(imageFile1);
                    int imap_size_kb1 = 0;
                    if (imageFile1.exists()) {
                        long filesize = imageFile1.length();
                        imap_size_kb1 = Integer.parseInt(String.valueOf(filesize / 1024));
                        System.out.println("Size 1===" + imap_size_kb1);
                    } else {
                        System.out.println("Size 1=== file not exists");
                    }
                    reqEntity1.addPart("ImageData1", bin1);
                    StringBody filename = new StringBody("Android_CommentMp1.jpg");
                    reqEntity1.addPart("FileName", filename);
                    System.out.println("file exist---picFile0");
                }

                if (imageFile2 != null && imageFile2.exists()) {
                    FileBody bin2 = new FileBody(imageFile2);
                    int imap_size_kb2 = 0;
                    if (imageFile2.exists()) {
                        long filesize = imageFile2.length();
                        imap_size_kb2 = Integer.parseInt(String.valueOf(filesize / 1024));
                        System.out.println("Size 2===" + imap_size_kb2);
                    } else {
                        System.out.println("Size 2=== file not exists");
                    }
                    reqEntity1.addPart("ImageData2", bin2);
                    StringBody filename = new StringBody("Android_CommentMp2.jpg");
                    reqEntity1.addPart("FileName", filename);
                    System.out.println("file exist---picFile0");
                }

                if (imageFile3 != null && imageFile3.exists()) {
                    FileBody bin3 = new FileBody(imageFile3);
                    int imap_size_kb3 = 0;
                    if (imageFile3.exists()) {
                        long filesize = imageFile3.length();
                        imap_size_kb3 = Integer.parseInt(String.valueOf(filesize / 1024));
                        System.out.println("Size 3===" + imap_size_kb3);
                    } else {
                        System.out.println("Size 3=== file not exists");
                    }
                    reqEntity1.addPart("ImageData3", bin3);
                    StringBody filename = new StringBody("Android_CommentMp3.jpg");
                    reqEntity1.addPart("FileName", filename);
                    System.out.println("file exist---picFile0");
                }

                if (imageFile4 != null && imageFile4.exists()) {
                    FileBody bin4 = new FileBody(imageFile4);
                    int imap_size_kb4 = 0;
                    if (imageFile4.exists()) {
                        long filesize = imageFile4.length();
                        imap_size_kb4 = Integer.parseInt(String.valueOf(filesize / 1024));
                        System.out.println("Size 3===" + imap_size_kb4);
                    } else {
                        System.out.println("Size 3=== file not exists");
                    }
                    reqEntity1.addPart("ImageData4", bin4);
                    StringBody filename = new StringBody("Android_CommentMp4.jpg");
                    reqEntity1.addPart("FileName", filename);
                    System.out.println("file exist---picFile0");
                }

                if (imageFile5 != null && imageFile5.exists()) {
                    FileBody bin5 = new FileBody(imageFile5);
                    int imap_size_kb5 = 0;
                    if (imageFile5.exists()) {
                        long filesize = imageFile5.length();
                        imap_size_kb5 = Integer.parseInt(String.valueOf(filesize / 1024));
                        System.out.println("Size 3===" + imap_size_kb5);
                    } else {
                        System.out.println("Size 3=== file not exists");
                    }
                    reqEntity1.addPart("ImageData5", bin5);
                    StringBody filename = new StringBody("Android_CommentMp5.jpg");
                    reqEntity1.addPart("FileName", filename);
                    System.out.println("file exist---picFile0");
                }

                StringBody action = new StringBody("uploadalbumimages");
                StringBody wsParam = new StringBody(Constant.WsParam);
                StringBody deviceId = new StringBody(Constant.device_id);
                // AlbumId is the activity field set by GetAlbums, or "0" when no album name
                // matched.
                StringBody AlbumId1 = new StringBody(String.valueOf(AlbumId));
                StringBody IsPublished1 = new StringBody(isPublished);


                reqEntity1.addPart("Action", action);
                reqEntity1.addPart("WSParam", wsParam);
                reqEntity1.addPart("DeviceId", deviceId);
                reqEntity1.addPart("AlbumId", AlbumId1);
                reqEntity1.addPart("IsPublished", IsPublished1);

                System.out.println("Action=uploadalbumimages");
                System.out.println("WSParam=" +Constant. WsParam);
                System.out.println("DeviceId=" +Constant. device_id);
                System.out.println("AlbumId=" + AlbumId);
                System.out.println("IsPublished=" + isPublished);

                httppost.setEntity(reqEntity1);

                // Runs synchronously on this background thread; a network failure throws
                // IOException and leaves getStatus empty.
                HttpResponse response = httpclient.execute(httppost, httpcontext);
                HttpEntity resEntity = response.getEntity();

                if (response != null) {

                    InputStream inputStream = resEntity.getContent();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuilder sb = new StringBuilder();
                    while ((inputLine = in.readLine()) != null)
                        sb.append(inputLine);
                    in.close();

                    final String result = sb.toString();
                    System.out.println("uploadalbumimages  Response-->" + result);

                    // A body that is not JSON or lacks "status" throws JSONException, which also
                    // leaves getStatus empty.
                    jsonObject = new JSONObject(result);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus-->" + getStatus);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                System.out.println("Erro : " + e.toString());
            }
            catch (JSONException e) {
                e.printStackTrace();
                System.out.println("Erro : " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The saved files are deleted before the status is checked, so they are removed
            // whether or not the upload worked.
            if (imageFile0 != null && imageFile0.exists()) {
                imageFile0.delete();
            }

            if (imageFile1 != null && imageFile1.exists()) {
                imageFile1.delete();
            }

            if (imageFile2 != null && imageFile2.exists()) {
                imageFile2.delete();
            }

            if (imageFile3 != null && imageFile3.exists()) {
                imageFile3.delete();
            }

            if (imageFile4 != null && imageFile4.exists()) {
                imageFile4.delete();
            }

            if (imageFile5 != null && imageFile5.exists()) {
                imageFile5.delete();
            }

            // All three branches end the same way: dismiss the dialog, set the flag and finish;
            // only the success branch reads the returned AlbumId and IsPublished, and it only
            // prints them.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String AlbumId = data.getString("AlbumId");
                    String IsPublished = data.getString("IsPublished");
                    System.out.println("photos added AlbumId = " +AlbumId);
                    System.out.println("photos added IsPublished = " +IsPublished);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A static flag read by ActivityAlbumsList, set on every outcome once the
                    // upload step has run.
                    ActivityAlbumsList.CallGetAlbums = true;
                    finish();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ActivityAlbumsList.CallGetAlbums = true;
                    finish();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ActivityAlbumsList.CallGetAlbums = true;
                finish();
            }
        }
    }


    /**
     * Saves a new album named AlbumName with id 0 and no description, then starts GetAlbums. It is
     * the first task of the chain and creates the dialog that the later tasks dismiss.
     */
    private class CreateInstaAlbum extends AsyncTask<Void, Void, Void>
    {
        String getStatus ="";
        JSONObject jsonObject;

        public CreateInstaAlbum() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces the activity field each time, and it is cancelable=false, so
            // it blocks the screen until a later step dismisses it.
            progressDialog=new ProgressDialog(AllMediaFiles.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL url = null;
            // AlbumId=0 asks the server to create a new album; DatingPublishedProfileId is sent as
            // 0.
            String urlParameters = "Action=savealbum" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&AlbumId=0&AlbumName=" + AlbumName+"&AlbumDescription=&IsPublished=0&DatingPublishedProfileId=0";
            System.out.println("Action savealbum UrlParameters=== " + urlParameters);
            try {
                url = new URL(Constant.newUrl);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());

                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) { //success
                    InputStream inputStream = con.getInputStream();

                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuilder sb = new StringBuilder();
                    while ((inputLine = in.readLine()) != null)
                        sb.append(inputLine);
                    in.close();

                    final String result = sb.toString();
                    jsonObject = new JSONObject(result);
                    System.out.println("savealbum Response ===" + result);

                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                    try {
                        if(getStatus.equalsIgnoreCase("true"))
                        {
                            // The album's id is not read from this response; GetAlbums finds it by
                            // name afterwards. progressDialog, made in onPreExecute, is handed
                            // down the chain and is dismissed by UploadAlbumImages or when a step fails.
                            new GetAlbums(false,progressDialog).execute();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                con.disconnect();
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
            // Any failure, including a non-200 response or a bad body, dismisses the dialog, shows
            // an error and closes the screen; on success nothing happens here because GetAlbums
            // was started from doInBackground.
            if (!getStatus.equalsIgnoreCase("true")) {
                progressDialog.dismiss();
                Toast.makeText(AllMediaFiles.this, "Something went wrong", 1).show();
                finish();
            }
        }
    }


    /**
     * Resolves one media id to its media_url through the Graph API and starts DownloadsImage for
     * it. If anything fails before the download starts, onPostExecute reports the item to
     * imageDone itself, so each item is counted exactly once.
     */
    private class GetLinks extends AsyncTask<Void, Void, Void>
    {
        String getStatus ="";
        String media_id="";
        int position=0;
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        boolean started=false;

        public GetLinks(String media_id, int position, ProgressDialog progressDialog) {
            this.media_id=media_id;
            this.position=position;
            this.progressDialog=progressDialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Asks only for the media_url field; the access token travels in the query string.
                URL url = new URL(InstagramApp.GRAPH_URL + "/" + media_id + "?fields=media_url&access_token=" + InstagramApp.access_token);
                System.out.println("media image urll= " + url.getPath());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                String response = Utils.streamToString(conn.getInputStream());
                System.out.println("response media= " + response);
                conn.disconnect();

                JSONObject users_object = new JSONObject(response);
                String media_url = users_object.getString("media_url");

                // URLs are added in the order the requests finish, which need not match position
                // order.
                imageThumbList.add(media_url);
                new DownloadsImage(media_url,position,progressDialog).execute();
                // Set only after the download task was launched; any exception before this line
                // leaves it false.
                started = true;
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            System.out.println("position== "+position+"  size="+arr_ids.size());
            // When started is true, DownloadsImage reports this item instead, so it is never
            // counted twice.
            if(!started) imageDone(null,position,progressDialog);
        }
    }

}
