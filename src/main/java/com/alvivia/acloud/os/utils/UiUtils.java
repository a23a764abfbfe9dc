/*
 * Static UI helpers built on the Android framework: dialogs and list popups, keyboard control,
 * view visibility and slide animations, notification channels, and dial or SMS intents. Every list
 * popup ends in createListPopup or createKeyListPopup, which take a height that their callers
 * compute from dimension resources. To open a file, loadFileAsync runs FileResolveTask under a
 * progress dialog, which may call loadFromWeb and its DownloadResultForwarder; all of them report
 * through the caller's Handler and MessageHandler. showCallChoice pairs a list dialog with
 * ContactClickListener, which calls back into dialNumber and sendSms. The class holds no state.
 */
package com.alvivia.acloud.os.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.ExamineDialogActivity;
import com.alvivia.acloud.os.ui.MessageHandler;
import com.alvivia.acloud.os.ui.adapter.IconTextAdapter;
import com.alvivia.acloud.os.ui.adapter.OperationMenuAdapter;
import com.alvivia.acloud.os.ui.adapter.ArrayRadioListAdapter;
import com.alvivia.acloud.os.ui.adapter.TypeMenuAdapter;
import com.alvivia.acloud.os.ui.control.ListDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 这里应该是一些在UI操作的被提取出来的方法
 * 
 */
@SuppressLint("InflateParams")
public class UiUtils
{

	/**
	 * Builds the dialog without showing it; the title view is applied only when one is given, and
	 * customView becomes the whole body.
	 */
	public static AlertDialog createDialog(Activity activity, View customTitle,
			View customView)
	{
		Builder builder = new Builder(activity);
		if (customTitle != null)
		{
			builder.setCustomTitle(customTitle);
		}
		builder.setView(customView);
		return builder.create();
	}

