package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

	 class FriendCheckListener implements View.OnClickListener{

		final FriendAdapter adapter;
		private final FriendViewHolder holder;
		private final String goodId;
		private final String websrv;
		
		FriendCheckListener(FriendAdapter adapter,FriendViewHolder holder,String goodId,String websrv){
			this.adapter = adapter;
			this.holder = holder;
			this.goodId = goodId;
			this.websrv = websrv;
		}
		
		@Override
		public void onClick(View v) {
			
			// Runs after the checkbox has toggled, so isChecked is the new state. Checking again
			// overwrites the entry for goodId.
			if(holder.checkBox.isChecked()){
				adapter.selected.put(goodId, websrv);
			}else{
				adapter.selected.remove(goodId);
			}
		}
		
	}
