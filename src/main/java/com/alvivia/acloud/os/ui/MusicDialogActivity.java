/*
 * Hosts a music player fragment and closes when the fragment reports that stop was clicked. The
 * file to play comes from the "_data" extra.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.MusicCallback;
import com.alvivia.acloud.os.ui.fragment.MusicPlayerFragment;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class MusicDialogActivity extends InnerParentActivity implements MusicCallback{

	private MusicPlayerFragment musicFragment;

	@Override
	public void onStopClicked() {
		this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.music);
		musicFragment = new MusicPlayerFragment();
		addFragment(R.id.frame_music_fragment, musicFragment, true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible, so play is called again on every
		// return while the extra is set; a blank name skips playback.
		String fileName = this.getIntent().getStringExtra("_data");
		if(!HtmlTextUtils.isBlank(fileName)){
			musicFragment.play(fileName);
		}
		
	}
	
	
}
