/*
 * Checks voice recording in the note body editor and the playback service's cleanup. The first
 * test opens note0001 from the list, enters the editor, starts recording through the editor's
 * record fragment, stops it and waits for the clip view and a non-empty .mp3 file; the clip's menu
 * must start an audio ACTION_VIEW for that file, and saving stores one .mp3 attachment for the
 * note. The second test builds PlayMusicService alone and checks that destroying it ends its
 * MediaPlayer and leaves no receiver for its command action.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.ui.service.AudioRecorder;
import com.alvivia.acloud.os.ui.service.PlayMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** A voice clip recorded in the body editor of note0001 is attached to it and opens in a player. */
@RunWith(RobolectricTestRunner.class)
public class NoteAudioTest extends AppTestSupport {

	@Test
	public void aRecordedClipIsAttachedAndPlays() {
		login();
		NoteDetailActivity detail = NoteTest.openNote(NoteTest.openList(), "note0001");
		detail.contentFragment.getView().findViewById(R.id.edit_content).performClick();
		NoteContentActivity editor = follow(NoteContentActivity.class);
		assertNotNull(editor);
		assertTrue(waitFor(() -> editor.contentFragment.getView() != null));

		editor.findViewById(R.id.frame_record).performClick();
		// The record fragment and its recorder are private, so they are read by reflection under
		// the field names recordFragment and recorder; renaming those fields breaks this test.
		Fragment recording = ReflectionHelpers.getField(editor, "recordFragment");
		AudioRecorder recorder = ReflectionHelpers.getField(recording, "recorder");
		assertTrue(waitFor(recorder::isRecording));
		recording.getView().findViewById(R.id.frame_stop).performClick();
		// The clip appears as the single child of imageContainer, and that child's tag holds the
		// clip's file path.
		assertTrue(waitFor(() -> editor.imageContainer.getChildCount() == 1));
		String clip = (String) editor.imageContainer.getChildAt(0).getTag();
		assertTrue(clip, clip.endsWith(".mp3"));
		// the recording thread closes the file once it sees the stop
		assertTrue(waitFor(() -> !recorder.isRecording() && new File(clip).length() > 0));

		// the clip's menu: "open" plays it
		ShadowDialog.reset();
		// ShadowDialog.reset() just before this tap drops earlier dialogs, so getLatestDialog
		// returns the clip's menu.
		editor.imageContainer.getChildAt(0).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		// The player is started through the application context, so its intent is read from the
		// application's shadow rather than the editor's.
		Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(player);
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertTrue(player.getType(), player.getType().startsWith("audio/"));
		// The data URI's last path segment must equal the recorded file's name, tying the player
		// to this clip.
		assertEquals(new File(clip).getName(), player.getData().getLastPathSegment());

		editor.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(editor::isFinishing));
		List attachments = new AttachmentTable(context).queryByItem("note0001");
		assertEquals(1, attachments.size());
		assertTrue(((Attachment) attachments.get(0)).resName.endsWith(".mp3"));
	}

	@Test
	public void thePlaybackServiceLetsGoOfItsPlayerAndCommandReceiverWhenDestroyed() {
		ServiceController<PlayMusicService> controller = Robolectric.buildService(PlayMusicService.class).create();
		// The player is fetched by reflection before destroy so its final state can still be
		// checked after the service is gone.
		MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
		controller.destroy();
		// END is the MediaPlayer state reached after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse(receiver.getIntentFilter().hasAction("com.alvivia.media.MUSIC_SERVICE"));
	}
}
