/*
 * Tests ScoreWallActivity, the tabbed score wall, and the install list database behind it.
 * openWall starts the SDK with 100 points and opens the wall from the intent that showScoreWall
 * starts. It then waits until page 0 shows either pending tasks or its error text. The pages live
 * in a ScrollLayout that is child 2 of the pull-to-refresh view. find looks up a view by name
 * inside one page, or in the whole window when the page is negative. The tests read the wall's
 * lists and current page straight from its static fields.
 */
package com.obmefen.sdk;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obmefen.sdk.business.DataBaseApi;
import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.ui.ScoreDeepTaskActivity;
import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.ui.ScoreWallActivity;
import com.obmefen.sdk.ui.view.PullToRefreshView;
import com.obmefen.sdk.ui.view.ScrollLayout;
import com.obmefen.sdk.util.DevConstants;
import com.obmefen.sdk.util.InstallChecker;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.vo.DevAdsVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreWallTest extends SdkTestBase {
	private ActivityController<ScoreWallActivity> controller;
	private ScoreWallActivity wall;

	/** Opens the wall as a host does, and waits for page 0. */
	private void openWall() throws Exception {
		AdsManager manager = initSdk();
		manager.setDefaultScore(100);
		manager.showScoreWall();
		Intent intent = shadowOf(app).getNextStartedActivity();
		controller = Robolectric.buildActivity(ScoreWallActivity.class, intent).setup();
		wall = controller.get();
		// Either outcome ends the wait, so tests that expect a list still check for it themselves.
		waitFor(() -> !ScoreWallActivity.pendingTasks.isEmpty() || shown("tv_error", 0));
	}

	private View find(String name, int page) {
		View root = wall.getWindow().getDecorView();
		// A negative page searches the whole window, which is needed for header views such as the
		// score text.
		if (page >= 0) {
			root = pages().getChildAt(page);
		}
		return ResourceHelper.getInstance(app).findView(root, name);
	}

	private boolean shown(String name, int page) {
		return find(name, page).getVisibility() == View.VISIBLE;
	}

	private ScrollLayout pages() {
		PullToRefreshView pull = (PullToRefreshView) ResourceHelper.getInstance(app).findView(wall.getWindow().getDecorView(), "pull_view");
		// Child 2 of the pull view holds the pages. Child 0 is the header, whose negative top
		// margin the pull tests check.
		return (ScrollLayout) pull.getChildAt(2);
	}

	private List<String> names(List ads) {
		List<String> names = new java.util.ArrayList<>();
		for (Object ad : ads) {
			names.add(((DevAdsVo) ad).getSoftName());
		}
		return names;
	}

	private DevAdsVo installed(DevAdsVo ad, int scoreState) {
		// Marks the ad as installed with the given score state and stores it in the install list.
		ad.setInstallState(1);
		ad.setScoreState(scoreState);
		DataBaseFactory.getInstance(app).insertAd(ad);
		return ad;
	}

	/** Draws frames as the screen does, so the page scroller moves. */
	private void frames() {
		// The scroller only advances when the view is drawn, so 20 frames 50 ms apart give it 1000
		// ms to settle.
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			pass(50);
			wall.getWindow().getDecorView().draw(canvas);
		}
	}

	private void touch(View view, int... points) {
		long start = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i += 2) {
			// Points come as x,y pairs: the first is DOWN, the last is UP and the rest are MOVE.
			// Because i steps by 2, i*10 puts the points 20 ms apart.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, action, points[i], points[i + 1], 0));
		}
	}

	@Test
	public void wallShowsTheTabsListsLessInstalledApps() throws Exception {
		// Ad 0 is in the install list with its score due, and ad 1 is installed in the package
		// manager. So page 0 lists only ads 2 and 3, and the deep task count is 1.
		installed(stubAd("wall0.json", 0), 0);
		shadowOf(app.getPackageManager()).installPackage(packageOf(stubAd("wall0.json", 1)));
		openWall();
		assertEquals(names(stubAds("wall0.json").subList(2, 4)), names(ScoreWallActivity.pendingTasks));
		assertTrue(shown("lv_content", 0));
		assertEquals(2, ((ListView) find("lv_content", 0)).getAdapter().getCount());
		// The header score is filled asynchronously, so the wait comes before the exact check.
		waitFor(() -> ((TextView) find("tv_scorewall_score", -1)).getText().toString().contains("100"));
		assertEquals("我的金币：100", ((TextView) find("tv_scorewall_score", -1)).getText().toString());
		assertEquals("1", ((TextView) find("tv_deep_task_num", -1)).getText().toString());
	}

	private static android.content.pm.PackageInfo packageOf(DevAdsVo ad) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = ad.getSoftPack();
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = ad.getSoftPack();
		return info;
	}

	@Test
	public void tabsAndSwipesMoveThePagesInStep() throws Exception {
		openWall();
		// The tab buttons sit in the first child of the pull view's second child.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) pages().getParent()).getChildAt(1)).getChildAt(0);
		// Tab 1 sets currentPosition to 1 and loads the wall1 list into completedTasks.
		tabs.getChildAt(1).performClick();
		frames();
		assertEquals(1, ScoreWallActivity.currentPosition);
		List<String> hot = names(stubAds("wall1.json")), games = names(stubAds("wall2.json"));
		waitFor(() -> names(ScoreWallActivity.completedTasks).equals(hot));
		// A right-to-left drag of 260 px, from 300 to 40, moves to page 2, selects its tab and
		// loads wall2 into loadedItems.
		touch(pages(), 300, 200, 250, 200, 150, 200, 50, 200, 40, 200);
		frames();
		assertEquals(2, ScoreWallActivity.currentPosition);
		assertTrue(tabs.getChildAt(2).isSelected());
		waitFor(() -> names(ScoreWallActivity.loadedItems).equals(games));
		waitFor(() -> shown("lv_content", 2));
	}

	@Test
	public void swipeOnTheTaggedLayoutIsLeftToItsChildren() throws Exception {
		openWall();
		View page = ((ViewGroup) pages().getChildAt(0)).getChildAt(0);
		// When a view is set as the pages' tag, swipes that start inside it are left to its
		// children, so the same drag stays on screen 0.
		pages().setTag(page);
		int[] at = new int[2];
		page.getLocationOnScreen(at);
		// y is 10 px above the bottom of that view in screen coordinates, so the drag starts
		// inside it.
		int y = at[1] + page.getHeight() - 10;
		touch(wall.getWindow().getDecorView(), 300, y, 250, y, 150, y, 50, y, 40, y);
		frames();
		assertEquals(0, pages().getCurrentScreen());
	}

	@Test
	public void cancelledDragSnapsBackToTheScreen() throws Exception {
		openWall();
		long start = SystemClock.uptimeMillis();
		// Down at 300, then moves to 150 and back to 250: scrollX follows the net 50 px. Cancel
		// starts a snap back to 0, which only frames() completes.
		int[][] events = { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 150 },
				{ MotionEvent.ACTION_MOVE, 250 }, { MotionEvent.ACTION_CANCEL, 250 } };
		for (int[] event : events) {
			pages().dispatchTouchEvent(MotionEvent.obtain(start, start, event[0], event[1], 200, 0));
		}
		assertEquals(50, pages().getScrollX());
		assertFalse(pages().getScroller().isFinished());
		frames();
		assertEquals(0, pages().getScrollX());
	}

	@Test
	public void pullReloadsTheCurrentPageAfterAFailedPullToo() throws Exception {
		openWall();
		PullToRefreshView pull = (PullToRefreshView) pages().getParent();
		stopServer();
		// Pulling down 300 px reloads the current page. With the server down, the page shows
		// tv_error and the header is still hidden again.
		touch(pull, 100, 100, 100, 200, 100, 300, 100, 400, 100, 400);
		waitFor(() -> shown("tv_error", 0));
		assertTrue(((ViewGroup.MarginLayoutParams) pull.getChildAt(0).getLayoutParams()).topMargin < 0);
		startServer();
		// One more installed ad is added before the second pull, so a successful reload shows
		// three pending tasks instead of four.
		installed(stubAd("wall0.json", 0), 0);
		touch(pull, 100, 100, 100, 200, 100, 300, 100, 400, 100, 400);
		waitFor(() -> ScoreWallActivity.pendingTasks.size() == 3 && shown("lv_content", 0));
		assertTrue(((ViewGroup.MarginLayoutParams) pull.getChildAt(0).getLayoutParams()).topMargin < 0);
	}

	@Test
	public void errorTextRetriesTheLoad() throws Exception {
		stopServer();
		AdsManager.getInstance(app).init("uid-1", "channel-1");
		// The wall is built without the showScoreWall intent and still loads page 0.
		controller = Robolectric.buildActivity(ScoreWallActivity.class).setup();
		wall = controller.get();
		waitFor(() -> shown("tv_error", 0));
		assertFalse(shown("lv_content", 0));
		startServer();
		find("tv_error", 0).performClick();
		waitFor(() -> shown("lv_content", 0));
		// All four ads on page 0 are pending when none of them is installed.
		assertEquals(4, ScoreWallActivity.pendingTasks.size());
	}

	@Test
	public void rowOpensTheDetailOfItsApp() throws Exception {
		openWall();
		ListView list = (ListView) find("lv_content", 0);
		// Row 1 opens ScoreDetailActivity with wall ad 1 as the "ad" extra.
		list.getAdapter().getView(1, null, list).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ScoreDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(stubAd("wall0.json", 1).getSoftPack(), ((DevAdsVo) started.getSerializableExtra("ad")).getSoftPack());
	}

	@Test
	public void deepTaskListsInstalledAppsWhoseScoreIsDue() throws Exception {
		openWall();
		find("tv_scorewall_deep_runnable", -1).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		// With nothing installed, the deep task screen shows the ge_deep_task_remind text where
		// the list would be.
		ScoreDeepTaskActivity empty = Robolectric.buildActivity(ScoreDeepTaskActivity.class, started).setup().get();
		View content = ((ViewGroup) empty.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(ResourceHelper.getInstance(app).getString("ge_deep_task_remind"), ((TextView) ((ViewGroup) content).getChildAt(1)).getText().toString());
		// One installed ad has its score due and one is already claimed. Only the due one is
		// listed, and its row opens its detail.
		DevAdsVo due = installed(stubAd("wall1.json", 0), 0);
		installed(stubAd("wall1.json", 1), 1);
		ScoreDeepTaskActivity tasks = Robolectric.buildActivity(ScoreDeepTaskActivity.class, started).setup().get();
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) tasks.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(due.getSoftPack(), ((DevAdsVo) shadowOf(app).getNextStartedActivity().getSerializableExtra("ad")).getSoftPack());
	}

	@Test
	public void broadcastsUpdateCountAndScore() throws Exception {
		openWall();
		installed(stubAd("wall0.json", 0), 0);
		// The score is added directly, and the change.score broadcast makes the header read it
		// again: 100 + 20 = 120.
		InstallChecker.getInstance(app).addScore(app, 20);
		app.sendBroadcast(new Intent("cn.android.change.score"));
		waitFor(() -> ((TextView) find("tv_scorewall_score", -1)).getText().toString().equals("我的金币：120"));
		assertEquals("1", ((TextView) find("tv_deep_task_num", -1)).getText().toString());
		// get_score_success reloads page 0, which now leaves out the installed ad, so three tasks
		// remain.
		app.sendBroadcast(new Intent("cn.android.get_score_success"));
		waitFor(() -> ScoreWallActivity.pendingTasks.size() == 3);
	}

	@Test
	public void longPressOnScoreShowsTheIds() throws Exception {
		openWall();
		find("tv_scorewall_score", -1).performLongClick();
		// A long press shows a toast with the uid and the channel, and the channel also appears as
		// the pay channel.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("uid:uid-1\t myChannel:channel-1\t payChannel:channel-1"));
	}

	@Test
	public void backFinishesAndUnregistersTheReceiver() throws Exception {
		openWall();
		find("iv_scorewall_back", -1).performClick();
		assertTrue(wall.isFinishing());
		// The ScoreBroadcastReceiver is gone once the activity is destroyed after back.
		controller.pause().stop().destroy();
		assertFalse(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof unnamed.ScoreBroadcastReceiver));
	}

	@Test
	public void failedScoresAreCachedByPackage() throws Exception {
		// An installed wall2 ad whose score is due ends up in SOFT_CANT_GET_SCORE, keyed by its
		// package, once the wall opens.
		DevAdsVo failed = installed(stubAd("wall2.json", 0), 0);
		openWall();
		assertEquals(failed.getSoftGetScoreId(),
				((DevAdsVo) DevConstants.SOFT_CANT_GET_SCORE.get(failed.getSoftPack())).getSoftGetScoreId());
	}

	@Test
	public void installListSelectsInsertsUpdatesAndDeletes() throws Exception {
		DataBaseApi db = DataBaseFactory.getInstance(app);
		DevAdsVo a = stubAd("wall0.json", 0), b = stubAd("wall0.json", 1);
		// insertAd accepts several ads at once and returns false when a row for the ad already
		// exists.
		assertTrue(db.insertAd(a, b));
		assertFalse(db.insertAd(a));
		a.setScoreState(1);
		// update rewrites the stored row's score_state. select with a where clause and its
		// arguments returns the rows as DevAdsVo.
		assertTrue(db.update(a));
		List rows = db.select("score_state=?", new String[] { "1" });
		assertEquals(names(java.util.Arrays.asList(a)), names(rows));
		assertEquals(a.getSoftGetScoreId(), ((DevAdsVo) rows.get(0)).getSoftGetScoreId());
		// deleteAd takes a raw where clause, and select(null, null) lists every row. Updating a
		// deleted ad returns false.
		assertTrue(db.deleteAd("score_state=1"));
		assertEquals(names(java.util.Arrays.asList(b)), names(db.select(null, null)));
		assertFalse(db.update(a));
	}
}
