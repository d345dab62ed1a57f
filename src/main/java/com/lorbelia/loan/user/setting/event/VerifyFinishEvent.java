package com.lorbelia.loan.user.setting.event;

/**
 * 找回交易密码的银行卡、短信校验完成，前面的校验页关闭
 */
public class VerifyFinishEvent {
}
