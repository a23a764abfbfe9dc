/*
 * Stores chat sessions in tb_session, one row per group, and maps SessionModel objects to and from
 * rows. An incoming message goes through saveSessionMessage, which inserts a row for an unknown
 * group or, for a known one, updates its name, last message, time and unread counter.
 * ChatActivity.chatTarget decides whether the message counts as unread, and
 * ChatSessionActivity.currentChatId decides whether a refresh broadcast is sent. The other methods
 * list sessions with higher grade first and then the most recent, and adjust grades, photos, names
 * and unread counts.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.database.SessionColumns;
import com.alvivia.acloud.os.models.SessionModel;
import com.alvivia.acloud.os.ui.ChatActivity;
import com.alvivia.acloud.os.ui.ChatSessionActivity;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionDao extends BaseProviderDao {


    public SessionDao(Context context) {
        super(context, TableContract.tbSessionUri);
    }

    /**
     * _sname falls back to group_alias when group_name is blank. _group_grade is put only when
     * above 0 and msg_txt only when not blank, so rows written from these values keep the stored
     * or default value for those columns.
     */
    ContentValues toValues(SessionModel session) {
        ContentValues values = new ContentValues();
        values.put("_group_id", session.group_id);
        values.put("_group_type", session.group_type);
        values.put("msg_count", session.msgCount);
        values.put("_sid", session.session_id);
        values.put(
                "_sname",
                HtmlTextUtils.isBlank(session.group_name) ? session.group_alias
                        : session.group_name);
        values.put("_from_id", session.session_receiver_id);
        values.put("_stype", session.session_type);
        values.put("un_read_msg", session.group_unreadcount);
        values.put("_sphoto", session.group_photo);
        if (session.group_grade > 0) {
            values.put("_group_grade", session.group_grade);
        }
        if (!HtmlTextUtils.isBlank(session.msgTxt)) {
            values.put("msg_txt", session.msgTxt);
        }
        values.put("create_time", session.group_firstdate);
        values.put("update_time", session.group_lastmessagedate);
        return values;
    }

    @Override
    ContentValues toContentValues(Object object) {
        return toValues((SessionModel) object);
    }

    /**
     * _sname is read back into group_name; alias and grade are not restored into the model.
     */
    SessionModel readSession(Cursor cursor) {
        SessionModel session = new SessionModel();
        session.group_id = cursor.getString(cursor.getColumnIndex("_group_id"));
        session.group_type = cursor.getInt(cursor.getColumnIndex("_group_type"));
        session.group_firstdate = cursor.getString(cursor
                .getColumnIndex("create_time"));
        session.group_lastmessagedate = cursor.getString(cursor
                .getColumnIndex("update_time"));
        session.msgCount = cursor.getInt(cursor.getColumnIndex("msg_count"));
        session.session_id = cursor.getString(cursor.getColumnIndex("_sid"));
        session.group_name = cursor.getString(cursor.getColumnIndex("_sname"));
        session.group_photo = cursor.getString(cursor.getColumnIndex("_sphoto"));
        session.session_receiver_id = cursor.getString(cursor
                .getColumnIndex("_from_id"));
        session.session_type = cursor.getInt(cursor.getColumnIndex("_stype"));
        session.group_unreadcount = cursor.getInt(cursor
                .getColumnIndex("un_read_msg"));
        session.msgTxt = cursor.getString(cursor.getColumnIndex("msg_txt"));
        return session;
    }

    /**
     * Updates the existing session of the group or inserts a new one.
     * Unread count grows unless direction is 1 or the group's chat is open.
     */
    public void saveSessionMessage(ContentValues values, int direction) {
        String groupId = values.getAsString("_group_id");
        if (existsWhere("_group_id = ? ", new String[] { groupId })) {
            String chatMsg = values.getAsString("msg_txt");
            String groupId_ = values.getAsString("_group_id");
            String sessionName = values
                    .getAsString("_sname");
            boolean increaseCount = false;
            // Example: an incoming message (direction not 1) for group g1 counts as unread while
            // chatTarget is blank or g2. It does not count when chatTarget is g1 or direction is
            // 1.
            if (direction != 1) {
                if (HtmlTextUtils.isBlank(ChatActivity.chatTarget)) {
                    increaseCount = true;
                } else if (!ChatActivity.chatTarget.equals(groupId)) {
                    increaseCount = true;
                }
            }
            updateSessionMessage(groupId_, sessionName, chatMsg, increaseCount);
        } else {
            // A new session is stored with whatever un_read_msg value the caller put in values.
            insert2(values);
        }
    }

    public void deleteSession(String groupId) {
        String where = "_group_id = ? ";
        deleteWhere(where, new String[] { groupId });

    }

    /**
     * Subtracts the unread count of group groupId from every row whose _group_type equals
     * groupType. Example: if g1 has 3 unread and type 9 rows hold 3 and 5, they become 0 and 2.
     * When no row matches groupId the subquery is NULL, and so is the result.
     */
    public void decreaseUnread(String groupId, int groupType) {
        StringBuffer sql = new StringBuffer();
        sql.append(" UPDATE ").append("tb_session");
        sql.append(" SET ")
                .append("un_read_msg")
                .append(" = ")
                .append("un_read_msg")
                .append(" - ")
                .append(" (SELECT ")
                .append("un_read_msg")
                .append(" FROM ")
                .append("tb_session")
                .append(" S ")
                .append(" WHERE S.")
                .append("_group_id")
                .append(" = ? )")
                .append(" WHERE ")
                .append("_group_type")
                .append(" = ? ");
        String whereValue[] = {groupId, groupType +""};
        this.updateWithoutValues(sql.toString(), whereValue);
    }

    /**
     * Renames the session of the given group. name becomes _sname.
     */
    public void renameSession(String groupId, String name) {
        String whereClause = "_group_id = ? ";
        ContentValues values = new ContentValues();
        values.put("_sname", name);
        this.update2(values, whereClause, new String[] { groupId });
    }

    /**
     * Updates name, last message and time of a session; notifies the open
     * session list about changes to the session it shows.
     */
    public void updateSessionMessage(String group_id, String session_name,
            String session_content, boolean increaseCount) {
        // Each optional SET clause ends with a comma so that update_time always closes the list.
        // Placeholders follow the list order: name, content, time, group id. Example: with a blank
        // name and content "hi", the SQL is "SET msg_txt = ? , update_time = ? WHERE _group_id =
        // ?" with ["hi", now, id].
        StringBuffer sql = new StringBuffer();
        sql.append(" UPDATE ").append("tb_session");
        sql.append(" SET ");
        if (increaseCount) {
            sql.append("un_read_msg").append(" = ").append("un_read_msg")
                    .append(" + 1 ").append(",");
        }
        List<String> list = new ArrayList<String>();
        if (!HtmlTextUtils.isBlank(session_name)) {
            sql.append("_sname").append(" = ?,");
            list.add(session_name);
        }
        if (!HtmlTextUtils.isBlank(session_content)) {
            sql.append("msg_txt").append(" = ? ,");
            list.add(session_content);
        }
        sql.append("update_time").append(" = ? ");
        sql.append(" WHERE ").append("_group_id").append(" = ? ");
        list.add(DateUtils.getNowDateTime());
        list.add(group_id);
        String[] whereValues = list.toArray(new String[0]);
        this.updateWithoutValues(sql.toString(), whereValues);
        // The broadcast goes out only when the session screen's current id is this group.
        if (!HtmlTextUtils.isBlank(ChatSessionActivity.currentChatId)) {
            if (ChatSessionActivity.currentChatId.equals(group_id)) {
                Intent intent = new Intent();
                intent.setAction("android.alvivia.chat.receiver");
                this.context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Sums only the rows of group type 9. The result stays 0 when the cursor is null or has no
     * row.
     */
    public int getUnreadTotal() {
        int unread = 0;
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT SUM(").append("un_read_msg").append(")");
        sql.append(" FROM ").append("tb_session");
        sql.append(" WHERE ").append("_group_type").append(" = ? ");
        String whereValues[] = { "9" };
        Cursor cursor = this.queryByWhere(sql.toString(), whereValues);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                unread = cursor.getInt(0);
            }
            cursor.close();
        }
        return unread;
    }

    public void clearUnread(String groupId) {
        StringBuffer sql = new StringBuffer();
        sql.append(" UPDATE ").append("tb_session");
        sql.append(" SET ").append("un_read_msg").append(" = 0 ");
        sql.append(" WHERE ").append("_group_id").append(" = ? ");
        String whereValues[] = { groupId };
        this.updateWithoutValues(sql.toString(), whereValues);
    }

    @Override
    Object toEntity(Cursor cursor) {
        return readSession(cursor);
    }

    /**
     * Excludes group types 5 and 25. Higher grades come first, then the most recently updated.
     */
    public Cursor querySessions() {
        String columns[] = SessionColumns.sessionAllColumns;
        String where = "_group_type NOT IN (?, ?)";
        String[] whereValues = new String[] { "5", "25" };
        String orderBy = "_group_grade DESC, update_time DESC";
        return this.queryCursor(columns, where, whereValues, orderBy);
    }

    public Cursor querySessionsByType(int effectType) {
        String columns[] = SessionColumns.sessionAllColumns;
        String where = "_group_type = ? ";
        // The type is bound as a string, with the same grade-then-time order as querySessions.
        String[] whereValues = new String[] { effectType + "" };
        String orderBy = "_group_grade DESC, update_time DESC";
        return this.queryCursor(columns, where, whereValues, orderBy);
    }

    public SessionModel getSession(String groupId) {
        String columns[] = SessionColumns.sessionAllColumns;
        String where = "_group_id = ? ";
        String[] whereValues = new String[] { groupId };
        // The cast relies on toEntity returning a SessionModel built by readSession.
        return (SessionModel) queryFirstEntity(columns, where, whereValues);
    }

    public void updateGrade(String groupId, int grade) {
        ContentValues values = new ContentValues();
        values.put("_group_grade", grade);
        // Refreshing update_time also moves the session up within its grade in the list order.
        values.put("update_time", DateUtils.getNowDateTime());
        String where = "_group_id = ? ";
        String[] whereValues = new String[] { groupId };
        this.update2(values, where, whereValues);
    }

    /**
     * Looks the row up by its _id, not _group_id, and returns 0 when it is not found.
     */
    public int getGroupGrade(long sessionId) {
        int grade = 0;
        String where = "_id = ? ";
        String[] whereValues = new String[] { sessionId + "" };
        String columns[] = new String[] { "_group_grade" };
        Cursor cursor = queryCursor(columns, where, whereValues, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                grade = cursor.getInt(0);
            }
            cursor.close();
        }
        return grade;
    }

    /**
     * Lists every session except the given group and any of type 9, in the usual grade-then-time
     * order.
     */
    public Cursor querySessionsExcept(String groupId) {
        StringBuffer sb = new StringBuffer();
        sb.append("_group_id").append(" NOT IN(?) ");
        sb.append(" AND ").append("_group_type").append(" <> ").append(9);
        String where = sb.toString();
        String whereValues[] = { groupId };
        String columns[] = SessionColumns.sessionAllColumns;
        String orderBy = "_group_grade DESC, update_time DESC";
        return queryCursor(columns, where, whereValues, orderBy);
    }

    @Override
    String getIdColumn() {
        // Sessions are identified by _group_id, the column every where clause in this class uses.
        return "_group_id";
    }

    /**
     * id is matched against _group_id, not the row _id.
     */
    public void updatePhoto(String id, String photo){
        ContentValues values = new ContentValues();
        values.put("_sphoto", photo);
        String where = "_group_id = ? ";
        String whereValues[] = { id };
        update2(values, where, whereValues);
    }
}
