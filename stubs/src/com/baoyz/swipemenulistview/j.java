// Stand-in for the swipe-menu list library's row view (com.baoyz.swipemenulistview, kept under
// its obfuscated name j): the adapter's row view with the row's menu beside it, hidden until the
// row is swiped open (or long-pressed). Its tag is the tag of the adapter's row view, so the
// list's item listeners read the same tag as without the menu.
package com.baoyz.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class j extends LinearLayout {
	final View content;
	final a menu;
	final SwipeMenuListView listView;
	private final LinearLayout menuLayout;
	int position;

	j(View content, a menu, SwipeMenuListView listView) {
		super(listView.getContext());
		this.content = content;
		this.menu = menu;
		this.listView = listView;
		setOrientation(HORIZONTAL);
		ViewGroup.LayoutParams contentParams = content.getLayoutParams();
		int height = contentParams == null ? LayoutParams.WRAP_CONTENT : contentParams.height;
		setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
		addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		menuLayout = new LinearLayout(getContext());
		menuLayout.setOrientation(HORIZONTAL);
		menuLayout.setVisibility(GONE);
		addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		for (int i = 0; i < menu.items().size(); i++) {
			menuLayout.addView(createItemView(menu.items().get(i), i));
		}
	}

	private TextView createItemView(d item, int index) {
		TextView view = new TextView(getContext());
		view.setText(item.title);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(item.titleColor);
		if (item.titleSize > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
		}
		if (item.background != null) {
			view.setBackground(item.background);
		}
		view.setLayoutParams(new LayoutParams(item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		view.setOnClickListener(new MenuItemClickListener(this, index));
		return view;
	}

	/** Binds this row to an adapter position: the menu closes and the tag follows the content. */
	void bind(int position) {
		this.position = position;
		setTag(content.getTag());
		close();
	}

	public View getContentView() {
		return content;
	}

	public boolean isOpen() {
		return menuLayout.getVisibility() == VISIBLE;
	}

	/** Shows the menu; a row with no menu items stays as it is. */
	public void open() {
		if (!menu.items().isEmpty()) {
			menuLayout.setVisibility(VISIBLE);
		}
	}

	public void close() {
		menuLayout.setVisibility(GONE);
	}

}
