package com.lorbelia.loan.risk.model.vo;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Gson writes the public instance fields under their exact names, so renaming a field changes the
 * key sent to the server.
 */
public class RiskInfoBean implements Serializable {
	/**
	 * Static, so it is not part of the JSON; keep it fixed for Serializable compatibility.
	 */
	private static final long serialVersionUID = -4572522788727295318L;
	/**
	 * Stays null if never set; Gson leaves out null fields by default, so the key then disappears.
	 */
	public String T05_EPI_APP_VERSION;

	public boolean T05_EPI_IS_GPS_SENSOR;// 是否有GPS传感器

	public boolean T05_EPI_IS_GRAVITY_SENSOR;// 是否重力感应器

	public boolean T05_EPI_IS_ANGULAR_ACCELERATION_SENSOR;// 是否加速度传感器

	public boolean T05_EPI_IS_GYROSCOPE_SENSOR;// 是否有陀螺仪传感器

	public boolean T05_EPI_IS_FINGERPRINT_SENSOR;// 是否有指纹模块

	/**
	 * Counts default to 0 and flags to false when a setter is never called.
	 */
	public int T05_EPA_LOANAPP_NUM;// 已安装借贷类APP个数

	public int T05_EPA_ISINSTALL_CHANGEPHONEAPP;// 已安装修改手机应用数量

	public int T05_EPA_ISINSTALL_CHANGEPOSITIONAPP;// 是否虚拟定位软件

	public int T05_EPA_ISINSTALL_BOMBAPP;// 是否已安装轰炸软件数量

	public int T05_EPA_ISINSTALL_GAMBLEAPP;// 是否已安装博彩
	// 软件数量

	public void setT05_EPI_APP_VERSION(String t05_EPI_APP_VERSION) {
		T05_EPI_APP_VERSION = t05_EPI_APP_VERSION;
	}

	public void setT05_EPI_IS_GPS_SENSOR(boolean t05_EPI_IS_GPS_SENSOR) {
		T05_EPI_IS_GPS_SENSOR = t05_EPI_IS_GPS_SENSOR;
	}

	public void setT05_EPI_IS_GRAVITY_SENSOR(boolean t05_EPI_IS_GRAVITY_SENSOR) {
		T05_EPI_IS_GRAVITY_SENSOR = t05_EPI_IS_GRAVITY_SENSOR;
	}

	public void setT05_EPI_IS_ANGULAR_ACCELERATION_SENSOR(
			boolean t05_EPI_IS_ANGULAR_ACCELERATION_SENSOR) {
		T05_EPI_IS_ANGULAR_ACCELERATION_SENSOR = t05_EPI_IS_ANGULAR_ACCELERATION_SENSOR;
	}

	public void setT05_EPI_IS_GYROSCOPE_SENSOR(boolean t05_EPI_IS_GYROSCOPE_SENSOR) {
		T05_EPI_IS_GYROSCOPE_SENSOR = t05_EPI_IS_GYROSCOPE_SENSOR;
	}

	public void setT05_EPI_IS_FINGERPRINT_SENSOR(
			boolean t05_EPI_IS_FINGERPRINT_SENSOR) {
		T05_EPI_IS_FINGERPRINT_SENSOR = t05_EPI_IS_FINGERPRINT_SENSOR;
	}

	public void setT05_EPA_LOANAPP_NUM(int t05_EPA_LOANAPP_NUM) {
		T05_EPA_LOANAPP_NUM = t05_EPA_LOANAPP_NUM;
	}

	public void setT05_EPA_ISINSTALL_CHANGEPHONEAPP(
			int t05_EPA_ISINSTALL_CHANGEPHONEAPP) {
		T05_EPA_ISINSTALL_CHANGEPHONEAPP = t05_EPA_ISINSTALL_CHANGEPHONEAPP;
	}

	public void setT05_EPA_ISINSTALL_CHANGEPOSITIONAPP(
			int t05_EPA_ISINSTALL_CHANGEPOSITIONAPP) {
		T05_EPA_ISINSTALL_CHANGEPOSITIONAPP = t05_EPA_ISINSTALL_CHANGEPOSITIONAPP;
	}

	public void setT05_EPA_ISINSTALL_BOMBAPP(int t05_EPA_ISINSTALL_BOMBAPP) {
		T05_EPA_ISINSTALL_BOMBAPP = t05_EPA_ISINSTALL_BOMBAPP;
	}

	public void setT05_EPA_ISINSTALL_GAMBLEAPP(int t05_EPA_ISINSTALL_GAMBLEAPP) {
		T05_EPA_ISINSTALL_GAMBLEAPP = t05_EPA_ISINSTALL_GAMBLEAPP;
	}

	@Override
	public String toString() {
		// A new Gson per call; this output is what RiskInfoReq carries, so it is not just debug
		// text.
		return new Gson().toJson(this);
	}
}
