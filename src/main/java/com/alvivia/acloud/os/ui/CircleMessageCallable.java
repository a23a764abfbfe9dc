/*
 * Builds and sends a new work-circle message from the state of NewCircleMsgActivity. It is meant
 * to run as a Callable. It reads the text, creator, location, visibility groups and selected
 * media. It fills a JSON body for the server and a ContentValues row for the local table, both
 * keyed by one generated id. Media rows are inserted locally first and uploaded by
 * ResourceUploadRunnable on a background executor. The message is then posted with createCircle,
 * and the local row is inserted only when the result is not a hash-tagged error.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;

import com.alvivia.acloud.os.dao.CircleBiz;
import com.alvivia.acloud.os.dao.CircleResDbHelper;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送工作圈消息
 *
 */
class CircleMessageCallable implements Callable {

    final NewCircleMsgActivity activity;

    CircleMessageCallable(NewCircleMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * 创建新的工作圈消息
     *
     * @return 服务器返回的结果
     * @throws JSONException JSON异常
     */
    public String sendCircleMessage() throws JSONException {
        // 采集界面填充的数据
        String result = null;
        String msg = activity.contentEdit.getText().toString();
        // 如果内容为空，并且无媒体文件，则直接返回
        if (HtmlTextUtils.isBlank(msg) && activity.selectedImages.size() < 2) {
            return result;
        }
        msg = HtmlTextUtils.encodeEmoji(msg);

        // 从本地检索创建人信息
        CircleBiz circleBiz = new CircleBiz(activity);
        // Per the comments below: index 0 is the creator id, 1 the department and 2 the name.
        String[] creator = circleBiz.getUserInfo();

        // 创建待提交工作圈数据
        JSONObject jsonObj = new JSONObject();
        JSONObject gzq = new JSONObject();
        // This one id links the server entity, the local row, every gzqowns entry and every media
        // row's gres_noteid.
        String uid = HtmlTextUtils.generateUuid();
        String firstDate = DateUtils.getNowDateTime();
        // The millisecond stamp, joined with the id at gzq_messagestamp, gives an ordering key
        // that stays unique when two messages share a stamp.
        String msgStamp = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
        gzq.put("gzq_anonymouse", "");
        gzq.put("gzq_fromtype", 1);
        gzq.put("gzq_messagetype", 0);
        gzq.put("Gzq_sta", 1);
        gzq.put("gzq_body", msg);
        gzq.put("gzq_from", creator[0]);
        gzq.put("gzq_fromname", creator[2]);// 创建人名称
        gzq.put("gzq_fromorg", creator[1]);// 创建人部门
        gzq.put("gzq_id", uid);
        String locationText = null;
        if (activity.location != null) {
            locationText = activity.location.getAddress();
            String geoCord = activity.location.getLatitude() + "," + activity.location.getLongitude();
            // The value has the form "lat,lng:address", for example "31.2,121.4:Some Road".
            locationText = geoCord + ":" + locationText;
            gzq.put("gzq_location", locationText);
        }

        // 构造本地数据保存结构
        ContentValues values = new ContentValues();
        values.put("gzq_anonymouse", "");
        values.put("gzq_fromtype", 1);
        values.put("gzq_important", 0);
        values.put("gzq_messagetype", 0);
        values.put("Gzq_sta", 1);
        values.put("gzq_body", msg);
        values.put("gzq_from", creator[0]);
        values.put("gzq_fromname", creator[2]);// 创建人名称
        values.put("gzq_fromorg", creator[1]);// 创建人部门
        values.put("gzq_id", uid);
        values.put("gzq_firstdate", firstDate);
        values.put("gzq_messagestamp", msgStamp + "_" + uid);// 时间序号_本地ID
        // The column is set to null explicitly when there is no location, so the row always
        // carries the key.
        if (locationText == null) {
            values.putNull("gzq_location");
        } else {
            values.put("gzq_location", locationText);
        }

        jsonObj.put("aog_gzq", gzq);// 添加工作圈实体
        // 如果设置了查看范围，将设置写入JSON
        if (activity.lookExtras != null && !activity.lookExtras.isEmpty()) {
            JSONArray gzqOwns = new JSONArray();
            // Only the group ids, the keys, are sent. The names stored as values are not used
            // here.
            for (String groupId : activity.lookExtras.keySet()) {
                JSONObject own = new JSONObject();
                own.put("gzqowns_gzqid", uid);
                own.put("gzqowns_groupid", groupId);
                own.put("gzqowns_sta", 0);
                gzqOwns.put(own);
            }
            jsonObj.put("aog_gzqowns", gzqOwns);
        }

        // 处理附件数据，为保存到本地数据库准备数据
        if (activity.selectedImages != null && activity.selectedImages.size() > 1) {
            Map<String, String> resMap = new HashMap<String, String>();
            List<ContentValues> resList = new ArrayList<ContentValues>();
            int idx = 1;
            for (String filePath : (List<String>) activity.selectedImages) {
                if (HtmlTextUtils.isBlank(filePath) || HtmlTextUtils.isNumeric(filePath)) {
                    continue;
                }

                ContentValues resValues = new ContentValues();
                String fid = HtmlTextUtils.generateUuid();
                resValues.put("gres_id", fid);
                resValues.put("gres_noteid", uid);
                resValues.put("gres_local", filePath);
                // Order numbers step by ten: the first real file gets 10, the second 20. Skipped
                // entries do not advance idx.
                resValues.put("gres_no", idx * 10);
                resValues.put("gres_type", 1);
                resValues.put("gres_flag", 1);
                resList.add(resValues);

                // 保存要上传文件列表
                resMap.put(fid, filePath);
                idx++;
            }

            // 保存媒体文件数据到数据库
            (new CircleResDbHelper(activity)).insertList(resList);

            // 后台执行文件压缩并上传
            BackgroundExecutor.execute(new ResourceUploadRunnable(this, resMap, uid));
        }

        // 提交数据到服务器
        result = circleBiz.createCircle(jsonObj.toString());
        // 如果服务器返回错误信息，不保存本地消息数据
        if (!HtmlTextUtils.isHashTagged(result)) {
            // 提交成功，保存本地数据
            circleBiz.insert2(values);
        }
        return result;
    }

    @Override
    public Object call() throws JSONException {
        // Returns the server result string, or null when there was nothing to send.
        return sendCircleMessage();
    }
}
