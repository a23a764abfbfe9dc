/*
 * Shows a dialog styled by R.style.MyDialog that holds one ListView, filled from one of three
 * sources: a supplied BaseAdapter, a String array, or the id of a string-array resource. onCreate
 * inflates R.layout.dialog, sets the window width to 80% of the screen width, and only then calls
 * populateList, because the ListView exists only after setContentView. populateList runs only from
 * onCreate, so disabledPositions and the item click listener must be set before the dialog is
 * first created.
 */
package com.alvivia.acloud.os.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.StringListAdapter;
import com.alvivia.acloud.os.utils.DeviceInfo;

/**
 * List Dialog.
 */
public class ListDialog extends Dialog {
    private Context context;

    /**
     * Every other constructor delegates here, then sets just one of itemsResId, adapter or items;
     * the rest keep their defaults of 0 or null.
     */
    public ListDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public ListDialog(Context context, int itemResId) {
        this(context);
        this.itemsResId = itemResId;
    }

    public ListDialog(Context context, BaseAdapter adapter) {
        this(context);
        this.adapter = adapter;
    }

    public ListDialog(Context context, String[] items) {
        this(context);
        this.items = items;
    }

    /**
     * 列表项的字符串数组资源 id.
     */
    private int itemsResId;

    /**
     * 列表项
     */
    private String items[];
    /**
     * Package-visible. It reaches the list only when the dialog builds its own StringListAdapter;
     * a supplied adapter ignores it.
     */
    int disabledPositions[];
    private BaseAdapter adapter;

    /**
     * 填充列表
     */
    private void populateList() {
        ListView listView = (ListView) findViewById(R.id.listview_my_dialog);
        // The source is chosen in this order: a supplied adapter first, then the items array, and
        // only then the string-array resource named by itemsResId.
        if (adapter == null) {
            if (items == null) {
                String[] items = getContext().getResources().getStringArray(
                        itemsResId);
                listView.setAdapter(new StringListAdapter(context, items,
                        disabledPositions));
            } else {
                listView.setAdapter(new StringListAdapter(context, items,
                        disabledPositions));
            }
        } else {
            listView.setAdapter(adapter);
        }
        // The listener is read once, here. Calling setOnItemClickListener after onCreate does not
        // attach anything to the list.
        if (this.itemClickListener != null) {
            listView.setOnItemClickListener(new PopupItemClickListener(this));
        }
    }

    AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        DeviceInfo info = new DeviceInfo(context);
        // For example, a screen 1080 px wide gives a dialog width of (int) 864.0 = 864 px.
        params.width = (int) (info.getScreenWidth() * 0.8);
        getWindow().setAttributes(params);

        populateList();
    }
}
