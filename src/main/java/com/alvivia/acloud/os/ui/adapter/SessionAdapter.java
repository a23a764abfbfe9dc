package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.SmileUtil;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Session list adapter. Each row shows an avatar, the unread count, the last message and a
 * relative time.
 */
public class SessionAdapter extends CursorAdapter {
	
	private SessionDao unreadDao;
    private LayoutInflater inflater;
    private String currentGroupId;
    private AsyncImageLoader imageLoader;
    ListView listView;
    
    public SessionAdapter(Context context, Cursor c,ListView listView,String groupId) {
		// Auto-requery is on, so the list refreshes when the cursor's data changes.
		super(context, c,true);
		this.listView = listView;
		// mContext is set by the superclass constructor, so it is usable here.
		this.unreadDao = new SessionDao(mContext);
		imageLoader = new AsyncImageLoader(context);
		inflater = LayoutInflater.from(context);
        this.currentGroupId = groupId;
		
	}
    
    private void loadHeaderImage(String url,ImageView headerView) {
    	loadImage(".header", url, headerView);
    }
    
    /**
     * Use the cached bitmap immediately if there is one. Otherwise the placeholder set by bindView
     * stays until SessionImageCallback finds the view by its url tag.
     */
    private void loadImage(String folder,String url,ImageView headerView){
    	Bitmap headerImg = imageLoader.getCachedBitmap(url, folder);
		if (headerImg == null) {
			imageLoader.loadImageAsync(folder, url, new SessionImageCallback(this));
		} else {
			// Only avatars from the ".header" folder are passed through identityBitmap, matching
			// what the callback does.
			if (".header".equals(folder)) {
				headerView.setImageBitmap(ImageUtils.identityBitmap(headerImg));
			} else {
				headerView.setImageBitmap(headerImg);
			}
		}
    }
    
    private void loadMessageImage(String url,ImageView headerView) {
    	loadImage(".message", url, headerView);
    }

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		SessionHolder holder = (SessionHolder)view.getTag();
        String name = cursor.getString(cursor.getColumnIndex("_sname"));
        int type = cursor.getInt(cursor.getColumnIndex("_stype"));
        int groupType = cursor.getInt(cursor.getColumnIndex("_group_type"));
        holder.groupGrade = cursor.getInt(cursor.getColumnIndex("_group_grade"));
        String photo = "";
        holder.type = type;
        holder.name.setText(name);
        holder.groupId = cursor.getString(cursor.getColumnIndex("_group_id"));  
        photo = cursor.getString(cursor.getColumnIndex("_sphoto"));
        holder.groupType  = groupType;
        // Group types 2, 3, 6 and 8 get an empty tag and the default avatar.
        switch (groupType) {
		case 2:
		case 3:
		case 6:
		case 8:
			holder.avatar.setTag("");
			holder.avatar.setImageResource(R.drawable.default_head_image);
			break;
		case 4:
			// Fixed icons get an empty tag, so a late download for this view's old url no longer
			// finds it.
			holder.avatar.setTag("");
			holder.avatar.setImageResource(R.drawable.title);
			break;
		case 5:
			holder.avatar.setTag("");
			holder.avatar.setImageResource(R.drawable.warn);
			break;
		case 7:
			holder.avatar.setTag("");
			if (HtmlTextUtils.isNumeric(photo)) {
				// A numeric photo names a bundled drawable, e.g. "3" -> dept_3.
				int imgId =context.getResources().getIdentifier("dept_" + photo, "drawable", context.getPackageName());
				holder.avatar.setImageResource(imgId);
			} else {
				holder.avatar.setImageResource(R.drawable.my_org);
				photo = HtmlTextUtils.toLowerUrl(photo);
				// The tag must equal the url passed to the loader, because the callback looks the
				// view up with findViewWithTag.
				holder.avatar.setTag(photo);
				loadMessageImage(photo, holder.avatar);
			}
			break;
        case 9:
        	holder.avatar.setTag("");
            if (HtmlTextUtils.isBlank(photo)) {
                holder.avatar.setTag("");
                holder.avatar.setImageResource(R.drawable.hbt_doc);
            } else {
            	holder.avatar.setImageResource(R.drawable.hbt_doc);
            	photo = HtmlTextUtils.toLowerUrl(photo);
            	holder.avatar.setTag(photo);
            	loadMessageImage(photo, holder.avatar);
            }
            break;
        case 25:
        	holder.avatar.setTag("");
            holder.avatar.setImageResource(R.drawable.hbt_doc);
            break;
        default:
            photo = HtmlTextUtils.toLowerUrl(photo);
            holder.avatar.setTag(photo);
            // Type 1 sessions load into the ".header" folder, and every other type loads into
            // ".message".
            if (type == 1) {
                holder.avatar.setImageResource(R.drawable.friend);
                loadHeaderImage(photo, holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.group);
                loadMessageImage(photo, holder.avatar);
            }
            break;
        }

        int count = cursor.getInt(cursor.getColumnIndex("un_read_msg"));
        if (count > 0) {
            // Counts above 99 are capped in the display, e.g. 150 -> "99+".
            if (count > 99) {
            	holder.unreadCount.setText("99+");
            } else {
            	holder.unreadCount.setText(String.valueOf(count));
            }
            holder.unreadCount.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE keeps the badge's space, so the row layout does not shift.
        	holder.unreadCount.setVisibility(View.INVISIBLE);
        }

        String updateTime = cursor.getString(cursor.getColumnIndex("update_time"));
        String message = cursor.getString(cursor.getColumnIndex("msg_txt"));
        holder.message.setText(SmileUtil.getSmiledText(context,HtmlTextUtils.decodeEscapedBracketsExceptSmile(message)));
        holder.time.setText(DateUtils.getRelativeTimeShort(context, updateTime ));
        UiUtils.hideView(holder.msgState);
        // The marker shows only on the session matching currentGroupId. A null id hides it on
        // every row.
        if (currentGroupId != null && currentGroupId.equals(holder.groupId)) {
        	UiUtils.showView(holder.padImage);
        } else {
        	UiUtils.hideView(holder.padImage);
        }
	}
	
	/*
	 * Sessions with a group grade use their own view type.
	 */
	@Override
	public int getItemViewType(int position) {
		// Queries the DAO by row id on every call.
		long id = getItemId(position);
		int groupGrade = unreadDao.getGroupGrade(id);
		if (groupGrade > 0) {
			// Any positive group grade selects view type 1, otherwise 0. This must stay within
			// getViewTypeCount.
			return 1;
		}
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View view = inflater.inflate(R.layout.chat_session_item, parent, false);
        final SessionHolder holder = new SessionHolder();
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.unreadCount = (TextView) view.findViewById(R.id.unread_msg_number);
        holder.message = (TextView) view.findViewById(R.id.message);
        holder.time = (TextView) view.findViewById(R.id.time);
        holder.avatar = (ImageView) view.findViewById(R.id.avatar);
        holder.msgState = view.findViewById(R.id.msg_state);
        holder.padImage = (ImageView) view.findViewById(R.id.img_pad);
	    view.setTag(holder);	    
		return view;
	}
	
}
