package com.lorbelia.loan.loan.borrow.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.loan.borrow.fragment.NPSFragment;

/**
 * NPS 评分：承载 NPSFragment，NPSFragment2 点击后经 AppManager 关闭本页
 */
public class NpsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        if (savedInstanceState == null) {
            NPSFragment.newInstance().show(getFragmentManager(), "nps_fragment");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