	/**
	 * Inflates list_dialog, fills its ListView from adapter, and shows the dialog before returning
	 * it, so callers get a dialog that is already visible.
	 */
	public static AlertDialog showListDialog(Activity activity,
			View customTitle, BaseAdapter adapter,
			OnItemClickListener onItemClickListener)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater
				.inflate((int) (R.layout.list_dialog), null, false);
		ListView dialogListView = (ListView) (dialogView
				.findViewById((int) (R.id.listview_dialog)));
		dialogListView.setAdapter(adapter);
		AlertDialog dialog = createDialog(activity, customTitle, dialogView);
		// With a null listener the rows get no click handling from this helper; otherwise each tap
		// closes the dialog before the caller's listener runs.
		if (onItemClickListener != null)
		{
			dialogListView.setOnItemClickListener(new DismissingItemClickListener(dialog,
					onItemClickListener));
		}
		dialog.show();
		return dialog;
	}
	
	/**
	 * Row titles come from the string-array resource resId, and defaultCheckResId goes to
	 * ArrayRadioListAdapter to mark the pre-checked row. The dialog is returned unshown.
	 */
	public static Dialog createAdapterDialog(Context context, int resId,
			int defaultCheckResId, OnItemClickListener listener)
	{
		Resources res = context.getResources();
		String[] titles = res.getStringArray(resId);
		ArrayRadioListAdapter adapter = new ArrayRadioListAdapter(context, titles, defaultCheckResId); 
		ListDialog listDialog = new ListDialog(context, adapter);
		listDialog.setOnItemClickListener(listener); 
		return listDialog;
	}

	/**
	 * ListDialog builds its rows from the array resource itself; the dialog is returned unshown.
	 */
	public static Dialog createResourceDialog(Context context, int resId,
			OnItemClickListener listener)
	{
		ListDialog listDialog = new ListDialog(context, resId); 
		listDialog.setOnItemClickListener(listener); 
		return listDialog;
	}
	
	/**
	 * Same as createResourceDialog, but the titles are already in memory.
	 */
	public static Dialog createArrayDialog(Context context, String[] titles,
			OnItemClickListener listener)
	{
		ListDialog listDialog = new ListDialog(context, titles); 
		listDialog.setOnItemClickListener(listener); 
		return listDialog;
	}

	/**
	 * Shared body of the list popups. isSimple picks popu_list; otherwise custom_popu_list is
	 * used, and its tv_all_customer text is made visible and wired to layoutListener. The width
	 * comes from popu_width and the height from the caller; focusable plus outside-touchable with
	 * a background lets a tap outside the popup close it.
	 */
	private static PopupWindow createListPopup(Context context, int height,
			int xOff, BaseAdapter adapter, OnItemClickListener itemClickListener,
			View.OnClickListener layoutListener, boolean isSimple)
	{
		PopupWindow popupWindow = new PopupWindow(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View popview = null;
		ListView listView = null;
		if(isSimple)
		{
			popview = inflater
					.inflate((int) (R.layout.popu_list), null, false);
			listView = (ListView) (popview
					.findViewById((int) (R.id.listview_popu)));
		}
		else
		{
			popview = inflater
					.inflate((int) (R.layout.custom_popu_list), null, false);
			listView = (ListView) (popview
					.findViewById((int) (R.id.listview_popu)));
			TextView textAll = (TextView) popview.findViewById(R.id.tv_all_customer);
			showView(textAll);
			textAll.setOnClickListener(layoutListener);
		}
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(null);
		listView.setAdapter(adapter);
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(R.drawable.bg_window);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(res.getDimensionPixelSize(R.dimen.popu_width));
		popupWindow.setHeight(height);
		popupWindow.setContentView(popview);
		return popupWindow;
	}
	
	/**
	 * Like the simple case of createListPopup, always using popu_list; keyListener is set on the
	 * ListView only when it is non-null.
	 */
	private static PopupWindow createKeyListPopup(Context context, int height,
			int xOff, BaseAdapter adapter, OnItemClickListener itemClickListener, OnKeyListener keyListener)
	{
		PopupWindow popupWindow = new PopupWindow(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View popview = null;
		ListView listView = null;
		popview = inflater
				.inflate((int) (R.layout.popu_list), null, false);
		listView = (ListView) (popview
				.findViewById((int) (R.id.listview_popu)));
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		if (keyListener != null)
		{
			listView.setOnKeyListener(keyListener);
		}
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(R.drawable.bg_window);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(res.getDimensionPixelSize(R.dimen.popu_width));
		popupWindow.setHeight(height);
		popupWindow.setContentView(popview);
		return popupWindow;
	}

	/**
	 * Loads the string-array resource and delegates to createStringPopup with offset 0, so the
	 * height follows the array length.
	 */
	public static PopupWindow createArrayPopup(Context context, int resId,
			OnItemClickListener itemClickListener, View.OnKeyListener keyListener)
	{
		String[] sequence = context.getResources().getStringArray(resId); 
		return createStringPopup(context, 0, sequence, itemClickListener, keyListener);
	}
	
	/**
	 * The int passed here reaches createKeyListPopup as the popup height; createIconPopup passes a
	 * pixel height.
	 */
	private static PopupWindow createAdapterPopup(Context context, int resId,
			BaseAdapter adapter, OnItemClickListener itemClickListener, View.OnKeyListener keyListener)
	{
		return createKeyListPopup(context, resId, 0, adapter, itemClickListener, keyListener);
	}
	
	/**
	 * The height is popup_init_height plus one popup_item_height for each row after the first,
	 * with rows capped at 5. For example, 3 rows give init + 2 × item, 8 rows give init + 4 ×
	 * item, and an empty list gives init − item.
	 */
	public static PopupWindow createArrayListPopup(Context context, int yOff,
			ArrayList list, OnItemClickListener onItemClickListener,
			View.OnClickListener layoutListener, boolean isSimple)
	{
		int initHeight = 0;
		int itemHeight = 0;
		initHeight = context.getResources().getDimensionPixelSize(
				R.dimen.popup_init_height);
		itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.popup_item_height);
		int size = list.size();
		if (size > 5)
		{
			size = 5;
		}
		return createListPopup(context, initHeight + (size - 1) * itemHeight,
				yOff, new TypeMenuAdapter(context, list), onItemClickListener,
				layoutListener, isSimple);
	}

	/**
	 * Uses the same capped height as createArrayListPopup, counted from sequence.length, with
	 * OperationMenuAdapter rows and the optional key listener.
	 */
	public static PopupWindow createStringPopup(Context context,
			int xOff, String[] sequence, OnItemClickListener itemClickListener,
			View.OnKeyListener keyListener)
	{
		int initHeight = 0;
		int itemHeight = 0;
		initHeight = context.getResources().getDimensionPixelSize(
				R.dimen.popup_init_height);
		itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.popup_item_height);
		int size = sequence.length;
		if (size > 5)
		{
			size = 5;
		}
		return createKeyListPopup(context, initHeight + (size - 1) * itemHeight,
				xOff, new OperationMenuAdapter(context, sequence), itemClickListener,
				keyListener);
	}
	/**
	 * Reorders the arguments and delegates to createArrayListPopup.
	 */
	public static PopupWindow createOffsetListPopup(Context context,
			ArrayList list, AdapterView.OnItemClickListener itemClickListener,
			View.OnClickListener layoutListener,int xOff, boolean isSimple)
	{
		return createArrayListPopup(context, xOff, list, itemClickListener, layoutListener, isSimple);
	}
	/**
	 * createStringPopup with offset 0.
	 */
	public static PopupWindow createStringArrayPopup(Context context, String[] sequence,
			OnItemClickListener itemClickListener, View.OnKeyListener keyListener)
	{
		return createStringPopup(context, 0, sequence, itemClickListener, keyListener);
	}
	
	/**
	 * Same five-row height rule, counted from titles.length; IconTextAdapter pairs titles with
	 * icons, and no key listener is set.
	 */
	public static PopupWindow createIconPopup(Context context, String[] titles, int[] icons,
			AdapterView.OnItemClickListener itemClickListener)
	{
		int initHeight = 0;
		int itemHeight = 0; 
		initHeight = context.getResources().getDimensionPixelSize(
				R.dimen.popup_init_height);
		itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.popup_item_height);
		int size = titles.length;
		if (size > 5)
		{
			size = 5;
		}
		return createAdapterPopup(context, initHeight + (size - 1) * itemHeight,
				new IconTextAdapter(context, titles, icons), itemClickListener, null);
	}
	
	/**
	 * Needs a focused view for its window token; with no focused view or a null activity, nothing
	 * happens. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED, and
	 * exceptions are printed rather than thrown.
	 */
	public static void hideKeyboard(Activity activity)
	{
		if (activity != null)
		{
			try {
				InputMethodManager manager = (InputMethodManager) activity
						.getApplicationContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				View currentView = activity.getCurrentFocus();
				if (currentView != null) {
					manager.hideSoftInputFromWindow(
							currentView.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * Shows a non-cancelable dialog, so back and outside taps do not close it. Each button appears
     * only when its listener is non-null and uses the confirm or cancel string as its label.
     */
    public static void showConfirmDialog(Activity activity, int titleId,
		int messageId, DialogInterface.OnClickListener positiveListener,
		DialogInterface.OnClickListener negativeListener,
		DialogInterface.OnKeyListener keyListener)
    {
		Builder builder = new Builder(activity);
		builder.setCancelable(false);
		builder.setTitle(titleId);
		builder.setMessage(messageId);
		if (positiveListener != null)
		{
		    builder.setPositiveButton(R.string.btn_comfirm, positiveListener);
		}
		if (negativeListener != null)
		{
		    builder.setNegativeButton(R.string.btn_cancel, negativeListener);
		}
		if (keyListener != null)
		{
		    builder.setOnKeyListener(keyListener);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
    }

    /**
     * Same as showConfirmDialog, but the title and message are passed as text instead of resource
     * ids.
     */
    public static void showMessageDialog(Activity activity, String title,
		String message, DialogInterface.OnClickListener positiveListener,
		DialogInterface.OnClickListener negativeListener,
		DialogInterface.OnKeyListener keyListener)
    {
		Builder builder = new Builder(activity);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		if (positiveListener != null)
		{
		    builder.setPositiveButton(R.string.btn_comfirm, positiveListener);
		}
		if (negativeListener != null)
		{
		    builder.setNegativeButton(R.string.btn_cancel, negativeListener);
		}
		if (keyListener != null)
		{
		    builder.setOnKeyListener(keyListener);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
    }

    /**
     * Starts ExamineDialogActivity only when DialogUtils reports a network; otherwise it shows the
     * network-error toast. The item goes in the extra _itemId, and status, start date and town id
     * go as a String array in _data. The result comes back to the activity's onActivityResult with
     * request code 54.
     */
    public static void openExamineDialog(Activity activity, String clientInfo,
		String status, String startDate, int townId)
    {
		if (DialogUtils.isNetworkAvailable(activity))
		{
		    Intent commentIntent = new Intent();
		    commentIntent.putExtra("_itemId", clientInfo);
		    commentIntent
			    .putExtra("_data", new String[] { status, startDate,
				    String.valueOf(townId) });
		    commentIntent.setClass(activity, ExamineDialogActivity.class);
		    activity.startActivityForResult(commentIntent, 54);
		}
		else
		{
		    showToast(activity, R.string.error_network);
		}
    }

    public static void showToast(Context context, int resId)
    {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
    
    public static void showToastText(Context context, String text)
    {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 异步加载文件.
     */
    public static void loadFileAsync(Context context, Handler handler,
			MessageHandler messageHandler, String path, int callbackId)
	{
		// Wraps the path in a FileResolveTask and runs it under a progress dialog; the resolved
		// local path arrives later on handler as a Message whose what equals callbackId.
		FileResolveTask loading = new FileResolveTask(path, messageHandler, callbackId,
				handler, context);
		DialogUtils.runWithProgress(context,R.string.nullvalue, R.string.loading, loading, null);
	}
    
    /**
     * 加载附件文件.
     */
	static void loadFromWeb(String path, Handler handler, MessageHandler messageHandler,
			int callbackId)
	{
		// The forwarder turns download codes into a message on handler or a call on messageHandler.
		DownloadResultForwarder forwarder = new DownloadResultForwarder(
				callbackId, handler, messageHandler);
		// Called by FileResolveTask once no local copy is found; callbackId becomes the what of
		// the Message that carries the downloaded path.
		FileUtils.fetchAttachment(path, forwarder);
	}

	/**
	 * 在特定时间后打开键盘
	 */
	public static void showKeyboardDelayed(Context context, View v)
	{
	    // Schedules DelayedKeyboardTask 500 ms later on a new Timer, so the keyboard request runs
	    // on the Timer's thread rather than the caller's.
	    final DelayedKeyboardTask task = new DelayedKeyboardTask(context, v);
	    final Timer timer = new Timer();
	    timer.schedule(new TimerTask()
	    {
	        @Override
	        public void run()
	        {
	            try
	            {
	                task.run();
	            }
	            finally
	            {
	                // Cancelling in finally ends the Timer's thread after its single run, even
	                // when showing the keyboard throws.
	                timer.cancel();
	            }
	        }
	    }, 500);
	}
	
    /**
     * Clears any running animation, loads a slide animation chosen by type, and shows the view.
     * Type 0 uses slide_in_left, 2 uses slide_in_right, and any other value uses slide_out_right.
     */
    public static void switchAnimation(Context context, View view, int type)
    {
        Animation anim = null;
        if (view.getAnimation() != null)
        {
            view.clearAnimation();
        }
        if (type == 0)
        {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        }
        else
        {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
        }
        // Type 2 first falls into the else branch and its animation is replaced here.
        if (type == 2)
        {
            anim = AnimationUtils
                    .loadAnimation(context, R.anim.slide_in_right);
        }
        view.setAnimation(anim);
        showView(view);
    }
	
    /**
     * Sets the bounds from the drawable's minimum size, because setCompoundDrawables draws with
     * the bounds it is given. Mode 0 puts the drawable on the left, 1 on top, 2 on the right, and
     * 3 or any other value at the bottom; a null origin clears all four sides.
     */
    public static void setCompoundDrawable(Resources resources, TextView textView,
		Drawable origin, int mode)
    {
		Drawable drawable = origin;
		if (origin != null)
		{
		    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
			    drawable.getMinimumHeight());
		}
		switch (mode)
		{
		case 0:
		    textView.setCompoundDrawables(drawable, null, null, null);
		    break;
		case 1:
		    textView.setCompoundDrawables(null, drawable, null, null);
		    break;
		case 2:
		    textView.setCompoundDrawables(null, null, drawable, null);
		    break;
		case 3:
		    textView.setCompoundDrawables(null, null, null, drawable);
		    break;
		default:
		    textView.setCompoundDrawables(null, null, null, drawable);
		    break;
		}
    }
    
    /**
     * Only GONE or INVISIBLE views are changed; null is ignored.
     */
    public static void showView(View view)
    {
        if ((view != null)
    	    && ((View.GONE == view.getVisibility()) || (View.INVISIBLE == view
    		    .getVisibility())))
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focuses the field and puts the cursor after the last character; the selection step is
     * skipped when the text is not Spannable.
     */
    public static void focusEditText(EditText editText)
    {
		editText.requestFocus();
		CharSequence charSequence = editText.getText();
		if ((charSequence instanceof Spannable))
		{
		    Spannable spanText = (Spannable) charSequence;
		    Selection.setSelection(spanText, charSequence.length());
		}
    }  

    /**
     * getLocationOnScreen fills x and then y, so index 1 is the top edge in screen pixels.
     */
    public static int getScreenY(View view)
    {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1];
    }
    
    /**
     * createAdapterDialog fixed to the check_time_titles array.
     */
    public static Dialog createTimeDialog(Context context, int defaultCheckResId, OnItemClickListener listener)
    {
        Resources res = context.getResources();
        String[] titles = res.getStringArray(R.array.check_time_titles);
        ArrayRadioListAdapter adapter = new ArrayRadioListAdapter(context, titles, defaultCheckResId); 
        ListDialog listDialog = new ListDialog(context, adapter);
        listDialog.setOnItemClickListener(listener); 
        return listDialog;
    }
    
    public static void showKeyboard(Activity activity){
        if (activity != null){
            try {
                InputMethodManager manager = (InputMethodManager) activity
                        .getApplicationContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                View currentView = activity.getCurrentFocus();
                if (currentView != null) {
                    manager.hideSoftInputFromWindow(
                            currentView.getWindowToken(),
                            0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Same as showConfirmDialog, but the buttons use the btn_over and btn_un_over labels.
     */
    public static void showOverDialog(Activity activity, int titleId,
	    int messageId, DialogInterface.OnClickListener positiveListener,
	    DialogInterface.OnClickListener negativeListener,
	    DialogInterface.OnKeyListener keyListener) 
    {
	Builder builder = new Builder(activity);
	builder.setCancelable(false);
	builder.setTitle(titleId);
	builder.setMessage(messageId);
	if (positiveListener != null) {
	    builder.setPositiveButton(R.string.btn_over, positiveListener);
	}
	if (negativeListener != null) {
	    builder.setNegativeButton(R.string.btn_un_over, negativeListener);
	}
	if (keyListener != null) {
	    builder.setOnKeyListener(keyListener);
	}
	AlertDialog dialog = builder.create();
	dialog.show();
    }
    
    public static boolean isVisible(View v)
    {
        return (v != null) && (View.VISIBLE == v.getVisibility());
    }
    
    /**
     * INVISIBLE keeps the view's layout space, unlike the GONE used by hideView; only VISIBLE
     * views are changed.
     */
    public static void setInvisible(View v)
    {
        if ((v != null) && (View.VISIBLE == v.getVisibility()))
        {
            v.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Null views and views that are already hidden are left alone.
     */
    public static void hideView(View view)
    {
        if ((view != null) && (View.VISIBLE == view.getVisibility()))
        {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * InputMethodManager.isActive() reports whether any view is active for the input method, not
     * whether the keyboard is on screen; activity must not be null.
     */
    public static boolean isKeyboardActive(Activity activity)
    {
        InputMethodManager manager = (InputMethodManager) activity
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        
        return manager.isActive();
    }
    
    /**
     * Immediate counterpart of showKeyboardDelayed, run on the caller's thread.
     */
    public static void showSoftInput2(Context context, View v)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.showSoftInput(v, 0);
    }
    
    /**
     * Horizontal progress bar with the update-download message; returned unshown.
     */
    public static ProgressDialog createProgressDialog(Activity activity)
    {
        ProgressDialog pBar = new ProgressDialog(activity);    
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);    
        pBar.setMessage(activity.getResources().getString(R.string.down_ing_update));   
        return pBar;
    }

    
    /**
     * Switches VISIBLE to GONE and GONE to VISIBLE; INVISIBLE and null views stay as they are.
     */
    public static void toggleVisibility(View view)
    {
        if ((view != null) && (View.VISIBLE == view.getVisibility()))
        {
            hideView(view);
        }
        else if ((view != null) && (View.GONE == view.getVisibility()))
        {
            showView(view);
        }
    }
    
    /**
     * Mirror of switchAnimation that hides the view. Type 0 loads slide_in_right, 2 loads
     * slide_out_right, and any other value loads slide_out_left; then the view is set to GONE,
     * which hideView does only for a VISIBLE view.
     */
    public static void animateViewOut(Context context, View view, int type)
    {
     	Animation anim = null;
     	if (view.getAnimation() != null)
		{
			view.clearAnimation();
		}
		if (type == 0)
		{
		    anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		}
		else
		{
		    anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
		}
		if (type == 2)
		{
		    anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
		}
		view.setAnimation(anim);
		hideView(view);
     }
    
    
    
    /**
     * The link_tel rows are handled by position through ContactClickListener: 0 dials and 1 opens
     * SMS.
     */
    public static void showCallChoice(Context context, String phoneNumber)
    {
        Dialog dialog = UiUtils.createResourceDialog(context,
    	    R.array.link_tel, new ContactClickListener(context, phoneNumber));
        dialog.show();
    }
    
    /**
     * Android 8 and later drop a notification that names no channel, so from there on it goes out
     * on the app's channel.
     */
    public static Notification onAppChannel(Context context, NotificationManager manager, Notification notification)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return notification;
        // The channel id is the same on every call, so repeated calls reuse one channel named
        // after the app.
        manager.createNotificationChannel(new NotificationChannel("acloud",
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // recoverBuilder rebuilds a builder from the existing notification, so only the channel id
        // changes.
        return Notification.Builder.recoverBuilder(context, notification).setChannelId("acloud").build();
    }

    /**
     * Opens a messaging app addressed to number with an empty body; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. Exceptions from starting it are caught and dropped.
     */
    public static void sendSms(Context context, String number)
    {
        try
        {
            Uri uri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sms_body", "");
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException exc)
        {

        }
        catch (SecurityException exc)
        {

        }
        catch (Exception exc)
        {

        }
    }
    
    /**
     * ACTION_DIAL only fills the dialer with the number and the user still places the call, so no
     * call permission is needed. Failures are caught and dropped, as in sendSms.
     */
    public static void dialNumber(Context context, String number)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
            Log.e("TAG", "执行拨电话");
        }
        catch (ActivityNotFoundException exc)
        {

        }
        catch (SecurityException exc)
        {

        }
        catch (Exception exc)
        {

        }
    }
    
    public static void showConfirmDialogNoCancel(
			Activity activity, int titleResId, int messageResId,
			final DialogInterface.OnClickListener onClickBtnClickListener,
			final DialogInterface.OnClickListener onClickNoBtnClickListener,
			final DialogInterface.OnKeyListener onClickKeyListener)
	{
		/* Build Object */
		Builder builder = new Builder(activity);
		builder.setTitle(titleResId);
		builder.setMessage(messageResId);

		if (onClickBtnClickListener != null)
			builder.setPositiveButton(R.string.btn_comfirm, onClickBtnClickListener);
		if (onClickNoBtnClickListener != null)
			builder.setNegativeButton(R.string.btn_cancel, onClickNoBtnClickListener);
		if (onClickKeyListener != null)
			builder.setOnKeyListener(onClickKeyListener);

		/* 构建对话框对象 */
		AlertDialog dialog = builder.create();
		// Setting cancelable on the built dialog has the same effect as the builder call in
		// showConfirmDialog; the dialog is shown at once.
		dialog.setCancelable(false);
		dialog.show();
	}
    
}
