/*
 * Holds the dictionary of tracking-point codes. Each constant pairs a readable Chinese label
 * (codeDic) with the code string (codeValue) for one value of a category, and the categories are
 * marked by the comment above each group and by the constant-name prefix. Values are grouped only
 * by their order and naming. Nothing here looks a constant up by its code, and codes repeat across
 * categories, so a code identifies a constant only together with its category.
 */
package com.lorbelia.analytics;

public enum PointCodeDicEnum {
    /*元素名称*/
    YSMC_CERTNO("身份证号","1"),
    YSMC_NAME("姓名","2"),
    YSMC_CONTACTS("联系人","3"),
    YSMC_JOBADDRESS("工作地址","4"),
    /*输入方式*/
    SRFS_COPY("复制", "01"),
    SRFS_MANUAL("手工输入", "02"),
    SRFS_OCRRECOGNITION("ocr识别或自动识别", "03"),
    SRFS_MAILLIST("通讯录输入", "04"),
    /*登陆类型*/
    DLLX_REGISTER("注册", "1"),
    DLLX_LOGIN("登录", "2"),
    /*所在页面*/
    SZYM_REGISTER("注册页","P01"),
    SZYM_LOGIN("登录页","P02"),
    SZYM_PERSONALCENTER("个人中心","P03"),
    SZYM_APPLYPROCESS("申请过程","P04"),

    /*验证码类型*/
    YZMLX_REGISTER("注册", "YZM01"),
    YZMLX_LOGIN("APP首次登录设置密码", "YZM02"),
    YZMLX_DEVICE("新设备校验", "YZM03"),
    /*名单类型*/
    MDLX_INTERNALLIST("内部名单", "L01"),
    MDLX_JIAO("集奥名单", "L02"),
    MDLX_UNICOM("联通", "L03"),
    MDLX_BAIRONG("百融", "L04"),
    MDLX_ALL("全部", "L05"),
    MDLX_NONE("无", "L06"),
    /*识别方式*/
    SRFS_AUTO("自动", "自动"),
    SRFS_ACTIVE("手动", "手动"),
    /*人脸识别提供方*/
    RLSBTD_FACE("face++","F01"),
    RLSBTD_SENSETIME("sensetime","F02"),
    /*人脸识别引用页面*/
    RLSBDYYY_APPLY("申请","FRS01"),
    RLSBDYYY_BINDCARD("绑卡","FRS02"),
    RLSBDYYY_MODIFYMOBILE("修改手机号","FRS03"),
    RLSBDYYY_FINDBACK("找回交易密码","FRS04"),
    /*银行卡识别引用页面*/
    BCSBDYYY_ADDACCOUNT("提现绑卡","BC01"),
    BCSBDYYY_MODIFYCARD("更换银行卡","BC02"),
    BCSBDYYY_FINDBACKPWD("找回交易密码","BC03"),
    BCSBDYYY_CREDIT("授信绑卡","BC04"),

    /*芝麻信用引用页面*/
    ZMXYDYYY_CREDIT("授信","ZM01"),
    ZMXYDYYY_LOAN("提现","ZM02"),
    /*渠道来源*/
    QD_APP("APP","Q0001"),
    /*还款类型*/
    HKLX_PERIOD("按期还款","RT01"),
    HKLX_OVERDUE("逾期还款","RT02"),
    HKLX_ADVANCE("提前还清","RT03"),
    /*还款方式*/
    HKFS_AUTO("自动还款","RM01"),
    HKFS_ACTIVE("主动还款","RM02"),
    /*单位信息修改引用页面*/
    DWXXXGYY_ACTIVE("自行修改","CMS01"),
    DWXXXGYY_APPROVER("审批人修改","CMS02"),
    DWXXXGYY_CUSTOM("客服修改","CMS03"),
    /*交易密码修改引用页面*/
    JYMMXGMS_SMSCODE("验证码","TPM01"),
    JYMMXGMS_FOUR("四要素验证","TPM02"),

