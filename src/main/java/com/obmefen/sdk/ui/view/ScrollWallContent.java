/*
 * Shows one tab of a list in three states: loading, list or error. refresh picks one of
 * ScoreWallActivity's static lists by tabIndex; if that list has items it binds it to the adapter,
 * and otherwise it clears all cached lists and runs a LoadCallback on TaskExecutor. Helper classes
 * (the handler, LoadCallback, ItemSelectedListener) receive this instance and reach its private
 * state through the static accessors at the end. Those accessors load installed package names and
 * failed score records from the database and switch the shown state. Tapping the error label
 * starts the load again.
 */
package com.obmefen.sdk.ui.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmefen.sdk.business.DataBaseApi;
import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.ui.ScoreWallActivity;
import com.obmefen.sdk.ui.adapter.ScoreWallAdapter;
import com.obmefen.sdk.util.ButtonStyler;
import com.obmefen.sdk.util.DevConstants;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.util.TaskExecutor;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ItemSelectedListener;
import unnamed.LoadCallback;
import unnamed.ScrollWallHandler;

/**
 * 积分墙展示列表类
 * 
 */
public class ScrollWallContent extends FrameLayout implements View.OnClickListener {

	/********************************************声明变量****************************************************/
	/**
	 * 上下文对象
	 */
	private Context context = null;
	/**
	 * UI处理handler
	 */
	private Handler handler = null;

	/**
	 * 包含listView的主要布局
	 */
	private RelativeLayout contentLayout = null;
	/**
	 * 显示列表的listView
	 */
	private ListView listView = null;
	/**
	 * 加载中的布局
	 */
	private RelativeLayout loadingLayout = null;
	/**
	 * 加载失败时提示标签
	 */
	private TextView errorView = null;
	/**
	 * listView的Adapter
	 */
	private ScoreWallAdapter adapter = null;
	/**
	 * 下次刷新时清除缓存的列表并重新加载
	 */
	public static boolean reloadOnRefresh = false;
	/**
	 * 已安装的应用的包名集合
	 */
	private List installedSoftPacks = new ArrayList();
	/**
	 * 当前手机上安装过的应用的所有包名
	 */
	private List installedPackages = new ArrayList();
	/**
	 * 当前显示列表对应的tab索引
	 */
	private int tabIndex = 0;

	/**
	 * 数据库操作对象
	 */
	private DataBaseApi dataBase = null;
	
	/**
	 * May be null; finishLoading checks for it before calling it.
	 */
	private ScoreWallActivity.onLoadFinishListener loadFinishListener = null;

	/**
	 * 积分墙展示列表类的初始化
	 * 
	 * @param context
	 *            上下文对象
	 * @param tabIndex
	 *            当前tab索引
	 */
	public ScrollWallContent(Context context, int tabIndex, ScoreWallActivity.onLoadFinishListener loadFinishListener) {
		// context, handler, dataBase and tabIndex are set before initView, which depends on
		// context.
		super(context);
		this.context = context;
		this.handler = new ScrollWallHandler(this, context);
		this.dataBase = DataBaseFactory.getInstance(context);
		this.tabIndex = tabIndex;
		this.loadFinishListener = loadFinishListener;
		initView();
	}

