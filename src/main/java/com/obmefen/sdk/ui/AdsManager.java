/*
 * Runs the ad SDK through one shared instance. getInstance stores the application context and
 * image loader in static fields, and init validates the ids, saves them, starts resource
 * initialization and registers a package-added receiver. Each ad kind is requested the same way: a
 * RequestVo gets a parser, a URL, an ads type code and an item count, and then goes to the
 * inherited sendRequest with a matching callback object. Callback classes reach private state
 * through the static accessors at the end of the class. getInstance must come before init, and
 * init before the score methods. releaseAds drops the instance, so getInstance must be called
 * again afterwards.
 */
package com.obmefen.sdk.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.obmefen.sdk.business.AsyncImageApi;
import com.obmefen.sdk.business.image.AsyncImageLoader;
import com.obmefen.sdk.business.listener.DevListenerRegistry;
import com.obmefen.sdk.dao.parser.DataParserFactory;
import com.obmefen.sdk.dao.util.DevListener;
import com.obmefen.sdk.ui.view.InteractiveAdsView;
import com.obmefen.sdk.ui.view.MiniAdsView;
import com.obmefen.sdk.ui.view.PopupAdsView;
import com.obmefen.sdk.dao.util.LoadAdsStatusInterface;
import com.obmefen.sdk.util.AdsParamsHolder;
import com.obmefen.sdk.util.CoreManager;
import com.obmefen.sdk.util.DevConstants;
import com.obmefen.sdk.util.DevInstallGetter;
import com.obmefen.sdk.util.DevJiFenService;
import com.obmefen.sdk.util.InstallChecker;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.util.ResourceInitializer;
import com.obmefen.sdk.util.TaskExecutor;
import com.obmefen.sdk.util.ToastUtil;
import com.obmefen.sdk.vo.AdsParamsVo;
import com.obmefen.sdk.vo.DevAdsVo;
import com.obmefen.sdk.vo.RequestVo;
import com.sevensdk.ge.service.DownService;

import java.util.List;

import unnamed.AdsStartTask;
import unnamed.FloatAdsCallback;
import unnamed.InitCallback;
import unnamed.InteractiveAdsCallback;
import unnamed.ItemAdsCallback;
import unnamed.ListenerRegisterTask;
import unnamed.MiniAdsCallback;
import unnamed.PopupTimer;
import unnamed.SplashAdsCallback;

public class AdsManager extends AdsManagerBase {
	private final String tag = "AdsManager";
	/**
	 * init resets this count to 0.
	 */
	public static int sessionCount = 0;
	public static String defaultSdkId = "10000";
	/**
	 * When this is null at init, the ads listener task is queued. releaseAds cancels its
	 * downloads.
	 */
	public static DownService downService = null;
	private static CoreManager coreManager = null;
	/**
	 * cancelDownloads unbinds this connection and sets it to null.
	 */
	public static ServiceConnection downServiceConnection = null;
	public static boolean adsEnabled = true; // 控制广告开关
	/**
	 * This field is assigned only in init. setDefaultScore, isScoreReceived, canGetScore and
	 * getUserScore all dereference it, so calling them before init throws NullPointerException.
	 */
	private InstallChecker installChecker = null;
	public static boolean pendingFlag = false;
	public static boolean scoreWallEnabled = true;// 积分墙开关
	public static boolean interactiveAdsEnabled = true; // 互动广告开关
	public static boolean miniAdsEnabled = true; // 迷你广告开关
	public static int adsCount = 0;

	private MiniAdsView miniAdsView = null;
	private InteractiveAdsView interactiveAdsView = null;
	private DevInstallGetter installGetter = null;
	private static LoadAdsStatusInterface adsCallback = null;

	/**
	 * 0 means the count is not set yet, and showMiniAds then uses 5. setMiniAdsItemNum keeps the
	 * value between 1 and 15. The anim type is never changed here, so it stays 0.
	 */
	private int miniItemNum = 0;
	private int miniAnimType = 0;

	/**
	 * Same rules as the mini fields: 0 means unset and becomes 5, the setter keeps values between
	 * 1 and 15, and the anim type stays 0.
	 */
	private int interactiveItemNum = 0;
	private int interactiveAnimType = 0;

	/**
	 * getInstance creates this only when it is null, but init always replaces it with a new
	 * registry. Listeners passed to setDevListener before init are therefore lost; register them
	 * after init.
	 */
	public static DevListenerRegistry adsLoader = null;// 广告回调
	public static ResourceHelper adsResourceHelper = null;

