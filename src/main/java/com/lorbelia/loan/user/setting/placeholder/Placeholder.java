package com.lorbelia.loan.user.setting.placeholder;

/**
 * 占位类
 */
public class Placeholder {
}
