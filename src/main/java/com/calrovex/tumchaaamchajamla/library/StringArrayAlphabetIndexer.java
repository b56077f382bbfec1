package com.calrovex.tumchaaamchajamla.library;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * StringArrayAlphabetIndexer builds sorted sections from the first character of each item.
 */
public class StringArrayAlphabetIndexer extends SectionedSectionIndexer {

	/**
	 * creates a new AlphabetIndexer based on a String array.
	 * 
	 * @param items
	 *            the array of items
	 * @param upperCase
	 *            true if the sections must be in upper case
	 */
	public StringArrayAlphabetIndexer(final String[] items, final boolean upperCase) {
		super(createSectionsFromStrings(items, upperCase));
	}

	/**
	 * the most basic implementation for a SimpleSections type
	 */
	public static class AlphaBetSection extends SectionedSectionIndexer.SimpleSection {
		private ArrayList<String> items;

		private AlphaBetSection(final ArrayList<String> list) {
			items = list;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public String getItem(final int pos) {
			return items.get(pos);
		}

	}

	/**
	 * Builds one section per distinct first character. Sections follow the TreeSet's natural
	 * String order (by char code, not locale collation), and items keep their input order within a
	 * section. Null or empty items go to a section named " ", which sorts before letters.
	 */
	private static SimpleSection[] createSectionsFromStrings(final String[] items, final boolean upperCase) {

		final Map<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		final Set<String> chars = new TreeSet<String>();
		int uniqueSections = 0;
		for (final String item : items) {
			String lc;
			if (TextUtils.isEmpty(item)) {
				lc = " ";
			} else if (upperCase) {
				// Upper-casing uses the default locale, so the key for the same item can differ
				// between device locales.
				lc = item.substring(0, 1).toUpperCase(Locale.getDefault());
			} else {
				lc = item.substring(0, 1);
			}
			// if there is no map entry, it is a new character in the list
			ArrayList<String> list = map.get(lc);
			if (list == null) {
				list = new ArrayList<String>();
				map.put(lc, list);
			}
			list.add(item);
			chars.add(lc);
		}
		// The array is sized from the distinct keys, and uniqueSections fills it in TreeSet order.
		// Empty input gives a zero-length array.
		final SimpleSection[] sections = new SimpleSection[chars.size()];

		for (final String char1 : chars) {
			final ArrayList<String> list = map.get(char1);
			final SimpleSection section = new AlphaBetSection(list);
			section.setName(char1);
			sections[uniqueSections++] = section;
		}

		return sections;
	}
}
