/*
 * Lists warn entries. The args array from the "_data" argument (keyword, then item id) drives
 * WarnCursorLoader. Loads run through DialogUtils.runAsync, with WarnCursorCallback filling the
 * list and WarnErrorCallback ending the refresh. A start-of-refresh event resets the search model
 * and reloads, and an end event loads further. The search model survives recreation through the
 * saved state.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SearchModel;
import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class WarnListFragment extends SpinnerFragment {

    public WarnListFragment() {
        adapter = null;
        searchModel = new SearchModel();
    }

    /**
     * value is "itemId state", space-separated, as WarnStateSaveTask splits it; the work runs behind a
     * progress dialog.
     */
    void saveWarn(String value) {
        DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving, new WarnStateSaveTask(this, value), null, null);
    }

    /**
     * The refresh flag lets the loader reuse cached rows and is also passed on to the server
     * fetch.
     */
    void loadWarnList(final boolean refresh) {
        DialogUtils.runAsync(new WarnCursorLoader(this, refresh), new WarnCursorCallback(this), new WarnErrorCallback(this));
    }

    public void updateArgs(String newArgs[]) {
        // A refresh starts only when the args change: when the new array is empty, or when its
        // item id or keyword differs.
        if(HtmlTextUtils.isEmptyArray(newArgs) || !args[1].equals(newArgs[1]) || !args[0].equals(newArgs[0])) {
            args = newArgs;
            listView.startRefresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is cleared first so that the list starts empty before the first refresh.
        listView.setAdapter(null);
        listView.startRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored model keeps its paging state; in either case the model built in the
        // constructor is replaced.
        if(savedInstanceState == null)
            searchModel = new SearchModel();
        else
            searchModel = (SearchModel)savedInstanceState.getSerializable("_data");
        args = getArguments().getStringArray("_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.warn_list, container, false);
    }

    @Override
    public void onDestroy() {
        // Only the adapter's current cursor is closed here, and errors are printed rather than
        // stopping onDestroy.
        try {
            if(adapter != null && adapter.getCursor() != null)
                adapter.getCursor().close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("_data", searchModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (CustomListView)view.findViewById(R.id.listview_warn);
        listView.setOnItemClickListener(new WarnListNoteItemClickListener(this));
        listView.setonRefreshListener(new WarnRefreshListener(this));
    }

    WarnAdapter adapter;
    CustomListView listView;
    boolean loadCountPending;
    SearchModel searchModel;
    String args[];
    boolean hasKeyword;
}