	private AdsParamsVo miniAdsParams = null;
	private AdsParamsVo interactiveAdsParams = null;

	/**
	 * This context is assigned only when the instance is created. Later getInstance calls with
	 * another context leave it unchanged until releaseAds clears the instance.
	 */
	private static Context appContext = null;
	private static Context secondaryContext = null;
	private static AdsManager instance = null;
	private static AsyncImageApi imageApi = null;

	/**
	 * Callbacks fill this list through setSoftPopAds. showSoftPopAds needs it to be non-empty,
	 * with soft-pop images on its first item.
	 */
	private List softPopAds = null;
	private PopupAdsView popupAdsView = null;

	/**
	 * The constructor is private, so every instance comes from getInstance.
	 */
	private AdsManager() {
	}

	/**
	 * The context and image loader are captured only on the first call, or on the first call after
	 * releaseAds. Every call also makes sure the listener registry and ResourceHelper.instance
	 * exist.
	 */
	public static AdsManager getInstance(Context context) {
		if (instance == null) {
			imageApi = AsyncImageLoader.getInstance(context);
			appContext = context;
			instance = new AdsManager();
		}
		if (adsLoader == null) {
			adsLoader = new DevListenerRegistry(); // 广告初始化回调
		}
		if (ResourceHelper.instance == null) {
			ResourceHelper.instance = new ResourceHelper();
		}
		return instance;
	}

	/**
	 * 记录第二个上下文后返回实例。
	 * 
	 * @param context
	 * @param secondcontext
	 * @return
	 */
	public static AdsManager getInstanceWithContext(Context context,
			Context secondcontext) {
		// A null second context keeps any one stored earlier.
		if (secondcontext != null) {
			secondaryContext = secondcontext;
		}
		return getInstance(context);
	}

	/**
	 * 初始化广告管理 SDK.
	 * 
	 * @param userId
	 *            开发者ID
	 * @param channelId
	 *            应用数据渠道窜
	 * @return AdsManager 广告管理对象
	 */
	public AdsManager init(String userId, String channelId) {
		// 异常处理
		if (userId == null || userId.trim().length() < 1) {
			// The trim check rejects whitespace-only input as well as null. For example, "  "
			// trims to length 0 and throws.
			throw new IllegalArgumentException(
					"userID can not be initialized with null");
		}
		if (channelId == null || channelId.trim().length() < 1) {
			throw new IllegalArgumentException(
					"channelID can not be initialized with null");
		}
		// 异常处理，结束

		coreManager = CoreManager.getInstance();
		// The ids are saved before resource initialization starts, and the same ids are also given
		// to InitCallback.
		coreManager.saveIds(appContext, userId, channelId); // 存入开发ID等

		ResourceInitializer.getInstance(appContext).init(appContext,
				new InitCallback(this, userId, channelId));

		sessionCount = 0;
		installChecker = InstallChecker.getInstance(appContext);

		adsLoader = new DevListenerRegistry(); // 广告初始化回调

		// The ads listener task is queued only while no download service is set.
		if (downService == null) {
			registerAdsListener();
		}
		// for install
		registerInstallReceiver();

		// Returns this so that setDevListener and the other setters can be chained after init.
		return this;
	}

	/**
	 * 注册初始化回调。
	 * 
	 * @param listener
	 *            初始化回调
	 * @return AdsManager 广告管理对象
	 */
	public AdsManager setDevListener(DevListener listener) {
		adsLoader.register(listener);
		return this;
	}

	/**
	 * 控制是否允许展示广告 SDK.
	 * 
	 * @param enable
	 *            true 为允许展示，否则不允许展示。默认为允许展示
	 * @return AdsManager 广告管理对象
	 */
	public AdsManager setAdsEnabled(boolean enable) {
		adsEnabled = enable;
		return this;
	}

