/*
 * Callback that receives the id and name of a tapped department row.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface DeptSelectListener { 
    public void onItemClick(String deptId,String deptName); 
}
