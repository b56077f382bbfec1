/*
 * Lets the user pick an app language from a list the server sends, then downloads that language's
 * captions, saves them in SharedPreferences and moves on to verification or the main screen.
 * onCreate starts GetLanguageListObj, whose result fills the ListView through LanguageListAdapter.
 * A tap stores the chosen Langauge and its id, then starts GgetChangedLanguageData. That task's
 * onPostExecute calls saveCaptionDataToSp, which routes to the next screen, and then
 * setSelectedLangData, which writes the caption maps that LabelText reads. Constant.LangaugeId is
 * the shared state: it picks where the title comes from and is sent as LanguageId in the caption
 * request.
 */
package com.calrovex.tumchaaamchajamla.caption;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.login.ActivityVerifyMobileNumber;
import com.calrovex.tumchaaamchajamla.login.NoNetworkActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySelectLanguage extends AppCompatActivity
{

	LanguageListAdapter adapter;
	ListView listView;
	/**
	 * Filled by GetLanguageListObj. The clicked row position indexes this list directly, so it
	 * must be the same list the adapter shows.
	 */
	ArrayList<Langauge> langaugesArrayList;
	Langauge selectedItem;
	/**
	 * Caption rows returned for the chosen language request, read by saveCaptionDataToSp and
	 * setSelectedLangData.
	 */
	ArrayList<Captions> captionsArrayList;
	ArrayList<CaptionsMaster> captionsMasterArrayList;
	/**
	 * Opens the FarmerPref file, which is the same file LabelText reads its caption maps from.
	 */
	SharedPreferences pref;
	ProgressDialog progress;
	private static String MY_PREFS_NAME = "FarmerPref";
	NetworkManager network;
	CustomToast toast;
	LabelText label;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_language);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		System.out.println("Come In Selected Language ");
		// A non-empty language id means captions were saved earlier, so the title comes from
		// LabelText; otherwise a fixed English title is used.
		if (Constant.LangaugeId != null && !Constant.LangaugeId.equalsIgnoreCase(""))
		{
			label = new LabelText(ActivitySelectLanguage.this);
			toast = new CustomToast(ActivitySelectLanguage.this);
			getSupportActionBar().setTitle(label.getLabel("#SelectLanguage#"));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0071BC")));

		}
		else
		{
			label = new LabelText(ActivitySelectLanguage.this);
			toast = new CustomToast(ActivitySelectLanguage.this);

			getSupportActionBar().setTitle("Select Language");
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0071BC")));
		}
		pref = this.getSharedPreferences(MY_PREFS_NAME, this.MODE_PRIVATE);
		listView = (ListView)findViewById(R.id.asl_ListView);
		progress = new ProgressDialog(ActivitySelectLanguage.this);
		if (Constant.LangaugeId != null && !Constant.LangaugeId.equalsIgnoreCase(""))
		{
			progress.setMessage(new LabelText(this).getLabel("#PleaseWait#"));
		}
		else
		{
			progress.setMessage(new LabelText(this).getLabel("#PleaseWait#"));
		}

		// With setCancelable(false), back presses can't dismiss the dialog while a task is
		// running.
		progress.setCancelable(false);

		network = new NetworkManager(ActivitySelectLanguage.this);

		// Without a connection the list is never requested. NoNetworkActivity opens on top, and
		// this screen is not finished.
		if (network.isConnectedToInternet())
		{
			progress.show();
			new GetLanguageListObj().execute();
		}
		else
		{
			Intent intent = new Intent(ActivitySelectLanguage.this, NoNetworkActivity.class);
			startActivity(intent);
			ActivitySelectLanguage.this.overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				progress.show();

				try
				{
					// Position i matches langaugesArrayList because the adapter wraps that same
					// list.
					selectedItem = langaugesArrayList.get(i);
					String languageId = selectedItem.getLanguageId();
					Constant.LangaugeId = languageId;
					SharedPreferences.Editor editor = pref.edit();
					Gson gson = new Gson();
					// The chosen Langauge is stored as JSON under SELECTED_LANG.
					// setSelectedLangData replaces that key with the filtered caption list once
					// captions arrive.
					String json = gson.toJson(selectedItem);
					editor.putString(Constant.SELECTED_LANG, json);
					editor.putString(Constant.SELECTED_LANG_ID_KEY, languageId);
					Constant.LangaugeId = languageId;
					editor.commit();
					// The caption task reads Constant.LangaugeId, set just above, for its
					// LanguageId parameter.
					new GgetChangedLanguageData().execute();
				}
				catch (Exception e)
				{
					Log.d("~ListClick", "Problem while store language");
					e.printStackTrace();
				}

			}
		});

	}

	public class GetLanguageListObj extends AsyncTask<Void, Void, Void>
	{
		String DefaultLangId = "1";
		/**
		 * Starts empty and is set only when a 200 response parses, so onPostExecute treats any
		 * failure as a status other than "true".
		 */
		String getStatus = "";
		JSONObject jsonObject;
		JSONObject data = null;
		JSONArray jsonArray;

		@Override
		protected void onPreExecute()
		{
			progress.show();
			if (Constant.LangaugeId != null && !Constant.LangaugeId.equalsIgnoreCase(""))
			{
				DefaultLangId = Constant.LangaugeId;
			}
			else
			{
				DefaultLangId = "1";
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			String urlString = Constant.newUrl;

			String urlParams = "Action=getsupportedlanguage" + "&WSParam=12345-3";

			System.out.println("Url Lanuage List --> " + urlParams);

			HttpURLConnection urlConnection = null;
			try
			{
				URL url = new URL(urlString);
				urlConnection = (HttpURLConnection)url.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
				// The parameters are written as a form-style POST body, not added to the URL.
				wr.writeBytes(urlParams);
				wr.flush();
				wr.close();
				// A non-200 response leaves getStatus empty and jsonObject null, and onPostExecute
				// then takes its else branch.
				if (urlConnection.getResponseCode() == 200)
				{
					InputStream in = urlConnection.getInputStream();


					BufferedReader reader = new BufferedReader(new InputStreamReader(in));

					StringBuilder sb = new StringBuilder();
					String line = null;

					// readLine drops line breaks, so the body is joined into one line before it is
					// parsed.
					while ((line = reader.readLine()) != null)
					{
						sb.append(line);
					}
					reader.close();
					String jsonString = sb.toString();
					System.out.println("Langugae Response ==>" + jsonString);


					jsonObject = new JSONObject(jsonString);
					getStatus = jsonObject.getString("status");

				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (urlConnection != null)
				{
					urlConnection.disconnect();
				}
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (getStatus.equals("true"))
			{

				try
				{
					if (getStatus.equals("true"))
					{
						// getJSONObject and getJSONArray throw JSONException when a key is
						// missing; the catch below then dismisses the dialog.
						JSONObject dtData = jsonObject.getJSONObject("dtData");
						if (dtData != null)
						{
							JSONArray dtLang = dtData.getJSONArray("dtLang");
							if (dtLang != null)
							{
								String langResponseJson = dtLang.toString();
								Gson gson = new Gson();
								Type listType = new TypeToken<ArrayList<Langauge>>()
								{
								}.getType();
								// Gson maps each dtLang element onto Langauge by matching field
								// names such as LanguageId.
								langaugesArrayList = gson.fromJson(langResponseJson, listType);
								if (langaugesArrayList != null)
								{
									adapter = new LanguageListAdapter(ActivitySelectLanguage.this, langaugesArrayList);
									listView.setAdapter(adapter);
								}

							}


						}

					}
					if (progress.isShowing())
					{
						progress.dismiss();
					}

				}
				catch (JSONException e)
				{
					if (progress.isShowing())
					{
						progress.dismiss();
					}
					e.printStackTrace();
				}


			}
			else
			{
				// A status other than "true" covers network errors, non-200 codes and parse
				// failures; the list stays empty.
				if (progress.isShowing())
				{
					progress.dismiss();
				}
			}
		}
	}

	public class GgetChangedLanguageData extends AsyncTask<Void, Void, Void>
	{
		String DefaultLangId = "1";
		String getStatus = "";
		JSONObject jsonObject;
		JSONObject data = null;
		JSONArray jsonArray;

		@Override
		protected void onPreExecute()
		{
			progress.show();

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			String urlString = Constant.newUrl;

			// Example: with Constant.LangaugeId "3" the body ends in "&LanguageId=3".
			String urlParams = "Action=getlanguagexcaptionmaster" + "&WSParam=12345-3" + "&LanguageId=" + Constant.LangaugeId;

			System.out.println("Url getlanguagexcaptionmaster In Select Language " + urlParams);

			HttpURLConnection urlConnection = null;
			try
			{
				URL url = new URL(urlString);
				urlConnection = (HttpURLConnection)url.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
				wr.writeBytes(urlParams);
				wr.flush();
				wr.close();
				if (urlConnection.getResponseCode() == 200)
				{
					InputStream in = urlConnection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null)
					{
						sb.append(line);
					}
					reader.close();
					String jsonString = sb.toString();
					System.out.println("jsonString Country List==" + jsonString);
					jsonObject = new JSONObject(jsonString);
					getStatus = jsonObject.getString("status");
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (urlConnection != null)
				{
					urlConnection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (getStatus.equals("true"))
			{
				try
				{
					if (getStatus.equals("true"))
					{
						JSONObject dtData = jsonObject.getJSONObject("dtData");
						if (dtData != null)
						{
							JSONArray dtLatCaptionMaster = dtData.getJSONArray("dtLangCaption");

							// The whole dtData object is kept under CaptionName in CaptionData
							// before the captions are parsed.
							SharedPreferences preferences = getApplicationContext().getSharedPreferences("CaptionData", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor1 = preferences.edit();
							editor1.putString("CaptionName", dtData.toString());
							editor1.commit();
							if (dtLatCaptionMaster != null)
							{
								Gson gson = new Gson();
								Type listType = new TypeToken<ArrayList<Captions>>()
								{
								}.getType();
								String captionResponseJson = dtLatCaptionMaster.toString();
								captionsArrayList = gson.fromJson(captionResponseJson, listType);
								if (captionsArrayList != null)
								{
									saveCaptionDataToSp();
								}
							}
							// Runs after saveCaptionDataToSp has already started the next screen.
							// Both calls happen in this main-thread callback, so the caption maps
							// are committed before it returns.
							setSelectedLangData(Constant.LangaugeId);
						}
					}
				}
				catch (JSONException e)
				{
					if (progress.isShowing())
					{
						progress.dismiss();
					}
					e.printStackTrace();
				}
			}
			else
			{
				if (progress.isShowing())
				{
					progress.dismiss();
				}
			}
		}
	}

	/**
	 * Splits captionsArrayList into a CaptionName to NativeCaptionName map for LangId and another
	 * for language "1", the fallback LabelText uses, then saves both and the filtered list.
	 * Example: LangId "3" with rows (Hello, Namaste, 3) and (Hello, Hello, 1) gives
	 * {Hello=Namaste} and English {Hello=Hello}. When LangId is "1", the English rows land in the
	 * selected map and the English map stays empty. A repeated CaptionName keeps the value of the
	 * last row.
	 */
	private void setSelectedLangData(String LangId)
	{
		HashMap<String, String> LangCaptionName = new HashMap<>();
		HashMap<String, String> engLangCaptionName = new HashMap<>();
		// With no captions, nothing is written and the dialog is left as it is.
		if (captionsArrayList != null)
		{
			ArrayList<Captions> slectedArrayList = new ArrayList<>();
			for (Captions c : captionsArrayList)
			{
				if (c.getLanguageId().equals(LangId))
				{
					LangCaptionName.put(c.getCaptionName(), c.getNativeCaptionName());
					slectedArrayList.add(c);
				}
				else
				{
					if (c.getLanguageId().equals("1"))
					{
						engLangCaptionName.put(c.getCaptionName(), c.getNativeCaptionName());
					}
				}
			}

			Gson gson = new Gson();

			String strSelectedLangData = gson.toJson(slectedArrayList);
			String strSelectedLangHashMap = gson.toJson(LangCaptionName);
			String englistrSelectedLangHashMap = gson.toJson(engLangCaptionName);

			SharedPreferences.Editor editor = pref.edit();
			editor.putString(Constant.SELECTED_LANG, strSelectedLangData);
			editor.putString(Constant.SELECTED_CAPTION_MAP, strSelectedLangHashMap);
			editor.putString(Constant.ENGLISH_CAPTION_MAP, englistrSelectedLangHashMap);
			editor.commit();

			if (progress.isShowing())
			{
				progress.dismiss();
			}

		}
	}

	/**
	 * Saves every caption under "Captions" and loads the verification preferences into Constant.
	 * It then routes: no device_id goes to ActivityVerifyMobileNumber, no Login goes to
	 * ActivityVerifyMobileNumber, otherwise MainActivity. This screen is finished in every case.
	 */
	private void saveCaptionDataToSp()
	{
		Gson gson = new Gson();
		String str = gson.toJson(captionsArrayList);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("Captions", str);
		editor.commit();
		if (progress.isShowing())
		{
			progress.dismiss();
		}
		SharedPreferences loginPref = this.getSharedPreferences("verification", this.MODE_PRIVATE);
		// Copies the verification values into Constant's static fields; a missing key becomes
		// null.
		Constant.mobile_number = loginPref.getString("mobile_number", null);
		Constant.profileId = loginPref.getString("profileId", null);
		Constant.device_id = loginPref.getString("device_id", null);
		Constant.CountryName = loginPref.getString("CountryName", null);
		String login = loginPref.getString("Login", "");

		if (Constant.device_id == null || Constant.device_id.equalsIgnoreCase(""))
		{
			Intent intent1 = new Intent(ActivitySelectLanguage.this, ActivityVerifyMobileNumber.class);
			intent1.putExtra("activityname", "activitylaunch");
			startActivity(intent1);
			ActivitySelectLanguage.this.finish();

		}
		else
		{
			if (login == null || login.equalsIgnoreCase(""))
			{
				Intent intent2 = new Intent(ActivitySelectLanguage.this, ActivityVerifyMobileNumber.class);
				intent2.putExtra("activityname", "activitylaunch");
				startActivity(intent2);
				ActivitySelectLanguage.this.finish();
			}
			else
			{
				Intent i = new Intent(ActivitySelectLanguage.this, MainActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
				// activities above it are cleared rather than stacked.
				i.addFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				ActivitySelectLanguage.this.finish();
				ActivitySelectLanguage.this.overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		switch (item.getItemId())
		{
			// The up arrow closes this screen with the left-slide pair, the reverse of the
			// right-slide used when moving forward.
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onBackPressed()
	{
		// finish closes the screen without calling super, and the left-slide animation then
		// replaces the default transition.
		finish();
		overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
	}
}
