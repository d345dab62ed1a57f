/*
 * Maps bank code strings to logo drawables for display: each constant pairs a code with an
 * R.mipmap id, and the static getBankLogo(String) scans the constants to turn a code into a logo,
 * falling back to the application icon.
 */
package com.lorbelia.loan.bankcard.enumstate;

import com.lorbelia.loan.R;

public enum  EnumBank {
    YOUZHENG ("01000000", R.mipmap.lon_banklogo_youzheng),
    GONGSHANG("01020000", R.mipmap.lon_banklogo_gongshang), NONGYE("01030000", R.mipmap.lon_banklogo_nongye), GUANGFA("03060000",
            R.mipmap.lon_banklogo_guangfa), GUANGDA("03030000", R.mipmap.lon_banklogo_guangda), GUANGZHOUNONGSHANG("3",
            R.mipmap.lon_banklogo_guangzhounongshang), HUAXIA("03040000", R.mipmap.lon_banklogo_huaxia), JIANSHE("01050000", R.mipmap.lon_banklogo_jianshe), JIANGSU("6", R.mipmap.lon_banklogo_jiangsu), JIAOTONG(
            "03010000", R.mipmap.lon_banklogo_jiaotong), MINSHENG("03050000", R.mipmap.lon_banklogo_minsheng), PINGAN("04100000", R.mipmap.lon_banklogo_pingan), PUFA(
            "03100000", R.mipmap.lon_banklogo_pufa), SHANGHAI("11", R.mipmap.lon_banklogo_shanghai), XINGYE("03090000", R.mipmap.lon_banklogo_xingye), ZHAOSHANG(
            "03080000", R.mipmap.lon_banklogo_zhaoshang), ZHONGGUO("01040000", R.mipmap.lon_banklogo_zhongguo), ZHONGXIN("03020000", R.mipmap.lon_banklogo_zhongxin), DEFAULT(
            "999999", R.mipmap.application);


    private String bankCode;
    private int bankLogo;

    EnumBank(String bankCode, int bankLogo) {
        this.bankCode = bankCode;
        this.bankLogo = bankLogo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getBankLogo() {
        return bankLogo;
    }

    /**
     * Scans the constants in declaration order and returns the first exact, case-sensitive string
     * match. For example, "01020000" gives GONGSHANG's logo, while "1020000" or null matches
     * nothing and returns R.mipmap.application, the same id DEFAULT carries.
     */
    public static int getBankLogo(String bankCode) {
        for (EnumBank bank : EnumBank.values()) {
            if (bank.getBankCode().equals(bankCode)) {
                return bank.getBankLogo();
            }
        }
        return R.mipmap.application;
    }
}
