package com.ixralix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralix.domain.Data;
import com.sun.net.httpserver.HttpServer;

import dataserver.DataServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in tests and in the start harness: the data-server stand-in behind the JVM's
 * proxy setting, the main looper's clock, and building what the app starts (Robolectric only
 * records starts).
 */
public abstract class Host {
	public static final DataServer server = DataServer.start(0);

	static {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// The default list exempts localhost and loopback addresses; emptying it sends those
		// through the proxy too.
		System.setProperty("http.nonProxyHosts", "");
	}

	@Before
	public void freshData() {
		// Each test starts without the previous test's Data, so earlier downloads cannot make a
		// screen skip its own load.
		Data.setData(null);
	}

	@After
	public void proxyBack() {
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Until the test ends, every request gets body as its answer, or (body null) finds no server. */
	public static void answer(String body) throws IOException {
		// Port 0 lets the system pick a free port, which the proxy property is pointed at below.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			// Never reached when body is null, since that server is stopped before any request can
			// arrive.
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		other.start();
		if (body == null) {
			// Stopped right after start, so its port is closed and connections through the proxy
			// are refused, as with no network.
			other.stop(0);
		}
		System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper, giving worker threads (requests, downloads) time to post back. */
	public static void settle() {
		// 15 rounds of 40 ms give worker threads about 600 ms to post back; the last idle runs
		// what the final sleep let in.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(40);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static boolean waitFor(BooleanSupplier condition) {
		// 200 rounds of 50 ms make the 10 s limit; the condition is read once more so a result
		// that came during the last sleep counts.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(50);
		}
		return condition.getAsBoolean();
	}

	/** Advances the main looper's clock. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Builds the activity that the app started last, checking its class. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T started(Class<T> cls) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
		}
		// setup() takes the activity through create, start, resume and visible, as a real start
		// would.
		return (T) Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Builds and starts the service that the app started last, checking its class. */
	public static <T extends Service> T startedService(Class<T> cls) {
		Intent intent = shadowOf(app()).getNextStartedService();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
		}
		// No flags and start id 1, as for a first start.
		return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
	}

	/** The texts a view tree shows, in order, separated by " | ". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Invisible and gone subtrees are skipped, so the result is only what a user can see.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// For example, a title "A" followed by a button "B" gives "A | B".
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
