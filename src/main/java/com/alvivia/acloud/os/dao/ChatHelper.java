/*
 * Syncs chat data with the message server and runs the local side of chatting. An initial fetch
 * stores new messages, groups and sessions, and each pushed payload is decoded, stored and handed
 * to a background task. Outgoing messages are queued on BackgroundExecutor, then uploaded and
 * sent. Group helpers build JSON member and group objects, post them through GroupDao, then copy
 * them into local tables and a session row. Most entry points return an empty string or an id
 * (often "id:name") on success, and a "##"-prefixed string on failure. The newest message stamp is
 * kept in preferences under the current user id (sessionInfo[0]) so the next fetch resumes from
 * it.
 */
package com.alvivia.acloud.os.dao;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.database.MessageColumns;
import com.alvivia.acloud.os.models.ChatModel;
import com.alvivia.acloud.os.models.FriendModel;
import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.models.msg.InitMessage;
import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.models.msg.ReceiverMsg;
import com.alvivia.acloud.os.http.FilePart;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.ui.ChatActivity;
import com.alvivia.acloud.os.ui.GroupDetailsActivity;
import com.alvivia.acloud.os.ui.NoticeDialogActivity;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.Base64Codec;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.GzipUtil;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.SmileUtil;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The notification fields are shared by every caller in the process, so
 * the sound throttle and the notification slot in showNotification are process-wide.
 */
public final class ChatHelper {

    /**
     * Time in ms of the last notification shown. showNotification compares the current time
     * against it to silence a notification that follows the previous one within 500 ms.
     */
    private static long lastNotifyTime;
    /**
     * Created lazily on the first showNotification call from the passed context's system service,
     * then reused for every later notification.
     */
    protected static NotificationManager notificationManager = null;
    /**
     * Used both as the notification id and as the PendingIntent request code, so each new
     * notification replaces the previous one instead of stacking beside it.
     */
    protected static int notifyId = 341;

