/*
 * A background task for the detail page. It requests sign-in steps for the ad, sending its softID
 * as appid, and stores the parsed list on the activity. It then signals SHOW_DETAILS, or
 * SHOW_ERROR when the request returns null.
 */
package unnamed;

import com.obmefen.sdk.business.request.RequestApiImpl;
import com.obmefen.sdk.dao.parser.DataParserFactory;
import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.ToastUtil;
import com.obmefen.sdk.vo.RequestVo;

import java.util.List;

/**
 * 从服务器取该广告的签到步骤：成功后填充详情（消息 0），失败时显示错误提示（消息 1）。
 */
public class RetryLoadTask implements Runnable {
	private final ScoreDetailActivity activity;

	public RetryLoadTask(ScoreDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		RequestVo vo = new RequestVo();
		vo.setContext(ScoreDetailActivity.getContext(activity));
		vo.setDataParser(DataParserFactory.getWallParser());
		vo.setRequestUrl(ToastUtil.getBaseUrl() + ToastUtil.getSignStepPath() + "?appid="
				+ ScoreDetailActivity.getAd(activity).getSoftID());
		List steps = (List) new RequestApiImpl().loadData(vo);
		if (steps == null) {
			ScoreDetailActivity.getHandler(activity).sendEmptyMessage(ScoreHandler.SHOW_ERROR);
		} else {
			// The list is stored before the message is sent, so the main-thread handler finds it
			// when it fills the details.
			ScoreDetailActivity.setSoftList(activity, steps);
			ScoreDetailActivity.getHandler(activity).sendEmptyMessage(ScoreHandler.SHOW_DETAILS);
		}
	}
}
