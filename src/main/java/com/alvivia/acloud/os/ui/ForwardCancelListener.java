/*
 * Cancel listener for the forward confirmation dialog; onClick runs no code of its own.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class ForwardCancelListener implements DialogInterface.OnClickListener{
	final ForwardItemClickListener owner;
	ForwardCancelListener(ForwardItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//取消对话框
	}
}
