/*
 * Caches the comment row's TextView so CommentAdapter avoids repeated lookups.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

/**
 * 评论holder
 *
 */
public final class CommentHolder {
	TextView content;
}
