/*
 * Hosts MemberFieldFragment in frame_member, passing on the launching intent's "_data", "_type",
 * "_name" and item id as fragment arguments. Activity results for request codes 6, 7 and 11 are
 * routed to the fragment.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.MemberFieldFragment;
import com.alvivia.acloud.os.utils.FileUtils;

public class MemberActivity extends InnerParentActivity {
    private MemberFieldFragment memberFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped before any request code is read, so data is only used for
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 6:
                memberFragment.onCameraResult();
                break;
            case 7:
                // Code 7 carries a Uri that is turned into a file path first; codes 6 and 11 are
                // handed on without that step, and any other code is ignored.
                String pathURI = FileUtils.resolveUriPath(appContext, data.getData());
                memberFragment.setPhotoPath(pathURI);
                break;
            case 11:
                memberFragment.uploadPhoto(data);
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
        memberFragment = new MemberFieldFragment();
        Bundle bundle = new Bundle();
        // Extras that are missing from the intent are passed on as null, except "_type", which
        // defaults to 0.
        bundle.putStringArray("_data", getIntent().getStringArrayExtra("_data"));
        bundle.putInt("_type", getIntent().getIntExtra("_type", 0));
        bundle.putString("_name", getIntent().getStringExtra("_name"));
        String id = getIntentItemId();
        bundle.putString("_itemId", id);
        memberFragment.setArguments(bundle);

        addFragment(R.id.frame_member, memberFragment, true);
    }
}
