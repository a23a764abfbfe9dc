/*
 * A search form that builds a Condition and opens SearchResultActivity with it. Picker rows for
 * directory, tag, owner, time and type each launch a chooser under request code 3, 1, 2, 5 or 4.
 * onActivityResult stores each chosen id as the tag of the matching text view and the display text
 * as its text. submitSearch later reads those tags back. The "_type" extra decides which rows
 * show, which chooser data types are requested, and which result fragment is used.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 搜索页面
 * 
 */
public class SearchActivity extends InnerParentActivity implements View.OnClickListener {

	/**
	 * 选择时间布局
	 */
	private RelativeLayout timeLayout;

	/**
	 * 选择目录
	 */
	private RelativeLayout dirLayout;

	/**
	 * 选择标签
	 */
	private RelativeLayout tagLayout;

	/**
	 * 选择笔记本类型
	 */
	TextView typeText;

	/**
	 * 选择所有者
	 */
	private RelativeLayout ownLayout;
	
	/**
	 * 笔记类型选择
	 */
	private RelativeLayout typeLayout;

	/**
	 * 选择目录显示的text
	 */
	private TextView dirText;

	/**
	 * 标签显示的text
	 */
	private TextView tagText;

	/**
	 * 所有者显示的text
	 */
	private TextView ownText;

	/**
	 * 时间选择显示的text
	 */
	private TextView timeText;

	/**
	 * 搜索关键字
	 */
	private EditText keywordEdit;

	/**
	 * 确认提交
	 */
	private TextView confirmView;

	/**
	 * 评级
	 */
	private RatingBar ratingBar;

	/**
	 * 默认值是0级，未评级
	 */
	int ratingValue;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		dirLayout = (RelativeLayout) findViewById(R.id.layout_choice_dir);
		tagLayout = (RelativeLayout) findViewById(R.id.layout_choice_tag);
		ownLayout = (RelativeLayout) findViewById(R.id.layout_choice_own);
		typeLayout = (RelativeLayout) findViewById(R.id.layout_choice_type);
		timeLayout = (RelativeLayout) findViewById(R.id.layout_choice_time);
		dirText = (TextView) findViewById(R.id.tv_dir_item);
		tagText = (TextView) findViewById(R.id.tv_tag_item);
		ownText = (TextView) findViewById(R.id.tv_own_item);
		typeText = (TextView) findViewById(R.id.tv_type_item);
		timeText = (TextView) findViewById(R.id.tv_time_item);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		keywordEdit = (EditText) findViewById(R.id.edit_text_item);
		confirmView = (TextView) findViewById(R.id.tv_confirm);

		// Type "B52" shows only the type row. Every other type shows the owner and tag rows. The
		// directory row is shown unless "_data" is present with a blank second element.
		if ("B52".equals(getIntent().getStringExtra("_type"))) {
			// 笔记
			UiUtils.hideView(dirLayout);
			UiUtils.hideView(ownLayout);
			UiUtils.hideView(tagLayout);
			UiUtils.showView(typeLayout);
		} else {
			String[] typeAndKey = getIntent().getStringArrayExtra("_data");
			if (typeAndKey == null) {
				UiUtils.showView(dirLayout);
			} else {
				if (HtmlTextUtils.isBlank(typeAndKey[1])) {
					UiUtils.hideView(dirLayout);
				} else {
					UiUtils.showView(dirLayout);
				}
			}
			UiUtils.showView(ownLayout);
			UiUtils.showView(tagLayout);
			UiUtils.hideView(typeLayout);
		}
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		// 绑定时间布局的监听
		timeLayout.setOnClickListener(this);

		// 绑定选择目录的监听
		dirLayout.setOnClickListener(this);
		// 绑定选择标签的监听
		tagLayout.setOnClickListener(this);

		// 绑定选择所有者的监听
		ownLayout.setOnClickListener(this);

		// 绑定选择笔记类型监听
		typeLayout.setOnClickListener(this);

		// 绑定提交搜索的监听
		confirmView.setOnClickListener(this);

