/*
 * Assembles the activity's note from the attribute fragment and the current user, then stores it.
 * It fills in the warning fields and the business link. It builds the HTML body and uploads
 * images. New notes get default type, directory and creator fields. The receiver list is reordered
 * and the owner is chosen. The note is then saved locally, its owners are saved, and it is
 * uploaded only when the network is available.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 保存待办详细信息
 */
class WaitDetailSaver implements Callable{

    final WaitDetailActivity activity;

    WaitDetailSaver(WaitDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public Object call(){
        return saveWaitNote();
    }

    /**
     * 构建并保存一条待办信息
     * @return 始终为null
     */
    public String saveWaitNote(){
        Intent intent = activity.getIntent();
        String intentItemId = intent.getStringExtra("_itemId");
        // A blank "_itemId" extra means a new note; this flag controls the type defaults and the
        // receiver handling below.
        boolean newAdd = HtmlTextUtils.isBlank(intentItemId);
        activity.note.itemId = activity.itemId;
        String[] planDate = activity.attributeFragment.getWarnDate();
        String[] busInfo = activity.attributeFragment.getCustom();
        if(busInfo != null){
            // busInfo holds the business id at index 0 and the name at index 1, and is applied
            // only when the fragment returns one.
            activity.note.itemBus = busInfo[0];
            activity.note.itemBusName = busInfo[1];
        }
        activity.note.isPublish = this.activity.attributeFragment.getPublish();
        activity.note.warnType = this.activity.attributeFragment.getWarnType();
        activity.note.warnSta = this.activity.attributeFragment.getWarnState();
        // Warning date and time are joined with a space; planDate must have two entries.
        activity.note.warnDate = planDate[0] + " " + planDate[1];
        activity.note.itemWarnEndDate = activity.attributeFragment.getEndTime();

        NoteBiz noteBiz = new NoteBiz(WaitDetailActivity.context);
        String[] userInfo = noteBiz.getUserInfo();
        String content = activity.note.itemBody;
        // userInfo[1] is the organisation id, also stored as orgId below, and it is used to build
        // the attachment HTML that is appended to the body.
        content += HtmlTextUtils.buildAttachmentHtml(WaitDetailActivity.context, userInfo[1]);
        activity.note.itemBody = content;
        activity.note.itemBody = noteBiz.formatText(activity.note.itemBody);
        activity.note.itemBody = HtmlTextUtils.newlineToBr(activity.note.itemBody);
        // The check makes sure a non-blank body without any closing paragraph tag ends with one;
        // an existing body that already has one is left as is.
        if(!HtmlTextUtils.isBlank(activity.note.itemBody) && !activity.note.itemBody.contains("</p>")){
            activity.note.itemBody += "</p>";
        }

        // Images are uploaded before the owner fields are set and before the note row is saved.
        activity.uploadImages();
        activity.note.orgId = userInfo[1];
        activity.note.userId = userInfo[0];

        activity.savedItemId = userInfo[0];

        if(newAdd){
            TypeDao typeDao = new TypeDao(WaitDetailActivity.context);
            // The business type row supplies the fallback directory from indexes 2 and 3, the type
            // from index 0 and type1_type from index 7.
            String[] type = typeDao.findBusinessType("4");//只有新建时，才设置
            String[] dir = activity.getIntent().getStringArrayExtra("_dir");
            String[] data = new String[2];
            // A "_dir" extra with both id and name present overrides the type's default directory.
            if(!HtmlTextUtils.isEmptyArray(dir) && !HtmlTextUtils.isBlank(dir[0]) && !HtmlTextUtils.isBlank(dir[1])){
                data[0] = dir[0];
                data[1] = dir[1];
            }else{
                data[0] = type[2];
                data[1] = type[3];
            }
            activity.note.appId = data[0];
            activity.parentId = activity.note.appId;
            activity.note.appName = data[1];
            activity.note.type1_type = type[7];
            activity.note.itemType = type[0];
            activity.note.itemOwnId = userInfo[0];
            activity.note.itemFirstUser = userInfo[2];
            activity.note.itemFirstDate = DateUtils.getNowDateTime();
            activity.note.itemOwn = userInfo[2];
            activity.note.itemLastDate = DateUtils.getNowDateTime();
            // These creator and order defaults are written only for new notes; edits keep their
            // stored values.
            activity.note.itemNo = 10;
            activity.note.itemFlag = 1;
        }
        String ownerStr = null;
        String[] idNames = activity.attributeFragment.getOwners();
        if(HtmlTextUtils.isEmptyArray(idNames)){
            ownerStr = null;
        }else{
            // Only the first entry of getOwners, the id string, is processed here.
            ownerStr = idNames[0];
            //接受人员中,是否还有自己
            if(newAdd){
                if(idNames[0].contains(userInfo[0])){
                    ownerStr = HtmlTextUtils.removeId(ownerStr, userInfo[0]);
                }
            }else{
                String currentUserId = userInfo[0];
                // Wrapping both sides in commas matches whole ids: for current user b and list
                // a,b,c, ",a,b,c," contains ",b,", so b is removed through removeId and put back
                // at the front.
                if((","+ownerStr+",").contains(","+currentUserId+",")){
                    ownerStr = HtmlTextUtils.removeId(ownerStr, currentUserId);
                    if(HtmlTextUtils.isBlank(ownerStr)){
                        ownerStr = currentUserId;
                    }else{
                        ownerStr = currentUserId + "," + ownerStr;
                    }
                }
            }
        }
        // activity.ownerIds receives the processed receiver list, which can be null.
        activity.ownerIds = ownerStr;
        // With no receivers, the existing owner is kept, or the current user becomes owner when
        // none is set.
        if(HtmlTextUtils.isBlank(ownerStr)){
            String ownId = activity.note.itemOwnId;
            if(HtmlTextUtils.isBlank(ownId)){
                activity.note.itemOwnId = userInfo[0];
            }else{
                activity.note.itemOwnId = ownId;
            }
        }else{
            if(newAdd){
                activity.note.itemOwnId = userInfo[0];
            }else{
                String ownId = HtmlTextUtils.normalizeSeparators(ownerStr);
                // For edits, the first id after normalizing separators becomes the owner; because
                // the current user was moved to the front above, they own the note when they are a
                // receiver.
                activity.note.itemOwnId = ownId.split(",")[0];
            }
        }
        // itemFlag is reset to 1 for edits as well as new notes.
        activity.note.itemFlag = 1;
        // saveWarn fills a blank title from the typed text, so it runs before the item row is stored and uploaded
        activity.saveWarn(this.activity.note);
        noteBiz.saveNote(activity.note);
        // Owners are saved after the note row, and the upload uses activity.itemId, the same id
        // copied into the note at the start.
        activity.saveOwners();
        if(noteBiz.isNetworkAvailable()){
            SyncHelper.uploadNote(WaitDetailActivity.context, activity.itemId);
        }
        return null;
    }
}