    /**
     * Pulls the messages and groups changed since the stored stamp and writes them to the local
     * message, group and session tables. Returns an empty string on success or a "##" error
     * string; a server result code below zero becomes "##" plus the result text. The group equal
     * to chatingTo, the chat currently open, is stored with grade 2.
     */
    public static String fetchInitMessages(Context context, String chatingTo) {
        // First holds the raw server response, then is reset to empty on success, so the response
        // text itself is returned only when it is an error string.
        String error = "";
        int unreadTotal = 0;
        try {
            GroupDao groupDao = new GroupDao(context);
            // sessionInfo[0] is the key of the stamp preference and sessionInfo[4] is the session
            // id sent with the request.
            final String[] sessionInfo = groupDao.getLoginSession();
            JSONObject queryRequest = new JSONObject();
            queryRequest.put("sessionID", sessionInfo[4]);
            JSONObject parameters = new JSONObject();
            // A missing preference is sent as an empty lastMessageStamp rather than as null.
            String lastStamp = PrefsUtils.getStringPref(context, sessionInfo[0]);
            parameters.put("lastMessageStamp",
                    lastStamp == null ? "" : lastStamp);
            // The parameter object is Base64-encoded into the field spelled jsonParamters, as the
            // request expects.
            queryRequest.put("jsonParamters",
                    HtmlTextUtils.encodeBase64(parameters.toString()));
            error = groupDao.postAndCheckResult(
                    groupDao.getMsgServerAddress(),
                    "JsonMsgDataGet", queryRequest.toString());
            // Only a non-error response is parsed. An error string skips all storage and is
            // returned unchanged.
            if (!HtmlTextUtils.isHashTagged(error)) {
                BaseMsg baseMsg = JsonUtils.fromJson(error, BaseMsg.class);
                if (baseMsg.getResultCode() < 0)
                    return "##" + baseMsg.getResultText();
                // The envelope's result text is itself JSON, holding the aog_message and aog_group
                // arrays read below.
                InitMessage msg = JsonUtils.fromJson(baseMsg.getResultText(),
                        InitMessage.class);
                ChatMessageDao chatDao = new ChatMessageDao(context);

                String newStamp = null;
                boolean hasNewStamp = false;
                ChatModel[] messages = msg.aog_message;
                if (messages != null && messages.length != 0) {
                    // A map whose keys and values are both the group id, used as a set so each
                    // distinct group is collected once.
                    Map<String, String> groups = new HashMap<String, String>();
                    List<ContentValues> msgObjs = new ArrayList<ContentValues>();
                    for (ChatModel message : messages) {
                        // Fetched messages are stored with send state 1, the same value
                        // uploadAndSendMessage writes after a successful send.
                        message.msg_send_sta = 1; // default status
                        groups.put(message.message_groupid,
                                message.message_groupid);
                        msgObjs.add(chatDao.toContentValues(message));
                    }

                    if (!msgObjs.isEmpty()) {
                        ContentValues message = msgObjs.get(msgObjs.size() - 1);
                        // remember the newest stamp for the next fetch once everything is stored
                        newStamp = message.getAsString("message_stamp");
                        hasNewStamp = true;
                    }
                    // Passes the distinct group ids together with all converted rows so
                    // ChatMessageDao can replace rows keyed on message_groupid in one call.
                    chatDao.replaceKeysWith(
                            groups.keySet().toArray(new String[0]),
                            "message_groupid", msgObjs);
                }
                GroupModel[] groups = msg.aog_group;
                // Set when any fetched group has type 9. In that case one extra documentary
                // session is written after the normal sessions.
                boolean isDoc = false;
                if (groups != null && groups.length != 0) {
                    SessionDao sessionDao = new SessionDao(context);
                    List<ContentValues> groupObjs = new ArrayList<ContentValues>();
                    List<ContentValues> sessions = new ArrayList<ContentValues>();
                    String docLastMsg = "";
                    for (GroupModel group : groups) {
                        // Grade 2 is set on the open chat's group before conversion, so both its
                        // group row and the session built from the same object carry it.
                        if (group.group_id.equals(chatingTo)) {
                            group.group_grade = 2;
                        }
                        groupObjs.add(groupDao.toContentValues(group));
                        // convert to session
                        group.session_id = HtmlTextUtils.generateUuid();
                        // The latest stored message is looked up after this fetch's messages were
                        // written, so the session text and date reflect them.
                        ChatModel lastMessage = chatDao
                                .findLatestMessage(group.group_id, null);
                        // Type 1 with exactly two members becomes a single-chat session (1) and
                        // anything else a group session (2). For example, type 1 with 3 members
                        // gives 2.
                        group.session_type = (group.group_type == 1 && group.group_memberscount == 2) ? 1
                                : 2;
                        // attVersion 0 selects the received-location wording when the latest
                        // message is a location.
                        group.msgTxt = formatMessageText(context,
                                lastMessage.message_body,
                                lastMessage.message_type, 0,
                                lastMessage.message_fromname);
                        group.group_lastmessagedate = lastMessage.message_lastdate;
                        // If several type 9 groups arrive, the last one's preview text is the one
                        // kept in docLastMsg.
                        if (group.group_type == 9) {
                            isDoc = true;
                            docLastMsg = group.msgTxt;
                        }
                        sessions.add(sessionDao.toValues(group));
                    }
                    // Groups and sessions are each written with one bulk upsert after the loop has
                    // converted every group.
                    groupDao.upsertList(groupObjs);
                    sessionDao.upsertList(sessions);
                    if (isDoc) {
                        // Read only after the upsert above, so the count reflects the session rows
                        // just written.
                        unreadTotal = sessionDao.getUnreadTotal();
                        ContentValues session = new ContentValues();
                        session.put("_sid", HtmlTextUtils.generateUuid());
                        String name = context.getResources().getString(
                                R.string.custom_docmentary);
                        session.put("_sphoto", "1");// 群文件使用特殊头像,代码对应。
                        // saveGroupSession writes its documentary entry under this same fixed
                        // group id, so both paths target one group id.
                        session.put("_group_id",
                                "1c25712c18f19318ef7e3a88054f0347");
                        session.put("_sname", name);
                        session.put("_group_type", 25);
                        session.put("_from_id", "");
                        session.put("_group_grade", 0);
                        session.put("_stype", 3);// 群文件特殊首页类型
                        session.put("msg_count", unreadTotal);
                        session.put("un_read_msg", unreadTotal);
                        session.put("msg_txt", docLastMsg);
                        session.put("create_time", DateUtils.getNowDateTime());
                        session.put("update_time", DateUtils.getNowDateTime());
                        // The documentary row is appended to the list already upserted, so the
                        // whole list, group sessions included, is written a second time.
                        sessions.add(session);
                        sessionDao.upsertList(sessions);
                    }

                }
                // The stamp is saved only after messages, groups and sessions are stored. An
                // exception before this point leaves the old stamp, so the next fetch asks for the
                // same data again.
                if (hasNewStamp) {
                    PrefsUtils.putStringPref(context, sessionInfo[0], newStamp);
                }
                // Success is reported as an empty string and the response text is discarded.
                error = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Both catch blocks turn the exception message into a "##" error string, so callers
            // see exceptions the same way as server errors.
            error = "##" + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            error = "##" + e.getMessage();
        }

        return error;
    }

    /**
     * Handles one pushed payload, which is Base64-decoded, gunzipped and parsed as a ReceiverMsg.
     * The method is synchronized on the class, so concurrent pushes are stored one at a time.
     * Every exception is printed and swallowed, so a payload that fails at any step is dropped
     * without a result.
     */
    public static synchronized void onReceiveMessage(Context context, String data) {
        try {
            byte[] encrypted = Base64Codec.decode(data);
            byte[] unzip = GzipUtil.decompress(encrypted);
            // new String(unzip) decodes the bytes with the platform default charset.
            ReceiverMsg receiverMsg = JsonUtils.fromJson(new String(unzip),
                    ReceiverMsg.class);
            // messageType 0 carries control events, not chat rows. Only subtype 2 is acted on, by
            // broadcasting the other-login text on the chat_loginout action, and every type 0 push
            // stops here.
            if (receiverMsg.messageType == 0) {
                if (receiverMsg.messageSubType == 2) {// other login
                    Intent intent = new Intent();
                    intent.putExtra("_data",
                            context.getResources().getString(R.string.other_login));
                    intent.setAction("android.alvivia.chat_loginout");
                    context.sendBroadcast(intent);
                }
                return;
            }
            // The body is parsed into rows over the full message column list. A null or empty
            // result ends handling before anything is stored.
            List<ContentValues> messages = JsonUtils.parseTableColumns(
                    receiverMsg.messageBody, MessageColumns.messageAllColumns);
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // The fields used for the preview, the stamp and the notice dialog come from the first
            // row only, even when several rows arrive.
            ContentValues messageObj = messages.get(0);
            String message_groupid = messageObj.getAsString("message_groupid");
            final String groupId = message_groupid;
            final String messageId = messageObj.getAsString("message_id");
            final String message_from = messageObj.getAsString("message_from");
            int messageType = messageObj.getAsInteger("message_type");
            String message_txt = messageObj.getAsString("message_body");

            String message_fromname = messageObj.getAsString("message_fromname");
            String message_stamp = messageObj.getAsString("message_stamp");
            String message_lastdate = messageObj.getAsString("message_lastdate");
            // Precomputes the preview text, for example the picture label for type 2, which the
            // background task receives as its fallback text.
            String messageText = formatMessageText(context, message_txt, messageType,
                    0, message_fromname);
            ChatMessageDao chatDao = new ChatMessageDao(context);
            final String[] sessionInfo = chatDao.getLoginSession();
            // Without a login session nothing is stored, because the current user id is needed for
            // the stamp key and for the self check.
            if (HtmlTextUtils.isEmptyArray(sessionInfo)) {
                return;
            }
            final String currentUser = sessionInfo[0];
            // A message whose sender equals the logged-in user counts as the user's own. A null
            // sender counts as someone else.
            boolean isself = (message_from != null && message_from
                    .equals(currentUser));
            for (ContentValues row : messages) {
                // Every received row is stored with send state 1, as fetched messages are.
                row.put("msg_send_sta", 1);
            }
            // 消息数据入库
            chatDao.upsertList(messages);
            // The first row's stamp becomes the resume point for the next fetchInitMessages call.
            PrefsUtils.putStringPref(context, currentUser, message_stamp);

            // 刷新消息列表
            final boolean isOwnMessage = isself;
            final String fallbackText = messageText;
            final String fromId = message_from;
            // Session refresh and any follow-up work run off this thread after the rows are
            // stored. The task reuses the dao already built here.
            BackgroundExecutor.execute(new IncomingMessageTask(groupId, context, isOwnMessage,
                    fallbackText, fromId, chatDao, messageId));

            // show notice dialog
            if (!isself && receiverMsg.messageType == 7) {
                Intent intent = new Intent();
                intent.setClass(context, NoticeDialogActivity.class);
                // The stored message body is parsed a second time, as a NoticeBody.
                NoticeBody notice = JsonUtils.fromJson(message_txt,
                        NoticeBody.class);
                // The dialog is skipped when the notice's sendOwn equals sessionInfo[2]. A null
                // sessionInfo[2] never matches, so the dialog shows.
                if (sessionInfo[2] == null
                        || !sessionInfo[2].equals(notice.sendOwn)) {
                    // The notice time is overwritten with the row's message_lastdate before the
                    // notice is passed as a serializable extra.
                    notice.sendTime = message_lastdate;
                    intent.putExtra("_serializable", notice);
                    // NEW_TASK is needed to start an activity from a context that is not an
                    // activity, such as a receiver or service.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a ForwardMessageTask and returns at once; the caller gets no result for the forward.
     */
    public static void forwardMessage(Context context, final String messageId,
                                       final String groupId) {
        BackgroundExecutor.execute(new ForwardMessageTask(context, messageId, groupId));
    }

    /**
     * The resend is delegated to GroupSyncTask, which receives only the message id.
     */
    public static void resendMessage(Context context, final String messageId) {
        BackgroundExecutor.execute(new GroupSyncTask(context, messageId));
    }

    /**
     * Opens a one-to-one chat by saving a session for the given group id with no sender, no last
     * message and grade 1. Returns "" or a "##" error from saveGroupSession.
     */
    public static String openSingleChat(Context context, String chatWith) {
        return saveGroupSession(context, chatWith, "", "", 1);
    }

    /**
     * Any "##" string from the server query, the customer-group creation or the session save is
     * returned unchanged. Exceptions become "##" plus their message.
     */
    public static String openGroupChat(Context context, String group,
                                       String sessionType) {
        synchronized (group) {
            try {
                GroupDao groupDao = new GroupDao(context);
                GroupModel existingGroup = groupDao.getGroup(group);
                // An unknown group is looked up on the server; a blank answer falls back to
                // createCustomerGroup with sessionType. Returns the group id on success.
                if (existingGroup == null) {
                    String groupJson = groupDao.queryGroup(group);
                    if (HtmlTextUtils.isHashTagged(groupJson)) {
                        return groupJson;
                    }
                    if (HtmlTextUtils.isBlank(groupJson)) {
                        // The createCustomerGroup result is checked only for an error. Its content
                        // is not used further.
                        groupJson = groupDao.createCustomerGroup(group, sessionType);
                        if (HtmlTextUtils.isHashTagged(groupJson)) {
                            return groupJson;
                        }
                    }
                }
                // This runs for existing groups too, so a session is saved every time the chat
                // opens.
                String stampString = openSingleChat(context, group);
                if (HtmlTextUtils.isHashTagged(stampString))
                    return stampString;
            } catch (Exception e) {
                e.printStackTrace();
                return "##" + e.getMessage();
            }
        }
        return group;
    }

    /**
     * Opens a chat with a system target whose id also serves as the group id. If the server knows
     * no such group, a type 7 group is created on the server with the target as its only member,
     * then stored locally with a session. Either branch returns "id:name", or a "##" error. doc is
     * passed on to saveSession, where it selects grade 2 and a bulk upsert.
     */
    public static String openSystemGroupChat(Context context, String chattingToId,
                                             String chattingToName, boolean doc) {
        synchronized (chattingToId) {
            String errorMsg = "";
            try {
                // One timestamp is used for the member's first and last dates, while the group
                // objects take fresh ones.
                String lastDate = DateUtils.getNowDateTime();

                GroupDao groupDao = new GroupDao(context);

                String queryResult = groupDao.queryGroup(chattingToId);
                if (HtmlTextUtils.isHashTagged(queryResult))
                    return queryResult;
                // loginInfo[1] supplies the org for both the member entry and the group.
                final String[] loginInfo = groupDao.getLoginSession();
                // create group with default values
                if (HtmlTextUtils.isBlank(queryResult)) {
                    Random random = new Random();
                    // random_head_id is 0 to 3. It goes to the server as group_own and becomes the
                    // session photo as a string, so 2 becomes "2".
                    int random_head_id = random.nextInt(4);
                    JSONArray members = new JSONArray();
                    JSONObject memberme = new JSONObject();
                    memberme.put("members_id", HtmlTextUtils.generateUuid());
                    // The single member entry is the target itself, with members_user and
                    // members_groupid both set to chattingToId and members_type 3.
                    memberme.put("members_user", chattingToId);
                    memberme.put("members_groupid", chattingToId);
                    memberme.put("members_name", chattingToName);
                    memberme.put("members_org", loginInfo[1]);
                    memberme.put("members_system", "0");
                    memberme.put("members_sta", "1");
                    memberme.put("members_firstdate", lastDate);
                    memberme.put("members_lastdate", lastDate);
                    memberme.put("members_type", 3);
                    members.put(memberme);

                    JSONObject group = new JSONObject();
                    JSONObject groupObj = new JSONObject();
                    groupObj.put("group_id", chattingToId);
                    groupObj.put("group_sta", "1");
                    groupObj.put("group_name", chattingToName);
                    groupObj.put("group_type", 7);
                    groupObj.put("group_public", "0");
                    groupObj.put("group_anonymous", 0);
                    groupObj.put("group_org", loginInfo[1]);
                    groupObj.put("group_own", random_head_id);
                    groupObj.put("group_photo", 1);
                    groupObj.put("group_firstdate", DateUtils.getNowDateTime());
                    groupObj.put("group_lastdate", DateUtils.getNowDateTime());
                    // aog_group is sent as a JSON string inside the outer object, while
                    // aog_members stays a JSON array.
                    group.put("aog_group", groupObj.toString());
                    group.put("aog_members", members);

                    // save local database
                    ContentValues groupLocal = new ContentValues();
                    groupLocal.put("group_id", chattingToId);
                    groupLocal.put("group_sta", 1);
                    groupLocal.put("group_name", chattingToName);
                    groupLocal.put("group_type", 7);
                    groupLocal.put("group_public", 0);
                    groupLocal.put("group_memberscount", 1);
                    groupLocal.put("group_anonymous", 0);
                    groupLocal.put("group_org", loginInfo[1]);
                    groupLocal.put("group_own", "");
                    groupLocal.put("group_firstdate", DateUtils.getNowDateTime());
                    groupLocal.put("group_lastdate", DateUtils.getNowDateTime());

                    // check web
                    errorMsg = groupDao.createGroup(group.toString());
                    if (HtmlTextUtils.isHashTagged(errorMsg))
                        return errorMsg;

                    BaseMsg baseMsg = JsonUtils.fromJson(errorMsg,
                            BaseMsg.class);
                    if (baseMsg.getResultCode() < 0)
                        return "##" + baseMsg.getResultText();

                    // After the local insert, saveSession writes a group session whose photo is
                    // the random head id.
                    groupDao.insert2(groupLocal);
                    saveSession(context, chattingToId, chattingToName,
                            random_head_id + "", doc);
                    return chattingToId + ":" + chattingToName;
                } else {
                    errorMsg = openSingleChat(context, chattingToId);
                    if (HtmlTextUtils.isHashTagged(errorMsg))
                        return errorMsg;
                    return chattingToId + ":" + chattingToName;
                }

            } catch (JSONException e) {
                return "##" + e.getMessage();
            }
        }
    }

    /**
     * create multiple members group
     */
    public static String createChatWith(Context context, String[] memberIds) {
        // An empty member list stops here with the "##" no-friend error.
        if (HtmlTextUtils.isEmptyArray(memberIds)) {
            return "##不存在好友";// no friend got
        }

        // add me
        UserBiz currentUserBiz = new UserBiz(context);
        User currentUser = currentUserBiz.getCurrentUser();
        // The current user is appended so the new group includes its creator when the ids are
        // resolved below.
        String[] allMemberIds = HtmlTextUtils.appendItem(memberIds, currentUser.userId);
        // single
        if (memberIds.length == 1 && !memberIds[0].equals(currentUser.userId)) {
            String groupChatId = resolveGroupName(context, memberIds);
            if (HtmlTextUtils.isHashTagged(groupChatId))
                return groupChatId;
            if (!HtmlTextUtils.isBlank(groupChatId))
                return groupChatId;
        }

        List<FriendModel> selList = findChatTargets(context, allMemberIds);
        return createGroupFromFriends(context, selList);

    }

    /**
     * Concatenates ItemDao and FriendBiz results for the same ids, items first and friends after,
     * with no deduplication here.
     */
    private static List findChatTargets(Context context, String[] memberIds) {
        List selList = new ArrayList();
        ItemDao itemDao = new ItemDao(context);
        selList.addAll(itemDao.listItemsByIds(memberIds));
        FriendBiz friendBiz = new FriendBiz(context);
        selList.addAll(friendBiz.findFriendsByIds(memberIds));
        return selList;
    }

    /**
     * Creates a new group with a fresh UUID from the given models. buildMembersArray fills ids
     * with avatar URLs and names with member names, then createGroupOnServer posts and stores the
     * group. A null or empty list yields the "##" no-friend error, and exceptions become "##"
     * errors.
     */
    private static String createGroupFromFriends(Context context,
                                                 List<FriendModel> friends) {
        try {
            if (friends != null && !friends.isEmpty()) {
                UserBiz currentUserBiz = new UserBiz(context);
                User currentUser = currentUserBiz.getCurrentUser();
                StringBuilder names = new StringBuilder();
                List<String> ids = new ArrayList<String>();
                String groupid = HtmlTextUtils.generateUuid();
                JSONArray members = buildMembersArray(currentUser, friends,
                        ids, groupid, names);
                return createGroupOnServer(context, members, currentUser, ids,
                        groupid, names.toString());
            }
            return "##不存在好友";// no friend got
        } catch (Exception e) {
            e.printStackTrace();
            return "##" + e.getMessage();
        }
    }

    /*
     * Saves the session of a group; a group that is not stored locally is
     * loaded from the server first.
     */
    public static String saveGroupSession(Context context, String groupId,
                                          String fromId, String lastMessage, int grade) {
        synchronized (groupId) {
            GroupDao groupDao = new GroupDao(context);
            String errorMsg = "";
            // A group that is missing locally, or stored without an id, triggers queryGroup and a
            // second getGroup. If that still gives null, the "##" not-found error is returned.
            GroupModel groupModel = groupDao.getGroup(groupId);
            if (groupModel == null || TextUtils.isEmpty(groupModel.group_id)) {
                errorMsg = groupDao.queryGroup(groupId);
                if (HtmlTextUtils.isHashTagged(errorMsg))
                    return errorMsg;
                groupModel = groupDao.getGroup(groupId);
            }

            if (groupModel == null) {
                return "##未找到群组对象";// group not found
            } else {
                SessionDao sessionDao = new SessionDao(context);
                // a chat with exactly one other user is a single session
                int sessionType = groupModel.group_memberscount == 2
                        && groupModel.group_type == 1 ? 1 : 2;

                // A type 9 group also writes the documentary session under the fixed id before its
                // own session, with counts set from lastMessage in the same way.
                if (groupModel.group_type == 9) {
                    ContentValues notice = new ContentValues();
                    notice.put("_sid", HtmlTextUtils.generateUuid());
                    String name = context.getResources().getString(
                            R.string.custom_docmentary);

                    notice.put("_sphoto", "1");// 群文件使用特殊头像,代码对应。
                    notice.put("_group_id", "1c25712c18f19318ef7e3a88054f0347");
                    notice.put("_sname", name);
                    notice.put("_group_type", 25);
                    notice.put("_from_id", fromId);
                    notice.put("_group_grade", 0);
                    notice.put("_stype", 3);// 群文件特殊首页类型
                    if (TextUtils.isEmpty(lastMessage)) {
                        notice.put("msg_count", 0);
                        notice.put("un_read_msg", 0);
                    } else {
                        notice.put("msg_count", 1);
                        notice.put("un_read_msg", 1);

                    }
                    notice.put("msg_txt", lastMessage);
                    notice.put("create_time", DateUtils.getNowDateTime());
                    notice.put("update_time", DateUtils.getNowDateTime());
                    sessionDao.saveSessionMessage(notice, grade);
                }
                // save session
                ContentValues session = new ContentValues();
                session.put("_sid", HtmlTextUtils.generateUuid());
                // The name falls back to group_alias when group_name is blank, and the photo falls
                // back to group_photo when no local image exists.
                session.put(
                        "_sname",
                        HtmlTextUtils.isBlank(groupModel.group_name) ? groupModel.group_alias
                                : groupModel.group_name);
                session.put(
                        "_sphoto",
                        TextUtils.isEmpty(groupModel.group_local_img) ? groupModel.group_photo
                                : groupModel.group_local_img);

                session.put("_group_id", groupModel.group_id);
                session.put("_stype", sessionType);
                session.put("_group_type", groupModel.group_type);
                session.put("_from_id", fromId);
                session.put("_group_grade", groupModel.group_grade);
                // A non-empty lastMessage counts as exactly one unread message. An empty one sets
                // both counters to 0.
                if (TextUtils.isEmpty(lastMessage)) {
                    session.put("msg_count", 0);
                    session.put("un_read_msg", 0);
                } else {
                    session.put("msg_count", 1);
                    session.put("un_read_msg", 1);

                }
                session.put("msg_txt", lastMessage);
                session.put("create_time", DateUtils.getNowDateTime());
                session.put("update_time", DateUtils.getNowDateTime());
                // grade is passed separately to saveSessionMessage. The row's own _group_grade
                // comes from the stored group.
                sessionDao.saveSessionMessage(session, grade);

                // Success is reported as an empty string.
                return "";
            }
        }
    }

    /**
     * normal group
     */
    public static void saveSession(Context context, String chattingToId,
                                   String chattingToName, String webAddress, boolean doc) {
        synchronized (chattingToId) {
            // Writes a type 2 session with group type 7 and zero counts. webAddress becomes the
            // photo only when it is not blank.
            SessionDao sessionDao = new SessionDao(context);
            ContentValues session = new ContentValues();
            session.put("_sid", HtmlTextUtils.generateUuid());
            session.put("_sname", chattingToName);
            session.put("_group_id", chattingToId);
            session.put("_stype", 2);
            session.put("_group_type", 7);
            // doc marks the session grade 2 and stores it by plain upsert. Otherwise
            // saveSessionMessage is called with grade 1.
            if (doc) {
                session.put("_group_grade", 2);
            }
            session.put("_from_id", "");
            session.put("msg_count", 0);
            session.put("un_read_msg", 0);
            if (!HtmlTextUtils.isBlank(webAddress)) {
                session.put("_sphoto", webAddress);
            }

            session.put("create_time", DateUtils.getNowDateTime());
            session.put("update_time", DateUtils.getNowDateTime());

            if (doc) {
                List<ContentValues> sessions = new ArrayList<ContentValues>();
                sessions.add(session);
                sessionDao.upsertList(sessions);
            } else {
                sessionDao.saveSessionMessage(session, 1);
            }
        }
    }

    /**
     * Drops ids already present in GroupDetailsActivity.memberList, matched by members_user, then
     * resolves the rest and invites them. That list is static state of the activity, so it must
     * hold the current group's members before this call.
     */
    public static String addMembersToGroup(Context context, String chatingTo,
                                           String[] members) {
        List<String> selList = new ArrayList<String>();
        for (String id : members) {
            boolean contained = false;
            for (ContentValues member : (List<ContentValues>) GroupDetailsActivity.memberList) {
                if (id.equals(member.getAsString("members_user"))) {
                    contained = true;
                    break;
                }
            }
            if (!contained) {
                selList.add(id);
            }
        }
        return inviteGroupMembers(context,
                findChatTargets(context, selList.toArray(new String[0])), chatingTo);
    }

    /**
     * Adds the given models as members of chatingTo. For a one-to-one chat it instead builds a
     * brand-new group from the existing members plus the new ones.
     */
    private static String inviteGroupMembers(Context context, List<FriendModel> friends,
                                             String chatingTo) {
        GroupDao groupDao = new GroupDao(context);

        UserBiz currentUserBiz = new UserBiz(context);
        User currentUser = currentUserBiz.getCurrentUser();
        GroupModel group = groupDao.getGroup(chatingTo);
        List<String> ids = new ArrayList<String>();
        StringBuilder names = new StringBuilder();
        // For a type 1 group with two members, each current member is turned into a FriendModel
        // and appended. createGroupFromFriends then makes a fresh group containing everyone.
        if (group.group_memberscount == 2 && group.group_type == 1) {
            for (ContentValues member : (List<ContentValues>) GroupDetailsActivity.memberList) {
                FriendModel friend = new FriendModel();
                friend.friendId = member.getAsString("members_user");
                friend.friendName = member.getAsString("members_name");
                friend.friendOrg = member.getAsString("members_org");
                String photo = member.getAsString("members_photo");
                friend.friendHead = "/data/" + friend.friendOrg + "/" + friend.friendId
                        + "9696.png";
                friend.webSrv = photo.toLowerCase(Locale.getDefault()).replace(
                        friend.friendHead, "");
                friend.friendHead = "~" + friend.friendHead;

                friends.add(friend);
            }

            return createGroupFromFriends(context, friends);
        }

        // build new members
        JSONArray members = buildMembersArray(currentUser, friends, ids,
                chatingTo, names);

        String errstr = groupDao.addMember(members.toString());
        if (!HtmlTextUtils.isHashTagged(errstr)) {
            BaseMsg baseMsg = JsonUtils.fromJson(errstr, BaseMsg.class);
            if (baseMsg.getResultCode() < 0)
                return "##" + baseMsg.getResultText();
            // On success the stored name, or the alias when the name is blank, is read to build
            // "id:name". An error string from addMember is returned as is.
            String[] storedNames = groupDao.queryRowsByColumns(new String[]{
                            "group_name", "group_alias"},
                    "group_id = ? ", new String[]{chatingTo});
            String chattingToName = HtmlTextUtils.isBlank(storedNames[0]) ? storedNames[1]
                    : storedNames[0];
            errstr = chatingTo + ":" + chattingToName;
        }
        return errstr;
    }


    /**
     * Posts the group and its members. On success it queues the avatar upload, stores the group
     * locally and saves the session. Returns "groupid:name" or a "##" string.
     */
    private static String createGroupOnServer(Context context,
                                              JSONArray members, User currentUser, List<String> ids,
                                              String groupid, String memberNames) {
        try {
            String groupPhoto = "";
            String chattingToName = memberNames;
            String chattingToId = "";
            // With exactly two members, the creator plus one other, the other member's name and id
            // become the chat name and the session's from id. The ids entry at the creator's index
            // is removed.
            if (members.length() == 2) {
                for (int i = 0; i < members.length(); i++) {
                    JSONObject member = members.getJSONObject(i);

                    String user = member.getString("members_user");
                    if (user.equals(currentUser.userId)) {
                        ids.remove(i);
                    } else {
                        if (ids.size() > 0) {
                            groupPhoto = ids.get(0);
                        }
                        chattingToName = member.getString("members_name");
                        chattingToId = user;
                    }
                }
            }

            // A composite avatar is built from the collected URLs. When it comes back blank,
            // groupPhoto, which may be empty, is stored locally and no photo is sent to the
            // server.
            String localImage = ImageUtils.createGroupAvatar(context, ids);

            // create;
            JSONObject group = new JSONObject();
            JSONObject groupObj = new JSONObject();
            ContentValues groupLocal = new ContentValues();
            if (HtmlTextUtils.isBlank(localImage)) {
                groupLocal.put("group_photo", groupPhoto);
            } else {
                String fileName = FileUtils.getFileName(localImage);
                // The server path sits under the org and group id. For example, org o1, group g1
                // and file a.png give ~/data/o1/g1/a.png.
                String serverName = "~/data/" + currentUser.orgId + "/"
                        + groupid + "/" + fileName;

                groupObj.put("group_photo", serverName);// 头像
                groupLocal.put("group_photo", serverName);
            }
            groupObj.put("group_id", groupid);
            groupObj.put("group_sta", "1");
            groupObj.put("group_type", 1);
            groupObj.put("group_public", "0");
            groupObj.put("group_anonymous", 0);
            groupObj.put("group_org", currentUser.orgId);
            groupObj.put("group_own", currentUser.userId);
            groupObj.put("group_firstdate", DateUtils.getNowDateTime());
            groupObj.put("group_lastdate", DateUtils.getNowDateTime());

            // local database
            groupLocal.put("group_id", groupid);
            groupLocal.put("group_local_img", localImage);
            groupLocal.put("group_sta", 1);
            // The joined member names, or the partner's name in a two-member chat, are stored as
            // the alias rather than as group_name.
            groupLocal.put("group_alias", chattingToName);
            groupLocal.put("group_type", 1);
            groupLocal.put("group_public", 0);
            groupLocal.put("group_memberscount", members.length());
            groupLocal.put("group_anonymous", 0);
            groupLocal.put("group_org", currentUser.orgId);
            groupLocal.put("group_own", currentUser.userId);
            groupLocal.put("group_firstdate", DateUtils.getNowDateTime());
            groupLocal.put("group_lastdate", DateUtils.getNowDateTime());

            group.put("aog_group", groupObj.toString());
            // Unlike openSystemGroupChat, both parts are sent here as JSON strings.
            group.put("aog_members", members.toString());

            GroupDao groupDao = new GroupDao(context);
            String errorMsg = groupDao.createGroup(group.toString());
            if (!HtmlTextUtils.isHashTagged(errorMsg)) {
                BaseMsg baseMsg = JsonUtils.fromJson(errorMsg, BaseMsg.class);
                if (baseMsg.getResultCode() < 0)
                    return "##" + baseMsg.getResultText();
                // save group image file
                if (!HtmlTextUtils.isBlank(localImage)) {
                    // The upload runs only after the server has accepted the group. It runs on a
                    // background thread with the session id captured now.
                    final String imagePath = localImage;
                    // multithread upload
                    final String groupId = groupid;
                    final String sessionId = currentUser.sessionId;
                    BackgroundExecutor.execute(new AvatarUploadTask(context, imagePath, groupId, sessionId, groupDao));
                }

                // The local insert and the session save happen right after the upload is queued,
                // without waiting for it to finish.
                groupDao.insert2(groupLocal);
                // chattingToId is empty for groups of more than two members, and it becomes the
                // session's _from_id.
                errorMsg = saveGroupSession(context, groupid,
                        chattingToId, "", 1);
                if (!HtmlTextUtils.isHashTagged(errorMsg)) {
                    errorMsg = groupid + ":" + chattingToName;
                }
                return errorMsg;
            } else {
                return errorMsg;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return "##" + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return "##" + e.getMessage();
        }
    }

    /**
     * Turns each model into a member JSON entry for groupid, marking the current user as owner
     * (type 1) and everyone else as type 2. An entry is skipped only when its friendId equals the
     * one just before it, because refId remembers only the previous id. While ids holds fewer than
     * four entries, each kept member adds an avatar URL to ids and a name plus a space to
     * memberNames, so five members give four URLs and text like "a b c d ". A JSONException ends
     * the loop, and the entries built so far are returned.
     */
    private static JSONArray buildMembersArray(User currentUser,
                                               List<FriendModel> friends, List<String> ids, String groupid,
                                               StringBuilder memberNames) {
        JSONArray members = new JSONArray();
        try {
            if (friends == null || friends.isEmpty()) {
                return members;
            }
            String createDate = DateUtils.getNowDateTime();
            String updateDate = DateUtils.getNowDateTime();
            String refId = "";
            for (FriendModel friend : friends) {
                JSONObject member = new JSONObject();
                if (refId.equals(friend.friendId)) continue;
                else {
                    refId = friend.friendId;
                }
                member.put("members_id", HtmlTextUtils.generateUuid());
                member.put("members_user", friend.friendId);
                member.put("members_groupid", groupid);
                member.put("members_name", friend.friendName);
                member.put("members_org", friend.friendOrg);
                member.put("members_photo", friend.friendHead);
                member.put("members_sta", "1");
                member.put("members_firstdate", createDate);
                member.put("members_lastdate", updateDate);
                if (!TextUtils.isEmpty(currentUser.userId)
                        && currentUser.userId.equals(friend.friendId)) {
                    member.put("members_type", 1);// Owner
                } else {
                    member.put("members_type", 2);// member
                }
                if (ids.size() < 4) {
                    ids.add(HtmlTextUtils.normalizeUrl(
                            friend.webSrv, friend.friendHead));
                    memberNames.append(friend.friendName).append(" ");
                }

                members.put(member);
            }
        } catch (JSONException e) {

        }

        return members;
    }

    /**
     * Joins the current user to groupId as a system member of type 8. This relies on
     * sessionInfo[0] being the id, [1] the org and [2] the name. Returns null on a JSON failure.
     */
    private static JSONArray buildMemberObject(String[] sessionInfo,
                                               String groupId) {
        JSONArray members = null;
        try {

            JSONObject member = new JSONObject();
            member.put("members_id", HtmlTextUtils.generateUuid());
            member.put("members_user", sessionInfo[0]);
            member.put("members_groupid", groupId);
            member.put("members_name", sessionInfo[2]);
            member.put("members_org", sessionInfo[1]);
            // members_system is "1" here, while the target member in openSystemGroupChat uses "0".
            member.put("members_system", "1");
            member.put("members_sta", "1");
            member.put("members_firstdate", DateUtils.getNowDateTime());
            member.put("members_lastdate", DateUtils.getNowDateTime());
            member.put("members_type", 8);
            members = new JSONArray();
            members.put(member);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    /**
     * Posts a notice to JsonPushNotice. The notice is serialized into msgTxt, its id becomes
     * itemID, and msgType is chosen by the caller. The result is only printed. JSON failures are
     * printed and swallowed, while other exceptions propagate.
     */
    public static void pushNotice(Context context, NoticeBody notice, int msgType) {
        try {
            ChatMessageDao chatDao = new ChatMessageDao(context);
            String[] sessionInfo = chatDao.getLoginSession();
            JSONObject request = new JSONObject();
            JSONObject parameters = new JSONObject();
            parameters.put("itemID", notice.noticeId);
            parameters.put("msgTxt", JsonUtils.toJson(notice));
            parameters.put("msgExt", "");
            parameters.put("osType", 2);
            parameters.put("msgType", msgType);
            request.put("sessionID", sessionInfo[4]);
            request.put("jsonParamters",
                    HtmlTextUtils.encodeBase64(parameters.toString()));
            String result = chatDao.postJson(chatDao.getMsgServerAddress(),
                    "JsonPushNotice", request);
            System.out.println(result + "----");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for an existing group with users[0]. When one is found it opens the chat and returns
     * "id:name", with the alias used when the name is blank. A "##" result gets one more "##"
     * prefix, and a blank result is returned as is, which tells createChatWith to create a new
     * group.
     */
    private static String resolveGroupName(Context context,
                                           String[] users) {
        GroupDao groupDao = new GroupDao(context);
        String groupId = groupDao.findGroupByUser(users[0]);
        if (HtmlTextUtils.isHashTagged(groupId))
            groupId = "##" + groupId;
        else if (!HtmlTextUtils.isBlank(groupId)) {
            GroupModel groupModel = groupDao.getGroup(groupId);
            openSingleChat(context, groupModel.group_id);
            String groupName = groupModel.group_name;
            if (HtmlTextUtils.isBlank(groupName))
                groupName = groupModel.group_alias;
            groupId = groupModel.group_id + ":" + groupName;
        }
        return groupId;
    }

    public static void registerClientIdWithRetry(String addr, String session,
                                                 String clientId) {
        // Starts the retry chain at count 0.
        retryRegisterClientId(addr, session, clientId, 0);
    }

    /**
     * retry option
     */
    private static void retryRegisterClientId(String addr, String session,
                                              String clientId, int count) {
        int max = 3;
        // count runs from 0 to 3 inclusive, so there are at most four attempts. Recursion stops at
        // the first result that is not an error string.
        if (count <= max) {
            String msg = registerClientId(addr, session, clientId);
            count++;
            if (HtmlTextUtils.isHashTagged(msg)) {
                retryRegisterClientId(addr, session, clientId, count);
            }
        }

    }

    /**
     * register igetui client
     */
    static String registerClientId(String addr, String session,
                                           String client) {
        String message = "";
        try {
            // Posts the session and client id. Any exception becomes a "##" message, so callers
            // see it the same way as an error string from the server.
            JSONObject param = new JSONObject();
            param.put("sessionID", session);
            param.put("clientID", client);
            message = HttpUtil.postJson(addr, "JsonGtRegisterClientID", param);
        } catch (JSONException e) {
            e.printStackTrace();
            message = "##" + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            message = "##" + e.getMessage();
        }
        return message;
    }

    public static void loginAndRegister(String msgAddr, String godId,
                                        String orgId, String igetuiClient) {
        // Logs in, then registers the client id, retrying the pair as one unit.
        loginAndRegisterRetry(msgAddr, godId, orgId, igetuiClient, 0);
    }

    /**
     * retry login and client register
     */
    private static void loginAndRegisterRetry(String msgAddr, String godId,
                                              String orgId, String igetuiClient, int count) {
        int max = 3;
        // Each round counts once whether the login or the registration failed, and a failed
        // registration repeats the login too. There are at most four rounds, for count 0 through
        // 3.
        if (count <= max) {
            String msg = ChatHelper.godLogin(msgAddr, godId, orgId);
            count++;
            if (HtmlTextUtils.isHashTagged(msg)) {
                loginAndRegisterRetry(msgAddr, godId, orgId, igetuiClient,
                        count);
            } else {
                // Registration passes godId as the session argument.
                String regMsg = registerClientId(msgAddr, godId, igetuiClient);
                if (HtmlTextUtils.isHashTagged(regMsg)) {
                    loginAndRegisterRetry(msgAddr, godId, orgId, igetuiClient,
                            count);
                }
            }
        }

    }

    /**
     * Posts the session and org to JsonGodLogin. Returns the raw response, or a "##" message on
     * exception.
     */
    public static String godLogin(String addr, String session, String org) {
        String message = "";
        try {
            JSONObject param = new JSONObject();
            param.put("sessionID", session);
            param.put("orgID", org);
            message = HttpUtil
                    .postJson(addr, "JsonGodLogin", param);
        } catch (JSONException e) {
            e.printStackTrace();
            message = "##" + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            message = "##" + e.getMessage();
        }
        return message;
    }

    private static String getResString(Context context, int resId) {
        Resources resources = context.getResources();
        return resources.getString(resId);
    }

    /**
     * Maps a message type to its preview text. Type 1 keeps the body; types 2, 3, 4, 5 and 7 use
     * fixed string resources; 13 depends on attVersion; any other type gives an empty string. For
     * example, type 3 returns the voice label whatever the body is.
     */
    static String formatMessageText(Context context, String message_txt,
                                    int messageType, int attVersion, String attFrom) {
        switch (messageType) {
            case 2:// picture
                message_txt = getResString(context, R.string.picture);
                break;
            case 3:// voice
                message_txt = getResString(context, R.string.voice);
                break;
            case 4: // video
                message_txt = getResString(context, R.string.video);
                break;
            case 5: // file
                message_txt = getResString(context, R.string.file);
                break;
            case 13:// location
                // A non-zero attVersion uses the plain prefix. Zero formats the received-location
                // string with attFrom as its argument, and both calls in this file pass 0.
                if (attVersion != 0) {
                    message_txt = getResString(context, R.string.location_prefix);
                } else {
                    message_txt = String.format(
                            getResString(context, R.string.location_recv),
                            attFrom);
                }
                break;
            case 1:// normal text
                break;
            case 7: // notice
                message_txt = getResString(context, R.string.notice);
                break;
            default:
                message_txt = "";
                break;
        }
        return message_txt;
    }

    /**
     * Package-level entry for a queued message. It runs the upload and send directly on the
     * calling thread.
     */
    static void sendQueuedMessage(Context context, ChatModel message) {
        uploadAndSendMessage(context, message);
    }

    /**
     * Every failure path sets send state 2; success sets state 1 together with the server stamp.
     * Exceptions are printed and also set send state 2.
     */
    private static void uploadAndSendMessage(Context context,
                                             ChatModel message) {
        try {
            GroupDao groupDao = new GroupDao(context);
            ChatMessageDao chatDao = new ChatMessageDao(context);
            final String[] sessionInfo = chatDao.getLoginSession();

            GroupModel group = groupDao.getGroup(message.message_groupid);
            // When group_isown is 0 for a group of type 7 or 9, the user is first added as a
            // system member. Any failure there marks the message failed before anything is sent.
            if (group.group_isown == 0
                    && (7 == (group.group_type) || 9 == (group.group_type))) {
                // add member to group automatically
                JSONArray memberArray = buildMemberObject(sessionInfo,
                        message.message_groupid);
                if (memberArray == null) {
                    chatDao.updateSendState(message.message_id, 2);
                    return;
                }

                if (HtmlTextUtils.isHashTagged(groupDao.addMember(memberArray.toString()))) {
                    chatDao.updateSendState(message.message_id, 2);
                    return;
                }
            }
            String msgResponse;
            // Only picture (2), voice (3) and file (5) messages that have a localPath upload an
            // attachment. All others continue with an empty response and skip the image step.
            if ((message.message_type != 2
                    && message.message_type != 5
                    && message.message_type != 3)
                    || TextUtils.isEmpty(message.localPath)) {
                msgResponse = "";
            } else {
                final String sessionID = chatDao.getSessionId();
                final String attachAddr = chatDao.getAttachServerAddress();
                String uploadAddress = new StringBuilder(String.valueOf(attachAddr)).append("/upload.aspx").toString();
                Map<String, Map<String, FilePart>> params = new HashMap<String, Map<String, FilePart>>();
                Map<String, FilePart> parts = new HashMap<String, FilePart>();
                FilePart part = FileUtils.createFileDescriptor(context, message.localPath);
                parts.put(part.getFileName(), part);
                // Files are keyed by message id, and each message's parts are keyed by file name.
                params.put(message.message_id, parts);
                final String msgServerAddress = chatDao.getMsgServerAddress();
                final String groupId = "";
                msgResponse = HttpUtil.uploadMultipleFiles(context, uploadAddress, sessionID, groupId, msgServerAddress, params);
            }
            if (HtmlTextUtils.isHashTagged(msgResponse)) {
                chatDao.updateSendState(message.message_id, 2);
                return;
            }

            // For pictures the response is a JSON array of strings, and the third ":"-separated
            // field of each becomes message_ext, so with several entries the last one wins. For
            // example, "a:b:c" sets message_ext to "c".
            if (message.message_type == 2
                    && !HtmlTextUtils.isBlank(msgResponse)) {
                String[] array = JsonUtils.fromJson(msgResponse,
                        String[].class);
                for (String entry : array) {
                    message.message_ext = entry.split(":")[2];// image thumb photo
                }
                // The full upload response is also passed to importMessages.
                chatDao.importMessages(msgResponse);
            }
            // The message itself is sent only after any attachment step has succeeded.
            String response = chatDao.sendMessage(message);
            if (HtmlTextUtils.isHashTagged(response)) {
                chatDao.updateSendState(message.message_id, 2);
                return;
            }
            BaseMsg msg = JsonUtils.fromJson(response, BaseMsg.class);
            BaseMsg resultModel = JsonUtils.fromJson(response,
                    BaseMsg.class);
            if (resultModel.getResultCode() < 0) {
                chatDao.updateSendState(message.message_id, 2);
                return;
            } else {
                // update send status
                PrefsUtils.putStringPref(context, sessionInfo[0],
                        resultModel.getResultText());
                chatDao.updateSendStateByStamp(message.message_id, resultModel.getResultText(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // A new dao is needed because the one in the try block is out of scope here. A
                // failure of this update is only printed.
                new ChatMessageDao(context).updateSendState(message.message_id, 2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void sendTextMessage(Context context,
                                       final String message, final String chatingTo) {
        // The text, picture, file, voice and location senders differ only in the type code they
        // pass: 1, 2, 5, 3 and 13. These match the cases in formatMessageText.
        sendMessageByType(context, message, chatingTo, 1);
    }

    public static void sendPictureMessage(Context context,
                                          final String message, final String chatingTo) {
        sendMessageByType(context, message, chatingTo, 2);
    }

    private static void sendMessageByType(Context context,
                                          final String message, final String chatingTo, final int messageType) {
        // Queues a MessageSendTask and returns at once.
        BackgroundExecutor.execute(new MessageSendTask(context, chatingTo, messageType, message));
    }

    public static void sendFileMessage(Context context,
                                       final String message, final String chatingTo) {

        sendMessageByType(context, message, chatingTo, 5);
    }

    public static void sendVoiceMessage(Context context,
                                        final String message, final String chatingTo) {
        sendMessageByType(context, message, chatingTo, 3);
    }

    public static void sendLocationMessage(Context context,
                                           final String message, final String chatingTo) {
        sendMessageByType(context, message, chatingTo, 13);
    }

    /**
     * show notification
     *
     * @param context
     * @param groupId 群聊天Id或个人id
     * @param hint    信息提示
     */
    static void showNotification(Context context, String groupId, String hint) {
        if (notificationManager == null) {
            // The manager is cached from whichever context reaches this first.
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            long currentTime = System.currentTimeMillis();
            // The hint is unescaped, then turned into a Spannable with smiley images for both the
            // ticker and the content text.
            String text = HtmlTextUtils.decodeEscapedBrackets(hint);
            Spannable content = SmileUtil.getSmiledText(context, text);
            NotificationCompat.Builder builder;
            // The title is the application label.
            String title = (String) context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo());
            String pkgName = context.getApplicationInfo().packageName;

            // no sound for notifications following each other within 500 ms
            Uri uri = currentTime - lastNotifyTime < 500L ?
                    null : Uri.parse("android.resource://" + pkgName + "/2131034113");
            // The time is updated even for silent notifications, so a steady stream spaced under
            // 500 ms apart stays silent.
            lastNotifyTime = currentTime;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher);
            builder = new NotificationCompat.Builder(context)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.small_icon)
                    .setSound(uri)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            // Tapping opens ChatActivity with _data holding the group id and an empty second
            // entry. CLEAR_TOP brings an existing instance forward and clears the activities above
            // it.
            Intent contentIntent = new Intent(context, ChatActivity.class);
            contentIntent.putExtra("_data", new String[]{groupId, ""});
            contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With the same request code and FLAG_UPDATE_CURRENT, the single PendingIntent's
            // extras are replaced by the newest groupId.
            // Android 12 and later refuse a PendingIntent that is not marked immutable.
            PendingIntent contentPI = PendingIntent.getActivity(context, notifyId,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentTitle(title);
            builder.setTicker(content);
            builder.setContentText(content);
            builder.setContentIntent(contentPI);
            // UiUtils.onAppChannel receives the manager and the built notification, and its return
            // value is what gets posted.
            Notification notification = UiUtils.onAppChannel(context, notificationManager, builder.build());
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
