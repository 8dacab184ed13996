/*
 * Drives the app and reports what it shows, with no assertions: its results are console lines and
 * image files. The launcher activity is resolved once through the package manager. Each run opens
 * it, and every later start that buildStarted finds is built and appended to screens. After the
 * run each collected screen is printed and drawn, and the list is cleared so the second run starts
 * empty. The shot counter is kept across both runs, so the second run's image numbers continue
 * upward rather than reusing the first run's.
 */
package com.ixralix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app as a device would (mvn -q test -Dtest=Launch). Starts the data-server
 * stand-in, launches the manifest's MAIN/LAUNCHER activity, advances the clock, builds each
 * activity and service the app starts, prints each screen's texts and writes target/screens/*.png.
 * The app is launched twice: a first run, then a returning user's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Host {
	private final List<Activity> screens = new ArrayList<Activity>();
	private int shot;

	@Test
	public void start() throws Exception {
		System.out.println("data-server stand-in on port " + server.port());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		// get(0) takes the first match, so this throws if the manifest declares no launcher
		// activity.
		ResolveInfo info = app().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		for (int run = 1; run <= 2; run++) {
			System.out.println("== launch " + run);
			open(launcher);
			// Eight rounds of 500 ms move the looper clock 4 s in all, each followed by real-time
			// settling so delayed posts and worker threads can start further screens.
			for (int i = 0; i < 8; i++) {
				advance(500);
				settle();
				buildStarted();
			}
			for (Activity activity : new ArrayList<Activity>(screens)) {
				show(activity);
			}
			screens.clear();
		}
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		screens.add(Robolectric.buildActivity(cls, intent).setup().get());
	}

	private void buildStarted() throws Exception {
		// Services are drained before activities in each round. An activity intent with no
		// component, such as a chooser or dial, cannot be built and is only printed.
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Service.class);
			System.out.println("service started: " + cls.getSimpleName());
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		}
		while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
			if (intent.getComponent() == null) {
				System.out.println("activity started outside the app: " + intent);
			} else {
				open(intent);
			}
		}
	}

	private void show(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		System.out.println("screen " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : "") + ": " + texts(decor));
		// An activity that was never laid out has zero width, and a bitmap cannot be created at
		// that size, so it is only printed.
		if (decor.getWidth() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  " + file);
	}
}
