/*
 * Response of the password check, adding no fields, so callers can read only what SuperResp holds.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

public class CheckPwdResp extends SuperResp {
}
