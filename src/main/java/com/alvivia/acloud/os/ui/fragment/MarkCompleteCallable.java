/*
 * Toggles a reminder between done and not done, starting from an "id status" string. If a local
 * note exists, the change is written locally and then uploaded. If not, the change goes straight
 * to the server. Either way a toast reports the outcome.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 标记提醒事项结束
 * 
 */
class MarkCompleteCallable implements Callable<Void> {
	final WaitFragment fragment;
	private final String noteValue;

	MarkCompleteCallable(WaitFragment fragment, String value) {
		this.fragment = fragment;
		this.noteValue = value;
	}
	
	public Void markComplete() {
		if(!HtmlTextUtils.isBlank(noteValue)) {
			NoteBiz noteBiz = new NoteBiz(fragment.appContext);
			boolean ok = true;
			// The value must hold the id and the current status separated by a space, as they are
			// set on the item tag.
			String[] splits = noteValue.split(" ");
			String curId = splits[0];
			String complete = splits[1];
			
			//当前状态为3的时候设为1，不为3的时候设为3，表示完成
			int newStatus = HtmlTextUtils.parseIntOrZero(complete) == 3 ? 1 : 3;
			String[] updateArg = new String[]{String.valueOf(newStatus), null};
			// With no local note, the server is the only store. Without network nothing changes
			// and ok becomes false.
			if (noteBiz.getNoteById(curId) == null) {//当前提醒数据没有找到信息,直接更新给服务器端
				WarnDao warnDao = new WarnDao(fragment.appContext);
				if(noteBiz.isNetworkAvailable()) {
					String code = warnDao.updateWarnState(updateArg[0], curId);
					if (HtmlTextUtils.isHashTagged(code)) {
						fragment.listener.sendMessage(10010, code);
						ok = false;
					} else {
						warnDao.saveWarn(curId, newStatus, null, null, 0);
					}					
				} else {//没有网络不可提交
					ok = false;
				}
			} else {//先更新到本地，然后再提交给服务器
				noteBiz.setWarn(updateArg, curId);
				if(noteBiz.isNetworkAvailable()) {//有网络才能同步数据
					// The upload runs on another thread, and the toast below does not wait for it.
					BackgroundExecutor.execute(new NotifyRunnable(this, curId));
				}
			}
			
			if(ok) {//没有出错的时候，进行TOAST
				// newStatus is always 1 or 3, so 1 shows warn_doing and 3 shows warn_complate.
				if(newStatus > 0 && newStatus < 3) {
					fragment.listener.showToast(R.string.warn_doing);
				} else {
					fragment.listener.showToast(R.string.warn_complate);
				}
			} else {
				fragment.listener.showToast(R.string.error_network);
			}
		}
		return null;
	}

	@Override
	public Void call() throws Exception {
		return markComplete();
	}	
}
