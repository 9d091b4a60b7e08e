/*
 * Shows the detail page of one advertised app, received as a serialized DevAdsVo extra, and lets
 * the user download it or, once installed, launch it, possibly with a score request. onCreate sets
 * things up in a fixed order: services plus a broadcast receiver for score results, then views,
 * then the ad's button labels and icon, then a download-progress listener, then click handlers. It
 * ends by starting a background RetryLoadTask behind a looping loading animation. Public static
 * accessors hand private fields and methods such as fillDetails and showErrorState to any code
 * holding the activity. cleanup then releases the receiver, the step list and the progress
 * listener together.
 */
package com.obmefen.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmefen.sdk.business.AsyncImageApi;
import com.obmefen.sdk.business.DataBaseApi;
import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.business.image.AsyncImageLoader;
import com.obmefen.sdk.ui.adapter.ScoreStepAdapter;
import com.obmefen.sdk.ui.view.RoundProgressBar;
import com.obmefen.sdk.util.DevInstallGetter;
import com.obmefen.sdk.util.MyDownloadManager;
import com.obmefen.sdk.util.MyDownloadManager.MyPregressUpdateListener;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.util.InstallChecker;
import com.obmefen.sdk.util.ButtonStyler;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.util.TaskExecutor;
import com.obmefen.sdk.util.DimensionUtil;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

import unnamed.RetryLoadTask;
import unnamed.ScorePointRunnable;
import unnamed.ScoreResultReceiver;
import unnamed.ScoreHandler;
import unnamed.DownloadProgressListener;

public class ScoreDetailActivity extends Activity implements View.OnClickListener {

	/***
	 * 上下文对象
	 */
	private Context context = null;
	/**
	 * 根布局视图
	 */
	private View rootView = null;
	/**
	 * 加载布局视图
	 */
	private RelativeLayout loadingLayout = null;
	/**
	 * 软件描述一行布局视图
	 */
	private RelativeLayout introduceLayout = null;
	/**
	 * 滚动视图的第一个item布局视图
	 */
	private RelativeLayout topContentLayout = null;
	/**
	 * 正个内容视图
	 */
	private RelativeLayout contentLayout = null;
	/**
	 * logo下的视图，包括图片的小项
	 */
	private RelativeLayout contentInfoLayout = null;
	/**
	 * 底部视图
	 */
	private RelativeLayout bottomLayout = null;
	/**
	 * logo和图片中间的线条视图
	 */
	private LinearLayout divider = null;
	/**
	 * 图片右侧小项下的线条视图
	 */
	private LinearLayout dividerRight = null;
	/**
	 * scrollview视图
	 */
	private ScrollView scrollView = null;
	/**
	 * 每一个小项的文本视图
	 */
	private TextView scoreText = null, titleText = null, downCountText = null,
			typeText = null, sizeText = null, introduceText = null,
			downSpeedText = null, companyText = null, errorText = null,
			scrollTitleText = null, remindText = null, safeText = null;
	/**
	 * 更多的视图
	 */
	private ImageView logo = null, moreImage = null;
	/**
	 * 返回和下载按钮视图
	 */
	private Button backButton = null;
	/**
	 * Two slots, so at most two of the ad's custom images are ever shown; loadDiyImages stops at
	 * this length.
	 */
	private ImageView[] images = new ImageView[2];
	/**
	 * Returned through getProgressBar for code outside the class; this file itself never updates
	 * it.
	 */
	private RoundProgressBar progressBar = null;
	private Button downButton = null, startButton = null;
	/**
	 * 记步列表的视图
	 */
	private ListView stepList = null;
	/**
	 * 记步的适配器
	 */
	private ScoreStepAdapter adapter = null;
	/**
	 * 数据库操作对象
	 */
	private DataBaseApi dataBase = null;
	/**
	 * 主线程的Hander
	 */
	private Handler handler = null;
	/**
	 * 记步的数据对象
	 */
	private List softList = null;
	/**
	 * 当前广告体对象
	 */
	private DevAdsVo ad = null;
	/**
	 * 网络图片操作策略类
	 */
	private AsyncImageApi imageApi = null;
	/**
	 * 磅值广播接收对象
	 */
	private ScoreResultReceiver scoreReceiver = null;
	/**
	 * 资源读取助手类
	 */
	private ResourceHelper resources = null;
	/**
	 * 下载进度变化的监听对象
	 */
	private MyPregressUpdateListener progressListener = new DownloadProgressListener(this, null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resources = ResourceHelper.getInstance(this);
		rootView = resources.inflateLayout(this, "mobile7_ge_detail");
		rootView.setBackgroundColor(resources.getColor("ge_gray_litle"));
		setContentView(rootView);
		// Set before initData, which passes context to the database, image loader and button
		// styler singletons.
		context = this;
		initData();
		// Views must exist before bindData sets button text and before retryLoad toggles errorText
		// and loadingLayout.
		initViews();
		bindData();
		// Relies on ad having been read from the intent in initData.
		registerProgressListener();
		bindClicks();
		// Last step: shows the loading state and starts the background load; the result later
		// arrives through fillDetails or showErrorState.
		retryLoad();
	}

