/*
 * Hosts SubMemberFragment inside frame_submember. onCreate sets the layout, creates the fragment
 * through Fragment.instantiate, which uses its no-argument constructor and gives it no arguments,
 * and passes it to addFragment with the flag true.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.SubMemberFragment;

public class SelectSubMemberActivity extends InnerParentActivity {
    private SubMemberFragment memberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_member);
        memberFragment = (SubMemberFragment) Fragment.instantiate(
                this, SubMemberFragment.class.getName());
        addFragment(R.id.frame_submember, memberFragment,
                true);

    }

}
