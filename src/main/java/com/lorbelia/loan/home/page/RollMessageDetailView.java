/*
 * Supplies only the layout for the roll message detail screen and binds no views of its own.
 */
package com.lorbelia.loan.home.page;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class RollMessageDetailView extends BaseDelegate {

  @Override
  public int getLayoutId() {
    return R.layout.activity_roll_message_detail;
  }

}
