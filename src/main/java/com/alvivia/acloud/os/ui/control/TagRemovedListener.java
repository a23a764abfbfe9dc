package com.alvivia.acloud.os.ui.control;

public interface TagRemovedListener {

	void onTagRemoved(String text);
}
