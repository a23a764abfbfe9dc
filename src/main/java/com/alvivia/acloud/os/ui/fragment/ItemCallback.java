/*
 * Receives the item events that FragmentHandler relays: selection, change, removal and key/name
 * pairs.
 */
package com.alvivia.acloud.os.ui.fragment;

public interface ItemCallback {
	public void onItemSelected(String key);

	public void onItemChanged(String key);

	public void onItemRemoved(String key);
	
	public void onItemPair(String key, String name);
}
