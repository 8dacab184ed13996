/*
 * Runs the app's services directly with Robolectric and watches their side effects: notifications,
 * files in the external downloads folder, the Data singleton, the FinalDb cache and server hit
 * counts. A download counts as finished when notification 0 loses its ongoing flag. The written
 * file is then compared byte for byte with the server's copy. NotifyService is checked both for
 * when it notifies and for the timer thread it keeps running until it is destroyed.
 */
package com.ixralix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixralix.Service.*;
import com.ixralix.activity.MainActivity;
import com.ixralix.activity.WelcomeActivity;
import com.ixralix.domain.Data;
import com.ixralix.domain.First;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends Host {
	static NotificationManager nm() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Notification id 0 is where the download services' progress and final state are read.
	 */
	static Notification last() {
		return shadowOf(nm()).getNotification(0);
	}

	/** Runs the download service and waits for its final notification. */
	static Notification download(Class<? extends DownLoadService> cls, String name, String url) {
		// Cancelling first keeps an earlier download's final notification from satisfying the
		// wait.
		nm().cancelAll();
		Intent i = new Intent(app(), cls).putExtra("app_name", name).putExtra("download_url", url);
		Robolectric.buildService(cls, i).create().startCommand(0, 1);
		assertTrue(waitFor(() -> last() != null && (last().flags & Notification.FLAG_ONGOING_EVENT) == 0));
		return last();
	}

	/** Checks that the download folder holds the stand-in's file. */
	static File assertFile(String name) throws Exception {
		File f = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/dataserver/files/download/" + name + ".apk")),
				Files.readAllBytes(f.toPath()));
		return f;
	}

	@Test
	public void downloadWritesFileAndOffersInstall() throws Exception {
		Notification n = download(DownLoadService.class, "app1", "http://app.tradeapp.example/download/app1.apk");
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.android.package-archive", open.getType());
		assertEquals(Uri.fromFile(assertFile("app1")), open.getData());

		// When the server has no such file, the final notification carries no content intent, so
		// nothing is offered for install.
		assertNull(download(DownLoadService.class, "gone", "http://app.tradeapp.example/download/gone.apk").contentIntent);
	}

	@Test
	public void updateFetchesOwnApk() throws Exception {
		int before = server.hits("/download/tradeapp.apk");
		// A null URL still makes UpdateService fetch the app's own apk, counted as one more hit on
		// that path.
		download(UpdateService.class, "tradeapp", null);
		assertEquals(before + 1, server.hits("/download/tradeapp.apk"));
		assertFile("tradeapp");
	}

	@Test
	public void notifiesOnlyWhenMoreNews() {
		Data data = Data.getInstance();
		Robolectric.buildService(NotifyService.class).create();
		// The first run notifies under id 1 because Data started empty, so the fetched news counts
		// as more.
		assertTrue(waitFor(() -> shadowOf(nm()).getNotification(1) != null));
		// Data now holds as many news as the stand-in serves
		assertEquals(4, data.getNews().size());
		nm().cancelAll();
		// Clearing result gives the second run something to wait on, while the four news already
		// held mean nothing new is reported.
		data.setResult(null);
		Robolectric.buildService(NotifyService.class).create();
		assertTrue(waitFor(() -> data.getResult() != null));
		assertTrue(shadowOf(nm()).getAllNotifications().isEmpty());
	}

	@Test
	public void pollingStopsWithTheService() {
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		ServiceController<NotifyService> notify = Robolectric.buildService(NotifyService.class).create();
		// The polling timer is found as a Timer- thread that was not running before create.
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
		notify.destroy();
		assertTrue(waitFor(() -> !timer.isAlive()));
	}

	@Test
	public void prefetchKeepsOneFirstRow() {
		for (int run = 0; run < 2; run++) {
			Data.setData(null);
			Robolectric.buildService(GetDataService.class).create();
			// Data is reset on each pass, yet the second prefetch still leaves one cached row
			// rather than two.
			assertTrue(waitFor(() -> Data.getInstance().getResult() != null));
			assertEquals(1, FinalDb.create(app()).findAll(First.class).size());
			assertTrue(Data.getInstance().getResult().contains("粤商企业加快走出去步伐"));
		}
	}

	@Test
	public void screensStartTheirServices() {
		Robolectric.buildActivity(MainActivity.class).create();
		// Creating MainActivity starts NotifyService, and creating WelcomeActivity starts
		// GetDataService.
		assertEquals(NotifyService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		Robolectric.buildActivity(WelcomeActivity.class).create();
		assertEquals(GetDataService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}
}
