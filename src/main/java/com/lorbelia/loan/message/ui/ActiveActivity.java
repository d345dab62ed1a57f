/*
 * Shows the activities list screen. On start it sets up the delegate's adapter and requests one
 * page of messages of type "1" through MessageModel. The response is passed to the delegate to
 * render. The request is bound to the activity lifecycle, so it stops when the screen is
 * destroyed.
 */
package com.lorbelia.loan.message.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.message.model.MessageModel;
import com.lorbelia.loan.message.model.vo.MessageListReq;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.loan.message.presenter.ActiveMessageActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

/**
 * <pre>
 *     desc   : 活动列表
 * </pre>
 */

public class ActiveActivity extends BaseActivity<ActiveMessageActivity>
        implements BaseRecyclerAdapter.OnItemClickListener {

    /** 当前页 */
    private int currentPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<ActiveMessageActivity> getDelegateClass() {
        return ActiveMessageActivity.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // Hands this activity, which is an OnItemClickListener, to the delegate's adapter setup
        // before the first load.
        delegate.initAdapter(this);
        //加载活动列表
        loadMessages();
    }

    /**
     * 加载活动列表
     */
    private void loadMessages() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response is not delivered to a destroyed screen.
        new MessageModel().fetchMessageList(new MessageListReq("1", currentPage))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw Consumer receives an Object, so the value is cast to
                        // MessageListResp before it is handled.
                        handleResponse((MessageListResp) o);
                    }

                    public void handleResponse(MessageListResp response) throws Exception {
                        // Only null is filtered here; success is not checked, so the delegate also
                        // receives failed responses.
                        if (response != null)
                            delegate.showMessages(response);

                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

    }
}