    /*用户来源*/
    YLFS_WDSQUARE("示例广场","Y0001"),
    YLFS_ZHIYING("直营","Y0002"),
    YLFS_ORGANIZATION("合作机构","Y0003"),
    YLFS_ELECTRICPIN("电销","Y0004"),
    YLFS_SMS("短信","Y0005"),
    YLFS_TOOLBAR("Toolbar","Y0006"),
    YLFS_SEM("SEM","Y0007"),
    YLFS_VERTICALMEDIA("垂直媒体","Y0008"),
    YLFS_EDM("EDM","Y0009"),
    YLFS_DSPP("DSPP平台","Y0010"),
    YLFS_FORUMORWEBORAPP("垂直论坛/网站/APP","Y0011"),
    YLFS_FLOW("流量置换","Y0012"),
    YLFS_BLOG("微博","Y0013"),
    YLFS_FRIENDSCIRCLE("朋友圈营销","Y0014"),
    YLFS_PUBLICSIGNL("公众号广告","Y0015"),
    YLFS_POSTBAR("贴吧","Y0016"),
    YLFS_ALIPAYLIFE("支付宝生活号","Y0017"),
    YLFS_INVITATION("\"老带新\"分享邀请用户","Y0018"),
    YLFS_OTHERS("其他方式","Y0099"),
    /*合作方*/
    HZF_NATURAL("自然流量","H0001"),
    HZF_UNICOM("联通","H0002"),
    HZF_JIAO("集奥","H0003"),
    HZF_MANTUO("曼拓","H0004"),
    HZF_BAIDU("百度","H0005"),
    HZF_360("360","H0006"),
    HZF_WIDEPOINT("广点通","H0007"),
    HZF_HEADLINESTODAY("今日头条","H0008"),
    HZF_OTHERS("其他来源","H0099"),
    /*上传附件引用页面*/
    ATTUPDYY_CREDIT("授信","ATT01"),
    ATTUPDYY_WITHDRAW("提现","ATT02"),
    ATTUPDYY_LOAN_PROOF("贷后证明","ATT03"),
    /*上传附件失败原因*/
    SCFJSBYY_FAIL("失败","ULA01"),
    SCFJSBYY_CANCEL("用户取消","ULA02"),
    /*绑卡失败原因*/
    BKSBYY_VERIFY_CODE("验证码错误","BFS01"),
    BKSBYY_REAL_NAME_AUTH("姓名身份证不匹配","BFS02"),
    BKSBYY_AUTH("鉴权不通过","BFS03"),
    /*还款入口*/
    HKRK_MAIN_PROJECT("万e贷主页","HK01"),
    HKRK_POLICY("保单贷主页","HK02"),
    HKRK_DAN_LU("生意红主页","HK03"),
    HKRK_PROPRIETOR("家分期主页","HK04"),
    HKRK_COMMON("通用账单页","HK05"),
    /*摄像失败原因*/
    ERROR_CAMERA_PERMISSIONS("相机权限获取失败","HF01"),
    ERROR_WRONG_STATE("调用接口出错","HF03"),
    ERROR_LICENSE_INVALID("授权文件校验不通过","HF04"),
    ERROR_MODEL_INVALID("Model文件校验不通过","HF05"),
    ERROR_LICENSE_FILE_NOT_FOUND("未找到授权文件","HF06"),
    ERROR_LICENSE_BUNDLE_ID_INVALID("授权文件绑定的包名错误","HF07"),
    ERROR_LICENSE_EXPIRE("授权文件过期","HF08"),
    ERROR_LICENSE_VERSION_MISMATCH("License授权文件跟SDK版本不匹配","HF09"),
    ERROR_LICENSE_PLATFORM_NOT_SUPPORTED("platform不支持","HF10"),
    ERROR_MODEL_FILE_NOT_FOUND("模型文件没找到","HF11"),
    ERROR_API_KEY_INVALID("API KEY不合法","HF12"),
    ERROR_MODEL_EXPIRE("模型过期","HF13"),
    ERROR_TIMEOUT("超时错误","HF14"),
    ERROR_SERVER_ACCESS("服务器错误","HF15"),
    ERROR_HACK("检测为HACK","HF16"),
    ERROR_CHECK_CONFIG_FAIL("参数配置出错","HF17"),
    ERROR_NOFACE_DETECTED("人脸状态错误","HF18"),
    ERROR_FACE_COVERED("人脸遮挡","HF19"),
    ERROR_DETECT_FAI("检测失败","HF20"),
    ERROR_SERVER_TIMEOUT("网络超时","HF21"),
    ERROR_FARCLOSE_INVALID("人脸远近参数设置无效","HF22"),
    ERROR_INVALID_ARGUMENTS("参数设置无效","HF23"),
    ERROR_CUSTOMER_CANCEL("用户退出取消","HF24"),
    /*注册失败原因*/
    ZCSBYY_PHONE_EXISTS("手机号已存在","ZCF01"),
    ZCSBYY_CODE_ERROR("验证码错误","ZCF02"),
    ZCSBYY_NET_ERROR("网络或系统异常","ZCF03"),
    /*登录失败原因*/
    DLSBYY_USERORPWD_EXISTS("用户名或密码错误","DLF01"),
    DLSBYY_ACCOUNT_FREEZING("账户冻结","DLF02"),
    DLSBYY_NOT_ALLOW_LOGIN("无登录权限","DLF03"),
    DLSBYY_ACCOUNT_LOGOUT("账户已注销","DLF04"),
    DLSBYY_NET_ERROR("网络或系统异常","DLF05"),
    /*照片上传引用页面*/
    IDUPDYYY_CREDIT("授信上传","ID01"),
    IDUPDYYY_LOAN("提现上传","ID02"),
    IDUPDYYY_CENTER("个人中心主动上传","ID03"),
    IDUPDYYY_BANKCARD("绑卡上传","ID04"),
    /*身份读取失败原因*/
    IDOCRSBYY_API_ERROR("API账户信息错误","OF01"),
    IDOCRSBYY_AUTHORIZATIONDOC_ERROR("授权文件不存在","OF02"),
    IDOCRSBYY_MODEL_EXISTS("模型文件不存在","OF03"),
    IDOCRSBYY_AUTHORIZATIONDOC_WRONG("授权文件不合法","OF04"),
    IDOCRSBYY_PACKAGENAME_ERROR("绑定包名错误","OF05"),
    IDOCRSBYY_AUTHORIZATIONDOC_OVERDUE("授权文件过期","OF06"),
    IDOCRSBYY_SWEEP_TIMEOUT("扫描超时","OF07"),
    IDOCRSBYY_SERVER_ERROR("服务器访问错误","OF08"),
    IDOCRSBYY_MODEL_OVERDUE("模型文件过期","OF09"),
    IDOCRSBYY_MODEL_FORMATERROR("模型文件格式错误","OF10"),
    IDOCRSBYY_NET_TIMEOUT("网络连接超时","OF11"),
    IDOCRSBYY_SWEEP_FONTFAIL("正面识别失败","OF12"),
    IDOCRSBYY_SWEEP_BACKFAIL("反面识别失败","OF13"),
    IDOCRSBYY_SWEEP_ALLFAIL("正反面识别都失败","OF14"),
    /*人脸识别失败原因*/
    RLSBSBYY_FACE_ERROE("人脸不匹配","FVS01"),
    RLSBSBYY_IDENTITY_ERROE("姓名身份证不匹配","FVS02"),
    RLSBSBYY_HAS_BIND("身份证已被绑定","FVS03"),
    RLSBSBYY_INVALID_IDCARD("身份证乱填不可用","FVS04"),
    RLSBSBYY_USER_CANCEL("客户取消","FVS05"),
    /**
     * This last constant ends the list with a semicolon. Add new values before it.
     */
    RLSBSBYY_ERROR_TIMS("单日超过5次","FVS06");

    /**
     * codeDic is the readable label and codeValue is the code string. Both are set only by the
     * constructor, and this enum only reads them back through the getters.
     */
    private String codeDic;
    private String codeValue;

    /**
     * Each constant passes its label first and its code second.
     */
    PointCodeDicEnum(String codeDic, String codeValue) {
        this.codeDic = codeDic;
        this.codeValue = codeValue;
    }

    public String getCodeDic() {
        return codeDic;
    }
    public String getCodeValue() {
        return codeValue;
    }
}
