/*
 * Shows a paged list of the profiles that viewed the user's profile, loaded from a web service,
 * with taps to open a profile or add it to a comparison list of at most two entries. onCreateView
 * sets up the list and starts GetFavouriteList. The scroll listener moves the startindex/endIndex
 * window forward by Constant.itemperpage and starts another GetFavouriteList when the last row is
 * on screen, unless loading_more or lastpage stops it. Each GetFavouriteList posts its request on
 * a background thread, then on the UI thread appends rows to arr_choicWhoChooseMe and installs a
 * new AdapterWhoViewdMyProfile over that list. The adapter's add-to-compare tap writes
 * "compare_ids" in the "verification" preferences, which onResume and onCreateOptionsMenu read to
 * set the compare menu item, and the back key swaps in FragmentDashboard.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.ActivityCompatibilityComparisonNew;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MyChoiceFavourites;
import com.calrovex.tumchaaamchajamla.classses.MyChoiceWhoViewedMyProfile;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWhoViewedMyProfile extends Fragment {
	
	/**
	 * txt_ProfiledViewed shows the totals line, and txt_NoBodyViewedYet replaces the list when the
	 * service reports no views.
	 */
	FontTextView txt_ProfiledViewed,txt_NoBodyViewedYet;
	RecyclerView list_WhoChooseMe;
	MyChoiceFavourites myChoice;
	/**
	 * Holds every page fetched so far. The adapter receives this same list object, so appending
	 * here and then rebuilding the adapter shows all pages together.
	 */
	ArrayList<MyChoiceWhoViewedMyProfile> arr_choicWhoChooseMe = new ArrayList<MyChoiceWhoViewedMyProfile>();

	NetworkManager network;
	AdapterWhoViewdMyProfile adapterWhoChooseMe;
	/**
	 * startindex and endIndex form the window sent as StartIndex and EndIndex. Both move forward
	 * by Constant.itemperpage for each requested page and move back one page after a failed
	 * request.
	 */
	int startindex = 0;
	boolean loading_more = false;
	int  endIndex = Constant.itemperpage;
	RecyclerView.LayoutManager linearLayoutManager;
	/**
	 * Set by onPostExecute when a page returns fewer rows than itemperpage. While it is true, the
	 * scroll listener stops requesting pages.
	 */
	boolean lastpage = false;
	/**
	 * The first visible row at the moment the next page was requested, restored once the new
	 * adapter has been set.
	 */
	int listCurrentPosition = 0;
	/**
	 * Assigned in onCreateOptionsMenu and null before that. onResume checks it for null, while the
	 * add-to-compare handler uses it directly.
	 */
	MenuItem item_showcompare;
	
	/**
	 * Preferences named "verification", whose "compare_ids" value is a comma-separated list of at
	 * most two profile ids, read by the menu code and written by the adapter.
	 */
	SharedPreferences sp;
	
	View view;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this, the fragment does not receive onCreateOptionsMenu or onOptionsItemSelected
		// calls.
		setHasOptionsMenu(true);
		
		// The title is set again in onCreateView. The try block keeps a missing action bar from
		// failing fragment creation.
		try {
			if (isAdded()) {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Who Viewed My Profile");
			}
		}catch (Exception ex){ex.printStackTrace();}

	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_whoviewedmyprofile, container, false);

		network = new NetworkManager(getActivity());


		try {
			if(isAdded()) {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Who Viewed My Profile");
			}
		}catch (Exception ex){ex.printStackTrace();}



		txt_ProfiledViewed = (FontTextView) view.findViewById(R.id.txt_ProfiledViewed);
		txt_NoBodyViewedYet = (FontTextView) view.findViewById(R.id.txt_NoBodyViewedYet);
		list_WhoChooseMe = (RecyclerView) view.findViewById(R.id.list_WhoChooseMe);

		linearLayoutManager = new LinearLayoutManager(getActivity());
		list_WhoChooseMe.setLayoutManager(linearLayoutManager);
		// Each new view starts its request window at the end of the first page.
		endIndex = Constant.itemperpage;
		
		// Must be assigned before onResume and onCreateOptionsMenu read "compare_ids" from it.
		sp = getActivity().getSharedPreferences("verification", Context.MODE_PRIVATE);

		// Requests the first page. Without a connection only a toast is shown and the list stays
		// empty.
		if(network.isConnectedToInternet()){
			new GetFavouriteList().execute();
		}else{
			Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();	
		}



		list_WhoChooseMe.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			// Paging is checked when the scroll state changes rather than on every scroll delta.
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);


				int totalItemCount = linearLayoutManager.getItemCount();
				int childCount = recyclerView.getLayoutManager().getChildCount();
				int firstVisiblePosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
				// Counts rows up to the bottom of the screen. For example, a first visible
				// position of 15 plus 5 children gives 20, which equals a total of 20 exactly when
				// the last row is showing.
				int lastInScreen = firstVisiblePosition + childCount;

				System.out.println("@@@@@@@@@ 11111 view scrolled..");
				System.out.println("@@@@@@@@@ totalItemCount =" + totalItemCount);
				System.out.println("@@@@@@@@@ visibleItemCount =" + childCount);
				System.out.println("@@@@@@@@@ firstVisibleItemCount =" + firstVisiblePosition);
				System.out.println("@@@@@@@@@ lastInScreen =" + lastInScreen);
				System.out.println("@@@@@@@@@ endIndex =" + endIndex);

				// Zero means no rows are laid out, as happens before the first page arrives.
				if (lastInScreen == 0) {
					System.out.println("@@@@@@@@@ 11111 lastInScreen = 0");
					return;
				} else if (lastInScreen == totalItemCount) {
					// End of the list reached: request the next page unless one is loading or this was the last
					if (loading_more == false) {
						System.out.println("@@@@@@@@@ 11111 in condition");
						if (lastpage) {
							System.out.println("@@@@@@@@@ 11111 in condition11");
							return;
						}
						System.out.println("@@@@@@@@@ 11111 in condition12");
						// With itemperpage 10, the window 0–10 becomes 10–20. The current first
						// visible row is kept so the list can return to it after the adapter is
						// replaced.
						listCurrentPosition = firstVisiblePosition;
						startindex = endIndex;
						endIndex = endIndex + Constant.itemperpage;

						if (network.isConnectedToInternet()) {
							new GetFavouriteList().execute();
						} else {
							Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
						}
					}
				}

			}
		});
		

		// The root view must be focusable and focused to receive the back key through its key
		// listener.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {


				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Consumes key-up and repeated events, so the dashboard is swapped in once per
					// press.
					if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0)
						return true;

					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					// Replaces this fragment in container_body rather than popping a back stack.
					fragmentTransaction.replace(R.id.container_body, new FragmentDashboard());
					fragmentTransaction.commit();

					if (isAdded() && (((MainActivity) getActivity()).getSupportActionBar() != null)) {
						((MainActivity) getActivity()).getSupportActionBar().setTitle("Dashboard");
					}

					return true;
				}
				return false;
			}
		});

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();

		// Recomputes the compare item on every resume, since compare_ids may have changed
		// elsewhere. A comma means two ids: "12,34" gives "Show Compare (2)", "12" gives "(1)",
		// and an empty value keeps the item hidden.
		if (item_showcompare != null) {
			item_showcompare.setVisible(false);

			String compareprofileids = sp.getString("compare_ids","");
			if(!compareprofileids.equalsIgnoreCase("")){
				if(compareprofileids.contains(",")){
					item_showcompare.setTitle("Show Compare (2)");
				}else{
					item_showcompare.setTitle("Show Compare (1)");
				}
				item_showcompare.setVisible(true);
			}
		}
	}


	/**
	 * Applies the same compare_ids rule as onResume when the menu is first built. It relies on sp
	 * having been assigned in onCreateView.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_showcompare, menu);

		item_showcompare = menu.findItem(R.id.item_showcompare);
		item_showcompare.setVisible(false);
		
		String compareprofileids = sp.getString("compare_ids","");
		if(!compareprofileids.equalsIgnoreCase("")){
			if(compareprofileids.contains(",")){
				item_showcompare.setTitle("Show Compare (2)");
			}else{
				item_showcompare.setTitle("Show Compare (1)");
			}
			item_showcompare.setVisible(true);
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.item_showcompare) {
			// Opens the comparison screen with a slide animation and passes no ids as extras.
			startActivity(new Intent(getActivity(), ActivityCompatibilityComparisonNew.class));
			getActivity().overridePendingTransition(R.anim.anim_nitin_left_in,R.anim.anim_nitin_left_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fetches one page of viewers for the current window on a background thread and applies it on
	 * the UI thread. jsonObject and getStatus carry the parsed reply from doInBackground to
	 * onPostExecute.
	 */
	private class GetFavouriteList extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		JSONObject jsonObject;
		String getStatus = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set before the request and cleared at the end of onPostExecute. While it is true,
			// the scroll listener asks for no further pages.
			loading_more = true;
			// The non-cancelable dialog blocks the screen until onPostExecute dismisses it, which
			// both of its branches do.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String Url = Constant.newUrl;

			// The form body carries the action name, Constant.WsParam, Constant.device_id and the
			// current paging window.
			String UrlParameters = "Action=whoviewedmyprofile&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+"&StartIndex="+startindex+"&EndIndex="+endIndex;
			System.out.println("Action whoviewedmyprofile UrlParameters=== " + UrlParameters);

			HttpURLConnection conn = null;
			try {
				URL url = new URL(Url);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				// Enables the request body. The body is written and closed before the response
				// code is read.
				conn.setDoOutput(true);

				// Send request
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				wr.writeBytes(UrlParameters);
				wr.flush();
				wr.close();

				// Any other status code leaves getStatus empty, so onPostExecute dismisses the
				// dialog and steps the paging window back.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Read the response
					InputStream responseStream = conn.getInputStream();
					// Lines are joined without separators, which still leaves the JSON text
					// parseable.
					BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
					StringBuilder responseStrBuilder = new StringBuilder();
					String inputStr;
					while ((inputStr = reader.readLine()) != null)
						responseStrBuilder.append(inputStr);
					reader.close();

					String streamAsString = responseStrBuilder.toString();

					// A parse failure or a missing "status" key throws JSONException, which leaves
					// getStatus empty.
					jsonObject = new JSONObject(streamAsString);
					System.out.println("whoviewedmyprofile Response ===" + streamAsString);

					getStatus = jsonObject.getString("status");
					System.out.println("getStatus ===" + getStatus);
				}

			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs in finally, so the connection is released on success, on I/O failure and on
				// parse failure.
				if (conn != null)
					conn.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// getStatus starts out empty, so a failed request or a failed parse falls to the else
			// branch, which closes the dialog and steps the paging window back one page.
			if (getStatus.equalsIgnoreCase("true")) {

				try {
					// The counts arrive as strings and are parsed to ints for the check below and
					// for the summary text.
					String NoOfProfileViews = jsonObject.getString("NoOfProfileViews");
					String TotalRows = jsonObject.getString("TotalRows");
					int noviews = Integer.parseInt(NoOfProfileViews);
					int totalrows = Integer.parseInt(TotalRows);
					System.out.println("NoOfProfileViews = "+noviews);
					System.out.println("TotalRows = "+totalrows);

					// Rows are shown only when both the number of viewing profiles and the view
					// count are positive. Otherwise the empty-state text replaces the list.
					if ((totalrows > 0) && (noviews > 0)) {
						JSONArray DtProfilesData = jsonObject.getJSONArray("DtProfilesData");

						// A short page marks the end. For example, 7 rows against a page size of
						// 10 sets lastpage, while a full page of 10 leaves it false, so a later
						// scroll requests another page.
						if(DtProfilesData.length()<Constant.itemperpage)
							lastpage = true;
						else lastpage = false;
						
						// Each field is read with getString, so a missing key throws JSONException
						// and ends the loop. Rows appended before that point stay in the list.
						for (int j = 0; j < DtProfilesData.length(); j++) {
							JSONObject obj = DtProfilesData.getJSONObject(j);
							String ProfileSerialNumber = obj.getString("ProfileSerialNumber");
							String DatingProfileViewAuditId = obj.getString("DatingProfileViewAuditId");
							String ProfileId = obj.getString("ProfileId");
							String FirstName = obj.getString("FirstName");
							String MiddleName = obj.getString("MiddleName");
							String LastName = obj.getString("LastName");
							String BirthYear = obj.getString("BirthYear");
							String BirthMonth = obj.getString("BirthMonth");
							String BirthDay = obj.getString("BirthDay");
							String CountryID = obj.getString("CountryID");
							String CountryName = obj.getString("CountryName");
							String CityID = obj.getString("CityID");
							String CityName = obj.getString("CityName");
							String StateID = obj.getString("StateID");
							String StateName = obj.getString("StateName");
							String Community = obj.getString("Community");
							String ViewCount = obj.getString("ViewCount");
							String Height = obj.getString("Height");
							String Gotra = obj.getString("Gotra");
							String ProfileName = obj.getString("ProfileName");
							String ThumbImage = obj.getString("ThumbImage");
							String MediumImage = obj.getString("MediumImage");
							String FavouriteProfileId = obj.getString("FavouriteProfileId");
							String CasteName = obj.getString("CasteName");
							String SubCasteNameOther = obj.getString("SubCasteNameOther");
							String Profession = obj.getString("Profession");
							String PhotoViewAllowed = obj.getString("PhotoViewAllowed");
							String datingProfileStatus = obj.getString("DatingProfileStatus");

							// A non-empty thumbnail path gets ProfilePhotoUpdatedOn appended as a
							// query string, so a newer photo yields a different URL. For example,
							// "p_Thumb.jpg" becomes "p_Thumb.jpg?" followed by that value.
							ThumbImage = ThumbImage.equals("") ? "" : ThumbImage+"?"+obj.getString("ProfilePhotoUpdatedOn");

							MyChoiceWhoViewedMyProfile temp = new MyChoiceWhoViewedMyProfile(ProfileSerialNumber,
									DatingProfileViewAuditId,
									ProfileId, FirstName,MiddleName, LastName, BirthYear,
									BirthMonth, BirthDay, CountryID, CountryName, CityID,
									CityName, StateID, StateName, Community, ViewCount,
									Height, Gotra, ProfileName, ThumbImage, MediumImage,
									FavouriteProfileId,CasteName,SubCasteNameOther,Profession,PhotoViewAllowed,datingProfileStatus);
							arr_choicWhoChooseMe.add(temp);
						}
						
						// The fragment may have been detached while the request ran. In that case
						// the view updates are skipped, though the rows were already added to the
						// list.
						if(isAdded()){
							txt_NoBodyViewedYet.setVisibility(View.GONE);
							list_WhoChooseMe.setVisibility(View.VISIBLE);

							txt_ProfiledViewed.setText("Profiled viewed "+noviews+" times by "+totalrows+" profiles");
							// A new adapter is built over the whole accumulated list for each
							// page, which resets the scroll position. scrollToPosition then
							// restores the row saved by the scroll listener, which is 0 for the
							// first page.
							adapterWhoChooseMe = new AdapterWhoViewdMyProfile(getActivity(), arr_choicWhoChooseMe);
							list_WhoChooseMe.setAdapter(adapterWhoChooseMe);
							list_WhoChooseMe.getLayoutManager().scrollToPosition(listCurrentPosition);
						}
					} else {

						if(isAdded()){
							txt_ProfiledViewed.setText("Profiled viewed "+noviews+" times by "+totalrows+" profiles");
							list_WhoChooseMe.setVisibility(View.GONE);
							txt_NoBodyViewedYet.setVisibility(View.VISIBLE);
						}
					}
					loading_more = false;
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}	
				// Steps the window back one page so the next end-of-list scroll asks for the same
				// page again. A failed 10–20 leaves 0–10, and the listener then requests 10–20. A
				// failed first page 0–10 leaves -10–0, and the next request is 0–10 again.
				endIndex = startindex;
				startindex = startindex - Constant.itemperpage;
			}
			// Cleared after both branches, so neither a JSONException nor a failed request blocks
			// further paging.
			loading_more = false;
		}
	}

	/**
	 * Binds each viewer record to an item_whoviewedmyprofile row and handles the row's
	 * open-profile and add-to-compare taps. arr_choice is the fragment's own list object, because
	 * the constructor stores the reference it is given.
	 */
	private class AdapterWhoViewdMyProfile extends RecyclerView.Adapter<AdapterWhoViewdMyProfile.MyViewHolder> {
		
		Context context;
		SharedPreferences.Editor editor;
		ArrayList<MyChoiceWhoViewedMyProfile> arr_choice = new ArrayList<MyChoiceWhoViewedMyProfile>();
		/**
		 * str_age and firststring are shared by all rows. firststring carries the ids computed by
		 * an add-to-compare tap into that tap's "Show Compare" handler.
		 */
		String str_age, firststring = "";
		LayoutInflater layoutInflater;
		
		/**
		 * Looks up the row's views once, so binding does not search the view hierarchy again.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder {
			FontTextView txt_CustName, txtView_BirthDate, txtView_Address, txt_City, txt_State, txt_Country,
					txtView_Height, txtView_Caste, txtView_Profession;
			CircularImageView img_Profile_Contacts;
			LinearLayout linearLayout_City, linearLayout_State, linearLayout_Country,layout_AddToCompare;

			public MyViewHolder(View view) {
				super(view);

				txt_CustName = (FontTextView) view.findViewById(R.id.txt_CustName);
				img_Profile_Contacts = (CircularImageView) view.findViewById(R.id.img_Profile_Contacts);
				txtView_BirthDate = (FontTextView) view.findViewById(R.id.txtView_BirthDate);
				txt_Country = (FontTextView) view.findViewById(R.id.txt_Country);
				txt_City = (FontTextView) view.findViewById(R.id.txt_City);
				txt_State = (FontTextView) view.findViewById(R.id.txt_State);
				txtView_Caste = (FontTextView) view.findViewById(R.id.txtView_Caste);
				txtView_Profession = (FontTextView) view.findViewById(R.id.txtView_Profession);
				txtView_Height = (FontTextView) view.findViewById(R.id.txtView_Height);
				txtView_Address = (FontTextView) view.findViewById(R.id.txtView_Address);
				linearLayout_City = (LinearLayout) view.findViewById(R.id.linearLayout_City);
				linearLayout_State = (LinearLayout) view.findViewById(R.id.linearLayout_State);
				linearLayout_Country = (LinearLayout) view.findViewById(R.id.linearLayout_Country);
				layout_AddToCompare = (LinearLayout) view.findViewById(R.id.layout_AddToCompare);
			}
		}

		public AdapterWhoViewdMyProfile(Context context, ArrayList<MyChoiceWhoViewedMyProfile> choicelist) {
			arr_choice = choicelist;
			layoutInflater = LayoutInflater.from(context);
			this.context = context;
			
			SharedPreferences sp = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
			// The editor writes compare_ids into the same "verification" preferences that the
			// fragment's sp reads.
			editor = sp.edit();
		}

		@Override
		public AdapterWhoViewdMyProfile.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whoviewedmyprofile, parent, false);

			final MyViewHolder holder = new MyViewHolder(itemView);
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {

			// The position is captured at bind time. The tap opens that row's profile using its
			// ProfileId from the fragment's list, which is the same object as arr_choice.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent mIntent = new Intent(getActivity(), ActivityChoiceProfile.class);
					mIntent.putExtra("ProfileId", arr_choicWhoChooseMe.get(position).getProfileId());
					startActivity(mIntent);
				}
			});
			
			// Rows without a thumbnail keep the layout's image. The medium image is requested by
			// swapping the suffix, so "p_Thumb.jpg?x" becomes "p_Mid.jpg?x" before
			// Constant.ImageURL is prefixed. One drawable serves as both placeholder and error
			// image.
			if (!arr_choice.get(position).getThumbImage().equalsIgnoreCase("")) {
				String mid = arr_choice.get(position).getThumbImage().replace("_Thumb.jpg", "_Mid.jpg");
				String profileUrl = Constant.ImageURL + mid;
				
				try {
					Picasso.with(context)
							.load(profileUrl)
							.centerCrop()
							.fit()
							.placeholder(ContextCompat.getDrawable(context,R.drawable.profile_pic))
							.error(ContextCompat.getDrawable(context,R.drawable.profile_pic))
							.into(holder.img_Profile_Contacts);
				}catch (Exception ex){
					System.out.println("Picasso error "+ex);
				}
			}// close if condition

			// Full names appear only when the membership type is "2" and the row's
			// DatingProfileStatus is "2"; otherwise only the serial number is shown. The view
			// count follows in parentheses, so serial "S12" with 3 views gives "S12 (3)".
			String getName = "";
			if(Constant.MembershipType.equals("2")){
				if(arr_choice.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
					getName = arr_choice.get(position).getFirstName() + " " + arr_choice.get(position).getLastName() + " (" + arr_choice.get(position).getProfileSerialNumber() + ")";
				} else {
					getName = arr_choice.get(position).getProfileSerialNumber();
				}
			}else{
				getName = arr_choice.get(position).getProfileSerialNumber();
			}
			
			getName += " ("+arr_choice.get(position).getViewCount()+")";
			holder.txt_CustName.setText(getName);

			// Age is shown only when year, month and day are all non-empty and none is "0". Any
			// other case hides the field.
			if ((!arr_choice.get(position).getBirthYear().equals(""))
					&& (!arr_choice.get(position).getBirthMonth().equals(""))
					&& (!arr_choice.get(position).getBirthDay().equals(""))) {
				System.out.println("position=" + position + " !!!!! condition 1 == ");
				if ((!arr_choice.get(position).getBirthYear().equals("0"))
						&& (!arr_choice.get(position).getBirthMonth().equals("0"))
						&& (!arr_choice.get(position).getBirthDay().equals("0"))) {
					str_age = getDateDifference(Integer.parseInt(arr_choice.get(position).getBirthYear()),
							Integer.parseInt(arr_choice.get(position).getBirthMonth()),
							Integer.parseInt(arr_choice.get(position).getBirthDay()));
					holder.txtView_BirthDate.setText(str_age);
					System.out.println("position=" + position + " !!!!! condition 1 == str_age=" + str_age);
				} else {
					System.out.println("position=" + position + " !!!!! condition 2 == ");
					holder.txtView_BirthDate.setVisibility(View.GONE);
				}
			} else {
				System.out.println("position=" + position + " !!!!! condition 3 == ");
				holder.txtView_BirthDate.setVisibility(View.GONE);
			}

			// Height is stored in inches, so 70 becomes "5'10'' - 175 cms". An empty or "0" height
			// hides the field.
			String getHeight = "";
			if (!arr_choice.get(position).getHeight().equalsIgnoreCase("")) {
				if (!arr_choice.get(position).getHeight().equalsIgnoreCase("0")) {
					getHeight = inchesIntoFeet(Integer.parseInt(arr_choice.get(position).getHeight().toString()));
				}
			}

			if (!getHeight.equalsIgnoreCase(""))
				holder.txtView_Height.setText(getHeight.trim());
			else
				holder.txtView_Height.setVisibility(View.GONE);

			// Caste and profession each hide their view when the value is empty.
			String getcaste = arr_choice.get(position).getCasteName();
			if (getcaste.equals("")) {
				holder.txtView_Caste.setVisibility(View.GONE);
			} else {
				holder.txtView_Caste.setText(getcaste);
			}

			String getprofession = arr_choice.get(position).getProfession();
			if (getprofession.equals("")) {
				holder.txtView_Profession.setVisibility(View.GONE);
			} else {
				holder.txtView_Profession.setText(getprofession);
			}

			// Joins city, state and country, skipping empty parts and placing ", " only between
			// parts that are present. An empty city with state "X" and country "Y" gives "X, Y".
			String ProfileAddress = "";
			if (!arr_choice.get(position).getCityName().equalsIgnoreCase("")) {
				ProfileAddress = arr_choice.get(position).getCityName().toString();
			}
			if (!arr_choice.get(position).getStateName().equalsIgnoreCase("")) {
				if (!ProfileAddress.equalsIgnoreCase(""))
					ProfileAddress += ", ";
				ProfileAddress += arr_choice.get(position).getStateName();
			}
			if (!arr_choice.get(position).getCountryName().equalsIgnoreCase("")) {
				if (!ProfileAddress.equalsIgnoreCase(""))
					ProfileAddress += ", ";
				ProfileAddress += arr_choice.get(position).getCountryName();
			}
			holder.txtView_Address.setText(ProfileAddress);

			String state = arr_choice.get(position).getStateName();
			String country = arr_choice.get(position).getCountryName();
			String city = arr_choice.get(position).getCityName();

			// Each location row is hidden on its own when its value is empty.
			if (city.equals("")) {
				holder.linearLayout_City.setVisibility(View.GONE);
			} else {
				holder.txt_City.setText(city);
			}

			if (state.equals("")) {
				holder.linearLayout_State.setVisibility(View.GONE);
			} else {
				holder.txt_State.setText(state);
			}

			if (country.equals("")) {
				holder.linearLayout_Country.setVisibility(View.GONE);
			} else {
				holder.txt_Country.setText(country);
			}
			
			// Examples: with "" stored, a tap on 5 stores "5"; with "5" stored, a tap on 7 stores
			// "5,7"; with "5,7" stored, a tap on 9 drops 5 and stores "7,9". Tapping the id that
			// would be kept leaves the stored value unchanged.
			holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					
					String compareprofileids = sp.getString("compare_ids","");
					String comparecustnames = sp.getString("compare_names","");
					firststring = "";
					
					// Keep at most two ids: the last stored one plus the newly added profile
					if(compareprofileids.contains(",")){
						String[] separated = compareprofileids.split(",");
						firststring = separated[1];
					}else if(!compareprofileids.equalsIgnoreCase("")){
						firststring = compareprofileids;	
					}
					
					if(firststring.equalsIgnoreCase("")){
						if(!(firststring.contains(arr_choice.get(position).getProfileId()))){
							firststring = arr_choice.get(position).getProfileId();
							editor.putString("compare_ids", firststring);
							editor.commit();
						}else{
							firststring = compareprofileids;
						}
					}else{
						if(!(firststring.equals(arr_choice.get(position).getProfileId()))){
							firststring += ","+arr_choice.get(position).getProfileId();
							editor.putString("compare_ids", firststring);
							editor.commit();
						}else{
							firststring = compareprofileids;
						}
					}
					
					// Updates the menu title with the same comma rule as onResume. This requires
					// item_showcompare to have been created by onCreateOptionsMenu.
					if(!firststring.equalsIgnoreCase("")){
						if(firststring.contains(",")){
							item_showcompare.setTitle("Show Compare (2)");
						}else{
							item_showcompare.setTitle("Show Compare (1)");
						}
						item_showcompare.setVisible(true);
					}else{
						item_showcompare.setVisible(false);
					}


					// The dialog appears after every tap, including when the id was already
					// stored. "Show Compare" passes two ids as CompareProfileId1 and
					// CompareProfileId2, or one id plus "0" when only one is stored.
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("Added to Compare ");
					
					
					alert.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
							.setCancelable(true)
							.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}).setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
									if(firststring.contains(",")){
										String[] separated = firststring.split(",");
										Intent intent = new Intent(getActivity(),ActivityCompatibilityComparisonNew.class);
										intent.putExtra("CompareProfileId1", separated[0].toString());
										intent.putExtra("CompareProfileId2", separated[1].toString());
										startActivity(intent);
									}else{
										String[] separated = firststring.split(",");
										Intent intent = new Intent(getActivity(),ActivityCompatibilityComparisonNew.class);
										intent.putExtra("CompareProfileId1", firststring);
										intent.putExtra("CompareProfileId2", "0");
										startActivity(intent);
									}
									
									System.out.println("compareids== "+firststring);
								}
							});
					AlertDialog alertDialog = alert.create();
					alertDialog.show();



				}
			});

		}

		@Override
		public int getItemCount() {
			return arr_choice.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Returning the position makes every row its own view type, so RecyclerView reuses a
			// holder only for the same position. This matters because onBindViewHolder hides views
			// and never makes them visible again.
			return position;
		}

		/**
		 * Works on whole inches at 2.5 cm per inch. For 70, feet is 5, inches is 10 and the
		 * centimetre value 175.0 is cut at the dot, giving "5'10'' - 175 cms"; 71 gives 177.5,
		 * shown as "177".
		 */
		String inchesIntoFeet(int inches) {
			double cent = inches * 2.5;
			String centstr = cent + "";
			int feet = inches / 12;
			inches = inches % 12;
			String feetstr = feet + "";
			if (feetstr.contains(".")) {
				int index = feetstr.indexOf(".");
				feetstr = feetstr.substring(0, index);
			}

			if (centstr.contains(".")) {
				int index = centstr.indexOf(".");
				centstr = centstr.substring(0, index);
			}

			return feetstr + "'" + inches + "'' - " + centstr + " cms";
		}

		/**
		 * Approximates age from the number of days between the birth date and now, using 365-day
		 * years and 30-day months. For example, 10000 days is 27 years with 145 days left, giving
		 * "27Year(s) 4Month(s)". A zero date part returns an empty string.
		 */
		public String getDateDifference(int byear, int bmonth, int bday) {
			String bage = "";
			if ((byear != 0) && (bmonth != 0) && (bday != 0)) {
				Calendar age = Calendar.getInstance();
				age.set(Calendar.DAY_OF_MONTH, bday);
				age.set(Calendar.MONTH, bmonth - 1);
				age.set(Calendar.YEAR, byear);

				Calendar now = Calendar.getInstance();
				// The birth date keeps the current time of day, so the difference comes out in
				// whole days.
				long dif = (now.getTimeInMillis() - age.getTimeInMillis()) / (1000 * 60 * 60 * 24);
				long bage_years = dif / 365;
				long bage_months = (dif % 365) / 30;

				// Months reach 12 only for a remainder of 360 to 364 days. The second test always
				// holds, since a remainder after dividing by 30 is below 30, so those cases show
				// 11 months.
				if ((bage_months == 12) && (((dif % 365) % 30) < 30)) {
					--bage_months;
				}
				System.out.println("Years=" + bage_years);
				System.out.println("Months=" + bage_months);

				bage = bage_years + "Year(s)" + " " + bage_months + "Month(s)";
			}

			return bage;
		}
	}

}