	/**
	 * 初始化用户积分
	 * 
	 * @param score
	 *            当前用户积分
	 */
	public void setDefaultScore(int score) {
		// 异常处理
		if (score < 0) {
			// Only negative values throw; 0 is accepted.
			throw new IllegalArgumentException(
					"defaultScore can not be initialized smaller then 0");
		}
		// DEFAULTSCORE is updated on every call, but the stored score is set only once. The
		// "isFirstInit" flag in the "spname" preferences defaults to true and is then written
		// false with a synchronous commit. For example, setDefaultScore(100) first initializes the
		// score to 100, while a later setDefaultScore(50) only changes DEFAULTSCORE.
		DevConstants.DEFAULTSCORE = score;
		SharedPreferences sharedPreferences = appContext.getSharedPreferences(
				"spname", Context.MODE_PRIVATE);
		if (sharedPreferences.getBoolean("isFirstInit", true)) {
			installChecker.initScore(appContext, score);
			sharedPreferences.edit().putBoolean("isFirstInit", false).commit();
		}

	}

	/**
	 * 手动调用弹屏广告接口。
	 */
	public void showSoftPopAds(Activity activity, long timeInterval) {
		// Returns without doing anything unless pop ads have been loaded and the first one has
		// images.
		if (softPopAds == null || softPopAds.isEmpty()
				|| ((DevAdsVo) softPopAds.get(0)).getSoftPopImages() == null) {
			return;
		}
		popupAdsView = new PopupAdsView(activity, softPopAds);
		Logger.d(tag, "开始展示插屏广告...");
		// With a timeInterval of 0 or less, no PopupTimer is started.
		if (timeInterval > 0) {
			Logger.d(tag, "插屏广告展示时间:" + timeInterval + "毫秒");
			PopupTimer popupTimer = new PopupTimer(this,
					timeInterval);
			popupTimer.start();
		}
	}

	/**
	 * dismiss softPopAds.
	 */
	public void dismissSoftPopAds() {
		// The null check and the reset make a repeated dismiss harmless.
		if (popupAdsView != null) {
			popupAdsView.dismiss();
			popupAdsView = null;
			Logger.d(tag, "关闭插屏广告");
		}
	}

	/**
	 * 返回广告条。
	 */
	public void loadItemAds(Context context, int count) {
		loadItemAdsWithFlag(context, count, true);
	}

	/**
	 * 返回广告条。
	 */
	public void loadItemAdsWithFlag(Context context, int size, boolean spliceFlag) {
		// Item ads use ads type 6 and returned data type 0. Unlike the mini and interactive
		// counts, the requested size is passed on without clamping.
		RequestVo vo = new RequestVo();
		vo.setContext(context);
		vo.setDataParser(DataParserFactory.getItemAdsParser()); // 设置解析类
		vo.setRequestUrl(ToastUtil.getBaseUrl() + ToastUtil.getItemAdsPath());
		vo.setReturnedDataType(0);
		vo.setAdsType(6);
		vo.setItemNum(size);

		sendRequest(vo, new ItemAdsCallback(this, context));
	}

	/**
	 * load miniAds.
	 * 
	 * @param context
	 * @param layout
	 */
	public void showMiniAds(Context context, LinearLayout layout) {
		// The layout, count, anim type and params are all handed to loadMiniAds, which sends the
		// request.
		if (miniItemNum == 0) {
			miniItemNum = 5;
		}
		if (miniAdsParams == null) {
			miniAdsParams = new AdsParamsVo();
		}
		loadMiniAds(context, layout, miniItemNum, miniAnimType, miniAdsParams);
	}

	public void setInteractiveItemNum(int num) {
		// Out-of-range values are clamped rather than rejected. For example, 20 becomes 15, and 0
		// or -3 becomes 1.
		if (num > 15)
			num = 15;
		else if (num < 1)
			num = 1;
		interactiveItemNum = num;
	}

	public void setMiniAdsItemNum(int num) {
		if (num > 15)
			num = 15;
		else if (num < 1)
			num = 1;
		miniItemNum = num;
	}

	/**
	 * 显示互动广告。
	 * 
	 * @param context
	 * @param ll
	 */
	public void showInteractiveAds(Context context, LinearLayout ll) {
		if (interactiveItemNum == 0) {
			interactiveItemNum = 5;
		}
		if (interactiveAdsParams == null) {
			interactiveAdsParams = new AdsParamsVo();
		}
		// The params are published to AdsParamsHolder before the request so that other code reads
		// the same object.
		AdsParamsHolder.interactiveAdsParams = interactiveAdsParams;
		loadInteractiveAds(context, ll, interactiveItemNum, interactiveAnimType,
				interactiveAdsParams);
	}

	public void setPlayerId(String uid) {
		// null is stored as an empty string, so PLAYER_ID is never null after this call.
		if (uid == null) {
			DevConstants.PLAYER_ID = "";
		} else {
			DevConstants.PLAYER_ID = uid;
		}
	}

