/*
 * Holds references to every view a chat message row may show, so one recycled row can serve any
 * kind of message. Most kinds have a sent and a received variant: text, location, image, voice and
 * file. There are also notice-card views and send-progress views. The fields are package-private,
 * so only classes in this adapter package fill or read them; VoiceClickListener, for one, hides
 * unreadVoiceIcon when playback starts.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {
	TextView                receivedName,sentName;
	TextView                ackView;
	RelativeLayout        receivedBubble; //left bubble layout
    RelativeLayout        sentBubble; //right bubble layout
    FrameLayout leftFrame; //left layout
    ImageView            sentAvatar; //left avatar
    ImageView        receivedAvatar; //right avatar
    TextView                sentText,receivedText;         //time
    FrameLayout         sentLocationFrame,receivedLocationFrame;
    TextView                sentLocation,receivedLocation;        //normal message
    FrameLayout         sentImageFrame,receivedImageFrame;
    ImageView                sentImage,receivedImage; // icon
    RelativeLayout       receivedVoiceLayout;
    LinearLayout        sentVoiceLayout;
    FrameLayout       sentVoiceFrame,receivedVoiceFrame; // action
    ImageView           sentVoiceIcon,receivedVoiceIcon;
    TextView                sentVoiceLength,receivedVoiceLength;
    ImageView                unreadVoiceIcon;
    LinearLayout      receivedFileLayout, sentFileLayout;
    TextView               sentFileName,receivedFileName;
    TextView                sentFileSize,receivedFileSize;
    TextView               sentFileState,receivedFileState;     //rich text message content
    LinearLayout	      noticeLayout;
    TextView              noticeHeader;
    TextView              noticeTitle;
    ImageView               noticeImage; //file type icon
    TextView              noticeContent;
    TextView             noticeTime;
    ProgressBar           fileProgress;
    TextView              percentageView;
    ImageView		    sendStatusIcon;
    TextView			photoName;
    TextView			deliveredView;
    ProgressBar			sendingProgress;

}
