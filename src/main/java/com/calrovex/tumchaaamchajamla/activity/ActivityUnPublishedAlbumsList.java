/*
 * Loads the user's unpublished albums from the server into a grid and lets the user publish or
 * delete one. onCreate wires the views and, when online, starts GetAlbums. Tapping an item copies
 * that album's id, name and description into activity fields, which SaveAlbum or DeleteAlbum (the
 * latter after confirmDelete) then read on their background thread. Each successful change raises
 * ActivityAlbumsList.CallGetAlbums and runs GetAlbums again, so this grid refreshes at once. The
 * two album lists are cleared and refilled together on every load.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterAlbumsGridView;
import com.calrovex.tumchaaamchajamla.classses.Album;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.UnPublishedAlbum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's unpublished albums, opened from ActivityAlbumsList (menu "Unpublished", or with extra
 * "NewAlbum" right after an album was created there). The list comes from getalbums
 * (data.dtUnPublishedAlbums). Tapping an album offers to publish it (savealbum with the album's id
 * and IsPublished=1) or to delete it (deletealbum with IsPublished=0). Either change makes
 * ActivityAlbumsList reload when it is shown again.
 */
public class ActivityUnPublishedAlbumsList extends AppCompatActivity {

	LinearLayout linearLayout_Albums, linearLayout_NoAlbumsFound;
	GridView gridView;
	FontTextView txtView_CreateNewAlbum, txtView_NoAlbumsFound;
	/**
	 * Checked before the first load and again before each publish or delete request.
	 */
	NetworkManager network;
	/**
	 * Filled in server order by GetAlbums. A grid position indexes this list directly because the
	 * adapter's list is built in the same loop.
	 */
	ArrayList<UnPublishedAlbum> arrayListUnpublishedAlbums = new ArrayList<>();
	/**
	 * The same albums as Album objects, for AdapterAlbumsGridView; index i matches
	 * arrayListUnpublishedAlbums.
	 */
	ArrayList<Album> arrayListalbums = new ArrayList<>();
	AdapterAlbumsGridView adapterAlbumsGridView;
	/**
	 * Holds the intent extra "NewAlbum". It is cleared after the creation toast has been shown
	 * once.
	 */
	String NewAlbum = "";

	/**
	 * Request parameters set on the UI thread before SaveAlbum or DeleteAlbum runs.
	 */
	String albumId = "0", albumName = "", albumDescription = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Unpublished Albums");
		network = new NetworkManager(this);

		// getStringExtra gives null when the extra is absent. NewAlbum then keeps its empty
		// default, so the equals check below cannot fail on null.
		if (getIntent().getStringExtra("NewAlbum") != null) {
			NewAlbum = getIntent().getStringExtra("NewAlbum");
		}
		if (NewAlbum.equals("NewAlbum")) {
			// ActivityAlbumsList shows its "Unpublished" menu item from its own last load, so it
			// reloads once the user goes back to it.
			ActivityAlbumsList.CallGetAlbums = true;
		}

