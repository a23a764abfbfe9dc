package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The class MainMessageHandler is the handler class for the messages posted to the host activity.
 */
public class MainMessageHandler extends Handler {
	final LauncherBaseActivity host;

	public MainMessageHandler(LauncherBaseActivity activity) {
		host = activity;
	}

	/**
	 * Post the refresh message to this handler.
	 */
	public void postRefresh() {
		Message message = new Message();
		message.what = 6;
		this.sendMessage(message);

	}

	/**
	 * Post the initialize message to this handler.
	 */
	public void postInitialize() {
		Message message = new Message();
		message.what = 1;
		this.sendMessage(message);
	}

	/**
	 * Post the update done message to this handler.
	 */
	public void postUpdateDone() {
		Message message = new Message();
		message.what = 2;
		this.sendMessage(message);
	}

	/**
	 * Post the show loading message to this handler.
	 */
	public void postShowLoading() {
		Message message = new Message();
		message.what = 3;
		this.sendMessage(message);
	}

	/*
	 * The names the start screen's sync task uses: no or refused stored account opens the login
	 * screen, a newer version asks to upgrade, a done login opens the main screen.
	 */
	public void showLogin() {
		postInitialize();
	}

	public void showLoginError() {
		postInitialize();
	}

	public void showUpdate() {
		postShowLoading();
	}

	public void enterMain() {
		postUpdateDone();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			LauncherBaseActivity.loginRetryCount = 0;
			host.goToLogin();
			break;
		}
		case 2: {
			host.goToMain();
			break;
		}
		case 3: {
			host.checkForUpgrade();
			break;
		} 
		case 4:{
			host.loginInBackground();
			break;
		}
		case 5: {
			if(message.obj != null){
				host.messageHandler.showMessage(message.obj.toString());
			}
			break;
		}
		case 6:{
			host.goToLanding();
			break;
		}
		}

	}
}
