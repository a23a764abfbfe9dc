package com.alvivia.acloud.os.ui.control;

public interface TagChangeListener {

	void onTagRemoved(String text);
}
