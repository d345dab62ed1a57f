/*
 * Shows one inbox message: it reads the message number and inbox entry number from the launch
 * intent, then fetches the message detail and marks the inbox entry with status "1" in parallel,
 * waiting for both replies. The status reply is checked first. When it succeeds, an EventBus
 * DataResult with code 3100 is posted, and after that the detail is shown through the delegate.
 * Either failure message goes through showMessage. The loading dialog is shown before the calls
 * and dismissed on every outcome, and the subscription ends when the activity is destroyed.
 */
package com.lorbelia.loan.message.ui;

import android.content.Context;
import android.content.Intent;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.message.model.MessageModel;
import com.lorbelia.loan.message.model.vo.MessageDetailReq;
import com.lorbelia.loan.message.model.vo.MessageDetailResp;
import com.lorbelia.loan.message.model.vo.MessagePreviewReq;
import com.lorbelia.loan.message.view.NotificationDetailActivityDelegate;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class NotificationDetailActivity extends
		BaseActivity<NotificationDetailActivityDelegate> {
	private String messageNo;
	private String interMessageInboxNo;

	/**
	 * Both extras must be set here, because initData reads them from getExtras() without checking
	 * the bundle for null.
	 */
	public static void start(Context context, String messageNo,
			String interMessageInboxNo) {
		Intent intent = new Intent(context, NotificationDetailActivity.class);
		intent.putExtra("messageNo", messageNo);
		intent.putExtra("interMessageInboxNo", interMessageInboxNo);
		context.startActivity(intent);
	}

	@Override
	protected Class<NotificationDetailActivityDelegate> getDelegateClass() {
		return NotificationDetailActivityDelegate.class;
	}

	@Override
	protected void initData() {
		super.initData();
		this.messageNo = this.getIntent().getExtras().getString("messageNo");
		this.interMessageInboxNo = this.getIntent().getExtras()
				.getString("interMessageInboxNo");
		loadDetail();
	}

	private void loadDetail() {
		this.showDefaultLoading();
		// zip emits only once both requests have replied. An error from either one goes straight
		// to the error consumer, which only closes the dialog.
		Observable.zip(fetchDetail(), fetchPreview(),
				new BiFunction<MessageDetailResp, SuperResp, DetailPair>() {
					@Override
					public DetailPair apply(MessageDetailResp detailResp,
							SuperResp previewResp) throws Exception {
						DetailPair pair = new DetailPair();
						pair.detail = detailResp;
						pair.preview = previewResp;
						return pair;
					}
				}).compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new Consumer<DetailPair>() {
					@Override
					public void accept(DetailPair pair) throws Exception {
						dismissDialog();
						// Example: if the status call succeeds and the detail call fails, the
						// event is still posted and the detail's errMsg is shown. If the status
						// call fails, the detail reply is ignored entirely.
						if (!pair.preview.success) {
							showMessage(pair.preview.errMsg);
						} else {
							EventBus.getDefault().post(new DataResult<>(3100));
							if (!pair.detail.success) {
								showMessage(pair.detail.errMsg);
							} else {
								delegate.showMessage(pair.detail);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						dismissDialog();
					}
				});
	}

	private Observable<MessageDetailResp> fetchDetail() {
		return new MessageModel().fetchMessageDetail(new MessageDetailReq(
				messageNo));
	}

	private Observable<SuperResp> fetchPreview() {
		return new MessageModel().updateMessageStatus(new MessagePreviewReq(
				interMessageInboxNo, "1"));
	}

	private class DetailPair {
		public MessageDetailResp detail;
		public SuperResp preview;
	}
}
