/*
 * Shows a paged list of pending contact requests fetched by POST from Constant.newUrl, and lets
 * the user accept or reject each one, queue it for comparison, or open its profile. getOldData
 * runs when the view is created and whenever the host activity reports the fragment visible. It
 * either restores the list and paging window that saveOldData stored in the "ContactRequests"
 * preferences or, when any of four change flags is set, starts over with GetSearchResult.
 * GetSearchResult appends each page to arr_result, which the fragment and MoviesAdapter share,
 * then rebuilds the adapter and saves state. The accept, reject and block tasks remove a row on
 * success and save with the change flag set, so the next getOldData refetches.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.ActivityCompatibilityComparisonNew;
import com.calrovex.tumchaaamchajamla.activity.ActivityContactRequests;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.SearchResult;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives fragmentBecameVisible from the host activity so the list is restored or reloaded each
 * time this tab is shown.
 */
public class FragmentPendingContactRequests extends Fragment implements
		ActivityContactRequests.YourFragmentInterface {

	String selDatingQuickSearch_AgeFrom = "0";
	String selDatingQuickSearch_AgeTo = "0";
	String selDatingQuickSearch_Country = "0";
	String txtDatingQuickSearch_City = "";
	String hidDatingQuickSearch_CityId = "0";
	String txtDatingQuickSearch_SearchByKeyword = "";
	String chkDatingQuickSearch_OnlyWithPhoto = "0";
	String selDatingQuickSearch_Caste = "0";
	/**
	 * startindex and endIndex form the StartIndex/EndIndex window sent by GetSearchResult. Each
	 * scroll-triggered fetch moves both forward by Constant.itemperpage, and a failed fetch moves
	 * both back by the same amount.
	 */
	int startindex = 0, endIndex = Constant.itemperpage, total_records = 0;
	/**
	 * loading_more is true from GetSearchResult.onPreExecute until its onPostExecute, so the
	 * scroll listener never starts a second fetch meanwhile. lastpage turns true once a page
	 * returns fewer than Constant.itemperpage rows, which stops further fetches.
	 */
	boolean loading_more = false, lastpage = false;
	RecyclerView list_searchresult;
	FontTextView txt_NoProfilesFound;
	RecyclerView.LayoutManager linearLayoutManager;
	NetworkManager network;
	MoviesAdapter moviesAdapter;
	SearchResult searchResult;
	/**
	 * Holds every row shown. MoviesAdapter is built on this same list and reads rows from it, and
	 * the accept, reject and block tasks remove from it by position.
	 */
	ArrayList<SearchResult> arr_result = new ArrayList<>();
	View view;
	/**
	 * Index of the first visible row when the latest page fetch started; it is saved, and used to
	 * scroll back after the adapter is replaced so the list returns near where the user was.
	 */
	int listCurrentPosition = 0;
	/**
	 * Set in onCreateOptionsMenu; the compare click handler retitles and shows it, so it stays
	 * null until the options menu has been created.
	 */
	MenuItem item_showcompare;
	/**
	 * Profile serial numbers already in arr_result, checked alongside contains() to skip rows that
	 * a later page repeats.
	 */
	ArrayList<String> arr_ids = new ArrayList<>();

	@TargetApi(23)
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragmentrejectedcontactrequests, container, false);

		// Sets up the list and a scroll listener for paging, then calls getOldData last, once the
		// views and preferences are ready.
		network = new NetworkManager(getActivity());
		list_searchresult = (RecyclerView) view.findViewById(R.id.list_searchresult);
		linearLayoutManager = new LinearLayoutManager(getActivity());
		list_searchresult.setLayoutManager(linearLayoutManager);
		txt_NoProfilesFound = (FontTextView) view.findViewById(R.id.txt_NoProfilesFound);
		setHasOptionsMenu(true);
		// Paging restarts at the first page for a new view; getOldData may then replace these
		// values with saved ones.
		startindex = 0;
		endIndex = Constant.itemperpage;
		listCurrentPosition = 0;
		((ActivityContactRequests) getActivity()).getSupportActionBar().setTitle("Contact Requests");
		// Paging state and the cached list live here under "pending_" keys written by saveOldData.
		// sp must be assigned before getOldData runs, since that method reads it.
		sp = getActivity().getSharedPreferences("ContactRequests", Context.MODE_PRIVATE);
		editor = sp.edit();
		list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount(); //get total number of visible children with the help of layout manager
				int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();//get total number of children
				int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				// Only fetch when no request is in flight and the previous page was full.
				if (!loading_more && !lastpage) {
					// The last row is in view when the first visible index plus the visible count
					// reaches the item count: with 10 rows, first visible 4 and 6 visible, 4 + 6
					// >= 10 fires. The window then moves forward one page, e.g. 0–10 becomes 10–20
					// if itemperpage were 10.
					if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
							&& firstVisibleItemPosition >= 0) {
						// Remembered so onPostExecute can scroll back here after it replaces the
						// adapter.
						listCurrentPosition = firstVisibleItemPosition;
						startindex = endIndex;
						endIndex = endIndex + Constant.itemperpage;
						new GetSearchResult().execute();
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		System.out.println("fragment call = 1 oncreate");
		getOldData();
		return view;
	}

	public SharedPreferences sp;
	SharedPreferences.Editor editor;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Only looks up the compare item for later retitling; this method does not inflate a menu
		// itself.
		item_showcompare = menu.findItem(R.id.item_showcompare);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.item_showcompare) {
			// Opens the comparison screen with no profile ids in the intent, unlike the dialog's
			// "Show Compare" button, which passes them.
			startActivity(new Intent(getActivity(), ActivityCompatibilityComparisonNew.class));
			getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void fragmentBecameVisible() {

		getOldData();
	}

	public void getOldData() {
		// Empties both lists and refreshes any existing adapter first, so stale rows are not shown
		// while saved data is read or a fetch runs.
		arr_result.clear();
		arr_ids.clear();
		if (moviesAdapter != null) {
			moviesAdapter.notifyDataSetChanged();
		}
		System.out.println("fragment call = 1 fragment visible");
		startindex = 0;
		endIndex = Constant.itemperpage;
		listCurrentPosition = 0;
		// Saved values override the defaults set just above; when nothing was saved, the first
		// page window and position 0 remain.
		startindex = sp.getInt("pending_startindex", 0);
		endIndex = sp.getInt("pending_endindex", Constant.itemperpage);
		listCurrentPosition = sp.getInt("pending_listcurrentposition", 0);
		total_records = sp.getInt("pending_total_records", 0);
		// Each flag defaults to true, so a first run with nothing saved always fetches. Any one
		// being true, whether this tab's own flag or the accepted, rejected or blocked one read
		// from the same preferences, forces the reload path below.
		boolean isChanged = sp.getBoolean("pending_ischanged", true);
		boolean isChanged_acc = sp.getBoolean("accepted_ischanged", true);
		boolean isChanged_rej = sp.getBoolean("rejected_ischanged", true);
		boolean isChanged_blo = sp.getBoolean("blocked_ischanged", true);
		if (isChanged || isChanged_acc || isChanged_rej || isChanged_blo) {
			isChanged = true;
		}
		Gson gson = new Gson();
		// The list is stored as Gson JSON; an empty string means nothing was saved and yields an
		// empty list, which also leads to a fetch.
		String json = sp.getString("pending_arr", "");
		if (json.isEmpty()) {
			arr_result = new ArrayList<>();
		} else {
			// The TypeToken keeps the generic element type so Gson builds SearchResult objects
			// instead of generic maps.
			Type type = new TypeToken<List<SearchResult>>() {
			}.getType();
			arr_result = gson.fromJson(json, type);
		}
		String jsons = sp.getString("pending_ids", "");
		if (jsons.isEmpty()) {
			arr_ids = new ArrayList<>();
		} else {
			Type type = new TypeToken<List<String>>() {
			}.getType();
			arr_ids = gson.fromJson(jsons, type);
		}
		// Restore path: cached rows exist and no flag is set, so the saved rows, window and scroll
		// position are shown without a network call.
		if (arr_result.size() > 0 && !isChanged) {
			moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
			list_searchresult.setAdapter(moviesAdapter);
			list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
		} else {
			// Reload path: discards what was just read and returns to the first page window before
			// fetching.
			arr_result.clear();
			arr_ids.clear();
			System.out.println("fragment call = 1 fragment visible");
			startindex = 0;
			endIndex = Constant.itemperpage;
			listCurrentPosition = 0;
			// Offline, nothing is fetched and only a toast appears; the empty-state text is
			// switched only by GetSearchResult.
			if (network.isConnectedToInternet()) {
				new GetSearchResult().execute();
			} else {
				Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Writes the paging window, scroll position, total, rows and ids in one commit.
	 * GetSearchResult passes false after a good fetch, while the accept, reject and block tasks
	 * pass true so the next getOldData refetches instead of restoring.
	 */
	public void saveOldData(boolean ischanged) {
		editor.putInt("pending_startindex", startindex);
		editor.putInt("pending_endindex", endIndex);
		editor.putInt("pending_listcurrentposition", listCurrentPosition);
		editor.putInt("pending_total_records", total_records);
		editor.putBoolean("pending_ischanged", ischanged);
		Gson json = new Gson();
		String jsons = json.toJson(arr_result);
		editor.putString("pending_arr", jsons);
		jsons = json.toJson(arr_ids);
		editor.putString("pending_ids", jsons);
		// commit writes synchronously, so the values are stored before getOldData can run again.
		editor.commit();
	}

	/**
	 * Fetches one page for the window startindex–endIndex and appends new rows to arr_result. The
	 * UI thread first blocks further fetches and shows a dialog; a worker thread posts and reads
	 * the reply; then the UI thread merges rows, rebuilds the adapter and saves state.
	 */
	private class GetSearchResult extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays empty unless a 200 reply parses and carries a "status" field; onPostExecute treats
		 * any value other than "true" as failure.
		 */
		String getStatus = "";
		JSONObject jsonObject;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set before the request starts so scroll events during the fetch cannot queue another
			// page.
			loading_more = true;
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait..");
			// Not cancelable, so the user cannot dismiss it while the page loads.
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				URL url = new URL(Constant.newUrl);
				// The window is read here, on the worker thread, after the scroll listener has
				// already advanced it; RequestType=2 and OrderBy=1 are sent as fixed values.
				String urlparam1 = "Action=getcontactrequests&WSParam=" + Constant.WsParam
						+ "&DeviceId=" + Constant.device_id + "&StartIndex=" + startindex + "&EndIndex=" + endIndex + "&RequestType=2&OrderBy=1";
				System.out.println("Action quicksearch UrlParameters=== " + urlparam1);
				System.out.println(urlparam1);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(
						connection.getOutputStream());
				// writeBytes keeps only the low byte of each char, so the form body is sent as
				// single-byte text.
				wr.writeBytes(urlparam1);
				wr.flush();
				wr.close();
				// On any other status, or on an exception, getStatus stays "" and onPostExecute
				// dismisses the dialog and steps the paging window back one page.
				if (connection.getResponseCode() == 200) {
					InputStream inputStream = connection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(inputStream));
					StringBuilder stringBuilder = new StringBuilder();
					String line;
					// readLine drops line breaks, so the reply is rebuilt as one line before JSON
					// parsing.
					while ((line = bufferedReader.readLine()) != null) {
						stringBuilder.append(line);
					}
					bufferedReader.close();

					String jsonString = stringBuilder.toString();
					jsonObject = new JSONObject(jsonString);
					System.out.println("quicksearch ===" + jsonString);
					getStatus = jsonObject.getString("status");
					System.out.println("getStatus quicksearch===" + getStatus);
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
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (getStatus.equals("true")) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					// An empty TotalRows keeps the previous total_records value.
					String TotalRows = jsonObject.getString("TotalRows");
					if (!TotalRows.equalsIgnoreCase("")) {
						total_records = Integer.parseInt(TotalRows);
					}
					JSONArray jsonarray = jsonObject.getJSONArray("DtMembers");
					// A short page marks the end: with itemperpage 10, a reply of 7 rows sets
					// lastpage, while exactly 10 leaves it false, so one more fetch runs and may
					// return 0 rows.
					if (jsonarray.length() < Constant.itemperpage) {
						lastpage = true;
					} else {
						lastpage = false;
					}
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						String ProfileSerialNumber = jsonobject.getString("ProfileSerialNumber");
						String ProfileId = jsonobject.getString("ProfileId");
						String birthyear = jsonobject.getString("BirthYear");
						String birthmonth = jsonobject.getString("BirthMonth");
						String birthday = jsonobject.getString("BirthDay");
						String ProfileName = jsonobject.getString("ProfileName");
						String CountryName = jsonobject.getString("CountryName");
						String CityName = jsonobject.getString("CityName");
						String StateName = jsonobject.getString("StateName");
						String HeadLine = jsonobject.getString("HeadLine");
						String ThumbImage = jsonobject.getString("ThumbImage");
						String DatingProfileStatus = jsonobject.getString("DatingProfileStatus");
						String Height = jsonobject.getString("Height");
						String Community = jsonobject.getString("Community");
						String DatingPhotoSMServerId = jsonobject.getString("DatingPhotoSMServerId");
						String DatingPhotoSMObjectId = jsonobject.getString("DatingPhotoSMObjectId");
						String PhotoViewAllowed = jsonobject.getString("PhotoViewAllowed");
						String CasteName = jsonobject.getString("CasteName");
						String SubCasteNameOther = jsonobject.getString("SubCasteNameOther");
						String Profession = jsonobject.getString("Profession");
						String FirstName = jsonobject.getString("FirstName");
						String LastName = jsonobject.getString("LastName");
						// Appending ProfilePhotoUpdatedOn as a query string changes the URL
						// whenever that value changes, so an image cached under the old URL is not
						// reused. An empty ThumbImage stays empty, and binding then skips the
						// Picasso load.
						ThumbImage = ThumbImage.equals("") ? "" : ThumbImage + "?" + jsonobject.getString("ProfilePhotoUpdatedOn");

						// Constructor slots for data this request does not return are filled with
						// empty strings.
						searchResult = new SearchResult(ProfileSerialNumber, ProfileId, birthyear, birthmonth, birthday, "", ProfileName,
								CountryName, "", CityName, "", StateName, HeadLine, ThumbImage, "", "", "", DatingProfileStatus, Height,
								Community, DatingPhotoSMServerId, DatingPhotoSMObjectId, PhotoViewAllowed, CasteName, SubCasteNameOther,
								Profession, "", "", "", "", FirstName, LastName);
						// Rows beyond the first itemperpage of a reply are ignored.
						if (i < Constant.itemperpage) {

							// A row is added only if neither an equal SearchResult nor its serial
							// number is already listed, so overlapping pages do not duplicate
							// rows.
							if (!arr_result.contains(searchResult) && !arr_ids.contains(ProfileSerialNumber)) {
								arr_ids.add(ProfileSerialNumber);
								arr_result.add(searchResult);
								System.out.println("Search result = " + searchResult.getProfileName());
							}
						}
					}
					// A new adapter is built on arr_result for each page instead of notifying the
					// old one; the scroll call after saving then moves back to
					// listCurrentPosition.
					moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
					list_searchresult.setAdapter(moviesAdapter);
					moviesAdapter.notifyDataSetChanged();
					// Saving with false clears this tab's change flag, so the next getOldData can
					// restore from the cache instead of refetching.
					saveOldData(false);
					list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
					loading_more = false;
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Steps the window back one page so the next scroll retries it: 10–20 becomes 0–10
				// with itemperpage 10. A failed first page gives -10–0, which the next
				// scroll-triggered fetch turns into 0–10.
				endIndex = startindex;
				startindex = startindex - Constant.itemperpage;
			}

			// The empty-state text replaces the list whenever no rows remain, after success or
			// failure.
			if (arr_result.size() > 0) {
				txt_NoProfilesFound.setVisibility(View.GONE);
				list_searchresult.setVisibility(View.VISIBLE);
			} else {
				txt_NoProfilesFound.setVisibility(View.VISIBLE);
				list_searchresult.setVisibility(View.GONE);
			}
			// Cleared on every outcome, including a JSONException in the success branch, so
			// fetching can resume.
			loading_more = false;
		}
	}

	/**
	 * Binds contact request rows. Page fetches are done by the fragment, while this adapter's
	 * three AsyncTasks send per-row actions and share one progress dialog.
	 */
	class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

		SharedPreferences sp;
		SharedPreferences.Editor editor;
		/**
		 * Counted by getItemCount; rows are read from the fragment's arr_result, which is this
		 * same list object when the adapter is built.
		 */
		private ArrayList<SearchResult> moviesList;

		ProgressDialog progressDialog;
		String name = "";
		String str_ShowFavourite = "";
		String firststring = "";
		Context context;

		public MoviesAdapter(Context context, ArrayList<SearchResult> moviesList) {
			this.moviesList = moviesList;
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Please wait..");

			this.context = context;
			// The "verification" preferences hold "compare_ids", which the compare button writes
			// as one id or as two ids joined by a comma.
			editor = context.getSharedPreferences("verification", Context.MODE_PRIVATE).edit();
			sp = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public CircularImageView img_Profile_Contacts;
			public FontTextView txt_MemberName, txt_details1, txt_details2, txt_detailscaste;
			public FontTextView tvshortlist, tvreject, tvblock;
			public ImageView iv_reject, ivblock, iv_accept;
			SparkButton spark_button;
			private LinearLayout layout_AddToCompare, ll_block, ll_chat, lladdtocompare;
			LinearLayout ll_favourite;

			public MyViewHolder(View view) {
				super(view);
				img_Profile_Contacts = (CircularImageView) view.findViewById(R.id.img_Profile_Contacts);
				txt_MemberName = (FontTextView) view.findViewById(R.id.txt_MemberName);
				txt_details1 = (FontTextView) view.findViewById(R.id.txt_details1);
				txt_details2 = (FontTextView) view.findViewById(R.id.txt_details2);
				txt_detailscaste = (FontTextView) view.findViewById(R.id.txt_detailscaste);
				tvshortlist = view.findViewById(R.id.tvshortlist);
				tvreject = view.findViewById(R.id.tvreject);
				iv_reject = view.findViewById(R.id.ivshortlist);
				spark_button = view.findViewById(R.id.spark_button);
				iv_accept = view.findViewById(R.id.ivreject);
				layout_AddToCompare = (LinearLayout) view.findViewById(R.id.layout_AddToCompare);
				ll_block = view.findViewById(R.id.ll_block);
				tvblock = view.findViewById(R.id.tvblock);
				ivblock = view.findViewById(R.id.ivblock);
				ll_chat = view.findViewById(R.id.ll_chat);
				lladdtocompare = view.findViewById(R.id.lladdtocompare);
				ll_favourite = view.findViewById(R.id.ll_favourite);
			}
		}

		@TargetApi(23)
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchresult, parent, false);
			MyViewHolder myViewHolder = new MyViewHolder(itemView);
			return myViewHolder;
		}

		View itemView;

		@TargetApi(23)
		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {

			String nn = "";
			// The full name with serial number is shown only when Constant.MembershipType and the
			// row's DatingProfileStatus are both "2"; every other case shows just the serial
			// number.
			if (Constant.MembershipType.equals("2")) {
				if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
					nn = arr_result.get(position).getFirstName() + " " + arr_result.get(position).getLastName() + " (" +
							arr_result.get(position).getProfileSerialNumber() + ")";
				} else {
					nn = arr_result.get(position).getProfileSerialNumber();
				}
			} else {
				nn = arr_result.get(position).getProfileSerialNumber();
			}
			holder.txt_MemberName.setText(nn);
			// tvshortlist is labelled "Reject" and tvreject "Accept"; the icons set further down,
			// the rejected drawable on iv_reject and the accept drawable on iv_accept, follow the
			// same pairing.
			holder.tvshortlist.setText("Reject");
			holder.tvreject.setText("Accept");
			// The block row is hidden on every bind, though its listener is still attached.
			holder.ll_block.setVisibility(View.GONE);
			holder.ivblock.setImageResource(R.drawable.unblock);
			holder.ll_block.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (network.isConnectedToInternet()) {
						// position is the index captured at bind time; notifyDataSetChanged after
						// a removal rebinds rows so later clicks see updated indexes.
						new BlockUser(position, arr_result.get(position).getProfileId()).execute();
					} else {
						Toast.makeText(getActivity(), "Profile blocked", Toast.LENGTH_SHORT).show();
					}
				}
			});
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(getActivity(), ActivityChoiceProfile.class);
					i.putExtra("ProfileId", arr_result.get(position).getProfileId());
					startActivity(i);
				}
			});
			String age = "";
			// Age is computed only when day, month and year are all non-empty and not "0"; any
			// missing part leaves it blank.
			if (!arr_result.get(position).getBirthDay().equalsIgnoreCase("")
					&& !arr_result.get(position).getBirthDay().equalsIgnoreCase("0")) {
				if (!arr_result.get(position).getBirthMonth().equalsIgnoreCase("")
						&& !arr_result.get(position).getBirthMonth().equalsIgnoreCase("0")) {
					if (!arr_result.get(position).getBirthYear().equalsIgnoreCase("")
							&& !arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {
						age = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()),
								Integer.parseInt(arr_result.get(position).getBirthMonth().toString()),
								Integer.parseInt(arr_result.get(position).getBirthDay())
						);
					}
				}
			}
			if (!arr_result.get(position).getHeight().equalsIgnoreCase("")
					&& !arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
				// Height joins age after a comma and a line break, e.g. "32Year(s)
				// 10Month(s),\n5'5'' - 162 cms"; with no age the height stands alone.
				if (!age.equalsIgnoreCase("")) {
					age = age + ",\n";
				}
				age = age + inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
			}

			// When neither age nor height is known, the line is hidden.
			if (!age.equalsIgnoreCase("")) {
				holder.txt_details1.setText(age.trim());
				holder.txt_details1.setVisibility(View.VISIBLE);
			} else {
				holder.txt_details1.setVisibility(View.GONE);
			}

			// Joins city, state and country with ", ", skipping empty parts, so a row with only
			// state and country shows "State, Country".
			String txtDetails2 = "";
			if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
				txtDetails2 = arr_result.get(position).getCityName().toString();
			}
			if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
				if (!txtDetails2.equalsIgnoreCase("")) {
					txtDetails2 = txtDetails2 + ", ";
				}
				txtDetails2 = txtDetails2 + arr_result.get(position).getStateName();
			}
			if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
				if (!txtDetails2.equalsIgnoreCase("")) {
					txtDetails2 = txtDetails2 + ", ";
				}
				txtDetails2 = txtDetails2 + arr_result.get(position).getCountryName();
			}
			holder.txt_details2.setText(txtDetails2);


			// An empty thumbnail skips loading. Otherwise the path is appended to
			// Constant.ImageURL, and profile_pic is shown while loading and on error.
			if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
				String ImagePath = arr_result.get(position).getThumbImage().toString();
				String fullPath = Constant.ImageURL + ImagePath;
				try {
					Picasso.with(context).load(fullPath)
							.centerCrop()
							.fit()
							.placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
							.error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
							.into(holder.img_Profile_Contacts);
				} catch (Exception e) {
					System.out.println("Picasso error " + e);

				}

			}
			String caste = arr_result.get(position).getCasteName().toString();
			System.out.println("position= " + position + "  profileid=" + arr_result.get(position).getFavouriteProfileId());
			// Sets the action icons on each bind and hides the spark button.
			holder.iv_reject.setBackgroundResource(R.drawable.rejected);
			holder.spark_button.setVisibility(View.GONE);
			holder.iv_reject.setVisibility(View.VISIBLE);
			holder.iv_accept.setBackgroundResource(R.drawable.accept);
			// Caste and sub-caste are joined with ", " and profession goes on a new line; empty
			// parts are skipped, and an all-empty result hides the view.
			if (!arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
				if (caste.equalsIgnoreCase("")) {
					caste = arr_result.get(position).getSubCasteNameOther().toString();
				} else {
					caste = caste + ", " + arr_result.get(position).getSubCasteNameOther().toString();
				}
			}
			if (!arr_result.get(position).getProfession().equalsIgnoreCase("")) {
				if (caste.equalsIgnoreCase("")) {
					caste = arr_result.get(position).getProfession().toString();
				} else {
					caste = caste + "\n" + arr_result.get(position).getProfession().toString();
				}
			}
			if (!caste.equalsIgnoreCase("")) {
				holder.txt_detailscaste.setText(caste);
				holder.txt_detailscaste.setVisibility(View.VISIBLE);
			} else {
				holder.txt_detailscaste.setVisibility(View.GONE);
			}
			holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			holder.lladdtocompare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Keeps at most two ids. With two stored, the second is kept and the new id is
					// appended after it, so "A,B" plus a click on C saves "B,C". With one stored,
					// X plus Y saves "X,Y"; clicking X again leaves it unchanged.
					String check = sp.getString("compare_ids", "");
					firststring = "";
					if (check.contains(",")) {
						String[] ts = check.split(",");
						firststring = ts[1];
					} else if (!check.equalsIgnoreCase("")) {

						firststring = check;
					}
					if (firststring.equalsIgnoreCase("")) {
						// With nothing stored, the clicked id becomes the only entry; for an empty
						// profile id the contains check is true and nothing is saved.
						if (!firststring.contains(arr_result.get(position).getProfileId())) {
							firststring = arr_result.get(position).getProfileId();
							editor.putString("compare_ids", firststring);
							editor.commit();
						} else {
							firststring = check;
						}
					} else {
						// An id equal to the one already kept leaves the stored value unchanged.
						if (!firststring.equals(arr_result.get(position).getProfileId())) {
							firststring = firststring + "," + arr_result.get(position).getProfileId();
							editor.putString("compare_ids", firststring);
							editor.commit();
						} else {
							firststring = check;
						}
					}
					// The menu title counts one or two queued ids by looking for the comma;
					// item_showcompare must already be set by onCreateOptionsMenu.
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
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Added to Compare ");
					builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
							.setCancelable(true)
							.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							})
							.setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int id) {
									// Sends both ids when two are queued, or the single id with
									// "0" as the second.
									if (firststring.contains(",")) {
										String[] ts = firststring.split(",");
										Intent i = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
										i.putExtra("CompareProfileId1", ts[0].toString());
										i.putExtra("CompareProfileId2", ts[1].toString());
										startActivity(i);
									} else {
										Intent i = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
										i.putExtra("CompareProfileId1", firststring);
										i.putExtra("CompareProfileId2", "0");
										startActivity(i);
									}
									System.out.println("compareids== " + firststring);
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});
			// ll_favourite asks for confirmation, then RejectFavourite sends the call and removes
			// the row.
			holder.ll_favourite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Are you sure to reject contact request?");
					builder.setTitle("Alert");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							str_ShowFavourite = "1";
							dialog.dismiss();
							new RejectFavourite(position, "1",
									arr_result.get(position).getProfileId(), str_ShowFavourite).execute();

						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.create().show();

				}
			});

			// ll_chat asks for confirmation, then AcceptRequest sends the call and removes the
			// row.
			holder.ll_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					str_ShowFavourite = "0";
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Do you want to accept request?");
					builder.setTitle("Alert");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							str_ShowFavourite = "1";
							dialog.dismiss();
							new AcceptRequest(position, "1",
									arr_result.get(position).getProfileId(), str_ShowFavourite).execute();

						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.create().show();
				}
			});
		}

		/**
		 * Returning the position makes each row its own view type, so a holder is only rebound at
		 * the same index. After a removal that index holds another row, so binding sets shown
		 * fields back to visible.
		 */
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		/**
		 * Converts inches to feet and inches plus centimetres at 2.5 cm per inch, truncated: 65
		 * gives 5 feet (65 / 12), 5 inches (65 % 12) and 162.5 cm shown as 162, so "5'5'' - 162
		 * cms".
		 */
		String inchesIntoFeet(int inches) {
			double centimeters = inches * 2.5;
			String cmValue = centimeters + "";
			int remnantInch = inches % 12;
			int nnn = inches / 12;
			String str_Feet = nnn + "";
			if (str_Feet.contains(".")) {
				str_Feet = str_Feet.substring(0, str_Feet.indexOf("."));
			}
			if (cmValue.contains(".")) {
				cmValue = cmValue.substring(0, cmValue.indexOf("."));
			}
			return str_Feet + "'" + remnantInch + "'' - " + cmValue + " cms";
		}

		/**
		 * Approximates age from whole days elapsed since the birth date: years are days / 365 and
		 * months are the remainder / 30. For example, 12,000 days give 32 years and 320 / 30 = 10
		 * months, "32Year(s) 10Month(s)". Any zero part returns an empty string.
		 */
		public String getDateDifference(int byear, int bmonth, int bday) {
			if (byear != 0 && bmonth != 0 && bday != 0) {
				Calendar mcal = Calendar.getInstance();
				// mcal starts from the current time, so the time of day carries over and only the
				// date fields are replaced.
				mcal.set(Calendar.DAY_OF_MONTH, bday);
				mcal.set(Calendar.MONTH, bmonth - 1);
				mcal.set(Calendar.YEAR, byear);
				long elapsed = Calendar.getInstance().getTimeInMillis() - mcal.getTimeInMillis();
				long days = elapsed / (1000 * 60 * 60 * 24);
				long years = days / 365;
				long months = (days % 365) / 30;
				// A remainder of 360 to 364 days gives 12 months after division by 30, which this
				// caps at 11.
				if (months == 12 && (days % 365) < 365) {
					months = 11;
				}
				System.out.println("Years=" + years);
				System.out.println("Months=" + months);
				return years + "Year(s) " + months + "Month(s)";

			}
			return "";
		}

		/**
		 * Posts addprofileblock for one profile. On a "true" status it removes that row by its
		 * bind-time position, saves with the change flag set and refreshes; on any other outcome
		 * it shows a toast. The shared dialog is shown before the call and dismissed after it
		 * either way.
		 */
		public class BlockUser extends AsyncTask<Void, Void, Void> {
			String getStatus = "";
			JSONObject jsonObject, data = null;
			JSONArray jsonArray;
			String ProfileToViewProfileId = "0";
			int position = 0;

			BlockUser(int position, String ProfileToViewProfileId) {
				this.position = position;
				this.ProfileToViewProfileId = ProfileToViewProfileId;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				String WebserviceURL = Constant.newUrl;
				String urlParameters = "Action=addprofileblock&WSParam=" + Constant.WsParam +
						"&DeviceId=" + Constant.device_id + "&BlockedProfileId=" + ProfileToViewProfileId;
				System.out.println("jsonString addprofileblock ==  " + urlParameters);
				try {
					URL url = new URL(WebserviceURL);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("POST");
					con.setDoInput(true);
					con.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					wr.writeBytes(urlParameters);
					wr.flush();
					wr.close();
					// Only HTTP 200 is read; any other status leaves getStatus empty, so
					// onPostExecute shows the toast.
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { //Check for successful connection
						InputStream inputStream = con.getInputStream();
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
						String line;
						StringBuilder stringBuilder = new StringBuilder();
						while ((line = bufferedReader.readLine()) != null) {
							stringBuilder.append(line);
						}
						bufferedReader.close();
						String jsonString = stringBuilder.toString();

						System.out.println("jsonString addprofileblock ==" + jsonString);
						jsonObject = new JSONObject(jsonString);
						getStatus = jsonObject.getString("status");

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
				if (getStatus.equalsIgnoreCase("true")) {
					try {
						if (getStatus.equalsIgnoreCase("true")) {
							arr_result.remove(position);
							saveOldData(true);
							MoviesAdapter.this.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
				}

				progressDialog.dismiss();
			}
		}

		@Override
		public int getItemCount() {
			return moviesList.size();
		}

		/**
		 * Posts RejectFavouriteRequest with the row's profile id. On a "true" status it removes
		 * the row, shortens the window by one, saves with the change flag set and refreshes; on
		 * any other outcome it shows a toast.
		 */
		public class RejectFavourite extends AsyncTask<Void, Void, Void> {
			String getStatus = "";
			JSONObject jsonObject, data = null;
			JSONArray jsonArray;

			String str_isAddToFavourite = "0";
			String ProfileToViewProfileId = "0", str_ShowFavourite = "0";
			int position = 0;

			RejectFavourite(int position, String str_isAddToFavourite, String ProfileToViewProfileId, String str_ShowFavourite) {
				this.position = position;
				this.str_isAddToFavourite = str_isAddToFavourite;
				this.ProfileToViewProfileId = ProfileToViewProfileId;
				this.str_ShowFavourite = str_ShowFavourite;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				String WebserviceURL = Constant.newUrl;
				String urlParameters = "Action=RejectFavouriteRequest&WSParam=" + Constant.WsParam +
						"&DeviceId=" + Constant.device_id + "&RejectedProfileId=" + ProfileToViewProfileId;
				System.out.println("jsonString update ==  " + urlParameters);
				try {
					URL url = new URL(WebserviceURL);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("POST");
					con.setDoInput(true);
					con.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					wr.writeBytes(urlParameters);
					wr.flush();
					wr.close();
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { //Check for successful connection
						InputStream inputStream = con.getInputStream();
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
						String line;
						StringBuilder stringBuilder = new StringBuilder();
						while ((line = bufferedReader.readLine()) != null) {
							stringBuilder.append(line);
						}
						bufferedReader.close();
						String jsonString = stringBuilder.toString();

						System.out.println("jsonString update ==" + jsonString);
						jsonObject = new JSONObject(jsonString);
						getStatus = jsonObject.getString("status");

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
				if (getStatus.equalsIgnoreCase("true")) {
					try {
						if (getStatus.equalsIgnoreCase("true")) {
							arr_result.remove(position);
							// One row fewer is listed, so the next page window, which starts at
							// endIndex, begins one row earlier.
							endIndex--;
							saveOldData(true);
							MoviesAdapter.this.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
				}

				progressDialog.dismiss();
			}
		}

		/**
		 * Posts AddRemoveFavourite for the row's profile id with IsAddFavourite=1 and
		 * ShowFavourite=1 fixed in the body. Success is handled as in RejectFavourite: remove the
		 * row, shorten endIndex, save with the flag set and refresh.
		 */
		public class AcceptRequest extends AsyncTask<Void, Void, Void> {
			String getStatus = "";
			JSONObject jsonObject, data = null;
			JSONArray jsonArray;

			String str_isAddToFavourite = "0";
			String ProfileToViewProfileId = "0", str_ShowFavourite = "0";
			int position = 0;

			AcceptRequest(int position, String str_isAddToFavourite, String ProfileToViewProfileId, String str_ShowFavourite) {
				this.position = position;
				this.str_isAddToFavourite = str_isAddToFavourite;
				this.ProfileToViewProfileId = ProfileToViewProfileId;
				this.str_ShowFavourite = str_ShowFavourite;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				String WebserviceURL = Constant.newUrl;
				String urlParameters = "Action=AddRemoveFavourite&WSParam=" + Constant.WsParam +
						"&DeviceId=" + Constant.device_id + "&FavouriteProfileId=" + ProfileToViewProfileId + "&"
						+ "IsAddFavourite=1&ShowFavourite=1";
				System.out.println("jsonString update ==  " + urlParameters);
				try {
					URL url = new URL(WebserviceURL);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("POST");
					con.setDoInput(true);
					con.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					wr.writeBytes(urlParameters);
					wr.flush();
					wr.close();
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { //Check for successful connection
						InputStream inputStream = con.getInputStream();
						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
						String line;
						StringBuilder stringBuilder = new StringBuilder();
						while ((line = bufferedReader.readLine()) != null) {
							stringBuilder.append(line);
						}
						bufferedReader.close();
						String jsonString = stringBuilder.toString();

						System.out.println("jsonString update ==" + jsonString);
						jsonObject = new JSONObject(jsonString);
						getStatus = jsonObject.getString("status");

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
				if (getStatus.equalsIgnoreCase("true")) {
					try {
						if (getStatus.equalsIgnoreCase("true")) {
							arr_result.remove(position);
							endIndex--;
							saveOldData(true);
							MoviesAdapter.this.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
				}

				// Dismissed after either outcome, since onPreExecute showed the shared adapter
				// dialog.
				progressDialog.dismiss();
			}
		}
	}
}
