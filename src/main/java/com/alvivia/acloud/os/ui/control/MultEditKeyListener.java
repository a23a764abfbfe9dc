/*
 * Handles keys in the edit field of a MultEditControlView. When Delete is pressed on an empty
 * field, it removes the tag view just before the field and reports that tag's text to
 * onRemoveListener. It acts only on every other callback, so the down and up events of one key
 * press are handled once. It always returns false, so the field still processes the key itself.
 */
package com.alvivia.acloud.os.ui.control;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class MultEditKeyListener implements View.OnKeyListener {
	
	final MultEditControlView owner;

	boolean ignoreNext;

	MultEditKeyListener(MultEditControlView owner) {
		this.owner = owner;
		// Starts as true so that the very first callback is the one that gets handled.
		this.ignoreNext = true;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		// 交替处理：本次处理后跳过下一次事件
		if (ignoreNext) {

			Editable editable = ((EditText) view).getText();
			if (null != editable) {
				// 这里需要考虑是否要输入可以提交的不能为空的项目
				switch (keyCode) {
				case KeyEvent.KEYCODE_DEL:
					// 回退删除键，如果出现删除的是文本编辑框，并且其中不存在文字
					// 则删除上一个标签
					if (TextUtils.isEmpty(editable.toString())) {
						// More than one child means at least one tag comes before the edit field,
						// which is kept last.
						if (owner.getChildCount() > 1) {
							// 倒数第一个一定为编辑框，倒数第二个为应删除标签
							View removedView = owner.getChildAt(owner.getChildCount() - 2);
							// 移除控制中不存在的标签项目
							Object tag = removedView.getTag();
							// A view with no tag is left in place, and its tag's string form is
							// what both removeItemView and the listener receive.
							if (tag != null) {
								String text = tag.toString();
								// 进行一个文字项目的删除
								owner.removeItemView(text);
								if (owner.onRemoveListener != null) {
									owner.onRemoveListener.onTagClick(text);
								}
							}
						}
					}
					break;

				default:
					break;
				}
			}
			// The handled and skipped callbacks alternate whatever the key code, including
			// callbacks where the text was null.
			ignoreNext = false;
		} else {
			ignoreNext = true;
		}

		// 可能存在事件冲突问题
		return false;
	}
}
