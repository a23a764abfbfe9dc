/*
 * onCreate adds the header fragment, prepares the tab host and TabManager, and inflates three tab
 * labels from one layout. Only after that does it call setupTabs, so a subclass registers its tabs
 * with all of these ready. The header's left click goes to handleBack, and its close finishes the
 * screen.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.callback.HeaderCallback;
import com.alvivia.acloud.os.ui.fragment.HeaderFragment;

/**
 * A screen of tabs (notes, customs, members) under a header bar (HeaderFragment in layout_head).
 * The subclass adds its tabs in setupTabs and decides what back does in handleBack.
 */
public abstract class BaseTabActivity extends BaseActivity implements HeaderCallback {
	protected TabHost tabHost;
	TabManager tabManager;
	protected TextView noteTab;
	protected TextView customTab;
	protected TextView memberTab;

	protected abstract void setupTabs();

	public abstract void handleBack();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_list);
		// On recreation the fragment manager restores the header itself, so it is added only when
		// missing. executePendingTransactions attaches it right away instead of after onCreate.
		if (findFragment(R.id.layout_head) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.layout_head, new HeaderFragment()).commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// TabHost.setup has to run before any tab is added to the host by TabManager or setupTabs.
		tabHost.setup();
		tabManager = new TabManager(this, tabHost, R.id.realtabcontent);
		LayoutInflater inflater = getLayoutInflater();
		// Each label is inflated with no parent and is its own view, ready for the subclass to
		// place on one tab.
		noteTab = (TextView) inflater.inflate(R.layout.tab_note, null);
		customTab = (TextView) inflater.inflate(R.layout.tab_note, null);
		memberTab = (TextView) inflater.inflate(R.layout.tab_note, null);
		setupTabs();
	}

	public Fragment findFragment(int id) {
		return getSupportFragmentManager().findFragmentById(id);
	}

	public Fragment getCurrentFragment() {
		return tabManager.getCurrentFragment();
	}

	public int getCurrentTabIndex() {
		return tabHost.getCurrentTab();
	}

	@Override
	public void onLeftClick() {
		handleBack();
	}

	@Override
	public void onClose() {
		finish();
	}
}
