package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one chat row, filled directly by ChatAdapter. Fields come in left/right pairs for
 * the two sides of the row. The file* and photo* views serve attachment rows, and playIcon is
 * hidden once voice playback is requested.
 */
public class MessageViewHolder {
	TextView                leftAvatarName,rightAvatarName;
	TextView                ackView;
	RelativeLayout        leftBubble; //left bubble layout
    RelativeLayout        rightBubble; //right bubble layout
    FrameLayout leftFrame; //left layout
    ImageView            leftAvatar; //left avatar
    ImageView        rightAvatar; //right avatar
    TextView                leftTime,rightTime;         //time
    FrameLayout         leftContentFrame,rightContentFrame;
    TextView                leftText,rightText;        //normal message
    FrameLayout         leftStatusFrame,rightStatusFrame;
    ImageView                leftIcon,rightIcon; // icon
    RelativeLayout       statusLayout;
    LinearLayout        actionLayout;
    FrameLayout       leftAction,rightAction; // action
    ImageView           leftStatusIcon,rightStatusIcon;
    TextView                leftSendTime,rightSendTime;
    ImageView                playIcon;
    LinearLayout      leftVoiceLayout, rightVoiceLayout;
    TextView               leftVoiceTime,rightVoiceTime;
    TextView                leftNameView,rightNameView;
    TextView               leftTextView,rightTextView;     //rich text message content
    LinearLayout	      fileLayout;
    TextView              fileName;
    TextView              fileSize;
    ImageView               fileIcon; //file type icon
    TextView              fileStatus;
    TextView             fileProgressText;
    ProgressBar           fileProgress;
    TextView              photoStatus;
    ImageView		    photoIcon;
    TextView			photoName;
    TextView			photoSize;
    ProgressBar			photoProgress;

}
