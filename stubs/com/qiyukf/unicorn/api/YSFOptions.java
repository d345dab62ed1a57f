// Stand-in for Qiyu's YSFOptions (com.qiyukf.unicorn.api), which no registry serves.
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public SavePowerConfig savePowerConfig;

    public UICustomization uiCustomization;
}
