/*
 * Shows a pull-to-refresh list of warned notes for the customer whose id is in the "_itemId"
 * argument, plus a hint panel that appears while that list is empty. A pull goes through
 * FollowRefreshListener into loadData, which runs LoadCursorTask in the background and hands its
 * cursor to CustomWarnCursorCallback or its exception to ExceptionCallback. submitRecord runs
 * SaveTask behind a progress dialog to toggle one warn's state. The needReload flag is shared with
 * LoadCursorTask and ExceptionCallback: onDestroyView raises it, and while it is raised the server
 * sync is skipped until a load error clears it.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.WaitDetailActivity;
import com.alvivia.acloud.os.ui.adapter.WarnCountListener;
import com.alvivia.acloud.os.ui.adapter.WarnListAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class CustomWarnFragment extends SpinnerFragment implements View.OnClickListener, WarnCountListener {

    private TextView hintDirection, hintContent;
    private LinearLayout followLayout;

    RelativeLayout hintLayout;
    int scrollPosition;
    WarnListAdapter adapter;
    CustomListView followList;
    /**
     * Set by onDestroyView and cleared only by ExceptionCallback; while it is true, LoadCursorTask
     * reads local data without syncing.
     */
    boolean needReload;

    private ImageView cutOffView;

    private void setListeners() {
        followLayout.setOnClickListener(this);

        followList.setOnItemClickListener(new WaitItemClickListener(this));
        followList.setonRefreshListener(new FollowRefreshListener(this));
    }

    private void initViews(View view) {
        followLayout = (LinearLayout)view.findViewById(R.id.ll_follow);
        cutOffView = (ImageView)view.findViewById(R.id.wait_cut_off);

        followList = (CustomListView)view.findViewById(R.id.lv_follow);

        hintLayout = (RelativeLayout)view.findViewById(R.id.cust_custom_hint);
        hintContent = (TextView)hintLayout.findViewById(R.id.tv_custom_content);
        hintDirection = (TextView)hintLayout.findViewById(R.id.tv_custom_direction);

        // Paging is turned off and no adapter is attached yet, so the list stays empty until the
        // first load delivers a cursor.
        followList.disableLoadMore();
        followList.setAdapter(null);

        hintContent.setText(getResources().getString(R.string.custom_warn_function));
        hintDirection.setText(getResources().getString(R.string.custom_warn_direction));

        // getArguments() must not be null here; a missing "ShowLine" key counts as false, so the
        // divider stays hidden unless a caller asks for it.
        if (getArguments().getBoolean("ShowLine", false)) {
            UiUtils.showView(cutOffView);
        }
    }

    /**
     * recordKey carries the record id and its current state separated by one space, which SaveTask
     * splits apart.
     */
    void submitRecord(String recordKey) {
        DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving, new SaveTask(this, recordKey), null, null);
    }

    void loadData(boolean forceRefresh) {
        DialogUtils.runAsync(new LoadCursorTask(this, forceRefresh), new CustomWarnCursorCallback(this), new ExceptionCallback(this));
    }

    private void openDetail() {
        Intent intent = new Intent();
        String itemId = getArguments().getString("_itemId");
        // Type 26 plus the customer id are the extras WaitDetailActivity receives; the intent is
        // built against getRootActivity rather than this fragment's own activity.
        intent.putExtra("_type", 26);
        intent.putExtra("_customer_id", itemId);
        intent.setClass(getRootActivity(), WaitDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCountChanged(int count) {
        // A count of zero shows the hint panel again, so a list that has been emptied goes back to
        // showing the usage text.
        if (count > 0) {
            UiUtils.hideView(hintLayout);
        } else {
            UiUtils.showView(hintLayout);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This starts the first refresh only after onViewCreated has bound the list and attached
        // its refresh listener.
        followList.startRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_follow:
            openDetail();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_warn_list, container, false);
    }

    @Override
    public void onDestroy() {
        try {
            // The adapter or its cursor may be missing if no load ever finished; a failure while
            // closing is only logged, so super.onDestroy still runs.
            if (adapter != null && adapter.getCursor() != null)
                adapter.getCursor().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // A rebuilt view should reload from local data, so this flag makes the next load skip the
        // server sync.
        needReload = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }
}
