/*
 * Exercises the ads manager singleton under Robolectric, from init through release. Each test
 * starts the SDK, drives one public call and checks what reaches the listeners, views, dialogs,
 * receivers and stored state. The two anonymous callbacks add one short line per call to the
 * shared events list. Results are therefore compared as the list's string form, and waits poll the
 * list's size. Tests that expect a failed request call stopServer before making it.
 */
package com.obmefen.sdk;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.dao.util.DevListener;
import com.obmefen.sdk.dao.util.LoadAdsStatusInterface;
import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.ui.view.InteractiveAdsView;
import com.obmefen.sdk.ui.view.MiniAdsView;
import com.obmefen.sdk.util.CoreManager;
import com.obmefen.sdk.util.DevConstants;
import com.obmefen.sdk.util.DevInstallGetter;
import com.obmefen.sdk.util.DevJiFenService;
import com.obmefen.sdk.util.DimensionUtil;
import com.obmefen.sdk.vo.DevAdsVo;
import com.sevensdk.ge.service.DownService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsManagerTest extends SdkTestBase {
	/**
	 * Both callbacks fill this list, so its order is the order of the callbacks. That is why tests
	 * wait for each load before starting the next one.
	 */
	private final List<String> events = new ArrayList<>();

	/**
	 * Records success together with the count it was given, so a count of two becomes the line
	 * "succeed 2".
	 */
	private final DevListener devListener = new DevListener() {
		public void onDevSucceed(int count) {
			events.add("succeed " + count);
		}

		public void onDevFailed(String errorMsg) {
			events.add("failed");
		}
	};

	private final LoadAdsStatusInterface adsCallback = new LoadAdsStatusInterface() {
		public void loadAdsSuccess(Object ads) {
			// Writes the list size and whether the first element is a DevAdsVo, so "ads 2 true"
			// means two ad objects arrived.
			events.add("ads " + ((List) ads).size() + " " + (((List) ads).get(0) instanceof DevAdsVo));
		}

		public void loadAdsFail() {
			events.add("ads failed");
		}
	};

	private boolean receiverRegistered() {
		// Looks for a DevInstallGetter among the receivers registered on the application context.
		// Init registers one and release removes it.
		return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof DevInstallGetter);
	}

	@Test
	public void initKeepsIdsAndTellsListenerOfPopAds() throws Exception {
		// The listener is called from work that finishes after init returns, hence the wait. The
		// ids are then read back through CoreManager, which shows init stored them where the rest
		// of the SDK reads them.
		AdsManager.getInstance(app).init("uid-1", "channel-1").setDevListener(devListener);
		waitFor(() -> !events.isEmpty());
		assertEquals("[succeed 2]", events.toString());
		assertEquals("uid-1", CoreManager.getInstance().getUid(app));
		assertEquals("channel-1", CoreManager.getInstance().getChannel(app));
		assertTrue(receiverRegistered());
	}

	@Test
	public void initWithServerDownTellsFailure() throws Exception {
		// With the server stopped, the same init must end in onDevFailed rather than throw.
		stopServer();
		AdsManager.getInstance(app).init("uid-1", "channel-1").setDevListener(devListener);
		waitFor(() -> !events.isEmpty());
		assertEquals("[failed]", events.toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void blankUidIsRejected() {
		// A uid made only of spaces counts as blank, and init throws before any request is made.
		AdsManager.getInstance(app).init("  ", "channel-1");
	}

	@Test(expected = IllegalArgumentException.class)
	public void missingChannelIsRejected() {
		// A null channel is rejected the same way as a blank uid.
		AdsManager.getInstance(app).init("uid-1", null);
	}

	@Test
	public void defaultScoreIsKeptFromTheFirstCallOnly() throws Exception {
		AdsManager manager = initSdk();
		// Only the first default score sticks: 50 followed by 80 leaves getUserScore at 50. A
		// negative value still throws.
		manager.setDefaultScore(50);
		manager.setDefaultScore(80);
		assertEquals(50, manager.getUserScore());
		try {
			manager.setDefaultScore(-1);
			// Reached only if -1 was accepted, which fails the test.
			assertTrue(false);
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void scoreStateComesFromTheInstallList() throws Exception {
		AdsManager manager = initSdk();
		// Two rows from the same response. "due" is installed with its score not yet claimed;
		// "received" is installed with its score claimed.
		DevAdsVo due = stubAd("wall0.json", 0), received = stubAd("wall0.json", 1);
		due.setInstallState(1);
		received.setInstallState(1);
		received.setScoreState(1);
		DataBaseFactory.getInstance(app).insertAd(due, received);
		// The two queries are opposites here: score state 0 on an installed app can get its score,
		// while score state 1 counts as received.
		assertTrue(manager.canGetScore(due.getSoftGetScoreId()));
		assertFalse(manager.isScoreReceived(due.getSoftGetScoreId()));
		assertFalse(manager.canGetScore(received.getSoftGetScoreId()));
		assertTrue(manager.isScoreReceived(received.getSoftGetScoreId()));
	}

	@Test
	public void itemFloatAndSplashAdsReachTheCallback() throws Exception {
		AdsManager manager = initSdk();
		// The ads callback is set through a static method, so it applies at class level rather
		// than to one manager.
		AdsManager.setAdsCallback(adsCallback);
		manager.loadItemAds(app, 2);
		// Each load waits for its own event, so the three results cannot interleave.
		waitFor(() -> events.size() == 1);
		manager.loadFloatAds(app);
		waitFor(() -> events.size() == 2);
		manager.loadSplashAds(app);
		waitFor(() -> events.size() == 3);
		// Each of the three loads delivers two DevAdsVo items from its response.
		assertEquals("[ads 2 true, ads 2 true, ads 2 true]", events.toString());
	}

	@Test
	public void failedRequestCallsLoadAdsFail() throws Exception {
		AdsManager manager = initSdk();
		AdsManager.setAdsCallback(adsCallback);
		stopServer();
		// A failed item request calls loadAdsFail, with no list.
		manager.loadItemAds(app, 2);
		waitFor(() -> !events.isEmpty());
		assertEquals("[ads failed]", events.toString());
	}

	@Test
	public void disabledAdsSendNoRequest() throws Exception {
		AdsManager manager = initSdk();
		AdsManager.setAdsCallback(adsCallback);
		// With ads disabled, neither the item load nor the mini ads send a request. The sleep and
		// pass give any callback that was started anyway a chance to show up before the empty
		// check.
		manager.setAdsEnabled(false);
		manager.loadItemAds(app, 2);
		manager.showMiniAds(app, hostLayout());
		Thread.sleep(300);
		pass(500);
		assertTrue(events.isEmpty());
		// setPlayerId(null) stores an empty string, not null.
		manager.setPlayerId(null);
		assertEquals("", DevConstants.PLAYER_ID);
	}

	@Test
	public void miniAdsShowInTheLayoutInTheGivenStyle() throws Exception {
		AdsManager manager = initSdk();
		LinearLayout layout = hostLayout();
		manager.setMiniAdsItemNum(2);
		// Background, text color and text size in sp are applied to the view. The last argument
		// picks the animation: 2 gives a TranslateAnimation and 1 an AlphaAnimation, as checked
		// below.
		manager.setMiniAdsStyle(0xFF000080, 0xFFFFFF00, 18, null, null, 2);
		manager.showMiniAds(layout.getContext(), layout);
		waitFor(() -> layout.getChildCount() == 1);
		MiniAdsView view = (MiniAdsView) layout.getChildAt(0);
		assertEquals(0xFF000080, ((ColorDrawable) view.getBackground()).getColor());
		assertEquals(0xFFFFFF00, view.getCurrentTextColor());
		// The size is given in sp, so the pixel size is 18 times scaledDensity.
		assertEquals(18 * app.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01);
		String first = view.getText().toString();
		// With two items, the text has moved to the other ad after 3000 ms. One run() call moves
		// it back to the first, so two items alternate.
		pass(3000);
		assertFalse(first.equals(view.getText().toString()));
		view.run();
		assertEquals(first, view.getText().toString());
		assertTrue(view.getAnimation() instanceof TranslateAnimation);
		// A style change reaches a view that is already shown: the next run() uses the new
		// animation.
		manager.setMiniAdsStyle(null, null, null, null, null, 1);
		view.run();
		assertTrue(view.getAnimation() instanceof AlphaAnimation);
	}

	@Test
	public void miniAdsItemNumberIsClampedToOne() throws Exception {
		AdsManager manager = initSdk();
		LinearLayout layout = hostLayout();
		// An item count of 0 is clamped to 1, so the text stays the same after 3000 ms.
		manager.setMiniAdsItemNum(0);
		manager.showMiniAds(layout.getContext(), layout);
		waitFor(() -> layout.getChildCount() == 1);
		MiniAdsView view = (MiniAdsView) layout.getChildAt(0);
		String first = view.getText().toString();
		pass(3000);
		assertEquals(first, view.getText().toString());
	}

	@Test
	public void interactiveAdsShowIconsAtTheGivenSize() throws Exception {
		AdsManager manager = initSdk();
		LinearLayout layout = hostLayout();
		// Three icons are shown, each 40 dp wide after conversion by DimensionUtil.
		manager.setInteractiveItemNum(3);
		manager.setInteractiveAdsSize(40, 40, null);
		manager.showInteractiveAds(layout.getContext(), layout);
		waitFor(() -> layout.getChildCount() == 1);
		InteractiveAdsView view = (InteractiveAdsView) layout.getChildAt(0);
		assertEquals(3, view.getChildCount());
		assertEquals(DimensionUtil.dipToPx(app, 40), view.getChildAt(0).getLayoutParams().width);
		// Calling setInteractiveAdsSize again while the view is shown starts an AlphaAnimation on
		// it.
		manager.setInteractiveAdsSize(40, 40, null);
		assertTrue(view.getAnimation() instanceof android.view.animation.AlphaAnimation);
		// Clicking the second icon opens ScoreDetailActivity, passing item 1 of the interactive
		// response as the "ad" extra.
		view.getChildAt(1).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ScoreDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(stubAd("interactive.json", 1).getSoftName(), ((DevAdsVo) started.getSerializableExtra("ad")).getSoftName());
	}

	@Test
	public void popAdShowsUntilTheTimerEnds() throws Exception {
		AdsManager manager = initSdk();
		LinearLayout layout = hostLayout();
		android.app.Activity activity = (android.app.Activity) layout.getContext();
		// A positive time closes the dialog by itself: with 1000 ms, the dialog is showing before
		// pass(1100) and gone after it.
		manager.showSoftPopAds(activity, 1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		pass(1100);
		assertFalse(dialog.isShowing());
		// A time of 0 sets no timer, so the dialog stays until dismissSoftPopAds is called or the
		// dialog is clicked.
		manager.showSoftPopAds(activity, 0);
		dialog = ShadowDialog.getLatestDialog();
		manager.dismissSoftPopAds();
		assertFalse(dialog.isShowing());
		manager.showSoftPopAds(activity, 0);
		// Clicking the first child of the content's first view closes the dialog and opens the
		// detail of pop ad 0.
		dialog = ShadowDialog.getLatestDialog();
		((android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(stubAd("pop.json", 0).getSoftName(),
				((DevAdsVo) shadowOf(app).getNextStartedActivity().getSerializableExtra("ad")).getSoftName());
	}

	@Test
	public void popAdWithoutLoadedAdsShowsNothing() throws Exception {
		stopServer();
		// No pop ads were loaded while the server was down, so showSoftPopAds creates no dialog.
		// An empty list set through setSoftPopAds behaves the same way.
		AdsManager manager = AdsManager.getInstance(app).init("uid-1", "channel-1");
		manager.showSoftPopAds((android.app.Activity) hostLayout().getContext(), 1000);
		assertNull(ShadowDialog.getLatestDialog());
		AdsManager.setSoftPopAds(manager, new ArrayList());
		manager.showSoftPopAds((android.app.Activity) hostLayout().getContext(), 1000);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void releaseStopsEverythingAndInitWorksAgain() throws Exception {
		ComponentName down = new ComponentName(app, DownService.class);
		// Binding DownService is answered with a real service binder. This sets
		// AdsManager.downService and gives release a connection to unbind.
		shadowOf(app).setComponentNameAndServiceForBindService(down, Robolectric.setupService(DownService.class).onBind(null));
		AdsManager manager = initSdk();
		waitFor(() -> AdsManager.downService != null);
		// Filled beforehand so the test can see release clear it to null.
		DevConstants.SOFT_INSTALLING = new ArrayList(stubAds("wall0.json"));
		// Release unregisters the install receiver, unbinds one service connection, stops
		// DevJiFenService and clears SOFT_INSTALLING. A later init with new ids then works as the
		// first one did.
		manager.releaseAds();
		assertFalse(receiverRegistered());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertEquals(DevJiFenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(DevConstants.SOFT_INSTALLING);
		AdsManager.getInstance(app).init("uid-2", "channel-2").setDevListener(devListener);
		waitFor(() -> !events.isEmpty());
		assertEquals("[succeed 2]", events.toString());
		assertTrue(receiverRegistered());
	}
}
