package com.obmefen.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import adserver.AdServerStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the example host under Robolectric against the ad-server stand-in, taps the views
 * named in -Dtaps (comma separated: a button label, a text or a content description on the screen
 * in front), opens any activity that was started, and saves a PNG of the screen in front after each
 * tap under target/. Run: mvn -B test -Dtest=ExampleLauncher -Dtaps=wall,热门应用
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ExampleLauncher {
	private Activity front;

	@Test
	public void run() throws Exception {
		AdServerStub server = new AdServerStub(AdServerStub.configuredPort());
		try {
			front = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
			settle();
			save(0, "start");
			String[] taps = System.getProperty("taps", "").split(",");
			for (int i = 0; i < taps.length; i++) {
				if (taps[i].isEmpty()) {
					continue;
				}
				View view = find(screen(), taps[i]);
				if (view == null) {
					System.out.println("no view named " + taps[i]);
					continue;
				}
				while (!view.isClickable() && view.getParent() instanceof View) {
					view = (View) view.getParent();
				}
				view.performClick();
				settle();
				Intent started = shadowOf(front.getApplication()).getNextStartedActivity();
				if (started != null && started.getComponent() != null) {
					Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
					front = Robolectric.buildActivity(type, started).setup().get();
					settle();
				}
				save(i + 1, taps[i]);
			}
		} finally {
			server.stop();
		}
	}

	/** Lets the SDK's worker threads and the main looper run for a while, drawing frames as a screen does. */
	private void settle() throws InterruptedException {
		Canvas frame = new Canvas(Bitmap.createBitmap(front.getWindow().getDecorView().getWidth(),
				front.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			screen().draw(frame);
			Thread.sleep(50);
		}
	}

	private View screen() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return front.getWindow().getDecorView();
	}

	private static View find(View view, String name) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && name.equals(((TextView) view).getText().toString())
				|| name.equals(view.getContentDescription())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the activity in front, and a showing dialog centred over it. */
	private void save(int index, String name) throws Exception {
		int width = front.getResources().getDisplayMetrics().widthPixels;
		int height = front.getResources().getDisplayMetrics().heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		View view = front.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		view.draw(canvas);
		if (screen() != view) {
			canvas.drawColor(0x99000000);
			view = screen();
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
			view.draw(canvas);
		}
		File file = new File("target", "example-" + index + "-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
