/*
 * Shows and edits one item's attributes inside a FieldFragment: linked customer, book or
 * department, tags, owners and times. Which rows appear depends on the "_type" and "_result"
 * arguments. onViewCreated binds the views and sets their click listeners. onActivityCreated then
 * calls onDataReady, which lays out the rows and starts background loads whose callbacks fill
 * them. Each row keeps its display text in the view and its ids or raw string in the view tag, and
 * the listeners and save methods read them back from there. Picker results arrive in
 * onActivityResult. For type B22, member, book and tag choices are saved immediately once
 * checkEditable passes.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AttributeFragment extends FieldFragment {

    private LinearLayout attributeHeadLayout;
    private FrameLayout logoLayout;
    private TextView confirmView;
    private TextView attributeView;
    private RelativeLayout nameLayout;
    private RelativeLayout applyLayout;
    private RelativeLayout ingLayout;
    private RelativeLayout bookLayout;
    private RelativeLayout tagLayout;
    private RelativeLayout ownerLayout;
    private RelativeLayout timeLayout;
    /**
     * These package-private views are written by the task and callback classes in this package,
     * for example OwnerLoadCallback sets dateTimeView and bookView.
     */
    TextView customNameView;
    private TextView curCustomNameView;
    TextView applyNameView;
    TextView ingView;
    TextView bookView;
    TextView tagView;
    TextView ownerView;
    private TextView curOwnerView;
    TextView dateTimeView;
    private TextView curDateTimeView;
    private FrameLayout updateTimeLayout;
    TextView updateTimeView;

    /**
     * Read by checkEditable and BookClickListener. A blank value skips their per-item right
     * checks. fetchFieldsFromServer uses its own local copy from the arguments instead.
     */
    String itemId;
    /**
     * Used when saving a member selection so that this id is sent first in the list.
     */
    String mainOwnerId;
    /**
     * checkEditable reads flowSta, flowEdit and flowTo for B52, and LoadFlowTask writes flowEdit,
     * so it must be set before either runs.
     */
    Note note;


    /**
     * A null or empty bundle starts no task. Otherwise BundleSyncTask runs with the whole bundle
     * under a saving progress dialog and no callbacks.
     */
    private void saveAttributes(final Bundle args) {
        if (args != null && args.size() != 0) {
            DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
                    R.string.saving, new BundleSyncTask(this, args), null, null);
        }
    }

    /**
     * A blank id list starts nothing. The ids arrive comma-joined with the main owner first, and
     * ItemMoveCallback relies on that order.
     */
    private void saveSelection(String ids) {
        if (!HtmlTextUtils.isBlank(ids)) {
            DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving,
                    new SendNoteTask(this, ids), null);
        }
    }




    /**
     * The itemType argument becomes LoadFlowTask's item id and flowStep becomes its page, which the task
     * lowers by one.
     */
    void loadFlowEdit(String ids, String itemType, int flowStep) {
        // The cursor LoadFlowTask returns is handed to ItemNameCursorCallback.
        DialogUtils.runAsync(new LoadFlowTask(this, itemType, flowStep, ids),
                new ItemNameCursorCallback(this), null);
    }

    /**
     * Stores names as ownerView text and ids as its tag, both comma-joined in the same order. For
     * example, {"7","Ann","9","Bo"} gives text "Ann,Bo" and tag "7,9". With no members, B31 and
     * B32 clear the row, while other types fall back to the current user, using entry 2 as the
     * name and entry 0 as the id.
     */
    void showNamePairs(String[] members) {
        String[] userInfo = new ReownBiz(getActivity()).getCurrentUser();

        if (!HtmlTextUtils.isEmptyArray(members)) {
            // members holds id/name pairs one after another
            StringBuffer names = new StringBuffer();
            StringBuffer ids = new StringBuffer();
            // The array is expected to have even length, since each step reads members[i + 1].
            for (int i = 0; i < members.length; i += 2) {
                ids.append(members[i]).append(",");
                names.append(members[i + 1]).append(",");
            }
            // Removes the trailing comma the loop leaves. With at least one pair appended there is
            // always one to remove.
            if (names.indexOf(",") > -1) {
                names.delete(names.length() - 1, names.length());
            }
            if (ids.indexOf(",") > -1) {
                ids.delete(ids.length() - 1, ids.length());
            }
            ownerView.setText(names.toString());
            ownerView.setTag(ids.toString());
        } else {
            String type = getArguments().getString("_type");

            if ("B31".equals(type) || "B32".equals(type)) {
                ownerView.setText("");
                ownerView.setTag("");
            }else {
                ownerView.setText(userInfo[2]);
                ownerView.setTag(userInfo[0]);
            }

        }
    }

    /**
     * Row texts are found inside their own row layouts, while the date and update-time views are
     * found from the root view.
     */
    private void bindViews(View view) {
        attributeHeadLayout = (LinearLayout) view.findViewById(R.id.layout_attribute_head);
        logoLayout = (FrameLayout) view.findViewById(R.id.linear_logo);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        attributeView = (TextView) view.findViewById(R.id.tview_attribute);
        nameLayout = (RelativeLayout) view.findViewById(R.id.relative_att_name);
        applyLayout = (RelativeLayout) view.findViewById(R.id.relative_att_apply);
        bookLayout = (RelativeLayout) view.findViewById(R.id.relative_att_book);
        ingLayout = (RelativeLayout) view.findViewById(R.id.relative_att_ing);
        tagLayout = (RelativeLayout) view.findViewById(R.id.relative_att_tag);
        ownerLayout = (RelativeLayout) view.findViewById(R.id.relative_att_owner);
        timeLayout = (RelativeLayout) view.findViewById(R.id.relative_time);

        customNameView = (TextView) nameLayout.findViewById(R.id.tview_custom_name);
        curCustomNameView = (TextView) nameLayout.findViewById(R.id.cur_custom_name);
        bookView = (TextView) bookLayout.findViewById(R.id.tview_book);
        tagView = (TextView) tagLayout.findViewById(R.id.tview_tag);
        // Starts the tag at "" so that TagClickListener and saveTagsToServer find a non-null tag
        // before any tags are loaded.
        tagView.setTag("");
        applyNameView = (TextView) applyLayout.findViewById(R.id.tview_apply_name);
        ingView = (TextView) ingLayout.findViewById(R.id.tview_ing);
        ownerView = (TextView) ownerLayout.findViewById(R.id.tv_owner);
        curOwnerView = (TextView) ownerLayout.findViewById(R.id.cur_owner);
        dateTimeView = (TextView) view.findViewById(R.id.tview_datetime);
        curDateTimeView = (TextView) view.findViewById(R.id.cur_datetime);
        updateTimeLayout = (FrameLayout) view.findViewById(R.id.frame_updtime);
        updateTimeView = (TextView) view.findViewById(R.id.tv_update_time);
    }

    void setEditable(boolean editable) {
    }

    /**
     * Runs ItemNameQueryCallable with the owner array in the background and passes its result to
     * ForwardResultCallback.
     */
    private void saveOwners(String[] owners) {
        DialogUtils.runAsync(new ItemNameQueryCallable(this, owners), new ForwardResultCallback(this), null);
    }

    /**
     * Runs with no callbacks, so nothing on screen changes when it finishes. The caller has
     * already updated tagView.
     */
    private void saveTags(String[] tags) {
        DialogUtils.runAsync(new SaveTagsTask(this, tags), null, null);
    }


    /**
     * "_result" defaults to 56 when absent. A value of 55 fills the book row from the "_dir" pair
     * (entry 0 id, entry 1 name) and hides the time row before the type-specific layout runs.
     */
    private void applyArguments() {
        Bundle args = getArguments();

        String type = args.getString("_type");
        Log.i("temp", type + "show");
        int flow = args.getInt("_result", 56);

        if (flow == 55) {// read the direction

            String[] dir = args.getStringArray("_dir");
            if (!HtmlTextUtils.isEmptyArray(dir)) {
                bookView.setText(dir[1]);
                bookView.setTag(dir[0]);
            }

            UiUtils.hideView(timeLayout);

        }


        if ("B22".equals(type)) {//custom editing
            attributeView.setText(R.string.custom_attribute);
            UiUtils.showView(updateTimeLayout);
            UiUtils.hideView(timeLayout);
            UiUtils.hideView(nameLayout);
            UiUtils.hideView(attributeHeadLayout);
        } else if ("B52".equals(type)) {
            attributeView.setText(R.string.examine_attribute);
            curDateTimeView.setText(R.string.apply_or_examine_time);
            curCustomNameView.setText(R.string.link_custom);

            // For B52, flow 55 hides the apply, in-progress and book rows. Any other flow shows
            // apply and in-progress.
            if (flow == 55) {
                UiUtils.hideView(applyLayout);
                UiUtils.hideView(ingLayout);
                UiUtils.hideView(bookLayout);

            } else {

                UiUtils.showView(applyLayout);
                UiUtils.showView(ingLayout);


            }

            // Disabling the row for B52 stops BookClickListener from firing, whether or not the
            // row is visible.
            bookLayout.setEnabled(false);

            UiUtils.hideView(tagLayout);
            UiUtils.hideView(ownerLayout);
        } else if ("B32".equals(type) || "B31".equals(type)) {
            UiUtils.hideView(nameLayout);
            UiUtils.hideView(tagLayout);
            attributeView.setText(R.string.member_attribute);
            curOwnerView.setText(R.string.sub_member);

        } else {
            attributeView.setText(R.string.note_attribute);
            curCustomNameView.setText(R.string.link_custom);
        }

        // Runs last, so "_edit" decides the head layout for every type. This includes B22, which
        // hid it above.
        if (args.getBoolean("_edit")) {
            UiUtils.showView(attributeHeadLayout);
        } else {
            UiUtils.hideView(attributeHeadLayout);
        }
    }


    /**
     * Nothing loads when "_itemId" is blank. B22 loads through loadFlowInfo, B31 and B32 through
     * loadOwnerInfo (whose callback then loads owners), and all other types through loadEditInfo.
     * Tags load for every type.
     */
    private void fetchFieldsFromServer() {
        Bundle args = getArguments();
        String itemId = args.getString("_itemId");
        Log.i("attribute", itemId + "  itemId");
        if (!HtmlTextUtils.isBlank(itemId)) {
            String type = args.getString("_type");
            Log.i("attribute", type + "  type");
            if ("B22".equals(type)) {
                loadFlowInfo();
            } else if ("B32".equals(type) || "B31".equals(type)) {
                loadOwnerInfo();
            } else {
                loadEditInfo();
            }
            loadTags();

        }

    }


    /**
     * The book, tag, member and custom listeners each call checkEditable before opening their
     * picker.
     */
    private void setListeners() {
        confirmView.setOnClickListener(new ButtonClickListener(this));

        logoLayout.setOnClickListener(new AttributeBackClickListener(this));

        bookLayout.setOnClickListener(new BookClickListener(this));

        tagLayout.setOnClickListener(new TagClickListener(this));

        ownerLayout.setOnClickListener(new MemberClickListener(this));

        nameLayout.setOnClickListener(new CustomClickListener(this));


    }

    private void loadOwnerInfo() {
        DialogUtils.runAsync(new LoadOwnerTask(this),
                new OwnerLoadCallback(this), null);
    }


    private void loadEditInfo() {
        DialogUtils.runAsync(new NoteFetcher(this), new AttributeNoteCallback(this), null);
    }


    private void loadFlowInfo() {
        DialogUtils.runAsync(new AttributeCustomerLoader(this), new CustomerInfoCallback(this), null);
    }

    /**
     * Preset "_tag" values skip the load. They are shown space-joined, and the same string becomes
     * the tag; for example, {"vip","new"} gives "vip new".
     */
    private void loadTags() {
        String[] tags = getArguments().getStringArray("_tag");
        if (HtmlTextUtils.isEmptyArray(tags)) {
            DialogUtils.runAsync(new AttributeTypeTagLoader(this), new MemberNamesCallback(this), null);
        } else {
            String tagNames = TextUtils.join(" ", tags);
            tagView.setText(tagNames);
            tagView.setTag(tagNames);
        }
    }

    /**
     * Called from OwnerLoadCallback once owner info is shown. A preset "_owner" array goes to
     * saveOwners; otherwise OwnerNameListTask loads the names.
     */
    final void loadOwners() {
        String[] owners = getArguments().getStringArray("_owner");
        if (HtmlTextUtils.isEmptyArray(owners)) {
            DialogUtils.runAsync(new OwnerNameListTask(this), new SubMemberNamesCallback(this), null);
        } else {
            saveOwners(owners);
        }
    }


    /**
     * The progress message is "saving" only when "_result" is absent or 56. Any other value shows
     * the nullvalue text.
     */
    final void confirmSave() {
        Bundle args = getArguments();

        int messageId = args.getInt("_result", 56) == 56 ? R.string.saving : R.string.nullvalue;
        DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, messageId,
                new AttributeNoteSaveTask(this), new AttributeNoteSaveCallback(this));
    }

    /**
     * Runs DeptSaveTask, then AttributeFinishCallback on success or ErrorMessageCallback on
     * failure.
     */
    final void confirmDelete() {
        DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving,
                new DeptSaveTask(this),
                new AttributeFinishCallback(this),
                new ErrorMessageCallback(this));
    }



    /**
     * Splits the space-joined tag string back into names. The "" tag set in bindViews splits into
     * one empty string, not an empty array.
     */
    final void saveTagsToServer() {
        Object tagNames = tagView.getTag();
        if (tagNames != null) {
            String itemId = getItemId();
            ReTagBiz reTagBiz = new ReTagBiz(activity);
            reTagBiz.addCustomerTags(itemId, tagNames.toString().split(" "));
        }
    }

    /**
     * Normalizes separators before splitting the comma-joined owner ids, then passes 1 as the last
     * argument. ItemMoveCallback makes the same call with 0.
     */
    final void saveOwnerToServer() {
        Object ownerIds = ownerView.getTag();
        if (ownerIds != null) {
            String itemId = getItemId();
            ReownBiz reownBiz = new ReownBiz(getActivity());
            reownBiz.saveOwnsLocally(itemId, HtmlTextUtils.normalizeSeparators(ownerIds.toString()).split(","), 1);
        }
    }

    /**
     * SyncRequestCallback receives the same store, item id and value map that were sent.
     */
    final void saveAttributesToServer() {
        ItemValueBiz itemValueBiz = new ItemValueBiz(getActivity());
        String itemId = getItemId();
        Map<String, String> values = getFieldValues();
        itemValueBiz.saveValueToServe(itemId, values, new SyncRequestCallback(this, itemValueBiz, itemId, values));
    }

    /**
     * Saves through saveItem with no callback and no progress dialog.
     */
    final void saveAttributesSilently() {
        String itemId = getItemId();
        Map<String, String> values = getFieldValues();
        ItemValueBiz itemValueBiz = new ItemValueBiz(getActivity());
        itemValueBiz.saveItem(itemId, values);
    }

    /**
     * Returns whether editing is allowed and shows a toast explaining a refusal. For B52, flowSta
     * 0, 1 and 4 allow editing. State 2 allows it only when flowEdit is "1" and the current user
     * id is in flowTo. State 3 shows exame_over, and any other value keeps 1 and shows no_edit.
     * Any exception, such as a null note, shows error_unknow and returns false.
     */
    final boolean checkEditable() {
        try {
            boolean editable = true;
            String type = getArguments().getString("_type");
            AuthRightsStore rightsStore = new AuthRightsStore(getActivity());

            if ("B52".equals(type)) {
                String[] userInfo = rightsStore.getCurrentUser();
                // The value 1 stands for every state not handled below and ends in the no_edit
                // toast.
                int editStatue = 1;

                switch (note.flowSta) {
                    case 0:
                    case 1:
                    case 4:
                        editStatue = 2;
                        break;
                    case 2:


                        // For example, flowTo "3,5" with current user id "5" and flowEdit "1"
                        // allows editing.
                        if ("1".equals(note.flowEdit) && Arrays.asList(HtmlTextUtils.normalizeSeparators(note.flowTo).split(",")).contains(userInfo[0])) {
                            editStatue = 2;
                        }
                        break;
                    case 3:
                        editStatue = 0;
                        break;
                }

                if (editStatue != 2) {
                    editable = false;
                    if (editStatue == 0) {
                        messenger.showToast(R.string.exame_over);
                    }else{
                        messenger.showToast(R.string.no_edit);
                    }
                }

            } else {
                String identity = rightsStore.getCurrentUser()[0];
                if ("B31".equals(type) || "B32".equals(type)) {
                    // For B31 and B32 the only check is endsWithTripleZero on the current user id.
                    // Item rights are not consulted.
                    if (!HtmlTextUtils.endsWithTripleZero(identity)) {
                        editable = false;
                        messenger.showToast(R.string.no_edit);
                    }
                } else {
                    // A blank itemId field passes. Otherwise the item needs the "itemown_edit"
                    // right.
                    if (!HtmlTextUtils.isBlank(itemId) && !rightsStore.hasRight(itemId, "itemown_edit")) {

                        editable = false;
                        messenger.showToast(R.string.no_edit);
                    }
                }
            }
            return editable;
        } catch (Exception e) {
            messenger.showToast(R.string.error_unknow);
            return false;
        }
    }

    /**
     * Gates the immediate saves in onActivityResult. Only B22 can return true, and a refusal still
     * shows checkEditable's toast.
     */
    private boolean isCustomEditable() {
        String type = getArguments().getString("_type");
        if ("B22".equals(type)) {
            return checkEditable();
        }
        return false;
    }

    /**
     * Called from onActivityCreated, which Android calls after onViewCreated, so the view fields
     * are already bound.
     */
    public void onDataReady() {
        applyArguments();
        fetchFieldsFromServer();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onDataReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Cases 57, 58 and 13 expect non-null data holding a
        // "_data" array.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // The returned array holds the id at entry 0 and the name at entry 1.
                case 57: {// select custom
                    String[] custom = data.getStringArrayExtra("_data");
                    customNameView.setText(custom[1]);
                    customNameView.setTag(custom[0]);
                    break;
                }

                case 58: {// select member
                    String[] members = data.getStringArrayExtra("_data");
                    showNamePairs(members);
                    // The selection is saved only for B22 that passes checkEditable and has at
                    // least one member.
                    if (isCustomEditable() && !HtmlTextUtils.isEmptyArray(members)) {


                        // The map is keyed by member id, and its key order becomes the saved
                        // order. For example, keys 7,9,3 with main owner 9 become "9,7,3".
                        Map<String, String> pairs = HtmlTextUtils.toLinkedMap(members);
                        String memberIds = TextUtils.join(",", pairs.keySet());


                        // keep the main owner at the front of the list
                        String mainOwner = mainOwnerId;
                        if (!HtmlTextUtils.isBlank(mainOwner) && pairs.containsKey(mainOwner)) {
                            List<String> ordered = new ArrayList<String>(pairs.keySet());
                            ordered.remove(mainOwner);
                            ordered.add(0, mainOwner);
                            memberIds = TextUtils.join(",", ordered);
                        }


                        saveSelection(memberIds);
                    }
                    break;
                }

                case 12: {// select book
                    Bundle bundle = data.getBundleExtra("_data");

                    if (bundle != null) {
                        // The bundle is expected to hold one entry, whose key is the id and whose
                        // value is the name. With more entries, keySet order decides which one is
                        // shown.
                        Object[] keys = bundle.keySet().toArray(new String[0]);
                        String deptId = (String) keys[0];
                        String deptName = bundle.getString(deptId);

                        bookView.setText(deptName);


                        bookView.setTag(deptId);
                        if (isCustomEditable()) {
                            // The whole bundle is passed on, not just the selected id.
                            saveAttributes(bundle);

                        }

                    }
                    break;
                }

                // Handles the same bundle shape as case 12 but never saves. BookClickListener
                // opens this picker only for B31 and B32.
                case 59: {// select dept
                    Bundle bundle = data.getBundleExtra("_data");

                    if (bundle != null) {
                        Object[] keys = bundle.keySet().toArray(new String[0]);
                        String deptId = (String) keys[0];
                        String deptName = bundle.getString(deptId);

                        bookView.setText(deptName);


                        bookView.setTag(deptId);

                    }
                    break;
                }
                case 13: {// select tags
                    String[] tags = data.getStringArrayExtra("_data");
                    // The space-joined string becomes both the text and the tag, matching what
                    // loadTags stores.
                    String tagNames = TextUtils.join(" ", tags);
                    tagView.setText(tagNames);
                    tagView.setTag(tagNames);

                    if (isCustomEditable()) {
                        saveTags(tags);
                    }

                    break;
                }

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.attribute, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setListeners, which sets listeners on them.
        bindViews(view);

        setListeners();

    }
}
