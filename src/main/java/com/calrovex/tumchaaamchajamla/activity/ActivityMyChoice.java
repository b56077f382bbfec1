/*
 * Hosts four tabs of the user's sent requests (shortlisted, pending, accepted, rejected) in a
 * ViewPager with custom tab views, and adds a menu item that opens the comparison screen. On
 * create it clears the "MyChoice_sp" preferences, reads the starting tab from the intent and
 * selects it after a one-second delay. Each page change calls fragmentBecameVisible on the page's
 * fragment through YourFragmentInterface. onResume invalidates the menu, so onCreateOptionsMenu
 * recounts the saved compare ids each time the screen returns.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_myChoiceRejected;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_mychoiceAccepted;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_mychoicePending;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_mychoice_shortlisted;

public class ActivityMyChoice extends AppCompatActivity {

	PagerAdapter pagerAdapter;
	ViewPager viewPager;
	FontTextView tvtitle;
	int showtab = 0;
	/**
	 * The "verification" preferences, read only for the "compare_ids" string that sets the compare
	 * item's label.
	 */
	SharedPreferences sp;
	public MenuItem item_showcompare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_requests);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tvtitle = (FontTextView) findViewById(R.id.tvtitle);
		tvtitle.setText("Requests Sent by Me");

		sp = getSharedPreferences("verification", MODE_PRIVATE);
		// Wiped on every create, so each visit to this screen starts with empty "MyChoice_sp"
		// preferences.
		SharedPreferences compare_sp = getSharedPreferences("MyChoice_sp", MODE_PRIVATE);
		SharedPreferences.Editor editor = compare_sp.edit();
		editor.clear();
		editor.commit();

		if (getIntent() != null) {
			// Defaults to the first tab; a value must be 0 to 3 to match one of the four pages.
			showtab = getIntent().getIntExtra("tab", 0);
		}

		pagerAdapter = new PagerAdapter(getSupportFragmentManager(), ActivityMyChoice.this);
		viewPager.setAdapter(pagerAdapter);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		// The selection is posted with a one-second delay instead of being applied at once.
		viewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(showtab);
			}
		}, 1000);

		// Runs after setupWithViewPager, which creates one tab per adapter title (four here), so
		// each tab exists before its custom view replaces the default label.
		for(int i = 0; i < tabLayout.getTabCount(); i++) {
			View tabView = pagerAdapter.getTabView(i);
			tabLayout.getTabAt(i).setCustomView(tabView);
		}

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// instantiateItem returns the fragment already attached for that position; the
				// cast needs every page fragment to implement YourFragmentInterface, or it throws
				// ClassCastException.
				YourFragmentInterface fragmentToShow = (YourFragmentInterface) pagerAdapter.instantiateItem(viewPager, position);
				if (fragmentToShow != null) {
					fragmentToShow.fragmentBecameVisible();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
	}

	class PagerAdapter extends FragmentPagerAdapter {

		Context context;

		public PagerAdapter(FragmentManager fm, Context context) {
			super(fm);
			this.context = context;
		}

		/**
		 * Order must match the getItem switch, since the same index picks both a tab's title and
		 * its fragment.
		 */
		String tabTitles[] = new String[]{
				"Shortlisted",
				"Pending",
				"Accepted",
				"Rejected"};

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return new Fragment_mychoice_shortlisted();
				case 1:
					return new Fragment_mychoicePending();
				case 2:
					return new Fragment_mychoiceAccepted();
				case 3:
					return new Fragment_myChoiceRejected();
				default:
					// Not reached while getCount returns the four titles.
					return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		public View getTabView(int position) {
			LayoutInflater inflater = LayoutInflater.from(ActivityMyChoice.this);
			View v = inflater.inflate(R.layout.custom_tab, null);
			FontTextView tv = (FontTextView) v.findViewById(R.id.custom_text);
			tv.setText(tabTitles[position]);
			return v;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_showcompare, menu);
		item_showcompare = menu.findItem(R.id.item_showcompare);
		item_showcompare.setVisible(false);
		// The label counts by comma alone: "12,34" shows "Show Compare (2)", "12" shows "(1)", and
		// an empty string keeps the item hidden.
		String compare_ids = sp.getString("compare_ids", "");
		if (!compare_ids.equalsIgnoreCase("")) {
			if (compare_ids.contains(",")) {
				item_showcompare.setTitle("Show Compare (2)");
			} else {
				item_showcompare.setTitle("Show Compare (1)");
			}
			item_showcompare.setVisible(true);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes the menu rebuild, so the compare label reflects ids saved on other screens while
		// this one was paused.
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
			return true;
		} else if (id == R.id.item_showcompare) {
			startActivity(new Intent(ActivityMyChoice.this, ActivityCompatibilityComparisonNew.class));
			overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Implemented by each page fragment, so the pager can tell a page when it is selected.
	 */
	public interface YourFragmentInterface {
		void fragmentBecameVisible();
	}

}
