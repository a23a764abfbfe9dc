/*
 * Form fragment for creating or editing a member. Once the view is inflated, bindViews and
 * bindListeners wire the fields, and onActivityCreated reads the _itemId argument to either start
 * a blank Owner or load an existing one asynchronously. Department, tag values and the date are
 * filled by helper tasks, callbacks and activity results that write straight into the
 * package-visible fields. saveMember sends the owner with OwnerSaveCallback handling the reply,
 * and saveToServer pushes the selected tag values. View binding must come before loading, because
 * loading fills the bound views.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.TagDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

public class MemberFieldFragment extends ImagePickerFragment {

    /**
     * Holds the chosen tag values. They are set from request 13 results or from type 51 arguments,
     * and saveToServer sends them only when they are non-null.
     */
    String[] selectedValues;

    TextView dayText;

    EditText confirmPwdEdit, qqEdit, dutyEdit, telEdit, mailEdit, pwdEdit;

    Spinner sexSpinner;

    String itemId;

    EditText nameEdit, mobiEdit, accountEdit;

    CheckBox loginCheck;

    Owner owner;

    boolean editable;

    // backs the date picker of the member day field
    Calendar calendar = Calendar.getInstance(java.util.Locale.CHINA);

    private FrameLayout headerFrame, saveButton;

    RelativeLayout loginLayout;

    TextView deptText;

    String[] extraData;

    private TextView nameText, mobiLabel;

    /**
     * Shared with MemberDateSetListener, which writes the picked date into calendar and dayText.
     */
    DatePickerDialog.OnDateSetListener dateListener = new MemberDateSetListener(this);

    private ImageView headImage;

    /**
     * Expects a bundle whose key is the department id and whose string value is its name. Only the
     * first key in keySet order is used.
     */
    private void setDeptFromBundle(Bundle bundle) {
        if (bundle != null) {
            String[] keys = bundle.keySet().toArray(new String[0]);
            deptText.setTag(keys[0]);
            deptText.setText(bundle.getString(keys[0]));
        }
    }

    void saveMember(ItemDao itemDao, Owner owner) {
        // orgId comes from the second entry of the login session array, so saving needs an active
        // session.
        owner.orgId = itemDao.getLoginSession()[1];
        StringCallback callback = new OwnerSaveCallback(this, itemDao, owner);
        itemDao.saveOwnerRemote(owner, callback);
    }

    private void setSelectedValues(String[] values) {
        selectedValues = values;
    }

    private void bindViews(View v) {
        saveButton = (FrameLayout) v.findViewById(R.id.frame_save);
        loginCheck = (CheckBox) v.findViewById(R.id.checkbox_login);
        deptText = (TextView) v.findViewById(R.id.tv_select_dept);
        headerFrame = (FrameLayout) v.findViewById(R.id.frame_header);
        // headImage is looked up inside headerFrame, so headerFrame must be bound first.
        headImage = (ImageView) headerFrame.findViewById(R.id.img_account_head);
        nameText = (TextView) v.findViewById(R.id.textview_name);
        // The label texts are set in code, replacing whatever the layout holds.
        nameText.setText(R.string.member_name);
        mobiLabel = (TextView) v.findViewById(R.id.textview_mobi);
        mobiLabel.setText(R.string.man_mobi);
        nameEdit = (EditText) v.findViewById(R.id.edit_man_name);
        mobiEdit = (EditText) v.findViewById(R.id.edit_man_mobi);
        telEdit = (EditText) v.findViewById(R.id.edit_member_tel);
        accountEdit = (EditText) v.findViewById(R.id.edit_member_account);
        confirmPwdEdit = (EditText) v.findViewById(R.id.edit_member_cpwd);
        dutyEdit = (EditText) v.findViewById(R.id.edit_member_duty);
        mailEdit = (EditText) v.findViewById(R.id.edit_member_mail);
        pwdEdit = (EditText) v.findViewById(R.id.edit_member_pwd);
        qqEdit = (EditText) v.findViewById(R.id.edit_member_qq);
        dayText = (TextView) v.findViewById(R.id.textview_member_day);
        sexSpinner = (Spinner) v.findViewById(R.id.spinner_member_sex);
        loginLayout = (RelativeLayout) v.findViewById(R.id.relative_login);
    }

    /**
     * Runs LoadMemberDataTask in the background and hands its id/name pair to DeptSelectCallback.
     * A null parentId is passed for a new member.
     */
    void loadDeptData(String parentId) {
        Callable<String[]> loadDeptTask = new LoadMemberDataTask(this, parentId);
        ResultCallback<String[]> callback = new DeptSelectCallback(this);
        DialogUtils.runAsync(loadDeptTask, callback, null);
    }

    void setLoginChecked(boolean checked) {
        loginCheck.setChecked(checked);
    }

    @Override
    protected ImageView getImageView() {
        return headImage;
    }

    /**
     * Each listener receives this fragment and acts on its fields, so bindViews must run first or
     * these views are null.
     */
    private void bindListeners() {
        loginLayout.setOnClickListener(new CheckToggleListener(this));
        headerFrame.setOnClickListener(new ClickDelegateListener(this));
        deptText.setOnClickListener(new DeptSelectClickListener(this));
        dayText.setOnClickListener(new DatePickerClickListener(this));
        saveButton.setOnClickListener(new MemberFieldSaveClickListener(this));
    }

    /**
     * owner must exist before applyTagIds, which appends to owner.itemTagIds.
     */
    final void initNewOwner() {
        owner = new Owner();
        loadDeptData((String) null);
        applyTagIds();
        loadOptions();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadItem fills views bound in onViewCreated, which runs before onActivityCreated.
        loadItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry other request codes, are ignored. On
        // RESULT_OK, data is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // Request 13 delivers a string array that replaces selectedValues, and request 12
            // delivers a bundle holding the department.
            case 13:
                setSelectedValues(data.getStringArrayExtra("_data"));
                break;
            case 12:
                setDeptFromBundle(data.getBundleExtra("_data"));
                break;
            }
        }
    }

    private void loadItem() {
        String itemId = getArguments().getString("_itemId");
        this.itemId = itemId;
        // The inherited fileName takes the item id, which is empty or null here for a new member.
        fileName = itemId;
        // An empty or missing _itemId means a new member.
        if (TextUtils.isEmpty(itemId)) {
            initNewOwner();
        } else {
            // An existing member is loaded in the background, and OwnerFormCallback receives the
            // Owner.
            Callable<Owner> loadOwnerTask = new LoadMemberFieldOwnerTask(this);
            ResultCallback<Owner> bindCallback = new OwnerFormCallback(this);
            DialogUtils.runAsync(loadOwnerTask, bindCallback, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_field, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
    }

    final void applyTagIds() {
        int type = getArguments().getInt("_type");
        String[] data = getArguments().getStringArray("_data");
        // Type 51 with data [id, name] makes the name the only selected value and appends the id
        // to itemTagIds. For example, itemTagIds "3" and data ["5","Work"] give "3,5" and
        // selectedValues ["Work"].
        if (51 == type && !HtmlTextUtils.isEmptyArray(data)) {
            setSelectedValues(new String[] { data[1] });
            String itemTagIds = owner.itemTagIds;
            // String.valueOf writes a null itemTagIds as the text "null" before the comma.
            owner.itemTagIds = (new StringBuilder(String.valueOf(itemTagIds))).append(",").append(data[0]).toString();
        }
    }

    private void loadOptions() {
        // Runs TokenFetchTask in the background and passes its completion to IdTextUpdater.
        Callable<Void> tokenTask = new TokenFetchTask(this);
        ResultCallback<Void> idTextUpdater = new IdTextUpdater(this);
        DialogUtils.runAsync(tokenTask, idTextUpdater, null);
    }

    /**
     * Acts only when tag values have been selected. They are added for itemId and then requested
     * back through getOwnerTags.
     */
    final void saveToServer() {
        String[] tagIds = selectedValues;
        if (tagIds != null) {
            TagDao tagDao = new TagDao(context);
            if (tagDao.isNetworkAvailable()) {
                ReTagBiz dataProvider = new ReTagBiz(context);
                dataProvider.addOwnerTags(itemId, tagIds);
                StringCallback callback = new NoOpStringCallback(this);
                dataProvider.getOwnerTags(itemId, callback);
            } else {
                // Without a network nothing is sent, and selectedValues is kept.
                notifier.showToast(R.string.error_network);
            }
        }
    }

}
