/*
 * Replaces only MiniAdsCallback's view factory, so the same success path empties the host layout
 * and adds an interactive ad view, which is also recorded on the manager.
 */
package unnamed;

import android.view.View;

import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.ui.view.InteractiveAdsView;
import com.obmefen.sdk.vo.RequestVo;

import java.util.List;

/**
 * 用返回的广告生成互动广告视图，放进宿主的布局。
 */
public class InteractiveAdsCallback extends MiniAdsCallback {

	public InteractiveAdsCallback(AdsManager manager, RequestVo vo) {
		super(manager, vo);
	}

	@Override
	protected View createView(List ads) {
		InteractiveAdsView view = new InteractiveAdsView(vo.getContext(), ads, vo.getAdsParams());
		AdsManager.setInteractiveAdsView(manager, view);
		return view;
	}
}
