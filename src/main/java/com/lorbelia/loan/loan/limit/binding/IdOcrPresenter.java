/*
 * Supplies only its screen's layout resource and adds no view logic.
 */
package com.lorbelia.loan.loan.limit.binding;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class IdOcrPresenter extends BaseDelegate{

    @Override
    public int getLayoutId() {
        return R.layout.activity_idocr;
    }

}
