/*
 * Click handler for the right-hand area of a department row, forwarding that row's id and name to
 * the adapter's listener.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class DeptClickListener implements View.OnClickListener { 
		 final MultiselectDeptAdapter adapter;
		private final String deptId;
		private final String deptName;
		DeptClickListener(MultiselectDeptAdapter adapter,String deptId, String deptName){
			this.adapter = adapter;
			this.deptId = deptId;
			this.deptName = deptName;
		}
	    @Override 
	    public void onClick(View v) { 
	        // The listener is read at click time, so a null listener makes the click do nothing.
	        if (adapter.listener != null) {
	        	adapter.listener.onItemClick(deptId, deptName);
	        }
	    } 
	}