	/**
	 * 打开一条广告的详情页。
	 */
	public static void start(Context context, DevAdsVo ad) {
		Intent intent = new Intent(context, ScoreDetailActivity.class);
		intent.putExtra("ad", ad);
		// Starting an activity from a non-Activity context such as a service or application needs
		// FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
	}


	/**
	 * Exposes the ScoreHandler created in initData so work off the main thread can post back to
	 * the UI thread.
	 */
	public static Handler getHandler(ScoreDetailActivity activity) {
		return activity.handler;
	}


	private void initData() {
		// The handler is created first, before any background task or receiver that might need it
		// exists.
		this.handler = new ScoreHandler(this);
		dataBase = DataBaseFactory.getInstance(context);
		imageApi = AsyncImageLoader.getInstance(context);
		// The ad comes only from the "ad" extra set by start(); if the activity is launched
		// without it, ad stays null and later calls that dereference it are not guarded.
		ad = (DevAdsVo) getIntent().getSerializableExtra("ad");
		scoreReceiver = new ScoreResultReceiver(this, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.android.get_score_success");
		filter.addAction("cn.android.get_score_error");
		// This receiver is unregistered only in cleanup, which runs from finish() and onDestroy().
		registerReceiver(scoreReceiver, filter);
	}

	/**
	 * Lets an outside loader store the step list that fillDetails later sizes and binds.
	 */
	public static void setSoftList(ScoreDetailActivity activity, List list) {
		activity.softList = list;
	}


	private void initViews() {
		// The top bar and the first scroll item share the same blue background.
		RelativeLayout rl = (RelativeLayout) resources.findView(rootView, "ra_detail_top_item");
		rl.setBackgroundColor(resources.getColor("ge_blue_mormal"));

		scrollView = (ScrollView) resources.findView(rootView, "sv_content");
		topContentLayout = (RelativeLayout) resources.findView(scrollView, "ra_detail_top_content");
		topContentLayout.setBackgroundColor(resources.getColor("ge_blue_mormal"));
		contentLayout = (RelativeLayout) resources.findView(scrollView, "ra_detail_content");
		contentLayout.setBackgroundDrawable(resources.getDrawable("ge_bg"));
		contentInfoLayout = (RelativeLayout) resources.findView(scrollView, "ra_detail_content_info");
		contentInfoLayout.setBackgroundDrawable(resources.getDrawable("ge_bg"));
		loadingLayout = (RelativeLayout) resources.findView(rootView, "ra_loading");
		introduceLayout = (RelativeLayout) resources.findView(rootView, "ra_detail_introduce");
		introduceLayout.setBackgroundDrawable(resources.getDrawable("ge_bg"));

		bottomLayout = (RelativeLayout) resources.findView(scrollView, "ra_detail_bottom");
		bottomLayout.setBackgroundDrawable(resources.getDrawable("ge_bg"));
		progressBar = (RoundProgressBar) resources.findView(rootView, "progress_down_precent");
		downButton = (Button) resources.findView(rootView, "btn_detail_down");
		downButton.setBackgroundDrawable(resources.getDrawable("ge_green_button_style"));
		ButtonStyler.getInstance().applyDownButtonStyle(context, downButton);
		startButton = (Button) resources.findView(rootView, "btn_start_down");
		startButton.setBackgroundDrawable(resources.getDrawable("ge_green_button_style"));
		ButtonStyler.getInstance().applyStartButtonStyle(context, startButton);
		backButton = (Button) resources.findView(rootView, "btn_detail_back");
		Drawable d = resources.getDrawable("ge_ab_back");
		// Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
		// bounds; the minimum width is used for both sides, giving a square icon.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumWidth());
		backButton.setCompoundDrawables(d, null, null, null);
		ButtonStyler.getInstance().applyTitleTextStyle(context, backButton);
		logo = (ImageView) resources.findView(rootView, "iv_detail_logo");
		logo.setImageDrawable(resources.getDrawable("ge_icon"));
		moreImage = (ImageView) resources.findView(scrollView, "iv_detail_more");
		moreImage.setBackgroundDrawable(resources.getDrawable("ge_iv_more"));
		images[0] = (ImageView) resources.findView(rootView, "iv_detail_img_one");
		images[0].setBackgroundDrawable(resources.getDrawable("ge_loading"));
		images[1] = (ImageView) resources.findView(rootView, "iv_detail_img_two");
		images[1].setBackgroundDrawable(resources.getDrawable("ge_loading"));
		scrollTitleText = (TextView) resources.findView(scrollView, "tv_detail_title");
		ButtonStyler.getInstance().applyTitleTextStyle(context, scrollTitleText);
		errorText = (TextView) resources.findView(rootView, "tv_error");
		errorText.setText(resources.getString("ge_ad_load_error"));
		ButtonStyler.getInstance().applyErrorTextStyle(context, errorText);
		titleText = (TextView) resources.findView(rootView, "tv_detail_title");
		downCountText = (TextView) resources.findView(rootView, "tv_detail_down_count");
		ButtonStyler.getInstance().applyNormalTextStyle(context, downCountText);
		scoreText = (TextView) resources.findView(rootView, "tv_detail_score");
		ButtonStyler.getInstance().applyScoreTextStyle(context, scoreText);
		sizeText = (TextView) resources.findView(rootView, "tv_detail_app_size");
		ButtonStyler.getInstance().applyNormalTextStyle(context, sizeText);
		typeText = (TextView) resources.findView(rootView, "tv_detail_type");
		ButtonStyler.getInstance().applyNormalTextStyle(context, typeText);
		companyText = (TextView) resources.findView(rootView, "tv_app_company");
		ButtonStyler.getInstance().applyNormalTextStyle(context, companyText);
		introduceText = (TextView) resources.findView(rootView, "tv_detail_introduce");
		ButtonStyler.getInstance().applyIntroduceTextStyle(context, introduceText);
		downSpeedText = (TextView) resources.findView(rootView, "tv_detail_down_speed");
		ButtonStyler.getInstance().applySpeedTextStyle(context, downSpeedText);
		remindText = (TextView) resources.findView(scrollView, "tv_detail_remind");
		ButtonStyler.getInstance().applyNormalTextStyle(context, remindText);
		remindText.setText(resources.getString("ge_deep_task_remind"));
		safeText = (TextView) resources.findView(scrollView, "tv_detail_360");
		safeText.setText(resources.getString("ge_safe"));
		d = resources.getDrawable("ge_iv_360safe");
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumWidth());
		safeText.setCompoundDrawables(d, null, null, null);
		ButtonStyler.getInstance().applyNormalTextStyle(context, safeText);
		TextView hintText = (TextView) resources.findView(scrollView, "tv_xx");
		ButtonStyler.getInstance().applyNormalTextStyle(context, hintText);
		divider = (LinearLayout) resources.findView(scrollView, "la_detail_devider");
		divider.setBackgroundDrawable(resources.getDrawable("ge_detail_line"));
		dividerRight = (LinearLayout) resources.findView(scrollView, "la_detail_devider_right");
		dividerRight.setBackgroundDrawable(resources.getDrawable("ge_detail_line"));
		stepList = (ListView) resources.findView(rootView, "lv_detail_sign_step");
		ImageView loadingImage = (ImageView) ResourceHelper.getInstance(context).findView(loadingLayout, "iv_loading");
		// Five frames at 150 ms each make a 750 ms cycle, looping because oneShot is false; it
		// runs until loadingLayout is hidden.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable("ge_loading"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable("ge_loading1"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable("ge_loading2"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable("ge_loading3"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable("ge_loading4"), 150);
		anim.setOneShot(false);
		loadingImage.setBackgroundDrawable(anim);
		anim.start();
	}

