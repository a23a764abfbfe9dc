/*
 * Keeps six attendance settings, codes KQQD001 to KQQD006, in step between a web service, a local
 * provider table keyed by config_code, and a SettingsModel. loadSettings fetches the "KQQD"
 * parameters and writes them locally. querySettings turns local rows back into a model.
 * uploadSettings posts the model to the service and, only if it is accepted, saves the same values
 * locally through saveLocal. The upload reads config_id from the local rows, which
 * buildConfigValues never writes, so those ids must already be stored.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.SettingsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceSettingsRepository extends BaseProviderDao {
    public AttendanceSettingsRepository(Context context) {
        super(context, TableContract.tbSetUri);
    }

    @Override
    ContentValues toContentValues(Object item) {
        return toValues((SettingsModel) item);
    }

    @Override
    String getIdColumn() {
        // Rows are identified by config_code, the same key that buildConfigValues writes and both
        // queries select on.
        return "config_code";
    }

    @Override
    Object toEntity(Cursor cursor) {
        return toSettingsModel(cursor);
    }

    SettingsModel toSettingsModel(Cursor cursor) {
        return null;
    }

    ContentValues toValues(SettingsModel settings) {
        return null;
    }

    /**
     * 向WebService请求数据
     */
    public void loadSettings() {
        try {
            JSONObject json = new JSONObject();
            json.put("sessionID", getSessionId());
            // Asks only for parameters of type "KQQD", the prefix all six setting codes share.
            json.put("paraType", "KQQD");

            String result = this.postJson(
                    getWebServiceAddress(),
                    "JsonGetSysParameters",
                    json);

            if (!com.alvivia.acloud.os.utils.HtmlTextUtils.isHashTagged(result)) {
                // 系统顺利的情况下，获得的数据不是以#加上错误描述
                // 现在要做的是把数据保存在本地，内容是Table格式
                List items = com.alvivia.acloud.os.utils.JsonUtils.parseTable(result);
                // A null or empty table clears the local settings rather than keeping old rows.
                if (items != null && !items.isEmpty()) {
                    // Each parsed row is upserted by config_code, so codes the server does not
                    // return keep their local rows.
                    upsertList(items);
                } else {
                    clearAll();
                }
            }
        } catch (JSONException ex) {
            // Failures are only logged; the caller gets no signal, and the local table is
            // untouched if the failure comes before the write.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 把设置信息保存在本地
     *
     * @param settings 设置。
     */
    public void saveLocal(SettingsModel settings) {
        // Writes only config_code and config_value, leaving any stored config_id to upsertList and
        // the existing rows.
        upsertList(buildConfigValues(settings));
    }

    /**
     * Builds one row per setting. The two flags are stored as 1 or 0 so that querySettings can
     * read them back by comparing with 1; for example, isPhoto true becomes KQQD002 = 1 and is
     * read back as true.
     */
    private List buildConfigValues(SettingsModel settings) {
        List items = new ArrayList();

        {
            // 考勤半径
            ContentValues values = new ContentValues();
            values.put("config_code", "KQQD006");
            values.put("config_value", settings.range);
            items.add(values);
        }
        {
            // 下班时间
            ContentValues values = new ContentValues();
            values.put("config_code", "KQQD005");
            values.put("config_value", settings.leaveWorkTime);
            items.add(values);
        }
        {
            // 上班时间
            ContentValues values = new ContentValues();
            values.put("config_code", "KQQD004");
            values.put("config_value", settings.onWorkTime);
            items.add(values);
        }
        {
            // 考勤日
            ContentValues values = new ContentValues();
            values.put("config_code", "KQQD003");
            values.put("config_value", settings.workDay);
            items.add(values);
        }
        {
            // 是否需要拍照
            ContentValues values = new ContentValues();
            values.put("config_code", "KQQD002");
            values.put("config_value", settings.isPhoto ? 1 : 0);
            items.add(values);
        }
        {
            // 是否需要提醒
            ContentValues values = new ContentValues();
            values.put("config_code", "KQQD001");
            values.put("config_value", settings.isWarn ? 1 : 0);
            items.add(values);
        }

        return items;
    }

    /**
     * 从本地数据库中查询设置信息
     *
     * @return 如果从本地数据中没有查询到结果则返回空，否则返回SettingsModel。
     */
    public SettingsModel querySettings() {
        // Maps config_code to config_value for the codes in ConfigColumns.configValueColumns. The
        // selection has six placeholders, so that array must hold exactly six arguments.
        final Map valueMap = queryStringMap(
                "config_code",
                "config_value",
                "config_code IN(?, ?, ?, ?, ?, ?)",
                com.alvivia.acloud.os.database.ConfigColumns.configValueColumns);

        SettingsModel settings = null;
        // No rows gives null rather than a default model. A code with no row leaves its string
        // field null.
        if (valueMap != null && !valueMap.isEmpty()) {
            settings = new SettingsModel();
            // A flag is true only when the stored value parses to exactly 1; for example, a stored
            // "2" gives false.
            settings.isWarn = com.alvivia.acloud.os.utils.HtmlTextUtils.parseIntOrZero((String) valueMap.get("KQQD001")) == 1;
            settings.isPhoto = com.alvivia.acloud.os.utils.HtmlTextUtils.parseIntOrZero((String) valueMap.get("KQQD002")) == 1;
            settings.workDay = (String) valueMap.get("KQQD003");
            settings.onWorkTime = (String) valueMap.get("KQQD004");
            settings.leaveWorkTime = (String) valueMap.get("KQQD005");
            settings.range = com.alvivia.acloud.os.utils.HtmlTextUtils.parseIntOrZero((String) valueMap.get("KQQD006"));
        }

        return settings;
    }

    /**
     * 把设置项信息保存到WebService。
     */
    public String uploadSettings(SettingsModel settings) {
        try {
            JSONArray xml = new JSONArray();
            // config_code 到 config_id 的对应关系
            Map valueMap = queryStringMap(
                    "config_code",
                    "config_id",
                    "config_code IN (?, ?, ?, ?, ?, ?)",
                    com.alvivia.acloud.os.database.ConfigColumns.configValueColumns);
            // The second element of the login session is sent as config_org on all six items.
            final String configOrg = getLoginSession()[1];
            {
                JSONObject itemIsWarn = new JSONObject();
                itemIsWarn.put("config_org", configOrg);
                // If the code has no local row, get returns null, and org.json's put with a null
                // value drops the key, so this item goes out without a config_id.
                itemIsWarn.put("config_id",
                        valueMap.get("KQQD001"));
                itemIsWarn.put("config_code", "KQQD001");
                itemIsWarn.put("config_value", settings.isWarn ? 1 : 0);
                xml.put(itemIsWarn);
            }
            {
                JSONObject itemIsPhoto = new JSONObject();
                itemIsPhoto.put("config_org", configOrg);
                itemIsPhoto.put("config_id",
                        valueMap.get("KQQD002"));
                itemIsPhoto.put("config_code", "KQQD002");
                itemIsPhoto.put("config_value", settings.isPhoto ? 1 : 0);
                xml.put(itemIsPhoto);
            }
            {
                JSONObject itemWorkDay = new JSONObject();
                itemWorkDay.put("config_org", configOrg);
                itemWorkDay.put("config_id",
                        valueMap.get("KQQD003"));
                itemWorkDay.put("config_code", "KQQD003");
                itemWorkDay.put("config_value", settings.workDay);
                xml.put(itemWorkDay);
            }
            {
                JSONObject itemOnWorkTime = new JSONObject();
                itemOnWorkTime.put("config_org", configOrg);
                itemOnWorkTime.put("config_id",
                        valueMap.get("KQQD004"));
                itemOnWorkTime.put("config_code", "KQQD004");
                itemOnWorkTime.put("config_value", settings.onWorkTime);
                xml.put(itemOnWorkTime);
            }
            {
                JSONObject itemLeaveWorkTime = new JSONObject();
                itemLeaveWorkTime.put("config_org", configOrg);
                itemLeaveWorkTime.put("config_id",
                        valueMap.get("KQQD005"));
                itemLeaveWorkTime.put("config_code", "KQQD005");
                itemLeaveWorkTime.put("config_value", settings.leaveWorkTime);
                xml.put(itemLeaveWorkTime);
            }
            {
                JSONObject itemRange = new JSONObject();
                itemRange.put("config_org", configOrg);
                itemRange.put("config_id",
                        valueMap.get("KQQD006"));
                itemRange.put("config_code", "KQQD006");
                itemRange.put("config_value", settings.range);
                xml.put(itemRange);
            }

            JSONObject para = new JSONObject();
            para.put("sessionID", getSessionId());
            para.put("itemTable", "aop_config");
            // The JSON array is sent as a Base64 string under the name itemXml. itemTable names
            // the server table to update.
            para.put("itemXml",
                    com.alvivia.acloud.os.utils.HtmlTextUtils.encodeBase64(xml.toString()));

            String result = this.postJson(
                    getWebServiceAddress(), "JsonItemUpdate",
                    para);
            // The local copy changes only after the server accepts the update. null means success,
            // and a tagged result is handed back to the caller as the error text.
            if (!com.alvivia.acloud.os.utils.HtmlTextUtils.isHashTagged(result)) {
                saveLocal(settings);
                return null;
            } else {
                return result;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // JSON building errors are returned with a "#" prefix, the same form as the service's
            // error strings, so callers can handle both the same way.
            return "##" + ex.getMessage();
        }
    }
}
