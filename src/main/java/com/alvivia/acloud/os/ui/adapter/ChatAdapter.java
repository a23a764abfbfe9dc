/*
 * Binds rows of a chat message cursor into list items, drawing each message on the sent or
 * received side. newView inflates one layout per row and stores its child views in a
 * MessageViewHolder kept as the view tag. bindView reuses that holder and hides every content
 * view. It then picks the side by comparing the sender with the current user id, loads the avatar,
 * and dispatches on message_type to a bind method that shows and fills only its own views. Click
 * and long-click listeners receive this adapter and use its context. Voice playback state is
 * shared through the static playingMessageId and PlayState, and voice icons are found again by tag
 * through the ListView.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.FileBody;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.models.msg.VoiceBody;
import com.alvivia.acloud.os.ui.service.PlayState;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.SmileUtil;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Locale;

public class ChatAdapter extends CursorAdapter {

	/**
	 * Id of the current user; a row whose message_from equals it is drawn as sent (itemLevel 1),
	 * and any other sender, including a null one, as received (itemLevel 0).
	 */
	private String currentUserId;

	/**
	 * Loads bitmaps by path into named caches: ".message" holds attachment and notice images,
	 * ".header" holds avatars.
	 */
	private AsyncImageLoader imageLoader;

	/**
	 * Package-private so the listener classes can start activities and open files with it.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Message id of the voice clip marked as playing. It is static, so every adapter instance sees
	 * the same value, and bindVoice animates only the row whose id matches it while
	 * PlayState.playState is 1.
	 */
	static String playingMessageId;
	/**
	 * Searched by tag in startAnimationByTag and stopAnimationByTag to reach the icon of a voice
	 * row.
	 */
	private ListView listView;
	PlayState voiceService;

	public ChatAdapter(Context context, ListView listView, Cursor cursor,
			String myId) {
		// The true argument asks CursorAdapter to requery when the cursor's content changes.
		super(context, cursor, true);

		this.listView = listView;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.currentUserId = myId;
		this.imageLoader = new AsyncImageLoader(context);
		voiceService = PlayState.getInstance();
	}

	/**
	 * Image message. itemLevel 0 uses receivedImage (iv_recv) and 1 uses sentImage (iv_sent).
	 */
	private void bindImage(Cursor cursor, MessageViewHolder vh,
			int itemLevel) {

		// Both image frames are shown whatever itemLevel is; only the ImageView picked below gets
		// a picture and listeners.
		UiUtils.showView(vh.receivedImageFrame);
		UiUtils.showView(vh.sentImageFrame);

		String filePath = cursor.getString(cursor
				.getColumnIndex("message_body"));
		String localPath = cursor.getString(cursor
				.getColumnIndex("msg_local_path"));
		String messageExt = cursor.getString(cursor
				.getColumnIndex("message_ext"));
		String messageId = cursor.getString(cursor
				.getColumnIndex("message_id"));
		// Tapping opens the local file when there is one, otherwise the lower-cased URL from
		// message_body, while the picture shown follows a separate fallback below.
		String openPath = HtmlTextUtils.isBlank(localPath) ? HtmlTextUtils
				.toLowerUrl(filePath) : localPath;
		// Display path is msg_local_path, else message_ext, else message_body, with each non-local
		// value passed through toLowerUrl. Example: a blank local path and a non-blank message_ext
		// show toLowerUrl(message_ext), but tapping opens toLowerUrl(message_body).
		if (HtmlTextUtils.isBlank(localPath)) {
			localPath = HtmlTextUtils.toLowerUrl(messageExt);
			if (HtmlTextUtils.isBlank(localPath)) {
				localPath = HtmlTextUtils.toLowerUrl(filePath);
			}
		}

		ImageView imageView;
		if (itemLevel == 0) {
			imageView = vh.receivedImage;

		} else {
			imageView = vh.sentImage;
		}

		// The placeholder goes in first so a recycled row does not keep the previous message's
		// picture while the new one loads; the tag records which path this view was bound for.
		imageView.setImageResource(R.drawable.default_annex_image);
		imageView.setTag(localPath);

		// A cache hit is set at once, and a miss starts an async load that reports to
		// ChatImageLoadCallback; with no path at all the placeholder stays.
		if (!HtmlTextUtils.isBlank(localPath)) {
			Bitmap headerBitmap = imageLoader.getCachedBitmap(localPath,
					".message");
			if (headerBitmap == null) {
				imageLoader.loadImageAsync(".message", localPath,
						new ChatImageLoadCallback(this,imageView));
			} else {
				imageView.setImageBitmap(headerBitmap);
			}
		}
		imageView.setOnLongClickListener(new ImageItemLongClickListener(this,messageId));
		imageView.setOnClickListener(new ChatAttachmentClickListener(this,vh,openPath));

	}

	/**
	 * Voice message: reads a VoiceBody from the JSON in message_body and works out the side itself
	 * from message_from instead of taking itemLevel as a parameter.
	 */
	private void bindVoice(Cursor cursor,
			final MessageViewHolder vh, View view) {

		UiUtils.showView(vh.receivedVoiceLayout);
		UiUtils.showView(vh.sentVoiceLayout);

		String filePath = cursor.getString(cursor
				.getColumnIndex("message_body"));
		String messageId = cursor.getString(cursor
				.getColumnIndex("message_id"));
		VoiceBody voiceBody = JsonUtils.fromJson(filePath, VoiceBody.class);
		int playTime = voiceBody.playTime;

		String from = cursor.getString(cursor
				.getColumnIndex("message_from"));
		int itemLevel = (from != null && from.equals(currentUserId)) ? 1 : 0;

		TextView sendTime;
		ImageView statusIcon;
		FrameLayout playAction;
		if (itemLevel == 0) {
			sendTime = vh.receivedVoiceLength;
			statusIcon = vh.receivedVoiceIcon;
			playAction = vh.receivedVoiceFrame;
		} else {
			sendTime = vh.sentVoiceLength;
			statusIcon = vh.sentVoiceIcon;
			playAction = vh.sentVoiceFrame;
		}

		// Tagging the status icon with the clip's file path lets startAnimationByTag and
		// stopAnimationByTag find it later through the ListView.
		statusIcon.setTag(voiceBody.filePath);
		if (itemLevel == 0) {
			vh.receivedVoiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);

			// 接收的语音已读时隐藏未读标记
			final boolean hasRead = voiceBody.unRead > 0;
			if (hasRead)
				vh.unreadVoiceIcon.setVisibility(View.INVISIBLE);

			else
				vh.unreadVoiceIcon.setVisibility(View.VISIBLE);
		} else {
			vh.sentVoiceIcon
					.setImageResource(R.drawable.chatto_voice_playing);
		}

		// Length is shown as seconds with a trailing double quote, so a playTime of 12 gives 12";
		// zero or a negative value hides the label.
		if (playTime > 0) {
			sendTime.setText(playTime + "\"");
			sendTime.setVisibility(View.VISIBLE);
		} else {
			sendTime.setVisibility(View.INVISIBLE);
		}

		// 播放语音
		playAction.setOnClickListener(new VoiceClickListener(this, messageId,
				statusIcon, itemLevel, vh, voiceBody));
		// Rebinding restores the animation state. Only the row whose message_id equals the static
		// playingMessageId animates, and only while PlayState.playState is 1. Every other row is
		// reset to the still icon, which also stops an animation left on a recycled view.
		if (PlayState.playState == 1) {
			if ((messageId.equals(playingMessageId))) {
				startVoiceAnimation(statusIcon, itemLevel);
			} else {
				stopVoiceAnimation(statusIcon, itemLevel);
			}
		} else {
			stopVoiceAnimation(statusIcon, itemLevel);
		}

	}

	/**
	 * Swaps in the animation resource for the side, then starts it if the resulting drawable is an
	 * AnimationDrawable.
	 */
	private void startVoiceAnimation(ImageView voiceImageView, int itemLevel) {
		// 播放动画
		if (itemLevel == 0) {
			voiceImageView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceImageView.setImageResource(R.anim.voice_to_icon);
		}
		Drawable animation = voiceImageView.getDrawable();
		if (animation instanceof AnimationDrawable) {
			AnimationDrawable amDrawable = (AnimationDrawable) animation;
			amDrawable.start();
		}
	}

	/**
	 * Hides every content, status and notice view so a recycled row shows nothing from its
	 * previous message; each bind method then reshows only what it needs.
	 */
	private void resetViews(MessageViewHolder vh) {
		UiUtils.hideView(vh.receivedImageFrame);
		UiUtils.hideView(vh.sentImageFrame);
		UiUtils.hideView(vh.receivedFileLayout);
		UiUtils.hideView(vh.sentFileLayout);
		UiUtils.hideView(vh.receivedVoiceLayout);
		UiUtils.hideView(vh.sentVoiceLayout);
		UiUtils.hideView(vh.receivedText);
		UiUtils.hideView(vh.sentText);
		UiUtils.hideView(vh.receivedLocationFrame);
		UiUtils.hideView(vh.sentLocationFrame);
		UiUtils.hideView(vh.leftFrame);
		UiUtils.hideView(vh.sendStatusIcon);
		UiUtils.hideView(vh.sendingProgress);
		UiUtils.hideView(vh.ackView);
		UiUtils.hideView(vh.deliveredView);
		UiUtils.hideView(vh.noticeLayout);

	}

	/**
	 * Gives leftFrame a fixed size through new FrameLayout params and shows it; FileClickListener
	 * passes the measured size of the received file layout.
	 */
	void setLayoutSize(MessageViewHolder vh, int w, int h) {
		vh.leftFrame.setLayoutParams(new FrameLayout.LayoutParams( w, h));
		UiUtils.showView(vh.leftFrame);
	}

	/**
	 * Uses the first view in the list whose tag equals filePath. When the row is off screen or the
	 * match is not an ImageView nothing happens, and bindVoice sets the state again when the row
	 * is next bound.
	 */
	void startAnimationByTag(String filePath, int itemLevel) {
		View targetView = listView.findViewWithTag(filePath);
		if (targetView instanceof ImageView) {// 找到这个targetView就是开始播放的语音
			startVoiceAnimation((ImageView) targetView, itemLevel);
		}
	}

	void stopAnimationByTag(String filePath, int level) {
		View targetView = listView.findViewWithTag(filePath);
		if (targetView instanceof ImageView) {
			stopVoiceAnimation((ImageView) targetView, level);
		}
	}

	/**
	 * 根据当前level停止语音动画
	 */
	void stopVoiceAnimation(ImageView voiceImageView, int itemLevel) {

		// The running drawable is stopped before it is replaced, then the still icon for the side
		// is put back.
		Drawable animation = voiceImageView.getDrawable();
		if (animation instanceof AnimationDrawable) {

			AnimationDrawable amDrawable = (AnimationDrawable) animation;
			amDrawable.stop();
		}

		if (itemLevel == 0) {
			voiceImageView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceImageView.setImageResource(R.drawable.chatto_voice_playing);
		}
	}

	/**
	 * Hands the download-and-play work for the clip to BackgroundExecutor through a
	 * VoiceDownloadTask, off the calling thread.
	 */
	final void playVoiceAsync(String messageId, VoiceBody voiceBody,
			ImageView statusIcon,int itemLevel) {
		BackgroundExecutor.execute(new VoiceDownloadTask(this, voiceBody,messageId,itemLevel));

	}

	/**
	 * Location message: parses a LocationBody from the JSON in message_body and shows its address
	 * on the chosen side; the click listener gets the raw JSON, not the parsed object.
	 */
	private void bindLocation(Cursor cursor, MessageViewHolder vh,
			int itemLevel) {
		UiUtils.showView(vh.receivedLocationFrame);
		UiUtils.showView(vh.sentLocationFrame);

		String filePath = cursor.getString(cursor
				.getColumnIndex("message_body"));
		LocationBody locationBody = JsonUtils.fromJson(filePath,
				LocationBody.class);

		TextView targetView;
		if (itemLevel == 0) {
			targetView = vh.receivedLocation;
		} else {
			targetView = vh.sentLocation;
		}

		String address = locationBody.getAddress();

		targetView.setText(address);
		targetView.setOnClickListener(new MapClickListener(this,filePath));
	}

	/**
	 * Hides leftFrame again, undoing the frame shown by setLayoutSize.
	 */
	final void clearContent(MessageViewHolder vh) {
		UiUtils.hideView(vh.leftFrame);
	}

	/**
	 * Type 4 rows show only name, avatar and timestamp, since resetViews already hid every content
	 * view.
	 */
	private void bindEmpty(Cursor cursor, MessageViewHolder vh, int itemLevel) {
		// do nothing
	}

	private void bindText(Cursor cursor, MessageViewHolder vh, int itemLevel) {
		UiUtils.showView(vh.receivedText);
		UiUtils.showView(vh.sentText);

		String messageId = cursor.getString(cursor
				.getColumnIndex("message_id"));
		String body = cursor.getString(cursor
				.getColumnIndex("message_body"));

		// Escaped brackets are decoded, leaving smiley codes as they are, then SmileUtil turns the
		// text into a Spannable with emoticons; the long-click listener still receives the raw
		// body.
		Spannable span = SmileUtil.getSmiledText(context,
				HtmlTextUtils.decodeEscapedBracketsExceptSmile(body));

		// itemLevel 1 writes to sentText, which is tv_sent_content.
		TextView tv = (itemLevel == 1 ? vh.sentText : vh.receivedText);
		tv.setText(span, TextView.BufferType.SPANNABLE);
		tv.setOnLongClickListener(new ItemLongClickListener(this,messageId, body));
	}

	/**
	 * File message: a blank message_body, or a body that parses to null, leaves both file layouts
	 * hidden from resetViews.
	 */
	private void bindFile(Cursor cursor, MessageViewHolder vh, int itemLevel) {

		String messageBody = cursor.getString(cursor
				.getColumnIndex("message_body"));
		String messageId = cursor.getString(cursor
				.getColumnIndex("message_id"));
		if (!HtmlTextUtils.isBlank(messageBody)) {
			FileBody fileBody = JsonUtils.fromJson(messageBody,
					FileBody.class);

			if (fileBody != null) {
				// The lower-cased filePath is what gets checked on disk, opened or downloaded; the
				// visible name comes from fileBody.fileName.
				String fileName = HtmlTextUtils.toLowerUrl(fileBody.filePath);

				TextView fileNameView;
				TextView fileSizeView;
				TextView fileStatusText;
				LinearLayout fileLayout;

				if (itemLevel == 1) {
					fileNameView = vh.sentFileName;
					fileSizeView = vh.sentFileSize;
					fileStatusText = vh.sentFileState;
					fileLayout = vh.sentFileLayout;
					UiUtils.showView(vh.sentFileLayout);
				} else {
					fileNameView = vh.receivedFileName;
					fileSizeView = vh.receivedFileSize;
					fileStatusText = vh.receivedFileState;
					fileLayout = vh.receivedFileLayout;
					UiUtils.showView(vh.receivedFileLayout);
				}
				
				fileNameView.setText(fileBody.fileName);
				// formatFileSize renders the byte count as a readable size with units.
				fileSizeView.setText(Formatter.formatFileSize(context,
						fileBody.fileSize));
				// 长按弹出菜单
				fileLayout.setOnLongClickListener(new MessageLongClickListener(this,messageId));
				fileLayout.setOnClickListener(new FileClickListener(this,vh,fileName,fileStatusText));
				// Only received files get a status text. It reads downloaded if a non-empty file
				// exists at fileName or under the generated name in the ".message" cache
				// directory, and not downloaded otherwise.
				if (itemLevel == 0) {
					String downloaded = context.getResources().getString(
							R.string.Have_downloaded);
					String didnotDownload = context.getResources().getString(
							R.string.Did_not_download);
					if (FileUtils.isNonEmptyFile(fileName)) {//先查本目录
						fileStatusText.setText(downloaded);
					} else if (FileUtils.isNonEmptyFileInDir(
							".message", FileUtils.generateFileName(fileName))) {//再查缓存目录
						fileStatusText.setText(downloaded);
					} else {
						fileStatusText.setText(didnotDownload);
					}
				}
			}
		}
	}

	/**
	 * Notice message; bindView calls this only after forcing the received bubble.
	 */
	private void bindNotice(Cursor cursor, MessageViewHolder vh, int itemLevel) {

		int messageType = cursor.getInt(cursor
				.getColumnIndex("message_type"));
		
		// Types 7 to 11 each get their own header; 14 and any other value fall to the others
		// header.
		switch (messageType) {
		case 7:
			vh.noticeHeader.setText(R.string.notice);
			break;
		case 8:
			vh.noticeHeader.setText(R.string.tnote);
			break;
		case 9:
			vh.noticeHeader.setText(R.string.custom);
			break;
		case 10:
			vh.noticeHeader.setText(R.string.notic);
			break;
		case 11:
			vh.noticeHeader.setText(R.string.exam);
			break;
		default:
			vh.noticeHeader.setText(R.string.others);
			break;
		}
		// Runs after bindView's avatar binding, so this icon replaces an avatar already set on
		// receivedAvatar.
		vh.receivedAvatar.setTag(null);
		vh.receivedAvatar.setImageResource(R.drawable.icon_notic);

		String senderName = cursor.getString(cursor
				.getColumnIndex("message_fromname"));
		vh.receivedName.setText(senderName);

		String messageWebsrv = cursor.getString(cursor
				.getColumnIndex("message_websrv"));
		String firstDate = cursor.getString(cursor
				.getColumnIndex("message_firstdate"));

		String filePath = cursor.getString(cursor
				.getColumnIndex("message_body"));
		
		// With a null body the notice layout stays hidden, and only the header, icon and sender
		// name are set.
		if (filePath != null) {
			UiUtils.showView(vh.noticeLayout);
			NoticeBody noticeBody = JsonUtils.fromJson(filePath,
					NoticeBody.class);
			vh.noticeTitle.setText(noticeBody.title);
			vh.noticeContent.setText(noticeBody.content);
			String date = DateUtils.getRelativeTimeShort(context, firstDate);
			// The time line is the sender text from the body, a space, then the relative form of
			// message_firstdate.
			String showDate = noticeBody.sendOwn + " " + date;
			vh.noticeTime.setText(showDate);

			String localPath = cursor.getString(cursor
					.getColumnIndex("msg_local_path"));

			// 首先加载缩略图
			String fileName = noticeBody.filePath;
			String sfileName = noticeBody.fileThum;

			// Image path is msg_local_path, else the thumbnail joined to message_websrv, else the
			// full file joined to it; if the result is blank the image is hidden.
			if (HtmlTextUtils.isBlank(localPath)) {
				localPath = HtmlTextUtils.normalizeUrl(messageWebsrv, sfileName);
				if (HtmlTextUtils.isBlank(localPath)) {//如果缩略图名称为空，加载原图
					localPath = HtmlTextUtils.normalizeUrl(messageWebsrv, fileName);
				}
			}

			vh.noticeImage.setTag(localPath);
			if (HtmlTextUtils.isBlank(localPath)) {
				UiUtils.hideView(vh.noticeImage);
			} else {
				UiUtils.showView(vh.noticeImage);
				vh.noticeImage.setImageResource(R.drawable.default_annex_image);

				// Same cache-then-async pattern as bindImage, with BitmapLoadCallback reporting
				// back through the holder.
				Bitmap headerBitmap = imageLoader.getCachedBitmap(localPath,
						".message");
				if (headerBitmap == null) {
					imageLoader.loadImageAsync(
							".message", localPath,
							new BitmapLoadCallback(this,vh));
				} else {
					vh.noticeImage.setImageBitmap(headerBitmap);
				}
			}

			String noticeId = noticeBody.noticeId;

			// A blank notice id is normalised to an empty string before it becomes the layout's
			// tag.
			if (HtmlTextUtils.isBlank(noticeId)) {
				noticeId = "";
			}

			vh.noticeLayout.setTag(noticeId);
			vh.noticeLayout.setOnClickListener(new DetailClickListener(this,messageType));
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// The holder was attached as the tag in newView.
		final MessageViewHolder vh = (MessageViewHolder) view.getTag();
		// Used for the timestamp below: a row whose _id is 0 always shows its stamp.
		final int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
		final int messageType = cursor.getInt(cursor
				.getColumnIndex("message_type"));
		final String messageId = cursor.getString(cursor
				.getColumnIndex("message_id"));
		int sendStatus = cursor.getInt(cursor
				.getColumnIndex("msg_send_sta"));
		

		String from = cursor.getString(cursor
				.getColumnIndex("message_from"));
		
		String messageWebsrv = cursor.getString(cursor
				.getColumnIndex("message_websrv"));
		String orgId = cursor.getString(cursor
				.getColumnIndex("message_fromorg"));
		String serverFileName = messageWebsrv + "/" + "data" + "/" + orgId + "/"+ from+"9696"+".png";
				
		serverFileName = "http://" + serverFileName.toLowerCase(Locale.getDefault());

		int itemLevel = (from != null && from.equals(currentUserId)) ? 1 : 0;

		// 重置所有气泡
		resetViews(vh);

		// 显示正常气泡
		if (itemLevel == 0) {
			UiUtils.hideView(vh.sentBubble);
			UiUtils.showView(vh.receivedBubble);
		} else {
			UiUtils.hideView(vh.receivedBubble);
			UiUtils.showView(vh.sentBubble);
		}


		TextView tv = (itemLevel == 0 ? vh.receivedName : vh.sentName);
		String friendName = cursor.getString(cursor
				.getColumnIndex("message_fromname"));
		tv.setText(friendName);

		// One cache lookup serves both sides. On a miss the avatar is blanked, so a recycled row
		// does not show another sender, and the image is then loaded async into the ".header"
		// cache.
		Bitmap cachedHead = imageLoader.getCachedBitmap(serverFileName,
				".header");

		if (itemLevel == 1) {
			ImageView head = vh.sentAvatar;
			head.setOnClickListener(new FriendClickListener(this,from));
			head.setTag(serverFileName);
			if (cachedHead == null) {
				head.setImageDrawable(null);
				imageLoader.loadImageAsync(".header",
						serverFileName, new ThumbnailLoadCallback(this,head));
			} else {
				head.setImageBitmap(cachedHead);
			}
		} else {
			ImageView head = vh.receivedAvatar;
			head.setOnClickListener(new FriendClickListener(this,from));
			head.setTag(serverFileName);
			if (cachedHead == null) {
				head.setImageDrawable(null);
				imageLoader.loadImageAsync(".header",
						serverFileName, new ThumbnailLoadCallback(this,head));
			} else {
				head.setImageBitmap(cachedHead);
			}
		}

	
		// Each case shows only the views of its own type, and unknown types are drawn as text.
		// Notice types force the received bubble whatever itemLevel says, and bindNotice then
		// replaces the avatar with the notice icon.
		switch (messageType) {
		case 1:
			bindText(cursor, vh, itemLevel);
			break;
		case 2:
			bindImage(cursor, vh, itemLevel);
			break;
		case 3:
			bindVoice(cursor, vh, view);
			break;
		case 4:
			bindEmpty(cursor, vh, itemLevel);
			break;
		case 5:
			bindFile(cursor, vh, itemLevel);
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 14:
			UiUtils.hideView(vh.sentBubble);
			UiUtils.showView(vh.receivedBubble);
			bindNotice(cursor, vh, itemLevel);
			break;
		case 13:
			bindLocation(cursor, vh, itemLevel);
			break;
		default:
			bindText(cursor, vh, itemLevel);
			break;
		}

		TextView timestamp = (TextView) view.findViewById(R.id.timestamp);
		String lastDate = cursor.getString(cursor
				.getColumnIndex("message_lastdate"));
		// 第一条消息时间显示
		if (rowId == 0) {
			timestamp.setText(DateUtils.getRelativeTimeShort(context, lastDate));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			// moveToPrevious fails on the cursor's first row, and that row then shows its stamp;
			// otherwise the stamp is hidden when DateUtils.isWithinFiveMinutes accepts this and
			// the previous row's message_lastdate.
			if (cursor.moveToPrevious()) {// 往前移一下
				String time1 = lastDate;
				String time2 = cursor.getString(cursor
						.getColumnIndex("message_lastdate"));
				if (DateUtils.isWithinFiveMinutes(time1, time2)) {
					timestamp.setVisibility(View.GONE);
				} else {
					timestamp.setText(DateUtils.getRelativeTimeShort(context,
							time1));
					timestamp.setVisibility(View.VISIBLE);
				}
				// Moves back to the row being bound, so the cursor is left where CursorAdapter
				// positioned it.
				cursor.moveToNext();// 移回原来的位置
			} else {
				timestamp.setText(DateUtils.getRelativeTimeShort(context,
						lastDate));
				timestamp.setVisibility(View.VISIBLE);
			}
		}

		// Send state is shown only on the sent side. State 0 shows the spinner, 1 shows neither
		// view, and 2 shows the failed icon whose click resends; any other value leaves both
		// hidden from resetViews.
		if (itemLevel == 1) {
			vh.sendStatusIcon.setOnClickListener(new ResendMessageClickListener(this,context,messageId));
			
			switch (sendStatus) {
				case 0: // sending
					vh.sendingProgress.setVisibility(View.VISIBLE);
					vh.sendStatusIcon.setVisibility(View.GONE);
					break;
				case 1: // success
					vh.sendingProgress.setVisibility(View.GONE);
					vh.sendStatusIcon.setVisibility(View.GONE);
					break;
				case 2: // failed
					vh.sendingProgress.setVisibility(View.GONE);
					vh.sendStatusIcon.setVisibility(View.VISIBLE);
					break;
			}

		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		// Runs only when no recycled view is available; all findViewById lookups happen here once
		// and are kept in the holder.
		MessageViewHolder vh = new MessageViewHolder();

		View itemView = inflater.inflate(R.layout.chat_item, parent, false);

		vh.receivedName = (TextView) itemView.findViewById(R.id.tv_recv_name);
		vh.sentName = (TextView) itemView.findViewById(R.id.tv_sent_name);

		// receivedText holds the received content view and sentText the sent one.
		vh.receivedText = (TextView) itemView.findViewById(R.id.tv_recv_content);
		vh.sentText = (TextView) itemView.findViewById(R.id.tv_sent_content);
		vh.receivedBubble = (RelativeLayout) itemView.findViewById(R.id.relative_receiver);
		
		vh.sentBubble = (RelativeLayout) itemView.findViewById(R.id.relative_sent);
		vh.leftFrame = (FrameLayout) itemView.findViewById(R.id.row_recv_content);
		vh.receivedAvatar = (ImageView) itemView.findViewById(R.id.iv_recv_head);
		vh.sentAvatar = (ImageView) itemView.findViewById(R.id.iv_sent_head);

		vh.receivedImageFrame = (FrameLayout) itemView.findViewById(R.id.frame_recv_img);
		vh.receivedImage = (ImageView) itemView.findViewById(R.id.iv_recv);

		vh.sentImageFrame = (FrameLayout) itemView.findViewById(R.id.frame_sent_img);
		vh.sentImage = (ImageView) itemView.findViewById(R.id.iv_sent);

		vh.receivedLocationFrame = (FrameLayout) itemView.findViewById(R.id.frame_recv_location);
		vh.receivedLocation = (TextView) itemView.findViewById(R.id.tv_recv_location);

		vh.sentLocationFrame = (FrameLayout) itemView.findViewById(R.id.frame_sent_location);
		vh.sentLocation = (TextView) itemView.findViewById(R.id.tv_sent_location);

		vh.receivedVoiceLayout = (RelativeLayout) itemView.findViewById(R.id.rel_recv_voice);
		vh.sentVoiceLayout = (LinearLayout) itemView.findViewById(R.id.rel_sent_voice);

		vh.receivedVoiceFrame = (FrameLayout) itemView.findViewById(R.id.frame_recv_voice);
		vh.sentVoiceFrame = (FrameLayout) itemView.findViewById(R.id.frame_sent_voice);

		vh.receivedVoiceIcon = (ImageView) itemView.findViewById(R.id.iv_recv_voice);
		vh.sentVoiceIcon = (ImageView) itemView.findViewById(R.id.iv_sent_voice);
		vh.unreadVoiceIcon = (ImageView) itemView.findViewById(R.id.iv_unread_voice);

		vh.receivedVoiceLength = (TextView) itemView.findViewById(R.id.tv_recv_length);
		vh.sentVoiceLength = (TextView) itemView.findViewById(R.id.tv_sent_length);

		vh.receivedFileLayout = (LinearLayout) itemView.findViewById(R.id.ll_recv_file);
		vh.receivedFileName = (TextView) itemView.findViewById(R.id.tv_recv_file_name);
		vh.receivedFileSize = (TextView) itemView.findViewById(R.id.tv_recv_file_size);
		vh.receivedFileState = (TextView) itemView.findViewById(R.id.tv_recv_file_state);

		vh.sentFileLayout = (LinearLayout) itemView.findViewById(R.id.ll_sent_file);
		vh.sentFileName = (TextView) itemView.findViewById(R.id.tv_sent_file_name);
		vh.sentFileSize = (TextView) itemView.findViewById(R.id.tv_sent_file_size);
		vh.sentFileState = (TextView) itemView.findViewById(R.id.tv_sent_file_state);

		vh.noticeLayout = (LinearLayout) itemView.findViewById(R.id.layout_notice);
		vh.noticeHeader = (TextView) itemView.findViewById(R.id.tv_header);
		vh.noticeTitle = (TextView) itemView.findViewById(R.id.tv_title);
		vh.noticeContent = (TextView) itemView.findViewById(R.id.tv_content);
		vh.noticeImage = (ImageView) itemView.findViewById(R.id.img_notice);
		vh.noticeTime = (TextView) itemView.findViewById(R.id.tv_time);
		vh.fileProgress = (ProgressBar) itemView.findViewById(R.id.progressBar);

		vh.percentageView = (TextView) itemView.findViewById(R.id.percentage);
		vh.sendStatusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
		vh.ackView = (TextView) itemView.findViewById(R.id.tv_ack);
		vh.deliveredView = (TextView) itemView.findViewById(R.id.tv_delivered);
		vh.sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
		// bindView reads the holder back from this tag.
		itemView.setTag(vh);
		return itemView;
	}

}
