/*
 * Maps each response outcome to a string code and a message, grouped into login or session codes,
 * network failures, business validation errors and server errors. Callers read the public errCode
 * and errMsg fields straight off a constant.
 */
package com.lorbelia.framework.net;

public enum ResponseCode {
    SUCCESS("0000", "客户登录正常"),

    SERVICE_ID_IS_NULL("9996", "serviceId为空"),
    LOGIN_IS_INVALID("9997", "登录缓存失效"),
    TOKEN_IS_NULL("9998", "tokenId为空"),
    USER_NOT_EXIST("9999", "客户未登录"),
    ACCOUNT_FREEZE("921213", "账号冻结"),


    // 网络异常常量
    NET_ERROR("-0001", "网络异常"),
    /**
     * The network-failure codes carry a leading minus sign, so they are never equal to any of the
     * other codes in this enum.
     */
    TIMEOUT_ERROR("-0002", "请求超时"),
    SERVER_ERROR("-0003", "服务异常"),


    /**
     * Codes are compared as whole strings; "0000" and "000000" both parse to the number 0, so
     * parsing them as integers would merge SUCCESS and TENANT_NULL.
     */
    TENANT_NULL("000000", "租户为空"),
    PARAM_ERR("000001", "参数有误"),
    RESULT_ERR("000002", "返回结果异常"),
    BANK_ID_ERR("000003", "绑卡数据为空"),
    CARD_ERR("000004", "未设置主卡"),
    REPAYP_PLAN_ERR("000005", "还款计划数据异常"),
    REPAYP_INVOICE_ERR("000006", "借据数据异常"),
    TRIAL_ERR("000007", "还款试算异常"),
    CREDIT_ERR("000008", "客户还未授信"),
    ALL_BILL_DATA_ERR("000009", "待还数据异常"),

    CHECK_CERTNO_IS_EXIST("0000010", "身份认证不通过，请核实后再试"),
    CHECK_STEP_IS_EXIST("0000011", "已完成芝麻信用授信步骤,无需再次进行"),
    SMS_TOKEN_IS_EXIST("0000012", "短信token失效"),
    SMS_SEND_ERR("0000013", "发送短信失败"),
    FREEZING_TIME_ERR("0000014", "密码错误5次，您可以找回密码，或24小时后再试"),
    FREEZING_ERR_MSG("0000015", "账户或密码错误已超过5次，请明日再试"),
    BANK_NOT_SUPPORT("0000016", "该银行不支持"),
    OPERATE_INVLID("0000017", "该操作已过期，请重新操作！"),
    DEPLOY_YEAR_DAYS_EXISTS("0000018", "年化天数配置不存在"),
    TRADE_FREEZING_ERR_MSG("0000019", "交易密码错误已超过5次，请明日再试"),
    NOT_SUPPORT_BANK("0000020", "暂不支持该银行"),
    /**
     * "0000029" is also the code of FREEZING_PWD_ERR_MSG, so this code alone does not tell the two
     * constants apart.
     */
    CARD_NOT_RIGHT("0000029", "请输入正确的银行卡号"),
    IS_REALNAME_BIND("0000021", "该身份证已和其他帐号绑定！"),
    NOT_HAVE_BINDCARD("0000022", "绑定银行卡不存在！"),
    CREDIT_APPLYING("0000023", "您有一笔申请正在处理，请在处理完成后再修改！"),
    NOT_HAVE_SPOUSE("0000025", "您是未婚，联系人不能选择配偶！"),
    TRADE_FREEZING_ERR("0000026", "交易密码错误5次，您可以找回密码，或24小时后再试！"),
    IDENTIFY_CHECK_ERR("0000027", "验证失败，请核实后再试！"),
    CHECK_MSG_ERR("0000028", "验证码错误，请核实后再试！"),
    /**
     * "921224" is shared with ACCOUNT_MISTAKE, so finding a constant by code gives whichever one
     * the search meets first.
     */
    PWD_ERROR("921224", "原密码错误，请重新输入！"),

    FREEZING_PWD_ERR_MSG("0000029", "原密码错误已超过5次，请明日再试"),
    ACCOUNT_VERIFY_ERROR("0000030", "您的银行卡验证失败，请使用正确的银行卡！"),
    SERVER_ERR("999998", "服务器错误"),
    SYSTEM_ERR("999999", "系统错误"),
    DEPLOY_NOT_EXISTS("921231","配置中心配置不存在"),
    /**
     * Same code as ACCOUNT_FREEZE ("921213"), with a different message.
     */
    ACCOUNT_FREEZING("921213","账户冻结"),
    ACCOUNT_MISTAKE("921224","用户密码错误"),
    HOUSEHOLD_REGISTER_NULL("921225", "户籍信息不存在"),
    TRAIL_FAIL("9230086", "试算失败，还款计划变更，请重新试算"),
    CREDIT_INREVIEW_ERROR("934001", "您已申请过该产品，请勿重复申请"),
    CREDIT_INREVIEW2_ERROR("934002", "您当前的申请正在审核中，请耐心等待"),
    WHITE_LIST_AUTH_ERROR("934026", "适用用户准入失败"),
    SMS_CODE_TO_NEEDPIC_LIM("0000033","验证码获取次数达到需要图形验证码上限！"),
    SMS_CODE_TO_LIM("0000034", "验证码获取次数达到上限！"),
    PIC_CODE_CHECK_FAILED("0000035","图形验证码验证失败！"),
    IS_IDENTIFY_DIFFER("0000036","您的证件信息和申请时不一致，请重新拍摄"),
    ZMXY_NOT_AUTH_ERROR("921238", "芝麻信用认证失效");



    /**
     * Stores the code and the message as given; there is no check for null or for duplicate codes.
     */
    ResponseCode(String errCode, String errorMsg) {
        this.errCode = errCode;
        this.errMsg = errorMsg;
    }

    public String errCode;
    public String errMsg;
}