	/**
	 * 判断指定 scoreid 的奖励是否发放.
	 * 
	 * @param scoreId
	 *            指定下载内容的 id 编号
	 * @return 如果该奖励已经下发,返回 true,否则返回 false
	 */
	public boolean isScoreReceived(int scoreId) {
		// isScoreReceived, canGetScore and getUserScore delegate to installChecker, always with
		// the stored application context.
		return installChecker.isScoreReceived(appContext, scoreId);
	}

	/**
	 * 判断指定 scoreid 的应用是否可得积分.
	 * 
	 * @param scoreId
	 *            指定下载内容的 id 编号
	 * @return 如果该已经安装并可以获得积分,返回 true,否则返回 false
	 */
	public boolean canGetScore(int scoreId) {
		return installChecker.canGetScore(appContext, scoreId);
	}

	/**
	 * 获取用户在广告墙的积分
	 */
	public int getUserScore() {
		return installChecker.getUserScore(appContext);
	}

	/**
	 * 显示推荐应用
	 */
	public void showScoreWall() {
		Intent intent = new Intent(appContext, ScoreWallActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the stored context
		// rather than from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	public void loadFloatAds(Context context) {
		// Float ads use ads type 5, and the callback gets both the manager and the context.
		RequestVo vo = new RequestVo();
		vo.setContext(context);
		vo.setDataParser(DataParserFactory.getFloatAdsParser());
		vo.setRequestUrl(ToastUtil.getBaseUrl() + ToastUtil.getFloatAdsPath());
		vo.setReturnedDataType(0);
		vo.setAdsType(5);

		sendRequest(vo, new FloatAdsCallback(this, context));
	}

	public void loadSplashAds(Context context) {
		// Splash ads use ads type 1, and their callback takes only the manager.
		RequestVo vo = new RequestVo();
		vo.setContext(context);
		vo.setDataParser(DataParserFactory.getSplashAdsParser());
		vo.setRequestUrl(ToastUtil.getBaseUrl() + ToastUtil.getSplashAdsPath());
		vo.setAdsType(1);
		vo.setReturnedDataType(0);

		sendRequest(vo, new SplashAdsCallback(this));
	}

	public AdsManager setScoreWallEnabled(boolean flag) {
		scoreWallEnabled = flag;
		return this;
	}

	public AdsManager setInteractiveAdsEnabled(boolean flag) {
		interactiveAdsEnabled = flag;
		return this;
	}

	/**
	 * mini广告可自行设置，如不设置则采用默认广告尺寸,动画模式。
	 * 
	 * @param width
	 *            展示宽度
	 * @param height
	 *            展示高度
	 * @param type
	 *            动画类型
	 */
	public void setMiniAdsStyle(Integer bgColor, Integer foregroundColor, Integer size,
			Integer width, Integer height, Integer type) {
		// The params object is created lazily. Null arguments fall back to a black background, a
		// white foreground, size 10 and anim type 1. Width and height are stored as given, even
		// when null.
		if (miniAdsParams == null)
			miniAdsParams = new AdsParamsVo();
		if (bgColor == null)
			bgColor = Color.BLACK;

		if (foregroundColor == null)
			foregroundColor = Color.WHITE;

		if (size == null)
			size = 10;

		if (type == null)
			type = 1;

		miniAdsParams.setAdsBgColor(bgColor);
		miniAdsParams.setAdsForegoundColor(foregroundColor);
		miniAdsParams.setAdsHeight(height);
		miniAdsParams.setAdsTypeFaceSize(size);
		miniAdsParams.setAdsWidth(width);
		miniAdsParams.setAdsAnimType(type);

		AdsParamsHolder.miniAdsParams = miniAdsParams;

		// An existing mini view is told to reapply its anim type, so style changes also reach a
		// view that is already shown.
		if (miniAdsView != null) {
			miniAdsView.setAnimiType();
		}
	}

	/**
	 * 设置互动广告宽高，动画播放模式。
	 * 
	 * @param width
	 * @param height
	 * @param type
	 */
	public void setInteractiveAdsSize(Integer width, Integer height,
			Integer type) {
		// Only a null type is defaulted, to 1. Width and height are stored as given.
		if (interactiveAdsParams == null)
			interactiveAdsParams = new AdsParamsVo();

		if (type == null) {
			type = 1;
		}

		interactiveAdsParams.setAdsWidth(width);
		interactiveAdsParams.setAdsHeight(height);
		interactiveAdsParams.setAdsAnimType(type);

		AdsParamsHolder.interactiveAdsParams = interactiveAdsParams;

		if (interactiveAdsView != null) {
			interactiveAdsView.setAnimiType();
		}
	}

	/**
	 * 释放广告资源。
	 */
	public void releaseAds() {
		// Releases everything using the stored application context.
		releaseResources(appContext);
	}

	/**
	 * 释放广告产生的资源。
	 */
	private void releaseResources(Context context) {

		// The steps run in one try block, so an exception in an earlier step skips all later ones.
		// The exception is only logged, never rethrown.
		try {
			Logger.d(tag, "释放资源");

			cancelDownloads(context);

			unregisterInstallReceiver(context);

			stopJiFenService();

			clearDevConstants();

			clearAdsState();

		} catch (Exception e) {
			Logger.e(tag, e);
		}
	}

	/**
	 * 清除各个标签状态。
	 */
	private void clearAdsState() {
		// The task executor is shut down, and the instance is dropped. The next getInstance call
		// builds a new manager and recaptures the context and image loader.
		TaskExecutor.getInstance().shutdown();
		if (softPopAds != null) {
			softPopAds.clear();
			softPopAds = null;
		}
		if (miniAdsParams != null) {
			miniAdsParams = null;
		}
		if (interactiveAdsParams != null) {
			interactiveAdsParams = null;
		}
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 结束积分和积分监听service。
	 */
	private void stopJiFenService() {
		// Stops DevJiFenService, using the stored application context.
		Intent service = new Intent(appContext, DevJiFenService.class);

		appContext.stopService(service);// 停止积分截取service
	}

	/**
	 * 清除DevConstants 静态资源。
	 */
	private void clearDevConstants() {
		// Each static collection is cleared and set to null only when it is non-empty, so empty
		// collections stay non-null.
		if (DevConstants.SOFT_INSTALLING != null
				&& DevConstants.SOFT_INSTALLING.size() > 0) {
			DevConstants.SOFT_INSTALLING.clear();
			DevConstants.SOFT_INSTALLING = null;
		}
		if (DevConstants.SOFT_INSTALLED_MAP != null
				&& DevConstants.SOFT_INSTALLED_MAP.size() > 0) {
			DevConstants.SOFT_INSTALLED_MAP.clear();
			DevConstants.SOFT_INSTALLED_MAP = null;
		}
		if (DevConstants.SOFT_CANT_GET_SCORE != null
				&& DevConstants.SOFT_CANT_GET_SCORE.size() > 0) {
			DevConstants.SOFT_CANT_GET_SCORE.clear();
			DevConstants.SOFT_CANT_GET_SCORE = null;
		}
		if (DevConstants.NOTIFY_ID_LIST != null
				&& DevConstants.NOTIFY_ID_LIST.size() > 0) {
			// Each notification id is stored as an Integer and cancelled before the list is
			// cleared.
			NotificationManager notificationManager = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			for (int i = 0; i < DevConstants.NOTIFY_ID_LIST.size(); i++) {
				notificationManager.cancel(((Integer) DevConstants.NOTIFY_ID_LIST.get(i)).intValue());
			}
			DevConstants.NOTIFY_ID_LIST.clear();
			DevConstants.NOTIFY_ID_LIST = null;
		}
	}

	/**
	 * 解绑 Service 服务
	 */
	private void cancelDownloads(Context context) {
		// All downloads are cancelled before the service is unbound. Any exception is only logged.
		try {
			if (downService != null) {
				downService.cancelDownAll();
			}
			if (downServiceConnection != null) {
				Logger.d("GENotifiDownLoader", "unbindService");
				context.unbindService(downServiceConnection);
				downServiceConnection = null;
			} else {
				Logger.d("GENotifiDownLoader", "conn is null >>"
						+ downServiceConnection);
			}
		} catch (Exception e) {
			Logger.e("GENotifiDownLoader", "conn is null >>"
					+ downServiceConnection);
		}
	}

	/**
	 * 反注册 Receiver 内容
	 * 
	 * @param context
	 */
	private void unregisterInstallReceiver(Context context) {
		// The null check lets this run before any registration, and setting the field to null
		// prevents a second unregister.
		if (installGetter != null) {
			context.unregisterReceiver(installGetter);
			installGetter = null;
		}
	}

	/**
	 * 注册广告监听接口。
	 */
	private static void registerAdsListener() {
		// The listener task runs on the shared TaskExecutor.
		ListenerRegisterTask task = new ListenerRegisterTask();
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * 请求广告内容。
	 */
	private void requestAds() {
		// Runs the ad start task on the shared TaskExecutor. Outside code reaches this through
		// startAdsLoad.
		AdsStartTask task = new AdsStartTask(this);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * 注册安装监听接口。
	 */
	private void registerInstallReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a "package:" URI, so the filter matches only with this data
		// scheme.
		filter.addDataScheme("package");
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		// A second init replaces the receiver, so the one it had is unregistered first.
		unregisterInstallReceiver(appContext);
		installGetter = new DevInstallGetter();
		appContext.registerReceiver(installGetter, filter);
	}

	private void loadMiniAds(Context context, LinearLayout layout, int size,
			int animType, AdsParamsVo vo) {
		// The layout becomes visible as soon as the request is built. Mini ads use ads type 4 and
		// publish their anim type to AdsParamsHolder.
		layout.setVisibility(View.VISIBLE);
		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(DataParserFactory.getMiniAdsParser()); // 设置解析类
		requestVo.setRequestUrl(ToastUtil.getBaseUrl() + ToastUtil.getMiniAdsPath());
		requestVo.setReturnedDataType(0);
		requestVo.setLinearLayout(layout);
		requestVo.setAdsType(4);
		requestVo.setAdsParams(vo);
		requestVo.setItemNum(size);
		requestVo.setAdsAnimiType(animType);

		AdsParamsHolder.miniAnimType = animType;// 设置广告动画

		sendRequest(requestVo, new MiniAdsCallback(this, requestVo));
	}

	private void loadInteractiveAds(Context context, LinearLayout layout,
			int size, int animType, AdsParamsVo vo) {
		// Interactive ads use ads type 7. Their params were already published by
		// showInteractiveAds.
		layout.setVisibility(View.VISIBLE);
		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(DataParserFactory.getInteractiveAdsParser()); // 设置解析类
		requestVo.setRequestUrl(ToastUtil.getBaseUrl() + ToastUtil.getInteractiveAdsPath());
		requestVo.setReturnedDataType(0);
		requestVo.setLinearLayout(layout);
		requestVo.setAdsType(7);
		requestVo.setAdsParams(vo);
		requestVo.setItemNum(size);
		requestVo.setAdsAnimiType(animType);

		sendRequest(requestVo, new InteractiveAdsCallback(this, requestVo));
	}

	/**
	 * These static accessors let callback classes outside this class read and replace the
	 * manager's private fields.
	 */
	public static AsyncImageApi getImageApi() {
		return imageApi;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static CoreManager getCoreManager() {
		return coreManager;
	}

	public static LoadAdsStatusInterface getAdsCallback() {
		return adsCallback;
	}

	public static List getSoftPopAds(AdsManager adsManager) {
		return adsManager.softPopAds;
	}

	public static MiniAdsView getMiniAdsView(AdsManager adsManager) {
		return adsManager.miniAdsView;
	}

	public static InteractiveAdsView getInteractiveAdsView(AdsManager adsManager) {
		return adsManager.interactiveAdsView;
	}

	public static InstallChecker getInstallChecker(AdsManager adsManager) {
		return adsManager.installChecker;
	}

	/**
	 * Queues the ads start task for the given manager.
	 */
	public static void startAdsLoad(AdsManager adsManager) {
		adsManager.requestAds();
	}

	public static void setAdsCallback(LoadAdsStatusInterface adsCallback) {
		AdsManager.adsCallback = adsCallback;
	}

	public static void setInteractiveAdsView(AdsManager adsManager,
			InteractiveAdsView interactiveAdsView) {
		adsManager.interactiveAdsView = interactiveAdsView;
	}

	public static void setMiniAdsView(AdsManager adsManager, MiniAdsView miniAdsView) {
		adsManager.miniAdsView = miniAdsView;
	}

	public static void setSoftPopAds(AdsManager adsManager, List softPopAds) {
		adsManager.softPopAds = softPopAds;
	}

	/**
	 * A one-method callback for resource initialization. No code shown here implements or calls
	 * it.
	 */
	public interface IResource {
		public void resourceInitCallback();
	}

}
