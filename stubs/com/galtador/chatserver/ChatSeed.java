// Stand-in for the customer-service chat servers' content: the robot's knowledge base and the display data.
package com.galtador.chatserver;

/**
 * Seed data of the chat servers' stand-in: question categories, FAQ entries, feedback types,
 * advertising and the robot's fixed texts. Everything the server answers is computed from these and
 * from what it holds.
 */
final class ChatSeed {
    private ChatSeed() {
    }

    /** category name, icon media id */
    static final String[][] CATEGORIES = {
            {"借款", "icon_loan.png"},
            {"还款", "icon_repay.png"},
            {"账户", "icon_account.png"},
            {"银行卡", "icon_card.png"},
    };

    /** id, category, question, answer */
    static final String[][] FAQ = {
            {"1001", "借款", "如何申请借款", "在首页点击“立即申请”，完成身份认证和银行卡绑定后即可提交借款申请。"},
            {"1002", "借款", "借款多久到账", "借款审核通过后，一般在30分钟内打入您绑定的银行卡。"},
            {"1003", "借款", "为什么借款被拒绝", "借款审核综合评估您的资料，资料不完整或信息不一致都可能导致审核未通过，建议完善资料后再试。"},
            {"2001", "还款", "如何还款", "在“我的账单”中选择待还账单，点击“立即还款”，确认金额后从绑定银行卡扣款。"},
            {"2002", "还款", "可以提前还款吗", "可以，在账单详情中点击“提前还款”，按实际借款天数计算费用。"},
            {"2003", "还款", "逾期了怎么办", "请尽快还款，逾期会产生罚息并影响您的信用记录。"},
            {"3001", "账户", "如何修改登录密码", "在“设置-账户安全”中选择“修改登录密码”，按提示验证后设置新密码。"},
            {"3002", "账户", "如何注销账户", "结清全部借款后，可在“设置-账户安全”中申请注销账户。"},
            {"4001", "银行卡", "如何更换银行卡", "在“我的-银行卡”中添加新卡，并将其设为默认还款卡。"},
            {"4002", "银行卡", "支持哪些银行", "支持工商银行、农业银行、中国银行、建设银行、招商银行等主要银行的借记卡。"},
    };

    /** question ids offered as hot questions */
    static final String[] HOT = {"1001", "2001", "1002", "4001"};

    /** two-character pieces too common to tell questions apart */
    static final java.util.List<String> COMMON_WORDS = java.util.Arrays.asList("如何", "怎么", "什么", "为什", "可以", "多久");

    static final String[] NO_USEFUL_REASONS = {"答案不准确", "看不懂", "没有解决我的问题"};

    /** classify code, name */
    static final String[][] FEEDBACK_TYPES = {
            {"1", "借款问题"},
            {"2", "还款问题"},
            {"3", "账户问题"},
            {"4", "功能建议"},
            {"5", "其他"},
    };

    /** title, image media id, url */
    static final String[][] BANNERS = {
            {"新用户专享", "banner_new.png", "about:blank#new"},
            {"按时还款提额", "banner_limit.png", "about:blank#limit"},
    };

    static final String[][] LABELS = {
            {"借款攻略", "label_guide.png", "about:blank#guide"},
            {"安全中心", "label_safe.png", "about:blank#safe"},
    };

    static final String WELCOME = "您好，我是智能客服，请问有什么可以帮您？您可以点击下面的问题：";
    static final String NOT_UNDERSTOOD = "抱歉，我没有理解您的问题，请换个说法，或者输入“人工”转接人工客服。";
    static final String TO_AGENT = "正在为您转接人工客服，请稍候。";
    static final String FILE_RECEIVED = "已收到您发送的文件，如需人工处理请输入“人工”。";
    static final String VOTE_MARKER = "<b>以上答案是否解决了您的问题？</b>";
    static final String AGENT_ID = "1001";
}
