package com.alvivia.acloud.os.ui.fragment;

/**
 * The members page of the tab home screen: the member list.
 */
public class MembersTabFragment extends MemberListFragment {
}
