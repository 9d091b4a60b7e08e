/*
 * The success path for view-based ads: it builds a view from the returned list through createView,
 * which subclasses replace, and swaps it into the request's host layout. Failures are only logged.
 */
package unnamed;

import android.view.View;

import com.obmefen.sdk.dao.DataCallback;
import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.ui.view.MiniAdsView;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.vo.RequestVo;

import java.util.List;

/**
 * 用返回的广告生成迷你广告视图，放进宿主的布局。
 */
public class MiniAdsCallback implements DataCallback {
	protected final AdsManager manager;
	protected final RequestVo vo;

	public MiniAdsCallback(AdsManager manager, RequestVo vo) {
		this.manager = manager;
		this.vo = vo;
	}

	public void processDataSuccess(Object obj) {
		View view = createView((List) obj);
		// Clearing first leaves exactly one ad view in the container across repeated loads.
		vo.getLinearLayout().removeAllViews();
		vo.getLinearLayout().addView(view);
	}

	public void processDataFail(Object obj) {
		Logger.e(getClass().getSimpleName(), "广告加载失败：" + obj);
	}

	/**
	 * 生成广告视图并交给 AdsManager 保存。
	 */
	protected View createView(List ads) {
		MiniAdsView view = new MiniAdsView(vo.getContext(), ads, vo.getAdsParams());
		AdsManager.setMiniAdsView(manager, view);
		return view;
	}
}
