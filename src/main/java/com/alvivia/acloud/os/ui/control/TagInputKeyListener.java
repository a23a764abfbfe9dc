/*
 * Handles keys in the input field of a MyViewGroup tag editor. It acts only on every other
 * callback, so the down and up events of one key press are handled once. When Delete is pressed on
 * an empty field, it removes the view just before the field and drops its label text from
 * tagViews. When Enter is pressed with the network available and the field not empty, it clears
 * the field and adds the trimmed text as a tag. It always returns false, so the field still
 * handles the key itself.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

class TagInputKeyListener implements View.OnKeyListener {
	
	final MyViewGroup group;

	boolean skipNext;

	TagInputKeyListener(MyViewGroup group) {
		this.group = group;
		// Starts as true so that the very first callback is the one that gets handled.
		this.skipNext = true;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		// 交替处理：本次处理后跳过下一次事件
		if (skipNext) {
			Context context = group.context;
			Editable editable = ((EditText) view).getText();
			if (null != editable) {
				// 这里需要考虑是否要输入可以提交的不能为空的项目
				switch (keyCode) {
				case KeyEvent.KEYCODE_DEL:
					// 回退删除键，如果出现删除的是文本编辑框，并且其中不存在文字，则删除上一个标签
					if (TextUtils.isEmpty(editable.toString()) && group.getChildCount() > 1) {
						// 倒数第一个一定为编辑框，倒数第二个为应删除标签
						View removedView = group.getChildAt(group.getChildCount() - 2);
						// The view is detached before its label is read, and findViewById still
						// finds the label because it searches the view's own subtree.
						group.removeView(removedView);
						// 移除控制中不存在的标签项目
						TextView tagLabel = (TextView) removedView.findViewById(R.id.ei_item_tv);
						// The label's untrimmed text is the value removed from tagViews, so it
						// must match what was stored for that tag.
						group.tagViews.remove(tagLabel.getText().toString());
					}
					break;
				case KeyEvent.KEYCODE_ENTER:
					// With no network, Enter does nothing and the typed text stays in the field.
					if (DialogUtils.isNetworkAvailable(context)) {
						// 如果editText不为空则会发布tag
						if (!TextUtils.isEmpty(editable.toString())) {
							group.editText.setText("");
							// Trimming happens only here, so text made only of spaces passes the
							// empty check above and reaches addTag as an empty string.
							group.addTag(editable.toString().trim());
						}
					}
					break;
				default:
					break;
				}
			}
			// The handled and skipped callbacks alternate whatever the key code, including
			// callbacks where the text was null.
			skipNext = false;
		} else {
			skipNext = true;
		}

		// 可能存在事件冲突问题
		return false;
	}
}
