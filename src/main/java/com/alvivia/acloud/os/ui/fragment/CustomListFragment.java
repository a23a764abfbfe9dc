/*
 * Shows the customer list with pull-to-refresh. A refresh gesture or setCondition leads to
 * loadData, which runs CustomQueryTask under a progress dialog and hands the cursor to
 * CursorCallback or the failure to CustomListErrorCallback. The package-private fields are state
 * shared with those helpers, which read and write them directly. On one activity result the
 * fragment saves a chosen parent through SaveAttributesTask, and on destroy it closes the
 * adapter's cursor.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.CustomItemAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.ui.picker.OnIndexSelectedListener;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class CustomListFragment extends SpinnerFragment implements OnIndexSelectedListener {

    CustomItemAdapter adapter;
    CustomListView listView;
    FrameLayout overlayLayer;
    private TextView contentText;
    private TextView directionText;
    private ImageView followHint;
    private Condition condition;
    /**
     * True only on a fresh start with no condition argument; CustomQueryTask clears it after its
     * first run.
     */
    boolean firstLoad;
    /**
     * Set when the fragment is restored from saved state; the next pull refresh then loads without
     * the sync check, and CursorCallback clears it.
     */
    boolean needsRefresh;
    /**
     * Cleared when a query starts and set when its result arrives; it decides whether
     * onIndexSelected may show the overlay.
     */
    boolean dataLoaded;
    String dataId;

    /**
     * checkSync lets the query task consider a server sync and reset stored counts; skipQuery
     * makes it refresh the count without querying rows. A null condition is replaced by an empty
     * one for this call only, and the field stays null.
     */
    final void loadData(boolean checkSync, boolean skipQuery) {
        Condition cond = condition == null ? new Condition() : condition;
        DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.nullvalue, new CustomQueryTask(this, cond, checkSync, skipQuery),
                new CursorCallback(this),
                new CustomListErrorCallback(this));
    }

    @Override
    public void onIndexSelected(int selected) {
        // Any index above 0 hides the overlay. Index 0 shows it only after a load has finished, so
        // the empty hint does not appear while data is still loading.
        if (selected > 0) {
            UiUtils.hideView(overlayLayer);
        } else {
            if (dataLoaded) {
                UiUtils.showView(overlayLayer);
            }
        }
    }

    /**
     * null becomes an empty Condition. startRefresh sets off the refresh listener, which reloads
     * using the new condition.
     */
    public void setCondition(Condition newCondition) {
        UiUtils.hideView(overlayLayer);
        condition = newCondition != null ? newCondition : new Condition();
        listView.startRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing the adapter and then starting a refresh sends the first load through the same
        // refresh listener as a user pull.
        listView.setAdapter(null);
        listView.startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // With RESULT_OK, request 60 carries a "_data" bundle whose first key is saved as
                // the new parent.
                case 60:
                    Bundle bundle = data.getBundleExtra("_data");
                    saveAttributes(bundle);
                    break;
            }
        }
        // Runs whatever the result code: request 201 only redraws rows from the current cursor,
        // with no new query.
        switch (requestCode) {
            case 201:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here. When the "_serializable" condition is absent on a
        // fresh start, firstLoad becomes true.
        condition = (Condition) getArguments().getSerializable("_serializable");
        if (savedInstanceState == null) {
            firstLoad = condition == null;
        } else {
            // A restored instance skips first-load handling and marks the next refresh as needed.
            firstLoad = false;
            needsRefresh = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.listview_custom, container, false);
    }

    @Override
    public void onDestroy() {
        // Closes the last cursor the adapter holds; failures are only printed so super.onDestroy
        // still runs.
        try {
            if (adapter != null) {
                Cursor cursor = adapter.getCursor();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (CustomListView) view.findViewById(R.id.lv_custom);
        overlayLayer = (FrameLayout) view.findViewById(R.id.frame_overlayer);
        followHint = (ImageView) view.findViewById(R.id.iv_hint_follow);
        followHint.setImageResource(R.drawable.custom_hint);
        contentText = (TextView) view.findViewById(R.id.tv_custom_content);
        directionText = (TextView) view.findViewById(R.id.tv_custom_direction);
        String prompt;
        // A condition with a non-zero action gets the "data" wording; otherwise the "custom"
        // wording is used and the dclick_add direction text is set.
        if (condition != null && condition.action != 0) {
            prompt = getResources().getString(R.string.data);
        } else {
            prompt = getResources().getString(R.string.custom);
            directionText.setText(R.string.dclick_add);
        }
        // The un_has string is formatted with the chosen prompt word.
        contentText.setText(getResources().getString(R.string.un_has, prompt));
        listView.setonRefreshListener(new ListRefreshListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    private void saveAttributes(Bundle bundle) {
        // Null or empty bundles are ignored, which also guarantees SaveAttributesTask a first key.
        // No result callback is passed, so the list is not reloaded after saving.
        if (bundle != null && bundle.size() != 0) {
            DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving, new SaveAttributesTask(this, bundle), null, null);
        }
    }
}