		linearLayout_NoAlbumsFound = findViewById(R.id.linearLayout_NoAlbumsFound);
		linearLayout_Albums = findViewById(R.id.linearLayout_Albums);
		gridView = findViewById(R.id.gridView);
		txtView_CreateNewAlbum = findViewById(R.id.txtView_CreateNewAlbum);
		txtView_NoAlbumsFound = findViewById(R.id.txtView_NoAlbumsFound);
		// Albums are created on ActivityAlbumsList, not here.
		txtView_CreateNewAlbum.setVisibility(View.GONE);
		txtView_NoAlbumsFound.setText("No unpublished albums found");
		// Both panels start hidden. GetAlbums shows exactly one of them when it finishes.
		linearLayout_Albums.setVisibility(View.GONE);
		linearLayout_NoAlbumsFound.setVisibility(View.GONE);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Reads the album from the UnPublishedAlbum list, not from the adapter, because
				// that type carries the fields the requests need.
				final UnPublishedAlbum album = arrayListUnpublishedAlbums.get(position);
				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUnPublishedAlbumsList.this);
				builder.setTitle(album.getAlbumName());
				// which is 0 for Publish and 1 for Delete, following the order of this array.
				builder.setItems(new String[]{"Publish", "Delete"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The fields are copied before the connectivity check, so even when
						// offline they hold the last tapped album until the next tap.
						albumId = album.getPhotoAlbumId();
						albumName = album.getAlbumName();
						albumDescription = album.getDescription();
						if (!network.isConnectedToInternet()) {
							Toast.makeText(ActivityUnPublishedAlbumsList.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
						} else if (which == 0) {
							new SaveAlbum().execute();
						} else {
							confirmDelete();
						}
					}
				});
				builder.create().show();
			}
		});

		// When offline, no load starts and both panels stay hidden, leaving only the toast.
		if (network.isConnectedToInternet()) {
			new GetAlbums().execute();
		} else {
			Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only Yes starts DeleteAlbum. It reuses the albumId already stored by the item click, so
	 * nothing is passed in.
	 */
	private void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUnPublishedAlbumsList.this);
		builder.setTitle("Delete Album!");
		builder.setMessage("Are you sure you want to delete this album?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				new DeleteAlbum().execute();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// Form-encodes a user-entered value for the request body
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Fetches all albums with getalbums and keeps only the unpublished ones, rebuilding the grid
	 * from scratch on every run.
	 */
	private class GetAlbums extends AsyncTask<Void, Void, Void> {
		String getStatus = "";
		ProgressDialog progressDialog;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActivityUnPublishedAlbumsList.this);
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Both lists are emptied together and the old adapter is told at once, so the grid
			// never shows stale items or an index past the end of the lists while the reload runs.
			arrayListUnpublishedAlbums.clear();
			arrayListalbums.clear();
			if (adapterAlbumsGridView != null) {
				adapterAlbumsGridView.notifyDataSetChanged();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only the shared WsParam and device id are sent. Neither value goes through
			// encodeParam.
			String UrlParameters = "Action=getalbums&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
			System.out.println("Action getalbums UrlParameters=== " + UrlParameters);
			// postAction may return null. getStatus then stays "", and onPostExecute treats the
			// load as failed and shows the empty panel.
			jsonObject = Constant.postAction(UrlParameters);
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
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The server's status is compared as text, ignoring case, so both "true" and "True"
			// count as success.
			if (getStatus.equalsIgnoreCase("true")) {
				try {
					JSONObject object = jsonObject.getJSONObject("data");
					// The server sends the count as a string, which is parsed before use.
					int unpublishedAlbumCount = Integer.parseInt(object.getString("unpublishedAlbumCount"));
					// As in ActivityAlbumsList, dtUnPublishedAlbums is read only when the count is
					// positive.
					if (unpublishedAlbumCount > 0) {
						JSONArray dtUnPublishedAlbums = object.getJSONArray("dtUnPublishedAlbums");
						// Each entry is added to both lists in the same iteration, which keeps
						// their indexes aligned. If a field is missing, the JSONException ends the
						// loop, and the entries added so far are still shown.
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
							arrayListUnpublishedAlbums.add(new UnPublishedAlbum(ProfileId, PhotoAlbumId, AlbumName, CoverSMObjectId, CoverSMServerId, CreatedDate, PhotoCount, Description, UpdatedDate, CoverPhotoId, CoverPhotoURL, false));
							// Not published yet, so there is no published-profile id or publisher.
							arrayListalbums.add(new Album("0", ProfileId, PhotoAlbumId, AlbumName, CoverSMObjectId, CoverSMServerId, "", CreatedDate, PhotoCount, Description, UpdatedDate, CoverPhotoId, CoverPhotoURL, false));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// An empty list shows the "No unpublished albums found" panel. This covers both a
			// failed request and a server that returned no albums.
			if (arrayListalbums.size() > 0) {
				linearLayout_NoAlbumsFound.setVisibility(View.GONE);
				linearLayout_Albums.setVisibility(View.VISIBLE);
				// A new adapter is bound on each load rather than the old one being refreshed.
				adapterAlbumsGridView = new AdapterAlbumsGridView(ActivityUnPublishedAlbumsList.this, arrayListalbums);
				gridView.setAdapter(adapterAlbumsGridView);
				// Reached only when at least one album loaded. NewAlbum is reset, so the toast
				// appears once, not after later reloads.
				if (NewAlbum.equals("NewAlbum")) {
					NewAlbum = "";
					Toast.makeText(ActivityUnPublishedAlbumsList.this, "Album created. Tap an album to publish it.", Toast.LENGTH_LONG).show();
				}
			} else {
				linearLayout_Albums.setVisibility(View.GONE);
				linearLayout_NoAlbumsFound.setVisibility(View.VISIBLE);
			}
			// The dialog is dismissed last, after the visible panel has been chosen.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	/**
	 * Publishes the chosen album: savealbum with its own id, name and description and
	 * IsPublished=1.
	 */
	private class SaveAlbum extends AsyncTask<Void, Void, Void> {
		String getStatus = "";
		ProgressDialog progressDialog;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActivityUnPublishedAlbumsList.this);
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// With albumId "42", name "Trip & Co" and an empty description, the body ends
			// "&AlbumId=42&AlbumName=Trip+%26+Co&AlbumDescription=&IsPublished=1&DatingPublishedProfileId=0".
			// The id is sent unencoded.
			String UrlParameters = "Action=savealbum&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&AlbumId="
					+ albumId + "&AlbumName=" + encodeParam(albumName) + "&AlbumDescription=" + encodeParam(albumDescription) +
					"&IsPublished=1&DatingPublishedProfileId=0";
			System.out.println("Action savealbum UrlParameters=== " + UrlParameters);
			jsonObject = Constant.postAction(UrlParameters);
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
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// On success the reload removes the published album from this grid. On failure the
			// dialog closes and the grid is left as it was.
			if (getStatus.equalsIgnoreCase("true")) {
				Toast.makeText(ActivityUnPublishedAlbumsList.this, "Album published", Toast.LENGTH_SHORT).show();
				ActivityAlbumsList.CallGetAlbums = true;
				new GetAlbums().execute();
			} else {
				Toast.makeText(ActivityUnPublishedAlbumsList.this, "Something went wrong", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Deletes the album whose id was stored by the last item tap. Only the id is sent, so the name
	 * and description fields are not used here.
	 */
	private class DeleteAlbum extends AsyncTask<Void, Void, Void> {
		String getStatus = "";
		ProgressDialog progressDialog;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActivityUnPublishedAlbumsList.this);
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String UrlParameters = "Action=deletealbum&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&AlbumId="
					+ albumId + "&IsPublished=0";
			System.out.println("Action deletealbum UrlParameters=== " + UrlParameters);
			jsonObject = Constant.postAction(UrlParameters);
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
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// No success toast is shown. The reload itself shows the album gone, and the raised
			// flag makes ActivityAlbumsList drop it too.
			if (getStatus.equalsIgnoreCase("true")) {
				ActivityAlbumsList.CallGetAlbums = true;
				new GetAlbums().execute();
			} else {
				Toast.makeText(ActivityUnPublishedAlbumsList.this, "Something went wrong", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up closes the screen with the left-slide and still passes the item to super.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Closes with the same left-slide as the Up arrow instead of the default back transition.
		finish();
		overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
	}
}
