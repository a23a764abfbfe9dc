/*
 * Runs the member tree's breadcrumb: message 1 carries a tapped title view and trims the titles
 * back to it, message 2 carries {name, id} and adds a level.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class TreeMessageHandler extends Handler {
	final MultTreeActivity activity;

	TreeMessageHandler(MultTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 点击标题栏
			case 1:
			if (msg.obj != null) {
				TextView titleView = (TextView) msg.obj;
				// 根号结点的索引为0, 只有根结点才允许直接退出
				int i = 0;
				int titleCount = activity.titleLayout.getChildCount();
				for (; i < titleCount; i++) {
					if (titleView == activity.titleLayout.getChildAt(i)) {
						break;
					}
				}
				// 未找到时按根结点处理
				if (i >= titleCount) {
					i = 0;
				}
				if (i == 0) {
					// At the root, an empty selection finishes at once; a non-empty one asks
					// first, with ExitConfirmListener finishing and DismissListener staying.
					if (MultTreeActivity.selectedItems.isEmpty()) {
						activity.finish();
					} else {
						UiUtils.showConfirmDialog(activity, R.string.tip,
								R.string.exit_operation,
								new ExitConfirmListener(this),
								new DismissListener(this), null);
					}
				} else {
					titleView.setTextColor(Color.BLACK);
					titleView.setOnClickListener(null);
					// 子结点所在父结点的ID;
					String pid = titleView.getTag().toString();
					// Example: 5 titles with the third tapped (i = 2) gives subCount 2, removing
					// indexes 3 and 4; the tapped title has already turned black and lost its
					// click listener.
					int subCount = titleCount - i - 1;
					// 删除子结点;
					activity.titleLayout.removeViews(i + 1, subCount);
					activity.loadDept(pid);

				}
			}
			break;
		// 点击下拉项
		case 2:
			String[] nameAndId = (String[]) msg.obj;
			activity.addTitle(nameAndId[0], nameAndId[1]);
			activity.loadDept(nameAndId[1]);
			break;
		default:
			break;

		}
	}

}
