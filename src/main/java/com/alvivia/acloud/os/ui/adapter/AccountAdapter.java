/*
 * Shows a list of User accounts as rows with a name, an id, a default marker, a round avatar and a
 * delete button. getView binds each row and adds its delete button to deleteButtons.
 * setDeleteButtonsVisible later shows or hides every collected button at once, and
 * notifyDataSetChanged empties that list before the list rebinds. An avatar comes from a local or
 * a server path. It is taken from the AsyncImageLoader cache when present; otherwise a rounded
 * default image is shown while an async load is started with imageCallback.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter {
  private List accounts;
  ListView listView;
  Context context;
  private LayoutInflater inflater;
  private AsyncImageLoader imageLoader;
  private Resources resources;
  private View.OnClickListener deleteListener;
  /**
   * Filled by getView on each bind and emptied by notifyDataSetChanged; setDeleteButtonsVisible
   * walks this list to change every button's visibility.
   */
  private List deleteButtons = new ArrayList();

  public AccountAdapter(Context context, ListView listView, List accounts,
      View.OnClickListener deleteListener) {
    this.accounts = accounts;
    this.listView = listView;
    this.context = context;
    inflater = LayoutInflater.from(context);
    imageLoader = new AsyncImageLoader(context);
    resources = context.getResources();
    this.deleteListener = deleteListener;
  }

  /**
   * Replaces the backing list without refreshing it, so notifyDataSetChanged must follow for the
   * ListView to rebind its rows.
   */
  public void setAccounts(List accounts) {
    this.accounts = accounts;
  }

  public void setDeleteButtonsVisible(boolean visible) {
    
    if (deleteButtons == null || deleteButtons.isEmpty()) {
      return;
    }
    for (Object item : deleteButtons) {
      View button = (View) item;
      if (visible) {
        UiUtils.showView(button);
      } else {
        UiUtils.hideView(button);
      }
    }
  }

  /**
   * A null or empty list counts as zero rows, so the ListView never asks getView for a position
   * and getItem's null result is never bound.
   */
  public int getCount() {
    if (accounts == null || accounts.isEmpty()) {
      return 0;
    } else {
      return accounts.size();
    }
  }

  public Object getItem(int position) {
    if (accounts == null || accounts.isEmpty()) {
      return null;
    } else {
      return accounts.get(position);
    }
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    FieldItemHolder holder;
    if (convertView == null) {
      holder = new FieldItemHolder();
      convertView = inflater.inflate(R.layout.account_item, parent, false);
      holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_account);
      holder.titleView = (TextView) convertView.findViewById(R.id.tv_account_name);
      holder.iconView = (ImageView) convertView.findViewById(R.id.img_select);
      holder.arrowView = (ImageView) convertView.findViewById(R.id.img_head);
      holder.actionButton = (Button) convertView.findViewById(R.id.btn_del);
    } else {
      // A recycled row already carries its holder as a tag, because every earlier getView call
      // ends by setting it.
      holder = (FieldItemHolder) convertView.getTag();
    }
    User user = (User) getItem(position);
    holder.value = user.userId;
    holder.key = user.userPwd;
    holder.titleView.setText(user.userName);
    holder.subtitleView.setText(user.userId);
    if (user.isDefualt) {
      UiUtils.showView(holder.iconView);
    } else { 
      UiUtils.hideView(holder.iconView);
    }
    // 初始隐藏删除按钮
    holder.actionButton.setTag(user.userId);
    holder.actionButton.setOnClickListener(deleteListener);
    UiUtils.hideView(holder.actionButton);
    deleteButtons.add(holder.actionButton);

    // The local image path wins; the server path is used only when the local one is blank, and the
    // chosen value is stored as the avatar view's tag.
    String imageUrl = user.localImagePath;
    if (HtmlTextUtils.isBlank(imageUrl)) {
      imageUrl = user.serverImagePath;
    }
    holder.arrowView.setTag(imageUrl);

    if (HtmlTextUtils.isBlank(imageUrl)) {
      Drawable defaultDrawable = resources.getDrawable(R.drawable.default_head_image); // 加载默认图标
      holder.arrowView.setImageBitmap(ImageUtils.toRoundBitmap(defaultDrawable));
    } else {
      // The cache lookup uses the same ".header" suffix as the async load below. On a miss the
      // rounded default shows at once, and imageCallback receives the loaded image later.
      Bitmap cachedImage = imageLoader.getCachedBitmap(imageUrl, ".header");
      if (cachedImage == null) {// 判断本地是否有图片缓存
        Drawable defaultDrawable = resources.getDrawable(R.drawable.default_head_image);
        holder.arrowView.setImageBitmap(ImageUtils.toRoundBitmap(defaultDrawable));
        imageLoader.loadImageAsync(".header", imageUrl, imageCallback);
      } else {
        holder.arrowView.setImageBitmap(ImageUtils.makeRoundHead(context, cachedImage));
      }
    }
   
    convertView.setTag(holder);
    return convertView;
  }

  /**
   * Built during construction with a reference to this adapter, and shared by every async avatar
   * load that getView starts.
   */
  private UrlImageCallback imageCallback = new AccountHeaderImageCallback(this);

  @Override
  public void notifyDataSetChanged() {
    deleteButtons.clear();
    super.notifyDataSetChanged();
  }

  
}
