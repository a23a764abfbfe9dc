package com.alvivia.acloud.os.ui.fragment;

/**
 * The customs page of the tab home screen: the custom list.
 */
public class CustomsTabFragment extends CustomListFragment {
}
