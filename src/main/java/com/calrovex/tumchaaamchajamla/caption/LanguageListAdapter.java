/*
 * Feeds a Langauge list to a ListView, one child_select_language row per entry. getView reuses
 * recycled rows through the ViewHolder stored as each row's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.calrovex.tumchaaamchajamla.caption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.R;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context con;
	ArrayList<Langauge> langList;


	public LanguageListAdapter(Context con, ArrayList<Langauge> langList)
	{
		this.con = con;
		this.langList = langList;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount()
	{
		return langList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return langList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, which matches how ActivitySelectLanguage indexes its
		// list by position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.child_select_language, null);
			holder.tv_LangName = (TextView)convertView.findViewById(R.id.csl_tv_LangNames);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		String englishLangName = langList.get(position).getLanguageName();
		String nativeLangName  = langList.get(position).getNativeLanguageName();
		// Example: LanguageName "French" with NativeLanguageName "Français" shows "French -
		// Français", while a native name of "English" shows just "English". NativeLanguageName
		// must be non-null, since equals is called on it.
		if (nativeLangName.equals("English"))
		{
			holder.tv_LangName.setText(nativeLangName);
		}
		else
		{
			holder.tv_LangName.setText(englishLangName + " - " + nativeLangName);
		}

		return convertView;
	}

	class ViewHolder
	{
		TextView tv_LangName;
	}
}
