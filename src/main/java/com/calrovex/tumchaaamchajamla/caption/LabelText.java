/*
 * Turns a caption key such as "#PleaseWait#" into display text, using the caption maps that
 * ActivitySelectLanguage saves in FarmerPref. The constructor reads the selected-language map
 * once. getLabel parses it on every call, falls back to the English map, and then falls back to
 * the key itself.
 */
package com.calrovex.tumchaaamchajamla.caption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.tumchaaamchajamla.classses.Constant;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LabelText
{
	private static String MY_PREFS_NAME = "FarmerPref";
	String captionString;
	String englistCaptionString;

	HashMap<String, String> CaptionMap;
	HashMap<String, String> engCaptionMap;
	private Context mContext;
	SharedPreferences pref;

	public LabelText(Context context)
	{
		mContext = context;
		pref = mContext.getSharedPreferences(MY_PREFS_NAME, mContext.MODE_PRIVATE);
		// The string "null" marks a missing value, so getLabel can tell that no map was ever
		// saved.
		captionString = pref.getString(Constant.SELECTED_CAPTION_MAP, "null");
	}

	public String getLabel(String key)
	{
		String retuenString = "";
		if (!captionString.equals("null"))
		{
			Type type = new TypeToken<HashMap<String, String>>()
			{
			}.getType();

			Gson gson = new Gson();
			CaptionMap = new HashMap<String, String>();
			CaptionMap = gson.fromJson(captionString, type);

			retuenString = CaptionMap.get(key);
			if (retuenString != null)
			{
				// A value that is found returns as stored, without the '#' stripping at the end.
				return retuenString;
			}
			else
			{
				englistCaptionString = pref.getString(Constant.ENGLISH_CAPTION_MAP, "null");

				if (!englistCaptionString.equals("null"))
				{
					Type typ = new TypeToken<HashMap<String, String>>()
					{
					}.getType();

					engCaptionMap = new HashMap<>();
					engCaptionMap = gson.fromJson(englistCaptionString, typ);

					String englishValue = engCaptionMap.get(key);
					if (englishValue != null)
					{
						return englishValue;
					}
				}

				// Fall back to the key itself when no caption is found
				retuenString = key;

			}
			if (retuenString.equalsIgnoreCase(""))
			{
				retuenString = key;
			}
		}

		Log.d("~ReturnLable~", retuenString);
		// Example: "#PleaseWait#" found in neither map returns "PleaseWait". When no selected map
		// was ever saved, retuenString stays "" and "" is returned.
		return retuenString.replace("#","");

	}
}
