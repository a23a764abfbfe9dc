package com.alvivia.acloud.os;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.AcloudStubServer;

/**
 * Starts the program as Android would, under Robolectric (not a test; surefire's default includes skip
 * it, the README's start command names it): the replacement server of stubs/server on 127.0.0.1
 * (-Dacloud.port, default any free port), the app pointed at it, the manifest's launcher activity
 * launched, and every activity or service the app then starts created in turn while the main looper
 * runs, until the app has been quiet for a few seconds. It prints where it got (the top activity and the
 * visible texts of its window) and draws that window to a PNG (-Dacloud.png, default target/start.png).
 * -Dacloud.account=login:password stores that account on the device first, as a former log-in leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { AppTestSupport.RealTabHost.class, AppTestSupport.RealTabSpec.class })
public class StartApp {

	@Test
	public void start() throws Exception {
		AcloudStubServer server = new AcloudStubServer(Integer.getInteger("acloud.port", 0),
				new File("stubs/server/data.json")).start();
		HttpUtil.serverHost = "127.0.0.1:" + server.getPort();
		System.out.println("server: http://" + HttpUtil.serverHost + "/");
		Application app = RuntimeEnvironment.getApplication();
		AppTestSupport.hostTabs();
		String account = System.getProperty("acloud.account", "");
		if (account.contains(":")) {
			String[] parts = account.split(":", 2);
			PrefsUtils.saveUser(app, new String[] { parts[0], parts[1], "", "" });
		}

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<Activity> activities = new ArrayList<Activity>();
		activities.add(AppTestSupport.start(launch));
		System.out.println("launched: " + launch.getComponent().getClassName());
		long quietSince = System.currentTimeMillis(), end = quietSince + 90000;
		while (System.currentTimeMillis() - quietSince < 4000 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			Intent service = shadowOf(app).getNextStartedService();
			if (intent != null && intent.getComponent() != null) {
				System.out.println("started: " + intent.getComponent().getClassName());
				activities.add(AppTestSupport.start(intent));
				quietSince = System.currentTimeMillis();
			} else if (service != null && service.getComponent() != null) {
				System.out.println("service: " + service.getComponent().getClassName());
				Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(type, service).create().startCommand(0, 1);
			} else {
				Thread.sleep(50);
			}
		}
		Activity top = null;
		for (Activity a : activities)
			if (!a.isFinishing())
				top = a;
		if (top == null)
			top = activities.get(activities.size() - 1);
		View window = top.getWindow().getDecorView();
		System.out.println("top activity: " + top.getClass().getName());
		List<String> texts = new ArrayList<String>();
		collectTexts(window, texts);
		System.out.println("visible texts: " + texts);

		Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("acloud.png", "target/start.png"));
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window drawn to: " + png.getAbsolutePath());
		server.stop();
	}

	/** The texts (or, for empty fields, the hints) of the shown text views, in drawing order. */
	static void collectTexts(View view, List<String> texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (text.getTransformationMethod() instanceof PasswordTransformationMethod && text.getText().length() > 0)
				s = "******";
			if (s != null && s.toString().trim().length() > 0)
				texts.add(s.toString().trim());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
