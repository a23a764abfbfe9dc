/*
 * Checks DialogUtils.runAsync and runWithProgress, covering the threads they use and where results
 * and exceptions go. The job must run off the main thread and its success callback on it. A job
 * failure must reach only the error callback, and so must an exception thrown by the success
 * callback. Each test collects outcomes in the results and errors lists, which awaitCallback polls
 * while idling the main looper.
 */
package com.alvivia.acloud.os.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

	/**
	 * JUnit builds a new instance per test, so both lists start empty each time.
	 */
	private final List<Object> results = new ArrayList<Object>();
	private final List<Object> errors = new ArrayList<Object>();

	/** Runs the main looper until the job's callback has been called. */
	private void awaitCallback() throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds; it returns quietly on timeout and leaves
		// the failure to the asserts.
		for (int i = 0; i < 500 && results.isEmpty() && errors.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void theResultGoesToTheSuccessCallbackOnTheMainThread() throws Exception {
		final List<Thread> threads = new ArrayList<Thread>();
		DialogUtils.runAsync(() -> {
			threads.add(Thread.currentThread());
			return "done";
		}, result -> {
			threads.add(Thread.currentThread());
			results.add(result);
		}, errors::add);
		awaitCallback();

		assertEquals("done", results.get(0));
		assertTrue(errors.isEmpty());
		// Index 0 is the job's thread and index 1 the callback's, in the order they ran.
		assertTrue(threads.get(0) != Looper.getMainLooper().getThread());
		assertSame(Looper.getMainLooper().getThread(), threads.get(1));
	}

	@Test
	public void aFailureGoesToTheErrorCallbackOnly() throws Exception {
		final Exception failure = new IllegalStateException("no server");
		DialogUtils.runAsync(() -> {
			throw failure;
		}, results::add, errors::add);
		awaitCallback();

		assertTrue(results.isEmpty());
		assertSame(failure, errors.get(0));
	}

	@Test
	public void anExceptionOfTheSuccessCallbackGoesToTheErrorCallback() throws Exception {
		final RuntimeException broken = new RuntimeException("bad row");
		// A null result still goes to the success callback.
		DialogUtils.runAsync(() -> null, result -> {
			results.add("called");
			throw broken;
		}, errors::add);
		awaitCallback();

		// Exactly one entry shows the callback ran once before it threw.
		assertEquals(1, results.size());
		assertSame(broken, errors.get(0));
	}

	@Test
	public void aJobBehindAProgressDialogClosesItAndCallsOnlyTheSuccessCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogUtils.runWithProgress(activity, com.alvivia.acloud.os.R.string.nullvalue,
				com.alvivia.acloud.os.R.string.saving, () -> "saved", results::add, errors::add);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		awaitCallback();
		// One more idle, so a dismissal posted after the callback has run.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("saved", results.get(0));
		assertTrue(errors.isEmpty());
		assertTrue(!dialog.isShowing());
	}
}
