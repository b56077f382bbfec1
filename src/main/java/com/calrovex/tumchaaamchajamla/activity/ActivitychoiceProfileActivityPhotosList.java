/*
 * Shows the published photos of one album in a grid. onCreate reads the album from the "albumObj"
 * intent extra, sets the title and description, and, if the device is online, starts a background
 * task. That task POSTs form parameters to a web service, parses the JSON reply, fills two photo
 * lists and attaches a grid adapter. Tapping a cell opens a full-screen viewer with the photo list
 * and the tapped position. Both the back key and the up button finish with the same slide
 * animation.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Album;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.Photo;
import com.squareup.picasso.Picasso;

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

public class ActivitychoiceProfileActivityPhotosList extends AppCompatActivity {

    Album album;
    GridView gridView_Photos;
    FontTextView txtView_Description;
    NetworkManager network;

    /**
     * Both lists are cleared together in onPreExecute and filled in the same loop, so they hold
     * the same Photo objects in the same order. The adapter reads the first list and the viewer
     * gets the second, so a grid position also indexes the viewer's list.
     */
    ArrayList<Photo> arrayListPhotos = new ArrayList<Photo>();
    ArrayList<Photo> arrayListPhotosForView = new ArrayList<Photo>();

    AdapterActivityPhotosGrid adapterActivityPhotosGrid;
    FontButton btn_Save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolist);

        // Get Intent Data
        album = (Album) getIntent().getSerializableExtra("albumObj");
        // The album extra must be present: getSerializableExtra returns null when it is missing,
        // and this call would then throw a NullPointerException.
        System.out.println("album name = " + album.getAlbumName());
        System.out.println("album Description = " + album.getDescription());


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(album.getAlbumName());

        network = new NetworkManager(ActivitychoiceProfileActivityPhotosList.this);

        // Must run before the description is set below, because txtView_Description stays null
        // until initUI looks it up.
        initUI();

        txtView_Description.setText(album.getDescription());

        // When offline, no request is made and the grid never gets an adapter, so it stays empty.
        if (network.isConnectedToInternet()) {
            new GetAlbumPhotosByAlbumId().execute();
        } else
            Toast.makeText(ActivitychoiceProfileActivityPhotosList.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

    }

    private void initUI() {

        gridView_Photos = (GridView) findViewById(R.id.gridView_Photos);
        txtView_Description = (FontTextView) findViewById(R.id.txtView_Description);
        btn_Save = (FontButton) findViewById(R.id.btn_Save);

        // The shared layout's save button has no use on this viewing screen and is hidden.
        btn_Save.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {

            finish();
            // Called right after finish so the slide animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    /**
     * Loads the album's photos. The network call runs off the UI thread, and all list and view
     * updates happen in onPostExecute on the UI thread.
     */
    private class GetAlbumPhotosByAlbumId extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        JSONObject jsonObject;
        /**
         * Starts empty, so a non-200 reply, an I/O error or a JSON error all leave it unequal to
         * "true", and onPostExecute then only dismisses the dialog.
         */
        String getStatus = "";

        public GetAlbumPhotosByAlbumId() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ActivitychoiceProfileActivityPhotosList.this);
            progressDialog.setMessage("Please Wait..");
            // The dialog cannot be cancelled by the user; onPostExecute dismisses it on both the
            // success and the failure branch.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();

            // Clearing here, before the background work starts, keeps a repeated run from
            // appending duplicates to the lists.
            if (arrayListPhotos != null)
                arrayListPhotos.clear();

            if (arrayListPhotosForView != null)
                arrayListPhotosForView.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String UrlParameters = "Action=getdatingalbumfiles" +
                    "&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id +
                    "&AlbumId=" + album.getPhotoAlbumId() +
                    "&IsPublished=1";

            System.out.println("Action getalbumphotosbyalbumid UrlParameters=== " + UrlParameters);

            HttpURLConnection connection = null;
            try {
                URL url = new URL(Constant.newUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                // Writing and closing the body sends the request; the response code read next
                // waits for the server's reply.
                DataOutputStream dOut = new DataOutputStream(connection.getOutputStream());

                dOut.writeBytes(UrlParameters);
                dOut.flush();
                dOut.close();

                int code = connection.getResponseCode();

                // Only a 200 reply is read; any other code leaves jsonObject null and getStatus
                // empty.
                if (code == HttpURLConnection.HTTP_OK) {

                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line = null;
                    StringBuilder sb = new StringBuilder();

                    // readLine strips line breaks, so lines are joined directly; for JSON this
                    // only drops whitespace between tokens.
                    while ((line = reader.readLine()) != null) {
                        sb = sb.append(line);
                    }

                    reader.close();

                    String result = sb.toString();
                    jsonObject = new JSONObject(result);
                    System.out.println("getalbumphotosbyalbumid Response ===" + result);


                    // getString throws a JSONException when "status" is absent; it is caught
                    // below, and getStatus keeps its empty value.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including exceptions, so the connection is always released.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Case-insensitive, so "True" or "TRUE" also counts as success.
            if (getStatus.equalsIgnoreCase("true")) {

                try {

                    // Expects data.dtPublishedAlbumsFiles to be an array of objects with eight
                    // string fields. If any key is missing, getString throws and the loop stops.
                    // Photos added before that stay in the lists, but the adapter below is never
                    // set, so the grid shows nothing.
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = dataObj.getJSONArray("dtPublishedAlbumsFiles");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject albumPhotosObj = jsonArray.getJSONObject(i);

                        String albumFileId = albumPhotosObj.getString("AlbumFileId");

                        String photoAlbumId = albumPhotosObj.getString("PhotoAlbumId");

                        String fileTitle = albumPhotosObj.getString("FileTitle");

                        String uploadDate = albumPhotosObj.getString("UploadDate");

                        String sequence = albumPhotosObj.getString("Sequence");

                        String originalImage = albumPhotosObj.getString("OriginalImage");

                        String mediumImage = albumPhotosObj.getString("MediumImage");

                        String thumbImage = albumPhotosObj.getString("ThumbImage");

                        Photo photos = new Photo(albumFileId, photoAlbumId, fileTitle, uploadDate, sequence,
                                originalImage, mediumImage, thumbImage);

                        arrayListPhotos.add(photos);
                        arrayListPhotosForView.add(photos);  // For display Images purpose
                    }

                    // The adapter keeps a reference to arrayListPhotos, not a copy, so later
                    // changes to that list show up after notifyDataSetChanged.
                    adapterActivityPhotosGrid = new AdapterActivityPhotosGrid(ActivitychoiceProfileActivityPhotosList.this,
                            arrayListPhotos);

                    gridView_Photos.setAdapter(adapterActivityPhotosGrid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try block so the dialog is also dismissed when parsing fails.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } else {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }

    private class AdapterActivityPhotosGrid extends BaseAdapter {

        Context context;
        LayoutInflater layoutInflater;
        ArrayList<Photo> arrayListPhoto;

        public AdapterActivityPhotosGrid(Context context, ArrayList<Photo> reports) {

            super();
            this.context = context;
            this.arrayListPhoto = reports;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return arrayListPhoto.size();
        }

        @Override
        public Object getItem(int position) {

            return arrayListPhoto.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused. Each row
            // therefore starts from the layout's defaults, and visibility changes made for one
            // photo cannot carry over to another.
            Holder holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.item_photo_grid, parent, false);
            holder.imgView_photo = (ImageView) convertView.findViewById(R.id.imgView_photo);

            holder.txtView_PhotoName = (FontTextView) convertView.findViewById(R.id.txtView_PhotoName);

            holder.linearLayout_Edit = (LinearLayout) convertView.findViewById(R.id.linearLayout_Edit);
            holder.linearLayout_Edit.setVisibility(View.GONE);

            holder.linearLayout_Delete = (LinearLayout) convertView.findViewById(R.id.linearLayout_Delete);
            holder.linearLayout_Delete.setVisibility(View.GONE);

            holder.linearLayout_PhotoGrid = (LinearLayout) convertView.findViewById(R.id.linearLayout_PhotoGrid);

            holder.ll_options = (LinearLayout) convertView.findViewById(R.id.ll_options);
            holder.ll_options.setVisibility(View.GONE);
            // The full URL is the Constant.ImageURL prefix followed by the medium-size path from
            // the reply. fit() with centerCrop() scales the image to fill the ImageView and crops
            // the overflow.
            String imageUrl = Constant.ImageURL + arrayListPhoto.get(position).getMediumImage();
            System.out.println("imageUrl = " + imageUrl);

            Picasso.with(context).load(imageUrl).centerCrop().fit().into(holder.imgView_photo);

            // An empty title hides the label with INVISIBLE, not GONE, so its space stays and
            // cells keep the same height.
            if (arrayListPhoto.get(position).getFileTitle().equals(""))
                holder.txtView_PhotoName.setVisibility(View.INVISIBLE);
            else
                holder.txtView_PhotoName.setText((arrayListPhoto.get(position).getFileTitle()));

            // position is final so the listener can capture it.
            holder.linearLayout_PhotoGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent activity = new Intent(ActivitychoiceProfileActivityPhotosList.this, ActivityFullScreenViewImage.class);
                    // The whole list is sent as a Serializable extra together with the tapped
                    // index, so the viewer can open on that photo and page through the others.
                    // Each Photo must be serializable for the extra to be written.
                    activity.putExtra("arrayListPhotos", arrayListPhotosForView);
                    activity.putExtra("position", position);
                    startActivity(activity);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views for the duration of a getView call; it is not attached to the row
         * as a tag.
         */
        public class Holder {

            ImageView imgView_photo;
            FontTextView txtView_PhotoName;
            LinearLayout linearLayout_Edit, linearLayout_Delete, linearLayout_PhotoGrid, ll_options;
        }

    }
}
