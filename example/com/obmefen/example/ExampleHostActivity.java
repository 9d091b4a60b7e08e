/*
 * A demo screen that builds its layout in code: a status line, one button per entry in JOBS, then
 * two empty containers that receive mini and interactive ads. onCreate creates every view before
 * startSdk runs, so the SDK callbacks that write to status find it already set. A click reads the
 * button's own label to choose one AdsManager call. Init results arrive through onDevSucceed or
 * onDevFailed, and ad loads through loadAdsSuccess or loadAdsFail; each of them writes its result
 * to the status line.
 */
package com.obmefen.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.sdk.dao.util.DevListener;
import com.obmefen.sdk.dao.util.LoadAdsStatusInterface;
import com.obmefen.sdk.ui.AdsManager;

import java.util.List;

/**
 * A host app's screen: it starts the SDK and has one button per AdsManager job.
 */
public class ExampleHostActivity extends Activity implements View.OnClickListener, DevListener, LoadAdsStatusInterface {
	/**
	 * The labels double as the keys that onClick compares against, so renaming an entry here needs
	 * the same change in onClick's chain.
	 */
	static final String[] JOBS = { "wall", "mini", "interactive", "pop", "item", "float", "splash", "release" };
	private LinearLayout miniAds;
	private LinearLayout interactiveAds;
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		root.addView(status);
		for (String job : JOBS) {
			Button button = new Button(this);
			button.setText(job);
			button.setOnClickListener(this);
			root.addView(button);
		}
		miniAds = new LinearLayout(this);
		interactiveAds = new LinearLayout(this);
		root.addView(miniAds);
		root.addView(interactiveAds);
		setContentView(root);
		startSdk();
	}

	private void startSdk() {
		// init gets the uid and channel before setDevListener registers this activity for the init
		// result.
		AdsManager manager = AdsManager.getInstance(this).init("demo-uid", "demo-channel").setDevListener(this);
		// The load callback is registered through a static setter, while the dev listener is set
		// on the instance.
		AdsManager.setAdsCallback(this);
		manager.setDefaultScore(100);
	}

	public void onClick(View v) {
		AdsManager manager = AdsManager.getInstance(this);
		// The label is the only link from the clicked view to its job; a label that matches no
		// branch falls through and does nothing.
		String job = ((Button) v).getText().toString();
		if (job.equals("wall")) {
			manager.showScoreWall();
		} else if (job.equals("mini")) {
			// Count and style are set before showMiniAds, which fills the miniAds container
			// created in onCreate.
			manager.setMiniAdsItemNum(3);
			manager.setMiniAdsStyle(0xFF263238, 0xFFFFFFFF, 14, null, null, 1);
			manager.showMiniAds(this, miniAds);
		} else if (job.equals("interactive")) {
			manager.setInteractiveItemNum(4);
			manager.setInteractiveAdsSize(48, 48, 3);
			manager.showInteractiveAds(this, interactiveAds);
		} else if (job.equals("pop")) {
			manager.showSoftPopAds(this, 5000);
		} else if (job.equals("item")) {
			manager.loadItemAds(this, 2);
		} else if (job.equals("float")) {
			manager.loadFloatAds(this);
		} else if (job.equals("splash")) {
			manager.loadSplashAds(this);
		} else if (job.equals("release")) {
			manager.releaseAds();
			status.setText("released");
		}
	}

	public void onDevSucceed(int count) {
		// The score is read at the moment init reports success, so it is not refreshed later.
		status.setText("SDK ready, pop ads: " + count + ", score: " + AdsManager.getInstance(this).getUserScore());
	}

	public void onDevFailed(String errorMsg) {
		status.setText("SDK failed: " + errorMsg);
	}

	public void loadAdsSuccess(Object ads) {
		// Treats the loaded result as a List and shows only its size.
		status.setText("ads loaded: " + ((List) ads).size());
	}

	public void loadAdsFail() {
		status.setText("ads failed");
	}
}
