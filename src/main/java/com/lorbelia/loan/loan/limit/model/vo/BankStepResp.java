package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * <pre>
 *             绑卡调整
 * <pre/>
 */
public class BankStepResp extends SuperResp{
}