	public static void showErrorView(ScoreDetailActivity activity) {
		activity.showErrorState();
	}


	private void bindData() {
		// Labels and icon are applied only when the ad has both a name and a button action text;
		// otherwise the layout's defaults stay.
		if (ad != null && ad.getSoftName() != null && ad.getSoftBtnActi() != null) {
			// Example: signType 0 with signmark 3 labels both buttons "运行"; any other pair, such
			// as signType 1 with signmark 3, uses the ad's action text.
			if (ad.getSignType() == 0 && ad.getSignmark() == 3) {
				this.downButton.setText("运行");
				this.startButton.setText("运行");
			} else {
				this.downButton.setText(ad.getSoftBtnActi() == null ? "注册" : ad.getSoftBtnActi());
				this.startButton.setText(ad.getSoftBtnActi() == null ? "注册" : ad.getSoftBtnActi());
			}
			this.backButton.setText(ad.getSoftName());
			AsyncImageLoader asyImageLoader = AsyncImageLoader.getInstance(context);
			// The icon loads asynchronously; the default "list_defaultlogo" image shows until it
			// arrives or if it fails.
			asyImageLoader.displayImage(ad.getSoftIconUrl(), logo, asyImageLoader.getDefaultImage("list_defaultlogo"));
		}

	}


