/*
 * Presents a searchable, pull-to-refresh list for picking one item to link, with a header row that
 * removes the link, and saves the pick when the top bar's right button is pressed. onCreate sets
 * the layout, then initViews builds the list and starts its refresh, then bindListeners wires the
 * header, search frame, search text and item clicks. Text changes store the query in selectedName
 * and run loadList, whose CustomCursorLoader result goes to CustomCursorCallback. onRightClick
 * reads the adapter's selection bundle and either finishes or runs saveSelection, and onDestroy
 * closes the adapter's cursor.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.SelectCustomAdapter;
import com.alvivia.acloud.os.ui.fragment.HeaderFragment;
import com.alvivia.acloud.os.ui.picker.OnTopBarListener;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class SelectCustomActivity extends InnerParentActivity implements
        OnTopBarListener {
    EditText searchEdit;
    SelectCustomAdapter adapter;
    private View headerView;
    String selectedName;

    private TextView headerNameView;
    FrameLayout searchFrame;
    private HeaderFragment searchFragment;
    CustomListView listView;

    int filteredCount;
    int totalCount;

    /**
     * Runs NoteSaveTask with the parent id, the chosen id and the chosen name behind a progress
     * display built from R.string.nullvalue and R.string.saving; CustomFinishCallback receives the
     * outcome.
     */
    void saveSelection(final String pid, final String id,
            final String name) {
        runTaskWithProgress(R.string.nullvalue, R.string.saving, new NoteSaveTask(this, pid,
                id, name), new CustomFinishCallback(this));
    }

    /**
     * Both flags go straight to CustomCursorLoader together with this activity; onTextChanged
     * passes true for both.
     */
    void loadList(final boolean single, final boolean query) {
        runTask(new CustomCursorLoader(this, query, single),
                new CustomCursorCallback(this));
    }

    @SuppressLint("InlinedApi")
    private void initViews() {

        // The header reuses the list-row layout so it looks like an item, and it is inflated with
        // no parent and not attached so that the list alone owns it.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.select_custom_item, null, false);
        headerNameView = (TextView)headerView.findViewById(R.id.tv_selcustom_name);
        headerNameView.setText(R.string.cancel_link_custom);
        headerNameView.setTextColor(getResources().getColor(R.color.main_color));
        searchEdit = (EditText) findViewById(R.id.edit_search_name);
        searchFrame = (FrameLayout) findViewById(R.id.frame_search);
        listView = (CustomListView) findViewById(R.id.lv_custom);
        listView.setonRefreshListener(new SelectCustomScrollListener(this));
        // The header is added before setAdapter, which older ListView versions require;
        // setAdapter(null) then registers the header while no rows exist yet.
        listView.addHeaderView(headerView);
        listView.setAdapter(null);
        // Called only after the refresh listener is set, so that listener is in place before the
        // refresh starts.
        listView.startRefresh();

    }

    @Override
    protected void onDestroy() {
        try {

            // The adapter owns the cursor; both nulls are checked because no load may have
            // finished yet, and any exception is caught so super.onDestroy still runs.
            if (adapter != null && adapter.getCursor() != null) {
                adapter.getCursor().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void bindListeners() {
        headerView.setOnClickListener(new SelectCustomClickListener(this));
        searchFrame.setOnClickListener(new SelectCustomSearchClickListener(this));
        searchEdit
                .addTextChangedListener(new SelectCustomTextWatcher(this));
        listView.setOnItemClickListener(new CustomItemClickListener(this));
    }

    @Override
    public void onRefresh(View view) {

    }

    @Override
    public void onTextChanged(String text) {
        // The typed text is kept on the activity rather than passed on, because the loader only
        // receives this activity and the two flags.
        selectedName = text;
        loadList(true, true);
    }

    public void onDropdown(View view) {

    }

    @Override
    public void onMoreClick(View view) {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        String pid = getIntentItemId();
        final String oldId = getIntent().getStringExtra("_data");
        // With no adapter or no selection there is nothing to save, so the screen just closes.
        Bundle result = adapter == null ? null : adapter.getSelection();
        if (result == null) {
            finish();
        } else {
            // The selection bundle maps id to name, and only its first key is used; for example
            // {"42": "Acme"} gives id "42" and name "Acme".
            String[] keys = result.keySet().toArray(new String[] {});
            String id = keys[0];
            String name = result.getString(id);
            // A blank id, or the same id that arrived in the "_data" extra, closes without saving;
            // for example, with oldId "42" and selection "42" nothing is written, while oldId "7"
            // saves 42/Acme.
            if (HtmlTextUtils.isBlank(id)) {
                finish();
            } else if (id.equals(oldId)) {
                finish();
            } else {
                saveSelection(pid, id, name);
            }
        }

    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onAddClick(View view) {

    }

    @Override
    public void onEditClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_custom);
        initViews();
        bindListeners();
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		// The first back press with an existing search fragment whose input is empty resets the
		// search condition and returns false instead of leaving; repeated key events and every
		// other key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (searchFragment != null
                    && searchFragment.isInputEmpty()) {
                searchFragment.onSearchCondition((Condition) null);
            } else {
                result = super.onKeyUp(keyCode, event);
            }
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

}
