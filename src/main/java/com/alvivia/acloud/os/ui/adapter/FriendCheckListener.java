/*
 * Keeps FriendAdapter.selected in step with a row's checkbox. A CheckBox toggles before its click
 * listener runs, so a checked box adds goodId mapped to photoUrl, replacing any earlier entry, and
 * an unchecked box removes it.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

	 class FriendCheckListener implements View.OnClickListener{

		final FriendAdapter adapter;
		private final FriendViewHolder holder;
		private final String goodId;
		private final String photoUrl;
		
		FriendCheckListener(FriendAdapter adapter,FriendViewHolder holder,String goodId,String photoUrl){
			this.adapter = adapter;
			this.holder = holder;
			this.goodId = goodId;
			this.photoUrl = photoUrl;
		}
		
		@Override
		public void onClick(View v) {
			
			if(holder.checkBox.isChecked()){
				adapter.selected.put(goodId, photoUrl);
			}else{
				adapter.selected.remove(goodId);
			}
		}
		
	}
