/*
 * Base for flow-step screens that show two item lists: primary items from initialData plus
 * extraData, and secondary items from resultData plus secondResultData. loadFlowData starts a
 * chain: LoadFlowDataCallable reads the step off the UI thread, FlowItemsCallback fills
 * initialData and calls loadRelated, and RelatedItemsCallback fills resultData. Picker results
 * come back through onActivityResult, and each one redraws its own text view. Subclasses supply
 * the text views and an optional primary layout.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

public abstract class TypeFlowActivity extends InnerParentActivity {
	
	/**
	 * LoadFlowDataCallable fills indexes 0 to 5 from typeflow_cc, typeflow_edit, typeflow_asso,
	 * typeflow_step, typeflow_to and typeflow_end.
	 */
	public String[] fieldValues = new String[6];

	/**
	 * The same array as fieldValues, under the name the submitting screens use.
	 */
	public String[] flowData = fieldValues;
	
	public Bundle initialData;
	public Bundle extraData;
	public Bundle secondResultData;
	public Bundle resultData;
	
	/**
	 * Set from the previous step. Only "1" enables the primary item in showResultsBottom; any
	 * other value disables it and greys its text.
	 */
	String associationFlag = "0";
	
	/**
	 * 获取第二项的文本框
	 */
	public abstract TextView getSecondaryText();

	/**
	 * 获取主要项的容器，为 null 时直接启用或禁用主要项的文本框
	 */
	public abstract LinearLayout getPrimaryLayout();
	
	/**
	 * 异步加载流程数据
	 */
	public void loadFlowData() {
		runAsync(new LoadFlowDataCallable(this), new FlowItemsCallback(this),
				new ErrorMessageCallback(this));
	}
	
	/**
	 * 合并并返回初始及扩展数据。
	 */
	public Bundle getBaseBundle() {
		// Merges extraData into initialData itself rather than a copy, so extra entries overwrite
		// initial ones with the same id and stay there afterwards.
		if (initialData == null) {
			initialData = new Bundle();
		}
		if (extraData != null) {
			initialData.putAll(extraData);
		}
		return initialData;
	}
	
	/**
	 * 返回合并的选择结果及扩展结果。
	 */
	public Bundle getResultBundle() {
		// Like getBaseBundle, this merges secondResultData into resultData in place.
		if (resultData == null) {
			resultData = new Bundle();
		}
		if (secondResultData != null) {
			resultData.putAll(secondResultData);
		}
		return resultData;
	}
	
	/**
	 * The picked "to" users: the flow step's target items (request 21), id to name.
	 */
	public Bundle getToUsers() {
		return getBaseBundle();
	}

	/**
	 * The picked copy users: the step's related items (request 22), id to name.
	 */
	public Bundle getCcUsers() {
		return getResultBundle();
	}

	/**
	 * 合并并返回所有数据--初始/扩展/选择/扩展选择结果值。
	 */
	public Bundle getAllBundles() {
		// A fresh Bundle filled in the order initial, extra, result, second result, so a later
		// source wins for a repeated id.
		Bundle allData = new Bundle();
		if (initialData != null) {
			allData.putAll(initialData);
		}
		if (extraData != null) {
			allData.putAll(extraData);
		}
		if (resultData != null) {
			allData.putAll(resultData);
		}
		if (secondResultData != null) {
			allData.putAll(secondResultData);
		}
		return allData;
	}
	
	/**
	 * 异步加载 fieldValues[0] 中列出的项
	 */
	void loadRelated() {
		runAsync(new LoadRelatedItemsCallable(this), new RelatedItemsCallback(
				this));
	}
	
	/**
	 * 在第二项文本框中以分号分隔显示选择结果
	 */
	void showResultsTop() {
		// Values are joined with ";" and the trailing one is cut, so names Ann and Bo give
		// "Ann;Bo". Order follows the Bundle's key set, and secondResultData wins on shared ids.
		if (resultData != null || secondResultData != null) {
			StringBuffer sb = new StringBuffer();
			
			if (resultData == null) {
				if (secondResultData != null) {
					for (String key : secondResultData.keySet()) {
						sb.append(secondResultData.get(key)).append(";");
					}
				}
			} else {
				Bundle finalData = new Bundle();
				if (secondResultData == null || secondResultData.isEmpty()) {
					finalData.putAll(resultData);
				} else {
					finalData.putAll(resultData);
					finalData.putAll(secondResultData);
				}
				for (String key : finalData.keySet()) {
					sb.append(finalData.get(key)).append(";");
				}
			}
			
			int pos = sb.length();
			if (pos > 1) {
				sb.delete(pos - 1, pos);
			}
			getSecondaryText().setTextColor(getResources().getColor(R.color.black));
			getSecondaryText().setText(sb);
		}
	}
	
	/**
	 * 在主要项文本框中显示初始数据，并按关联标志启用或禁用
	 */
	void showResultsBottom() {
		if (initialData != null || extraData != null) {
			StringBuffer sb = new StringBuffer();
			if (initialData == null) {
				if (extraData != null) {
					for (String key : extraData.keySet()) {
						sb.append(extraData.get(key)).append(";");
					}
				}
			} else {
				Bundle finalData = new Bundle();
				finalData.putAll(initialData);
				if (extraData != null && !extraData.isEmpty()) {
					finalData.putAll(extraData);
				}
				for (String key : finalData.keySet()) {
					sb.append(finalData.get(key)).append(";");
				}
			}
			
			int pos = sb.length();
			if (pos > 1) {
				sb.delete(pos - 1, pos);
			}
			// When a primary layout is given, it is enabled or disabled instead of the text view;
			// the text colour is set either way.
			if ("1".equals(associationFlag)) {
				if (getPrimaryLayout() == null) {
					getPrimaryText().setEnabled(true);
				} else {
					getPrimaryLayout().setEnabled(true);
				}
				getPrimaryText().setTextColor(getResources().getColor(R.color.black));
			} else {
				if (getPrimaryLayout() == null) {
					getPrimaryText().setEnabled(false);
				} else {
					getPrimaryLayout().setEnabled(false);
				}
				getPrimaryText().setTextColor(getResources().getColor(R.color.grey));
			}
			getPrimaryText().setText(sb);
		}
	}
	
	/**
	 * 获取主要项的文本框
	 */
	public abstract TextView getPrimaryText();
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. The returned extras replace the earlier picker result as a
		// whole rather than adding to it.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 21) {
				extraData = data.getExtras();
				showResultsBottom();
			} else if(requestCode == 22) {
				secondResultData = data.getExtras();
				showResultsTop();
			}
		}
	}
}
