/*
 * Toggles playback of one voice message through the owning ChatAdapter. It uses the static
 * ChatAdapter.playingMessageId and PlayState.playState to know what is playing. Each listener
 * captures its message id, icon view, level, holder and body when it is built.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.models.msg.VoiceBody;
import com.alvivia.acloud.os.ui.service.PlayState;
import com.alvivia.acloud.os.utils.UiUtils;

class VoiceClickListener implements View.OnClickListener  {
	final ChatAdapter owner;
	private final int itemLevel;
	private final ImageView imageView;
	private final MessageViewHolder holder;
	private final String messageId;
	private final VoiceBody voiceBody;
	
	VoiceClickListener(ChatAdapter adapter,String messageId,ImageView imageView,int itemLevel,MessageViewHolder holder, VoiceBody voiceBody){
		owner = adapter;
		this.messageId = messageId;
		this.imageView = imageView;
		this.itemLevel = itemLevel;
		this.holder = holder;
		this.voiceBody = voiceBody;
	}
	
	@Override
	public void onClick(View v) {
		// clicking the message that is playing stops it, any other click starts playback
		if (PlayState.playState == 1 && messageId.equals(ChatAdapter.playingMessageId)) {
			// Clearing the id first means a later click on this message starts it again.
			ChatAdapter.playingMessageId = "";
			owner.voiceService.stop();
			owner.stopVoiceAnimation(imageView, itemLevel);
		} else {
			// The id is recorded before playback starts so that a second click on the same message
			// reaches the stop branch.
			ChatAdapter.playingMessageId = messageId;
			UiUtils.hideView(holder.unreadVoiceIcon);
			owner.playVoiceAsync(messageId, voiceBody, imageView, itemLevel);
		}
	}
}
