/*
 * Hosts a pull-to-refresh note list filtered by a Condition read from the fragment arguments.
 * loadList runs NoteListQueryTask off the UI thread: NoteCursorCallback fills the adapter and sets
 * the overlay, and NoteListLoadErrorCallback handles failures. The item click and refresh
 * listeners are wired in onViewCreated. Results from launched screens come back in
 * onActivityResult and are saved behind progress dialogs by NoteParentSaveTask or WarnSaveTask.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.ui.adapter.NoteListAdapter;
import com.alvivia.acloud.os.ui.adapter.NoteListCallback;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.ui.picker.OnIndexSelectedListener;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Hosts the note listview.
 */
public class NoteListFragment2 extends SpinnerFragment
        implements NoteListCallback, OnIndexSelectedListener {

    /**
     * Null when the arguments hold no condition; setCondition always replaces it with a non-null
     * value.
     */
    Condition          condition;
    NoteListAdapter    noteAdapter;
    String             itemId;
    CustomListView     listView;
    /**
     * Set true in onCreate when state is restored, and cleared by NoteCursorCallback when results
     * arrive.
     */
    boolean            refreshing;
    /**
     * True only on a fresh start whose arguments carry no condition.
     */
    boolean            newQuery;
    FrameLayout        overlay;
    private ImageView  hintImage;
    private TextView   customContent;
    private TextView   customDirection;
    /**
     * Stays false until the first query result arrives, and until then onIndexSelected never shows
     * the overlay.
     */
    boolean            loaded;

    /**
     * Runs NoteParentSaveTask behind a progress dialog that shows the saving text.
     */
    private void saveSelected(Bundle args) {
        // Nothing picked; NoteParentSaveTask needs at least one entry.
        if (args == null || args.size() == 0) {
            return;
        }

        DialogUtils.runWithProgress(
                getActivity(), R.string.nullvalue, R.string.saving, new NoteParentSaveTask(this, args),
                null, null);
    }

    /**
     * A null warning saves nothing; otherwise WarnSaveTask attaches this fragment's itemId to it
     * and stores it.
     */
    private void saveWarn(WarnModel warn) {
        if (warn == null) {
            return;
        }

        DialogUtils.runWithProgress(
                getActivity(), R.string.nullvalue, R.string.saving, new WarnSaveTask(this, warn),
                null);
    }

    /**
     * Both flags go unchanged to NoteListQueryTask, and the cursor it returns goes to
     * NoteCursorCallback.
     */
    final void loadList(final boolean refresh, final boolean forceQuery) {
        DialogUtils.runAsync(
                new NoteListQueryTask(this, refresh, forceQuery), new NoteCursorCallback(this),
                new NoteListLoadErrorCallback(this));
    }

    @Override
    public void onIndexSelected(int index) {
        // Index 3 hides the overlay whether or not results have loaded; index 0 shows it only
        // after a load.
        if (index > 0) {
            UiUtils.hideView(overlay);
        } else if (loaded) {
            UiUtils.showView(overlay);
        }

    }

    public void setCondition(Condition newCondition) {
        UiUtils.hideView(overlay);
        // A null filter becomes an empty Condition, so condition is never null after this call.
        this.condition = newCondition == null ? new Condition() : newCondition;
        // The overlay is hidden before the refresh starts; NoteCursorCallback decides again when
        // the new results arrive.
        listView.startRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is cleared before the first refresh of the new activity.
        listView.setAdapter(null);
        listView.startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The request code picks which extra to read: 60 reads a Bundle under "_data" for
            // saveSelected, and 14 reads a WarnModel under "_serializable" for saveWarn.
            switch (requestCode) {
                case 60:
                    Bundle bundle = data.getBundleExtra("_data");
                    saveSelected(bundle);
                    break;
                case 14:
                    WarnModel warn = (WarnModel) data.getSerializableExtra("_serializable");
                    saveWarn(warn);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, but the condition inside it may be absent.
        condition = (Condition) getArguments().getSerializable("_serializable");
        // On a fresh start, newQuery depends on whether a condition was passed; on restore, the
        // fragment starts as refreshing with no new query.
        if (savedInstanceState == null) {
            newQuery = condition == null;
        } else {
            refreshing = true;
            newQuery = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.msg_list, container, false);
    }

    @Override
    public void onDestroy() {
        try {
            // The cursor is closed only if an adapter and a cursor exist; any exception is printed
            // so that super.onDestroy still runs.
            if (noteAdapter != null && noteAdapter.getCursor() != null) {

                noteAdapter.getCursor().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        listView = (CustomListView) rootView.findViewById(R.id.msg_listview);
        overlay = (FrameLayout) rootView.findViewById(R.id.frame_overlayer);
        hintImage = (ImageView) rootView.findViewById(R.id.iv_hint_follow);
        hintImage.setImageResource(R.drawable.note_hint);
        customContent = (TextView) rootView.findViewById(R.id.tv_custom_content);
        customDirection = (TextView) rootView.findViewById(R.id.tv_custom_direction);
        String type;
        // With no condition or action 0, the empty hint names the note type and sets the direction
        // text; any other action names the data type and leaves the direction text as laid out.
        if (condition == null || condition.action == 0) {
            type = getResources().getString(R.string.tnote);
            customDirection.setText(R.string.dclick_add);
        } else {
            type = getResources().getString(R.string.data);
        }
        customContent.setText(getResources().getString(R.string.un_has, type));

        listView.setOnItemClickListener(new NoteListItemClickListener(this));
        listView.setonRefreshListener(new NoteListRefreshListener(this));

    }

}
