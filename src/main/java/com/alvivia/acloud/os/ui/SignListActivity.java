/*
 * Shows sign-in records as a list and on a Baidu map, for a chosen member and time filter.
 * onCreate initializes the map SDK and inflates the layout. It then finds the views and starts the
 * location helper, attaches the listeners, and starts the first data load; each step uses fields
 * set by the one before. Loads run through the runTask helpers, whose tasks and callbacks receive
 * this activity. The map view is paused, resumed and destroyed along with the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SearchModel;
import com.alvivia.acloud.os.ui.adapter.SignCursorAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.LocationHelper;

/**
 * 签到地图显示
 *
 */
public class SignListActivity extends InnerParentActivity {
    CustomListView signList;

    RelativeLayout mapLayout;

    SignCursorAdapter adapter;

    TextView accountText;

    TextView tipText;

    TextView markerContent;

    private FrameLayout filterFrame;

    private FrameLayout addFrame;

    private FrameLayout changeFrame;

    ImageView changeImage;

    String lastKey;

    String lastName;

    PopupWindow popupWindow;

    LocationHelper locator;

    /**
     * Set to true when the views are first set up, and again after a new member is picked, just
     * before the attachment and cursor loads restart.
     */
    boolean needsRefresh;

    // Search
    SearchModel searchModel;

    TextView dateText;

    // 地图
    private MapView mapView;

    HorizontalScrollView imageScroll;

    LinearLayout imageLayout;

    FrameLayout markerDetail;

    private ImageView cancelImage;

    BaiduMap baiduMap;

    TextView customNameText;

    TextView addressText;

    /**
     * 根据选择的时间提示未签到记录
     */
    void selectTimeFilter(int position) {
        // Builds the tip from the account text and the chosen time label: with position 1 and
        // account text X, the tip is 【X】 followed by time_no_sign formatted with items[1].
        // position must index inside filter_time. The position is kept as the tip's tag, so a
        // later reload can rebuild the filter key from it.
        String[] items = getResources().getStringArray(R.array.filter_time);
        String name = accountText.getText().toString();
        tipText.setText("【" + name + "】" + getResources().getString(R.string.time_no_sign, items[position]));
        tipText.setTag(position);
    }

    void runAttachmentTask(String key) {
        // Runs the attachment load for the given filter key; the task and its callback both hold
        // this activity.
        runTask(new SignListAttachmentLoadTask(this, key), new SignListAttachmentListCallback(this));
    }

    void runCursorTask(boolean clear) {
        // clear is handed to CursorLoadTask, and failures go to ErrorCallback rather than the
        // plain path used by runTask.
        runTaskWithErrorHandler(new CursorLoadTask(this, clear), new CursorCallback(this), new ErrorCallback(this));
    }

    private void initViews() {
        needsRefresh = true;
        searchModel = new SearchModel();

        signList = (CustomListView) findViewById(R.id.mlv_sign);
        accountText = (TextView) findViewById(R.id.sign_account);
        addFrame = (FrameLayout) findViewById(R.id.frame_add);
        changeFrame = (FrameLayout) findViewById(R.id.frame_change);
        changeImage = (ImageView) changeFrame.findViewById(R.id.img_change);
        filterFrame = (FrameLayout) findViewById(R.id.frame_filter);

        mapView = (MapView) findViewById(R.id.bmapView);
        tipText = (TextView) findViewById(R.id.tip_sign);
        mapLayout = (RelativeLayout) findViewById(R.id.relative_map);
        markerDetail = (FrameLayout) findViewById(R.id.marker_detail);
        customNameText = (TextView) markerDetail.findViewById(R.id.tv_custom_name);
        addressText = (TextView) markerDetail.findViewById(R.id.tv_address);
        dateText = (TextView) markerDetail.findViewById(R.id.marker_date);
        markerContent = (TextView) markerDetail.findViewById(R.id.marker_content);
        imageScroll = (HorizontalScrollView) markerDetail.findViewById(R.id.hsv_imgs);
        imageLayout = (LinearLayout) markerDetail.findViewById(R.id.layout_imgs);

        cancelImage = (ImageView) findViewById(R.id.img_map_cancel);

        baiduMap = mapView.getMap();
        // The my-location layer is enabled here, and onDestroy turns it off again before
        // destroying the map view.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // Starts the map at zoom level 14.
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.setMapStatus(zoomUpdate);

        locator = new LocationHelper();
        // Started with the application context; onDestroy stops it before the map is torn down.
        locator.start(this.getApplicationContext());
    }

    private void bindListeners() {
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        addFrame.setOnClickListener(new StartSignInListener(this));
        cancelImage.setOnClickListener(new HideViewClickListener(this));
        accountText.setOnClickListener(new SelectMemberClickListener(this));
        filterFrame.setOnClickListener(new FilterClickListener(this));
        changeFrame.setOnClickListener(new ToggleViewClickListener(this));
        // The list page size is set to 1000 rows before the item and refresh listeners are
        // attached.
        signList.pageSize = 1000;
        signList.setOnItemClickListener(new ItemClickListener(this));
        signList.setonRefreshListener(new ScrollListener(this));
    }

    /**
     * 清空，并填充数据
     */
    private void clearAndReload() {
        // Detaching the adapter first empties the list before the string array task refills it.
        signList.setAdapter(null);
        loadInitialData();
    }

    private void loadInitialData() {
        runTask(new StringArrayTask(this), new StringArrayCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 1000 returns the picked member as a string array: element 0 becomes the
            // account tag and element 1 the shown name. The tip's tag, the time position stored by
            // selectTimeFilter, is turned into a filter key. The attachment load and a clearing
            // cursor load then use the new member with the current time filter.
            if (requestCode == 1000) {
                String[] member = data.getStringArrayExtra("_data");
                accountText.setText(member[1]);
                accountText.setTag(member[0]);
                this.needsRefresh = true;
                runAttachmentTask(HtmlTextUtils.toFilterKey(tipText.getTag().toString()));
                runCursorTask(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK must be initialized before inflating the layout that holds the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.sign_list);
        // Views must be found before listeners are bound and data is loaded, because both use
        // those fields.
        initViews();
        bindListeners();
        clearAndReload();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs inside a try block, so a failure in any step still lets super.onDestroy
        // run. The locator is stopped and the location layer disabled before the map view is
        // destroyed and dropped. The adapter's cursor is then closed if one is held.
        try {
            if(locator != null)
                locator.stop();
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            mapView = null;
            if (adapter != null && adapter.getCursor() != null) {
                adapter.getCursor().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The MapView follows the activity lifecycle, so pause and resume are forwarded to it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