	public static void fillDetailsFromActivity(ScoreDetailActivity activity) {
		activity.fillDetails();
	}

	public static Button getDownButton(ScoreDetailActivity activity) {
		return activity.downButton;
	}


	private void registerProgressListener() {
		// Registered under the ad object, while cleanup removes it by the ad's soft ID as a
		// string.
		MyDownloadManager.getInstance().addProgressListener(progressListener, ad);
	}

	public static TextView getDownSpeedText(ScoreDetailActivity activity) {
		return activity.downSpeedText;
	}


	private void bindClicks() {
		backButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		errorText.setOnClickListener(this);
	}

	public static RoundProgressBar getProgressBar(ScoreDetailActivity activity) {
		return activity.progressBar;
	}

	/**
	 * Also the error view's click handler, so a failed load can be retried; each call hides the
	 * error text and shows the spinner again.
	 */
	private void retryLoad() {
		showLoadingState();
		RetryLoadTask retryTask = new RetryLoadTask(this);
		TaskExecutor.getInstance().execute(retryTask);
	}

	public static Button getStartButton(ScoreDetailActivity activity) {
		return activity.startButton;
	}


	/**
	 * Runs twice on a normal exit, once from finish() and once from onDestroy(). Nulling
	 * scoreReceiver makes the second pass skip unregisterReceiver, which Android rejects for a
	 * receiver that is no longer registered. It reads ad.getSoftID(), so ad must be non-null here.
	 */
	private void cleanup() {
		if (softList != null) {
			softList.clear();
			softList = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (scoreReceiver != null) {
			unregisterReceiver(scoreReceiver);
			scoreReceiver = null;
		}
		MyDownloadManager.getInstance().removeProgressListener(progressListener, String.valueOf(ad.getSoftID()));
	}

	public static DevAdsVo getAd(ScoreDetailActivity activity) {
		return activity.ad;
	}

	/**
	 * 填充更新数据
	 */
	private void fillDetails() {
		// Fetched once and appended to the score label below.
		String currencyUnit = InstallChecker.getInstance(context).getCurrencyUnit(context);
		// Size is hidden when missing, the literal "null", empty, or below one such as "0.8";
		// "12.5" shows as "12.5M".
		if (null != ad.getSoftSize() && !ad.getSoftSize().equals("null") && !ad.getSoftSize().equals("") && !ad.getSoftSize().startsWith("0.")) {
			sizeText.setText(ad.getSoftSize() + "M");
		} else {
			sizeText.setVisibility(View.GONE);
		}
		if (null != ad.getSoftProperty() && !ad.getSoftProperty().equals("") && !ad.getSoftProperty().equals("null")) {
			typeText.setText(ad.getSoftProperty());
		} else {
			typeText.setVisibility(View.GONE);
		}
		if (null != ad.getSoftName() && !ad.getSoftName().equals("") && !ad.getSoftName().equals("null")) {
			titleText.setText(ad.getSoftName());
		} else {
			titleText.setVisibility(View.GONE);
		}
		// Repeats the name on the back button, as bindData did, so a name that arrives with the
		// loaded data also reaches the title bar.
		if (null != ad.getSoftName() && !ad.getSoftName().equals("") && !ad.getSoftName().equals("null")) {
			backButton.setText(ad.getSoftName());
		}
		if (null != ad.getSoftDownCount() && !ad.getSoftDownCount().equals("") && !ad.getSoftDownCount().equals("null")) {
			downCountText.setText(ad.getSoftDownCount() + "人下载");
		} else {
			downCountText.setVisibility(View.GONE);
		}
		// Scores that are empty, "null" or start with "0" are hidden. Otherwise the value is
		// parsed as an integer, multiplied by the install checker's score rate and cast to int.
		// For example, "50" at a rate of 1.5 shows "送75" plus the currency unit, and a fractional
		// product is truncated.
		if (null != ad.getSoftScore() && !ad.getSoftScore().equals("") && !ad.getSoftScore().startsWith("0") && !ad.getSoftScore().equals("null")) {
			int score = (int) (Integer.valueOf(ad.getSoftScore()) * InstallChecker.getInstance(context).getScoreRate(context));
			scoreText.setText("送" + score + currencyUnit);
		} else {
			scoreText.setVisibility(View.GONE);
		}
		if (null != ad.getSoftRecomment() && !ad.getSoftRecomment().equals("") && !ad.getSoftRecomment().equals("null")) {
			introduceText.setText(ad.getSoftRecomment());
		} else {
			introduceLayout.setVisibility(View.GONE);
		}
		if (null != ad.getSoftCompany() && !ad.getSoftCompany().equals("") && !ad.getSoftCompany().equals("null")) {
			this.companyText.setText(ad.getSoftCompany());
		} else {
			this.companyText.setVisibility(View.GONE);
		}
		// 先设置控件的状态，再去加载数据
		loadDiyImages();
		// The list is sized to show every step without its own scrolling: 30 dp per row, so one
		// step gives 30 dp and four give 120 dp. Both branches give size × 30 dp, and an empty
		// list gives height 0.
		int height = 0;
		if (softList.size() == 1) {
			height = DimensionUtil.dipToPx(context, 30.0F);
		} else {
			height = (softList.size()) * DimensionUtil.dipToPx(context, 30.0F);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.FILL_PARENT, height);
		params.bottomMargin = DimensionUtil.dipToPx(context, 5.0F);
		stepList.setLayoutParams(params);
		stepList.invalidate();
		stepList.setVisibility(View.VISIBLE);
		// Showing the list and hiding the loading layout here ends the loading state started by
		// retryLoad.
		loadingLayout.setVisibility(View.GONE);
		// The adapter is built once around softList; later calls only notify it, so the list
		// object itself must stay the same one passed here.
		if (adapter == null) {
			adapter = new ScoreStepAdapter(context, softList);
			stepList.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	public static Context getContext(ScoreDetailActivity activity) {
		return activity.context;
	}


	private void loadDiyImages() {
		String[] imageUrls = ad.getSoftDiyImageUrl();
		if (imageUrls != null && imageUrls.length > 0) {
			// 只有 images 数组中的图片视图可用
			for (int i = 0; i < imageUrls.length && i < images.length; i++) {
				String imageUrl = imageUrls[i];
				ImageView imageView = images[i];
				imageApi.displayImage(imageUrl, imageView, ((AsyncImageLoader) imageApi).getDefaultImage("list_defaultlogo"));
			}
		}
	}

	public static MyPregressUpdateListener getProgressListener(ScoreDetailActivity activity) {
		return activity.progressListener;
	}


	/**
	 * Reached from outside through showErrorView; the error text is clickable and calls retryLoad.
	 */
	private void showErrorState() {
		errorText.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	public static List getSoftList(ScoreDetailActivity activity) {
		return activity.softList;
	}


	private void showLoadingState() {
		errorText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}


	public static DataBaseApi getDataBase(ScoreDetailActivity activity) {
		return activity.dataBase;
	}



	private void onDownloadClick() {
		// Sets a static count on AdsManager and marks the ad's type and score type before either
		// branch runs.
		AdsManager.adsCount = 1;
		ad.setAd_type(1);
		ad.setScoreType(0);
		// An installed app is launched directly; an app that is not installed is handed to the
		// download manager instead.
		if (DevInstallGetter.isInstalled(context, ad)) {
			Logger.debug("DevFuns", "此软件已安装，直接进入");
			try {
				//判断是否可以获取积分
				if ((ad.getSignType() == 1 && ad.getSignmark() == 1) || ad.getSignmark() == 4 || ad.getSignmark() == 5 || ad.getSignmark() == 2) {
					Logger.debug("ScoreDetailActivity", "此应用可获取积分");
					// The score request runs on its own thread, while the launch below goes ahead
					// at once without waiting for it.
					new Thread(new ScorePointRunnable(this)).start();
				} else {
					Logger.debug("DevFuns", "此软件还不到签到时间，不去服务器请求");
				}
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(ad.getSoftPack());
				context.startActivity(intent);
			} catch (Exception ex) {
				Logger.error("ScoreDetailActivity", ex);
			}
		} else {
			//判断是否可以获取积分
			if ((ad.getSignType() == 1 && ad.getSignmark() == 1) || ad.getSignmark() == 4 || ad.getSignmark() == 5 || ad.getSignmark() == 2) {
				// The same eligibility rule is stored on the ad before the download starts, so it
				// travels with the ad into the download manager.
				ad.setCanGetScore(true);
			} else {
				ad.setCanGetScore(false);
			}
			MyDownloadManager.getInstance().startDownload(context, ad, progressListener);
		}
	}

	@Override
	public void finish() {
		// Teardown runs on finish(), from the back button or any other caller, and again on
		// destroy, which also comes without finish() (a configuration change).
		super.finish();
		cleanup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanup();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		} else if (v == downButton) {
			onDownloadClick();
		} else if (v == startButton) {
			onDownloadClick();
			// Does the same as the download button, then scrolls the content back to the top.
			scrollView.scrollTo(0, 0);
		} else if (v == errorText) {
			retryLoad();
		}
	}



}
