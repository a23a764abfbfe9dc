/*
 * Hosts MemberEditFragment in frame_member, passing the launching intent's data, type, name and
 * item id plus an "_edit" flag. Photo results for codes 6, 7 and 11 are forwarded to it, as in
 * MemberActivity, but with true passed to the camera and path handlers.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.MemberEditFragment;
import com.alvivia.acloud.os.utils.FileUtils;

public class MemberNewActivity extends InnerParentActivity {
    private MemberEditFragment editFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored before the request code is read.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 6:
                editFragment.onCameraResult(true);
                break;
            case 7:
                // Only code 7 reads a Uri from the intent and turns it into a path; code 6 uses no
                // intent data.
                String pathURI = FileUtils.resolveUriPath(appContext, data.getData());
                editFragment.setPhotoPath(pathURI, true);
                break;
            case 11:
                editFragment.uploadPhoto(data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member);
        initFragment();
    }

    private void initFragment() {
        editFragment = new MemberEditFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("_data", getIntent().getStringArrayExtra("_data"));
        bundle.putInt("_type", getIntent().getIntExtra("_type", 0));
        bundle.putString("_name", getIntent().getStringExtra("_name"));

        String id = getIntentItemId();
        bundle.putString("_itemId", id);

        // If "_edit" is missing it defaults to false, so launches that never set it, such as
        // MemberListActivity.onAddClick, reach the fragment with "_edit" false.
        boolean isEdit = getIntent().getBooleanExtra("_edit", false);
        bundle.putBoolean("_edit", isEdit);

        editFragment.setArguments(bundle);

        addFragment(R.id.frame_member, editFragment, true);
    }

}