	/**
	 * This constructor does not call initView, so the views stay uninflated and the handler,
	 * database and listener stay null.
	 */
	public ScrollWallContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 视图初始化
	 */
	private void initView() {

		// Layouts, views, colours, strings and drawables are all looked up by resource name
		// through ResourceHelper.
		contentLayout = (RelativeLayout) ResourceHelper.getInstance(context)
				.inflateLayout(context, "mobile7_ge_layout_content");
		contentLayout.setBackgroundColor(ResourceHelper.getInstance(context)
				.getColor("ge_gray_litle"));
		this.addView(contentLayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		listView = (ListView) ResourceHelper.getInstance(context).findView(
				contentLayout, "lv_content");
		listView.setBackgroundColor(ResourceHelper.getInstance(context)
				.getColor("ge_gray_litle"));
		listView.setDivider(null);
		listView
				.setOnItemSelectedListener(new ItemSelectedListener(this));
		loadingLayout = (RelativeLayout) ResourceHelper.getInstance(context)
				.findView(contentLayout, "ra_loading");
		// 显示错误时的布局
		errorView = (TextView) ResourceHelper.getInstance(context).findView(
				contentLayout, "tv_error");
		errorView.setBackgroundColor(ResourceHelper.getInstance(context)
				.getColor("ge_gray_litle"));
		errorView.setText(ResourceHelper.getInstance(context).getString(
				"ge_ad_load_error"));
		ButtonStyler.getInstance().apply(context, errorView);

		// 开始加载

		ImageView iv_loading = (ImageView) ResourceHelper
				.getInstance(context).findView(loadingLayout, "iv_loading");
		// Five frames of 150 ms each loop forever, so one full cycle takes 750 ms.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable(
				"ge_loading"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable(
				"ge_loading1"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable(
				"ge_loading2"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable(
				"ge_loading3"), 150);
		anim.addFrame(ResourceHelper.getInstance(context).getDrawable(
				"ge_loading4"), 150);
		anim.setOneShot(false);
		iv_loading.setBackgroundDrawable(anim);
		anim.start();
		// The view starts in the loading state; a list appears only after refresh or showListView.
		errorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		bindClickListener();
	}
	/**
	 * 为errorView添加onClickListener
	 */
	private void bindClickListener(){
		errorView.setOnClickListener(this);
	}

	/**
	 * 刷新视图。调用此方法重新载入列表数据
	 */
	public void refresh() {
		Logger.debug("View", "apk_class:" + tabIndex);
		List dataList = null;
		// Tab 0 uses pendingTasks, 1 completedTasks and 2 loadedItems; any other index leaves
		// dataList null and takes the reload branch.
		if (tabIndex == 0) {
			dataList = ScoreWallActivity.pendingTasks;
		} else if (tabIndex == 1) {
			dataList = ScoreWallActivity.completedTasks;
		} else if (tabIndex == 2) {
			dataList = ScoreWallActivity.loadedItems;
		}

		// reloadOnRefresh is static and shared by all instances. When it is set, the shared lists are
		// emptied in place before the size check. dataList refers to the same list object, so this
		// call always takes the reload branch.
		if (reloadOnRefresh) {
			clearCachedLists();
		}

		if (dataList != null && dataList.size() > 0) {
			Logger.debug("ScrollWallContent", "listSize:" + dataList.size());
			// The adapter is built once and keeps the list object it was given, so later updates
			// reach it only when they are made to that same object.
			if (adapter == null) {
				adapter = new ScoreWallAdapter(context, dataList);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			showList();
		} else {
			// Emptying every cache before the background load means the lists are refilled from an
			// empty start.
			clearCachedLists();// 重新加载之前，清除原来缓存的数据
			showLoadingAndReload();
		}

	}

	/**
	 * 刷新Adapter
	 * 
	 */
	private void refreshAdapterList() {
		// Same tab-to-list choice as refresh, but an empty or missing list sends SHOW_ERROR to the
		// handler and does not reload.
		List dataList = null;
		if (tabIndex == 0) {
			dataList = ScoreWallActivity.pendingTasks;
		} else if (tabIndex == 1) {
			dataList = ScoreWallActivity.completedTasks;
		} else if (tabIndex == 2) {
			dataList = ScoreWallActivity.loadedItems;
		}
		if (dataList != null && dataList.size() > 0) {
			if (adapter == null) {
				adapter = new ScoreWallAdapter(context, dataList);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		} else {
			handler.sendEmptyMessage(ScrollWallHandler.SHOW_ERROR);
		}
	}

	/*****************************非公有方法 =========》 外部类调用方法列表*******************************/

	/**
	 * 收集已安装软件
	 */
	private void collectInstalledPackages() {
		// Flags 0 asks for the package list with no extra details; only packages without the
		// FLAG_SYSTEM bit are kept.
		List packs = context.getPackageManager().getInstalledPackages(0);
		if (packs != null) {
			for (int i = 0; i < packs.size(); i++) {
				PackageInfo p = (PackageInfo) packs.get(i);
				/**
				 * 判断是否为非系统软件
				 */
				if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					// Names are appended with no duplicate check, so a second call without
					// clearCachedLists adds them again.
					installedPackages.add(p.packageName);
				}
			}
		}
	}

	/**
	 * 缓存未能成功获取积分的任务，存放在常量类中
	 */
	private void cacheFailedScores() {
		try {
			// Loads the rows whose score_state and score_type are both "0", passed as bound
			// arguments.
			List failedSoftScore = this.dataBase.select(
					"score_state=? and score_type=?",
					new String[] { "0", "0" });
			if (failedSoftScore != null && failedSoftScore.size() > 0) {

				for (int i = 0; i < failedSoftScore.size(); i++) {

					DevAdsVo softScoreBean = (DevAdsVo) failedSoftScore.get(i);
					String softPack = softScoreBean.getSoftPack();
					Logger.debug("DevFuns", "未能成功获取积分的应用是：" + softPack
							+ " scoreId:"
							+ String.valueOf(softScoreBean.getSoftGetScoreId()));
					// The shared map is created on first use.
					if (DevConstants.SOFT_CANT_GET_SCORE == null) {
						DevConstants.SOFT_CANT_GET_SCORE = new HashMap();
					}
					// Only the first record seen for a package is kept; later records with the
					// same package name are skipped.
					if (!DevConstants.SOFT_CANT_GET_SCORE
									.containsKey(softPack)) {
						DevConstants.SOFT_CANT_GET_SCORE.put(softPack,
								softScoreBean);
					}
				}
			}
		} catch (Exception e) {
			Logger.error("DevFuns", e);
		}
	}

	/**
	 * 获取已安装的应用的包名
	 */
	private void loadInstalledSoftPacks() {

		// Selects the rows whose intall_state is "1" and appends each package name to
		// installedSoftPacks.
		List selectSoftPacks = this.dataBase.select("intall_state=?",
				new String[] { "1" });
		if (selectSoftPacks != null) {
			int softs_count = selectSoftPacks.size();

			for (int i = 0; i < softs_count; i++) {
				DevAdsVo softScoreBean = (DevAdsVo) selectSoftPacks.get(i);
				String softPack = softScoreBean.getSoftPack();
				this.installedSoftPacks.add(softPack);
			}
		}
	}

	/**
	 * 显示带有listView的视图
	 */
	private void showList() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 显示加载中的提示
	 */
	private void showLoading() {
		listView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 清除缓存的列表
	 */
	private void clearCachedLists() {
		// Lists are cleared in place rather than replaced, so code already holding them, such as
		// the adapter, sees them empty; only a null list gets a new ArrayList.
		if (ScoreWallActivity.pendingTasks != null) {
			ScoreWallActivity.pendingTasks.clear();
		} else {
			ScoreWallActivity.pendingTasks = new ArrayList();
		}
		if (ScoreWallActivity.loadedItems != null) {
			ScoreWallActivity.loadedItems.clear();
		} else {
			ScoreWallActivity.loadedItems = new ArrayList();
		}
		if (ScoreWallActivity.completedTasks != null) {
			ScoreWallActivity.completedTasks.clear();
		} else {
			ScoreWallActivity.completedTasks = new ArrayList();
		}
		if (installedPackages != null) {
			installedPackages.clear();
		} else {
			installedPackages = new ArrayList();
		}
		if (installedSoftPacks != null) {
			installedSoftPacks.clear();
		} else {
			installedSoftPacks = new ArrayList();
		}
	}

	/**
	 * 显示加载中的视图，然后重新执行加载
	 */
	private void showLoadingAndReload() {
		showLoading();
		// The load runs through TaskExecutor with this instance passed in, while the loading view
		// stays up until another state is shown.
		LoadCallback loadCallback = new LoadCallback(this);
		TaskExecutor.getInstance().execute(loadCallback);
	}

	/**********************************外部类调用内部类使用方法（因为变量使用private,外部类或不能直接操作，所以使用方法来实现）********/

	public static Context getContext(ScrollWallContent scrollWallContent) {
		return scrollWallContent.context;
	}

	public static Handler getHandler(ScrollWallContent scrollWallContent) {
		return scrollWallContent.handler;
	}

	public static RelativeLayout getLoadingLayout(
			ScrollWallContent scrollWallContent) {
		return scrollWallContent.loadingLayout;
	}

	public static ListView getListView(ScrollWallContent scrollWallContent) {
		return scrollWallContent.listView;
	}

	public static TextView getErrorView(ScrollWallContent scrollWallContent) {
		return scrollWallContent.errorView;
	}

	public static int getTabIndex(ScrollWallContent scrollWallContent) {
		return scrollWallContent.tabIndex;
	}

	public static void loadInstalledSoftPacksOf(
			ScrollWallContent scrollWallContent) {
		scrollWallContent.loadInstalledSoftPacks();
	}

	public static void cacheFailedScoresOf(
			ScrollWallContent scrollWallContent) {
		scrollWallContent.cacheFailedScores();
	}

	/**
	 * Returns the live list rather than a copy, so callers share it with clearCachedLists.
	 */
	public static List getInstalledPackages(
			ScrollWallContent scrollWallContent) {
		return scrollWallContent.installedPackages;
	}

	public static void clearLists(ScrollWallContent scrollWallContent) {
		scrollWallContent.clearCachedLists();
	}

	public static void collectInstalledPackagesOf(
			ScrollWallContent scrollWallContent) {
		scrollWallContent.collectInstalledPackages();
	}

	public static void showListView(ScrollWallContent scrollWallContent) {
		scrollWallContent.showList();
	}

	public static List getInstalledSoftPacks(
			ScrollWallContent scrollWallContent) {
		return scrollWallContent.installedSoftPacks;
	}

	/**
	 * 加载结束（有数据、为空或失败）时收起下拉刷新的头部。
	 */
	public static void finishLoading(ScrollWallContent scrollWallContent) {
		// Runs after any load outcome, whether data, empty or failure, and does nothing when no
		// listener was given.
		if (scrollWallContent.loadFinishListener != null) {
			scrollWallContent.loadFinishListener.onLoadingFinish();
		}
	}

	public static void refreshAdapter(ScrollWallContent scrollWallContent) {
		scrollWallContent.refreshAdapterList();
	}

	@Override
	public void onClick(View v) {
		// Only errorView registers this listener; tapping it shows the loading state and starts a
		// fresh load.
		if(v == errorView){
			showLoading();
			showLoadingAndReload();
		}
	};

	/*****************************非公有方法 <========= 外部类调用方法列表*******************************/

}
