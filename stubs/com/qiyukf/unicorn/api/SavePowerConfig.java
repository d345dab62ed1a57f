// Stand-in for Qiyu's SavePowerConfig (com.qiyukf.unicorn.api), which no registry serves.
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
}
