/*
 * Callback contract for being told a database entry was added or renamed.
 */
package com.calrovex.tumchaaamchajamla.listeners;

public interface OnDatabaseChangedListener {
	public void onNewDatabaseEntryAdded();

	public void onDatabaseEntryRenamed();
}
