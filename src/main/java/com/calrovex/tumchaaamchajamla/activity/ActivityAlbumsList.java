/*
 * Shows the user's published photo albums in a grid loaded from a web service, and lets the user
 * open, create or delete an album. onCreate looks up the views and starts GetAlbums. GetAlbums
 * clears the lists, posts a form-encoded request on a background thread, then fills
 * arrayListalbums and arrayListUnpublishedAlbums on the UI thread and attaches a fresh grid
 * adapter. A long press marks one album as selected, stores its index in selectedPosition and
 * opens a contextual action mode whose delete item runs DeleteAlbum. The create dialog and the
 * delete confirmation write request values into shared activity fields, which SaveAlbum and
 * DeleteAlbum read when they build their request bodies, so those fields must be set before each
 * task starts.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterAlbumsGridView;
import com.calrovex.tumchaaamchajamla.adapter.AdapterAlbumsRecyclerView;
import com.calrovex.tumchaaamchajamla.classses.Album;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.UnPublishedAlbum;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAlbumsList extends AppCompatActivity implements ActionMode.Callback {
	/**
	 * Checked and reset to false in onResume, so a true value triggers one reload on the next
	 * resume; this class itself only ever clears it.
	 */
	public static boolean CallGetAlbums=false;
	LinearLayout linearLayout_Albums,linearLayout_NoAlbumsFound;
	Toolbar toolbar_ActivityAlbumsList;
	/**
	 * Backing list for the grid adapter. GetAlbums clears and refills this same instance, and the
	 * selected flag on its Album items marks the album the contextual mode acts on.
	 */
	ArrayList<Album> arrayListalbums=new ArrayList<>();
	/**
	 * Filled from dtUnPublishedAlbums only when the server reports a count above zero; it is not
	 * shown in this screen's grid.
	 */
	ArrayList<UnPublishedAlbum> arrayListUnpublishedAlbums=new ArrayList<>();
	NetworkManager network;
	GridView gridView;
	FontTextView txtView_CreateNewAlbum;
	AdapterAlbumsRecyclerView adapterAlbumRecyclerView;
	AdapterAlbumsGridView adapterAlbumsGridView;

	/**
	 * Shared request values read by SaveAlbum and DeleteAlbum on their background thread.
	 * datingPublishedProfileId is never changed here, so every save sends "0".
	 */
	String albumId = "0", albumName = "", albumDescription = "", isPublished = "", datingPublishedProfileId = "0";
    AdapterAlbumsRecyclerView.ItemListener itemListener;
	ActionMode mActionMode;
    /**
     * Index into arrayListalbums of the long-pressed album, read by onCreateActionMode, the delete
     * confirmation and DeleteAlbum.onPostExecute.
     */
    int selectedPosition=0;
    /**
     * Set by GetAlbums from unpublishedAlbumCount; onCreateOptionsMenu hides the Unpublished item
     * while it is false.
     */
    boolean isUnpublishedAlbum=false;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Photo Album");
		network = new NetworkManager(this);
		// Views must be looked up before the fetch starts, because GetAlbums.onPostExecute writes
		// to the two containers and the grid.
		initUI();
		if (network.isConnectedToInternet()) {
			new GetAlbums().execute();
		} else {
			Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
		}
		setListeners();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared before the connectivity check, so a missing connection drops the
		// pending reload instead of retrying on a later resume.
		if(CallGetAlbums) {
			CallGetAlbums = false;
			if (network.isConnectedToInternet()) {
				new GetAlbums().execute();
			} else {
				Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initUI() {
		linearLayout_NoAlbumsFound=findViewById(R.id.linearLayout_NoAlbumsFound);
		linearLayout_Albums=findViewById(R.id.linearLayout_Albums);
		gridView=findViewById(R.id.gridView);
		txtView_CreateNewAlbum=findViewById(R.id.txtView_CreateNewAlbum);
		// Both containers start hidden. A successful parse reveals exactly one of them, so a
		// failed first request leaves both hidden.
		linearLayout_Albums.setVisibility(View.GONE);
		linearLayout_NoAlbumsFound.setVisibility(View.GONE);
    }
	private void setListeners() {
		txtView_CreateNewAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddNewAlbumDialog();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The album is taken from the adapter and passed whole as the "albumObj" extra,
				// which requires Album to be Parcelable or Serializable for this call to compile.
				Album clickedAlbum=(Album) parent.getAdapter().getItem(position);
				Intent intent = new Intent(ActivityAlbumsList.this, ActivityPhotosList.class);
				intent.putExtra("albumObj",clickedAlbum);
				startActivity(intent);
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("onItemLongClick call...");
				// Clears every selection and marks only the pressed position, so at most one album
				// is selected at any time.
				for(int f=0;f<arrayListalbums.size();f++){
					if(arrayListalbums.get(f).isSelected()){
						arrayListalbums.get(f).setSelected(false);
					}
					if(f==position){
						arrayListalbums.get(f).setSelected(true);
					}
				}
				adapterAlbumsGridView.notifyDataSetChanged();
				// selectedPosition must be set before startActionMode, because that call runs
				// onCreateActionMode, which reapplies the selection from this index.
				selectedPosition=position;
				mActionMode = ActivityAlbumsList.this.startActionMode(ActivityAlbumsList.this);
				mActionMode.setTitle(arrayListalbums.get(position).getAlbumName());
				mActionMode.setSubtitle("Selected");
				// Returning true consumes the long press, so the ordinary item click does not also
				// open the album.
				return true;
			}
		});
    }

	private void showAddNewAlbumDialog() {
		final Dialog dialogNewAlbum=new Dialog(this);
		dialogNewAlbum.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNewAlbum.setContentView(R.layout.dialog_new_album);
		// Not cancelable, so only the Cancel and Save buttons close the dialog.
		dialogNewAlbum.setCancelable(false);
		final FontEditText edtTxt_AlbumName=dialogNewAlbum.findViewById(R.id.edtTxt_AlbumName);
		final FontEditText edtTxt_Description=dialogNewAlbum.findViewById(R.id.edtTxt_Description);
		FontButton btn_SaveAndUpload=dialogNewAlbum.findViewById(R.id.btn_SaveAndUpload);
		FontButton btn_Cancel=dialogNewAlbum.findViewById(R.id.btn_Cancel);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialogNewAlbum.isShowing()){
					dialogNewAlbum.dismiss();
				}
			}
		});
		btn_SaveAndUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty name is rejected. For example, a name of two spaces has
				// length 2, is not equal to "", and is sent as is.
				if(edtTxt_AlbumName.getText().toString().equals("")){
					edtTxt_AlbumName.setError("Please write album aame");
				}else{
					if(dialogNewAlbum.isShowing()){
						dialogNewAlbum.dismiss();
					}

					// albumId is reset to "0" because the delete confirmation may have left
					// another album's id in this shared field, and SaveAlbum sends whatever it
					// holds.
					albumDescription=edtTxt_Description.getText().toString();
					isPublished="0";
					albumName=edtTxt_AlbumName.getText().toString();
					albumId="0";
					if (network.isConnectedToInternet()) {
						new SaveAlbum().execute();
					} else {
						Toast.makeText(ActivityAlbumsList.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		dialogNewAlbum.show();
    }

	// Form-encodes a user-entered value for the request body
	private static String encodeParam(String value) {
		try {
			// UTF-8 is always available on the platform, so the catch fallback does not run in
			// practice. Encoding turns a space into "+" and "&" into "%26", so user text cannot
			// split the form body into extra parameters.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_photo_album,menu);
		// After each fetch, supportInvalidateOptionsMenu rebuilds this menu, so the visibility
		// follows the latest unpublished count.
		if(!isUnpublishedAlbum){
			menu.findItem(R.id.action_Unpublished).setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				// The transition is applied right after finish so that Home and Back leave the
				// screen with the same animation.
				overridePendingTransition(R.anim.anim_nitin_left_in,R.anim.anim_nitin_left_out);
				break;
			case R.id.action_NewAlbum:
				showAddNewAlbumDialog();
				break;
			case R.id.action_Unpublished:
				Intent intent=new Intent(ActivityAlbumsList.this,ActivityUnPublishedAlbumsList.class);
				startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back finishes with the same transition as the Home button in onOptionsItemSelected.
		finish();
		overridePendingTransition(R.anim.anim_nitin_left_in,R.anim.anim_nitin_left_out);
	}


	//contextual toolbar
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Reapplies the single selection at selectedPosition, which the long-press handler stores
		// before it starts this mode.
		mode.getMenuInflater().inflate(R.menu.menu_activityalbumlist_contextualtoolbar, menu);
		System.out.println("onCreateActionMode call...");
		for(int f=0;f<arrayListalbums.size();f++){
			if(arrayListalbums.get(f).isSelected()){
				arrayListalbums.get(f).setSelected(false);
			}
			if(f==selectedPosition){
				arrayListalbums.get(f).setSelected(true);
			}
		}
		adapterAlbumsGridView.notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed, so it is not redrawn.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_delete_album:
				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAlbumsList.this);
				builder.setTitle("Delete Album!");
				builder.setMessage("Are you sure you want to delete this album?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (network.isConnectedToInternet()) {
							// The id is read only when Yes is pressed, from the position saved at
							// the long press. It is stored in the shared albumId field that
							// DeleteAlbum sends.
							albumId= arrayListalbums.get(selectedPosition).getPhotoAlbumId();
							new DeleteAlbum().execute();
						} else {
							Toast.makeText(ActivityAlbumsList.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				// Returning true leaves the action mode open while the dialog shows.
				// DeleteAlbum.onPostExecute closes the mode when the request ends.
				return true;
			default:
				break;
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		System.out.println("onDestroyActionMode call...");
        // Runs however the mode ends (delete, back or done) and clears every flag, so no album
        // stays highlighted.
        for (int i=0;i<arrayListalbums.size();i++){
            arrayListalbums.get(i).setSelected(false);
        }
        adapterAlbumsGridView.notifyDataSetChanged();
	}

    /**
     * onPreExecute empties both lists on the UI thread. doInBackground only performs the request
     * and keeps the parsed JSON and status. onPostExecute, back on the UI thread, builds the album
     * objects and installs a new adapter.
     */
    private class GetAlbums extends AsyncTask<Void, Void, Void> {
		String getStatus = "";
		ProgressDialog progressDialog;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActivityAlbumsList.this);
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);

			//Show the progress dialog if it is not already showing.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			// Clearing the list and notifying the old adapter empties the grid at once, so stale
			// albums are not shown while the request runs.
			if(arrayListalbums!=null){
			    arrayListalbums.clear();
            }
            if (adapterAlbumsGridView!=null) {
                adapterAlbumsGridView.notifyDataSetChanged();
            }
            if (arrayListUnpublishedAlbums!=null) {
                arrayListUnpublishedAlbums.clear();
            }
		}

		@Override
		protected Void doInBackground(Void... params) {
			// writeBytes keeps only the low byte of each char, so this body relies on every value
			// being plain ASCII.
			String UrlParameters = "Action=getalbums&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
			System.out.println("Action getalbums UrlParameters=== " + UrlParameters);
			try {
				URL url = new URL(Constant.newUrl);
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoOutput(true);
				DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
				dataOutputStream.writeBytes(UrlParameters);
				dataOutputStream.flush();
				dataOutputStream.close();
				// Any non-200 response skips parsing, which leaves getStatus as "" and jsonObject
				// null; onPostExecute treats that as failure.
				int selectedCode = httpURLConnection.getResponseCode();
				if (selectedCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpURLConnection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder responseOutput = new StringBuilder();
					String line;
					// readLine strips line breaks, so a multi-line body is joined into one string
					// before JSON parsing.
					while ((line = bufferedReader.readLine()) != null) {
						responseOutput.append(line);
					}
					bufferedReader.close();
					String responseResult = responseOutput.toString();
					jsonObject = new JSONObject(responseResult);
					System.out.println("getalbums Response ===" + responseResult);
					getStatus = jsonObject.getString("status");
					System.out.println("getStatus ===" + getStatus);
				}
				httpURLConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Any status other than "true" (in any letter case) only dismisses the dialog. The
			// lists cleared in onPreExecute then stay empty.
			if (getStatus.equalsIgnoreCase("true")) {
				try {
					JSONObject object = jsonObject.getJSONObject("data");
					// The count arrives as a string and must parse as an integer, for example "2".
					// The unpublished array is read only when the count is above 0.
					int unpublishedAlbumCount = Integer.parseInt(object.getString("unpublishedAlbumCount"));
					JSONArray jsonArray = object.getJSONArray("dtPublishedAlbums");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);

						String DatingPublishedProfileId = jsonObject1.getString("DatingPublishedProfileId");
						String ProfileId = jsonObject1.getString("ProfileId");
						String PhotoAlbumId = jsonObject1.getString("PhotoAlbumId");

						String AlbumName = jsonObject1.getString("AlbumName");
						String CoverSMObjectId = jsonObject1.getString("CoverSMObjectId");

						String CoverSMServerId = jsonObject1.getString("CoverSMServerId");

						String PublishedBy = jsonObject1.getString("PublishedBy");
						String CreatedDate = jsonObject1.getString("CreatedDate");
						String PhotoCount = jsonObject1.getString("PhotoCount");

						String Description = jsonObject1.getString("Description");
						String UpdatedDate = jsonObject1.getString("UpdatedDate");
						String CoverPhotoId = jsonObject1.getString("CoverPhotoId");
						String CoverPhotoURL = jsonObject1.getString("CoverPhotoURL");
						// Each album starts unselected (the last argument is false), so no stale
						// selection survives a reload.
						Album albums = new Album(DatingPublishedProfileId, ProfileId, PhotoAlbumId, AlbumName, CoverSMObjectId, CoverSMServerId, PublishedBy, CreatedDate, PhotoCount, Description, UpdatedDate, CoverPhotoId, CoverPhotoURL,false);
						arrayListalbums.add(albums);
					}
					// dtUnPublishedAlbums is read only when the count is positive, so the response
					// may leave it out when the count is 0.
					if(unpublishedAlbumCount>0){
                        JSONArray dtUnPublishedAlbums=object.getJSONArray("dtUnPublishedAlbums");
						for (int i = 0; i < dtUnPublishedAlbums.length(); i++) {
							JSONObject jsonObject1 = dtUnPublishedAlbums.getJSONObject(i);
							String ProfileId = jsonObject1.getString("ProfileId");
							String PhotoAlbumId = jsonObject1.getString("PhotoAlbumId");
							String AlbumName = jsonObject1.getString("AlbumName");
							String CoverSMObjectId = jsonObject1.getString("CoverSMObjectId");
							String CoverSMServerId = jsonObject1.getString("CoverSMServerId");
							String CreatedDate = jsonObject1.getString("CreatedDate");
							String PhotoCount = jsonObject1.getString("PhotoCount");
							String Description = jsonObject1.getString("Description");
							String UpdatedDate = jsonObject1.getString("UpdatedDate");
							String CoverPhotoId = jsonObject1.getString("CoverPhotoId");
							String CoverPhotoURL = jsonObject1.getString("CoverPhotoURL");
							UnPublishedAlbum album=new UnPublishedAlbum(ProfileId,PhotoAlbumId,AlbumName,CoverSMObjectId,CoverSMServerId,CreatedDate,PhotoCount,Description,UpdatedDate,CoverPhotoId,CoverPhotoURL,false);
							arrayListUnpublishedAlbums.add(album);
						}
						System.out.println("arrayListalbums.size() = "+arrayListalbums.size());
						isUnpublishedAlbum=true;
                        // Rebuilds the options menu so onCreateOptionsMenu applies the new
                        // isUnpublishedAlbum value.
                        supportInvalidateOptionsMenu();
                    }else {
					    isUnpublishedAlbum=false;
					    supportInvalidateOptionsMenu();
                    }
					if(arrayListalbums.size()>0){
						linearLayout_NoAlbumsFound.setVisibility(View.GONE);
						linearLayout_Albums.setVisibility(View.VISIBLE);
						System.out.println("in if");

						// A new adapter is built over the same list instance on each fetch. When
						// the list is empty none is built, and adapterAlbumsGridView keeps any
						// previous one.
						adapterAlbumsGridView=new AdapterAlbumsGridView(ActivityAlbumsList.this,arrayListalbums);
						gridView.setAdapter(adapterAlbumsGridView);
					}else{
						linearLayout_Albums.setVisibility(View.GONE);
						linearLayout_NoAlbumsFound.setVisibility(View.VISIBLE);
						System.out.println("in else");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} else {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
		}
	}

	/**
	 * Sends the album name and description from the dialog fields. On success it opens
	 * ActivityUnPublishedAlbumsList with a "NewAlbum" extra; on failure it shows a toast. This
	 * list is not refreshed either way.
	 */
	private class SaveAlbum extends AsyncTask<Void, Void, Void> {
		String getStatus = "";
		ProgressDialog progressDialog;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActivityAlbumsList.this);
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);

			//Show the progress dialog if it is not already showing.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only the name and description pass through encodeParam, for example "Trip & Co"
			// becomes "Trip+%26+Co". albumId, isPublished and datingPublishedProfileId are
			// inserted raw.
			String UrlParameters = "Action=savealbum&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+"&AlbumId="
					+albumId+"&AlbumName="+encodeParam(albumName)+"&AlbumDescription="+encodeParam(albumDescription)+
					"&IsPublished="+isPublished+"&DatingPublishedProfileId="+datingPublishedProfileId;
			System.out.println("Action savealbum UrlParameters=== " + UrlParameters);
			try {
				URL url = new URL(Constant.newUrl);
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoOutput(true);
				DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
				dataOutputStream.writeBytes(UrlParameters);
				dataOutputStream.flush();
				dataOutputStream.close();
				int selectedCode = httpURLConnection.getResponseCode();
				if (selectedCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpURLConnection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder responseOutput = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						responseOutput.append(line);
					}
					bufferedReader.close();
					String responseResult = responseOutput.toString();
					jsonObject = new JSONObject(responseResult);
					System.out.println("savealbum Response ===" + responseResult);
					getStatus = jsonObject.getString("status");
					System.out.println("getStatus ===" + getStatus);
				}
				httpURLConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (getStatus.equalsIgnoreCase("true")) {
				try {
					JSONObject object = jsonObject.getJSONObject("data");
					// The new id is parsed only to be logged, and parsing as a double accepts both
					// "15" and "15.0". The next screen receives only the "NewAlbum" marker, not
					// the id.
					double AlbumId=Double.parseDouble(object.getString("AlbumId"));
                    System.out.println("new album created AlbumId = "+AlbumId);
					Intent intent=new Intent(ActivityAlbumsList.this,ActivityUnPublishedAlbumsList.class);
					intent.putExtra("NewAlbum","NewAlbum");
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} else {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				Toast.makeText(ActivityAlbumsList.this, "Album could not be saved, please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Deletes the album whose id is held in albumId. It always sends IsPublished=1, matching the
	 * published albums that fill this grid.
	 */
	private class DeleteAlbum extends AsyncTask<Void, Void, Void> {
		String getStatus = "";
		ProgressDialog progressDialog;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActivityAlbumsList.this);
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);

			//Show the progress dialog if it is not already showing.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String UrlParameters = "Action=deletealbum&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+"&AlbumId="
					+albumId+"&IsPublished=1";
			System.out.println("Action deletealbum UrlParameters=== " + UrlParameters);
			try {
				URL url = new URL(Constant.newUrl);
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoOutput(true);
				DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
				dataOutputStream.writeBytes(UrlParameters);
				dataOutputStream.flush();
				dataOutputStream.close();
				int selectedCode = httpURLConnection.getResponseCode();
				if (selectedCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpURLConnection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder responseOutput = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						responseOutput.append(line);
					}
					bufferedReader.close();
					String responseResult = responseOutput.toString();
					jsonObject = new JSONObject(responseResult);
					System.out.println("deletealbum Response ===" + responseResult);
					getStatus = jsonObject.getString("status");
					System.out.println("getStatus ===" + getStatus);
				}
				httpURLConnection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (getStatus.equalsIgnoreCase("true")) {
				try {
					JSONObject object = jsonObject.getJSONObject("data");
					// The returned id is only logged; the local list is updated from
					// selectedPosition, not from this value.
					double AlbumId=Double.parseDouble(object.getString("AlbumId"));
					System.out.println("Deleted AlbumId = "+AlbumId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The action mode is finished on success and on failure, so onDestroyActionMode
				// clears the selection flags either way.
				mActionMode.finish();
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				// If the deleted album was at index 0, the whole list is fetched again. For any
				// other index only that entry is removed locally; for example, deleting index 3 of
				// 5 leaves 4 albums without a new request.
				if(selectedPosition==0){
					if (network.isConnectedToInternet()) {
						new GetAlbums().execute();
					} else {
						Toast.makeText(ActivityAlbumsList.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
					}
                }else {
                    arrayListalbums.remove(selectedPosition);
                    adapterAlbumsGridView.notifyDataSetChanged();
                }
			} else {
				// On failure the list and grid are left unchanged; only the selection is cleared
				// when the mode ends.
				mActionMode.finish();
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
		}
	}
}
