/*
 * Response class adding no fields to SuperResp.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

public class RetrieveLoginPwdResp extends SuperResp {
}
