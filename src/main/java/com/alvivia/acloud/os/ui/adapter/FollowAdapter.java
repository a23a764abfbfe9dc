/*
 * Binds follow-item cursor rows into list rows. newView inflates follow_item and stores a
 * DetailItemHolder as the view tag. bindView fills that holder from the cursor: rating stars, tag
 * text, a month/year label, a sync-conflict panel with two buttons, header and attachment images,
 * dates, a summary line and a discussion list. Images come from the AsyncImageLoader cache or load
 * asynchronously, and FollowImageCallback finds the target view by its URL tag.
 * notifyDataSetChanged also reports the row count to the CountListener.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.ui.item.DetailItemHolder;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class FollowAdapter extends CursorAdapter {
	

	/**
	 * item个数变化的监听器，根据listview的item个数调整界面
	 */
	private CountListener countListener;
	
	private LayoutInflater inflater;
	/**
	 * Caches bitmaps by URL and type key. Both header and attachment loads go through it.
	 */
	public AsyncImageLoader imageLoader;
	/**
	 * Read by DiscussLoadCallback and LoadDiscussTask. bindView's context parameter shadows it.
	 */
	Context context;
	/**
	 * FollowImageCallback searches this list for the view whose tag equals a loaded image's URL.
	 */
	ListView listView;
	/**
	 * One callback serves every row and tells header and attachment results apart by the type key.
	 */
	UrlImageCallback imageCallback = new FollowImageCallback(this);
	public FollowAdapter(Context context, Cursor c, ListView listView,CountListener countListener) {
		super(context, c,true);
		this.context = context;
		//容器的绑定，为view绑定数据的提供来源
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new AsyncImageLoader(this.context);
		this.listView = listView;
		this.countListener = countListener;
	}
	
	/**
	 * Inverts item_no into a star count: 1 gives 3, 2 gives 2, 3 gives 1, and any other value
	 * gives 0. bindView calls it only for 1 to 3.
	 */
	private int ratingForNo(int no){
		switch(no){
		case 1:
			return 3;
		case 2:
			return 2;
		case 3:
			return 1;
		}
		return 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		// The holder was stored as the tag in newView, so the view must come from newView.
		DetailItemHolder holder = (DetailItemHolder) view.getTag();
		
		// --------获取图片：并放入--------//
		Bitmap defaultBmp = ImageUtils.drawableToBitmap(this.context.getResources().getDrawable(R.drawable.default_head_image));
		Bitmap bitmap = ImageUtils.identityBitmap(defaultBmp);
		
		// --------赋值进去--------//
		holder.icon.setImageBitmap(bitmap);
		String itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		String parentId = cursor.getString(cursor.getColumnIndex("item_parent"));
		String rootId = cursor.getString(cursor.getColumnIndex("item_root"));
		int discussCount = cursor.getInt(cursor.getColumnIndex("item_notebbs"));
		// date and updateDate both read item_lastdate. date feeds the month label and dateView;
		// updateDate feeds the relative time.
		final String date = cursor.getString(cursor.getColumnIndex("item_lastdate"));
		final String deadline = cursor.getString(cursor.getColumnIndex("item_tag"));
		final String updateDate = cursor.getString(cursor.getColumnIndex("item_lastdate"));
		int level =cursor.getInt(cursor.getColumnIndex("item_no"));
		if(level == 1 || level ==2 || level == 3){
			UiUtils.showView(holder.ratingBar);
			final int ratingNo = ratingForNo(level);
			// Setting the star count and the rating to the same value fills the bar, so item_no 1
			// shows 3 of 3 stars.
			holder.ratingBar.setNumStars(ratingNo);
			holder.ratingBar.setRating(ratingNo);
		}else{
			UiUtils.hideView(holder.ratingBar);
		}
		if(HtmlTextUtils.isBlank(deadline)){
			UiUtils.hideView(holder.sizeView);
		}else{
			holder.sizeView.setText(deadline);
			UiUtils.showView(holder.sizeView);
		}
		// These text-named holder fields keep ids here. title holds the item id, which becomes the
		// tag of both conflict buttons; the click tasks read that tag back.
		holder.title = itemId;
		holder.author =parentId;
		holder.summary = rootId;
		
		String title = cursor.getString(cursor
				.getColumnIndex("item_name"));
		holder.content = date;
		// The split relies on formatDate returning text that contains a '-'. dateSet[0] is the
		// year part and dateSet[1] the month part, and the month is passed to the span first.
		String[] dateSet= DateUtils.formatDate(date, "yyyy-MM").split("-");
		SpannableString reminder = HtmlTextUtils.buildLabelValueSpan(context, dateSet[1], dateSet[0]);
		holder.statusView.setText(reminder);
		
		holder.timeView.setTag(holder.title);
		holder.commentView.setTag(holder.title);
		
		boolean hasConflict = false;
		//不同步;写冲突版本;
		int conflictState = cursor.getInt(cursor
				.getColumnIndex("item_conflict"));
		
		// With item_conflict 0 or 2, a row counts as a conflict only when conflict_code is
		// positive. Any other item_conflict value always shows conflict_version. Example:
		// item_conflict 2 with conflict_code 3 shows no_s_move formatted with appName.
		if(conflictState == 0 || conflictState == 2){
			int conflictCode = cursor.getInt(cursor
					.getColumnIndex("conflict_code"));
			if(conflictCode > 0){
				//有冲突记录
				hasConflict = true;
				String name = cursor.getString(cursor
						.getColumnIndex("appName"));
				String desc;
				switch(conflictCode){
				case 1:
					desc = context.getResources().getString(R.string.no_s_write,name);
					break;
				
				case 2:
					desc = context.getResources().getString(R.string.no_s_edit,name);
					break;
				
				case 3:
					desc = context.getResources().getString(R.string.no_s_move,name);
					break;
					
				case 4:
					desc = context.getResources().getString(R.string.no_s_del,name);
					break;
					
				default:
					desc = context.getResources().getString(R.string.no_s_write,name);
					break;
				}
				holder.tagView.setText(desc);
			}
		}else{
			hasConflict = true;
			holder.tagView.setText(R.string.conflict_version);
		}
		
		
		// The buttons hand their tag, set above to the item id, to the tasks at click time. Rows
		// without a conflict hide the whole panel.
		if(hasConflict){
			UiUtils.showView(holder.container);
			Context context2 = this.context;
			holder.timeView.setOnClickListener(new ConvertCloudClickListener(this, context2));
			holder.commentView.setOnClickListener(new DownloadClickListener(this, context2));
		}else{
			UiUtils.hideView(holder.container);
		}
		
		// The lowercased URL also becomes the icon's tag, which FollowImageCallback matches to
		// find this view when an async load ends.
		String img = HtmlTextUtils.toLowerUrlWithHttp(cursor.getString(cursor
				.getColumnIndex("item_photo")));
		holder.titleView.setText(title);
		// -----------------设置项目图片显示-----------------//
		holder.icon.setTag(img);
		Bitmap defaultImgBmp = ImageUtils.drawableToBitmap(this.context.getResources().getDrawable(R.drawable.default_head_image));
		defaultImgBmp = ImageUtils.identityBitmap(defaultImgBmp);
		// An empty URL shows the default head. A .header cache hit is set at once. A miss starts
		// an async load and leaves the default set earlier until the callback replaces it.
		if (TextUtils.isEmpty(img)) {
			holder.icon.setImageBitmap(defaultImgBmp);

		} else {
			
			Bitmap cachedbmp = imageLoader.getCachedBitmap(img,".header");
			
			if (cachedbmp == null) {
				imageLoader.loadImageAsync(".header",img, imageCallback);
			} else {
				cachedbmp = ImageUtils.identityBitmap(cachedbmp);
				holder.icon.setImageBitmap(cachedbmp);
			}
		}
		
		holder.id = cursor.getString(cursor.getColumnIndex("type1_default"));
		
		// dateView shows the new_date label followed by the date part of item_lastdate.
		holder.dateView.setText(new StringBuilder(context.getResources().getString(R.string.new_date)).append(DateUtils.getDatePart(date)).toString());
		
		String relativeTime = DateUtils.getRelativeTimeShort(this.context, updateDate);
		holder.authorView.setText(new StringBuilder(context.getString(R.string.update_date)).append(relativeTime).toString());
		
		String itemTitle = cursor.getString(cursor
				.getColumnIndex("item_title"));
		
		String text = cursor.getString(cursor
				.getColumnIndex("item_note"));
		String body;
		if(HtmlTextUtils.isBlank(text)){
			body = ""; //no content
		}else{
			body = HtmlTextUtils.removeNewlines(text);
		}
		String flatTitle = HtmlTextUtils.removeNewlines(itemTitle);
		// countView shows flatTitle cut to 40 characters. When flatTitle is empty or equals the body, it
		// shows a space followed by the body cut to 40 instead.
		if(TextUtils.isEmpty(flatTitle)){
			String bodyDesc = HtmlTextUtils.truncateWithEllipsis(body,40);
			String fullDesc = new StringBuilder(" ").append(bodyDesc).toString();
			holder.countView.setText(fullDesc);
		}else{
			if(flatTitle.equals(body)){
				String bodyDesc = HtmlTextUtils.truncateWithEllipsis(body,40);
				String fullDesc = new StringBuilder(" ").append(bodyDesc).toString();
				holder.countView.setText(fullDesc);
			}else {
				String bodyDesc = HtmlTextUtils.truncateWithEllipsis(body,40);
				String fullDesc = HtmlTextUtils.truncateWithEllipsis(flatTitle, 40);
				holder.countView.setText(fullDesc);
			}
		}
		
		// The attachment URL is tagged on arrowIcon for the same callback lookup. An empty URL
		// hides the icon. Otherwise the annex placeholder shows until a cached or loaded bitmap
		// replaces it.
		String attachmentUrl =  HtmlTextUtils.toLowerUrlWithHttp(cursor.getString(cursor
				.getColumnIndex("item_file")));
		
		holder.arrowIcon.setTag(attachmentUrl);
		if(TextUtils.isEmpty(attachmentUrl)){
			UiUtils.hideView(holder.arrowIcon);
		}else{
			UiUtils.showView(holder.arrowIcon);
			holder.arrowIcon.setImageResource(R.drawable.default_annex_image);
			
			Bitmap cachedAttachment = imageLoader.getCachedBitmap(attachmentUrl,".attachment");
			
			if (cachedAttachment == null) {
				imageLoader.loadImageAsync(".attachment",attachmentUrl, imageCallback);
			} else {
				holder.arrowIcon.setImageBitmap(cachedAttachment);
			}
		}

		
		//评论：简要
		if(discussCount > 0){
			UiUtils.showView(holder.fileList);
			loadDiscuss(itemId,holder.fileList);
		}else{
			UiUtils.hideView(holder.fileList);
		}
			
	}
	
	
	/**
	 * Runs LoadDiscussTask through DialogUtils.runAsync. Its List result goes to
	 * DiscussLoadCallback, which installs a CommentAdapter on the given view.
	 */
	public void loadDiscuss(final String itemId,final MyListView view){
		DialogUtils.runAsync(new LoadDiscussTask(this, itemId),new DiscussLoadCallback(this, view),null);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.follow_item, parent, false);
		// 提高列表显示的性能
		DetailItemHolder holder = new DetailItemHolder();
		holder.icon = (ImageView) view.findViewById(R.id.iv_userImage);
		holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_attpic);
		holder.titleView = (TextView) view.findViewById(R.id.tv_ownerName);
		//项目绑定时间
		holder.statusView = (TextView)view.findViewById(R.id.tv_lasttip);
		//项目期限
		holder.sizeView = (TextView) view.findViewById(R.id.tv_tags);
		
		holder.container =(RelativeLayout) view.findViewById(R.id.relative_conflict);//包含不同步元素
		// These three views are looked up inside the conflict container, which bindView shows or
		// hides as one unit.
		holder.tagView = (TextView) holder.container.findViewById(R.id.tv_note_conflict);
		holder.timeView = (TextView) holder.container.findViewById(R.id.btn_conver_cloud);
		holder.commentView = (TextView) holder.container.findViewById(R.id.btn_conver_phone);
		//项目建立时间
		holder.dateView = (TextView) view.findViewById(R.id.tv_lasttime);
		//项目更新和登陆人信息时间
		holder.authorView =(TextView) view.findViewById(R.id.tv_update_time);
		
		//project title
		holder.countView = (TextView)view.findViewById(R.id.tv_content);
		holder.fileList = (MyListView)view.findViewById(R.id.fw_discuss);
		
		holder.ratingBar = (RatingBar)view.findViewById(R.id.rt_wran_rating);
		
		// bindView reads this holder back instead of calling findViewById on every bind.
		view.setTag(holder);
		
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Observers are notified first, then the listener receives getCount(). A null listener is
		// skipped.
		super.notifyDataSetChanged();
		if(countListener != null)
		countListener.onCountChanged(this.getCount());
	}
	
}
