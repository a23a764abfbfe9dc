package com.alvivia.acloud.os.ui.picker;

/**
 * Callbacks for removing or renaming the item at a given index.
 */
public interface OnItemActionListener {

	public void onItemRemoved(final int index);

	public void onItemChanged(final int index, final String newName);

	// The fragments also call their host through this listener to show a message: a string
	// resource id goes to onItemRemoved, a message code with its text to onItemChanged.
	default void showToast(int message) { onItemRemoved(message); }
	default void showTip(int message) { onItemRemoved(message); }
	default void showMessage(int message) { onItemRemoved(message); }
	default void show(int message) { onItemRemoved(message); }
	default void postMessage(int message) { onItemRemoved(message); }
	default void showMessage(int message, String text) { onItemChanged(message, text); }
	default void showError(int message, String text) { onItemChanged(message, text); }
	default void onMessage(int message, String text) { onItemChanged(message, text); }
	default void sendMessage(int message, String text) { onItemChanged(message, text); }
	default void onError(int message, String text) { onItemChanged(message, text); }
	default void sendError(int message, String text) { onItemChanged(message, text); }
	default void handleError(int message, String text) { onItemChanged(message, text); }
	default void notifyResult(int message, String text) { onItemChanged(message, text); }
	default void postMessage(int message, String text) { onItemChanged(message, text); }
}
