package com.daldania.ceritaislami;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.daldania.ceritaislami.data.CeritaData;
import com.daldania.ceritaislami.utils.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storyapi.StoryApi;

/**
 * The host's part for the tests: the story API stand-in on loopback, Config's URLs pointed at it,
 * an ANDROID_ID for the device, and the main looper run while requests go on in the background.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StoryApi api;

	@Before
	public void startApi() throws Exception {
		api = new StoryApi(0);
		Config.ceritaList = api.url() + "cerita.php";
		Config.ceritaDetail = api.url() + "ceritadetail.php";
		Config.ceritaSearch = api.url() + "search.php";
		Config.bookmarkSubmit = api.url() + "submitbookmark.php";
		Config.bookmarkList = api.url() + "bookmarks.php";
		setDevice("device-1");
	}

	@After
	public void stopApi() {
		api.stop();
	}

	protected static void setDevice(String androidId) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, androidId);
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The titles in the list's adapter, footer aside. */
	protected static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++)
			titles.add(((CeritaData) list.getItemAtPosition(i)).getTitle());
		return titles;
	}

	/**
	 * Scrolls as a user does, each time to the last row shown so far, until the list holds rows
	 * stories and no page is loading.
	 */
	protected static void scrollToEnd(ListView list, int rows) throws InterruptedException {
		waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			return titles(list).size() == rows && list.getFooterViewsCount() == 0;
		});
	}

	/** Starts the activity that the manifest names as MAIN/LAUNCHER. */
	protected static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Starts the launcher, taps its button with the given id and starts the screen it asks for. */
	protected static Activity fromLauncher(int buttonId) throws Exception {
		Activity launcher = launch();
		launcher.findViewById(buttonId).performClick();
		return next(launcher);
	}

	/** Starts the activity that the given one asked for last. */
	protected static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return start(intent);
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
