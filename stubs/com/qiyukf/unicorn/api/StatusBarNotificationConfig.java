// Stand-in for Qiyu's StatusBarNotificationConfig (com.qiyukf.unicorn.api), which no registry serves.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
