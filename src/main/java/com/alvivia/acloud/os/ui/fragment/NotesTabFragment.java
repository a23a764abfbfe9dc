package com.alvivia.acloud.os.ui.fragment;

/**
 * The notes page of the tab home screen: the note list.
 */
public class NotesTabFragment extends NoteListFragment {
}
