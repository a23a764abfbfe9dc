package com.alvivia.acloud.os.ui.fragment;

/**
 * The calendar page of the tab home screen: the week of to-dos.
 */
public class CalendarTabFragment extends WaitFragment {
}
