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
import com.calrovex.tumchaaamchajamla.fragments.FragmentAcceptedContactRequests;
import com.calrovex.tumchaaamchajamla.fragments.FragmentBlockedProfiles;
import com.calrovex.tumchaaamchajamla.fragments.FragmentPendingContactRequests;
import com.calrovex.tumchaaamchajamla.fragments.FragmentRejectedContactsRequests;

/**
 * Four-tab pager listing the contact requests the user has received: pending, accepted, rejected
 * and blocked. Built like ActivityMyChoice, on the same layout. Opened from the drawer, the
 * dashboard tile and the push code "1" (extras "profileid" and "tab").
 */
public class ActivityContactRequests extends AppCompatActivity {

	PagerAdapter pagerAdapter;
	ViewPager viewPager;
	FontTextView tvtitle;
	int showtab = 0;
	/**
	 * Profile that sent the request named in a push message. Nothing on this screen needs it; the
	 * pending tab lists every request anyway.
	 */
	String profileid = "";
	SharedPreferences sp;
	public MenuItem item_showcompare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_requests);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Contact Requests");
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tvtitle = (FontTextView) findViewById(R.id.tvtitle);
		tvtitle.setText("Requests Received by Me");

		sp = getSharedPreferences("verification", MODE_PRIVATE);
		// The four tabs cache their rows in "ContactRequests". Clearing it on every create makes
		// each tab fetch fresh rows once, so requests that arrived since the last visit show up.
		SharedPreferences contact_sp = getSharedPreferences("ContactRequests", MODE_PRIVATE);
		SharedPreferences.Editor editor = contact_sp.edit();
		editor.clear();
		editor.commit();

		if (getIntent() != null) {
			// "tab" selects the starting page, 0 to 3, with a default of 0 (pending).
			showtab = getIntent().getIntExtra("tab", 0);
			if (getIntent().getStringExtra("profileid") != null) {
				profileid = getIntent().getStringExtra("profileid");
			}
		}
		System.out.println("ActivityContactRequests tab = " + showtab + " profileid = " + profileid);

		pagerAdapter = new PagerAdapter(getSupportFragmentManager(), ActivityContactRequests.this);
		viewPager.setAdapter(pagerAdapter);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(showtab);
			}
		}, 1000);

		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			View tabView = pagerAdapter.getTabView(i);
			tabLayout.getTabAt(i).setCustomView(tabView);
		}

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every tab fragment implements YourFragmentInterface and reloads its list when
				// it becomes the visible page.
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
		 * The order matches the push code's tab 0 (a new request is pending) and getItem below.
		 */
		String tabTitles[] = new String[]{
				"Pending",
				"Accepted",
				"Rejected",
				"Blocked"};

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return new FragmentPendingContactRequests();
				case 1:
					return new FragmentAcceptedContactRequests();
				case 2:
					return new FragmentRejectedContactsRequests();
				case 3:
					return new FragmentBlockedProfiles();
				default:
					return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		public View getTabView(int position) {
			LayoutInflater inflater = LayoutInflater.from(ActivityContactRequests.this);
			View v = inflater.inflate(R.layout.custom_tab, null);
			FontTextView tv = (FontTextView) v.findViewById(R.id.custom_text);
			tv.setText(tabTitles[position]);
			return v;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The tab fragments look up item_showcompare in this menu when a profile is added to
		// compare, so the menu must be inflated here.
		getMenuInflater().inflate(R.menu.menu_showcompare, menu);
		item_showcompare = menu.findItem(R.id.item_showcompare);
		item_showcompare.setVisible(false);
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
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
			return true;
		} else if (id == R.id.item_showcompare) {
			startActivity(new Intent(ActivityContactRequests.this, ActivityCompatibilityComparisonNew.class));
			overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
	}

	public interface YourFragmentInterface {
		void fragmentBecameVisible();
	}

}
