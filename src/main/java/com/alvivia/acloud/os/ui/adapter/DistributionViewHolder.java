/*
 * Caches the name, follow and unfollow views and the operations panel of one row.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class DistributionViewHolder {

	TextView nameView;
	TextView followView;
	TextView unfollowView;
	LinearLayout opLayout;
}
