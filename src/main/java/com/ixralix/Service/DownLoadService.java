/*
 * Runs one download per start command on a new background thread. onStartCommand reads the app
 * name and the address, which comes through getDownloadUrl so subclasses can supply their own.
 * download streams the response body into an .apk in the app's external downloads folder. show
 * posts each state as the same notification: progress notices are ongoing, the success notice
 * opens the package installer for the saved file, and the failure notice keeps the last percent.
 * The service stops itself when the thread ends.
 */
package com.ixralix.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.ixralix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads download_url into <app_name>.apk, with a progress notification.
 */
public class DownLoadService extends Service {
	/**
	 * Set in onStartCommand before the thread starts, so show can use it from the download thread.
	 */
	NotificationManager manager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String name = intent.getStringExtra("app_name");
		final String url = getDownloadUrl(intent);
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		new Thread() {
			public void run() {
				download(name, url);
				stopSelf();
			}
		}.start();
		// The system does not restart the service if it is killed, so onStartCommand never
		// receives a restarted null intent.
		return START_NOT_STICKY;
	}

	/** The address to download from; UpdateService supplies its own. */
	protected String getDownloadUrl(Intent intent) {
		return intent.getStringExtra("download_url");
	}

	void download(String name, String address) {
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
		int percent = 0;
		show(name, 0, true, null);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// With length 1000 and 60 bytes done, now is 6, which clears the 5-step check and
				// becomes the new percent; the next notice then needs 11. An unknown length (-1)
				// keeps now at 0, so only the opening notice is ever shown.
				int now = length > 0 ? (int) (done * 100 / length) : 0;
				// update every 5%
				if (now >= percent + 5) {
					percent = now;
					show(name, percent, true, null);
				}
			}
			out.close();
			in.close();

			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			show(name + " 下载完成", 100, false,
					PendingIntent.getActivity(this, 0, install, 0));
		} catch (Exception e) {
			e.printStackTrace();
			show(name + " 下载失败", percent, false, null);
		}
	}

	void show(String title, int percent, boolean running, PendingIntent open) {
		Notification notification = new Notification(R.drawable.notice_icon, title, System.currentTimeMillis());
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
		notification.contentView.setImageViewResource(R.id.notificationImage, R.drawable.notice_icon);
		notification.contentView.setTextViewText(R.id.notificationTitle, title);
		notification.contentView.setTextViewText(R.id.notificationPercent, percent + "%");
		notification.contentView.setProgressBar(R.id.notificationProgress, 100, percent, false);
		notification.contentIntent = open;
		notification.flags = running ? Notification.FLAG_ONGOING_EVENT : Notification.FLAG_AUTO_CANCEL;
		// Fixed id 0, so each call replaces the previous notification instead of adding another.
		manager.notify(0, notification);
	}
}
