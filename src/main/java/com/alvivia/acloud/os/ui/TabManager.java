package com.alvivia.acloud.os.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one fragment per tab of a TabHost in a container: the fragment of a tab is made when the
 * tab is first chosen, and detached (kept) when another tab is chosen.
 */
class TabManager implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {
	private final FragmentActivity activity;
	private final TabHost tabHost;
	private final int containerId;
	private final Map<String, Object[]> tabs = new HashMap<String, Object[]>();
	private Fragment current;

	TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
		this.activity = activity;
		this.tabHost = tabHost;
		this.containerId = containerId;
		tabHost.setOnTabChangedListener(this);
	}

	void addTab(TabHost.TabSpec spec, Class fragmentClass, Bundle args) {
		spec.setContent(this);
		String tag = spec.getTag();
		// a fragment left from a saved state is detached until its tab is chosen
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment != null && !fragment.isDetached()) {
			activity.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
		}
		tabs.put(tag, new Object[] { fragmentClass, args });
		tabHost.addTab(spec);
	}

	Fragment getCurrentFragment() {
		return current;
	}

	@Override
	public void onTabChanged(String tag) {
		Object[] tab = tabs.get(tag);
		if (tab == null) {
			return;
		}
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.detach(current);
		}
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			fragment = Fragment.instantiate(activity, ((Class) tab[0]).getName(), (Bundle) tab[1]);
			transaction.add(containerId, fragment, tag);
		} else {
			transaction.attach(fragment);
		}
		current = fragment;
		transaction.commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(activity);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