		// 绑定评级的监听
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}

	/**
	 * 提交搜索
	 */
	private void submitSearch() {
		Condition condition = new Condition();
		// " 1 = 1 " lets each optional filter be appended as " AND ..." without tracking whether
		// it is the first one.
		condition.otherWhere = new StringBuilder(" 1 = 1 ");
		Object value = dirText.getTag();
		if (value == null) {
			condition.bookId = "";
		} else {
			condition.bookId = value.toString();
		}

		value = tagText.getTag();
		if (value == null) {
			condition.tagId = "";
		} else {
			condition.tagId = value.toString();
		}

		value = ownText.getTag();
		if (value == null) {
			condition.searchUserId = "";
		} else {
			condition.searchUserId = value.toString();
		}

		String[] typeAndKey = getIntent().getStringArrayExtra("_data");
		// A type id passed in "_data" takes precedence over any type picked in the form. Each
		// value is quoted with DatabaseUtils.sqlEscapeString before it is appended.
		if (!HtmlTextUtils.isEmptyArray(typeAndKey) && !HtmlTextUtils.isBlank(typeAndKey[0])) {
			condition.typeId = typeAndKey[0];
			condition.otherWhere.append(" AND T1.item_type = ").append(DatabaseUtils.sqlEscapeString(typeAndKey[0]));
		} else {
			value = typeText.getTag();
			if (value == null) {
				condition.typeId = "";
			} else {
				condition.typeId = value.toString();
				condition.otherWhere.append(" AND T1.item_type = ")
						.append(DatabaseUtils.sqlEscapeString(value.toString()));
			}
		}

		condition.content = keywordEdit.getText().toString();

		value = timeText.getTag();
		if (value != null) {
			// The time tag is the array returned by the time chooser: a mode, a start date and an
			// end date. The dates are widened to whole days, so a start "D" becomes "D 00:00:00"
			// and an end "E" becomes "E 23:59:59".
			String[] timeData = (String[]) value;
			if (!HtmlTextUtils.isEmptyArray(timeData)) {
				String startTime = timeData[1] + " 00:00:00";
				condition.startTime = startTime;
				String endTime = timeData[2] + " 23:59:59";
				condition.endTime = endTime;
				// Mode 0, or a mode that does not parse, filters on item_firstdate with isNewUpd
				// set to 1. Any other mode filters on item_lastdate with isNewUpd set to 2. Both
				// bounds are strict.
				if (HtmlTextUtils.parseIntOrZero(timeData[0]) == 0) {
					// 新建
					condition.isNewUpd = 1;
					condition.otherWhere.append(" AND T1.item_firstdate > ")
							.append(DatabaseUtils.sqlEscapeString(startTime));
					condition.otherWhere.append(" AND T1.item_firstdate < ")
							.append(DatabaseUtils.sqlEscapeString(endTime));
				} else {
					// 更新
					condition.isNewUpd = 2;
					condition.otherWhere.append(" AND T1.item_lastdate > ")
							.append(DatabaseUtils.sqlEscapeString(startTime));
					condition.otherWhere.append(" AND T1.item_lastdate < ")
							.append(DatabaseUtils.sqlEscapeString(endTime));
				}
			}
		}
		condition.action = 2;

		// itemNo is always set from the rating, but only values 1 to 3 add an item_no filter.
		condition.itemNo = HtmlTextUtils.toReversedLevel(ratingValue);
		if (condition.itemNo > 0 && condition.itemNo < 4) {
			condition.otherWhere.append(" AND T1.item_no").append(" = ").append(condition.itemNo);
		}

		String type = getIntent().getStringExtra("_type");
		Intent intent = new Intent();
		intent.putExtra("_type", type);
		intent.putExtra("_serializable", condition);
		intent.setClass(this, SearchResultActivity.class);
		startActivity(intent);
	}

	/**
	 * 选择目录标签所有者等
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Results without a "_data" array are ignored. Element 0 is the id and element 1 is
			// the label.
			String[] extra = data.getStringArrayExtra("_data");
			if (extra != null) {
				switch (requestCode) {
				case 1:
					tagText.setText(extra[1]);
					tagText.setTag(extra[0]);
					break;
				case 2:
					ownText.setText(extra[1]);
					ownText.setTag(extra[0]);
					break;
				case 3:
					dirText.setText(extra[1]);
					dirText.setTag(extra[0]);
					break;
				case 4:
					typeText.setText(extra[1]);
					typeText.setTag(extra[0]);
					break;
				case 5:
					// For time, the whole array is kept as the tag, even when empty, so onClick
					// can pass it back to prefill the chooser. submitSearch skips an empty array.
					String text = "";
					if (HtmlTextUtils.isEmptyArray(extra)) {
						timeText.setText("");
					} else {
						text = extra[1] + "/" + extra[2];
						timeText.setText(text);
					}
					timeText.setTag(extra);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 跳转选择时间、目录、标签等的页面
	 */
	@Override
	public void onClick(View v) {
		String type = getIntent().getStringExtra("_type");
		Intent intent = null;
		String dataType = "";
		switch (v.getId()) {
		case R.id.tv_confirm:
			// 提交搜索
			submitSearch();
			break;
		case R.id.layout_choice_time:
			// 选择时间
			intent = new Intent();
			String[] data = null;
			Object timeTag = timeText.getTag();
			if (timeTag != null) {
				data = (String[]) timeTag;
			}
			intent.putExtra("_data", data);
			intent.setClass(this, ChoiceTimeActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.layout_choice_dir:
			// 选择目录
			intent = new Intent(this, DirectoryDialogActivity.class);
			intent.putExtra("_show", true);
			// Type "B22" asks the chooser for "B21" directories or "B2" tags. Other types ask for
			// "B11" or "B1". The "_type" values 0, 1 and 2 select directory, tag or owner mode.
			if ("B22".equals(type)) {
				// 自定义目录
				dataType = "B21";
			} else {
				dataType = "B11";
			}
			intent.putExtra("_type", 0);
			intent.putExtra("_data", dataType);
			startActivityForResult(intent, 3);
			break;
		case R.id.layout_choice_tag:
			// 选择标签
			intent = new Intent(this, DirectoryDialogActivity.class);
			intent.putExtra("_show", true);
			if ("B22".equals(type)) {
				// 自定义目录
				dataType = "B2";
			} else {
				dataType = "B1";
			}
			intent.putExtra("_type", 1);
			intent.putExtra("_data", dataType);
			startActivityForResult(intent, 1);
			break;
		case R.id.layout_choice_type:
			showTypeChooser();
			break;
		case R.id.layout_choice_own:
			// 选择所有者
			intent = new Intent(this, DirectoryDialogActivity.class);
			intent.putExtra("_show", true);
			intent.putExtra("_type", 2);
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示类型选择器
	 */
	private void showTypeChooser() {
		// 获取笔记类型
		SearchFlowCallable cb = new SearchFlowCallable(this);
		// The note types are fetched asynchronously, and SearchFlowCallback handles the result.
		DialogUtils.runAsync(cb, new SearchFlowCallback(this), null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initViews();
		bindListeners();
	}
}
