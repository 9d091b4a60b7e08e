/*
 * Drives ScoreDetailActivity, the one-app detail screen, under Robolectric through its whole flow.
 * The flow covers loading the app's facts and sign-in steps, downloading the apk, reacting to the
 * package-added broadcast, and claiming the score through DevJiFenService. Helpers find views by
 * resource name through ResourceHelper. Service starts are run by hand: runScoreService takes the
 * start the SDK asked for, runs the service and returns the first get_score broadcast it sent.
 * Score checks add to the 100 points that openDetail sets as the default.
 */
package com.obmefen.sdk;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.ui.ScoreDeepTaskActivity;
import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.DevConstants;
import com.obmefen.sdk.util.DevJiFenService;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.vo.DevAdsVo;
import com.sevensdk.ge.service.DownService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreDetailTest extends SdkTestBase {
	private AdsManager manager;
	private ActivityController<ScoreDetailActivity> controller;
	private ScoreDetailActivity detail;

	/** The SDK started by a host with 100 points, and the detail screen of one wall app. */
	private void openDetail(DevAdsVo ad) throws Exception {
		manager = initSdk();
		// 100 is the starting balance the score checks add to; for example, 100 plus the 600 shown
		// on the screen gives 700.
		manager.setDefaultScore(100);
		Intent intent = new Intent(app, ScoreDetailActivity.class).putExtra("ad", ad);
		// setup() runs the lifecycle through resume, so the activity has already started its
		// detail load when this returns.
		controller = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup();
		detail = controller.get();
	}

	private View find(String name) {
		// Views are found by resource name, starting from the decor view.
		return ResourceHelper.getInstance(app).findView(detail.getWindow().getDecorView(), name);
	}

	private String text(String name) {
		return ((TextView) find(name)).getText().toString();
	}

	private void waitForDetails() throws Exception {
		// The sign-in step list gets its adapter only after the detail response is shown, which
		// makes it the marker that loading has finished.
		waitFor(() -> ((ListView) find("lv_detail_sign_step")).getAdapter() != null);
	}

	private void install(DevAdsVo ad) {
		PackageInfo info = new PackageInfo();
		info.packageName = ad.getSoftPack();
		// Registering the package with the shadow package manager makes the app count as
		// installed.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Runs the score service that the SDK asked to start, as Android would. */
	private Intent runScoreService() throws Exception {
		Intent[] service = new Intent[1];
		// The assignment inside the condition keeps the start that was found. The array is needed
		// because a lambda can only capture effectively final locals.
		waitFor(() -> (service[0] = scoreService()) != null);
		// Robolectric does not run started services by itself, so the service is created and given
		// one start command here.
		Robolectric.buildService(DevJiFenService.class, service[0]).create().startCommand(0, 1);
		// The "cn.android.get_score" prefix covers both the success and the error action.
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getAction().startsWith("cn.android.get_score")));
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().startsWith("cn.android.get_score")).findFirst().get();
	}

	/** The start of the score service that the SDK asked for, if any. */
	private Intent scoreService() {
		// Drains the started-service queue. Starts for other services are consumed and lost, so a
		// second call only sees starts made after the first.
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;) {
			if (next.getComponent().getClassName().equals(DevJiFenService.class.getName())) {
				return next;
			}
		}
		return null;
	}

	private void downloadAndInstall(DevAdsVo ad) throws Exception {
		openDetail(ad);
		waitForDetails();
		find("btn_detail_down").performClick();
		// The button text 安装 marks a finished download.
		waitFor(() -> text("btn_detail_down").equals("安装"));
		// The package-added broadcast tells the SDK the download was installed. Idling the main
		// looper delivers it before the test goes on.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ad.getSoftPack())));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void detailShowsTheAppAndItsSignInSteps() throws Exception {
		openDetail(stubAd("wall0.json", 0));
		waitForDetails();
		assertEquals("今日头条看点", text("tv_detail_title"));
		assertEquals("20.3M", text("tv_detail_app_size"));
		assertEquals("资讯", text("tv_detail_type"));
		assertEquals("150万人下载", text("tv_detail_down_count"));
		// The score text and the first step's reward come from the detail response for wall ad 0.
		assertEquals("送600金币", text("tv_detail_score"));
		assertEquals("北京看点传媒有限公司", text("tv_app_company"));
		ListView steps = (ListView) find("lv_detail_sign_step");
		assertEquals(3, steps.getAdapter().getCount());
		assertEquals("+100金币", ((TextView) ResourceHelper.getInstance(app).findView(steps.getAdapter().getView(0, null, steps), "tv_step_score")).getText().toString());
		// Images load later than the text, so the second image view is waited for separately.
		waitFor(() -> ((ImageView) find("iv_detail_img_two")).getDrawable() instanceof BitmapDrawable);
		assertEquals("下载", text("btn_detail_down"));
	}

	@Test
	public void errorTextRetriesTheLoad() throws Exception {
		stopServer();
		AdsManager.getInstance(app).init("uid-1", "channel-1");
		// Init is called without a listener; the screen itself must show tv_error when the load
		// fails.
		controller = Robolectric.buildActivity(ScoreDetailActivity.class,
				new Intent(app, ScoreDetailActivity.class).putExtra("ad", stubAd("wall0.json", 0))).setup();
		detail = controller.get();
		waitFor(() -> find("tv_error").getVisibility() == View.VISIBLE);
		startServer();
		// Clicking the error text retries the load, and a successful retry hides both the error
		// view and the loading view.
		find("tv_error").performClick();
		waitForDetails();
		assertEquals(View.GONE, find("tv_error").getVisibility());
		assertEquals(View.GONE, find("ra_loading").getVisibility());
	}

	@Test
	public void downloadFetchesTheApkAndOpensTheInstaller() throws Exception {
		DevAdsVo ad = stubAd("wall0.json", 0);
		openDetail(ad);
		waitForDetails();
		find("btn_detail_down").performClick();
		waitFor(() -> text("btn_detail_down").equals("安装"));
		assertEquals("下载完成", text("tv_detail_down_speed"));
		assertEquals(100, ((com.obmefen.sdk.ui.view.RoundProgressBar) find("progress_down_precent")).getProgress());
		// The apk is saved in the external files directory as the package name plus ".apk", at the
		// full length of the file that was served.
		File apk = new File(app.getExternalFilesDir(null), ad.getSoftPack() + ".apk");
		assertEquals(new File("stubs/data/apk/app.apk").length(), apk.length());
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The ad is queued in SOFT_INSTALLING, and its notification id is 1000 plus the soft id;
		// for example, soft id 5 gives 1005.
		assertEquals(ad.getSoftPack(), ((DevAdsVo) DevConstants.SOFT_INSTALLING.get(0)).getSoftPack());
		assertEquals(1000 + ad.getSoftID(), DevConstants.NOTIFY_ID_LIST.get(0));
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void installedAppEarnsItsScore() throws Exception {
		DevAdsVo ad = stubAd("wall0.json", 0);
		downloadAndInstall(ad);
		// After install the score is due but not yet claimed. The service claim raises the balance
		// from 100 to 700 and changes the button to 已领取.
		assertTrue(manager.canGetScore(ad.getSoftGetScoreId()));
		Intent result = runScoreService();
		assertEquals("cn.android.get_score_success", result.getAction());
		assertEquals(700, manager.getUserScore());
		assertTrue(manager.isScoreReceived(ad.getSoftGetScoreId()));
		waitFor(() -> text("btn_detail_down").equals("已领取"));
	}

	@Test
	public void deepTaskRowClaimsItsDueScoreAndLeavesTheList() throws Exception {
		DevAdsVo ad = stubAd("wall0.json", 0);
		downloadAndInstall(ad);
		install(ad);
		// A score service start is pending at this point. scoreService consumes it, so the later
		// runScoreService only picks up a start made after the click.
		assertTrue(scoreService() != null);
		ActivityController<ScoreDeepTaskActivity> tasks = Robolectric.buildActivity(ScoreDeepTaskActivity.class).setup();
		ViewGroup root = (ViewGroup) ((ViewGroup) tasks.get().findViewById(android.R.id.content)).getChildAt(0);
		// While tasks are due, child 1 of the deep task root is the list. After the claim, a
		// resume replaces it with a TextView.
		ListView list = (ListView) root.getChildAt(1);
		list.getAdapter().getView(0, null, list).performClick();
		// The row click starts the detail for that app, and the detail is built here from the
		// started intent.
		controller = Robolectric.buildActivity(ScoreDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		detail = controller.get();
		// With the app installed and its score due, the button reads 打开, and clicking it asks for
		// the score.
		assertEquals("打开", text("btn_detail_down"));
		find("btn_detail_down").performClick();
		assertEquals("cn.android.get_score_success", runScoreService().getAction());
		assertEquals(700, manager.getUserScore());
		tasks.pause().resume();
		assertTrue(root.getChildAt(1) instanceof TextView);
	}

	@Test
	public void failedScoreRequestLeavesTheScore() throws Exception {
		DevAdsVo ad = stubAd("wall0.json", 0);
		downloadAndInstall(ad);
		// The server is stopped after the install, so the claim gets get_score_error and the
		// balance stays at 100.
		stopServer();
		assertEquals("cn.android.get_score_error", runScoreService().getAction());
		assertEquals(100, manager.getUserScore());
		assertFalse(manager.isScoreReceived(ad.getSoftGetScoreId()));
	}

	@Test
	public void appWhoseSignInIsNotDueGetsNoScoreRequest() throws Exception {
		DevAdsVo ad = stubAd("wall0.json", 2);
		// This ad has signmark 3. After install its row is stored, but no score service start is
		// made.
		assertEquals(3, ad.getSignmark());
		downloadAndInstall(ad);
		assertEquals(1, DataBaseFactory.getInstance(app).select("packagename=?", new String[] { ad.getSoftPack() }).size());
		assertNull(scoreService());
	}

	@Test
	public void runButtonLaunchesTheInstalledAppAndAsksItsScore() throws Exception {
		// "sign" is installed first so its detail shows 运行. "ad" gets a launcher activity so that
		// btn_start_down can start it.
		DevAdsVo sign = stubAd("wall0.json", 2), ad = stubAd("wall0.json", 1);
		install(sign);
		openDetail(sign);
		assertEquals("运行", text("btn_detail_down"));
		install(ad);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = ad.getSoftPack();
		launcher.activityInfo.name = "Main";
		// This resolve info answers the launcher query for that package and names the activity
		// "Main".
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ad.getSoftPack()), launcher);
		controller = Robolectric.buildActivity(ScoreDetailActivity.class,
				new Intent(app, ScoreDetailActivity.class).putExtra("ad", ad)).setup();
		detail = controller.get();
		find("btn_start_down").performClick();
		assertEquals(new ComponentName(ad.getSoftPack(), "Main"), shadowOf(app).getNextStartedActivity().getComponent());
		assertEquals("cn.android.get_score_success", runScoreService().getAction());
		// Running the app earns ten times its soft score on top of the 100; for example, a soft
		// score of 5 gives 150.
		assertEquals(100 + 10 * Integer.parseInt(ad.getSoftScore()), manager.getUserScore());
	}

	@Test
	public void backUnregistersTheReceiver() throws Exception {
		openDetail(stubAd("wall0.json", 0));
		// Back is clicked twice. The activity must then be finishing with its ScoreResultReceiver
		// gone, and the later destroy must not fail.
		find("btn_detail_back").performClick();
		find("btn_detail_back").performClick();
		assertTrue(detail.isFinishing());
		assertFalse(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof unnamed.ScoreResultReceiver));
		controller.pause().stop().destroy();
	}

	@Test
	public void destroyWithoutFinishUnregistersTheReceiver() throws Exception {
		openDetail(stubAd("wall0.json", 0));
		// Destroy alone, without back, also unregisters the receiver.
		controller.pause().stop().destroy();
		assertFalse(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof unnamed.ScoreResultReceiver));
	}

	@Test
	public void releaseCancelsARunningDownload() throws Exception {
		CountDownLatch released = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which is read back below to build the download
		// URL.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			// The server declares 100000 bytes but sends only half, then blocks on the latch, so
			// the download stays at 50% until release.
			exchange.sendResponseHeaders(200, 100000);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[50000]);
				out.flush();
				released.await();
				out.write(new byte[50000]);
			} catch (Exception e) {
			}
		});
		slow.start();
		// DownService must be bound for the download to run through it; the waitFor below checks
		// that the binding landed.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.setupService(DownService.class).onBind(null));
		DevAdsVo ad = stubAd("wall0.json", 0);
		ad.setSoftDownUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/app.apk");
		openDetail(ad);
		waitFor(() -> AdsManager.downService != null);
		find("btn_detail_down").performClick();
		waitFor(() -> text("btn_detail_down").equals("50%"));
		// Release happens at 50%, and then the latch lets the server finish. The screen must
		// return to 下载, with no apk, no notification and SOFT_INSTALLING null.
		manager.releaseAds();
		released.countDown();
		waitFor(() -> text("btn_detail_down").equals("下载"));
		slow.stop(0);
		assertFalse(new File(app.getExternalFilesDir(null), ad.getSoftPack() + ".apk").exists());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertNull(DevConstants.SOFT_INSTALLING);
	}
}
