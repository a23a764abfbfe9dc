/*
 * Shows types in a grid and forwards item clicks and touches on empty grid positions to the
 * hosting activity through TypeGridListener. Types load once, after the activity is created,
 * through TypeCursorLoader and TypeCursorCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TypeGridAdapter;
import com.alvivia.acloud.os.ui.control.CustomGridView;
import com.alvivia.acloud.os.utils.DialogUtils;

public class TypeGridFragment extends SpinnerFragment {
    CustomGridView gridView;
    TypeGridAdapter adapter;
    /**
     * Set in onAttach only when the activity implements TypeGridListener. Otherwise it stays null
     * and both grid listeners drop their events.
     */
    TypeGridListener gridListener;

    private void setupListeners() {
        this.gridView.setOnItemClickListener(new TypeGridItemClickListener(this));
        this.gridView.setOnTouchInvalidPositionListener(new TypeGridInvalidTouchListener(this));
    }

    private void loadTypes() {
        TypeCursorLoader loader = new TypeCursorLoader(this);
        TypeCursorCallback callback = new TypeCursorCallback(this);
        // No error callback is passed, so a failed query has no handler here.
        DialogUtils.runAsync(loader, callback, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already set gridView, which TypeCursorCallback needs.
        loadTypes();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TypeGridListener) {
            gridListener = (TypeGridListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_gridview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.gridView = (CustomGridView) view.findViewById(R.id.gvMain);
        setupListeners();
    }
}
