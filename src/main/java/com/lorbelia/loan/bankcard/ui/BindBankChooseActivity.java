/*
 * Lists the banks the server supports and hands back the one the user taps. open starts this
 * screen for a result. initData hooks up the adapter's click listener and loads the list.
 * onItemClick returns the chosen bank's name with RESULT_OK and finishes.
 */
package com.lorbelia.loan.bankcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.bankcard.bind.BankChoosePage;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.SupportBankReq;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

public class BindBankChooseActivity extends BaseActivity<BankChoosePage> implements BaseRecyclerAdapter.OnItemClickListener {

    public static void open(Activity from) {
        // The caller receives the result in onActivityResult under request code 1000 and reads the
        // bank name from the "data" extra.
        from.startActivityForResult(new Intent(from, BindBankChooseActivity.class), 1000);
    }

    @Override
    protected Class<BankChoosePage> getDelegateClass() {
        return BankChoosePage.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.bankAdapter.setOnItemClickListener(this);
        loadSupportBanks();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
        Intent intent = new Intent();
        // position indexes delegate.banks, the same list that loadSupportBanks fills.
        intent.putExtra("data", delegate.banks.get(position).bankName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadSupportBanks() {
        new BankCardModel().querySupportBanks(new SupportBankReq())
                .compose(this.<SupportBankResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SupportBankResp>() {
                    @Override
                    public void accept(SupportBankResp resp) throws Exception {
                        if (resp.success) {
                            // Appends the server's banks to delegate.banks and then refreshes the
                            // adapter. On failure the list stays as it was and the server message
                            // is shown.
                            delegate.banks.addAll(resp.data);
                            delegate.bankAdapter.notifyDataSetChanged();
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
}
