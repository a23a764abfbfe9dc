/*
 * Caches the avatar, comment and name views of one comment row.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

	ImageView avatar;
	TextView contentView;
	TextView nameView;
}
