/*
 * Gives fragments that extend it the application context and the activity as an
 * OnItemActionListener, both set on attach, falling back to NoOpListener when the cast fails and
 * copying them into several alias fields. onCreate builds an endlessly repeating half-second
 * rotation about the view's centre, which startRefresh plays. getRootActivity climbs to the parent
 * activity when there is one.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.alvivia.acloud.os.ui.picker.OnItemActionListener;

public class SpinnerFragment extends Fragment {

	/**
	 * Never null after onAttach, since a failed cast installs a NoOpListener.
	 */
	OnItemActionListener listener;

	RotateAnimation spinAnimation;

	/**
	 * Set in onAttach, and again in onViewStateRestored if it is still null.
	 */
	Context appContext;

	/*
	 * The subclasses reach the listener and the activity under these names too; they are set with
	 * them in onAttach.
	 */
	OnItemActionListener notifier, messenger, messageListener, toaster;

	Activity host;

	/** The activity, under the name the attribute screen's helpers use. */
	Activity activity;

	Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		appContext = activity.getApplicationContext();
		try {
			listener = (OnItemActionListener) activity;
		} catch (ClassCastException e) {
			listener = new NoOpListener(this);
			e.printStackTrace();
		}
		notifier = messenger = messageListener = toaster = listener;
		host = this.activity = activity;
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One full turn about the view's centre every 500 ms, repeating until the animation is
		// cleared.
		spinAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setDuration(500);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setFillAfter(true);
	}

	public final Activity getRootActivity() {
		Activity act = getActivity();
		if (act == null)
			return null;
		Activity parent = act.getParent();
		// Returns the parent activity when the fragment's activity is embedded in one, otherwise
		// the activity itself; returns null before attach.
		return (parent != null) ? parent : act;
	}

	public final Activity getHostActivity() {
		return getRootActivity();
	}

	/** Spins the view (a refresh button) until its animation is cleared. */
	public void startRefresh(View v) {
		v.startAnimation(spinAnimation);
	}

	public String getItemId() {
		return getArguments().getString("_itemId");
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (appContext == null)
			appContext = getActivity().getApplicationContext();
	}

}
