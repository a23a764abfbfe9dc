/*
 * Shows the member list under a header fragment that also serves as the top bar, whose callbacks
 * arrive through OnTopBarListener. Search text goes from onTextChanged into one shared Condition,
 * which is then passed to MemberListFragment. When the intent carries "_data", its first entry
 * filters the list by book or tag and its second becomes the title; otherwise a default title is
 * used and the list fragment gets no condition. Adding a member needs the "itemown_new" right.
 * Only add, left, text change and the back key have behaviour; the remaining callbacks have empty
 * bodies.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.fragment.HeaderFragment;
import com.alvivia.acloud.os.ui.fragment.MemberListFragment;
import com.alvivia.acloud.os.ui.picker.OnTopBarListener;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class MemberListActivity extends InnerParentActivity implements
		OnTopBarListener {
	private MemberListFragment listFragment;
	private HeaderFragment headFragment;
	private Condition condition;

	@Override
	public void onAddClick(View v) {
		Intent intent = new Intent();
		AuthRightsStore store = new AuthRightsStore(appContext);
		if (store.hasRight(null, "itemown_new")) {
			String[] params = this.getIntent().getStringArrayExtra("_data");
			if (!HtmlTextUtils.isEmptyArray(params)) {
				intent.putExtra("_type", getIntent().getIntExtra("_type", 0));
				intent.putExtra("_data", params);
			}
			intent.setClass(appContext, MemberNewActivity.class);
			this.startActivity(intent);
		} else {
			messageHandler.showToast(R.string.no_write);
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		initFragments();
	}

	private void initFragments() {
		headFragment = (HeaderFragment) Fragment.instantiate(appContext,
				HeaderFragment.class.getName(), null);

		ItemDao dao = new ItemDao(appContext);
		// getLoginSession must return at least one id; the first one is the root.
		String rootId = dao.getLoginSession()[0];

		// Root ids ending in three zeros turn on the second button flag as well; both variants
		// turn on the third.
		if (HtmlTextUtils.endsWithTripleZero(rootId)) {
			headFragment.configureButtons(0, 1, 1, 0, 0, 0, 0);
		} else {
			headFragment.configureButtons(0, 0, 1, 0, 0, 0, 0);
		}

		listFragment = new MemberListFragment();
		// One Condition lives as long as the activity; the filter set here stays while
		// onTextChanged only replaces its content.
		condition = new Condition();

		int type = this.getIntent().getIntExtra("_type", 0);
		String[] params = this.getIntent().getStringArrayExtra("_data");

		Bundle bundle = new Bundle();

		// With no filter the bundle stays empty, so the list fragment receives no "_data".
		if (HtmlTextUtils.isEmptyArray(params)) {
			headFragment.setTitleResId(R.string.member);
		} else {
			// type 50 filters by book, any other type by tag
			if (50 == type) {
				condition.bookId = params[0];
			} else {
				condition.tagId = params[0];
			}
			// params needs at least two entries; e.g. {"b7", "Sales"} with type 50 sets bookId
			// "b7" and the title "Sales".
			headFragment.setTitle(params[1]);
			bundle.putSerializable("_data", condition);
		}
		// The header is added before the list fragment.
		addFragment(R.id.frame_member_head, headFragment, true);

		listFragment.setArguments(bundle);
		addFragment(R.id.frame_members, listFragment, true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// On the first back release, if the search input is empty the header gets a null condition
		// and false is returned without calling super; in every other case the default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (headFragment != null) {
				boolean inputEmpty = headFragment.isInputEmpty();
				if (inputEmpty) {
					headFragment.onSearchCondition((Condition) null);
					return false;
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onTextChanged(String content) {
		// Changes the shared condition and hands the same object to the fragment, so any book or
		// tag filter stays in place.
		condition.content = content;
		listFragment.setCondition(condition);
	}

	public void onDropdown(View v) {

	}

	@Override
	public void onMoreClick(View v) {

	}

	@Override
	public void onEditClick(View v) {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onCancelClick() {

	}

	@Override
	public void onRefresh(View v) {

	}
}
