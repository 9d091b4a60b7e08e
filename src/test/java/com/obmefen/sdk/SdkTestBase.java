/*
 * Gives each Robolectric test a fresh SDK and a running local ad server. Before each test it stops
 * the task executor and clears each listed class's static instance field by reflection, closing
 * any that is an open SQLiteOpenHelper. It then resets static flags, maps and lists, and starts
 * the stub server. After each test it stops the server and the executor again. The helpers pump
 * the main looper while SDK threads work, start the SDK the way a host app does, and parse the
 * stub server's JSON files the way the SDK parses the server's replies.
 */
package com.obmefen.sdk;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.widget.LinearLayout;

import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.business.image.AsyncImageLoader;
import com.obmefen.sdk.dao.parser.DataParserFactory;
import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.ui.ScoreWallActivity;
import com.obmefen.sdk.ui.view.ScrollWallContent;
import com.obmefen.sdk.util.AdsParamsHolder;
import com.obmefen.sdk.util.CoreManager;
import com.obmefen.sdk.util.DevConstants;
import com.obmefen.sdk.util.InstallChecker;
import com.obmefen.sdk.util.MyDownloadManager;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.util.ResourceInitializer;
import com.obmefen.sdk.util.TaskExecutor;
import com.obmefen.sdk.vo.DevAdsVo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServerStub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the ad-server stand-in, with the SDK's process-wide state as a new
 * process has it (Robolectric keeps static fields between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	/**
	 * Static, so it is shared across tests; null means no server is running, and stopServer puts
	 * it back to null.
	 */
	private static AdServerStub server;
	protected Application app;

	@Before
	public void resetSdk() throws Exception {
		// The executor is stopped before the singletons below are cleared.
		TaskExecutor.getInstance().shutdown();
		for (Class<?> type : new Class<?>[] { AdsManager.class, DataBaseFactory.class, InstallChecker.class,
				AsyncImageLoader.class, ResourceInitializer.class, MyDownloadManager.class, CoreManager.class,
				ResourceHelper.class }) {
			// Each listed class must declare a static field named instance, or setup fails with
			// NoSuchFieldException.
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			// A singleton that holds a database is closed before its reference is dropped, so the
			// next test opens a new connection.
			if (field.get(null) instanceof SQLiteOpenHelper) {
				((SQLiteOpenHelper) field.get(null)).close();
			}
			field.set(null, null);
		}
		AdsManager.adsEnabled = true;
		AdsManager.downService = null;
		AdsManager.downServiceConnection = null;
		AdsManager.setAdsCallback(null);
		DevConstants.SOFT_INSTALLING = null;
		DevConstants.SOFT_INSTALLED_MAP = null;
		DevConstants.SOFT_CANT_GET_SCORE = null;
		DevConstants.NOTIFY_ID_LIST = null;
		AdsParamsHolder.miniAdsParams = null;
		AdsParamsHolder.interactiveAdsParams = null;
		// These get new empty lists rather than null.
		ScoreWallActivity.pendingTasks = new ArrayList();
		ScoreWallActivity.completedTasks = new ArrayList();
		ScoreWallActivity.loadedItems = new ArrayList();
		ScoreWallActivity.currentPosition = 0;
		ScrollWallContent.reloadOnRefresh = false;
		app = RuntimeEnvironment.getApplication();
		startServer();
	}

	@After
	public void stopAll() {
		stopServer();
		TaskExecutor.getInstance().shutdown();
	}

	protected static void startServer() throws Exception {
		// The server is only created when none is running, so a second call reuses it.
		if (server == null) {
			server = new AdServerStub(AdServerStub.configuredPort());
		}
	}

	protected static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds, while the SDK's threads work. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives a 10-second deadline; fail throws, which ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs the tasks posted to the main looper, so callbacks sent from SDK threads arrive;
			// the 10 ms sleep gives those threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Lets the main looper's clock run on, so delayed work and animations happen. */
	protected static void pass(long millis) {
		// Moves the looper clock forward and runs whatever falls due, e.g. pass(500) runs tasks
		// posted with delays of up to 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The SDK initialised as a host does it, once the start task has loaded the pop ads. */
	protected AdsManager initSdk() throws Exception {
		AdsManager manager = AdsManager.getInstance(app).init("uid-1", "channel-1");
		// init returns before the start task finishes, so the helper polls until the pop ads are
		// set.
		waitFor(() -> AdsManager.getSoftPopAds(manager) != null);
		return manager;
	}

	/** A host activity with an empty LinearLayout for ads. */
	protected LinearLayout hostLayout() {
		// setup() takes the activity through create, start and resume.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		activity.setContentView(layout);
		return layout;
	}

	/** The ads of one of the stand-in's files. */
	protected static List stubAds(String file) throws Exception {
		// The path is relative to the working directory, like the server's own root.
		String json = new String(Files.readAllBytes(Paths.get("stubs/data", file)), "UTF-8");
		return DataParserFactory.getWallParser().parse(json.replace("{host}", "http://127.0.0.1:" + AdServerStub.configuredPort() + "/"));
	}

	protected static DevAdsVo stubAd(String file, int index) throws Exception {
		// Throws IndexOutOfBoundsException if index is past the end of the list.
		return (DevAdsVo) stubAds(file).get(index);
	}
}
