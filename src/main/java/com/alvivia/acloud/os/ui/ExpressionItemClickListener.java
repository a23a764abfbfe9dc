/*
 * Inserts or deletes emoticon text in the chat input when a grid item is tapped. The tapped view's
 * tag holds an ExpressionViewHolder. Its expressionName either names a public static field of
 * SmileUtil, whose String value becomes smiley text, or is the delete entry. Nothing happens while
 * the keyboard-mode button is visible, and any exception is swallowed.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.ExpressionViewHolder;
import com.alvivia.acloud.os.utils.SmileUtil;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    ExpressionItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExpressionViewHolder holder = (ExpressionViewHolder) view.getTag();
        String expressionName = holder.expressionName;
        try {
            if (activity.buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {
                if (expressionName != "delete_expression") {
                    // Reflection reads the static field's value, so expressionName must match a
                    // public field of SmileUtil exactly.
                    final Field field = SmileUtil.class.getField(expressionName);
                    activity.sendEditText.append(SmileUtil.getSmiledText(activity, (String) field.get(null)));
                } else {
                    if (!TextUtils.isEmpty(activity.sendEditText.getText())) {
                        // Deletion works backwards from the cursor. If the text before the cursor
                        // contains "[" and the span from it to the cursor is a SmileUtil key, the
                        // whole key is removed; otherwise one character is. For example,
                        // "hi[smile]" with the cursor at the end loses "[smile]" when that key
                        // exists, else just "]".
                        int selectionStart = activity.sendEditText.getSelectionStart();
                        // At position 0 there is nothing before the cursor to delete.
                        if (selectionStart > 0) {
                            String body = activity.sendEditText.getText().toString().substring(0, selectionStart);
                            int bracketPos = body.lastIndexOf("[");
                            if (bracketPos != -1) {
                                CharSequence smileyKey = body.substring(bracketPos, selectionStart);
                                if (SmileUtil.containsKey(smileyKey.toString()))
                                    activity.sendEditText.getEditableText().delete(bracketPos, selectionStart);
                                else
                                    activity.sendEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                activity.sendEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }
}
