/*
 * A background task for one wall tab. It first refreshes the page's installed-package lists and
 * score cache, then fetches that tab's list. It keeps only apps whose package is in neither list
 * and posts them as SHOW_LIST, or posts SHOW_ERROR when the request returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.obmefen.sdk.business.request.RequestApiImpl;
import com.obmefen.sdk.dao.parser.DataParserFactory;
import com.obmefen.sdk.ui.view.ScrollWallContent;
import com.obmefen.sdk.util.ToastUtil;
import com.obmefen.sdk.vo.DevAdsVo;
import com.obmefen.sdk.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载一页积分墙：收集已安装的应用、安装列表和未领到的积分，再从服务器取该页列表，
 * 去掉已安装的应用后交给页面（消息 0）；请求失败时发消息 1。
 */
public class LoadCallback implements Runnable {
	private final ScrollWallContent page;

	public LoadCallback(ScrollWallContent page) {
		this.page = page;
	}

	public void run() {
		// These three steps must finish before the filter below reads the lists they fill.
		ScrollWallContent.collectInstalledPackagesOf(page);
		ScrollWallContent.loadInstalledSoftPacksOf(page);
		ScrollWallContent.cacheFailedScoresOf(page);
		Context context = ScrollWallContent.getContext(page);
		RequestVo vo = new RequestVo();
		vo.setContext(context);
		vo.setDataParser(DataParserFactory.getWallParser());
		vo.setRequestUrl(ToastUtil.getBaseUrl() + ToastUtil.getWallPath(ScrollWallContent.getTabIndex(page)));
		List ads = (List) new RequestApiImpl().loadData(vo);
		if (ads == null) {
			ScrollWallContent.getHandler(page).sendEmptyMessage(ScrollWallHandler.SHOW_ERROR);
			return;
		}
		List installed = ScrollWallContent.getInstalledPackages(page);
		List installedSoftPacks = ScrollWallContent.getInstalledSoftPacks(page);
		List shown = new ArrayList();
		for (int i = 0; i < ads.size(); i++) {
			String pack = ((DevAdsVo) ads.get(i)).getSoftPack();
			// Example: if the server returns packages a, b and c and b is installed, the page gets
			// a and c in server order.
			if (!installed.contains(pack) && !installedSoftPacks.contains(pack)) {
				shown.add(ads.get(i));
			}
		}
		Message msg = Message.obtain();
		msg.what = ScrollWallHandler.SHOW_LIST;
		msg.obj = shown;
		ScrollWallContent.getHandler(page).sendMessage(msg);
	}
}
