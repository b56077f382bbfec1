/*
 * Shows and edits a user's personal profile: four free-text fields, three checkboxes and thirteen
 * pick-lists, each shown as a text view that opens a list fragment in a sliding pane. On creation
 * it builds the height list locally; when online, GetPersonalTabData posts to the service, copies
 * the stored profile into the str_* fields, builds the other twelve option lists from the response
 * with a placeholder row at index 0, and shows each chosen label. Save copies the edit texts and
 * checkboxes into the same str_* fields, and UpdatePersonalInfoTabData posts every field back,
 * closing the screen when the reply's status is "true". The str_*, pos_*, arr_* and selected_*
 * fields are the state that both tasks and the click handlers share.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.app.Service;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MySlidingPanelLayout;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_personalinfo_listobjects;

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

public class ActivityPersonalInfo extends AppCompatActivity 
{
	FontTextView txtView_FirstThingYouWillNoticeAbtMe,txtView_Height,txtView_WeightInKg,
	txtView_Build,txtView_EyeColor,
	txtView_HairColor,txtView_SkinColor,txtView_BloodGroup,
	txtView_Looks,txtView_ThingsICannotLiveWithout,txtView_AssetDetails,
	tv_Drinking,tv_Smoking,txtView_bestfeatures,txtView_foodpref,txtView_dailydiet,txtView_splCondition;
	
	/**
	 * Free-text inputs. Their text is filled from the load response and read back into
	 * str_noticething, str_weight, str_thingsICantLive and str_assets when Save is tapped.
	 */
	FontEditText edtTxt_FirstThingYouWillNoticeAbtMe,edtTxt_WeightInKg,edtTxt_ThingsICannotLiveWithout;
	FontEditText  edtTxt_AssetDetails;
	
	/**
	 * Text views that act as drop-downs. Tapping one opens its option list in the sliding pane,
	 * and setSelectedText writes the label of the matching list entry into each of them.
	 */
	FontTextView spinner_Height,spinner_Build,
	spinner_EyeColor,spinner_HairColor,spinner_SkinColor,spinner_BloodGroup,spinner_Looks,spinner_Smoking,
	spinner_Drinking,spinner_bestFeatures,spinner_dailydiet,spinner_foodpref,spinner_SpecialCondition;
	
	/**
	 * Checkbox states travel as the strings "true" or "false"; on load they are restored by a
	 * case-insensitive compare with "true", so any other value leaves a box unchecked.
	 */
	FontCheckBoxView chkBox_UseSpects,chkBox_aboradtour,chkBox_interestedinaboradtour;
	
	FontButton btn_Save;
	 
	/**
	 * One non-cancelable dialog is shared by both network tasks. Each task shows it in
	 * onPreExecute and dismisses it when the task ends.
	 */
	ProgressDialog progressDialog;
	/**
	 * Static, so the reference outlives this instance unless onDestroy clears it. The click
	 * handlers use it both to open a list and, when the pane is already open, to close it instead.
	 */
	public static MySlidingPanelLayout pane;
	NetworkManager network;
	/**
	 * Display label of the chosen smoking option. Unlike the selected_* fields declared further
	 * down, it starts as null until the load task sets it.
	 */
	public String selected_smoking;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfo);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Shows the Up arrow, whose tap reaches onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Personal Information");
		// Order matters here: the NetworkManager must exist before initUI, which checks
		// connectivity and may start the load task, and setListeners runs after initUI has bound
		// the views it attaches to.
		network=new NetworkManager(this);
		initUI();
		setListeners();
	}

	private void initUI() 
	{
		pane = (MySlidingPanelLayout) findViewById(R.id.sp);
		// The pane listener hides the soft keyboard whenever the option pane closes.
		pane.setPanelSlideListener(new PaneListener());
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("Please wait");
		// Non-cancelable, so the user cannot dismiss the dialog while a request is still running.
		progressDialog.setCancelable(false);
		
		txtView_FirstThingYouWillNoticeAbtMe=(FontTextView)findViewById(R.id.txtView_FirstThingYouWillNoticeAbtMe);
		txtView_Height=(FontTextView)findViewById(R.id.txtView_Height);
		txtView_WeightInKg=(FontTextView)findViewById(R.id.txtView_WeightInKg);
		txtView_Build=(FontTextView)findViewById(R.id.txtView_Build);
		txtView_EyeColor=(FontTextView)findViewById(R.id.txtView_EyeColor);
		txtView_HairColor=(FontTextView)findViewById(R.id.txtView_HairColor);
		txtView_SkinColor=(FontTextView)findViewById(R.id.txtView_SkinColor);
		txtView_BloodGroup=(FontTextView)findViewById(R.id.txtView_BloodGroup);
		txtView_Looks=(FontTextView)findViewById(R.id.txtView_Looks);
		txtView_ThingsICannotLiveWithout=(FontTextView)findViewById(R.id.txtView_ThingsICannotLiveWithout);
		txtView_AssetDetails=(FontTextView)findViewById(R.id.txtView_AssetDetails);
		tv_Drinking=(FontTextView)findViewById(R.id.tv_Drinking);
		tv_Smoking=(FontTextView)findViewById(R.id.tv_Smoking);
		txtView_foodpref=(FontTextView)findViewById(R.id.txtView_foodpref);
		txtView_dailydiet=(FontTextView)findViewById(R.id.txtView_dailydiet);
		txtView_bestfeatures=(FontTextView)findViewById(R.id.txtView_bestfeatures);
		
		edtTxt_FirstThingYouWillNoticeAbtMe=(FontEditText)findViewById(R.id.edtTxt_FirstThingYouWillNoticeAbtMe);
		edtTxt_WeightInKg=(FontEditText)findViewById(R.id.edtTxt_WeightInKg);
		edtTxt_ThingsICannotLiveWithout=(FontEditText)findViewById(R.id.edtTxt_ThingsICannotLiveWithout);
		edtTxt_AssetDetails=(FontEditText)findViewById(R.id.edtTxt_AssetDetails);
		
		spinner_Height=(FontTextView)findViewById(R.id.spinner_Height);
		spinner_Build=(FontTextView)findViewById(R.id.spinner_Build);
		spinner_EyeColor=(FontTextView)findViewById(R.id.spinner_EyeColor);
		spinner_HairColor=(FontTextView)findViewById(R.id.spinner_HairColor);
		spinner_SkinColor=(FontTextView)findViewById(R.id.spinner_SkinColor);
		spinner_BloodGroup=(FontTextView)findViewById(R.id.spinner_BloodGroup);
		spinner_Looks=(FontTextView)findViewById(R.id.spinner_Looks);
		spinner_SpecialCondition=(FontTextView)findViewById(R.id.spinner_SpecialCondition);
		spinner_Drinking=(FontTextView)findViewById(R.id.spinner_Drinking);
		spinner_Smoking=(FontTextView)findViewById(R.id.spinner_Smoking);
		spinner_foodpref=(FontTextView)findViewById(R.id.spinner_foodpref);
		spinner_dailydiet=(FontTextView)findViewById(R.id.spinner_dailydiet);
		spinner_bestFeatures=(FontTextView)findViewById(R.id.spinner_bestFeatures);
		
		chkBox_UseSpects=(FontCheckBoxView)findViewById(R.id.chkBox_UseSpects);
		chkBox_aboradtour=(FontCheckBoxView)findViewById(R.id.chkBox_aboradtour);
		chkBox_interestedinaboradtour=(FontCheckBoxView)findViewById(R.id.chkBox_interestedinaboradtour);
		
		btn_Save=(FontButton)findViewById(R.id.btn_Save);
		
		// The height list is built locally, not from the server. Index 0 is the placeholder with
		// id "0", then ids 48 to 95 (inches) fill indices 1 to 48. For example, i = 60 sits at
		// index 13 with the label "5'0'' - 150 cms".
		arr_height.add(new Example("0", "Select Height", false));
		for(int i=48; i<96; i++)
		{
			String selected_inch=inchesIntoFeet(i);
			Example obj=new Example(""+i, selected_inch, false);
			arr_height.add(obj);
		}
		
		// Without a connection only a toast is shown, so the twelve server-built arr_* lists stay
		// empty and the drop-downs keep the text from the layout.
		if(network.isConnectedToInternet())
		{
			new GetPersonalTabData().execute();
		}
		else
		{
			Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
		}
	}

	private void setListeners() 
	{
		// All thirteen drop-down handlers follow the same steps. A tap while the pane is open only
		// closes it; otherwise the keyboard is hidden, a new list fragment replaces whatever is in
		// container_body, and the fragment gets the current pos_* index, an option-name key and
		// the matching arr_* list before the pane opens.
		spinner_Height.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_Height);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					// pos_height is the index into arr_height found during loading. It is 0, the
					// "Select Height" row, when no stored height matched.
					b.putInt("position", pos_height);
					b.putString("optionname","Height");
					b.putSerializable("arraylist", arr_height);
					f.setArguments(b);
					System.out.println("frag pos="+pos_height);
					fT.replace(R.id.container_body,f);
					// commit schedules the transaction, so the fragment is attached after this
					// handler returns, while openPane starts the slide at once.
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_Build.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_Build);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_build);
					// Each handler passes its own short key: "Build" here, then "Eye", "Hair",
					// "Skin", "Blood" and so on. These keys differ from both the view names and
					// the dtList_* names read during loading.
					b.putString("optionname","Build");
					b.putSerializable("arraylist", arr_build);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
				
			}
		});
		spinner_EyeColor.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_EyeColor);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_eye);
					// The key is "Eye", while the list itself was built from dtList_EyeColor.
					b.putString("optionname","Eye");
					b.putSerializable("arraylist", arr_eye);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
				
			}
		});
		spinner_HairColor.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_HairColor);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_hair);
					b.putString("optionname","Hair");
					b.putSerializable("arraylist", arr_hair);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_SkinColor.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_SkinColor);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_skin);
					b.putString("optionname","Skin");
					b.putSerializable("arraylist", arr_skin);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_BloodGroup.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_BloodGroup);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_blood);
					// The blood list's placeholder reads "Select Blood Group" rather than "No
					// Answer", so position 0 shows that prompt.
					b.putString("optionname","Blood");
					b.putSerializable("arraylist", arr_blood);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_Looks.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_Looks);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_looks);
					b.putString("optionname","Looks");
					b.putSerializable("arraylist", arr_looks);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_bestFeatures.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_bestFeatures);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_features);
					b.putString("optionname","Features");
					b.putSerializable("arraylist", arr_features);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_SpecialCondition.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_SpecialCondition);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_splcondition);
					// This key is "SplCondition"; the list came from dtList_SpecialCondition.
					b.putString("optionname","SplCondition");
					b.putSerializable("arraylist", arr_splcondition);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}

			}
		});
		spinner_dailydiet.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_dailydiet);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_diet);
					b.putString("optionname","Diet");
					b.putSerializable("arraylist", arr_diet);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_foodpref.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_foodpref);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_foodpref);
					b.putString("optionname","FoodPref");
					// This list's placeholder row is "Not Preference", and its entries are matched
					// on MyFoodPreferenceId during loading.
					b.putSerializable("arraylist", arr_foodpref);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_Smoking.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_Smoking);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_smoking);
					b.putString("optionname","Smoking");
					b.putSerializable("arraylist", arr_smoking);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		spinner_Drinking.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(pane.isOpen())
					pane.closePane();
				else
				{
					hideKeyBoard(spinner_Drinking);
					FragmentManager fM = getSupportFragmentManager();
					FragmentTransaction fT = fM.beginTransaction();
					Fragment f = new Fragment_personalinfo_listobjects();
					Bundle b=new Bundle();
					b.putInt("position", pos_drinkig);
					b.putString("optionname","Drinking");
					b.putSerializable("arraylist", arr_drinking);
					f.setArguments(b);
					fT.replace(R.id.container_body,f);
					fT.commit();
					pane.openPane();
				}
			}
		});
		btn_Save.setOnClickListener(new OnClickListener() 
		{
				@Override
				public void onClick(View v) 
				{
					// Only the free-text fields and checkboxes are read from the views here. The
					// ids for the thirteen lists are sent from the str_* fields exactly as they
					// stand at save time.
					str_noticething=edtTxt_FirstThingYouWillNoticeAbtMe.getText().toString();
					str_weight=edtTxt_WeightInKg.getText().toString();
					// The three checkboxes are turned into the literal strings the service
					// receives: UseSpects, HadAbroadTour and InterestedInSettlingAbroad.
					if(chkBox_UseSpects.isChecked())
						str_usespecs="true";
					else
						str_usespecs="false";
					if(chkBox_aboradtour.isChecked())
						str_had_abroadtour="true";
					else
						str_had_abroadtour="false";
					if(chkBox_interestedinaboradtour.isChecked())
						str_settling_abroad="true";
					else
						str_settling_abroad="false";
					
					str_assets=edtTxt_AssetDetails.getText().toString();
					str_thingsICantLive=edtTxt_ThingsICannotLiveWithout.getText().toString();
					
					// Nothing is sent when offline. The values just copied stay in the str_*
					// fields, so a later tap on Save posts them again.
					if(network.isConnectedToInternet())
					{
						new UpdatePersonalInfoTabData().execute();
					}
					else
					{
						Toast.makeText(ActivityPersonalInfo.this, R.string.internet, Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		/**
		 * Slide callbacks for the option pane. Only closing has an effect beyond logging.
		 */
		private class PaneListener implements SlidingPaneLayout.PanelSlideListener 
		{
			@Override
			public void onPanelClosed(View panel) 
			{
				System.out.println("Panel closed");
				// hideSoftInputFromWindow only needs a window token, so any view attached to this
				// window works here; spinner_bestFeatures is just a convenient one.
				hideKeyBoard(spinner_bestFeatures);
			}

			@Override
			public void onPanelOpened(View panel) 
			{
				System.out.println("Panel opened");
			}

			@Override
			public void onPanelSlide(View panel, float slideOffset) 
			{
				System.out.println("Panel sliding");
			}
		}

		// Form-encodes free text typed by the user so it cannot break the request parameters
		private String encodeParam(String value)
		{
			try
			{
				return URLEncoder.encode(value, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				// Every Java platform supports UTF-8, so the raw value would be returned here only
				// if that encoding were missing.
				return value;
			}
		}
		
		/**
		 * Posts every profile field to the service in one form-encoded request. On a "true" status
		 * it flags the profile view to reload and finishes this screen.
		 */
		public class UpdatePersonalInfoTabData extends AsyncTask<Void, Void, Void>
		{
			String getStatus=null;
			JSONObject jsonObject, data = null;
			JSONArray jsonArray;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				// The dialog is shown before the empty-value defaults are applied, and it stays up
				// until onPostExecute.
				progressDialog.show();
				// An empty list id is replaced with "0", the id of each list's placeholder row, so
				// the server receives a number instead of a blank. For example, str_build ""
				// becomes "0", which matches the "No Answer" entry.
				if(str_height.equals(""))
					str_height="0";
				if(str_weight.equals(""))
					str_weight="";
				if(str_build.equals(""))
					str_build="0";
				if(str_eyecolor.equals(""))
					str_eyecolor="0";
				if(str_haircolor.equals(""))
					str_haircolor="0";
				if(str_skinname.equals(""))
					str_skinname="0";
				if(str_bloodgroup.equals(""))
					str_bloodgroup="0";
				if(str_splcondition.equals(""))
					str_splcondition="0";
				if(str_bestfeatures.equals(""))
					str_bestfeatures="0";
				if(str_dailydiet.equals(""))
					str_dailydiet="0";
				if(str_foodprefname.equals(""))
					str_foodprefname="0";
				if(str_smoking.equals(""))
					str_smoking="0";
				if(str_drinking.equals(""))
					str_drinking="0";
				if(str_looks.equals(""))
					str_looks="0";
			}
			@Override
			protected Void doInBackground(Void... arg0)
			{
				String newUrl=Constant.newUrl;
				
				// List ids are concatenated as they are, while free text and the skin colour and
				// food preference names go through encodeParam. Both the name and the id are sent
				// for skin colour and food preference, e.g. SkinColor=Fair&SkinColorId=2.
				String url_params="Action="+"UpdatePersonalTab"+"&"+"WSParam="+Constant.WsParam+
				"&DeviceId="+Constant.device_id+
				"&FirstThingAboutMe="+encodeParam(str_noticething)+"&Height="+str_height+
				"&Weight="+encodeParam(str_weight)+"&Build="+str_build+
				"&EyeColor="+str_eyecolor+
				"&HairColor="+str_haircolor+
				"&SkinColor="+encodeParam(str_skinname)+"&BloodGroup="+str_bloodgroup+
				"&UseSpects="+str_usespecs+
				"&Looks="+str_looks+
				"&BestFeatures="+str_bestfeatures+
				"&SpecialConditions="+str_splcondition+
				"&DailyDiet="+str_dailydiet+
				"&FoodPreference="+encodeParam(str_foodprefname)+
				"&Smoking="+str_smoking+
				"&Drinking="+str_drinking+
				"&HadAbroadTour="+str_had_abroadtour+
				"&InterestedInSettlingAbroad="+str_settling_abroad+
				"&PropertyDetails="+encodeParam(str_assets)+
				"&ThingsICantLiveWithout="+encodeParam(str_thingsICantLive)+
				"&FoodPreferenceId="+str_foodpref+
				"&SkinColorId="+str_skin;
				String jsonString="";
				
				System.out.println("jsonString update ==  "+url_params);
				HttpURLConnection conn = null;
				try 
				{
					URL url = new URL(newUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
			        conn.setDoOutput(true);
			        // DataOutputStream.writeBytes keeps only the low eight bits of each char. The
			        // encoded values are plain ASCII, so they pass through unchanged.
			        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
					dos.writeBytes(url_params);
			        dos.flush();
			        dos.close(); 
			        // A non-200 reply skips parsing entirely, so getStatus stays null and
			        // onPostExecute shows the error toast.
			        int status = conn.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK)
					{
			        	InputStream inputStream = conn.getInputStream();
			        	BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
						StringBuilder total = new StringBuilder();
						String line;
						// Lines are joined without separators. That is harmless for JSON, whose
						// line breaks are only whitespace.
						while ((line = reader.readLine()) != null) 
						{
						    total.append(line);
						}
						reader.close();
						jsonString=total.toString();
						System.out.println("jsonString update =="+jsonString);
						jsonObject = new JSONObject(jsonString);
						// getStatus stays null when the response is not 200 or the request or
						// parsing fails.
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
					// The connection is released on success, on a caught exception, and on a
					// non-200 status alike.
					if(conn!=null)
						conn.disconnect();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) 
			{
				super.onPostExecute(result);
				// There are three outcomes. A null status shows "Something went wrong."; "true"
				// confirms and finishes; any other status shows nothing, and the user stays on the
				// form.
				if(getStatus!=null)
				{
					try 
					{
						if(getStatus.equalsIgnoreCase("true"))
						{
							Toast.makeText(ActivityPersonalInfo.this,"Personal details saved.",Toast.LENGTH_SHORT).show();
							// The static flag is set before finish so the profile view can see the
							// change when it regains focus.
							ActivityProfileView.CALLAPI=true;
							finish();
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(ActivityPersonalInfo.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
				}
				// Reached on every path, so the dialog never stays up after the request.
				progressDialog.dismiss();
			}
		}
	

	/**
	 * Loads the stored profile and every option list in one request, then fills the views. It runs
	 * once from initUI, and each run appends to the arr_* lists.
	 */
	public class GetPersonalTabData extends AsyncTask<Void, Void, Void>
	{
		String getStatus=null;
		JSONObject jsonObject, data = null;
		JSONArray jsonArraydtPersonalTabData,jsonArray,jsonArrayEyeColor,jsonArrayHairColor,jsonArraySkinColor,jsonArrayBloodGroup,jsonArrayLooks,jsonArrayBestFeatures,jsonArraySpecialCondition,jsonArrayDailyDiet,jsonArrayMyFoodPreference,jsonArraySmoking,jsonArrayDrinking;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			String url_params="Action="+"getcontacttabdata"+"&"+"WSParam="+Constant.WsParam+"&DeviceId="+Constant.device_id;
			System.out.println("url params getcontacttabdata ="+url_params);
			// The dialog is visible before the background request starts and covers the whole
			// load.
			progressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0)
		{
			String newUrl=Constant.newUrl;
			// The body carries only the action name and the shared WSParam and DeviceId values;
			// the reply carries both the profile row and all option lists.
			String url_params="Action="+"GetPersonalTabData"+"&"+"WSParam="+Constant.WsParam+"&DeviceId="+Constant.device_id;
			String jsonString="";
			System.out.println("url params ="+url_params);
			HttpURLConnection conn = null;
			try 
			{
				URL url = new URL(newUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
		        conn.setDoOutput(true);
		        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				dos.writeBytes(url_params);
		        dos.flush();
		        dos.close(); 
		        int status = conn.getResponseCode();
				if (status == HttpURLConnection.HTTP_OK)
				{
		        	InputStream inputStream = conn.getInputStream();
		        	BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder total = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null)
					{
					    total.append(line);
					}
					reader.close();
					jsonString=total.toString();
					System.out.println("jsonString getcontacttabdata== "+jsonString);
					jsonObject = new JSONObject(jsonString);
					// getStatus is set only after a 200 reply parses as JSON with a status key.
					// Otherwise it stays null, and onPostExecute closes the screen.
					getStatus = jsonObject.getString("status");
				}
			} 
			catch (IOException e)
			{
				progressDialog.dismiss();
				e.printStackTrace();
			}
			catch (JSONException e) 
			{
				progressDialog.dismiss();
				e.printStackTrace();
			}
			finally
			{
				if(conn!=null)
					conn.disconnect();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
			// Null status means the request or parse failed, and the screen closes. A non-"true"
			// status leaves the form as it is, with only the height list filled.
			if(getStatus!=null)
			{
				if(getStatus.equalsIgnoreCase("true"))
				{
					try 
					{
						// The reply must contain data.dtPersonalTabData plus twelve dtList_*
						// arrays. Any missing key throws JSONException, and the steps after it are
						// skipped.
						data = jsonObject.getJSONObject("data");
						jsonArraydtPersonalTabData = data.getJSONArray("dtPersonalTabData");
						
						// Each row overwrites the same fields, so with several rows the last one
						// wins; with none, the defaults remain.
						for (int i=0;i<jsonArraydtPersonalTabData.length();i++)
						{
							JSONObject jsonObject = new JSONObject(jsonArraydtPersonalTabData.get(i).toString());
							str_noticething=jsonObject.getString("FirstThingAboutMe");
							str_height=jsonObject.getString("Height");
							str_weight=jsonObject.getString("Weight");
							str_build=jsonObject.getString("Build");
							str_eyecolor=jsonObject.getString("EyeColor");
							str_haircolor=jsonObject.getString("HairColor");
							// str_skin holds the skin colour id and str_skinname its display name.
							// The skin list below is matched on the id.
							str_skin=jsonObject.getString("SkinColorId");
							str_bloodgroup=jsonObject.getString("BloodGroup");
							str_usespecs=jsonObject.getString("IsSpects");
							str_looks=jsonObject.getString("Looks");
							str_bestfeatures=jsonObject.getString("BestFeatures");
							str_splcondition=jsonObject.getString("SpecialConditions");
							str_dailydiet=jsonObject.getString("Diet");
							str_foodpref=jsonObject.getString("MyFoodPreferenceId");
							str_smoking=jsonObject.getString("Smoking");
							str_drinking=jsonObject.getString("Drinking");
							str_had_abroadtour=jsonObject.getString("AbroadTravelling");
							str_settling_abroad=jsonObject.getString("IamInterestedInSettlingAbroad");
							str_assets=jsonObject.getString("PropertyDetails");
							str_thingsICantLive=jsonObject.getString("ThingsICantLiveWithout");
							str_skinname=jsonObject.getString("SkinColor");
							str_foodprefname=jsonObject.getString("MyFoodPreference");
						}
						// Free-text fields and checkboxes are filled before the lists. A later
						// JSON failure therefore still leaves these values visible.
						edtTxt_FirstThingYouWillNoticeAbtMe.setText(str_noticething);
						edtTxt_WeightInKg.setText(str_weight);
						edtTxt_AssetDetails.setText(str_assets);
						edtTxt_ThingsICannotLiveWithout.setText(str_thingsICantLive);
						
						if(str_usespecs.equalsIgnoreCase("true"))
							chkBox_UseSpects.setChecked(true);
						else
							chkBox_UseSpects.setChecked(false);
						if(str_had_abroadtour.equalsIgnoreCase("true"))
							chkBox_aboradtour.setChecked(true);
						else
							chkBox_aboradtour.setChecked(false);
						if(str_settling_abroad.equalsIgnoreCase("true"))
							chkBox_interestedinaboradtour.setChecked(true);
						else
							chkBox_interestedinaboradtour.setChecked(false);
						
						// There is no break in this loop, so the last matching id wins. With
						// str_height "60", index 13 matches and the label is "5'0'' - 150 cms". An
						// unmatched or empty value leaves pos_height at 0.
						if(!str_height.equals(""))
						{
							for(int i=0; i<arr_height.size(); i++)
							{
								if(arr_height.get(i).getExample_id().toString().equalsIgnoreCase(str_height))
								{
									pos_height=i;
								}
							}
						}
						selected_height=arr_height.get(pos_height).getExample_name();
							//go for Build list
							jsonArray = data.getJSONArray("dtList_Build");
							Example obj=new Example("0", "No Answer", false);
							arr_build.add(obj);
							for (int i=0;i<jsonArray.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_build.equalsIgnoreCase(str_id))
								{
									pos_build=i+1;
								}
								Example obj2=new Example(str_id, str_name, false);
								arr_build.add(obj2);
							}
							// If no id matched, pos_build keeps its initial 0 and the placeholder
							// label is shown.
							selected_build=arr_build.get(pos_build).getExample_name();
							//Go for Eye Color
							jsonArrayEyeColor = data.getJSONArray("dtList_EyeColor");
							Example obj3=new Example("0", "No Answer", false);
							arr_eye.add(obj3);
							for (int i=0;i<jsonArrayEyeColor.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayEyeColor.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_eyecolor.equalsIgnoreCase(str_id))
								{
									pos_eye=i+1;
								}
								Example obj4=new Example(str_id, str_name, false);
								arr_eye.add(obj4);
							}
							selected_eyecolor=arr_eye.get(pos_eye).getExample_name();
							//Go for Hair Color
							jsonArrayHairColor = data.getJSONArray("dtList_HairColor");
							Example obj5=new Example("0", "No Answer", false);
							arr_hair.add(obj5);
							for (int i=0;i<jsonArrayHairColor.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayHairColor.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_haircolor.equalsIgnoreCase(str_id))
								{
									pos_hair=i+1;
								}
								Example obj6=new Example(str_id, str_name, false);
								arr_hair.add(obj6);
							}
							selected_haircolor=arr_hair.get(pos_hair).getExample_name();
							//go for Skin Color
							jsonArraySkinColor = data.getJSONArray("dtList_SkinColor");
							// Skin colour is matched on str_skin, the id read from SkinColorId,
							// not on the SkinColor name.
							Example obj7=new Example("0", "Select Skin Color", false);
							arr_skin.add(obj7);
							for (int i=0;i<jsonArraySkinColor.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArraySkinColor.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_skin.equalsIgnoreCase(str_id))
								{
									pos_skin=i+1;
								}
								Example obj8=new Example(str_id, str_name, false);
								arr_skin.add(obj8);
							}
							selected_skincolor=arr_skin.get(pos_skin).getExample_name();
							//go for Blood Group
							jsonArrayBloodGroup = data.getJSONArray("dtList_BloodGroup");
							Example obj9=new Example("0","Select Blood Group", false);
							arr_blood.add(obj9);
							for (int i=0;i<jsonArrayBloodGroup.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayBloodGroup.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_bloodgroup.equalsIgnoreCase(str_id))
								{
									pos_blood=i+1;
								}
								Example obj10=new Example(str_id, str_name, false);
								arr_blood.add(obj10);
							}
							selected_bloodgroup=arr_blood.get(pos_blood).getExample_name();
							//Go for Looks
							jsonArrayLooks= data.getJSONArray("dtList_Looks");
							Example obj11=new Example("0", "No Answer", false);
							arr_looks.add(obj11);
							for (int i=0;i<jsonArrayLooks.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayLooks.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_looks.equalsIgnoreCase(str_id))
								{
									pos_looks=i+1;
								}
								Example obj12=new Example(str_id, str_name, false);
								arr_looks.add(obj12);
							}
							selected_looks=arr_looks.get(pos_looks).getExample_name();
							//go for Features
							jsonArrayBestFeatures= data.getJSONArray("dtList_BestFeatures");
							Example obj13=new Example("0", "No Answer", false);
							arr_features.add(obj13);
							for (int i=0;i<jsonArrayBestFeatures.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayBestFeatures.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_bestfeatures.equalsIgnoreCase(str_id))
								{
									pos_features=i+1;
								}
								Example obj14=new Example(str_id, str_name, false);
								arr_features.add(obj14);
							}
							selected_features=arr_features.get(pos_features).getExample_name();
							//Go for Special Conditions
							jsonArraySpecialCondition= data.getJSONArray("dtList_SpecialCondition");
							Example obj15=new Example("0", "No Answer", false);
							arr_splcondition.add(obj15);
							for (int i=0;i<jsonArraySpecialCondition.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArraySpecialCondition.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_splcondition.equalsIgnoreCase(str_id))
								{
									pos_splcondition=i+1;
								}
								Example obj16=new Example(str_id, str_name, false);
								arr_splcondition.add(obj16);
							}
							selected_splcondition=arr_splcondition.get(pos_splcondition).getExample_name();
							//Go For Daily Diet
							jsonArrayDailyDiet= data.getJSONArray("dtList_DailyDiet");
							Example obj17=new Example("0", "No Answer", false);
							arr_diet.add(obj17);
							for (int i=0;i<jsonArrayDailyDiet.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayDailyDiet.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_dailydiet.equalsIgnoreCase(str_id))
								{
									pos_diet=i+1;
								}
								Example obj18=new Example(str_id, str_name, false);
								arr_diet.add(obj18);
							}
							selected_diet=arr_diet.get(pos_diet).getExample_name();
							//go for Food Preference
							jsonArrayMyFoodPreference= data.getJSONArray("dtList_MyFoodPreference");
							Example obj19=new Example("0", "Not Preference", false);
							arr_foodpref.add(obj19);
							for (int i=0;i<jsonArrayMyFoodPreference.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayMyFoodPreference.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								// Matched against MyFoodPreferenceId; the name from
								// MyFoodPreference is kept separately in str_foodprefname for the
								// save request.
								if(str_foodpref.equalsIgnoreCase(str_id))
								{
									pos_foodpref=i+1;
								}
								Example obj20=new Example(str_id, str_name, false);
								arr_foodpref.add(obj20);
							}
							selected_foodpref=arr_foodpref.get(pos_foodpref).getExample_name();
							//GO for SMOKING
							jsonArraySmoking= data.getJSONArray("dtList_Smoking");
							Example obj21=new Example("0", "No Answer", false);
							arr_smoking.add(obj21);
							for (int i=0;i<jsonArraySmoking.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArraySmoking.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_smoking.equalsIgnoreCase(str_id))
								{
									pos_smoking=i+1;
								}
								Example obj22=new Example(str_id, str_name, false);
								arr_smoking.add(obj22);
							}
							// Set only here. Until the load succeeds, this field remains null.
							selected_smoking=arr_smoking.get(pos_smoking).getExample_name();
							//Go For DRINKING
							jsonArrayDrinking= data.getJSONArray("dtList_Drinking");
							Example obj23=new Example("0", "No Answer", false);
							arr_drinking.add(obj23);
							for (int i=0;i<jsonArrayDrinking.length();i++)
							{
								JSONObject jsonObject = new JSONObject(jsonArrayDrinking.get(i).toString());
								String str_id=jsonObject.getString("ItemId");
								String str_name=jsonObject.getString("ItemName");
								if(str_drinking.equalsIgnoreCase(str_id))
								{
									pos_drinkig=i+1;
								}
								Example obj24=new Example(str_id, str_name, false);
								arr_drinking.add(obj24);
							}
							selected_drinking=arr_drinking.get(pos_drinkig).getExample_name();
							
							//set selected Text
							setSelectedText();
					} 
					catch (JSONException e) 
					{
						progressDialog.dismiss();
						e.printStackTrace();
					}
				}
				// Dismissed whether or not the status was "true" and whether or not parsing
				// succeeded.
				progressDialog.dismiss();
			}
			else
			{
				progressDialog.dismiss();
				// A failed load closes the screen, so the form is never left half-initialised with
				// a null status.
				Toast.makeText(ActivityPersonalInfo.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Only the Up arrow is handled. The call still falls through to super, whose return value
		// is passed on.
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			ActivityPersonalInfo.this.finish();
			// Applied right after finish, so the exit uses the custom left-side animations instead
			// of the default.
			overridePendingTransition(R.anim.anim_nitin_left_in,R.anim.anim_nitin_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called; finishing here lets the same custom exit animation
		// run as for the Up arrow.
		ActivityPersonalInfo.this.finish();
		overridePendingTransition(R.anim.anim_nitin_left_in,R.anim.anim_nitin_left_out);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The shared pane is dropped only while it still belongs to this instance.
		if(pane!=null && pane==findViewById(R.id.sp))
			pane=null;
	}
	
	
	/**
	 * Turns a height in inches into a feet-and-inches label followed by centimetres. Example: 95
	 * gives 95 / 12 = 7 feet, 95 % 12 = 11 inches, 2.5 * 95 = 237.5, truncated to 237, so the
	 * label is "7'11'' - 237 cms".
	 */
	String inchesIntoFeet( int totalInches)
	{
		// Centimetres use a factor of 2.5 per inch. The value is a double, so its string always
		// has a decimal point, which is cut off below.
		String str_inches = ""+ (2.5 * totalInches);
		String inch_back = str_inches;
	            int Feet = totalInches / 12;
	            int Inches = (totalInches % 12);
	            String str_Feet = Feet + "";
	            if(str_Feet.contains("."))
	            {
	            	int indexx = str_Feet.indexOf(".");
		            str_Feet = str_Feet.substring(0, indexx);
	            }
	           // Truncates rather than rounds: 48 inches gives "120.0", so the label shows "120",
	           // and 49 inches gives "122.5", so it shows "122".
	           if(str_inches.contains("."))
	           {
	        	   int indexx = str_inches.indexOf(".");
		           str_inches = str_inches.substring(0, indexx);
	           }
		            
	            // The inch mark is written as two single quotes, e.g. 4 feet 0 inches becomes
	            // "4'0''".
	            inch_back = str_Feet + "\'" + Inches + "\'" +"\'"+ " - " + str_inches + " cms";
	           return  inch_back;
	}
	
	/**
	 * Labels of the list entries chosen during loading. They start empty and reach the views only
	 * through setSelectedText.
	 */
	public String selected_height="",selected_build="",selected_eyecolor="",selected_haircolor="",
	selected_skincolor="",selected_bloodgroup="",selected_looks="",selected_features="",selected_splcondition="",selected_diet="",
	selected_foodpref="",selected_drinking="";
	/**
	 * Option lists handed to the list fragment. Index 0 is always the placeholder with id "0", and
	 * server items follow in response order.
	 */
	public ArrayList<Example> arr_height=new ArrayList<Example>();
	public ArrayList<Example> arr_build=new ArrayList<Example>();
	public ArrayList<Example> arr_eye=new ArrayList<Example>();
	public ArrayList<Example> arr_hair=new ArrayList<Example>();
	public ArrayList<Example> arr_skin=new ArrayList<Example>();
	public ArrayList<Example> arr_blood=new ArrayList<Example>();
	public ArrayList<Example> arr_looks=new ArrayList<Example>();
	public ArrayList<Example> arr_features=new ArrayList<Example>();
	public ArrayList<Example> arr_diet=new ArrayList<Example>();
	public ArrayList<Example> arr_splcondition=new ArrayList<Example>();
	public ArrayList<Example> arr_foodpref=new ArrayList<Example>();
	public ArrayList<Example> arr_smoking=new ArrayList<Example>();
	public ArrayList<Example> arr_drinking=new ArrayList<Example>();
	/**
	 * Values sent by the save request. List entries hold item ids, while the others hold free text
	 * or "true"/"false". Some list ids default to "0" and others to "", but onPreExecute of the
	 * save task maps every empty list id to "0".
	 */
	public String str_noticething="",str_height="0",str_weight="",str_build="0",str_eyecolor="0",str_haircolor="0",str_skin="0",str_bloodgroup="0",str_looks="0",
	str_bestfeatures="0",str_splcondition="0",str_dailydiet="",str_foodpref="",str_smoking="",str_drinking="",str_usespecs="",str_had_abroadtour="",str_settling_abroad="",
	str_assets="",str_thingsICantLive="",str_skinname="",str_foodprefname="0";
	/**
	 * Index of the chosen entry in the matching arr_* list. 0 is the placeholder; loading sets the
	 * others to the JSON index plus one.
	 */
	public int pos_height=0,pos_build=0,pos_eye=0,pos_hair=0,pos_skin=0,pos_blood=0,pos_looks=0,pos_features=0,pos_diet=0,pos_splcondition=0,pos_foodpref=0,pos_smoking=0,pos_drinkig=0;

	/**
	 * Copies all thirteen selected_* labels into their drop-down views. It must run after the load
	 * has set them, or the views show the initial empty strings and a null for smoking.
	 */
	public void setSelectedText()
	{
		spinner_Height.setText(selected_height);
		spinner_Build.setText(selected_build);
		spinner_EyeColor.setText(selected_eyecolor);
		spinner_HairColor.setText(selected_haircolor);
		spinner_SkinColor.setText(selected_skincolor);
		spinner_BloodGroup.setText(selected_bloodgroup);
		spinner_Looks.setText(selected_looks);
		spinner_bestFeatures.setText(selected_features);
		spinner_SpecialCondition.setText(selected_splcondition);
		spinner_dailydiet.setText(selected_diet);
		spinner_foodpref.setText(selected_foodpref);
		spinner_Smoking.setText(selected_smoking);
		spinner_Drinking.setText(selected_drinking);
	}
	
	void hideKeyBoard(View view)
	{
		// Uses the given view's window token, so the view must be attached to this window for the
		// keyboard to close.
		InputMethodManager imm =(InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
