package com.alvivia.acloud.os.ui.callback;

import android.view.View;

import com.alvivia.acloud.os.ui.picker.OnTopBarListener;

/**
 * The buttons and search box of the header bar (HeaderFragment), as the tab and tag screens
 * handle them. The bar reports through OnTopBarListener: its back and cancel buttons close the
 * screen and its search text is a search.
 */
public interface HeaderCallback extends OnTopBarListener {

	void onRefresh(View v);

	void onMoreClick(View v);

	void onAddClick(View v);

	void onClose();

	void onSearch(String query);

	void onReload();

	@Override
	default void onLeftClick() {
		onClose();
	}

	@Override
	default void onCancelClick() {
		onClose();
	}

	@Override
	default void onTextChanged(String text) {
		onSearch(text);
	}

	@Override
	default void onRightClick() {
	}

	@Override
	default void onEditClick(View v) {
	}
}
