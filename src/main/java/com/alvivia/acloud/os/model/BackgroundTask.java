package com.alvivia.acloud.os.model;

import android.app.ProgressDialog;

/**
 * Work that the main screens run on a thread behind a progress dialog (syncWithDialog). The
 * dialog is handed in so that the work can report its progress on it.
 */
public interface BackgroundTask {

	void execute(ProgressDialog dialog) throws Exception;
}
