/*
 * Saves a tag name and returns the DAO's reply, or null when the name is unchanged. With a blank
 * parentId it creates a label with a freshly generated id, placed under getRootId for the _type or
 * under the _data parent. Otherwise it updates the label whose id is parentId, sending only the
 * name and a timestamp.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.TagDao;
import com.alvivia.acloud.os.models.Label;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class TagSaveTask implements Callable<String> {
    final NewTagActivity activity;

    TagSaveTask(NewTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call() {
        String result = null;
        String nameNew = this.activity.nameEdit.getText().toString();
        Object tag = this.activity.nameEdit.getTag();
        String nameOld = tag == null ? "" : tag.toString();
        // Comparing against the tag set when the name was loaded skips every DAO call for an
        // unchanged name.
        if (!nameOld.equals(nameNew)) {
            TagDao dao = new TagDao(NewTagActivity.context);
            String prtId = activity.getParentId();
            boolean operateAdd = false;
            Label label = new Label();
            label.typeTagName = nameNew;
            if (HtmlTextUtils.isBlank(prtId)) {
                operateAdd = true;
                label.typeTagId = HtmlTextUtils.generateUuid();
                String prtInfo = null;
                String parentTagId = activity.getIntent().getStringExtra("_data");
                String dataType = activity.getIntent().getStringExtra("_type");
                if (HtmlTextUtils.isBlank(parentTagId)) {
                    prtInfo = dao.getRootId(dataType);
                    // The path appends the new id to the parent id, e.g. parent "r" and id "n"
                    // give "r.n"; under a _data parent it appends to that parent's path instead.
                    label.typeTagPath = prtInfo + "." + label.typeTagId;
                    label.typeTagParent = prtInfo;

                } else {
                    prtInfo = dao.getPathById(parentTagId);
                    label.typeTagParent = parentTagId;
                    label.typeTagPath = prtInfo + "." + label.typeTagId;
                }

                label.typeTagType = dataType;
            } else {
                label.typeTagId = prtId;
            }
            label.itemLastDate = DateUtils.getNowDateTime();

            if (operateAdd) {
                // A new label without a parent is not inserted; the method returns the
                // tag_parent_isnull text prefixed with "## ".
                if (!HtmlTextUtils.isBlank(label.typeTagParent)) {
                    result = dao.insertLabel(label);
                } else {
                    result = "## " + activity.getResources().getString(R.string.tag_parent_isnull);
                }
            } else {
                result = dao.uploadLabel(label);
            }
        } else {
            result = null;
        }
        return result;
    }
}
