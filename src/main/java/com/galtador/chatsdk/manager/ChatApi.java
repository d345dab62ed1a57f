/*
 * Static client for a chat SDK's robot question-answer service and its companion open API. Each
 * method builds a parameter map, points the shared DCSHttpUtils singleton at a base URL and issues
 * one asynchronous call, then decodes the raw string body inside an anonymous ResultListener.
 * Robot endpoints use AppConfig.httpBaseUrl, while the call-history, feedback, advertising,
 * session, push, leave-message and file endpoints use AppConfig.fileBaseUrl, so every method sets
 * the base URL immediately before its request. Session id, consumer id, device id and city are
 * read from DCSCenterManager's initModel on each call, and the signed open-API calls also add
 * tenant, timestamp, nonce and signature fields. Results reach the caller only through the
 * supplied listener, mostly as parsed models on success and as message strings on failure.
 */
package com.galtador.chatsdk.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galtador.chatsdk.R;
import com.galtador.chatsdk.callback.ResultListener;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.model.ActiveAdvertisingModel;
import com.galtador.chatsdk.model.BaseMessageModel;
import com.galtador.chatsdk.model.DCSBaseRequestModel;
import com.galtador.chatsdk.model.DCSBaseUpLoadFileRequestModel;
import com.galtador.chatsdk.model.DCSBaseUpLoadOneFileRequestModel;
import com.galtador.chatsdk.model.DCSFaqVoteModel;
import com.galtador.chatsdk.model.DCSFeedBackClassiyTypeModel;
import com.galtador.chatsdk.model.IRobotAskClassfiTwoModel;
import com.galtador.chatsdk.model.IRobotAskListModel;
import com.galtador.chatsdk.utils.AskListParser;
import com.galtador.chatsdk.utils.BitmapUtils;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.utils.DCSHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; every member is static, and the only shared state these methods
 * touch is the HTTP helper's base URL and the DCSCenterManager preferences cache.
 */
public class ChatApi {
    private static String TAG = ChatApi.class.getSimpleName();

    //基础交互
    public static String askPath = "acmerobot/irobot/ask4Json";// irobotAsk4 接口
    /**
     * Robot-side relative paths resolve against AppConfig.httpBaseUrl. askPath above is shared by
     * classifyAsk, hotQuestions, askList and askMessage, which send identical parameters and
     * differ only in how they parse the reply.
     */
    public static String questionsPath = "acmerobot/irobot/getQuestions.do";
    public static String suggestedQuestionPath = "robot/suggested-question.action";// 联想问
    public static String faqVotePath = "acmerobot/faq-vote.action";// faq投票接口
    public static String welcomeKey = "welcome_hello";
    public static String defaultReplyKey = "default_Reply";
    /**
     * Preference key under which classifyAsk stores the last raw content string that parsed to a
     * non-empty list, read back whenever a later reply parses to nothing.
     */
    public static String iconTagKey = "Icon_XXX_TAG";
    /**
     * Separate preference key for hotQuestions' fallback copy, so the classify cache and the
     * hot-question cache never overwrite each other.
     */
    public static String hotQuestionTagKey = "question_hot_XXX_TAG";
    //消息的业务类型
    public static String imageType = "image";
    /**
     * Only imageType above changes behaviour in this class: uploadMessageFile re-encodes images,
     * while every other actType, these two included, is uploaded from its local path unchanged.
     */
    public static String voiceType = "voice";
    public static String videoType = "video";

    /**
     * Compared with the code field of open-API JSON replies to choose between onResult and
     * onError; the efile upload replies are checked against the literal "000000" instead.
     */
    public static String successCode = "success"; // 请求成功的返回码
    public static String failureCode = "failure"; // 请求失败的返回码

    // 扩展接口
    public static String saveCallHistoryPath = "openapi/chat/saveRobotCallHistory";
    public static String saveFeedbackPath = "openapi/feedback/saveProblemFeedback";
    public static String feedbackTypePath = "openapi/feedback/getFeedbackType";
    public static String saveSessionRelationPath = "openapi/chat/saveRobotSessionRelation";
    public static String activeAdvertisingPath = "openapi/display/getActiveAdvertising";
    public static String uploadFilesPath = "efile/uploadMultipartFiles";
    public static String uploadFilePath = "efile/uploadMultipartFile";
    public static String jPushMessagePath = "openapi/chat/getJPushMessage";
    public static String saveLeaveMessagePath = "openapi/leavemessage/saveLeaveMessage";

    /**
     * Sends the question to askPath and returns classification entries parsed from the reply's
     * content field, falling back to the copy cached under iconTagKey when the fresh parse comes
     * back empty. Until one reply has produced a non-empty list, the fallback parses the default
     * empty string.
     */
    public static void classifyAsk(final Context context, String question, final ResultListener<List<IRobotAskClassfiTwoModel>> resultListener) {
        HashMap<String, String> listMap = new HashMap<>();
        // Same five parameters as the other askPath calls; the session id from initModel fills
        // both seesionId and user_ask_ex, so initModel must already be set before any ask call or
        // these lines throw.
        listMap.put("userId", DCSCenterManager.getInstance(context).getConsumerId());
        listMap.put("seesionId", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("user_ask_ex", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("platform", AppConfig.channel);
        listMap.put("question", question);
        // The whole parameter map, consumer and session ids included, is written to the debug log.
        LoggerHolder.getLogger().debug("irobotAsk4JsonClassify:listMap-->", listMap.toString());
        // The HTTP helper is one shared instance whose base URL the open-API methods switch to
        // fileBaseUrl, so it is set back to httpBaseUrl right before every robot request.
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.httpBaseUrl);
        DCSHttpUtils.getInstance(context).request(askPath, 0, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get("content") throws JSONException when the key is absent, and toString
                    // turns a nested array or object into its JSON text, which is the form both
                    // the parser and the cache take.
                    String resultString = jsonObject.get("content").toString();
                    List<IRobotAskClassfiTwoModel> iRobotAskClassfiModels = AskListParser.parseClassifyAsks(resultString);
                    // A non-empty list is delivered and its raw content saved as the new fallback;
                    // an empty list leaves the old cache untouched and delivers whatever the
                    // cached text parses to instead.
                    if (iRobotAskClassfiModels.size() > 0) {
                        resultListener.onResult(iRobotAskClassfiModels);
                        DCSCenterManager.getInstance(context).preferencesHelper.put(iconTagKey, resultString);
                    } else {
                        List<IRobotAskClassfiTwoModel> models = AskListParser.parseClassifyAsks(DCSCenterManager.getInstance(context).preferencesHelper.get(iconTagKey, ""));
                        resultListener.onResult(models);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Transport errors pass through untouched, unlike saveCallHistory and
            // getUnreadChatHistory, which turn them into onResult(null).
            @Override
            public void onError(String error) {
                resultListener.onError(error);
            }
        });
    }

    /**
     * Same request as classifyAsk, but the content is parsed as hot questions and the fallback
     * cache lives under hotQuestionTagKey, with the same rule that only a non-empty parse replaces
     * the cached text.
     */
    public static void hotQuestions(final Context context, String question, final ResultListener<List<IRobotAskListModel>> resultListener) {
        HashMap<String, String> listMap = new HashMap<>();
        listMap.put("userId", DCSCenterManager.getInstance(context).getConsumerId());
        listMap.put("seesionId", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("user_ask_ex", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("platform", AppConfig.channel);
        listMap.put("question", question);
        LoggerHolder.getLogger().debug("irobotAsk4JsonHOTQuestion:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.httpBaseUrl);
        DCSHttpUtils.getInstance(context).request(askPath, 0, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resultString = jsonObject.get("content").toString();
                    List<IRobotAskListModel> iRobotAskListModels = AskListParser.parseHotQuestions(resultString);
                    if (iRobotAskListModels.size() > 0) {
                        resultListener.onResult(iRobotAskListModels);
                        DCSCenterManager.getInstance(context).preferencesHelper.put(hotQuestionTagKey, resultString);
                    } else {
                        List<IRobotAskListModel> models = AskListParser.parseHotQuestions(DCSCenterManager.getInstance(context).preferencesHelper.get(hotQuestionTagKey, ""));
                        resultListener.onResult(models);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                resultListener.onError(error);
            }
        });
    }

    /**
     * Same request a third time, but with no cache: whatever parseAskList returns, an empty list
     * included, goes straight to the listener.
     */
    public static void askList(final Context context, String question, final ResultListener<List<IRobotAskListModel>> resultListener) {
        HashMap<String, String> listMap = new HashMap<>();
        listMap.put("userId", DCSCenterManager.getInstance(context).getConsumerId());
        listMap.put("seesionId", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("user_ask_ex", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("platform", AppConfig.channel);
        listMap.put("question", question);
        LoggerHolder.getLogger().debug("irobotAsk4JsonAskList:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.httpBaseUrl);
        DCSHttpUtils.getInstance(context).request(askPath, 0, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resultString = jsonObject.get("content").toString();
                    List<IRobotAskListModel> iRobotAskListModels = AskListParser.parseAskList(resultString);
                    resultListener.onResult(iRobotAskListModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                resultListener.onError(error);
            }
        });
    }

    /**
     * 返回消息content和type
     */
    public static void askMessage(final Context context, String question, final ResultListener<BaseMessageModel> baseMessageResultListener) {
        // Unlike the list-style asks, this one answers through onResult even when the reply is not
        // JSON or lacks content or type, substituting a built-in text message so a chat screen
        // always has something to show.
        HashMap<String, String> listMap = new HashMap<>();
        listMap.put("userId", DCSCenterManager.getInstance(context).getConsumerId());
        listMap.put("seesionId", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("user_ask_ex", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("platform", AppConfig.channel);
        listMap.put("question", question);
        LoggerHolder.getLogger().debug("irobotAsk4JsonMessage:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.httpBaseUrl);
        DCSHttpUtils.getInstance(context).request(askPath, 0, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String response) {
                try {
                    // content and type use getString, which throws when either key is missing,
                    // while sessionId uses optString and becomes an empty string when absent; the
                    // body is re-parsed for each field. For {"content":"hi","type":"1"} the
                    // message is built from "hi", "1" and "".
                    String answerContent = new JSONObject(response).getString("content");
                    String type = new JSONObject(response).getString("type");
                    String question_id = new JSONObject(response).optString("sessionId");
                    baseMessageResultListener.onResult(AskListParser.buildTextMessage(answerContent, type, question_id));
                } catch (JSONException e) {
                    // The substitute text comes from the dcs_chat_no_surport string resource,
                    // paired with type "0" and an empty id, and the JSON error itself is only
                    // printed.
                    baseMessageResultListener.onResult(AskListParser.buildTextMessage(context.getString(R.string.dcs_chat_no_surport), "0", ""));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                baseMessageResultListener.onError(error);
            }
        });
    }

    /**
     * Sends only platform and question, with no user or session fields, to suggestedQuestionPath,
     * and hands the whole body to parseSuggested rather than a content field.
     */
    public static void suggestedQuestions(Context context, String question, final ResultListener<List<IRobotAskListModel>> resultListener) {
        HashMap<String, String> listMap = new HashMap<>();
        listMap.put("platform", AppConfig.channel);
        listMap.put("question", question);
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.httpBaseUrl);
        DCSHttpUtils.getInstance(context).request(suggestedQuestionPath, 0, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String response) {
                try {
                    List<IRobotAskListModel> iRobotAskListModels = AskListParser.parseSuggested(response);
                    resultListener.onResult(iRobotAskListModels);
                } catch (Exception e) {
                    // Any parse failure is only printed; neither onResult nor onError follows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                resultListener.onError(error);
            }
        });
    }

    /**
     * faq问题 投票
     */
    public static void faqVote(final Context context, final DCSFaqVoteModel faqVoteModel, final int position, final ResultListener<DCSFaqVoteModel> resultListener) {
        // Posts a FAQ vote and echoes the caller's own model back, stamped with the list position
        // and the raw reply body, which is stored as text rather than parsed.
        HashMap<String, String> listMap = new HashMap<>();
        listMap.put("userId", DCSCenterManager.getInstance(context).getConsumerId());
        listMap.put("faqId", faqVoteModel.getFaqId());
        listMap.put("option", faqVoteModel.getOption());
        listMap.put("question", faqVoteModel.getQuestion());
        listMap.put("answer", faqVoteModel.getAnswer());
        // getOption() must be non-null because equals is called on it; a reason is sent only when
        // the option is "2" and a reason was chosen, so with option "1" any stored reason is left
        // out of the request.
        if (faqVoteModel.getOption().equals("2") && faqVoteModel.getChooseReason() != null) {
            listMap.put("reason", faqVoteModel.getChooseReason());
        }
        listMap.put("platform", AppConfig.channel);
        // The session id here is optional and taken from the vote model, not from initModel.
        if (faqVoteModel.getFaqSessionId() != null) {
            listMap.put("sessionId", faqVoteModel.getFaqSessionId());
        }
        LoggerHolder.getLogger().debug("faqVote:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.httpBaseUrl);
        DCSHttpUtils.getInstance(context).request(faqVotePath, 0, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    // The passed-in model is mutated in place, so the listener receives the very
                    // instance the caller sent, now carrying position and backMessage.
                    faqVoteModel.setPosition(position);
                    faqVoteModel.setBackMessage(jsonObjectStr);
                    resultListener.onResult(faqVoteModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onError(errorMsg);
            }
        });
    }

    /**
     * 维度统计
     */

    public static void saveCallHistory(final Context context, final ResultListener<DCSBaseRequestModel> resultListener) {
        HashMap<String, String> listMap = new HashMap<>();
        // The timestamp is read once and used both as the timestamp field and as a sign input,
        // alongside the session id that also fills nonce, so the sent and signed values are
        // identical.
        String timestamp = System.currentTimeMillis() + "";
        listMap.put("callee", AppConfig.appTag); // 被拨打方
        listMap.put("sessionId", DCSCenterManager.getInstance(context).initModel.seesionId);// 会话id
        listMap.put("custId", DCSCenterManager.getInstance(context).getConsumerId());// 客户id
        listMap.put("channel", AppConfig.appType);// 请求渠道
        listMap.put("deviceNo", DCSCenterManager.getInstance(context).initModel.deviceId);// 终端编码
        listMap.put("os", ChatUtils.getOsName());  // 系统类型
        listMap.put("phoneModel", ChatUtils.getPhoneModel());  // 手机型号
        listMap.put("sdkVersion", ChatUtils.getSdkVersion());  // sdk版本号
        listMap.put("systemVersion", ChatUtils.getSystemVersion());  // 系统版本号
        listMap.put("ip", ChatUtils.getIpAddress(context)); // ip
        listMap.put("city", DCSCenterManager.getInstance(context).initModel.city); // 城市
        listMap.put("tenantId", AppConfig.appName);//app名字
        listMap.put("timestamp", timestamp);//时间戳
        listMap.put("nonce", DCSCenterManager.getInstance(context).initModel.seesionId);//随机字符串
        listMap.put("signature", ChatUtils.sign(AppConfig.appKey, timestamp, DCSCenterManager.getInstance(context).initModel.seesionId));//签名
        LoggerHolder.getLogger().debug("saveCallHistory:listMap-->", listMap.toString());
        // Open-API calls switch the shared helper to fileBaseUrl; any robot call made afterwards
        // resets it for itself.
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).request(saveCallHistoryPath, 2, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    // Whatever fastjson parses is delivered, a failure envelope included; only a
                    // parse exception becomes onError.
                    DCSBaseRequestModel responseData = JSON.parseObject(jsonObjectStr, DCSBaseRequestModel.class);
                    resultListener.onResult(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onResult(null);
            }
        });
    }

    /**
     * 获得广告
     */
    public static void getActiveAdvertising(final Context context, final ResultListener<DCSBaseRequestModel<ActiveAdvertisingModel>> resultListener) {
        // Sends only the four signing fields, with no device or customer data, and returns the
        // envelope with its data replaced by a typed ActiveAdvertisingModel.
        HashMap<String, String> listMap = new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        listMap.put("tenantId", AppConfig.appName);//app名字
        listMap.put("timestamp", timestamp);//时间戳
        listMap.put("nonce", DCSCenterManager.getInstance(context).initModel.seesionId);//随机字符串
        listMap.put("signature", ChatUtils.sign(AppConfig.appKey, timestamp, DCSCenterManager.getInstance(context).initModel.seesionId));//签名
        LoggerHolder.getLogger().debug("getActiveAdvertising:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).request(activeAdvertisingPath, 2, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    // The body is decoded twice: fastjson fills the envelope, whose data is
                    // untyped, then org.json pulls the data object out so fastjson can map it onto
                    // ActiveAdvertisingModel before setData swaps it in.
                    DCSBaseRequestModel responseData = JSON.parseObject(jsonObjectStr, DCSBaseRequestModel.class);
                    if (responseData.getCode().equals(successCode)) {
                        JSONObject jsonObject = new JSONObject(jsonObjectStr);
                        // getJSONObject throws JSONException when data is missing or not an
                        // object, which the catch below reports through onError with the exception
                        // text.
                        JSONObject data = jsonObject.getJSONObject("data");
                        ActiveAdvertisingModel activeAdvertisingModel = JSON.parseObject(data.toString(), ActiveAdvertisingModel.class);
                        responseData.setData(activeAdvertisingModel);
                        resultListener.onResult(responseData);
                    } else {
                        // Any code other than successCode becomes onError carrying the server's
                        // msg text.
                        resultListener.onError(responseData.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onError(errorMsg);
            }
        });
    }

    /**
     * 查询反馈类型
     */
    public static void getFeedbackTypes(final Context context, final ResultListener<List<DCSFeedBackClassiyTypeModel>> resultListener) {
        // Fetches feedback categories with the full device profile and signing fields; unlike the
        // other signed calls, the reply is read through org.json rather than a fastjson envelope.
        HashMap<String, String> listMap = new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        listMap.put("custId", DCSCenterManager.getInstance(context).getConsumerId());// 客户id
        listMap.put("channel", AppConfig.appType);// 请求渠道
        listMap.put("deviceNo", DCSCenterManager.getInstance(context).initModel.deviceId);// 终端编码
        listMap.put("os", ChatUtils.getOsName());  // 系统类型
        listMap.put("phoneModel", ChatUtils.getPhoneModel());  // 手机型号
        listMap.put("sdkVersion", ChatUtils.getSdkVersion());  // sdk版本号
        listMap.put("systemVersion", ChatUtils.getSystemVersion());  // 系统版本号
        listMap.put("ip", ChatUtils.getIpAddress(context)); // ip
        listMap.put("city", DCSCenterManager.getInstance(context).initModel.city); // 城市
        listMap.put("tenantId", AppConfig.appName);//app名字
        listMap.put("timestamp", timestamp);//时间戳
        listMap.put("nonce", DCSCenterManager.getInstance(context).initModel.seesionId);//随机字符串
        listMap.put("signature", ChatUtils.sign(AppConfig.appKey, timestamp, DCSCenterManager.getInstance(context).initModel.seesionId));//签名
        LoggerHolder.getLogger().debug("feedBackType:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).request(feedbackTypePath, 2, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    // code and msg are read with optString, so a reply without code compares as an
                    // empty string and lands in onError with whatever msg holds, possibly an empty
                    // string.
                    if (new JSONObject(jsonObjectStr).optString("code").equals(successCode)) {
                        // data is taken as raw text and handed to fastjson's parseArray, which
                        // maps each array element onto one DCSFeedBackClassiyTypeModel.
                        List<DCSFeedBackClassiyTypeModel> dcsfeedbackTypeModels = JSON.parseArray(new JSONObject(jsonObjectStr).optString("data"), DCSFeedBackClassiyTypeModel.class);
                        resultListener.onResult(dcsfeedbackTypeModels);
                    } else {
                        resultListener.onError(new JSONObject(jsonObjectStr).optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onError(errorMsg);
            }
        });
    }

    /**
     * 保存反馈
     */
    public static void saveFeedback(final Context context, JSONObject classifyJson, List<String> attachments, String content, final ResultListener<DCSBaseRequestModel> resultListener) {
        // classifyJson and attachments must be non-null since toString is called on both. The
        // classify object travels as its JSON text, but the attachment list uses List.toString, so
        // ["a.png","b.png"] is sent as the plain string [a.png, b.png] rather than a JSON array.
        HashMap<String, String> listMap = new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        listMap.put("classify", classifyJson.toString());
        listMap.put("attchment", attachments.toString());
        listMap.put("content", content);
        listMap.put("custId", DCSCenterManager.getInstance(context).getConsumerId());// 客户id
        listMap.put("channel", AppConfig.appType);// 请求渠道
        listMap.put("deviceNo", DCSCenterManager.getInstance(context).initModel.deviceId);// 终端编码
        listMap.put("os", ChatUtils.getOsName());  // 系统类型
        listMap.put("phoneModel", ChatUtils.getPhoneModel());  // 手机型号
        listMap.put("sdkVersion", ChatUtils.getSdkVersion());  // sdk版本号
        listMap.put("systemVersion", ChatUtils.getSystemVersion());  // 系统版本号
        listMap.put("ip", ChatUtils.getIpAddress(context)); // ip
        listMap.put("city", DCSCenterManager.getInstance(context).initModel.city); // 城市
        listMap.put("tenantId", AppConfig.appName);//app名字
        listMap.put("timestamp", timestamp);//时间戳
        listMap.put("nonce", DCSCenterManager.getInstance(context).initModel.seesionId);//随机字符串
        listMap.put("signature", ChatUtils.sign(AppConfig.appKey, timestamp, DCSCenterManager.getInstance(context).initModel.seesionId));//签名
        LoggerHolder.getLogger().debug("feedBack:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).request(saveFeedbackPath, 2, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    // The broad catch covers both a fastjson parse error and a null code,
                    // reporting either through onError with the exception text.
                    DCSBaseRequestModel responseData = JSON.parseObject(jsonObjectStr, DCSBaseRequestModel.class);
                    if (responseData.getCode().equals(successCode)) {
                        resultListener.onResult(responseData);
                    } else {
                        resultListener.onError(responseData.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onError(errorMsg);
            }
        });
    }

    /**
     * 上传文件到服务器
     */
    public static void uploadFiles(final Context context, String ids, List<String> paths, final ResultListener<DCSBaseUpLoadFileRequestModel> resultListener) {
        // The map holds Objects rather than Strings because the file list itself is a value; one
        // File is made per path in the given order and all are sent under the single key files, so
        // an empty path list sends an empty list.
        HashMap<String, Object> listMap = new HashMap<>();
        List<File> file = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File filePic = new File(paths.get(i));
            file.add(filePic);
        }
        listMap.put("files", file);
        LoggerHolder.getLogger().debug("uploadFile:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).upload(uploadFilesPath, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    DCSBaseUpLoadFileRequestModel responseData = JSON.parseObject(jsonObjectStr, DCSBaseUpLoadFileRequestModel.class);
                    // efile replies use a different envelope from the open API: success is the
                    // literal code "000000" and the failure text is read from message, not msg.
                    if (responseData.getCode().equals("000000")) {
                        resultListener.onResult(responseData);
                    } else {
                        resultListener.onError(responseData.getMessage());
                    }
                } catch (Exception e) {
                    // Parse errors and a null code both end here through the broad catch, without
                    // a stack trace being printed.
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onError(errorMsg);
            }
        });
    }

    /**
     * 上传文件到服务器
     */
    public static void uploadMessageFile(final Context context, final BaseMessageModel baseMessageModel, final ResultListener<DCSBaseUpLoadOneFileRequestModel> resultListener) {
        // The local path is used directly only for non-image messages; images are reloaded from it
        // and uploaded from a re-saved copy instead.
        String picPath = baseMessageModel.getLocalPath();
        // getActType() must be non-null. Image messages are decoded with ImageLoader's blocking
        // loadImageSync and re-saved at a fixed quality under a name taken from the current
        // milliseconds, which is why this branch runs on a new thread; the upload is then started
        // from that thread, while other types upload at once on the caller's thread.
        if (baseMessageModel.getActType().equals(imageType)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The local path goes through BitmapUtils.toFileUrl before ImageLoader loads
                    // it, and the path returned by saveBitmapFixedQuality, not the original, is
                    // what gets uploaded.
                    String fixedPath = BitmapUtils.saveBitmapFixedQuality(context, System.currentTimeMillis() + "", ImageLoader.getInstance().loadImageSync(BitmapUtils.toFileUrl(baseMessageModel.getLocalPath())));
                    uploadFileToMessage(context, baseMessageModel, fixedPath, resultListener);
                }
            }).start();
        } else {
            uploadFileToMessage(context, baseMessageModel, picPath, resultListener);
        }
    }

    /**
     * 上传一个文件
     */
    public static void uploadFileToMessage(final Context context, final BaseMessageModel baseMessageModel, String path, final ResultListener<DCSBaseUpLoadOneFileRequestModel> resultListener) {
        // Sends one file under the key file with msgId set from the message's local id;
        // concatenating with an empty string turns whatever type getLocal_message_id returns into
        // text.
        HashMap<String, Object> listMap = new HashMap<>();
        listMap.put("msgId", baseMessageModel.getLocal_message_id() + "");
        File file = new File(path);
        listMap.put("file", file);
        LoggerHolder.getLogger().debug("uploadFileToMessage:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).upload(uploadFilePath, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    DCSBaseUpLoadOneFileRequestModel responseData = JSON.parseObject(jsonObjectStr, DCSBaseUpLoadOneFileRequestModel.class);
                    // Same "000000" success rule and message field as uploadFiles, parsed into the
                    // one-file response model.
                    if (responseData.getCode().equals("000000")) {
                        resultListener.onResult(responseData);
                    } else {
                        resultListener.onError(responseData.getMessage());
                    }
                } catch (Exception e) {
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onError(errorMsg);
            }
        });
    }

    /**
     * 保存会话后台
     */
    public static void saveMessage(Context context, BaseMessageModel baseMessageModel, final ResultListener<DCSBaseRequestModel> resultListener) {
        // Stores one chat message on the open API under the current session with the full device
        // profile and signing fields; a null recognition is sent as an empty string so the key is
        // present in every request.
        HashMap<String, String> listMap = new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        listMap.put("sessionId", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("content", baseMessageModel.getContent());
        listMap.put("actOperId", baseMessageModel.getActOperId());
        listMap.put("actDirection", baseMessageModel.getActDirection());
        listMap.put("actType", baseMessageModel.getActType());
        if (baseMessageModel.getRecognition() != null) {
            listMap.put("recognition", baseMessageModel.getRecognition());
        } else {
            listMap.put("recognition", "");
        }
        listMap.put("channel", AppConfig.appType);// 请求渠道
        listMap.put("custId", DCSCenterManager.getInstance(context).getConsumerId());// 客户id
        listMap.put("deviceNo", DCSCenterManager.getInstance(context).initModel.deviceId);// 终端编码
        listMap.put("os", ChatUtils.getOsName());  // 系统类型
        listMap.put("phoneModel", ChatUtils.getPhoneModel());  // 手机型号
        listMap.put("sdkVersion", ChatUtils.getSdkVersion());  // sdk版本号
        listMap.put("systemVersion", ChatUtils.getSystemVersion());  // 系统版本号
        listMap.put("ip", ChatUtils.getIpAddress(context)); // ip
        listMap.put("city", DCSCenterManager.getInstance(context).initModel.city); // 城市
        listMap.put("tenantId", AppConfig.appName);//app名字
        listMap.put("timestamp", timestamp);//时间戳
        listMap.put("nonce", DCSCenterManager.getInstance(context).initModel.seesionId);//随机字符串
        listMap.put("signature", ChatUtils.sign(AppConfig.appKey, timestamp, DCSCenterManager.getInstance(context).initModel.seesionId));//签名
        LoggerHolder.getLogger().debug("saveMessageToContoso:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).request(saveSessionRelationPath, 2, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    DCSBaseRequestModel responseData = JSON.parseObject(jsonObjectStr, DCSBaseRequestModel.class);
                    // A non-success code goes to onError with the server msg; a parse failure or
                    // null code gives the exception text instead.
                    if (responseData.getCode().equals(successCode)) {
                        resultListener.onResult(responseData);
                    } else {
                        resultListener.onError(responseData.getMsg());
                    }
                } catch (Exception e) {
                    resultListener.onError(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onError(errorMsg);
            }
        });
    }

    /**
     * 获取队列期间生成的消息
     */
    public static void getUnreadChatHistory(Context context, final ResultListener<List<BaseMessageModel>> resultListener) {
        // Fetches messages produced while queued from jPushMessagePath. This method never calls
        // onError: a non-success code, any parse failure and a network error all arrive as
        // onResult(null), so a null list is the caller's only failure signal.
        HashMap<String, String> listMap = new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        listMap.put("channel", AppConfig.appType);// 请求渠道
        listMap.put("custId", DCSCenterManager.getInstance(context).getConsumerId());// 客户id
        listMap.put("deviceNo", DCSCenterManager.getInstance(context).initModel.deviceId);// 终端编码
        listMap.put("os", ChatUtils.getOsName());  // 系统类型
        listMap.put("phoneModel", ChatUtils.getPhoneModel());  // 手机型号
        listMap.put("sdkVersion", ChatUtils.getSdkVersion());  // sdk版本号
        listMap.put("systemVersion", ChatUtils.getSystemVersion());  // 系统版本号
        listMap.put("ip", ChatUtils.getIpAddress(context)); // ip
        listMap.put("city", DCSCenterManager.getInstance(context).initModel.city); // 城市
        listMap.put("tenantId", AppConfig.appName);//app名字
        listMap.put("timestamp", timestamp);//时间戳
        listMap.put("nonce", DCSCenterManager.getInstance(context).initModel.seesionId);//随机字符串
        listMap.put("signature", ChatUtils.sign(AppConfig.appKey, timestamp, DCSCenterManager.getInstance(context).initModel.seesionId));//签名
        LoggerHolder.getLogger().debug("getChatHistoryNoRead:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).request(jPushMessagePath, 2, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    if (new JSONObject(jsonObjectStr).optString("code").equals(successCode)) {
                        // data is read as text and mapped by fastjson onto BaseMessageModel, one
                        // per array element.
                        List<BaseMessageModel> models = JSON.parseArray(new JSONObject(jsonObjectStr).optString("data"), BaseMessageModel.class);
                        resultListener.onResult(models);
                    } else {
                        resultListener.onResult(null);
                    }
                } catch (Exception e) {
                    resultListener.onResult(null);
                    // Only the exception text is logged, under the getChatHistoryNoRead tag.
                    LoggerHolder.getLogger().error("getChatHistoryNoRead", e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                resultListener.onResult(null);
            }
        });
    }

    /**
     * Saves a leave-a-message text under the current session with the full device profile and
     * signing fields; failures reach the caller as localized resource strings rather than raw
     * error text.
     */
    public static void saveLeaveMessage(final Context context, String content, final ResultListener<DCSBaseRequestModel> saveMessageListener) {
        HashMap<String, String> listMap = new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        listMap.put("content", content);
        listMap.put("sessionId", DCSCenterManager.getInstance(context).initModel.seesionId);
        listMap.put("custId", DCSCenterManager.getInstance(context).getConsumerId());
        listMap.put("channel", AppConfig.appType);// 请求渠道
        listMap.put("deviceNo", DCSCenterManager.getInstance(context).initModel.deviceId);// 终端编码
        listMap.put("os", ChatUtils.getOsName());  // 系统类型
        listMap.put("phoneModel", ChatUtils.getPhoneModel());  // 手机型号
        listMap.put("sdkVersion", ChatUtils.getSdkVersion());  // sdk版本号
        listMap.put("systemVersion", ChatUtils.getSystemVersion());  // 系统版本号
        listMap.put("ip", ChatUtils.getIpAddress(context)); // ip
        listMap.put("city", DCSCenterManager.getInstance(context).initModel.city); // 城市
        listMap.put("tenantId", AppConfig.appName);//app名字
        listMap.put("timestamp", timestamp);//时间戳
        listMap.put("nonce", DCSCenterManager.getInstance(context).initModel.seesionId);//随机字符串
        listMap.put("signature", ChatUtils.sign(AppConfig.appKey, timestamp, DCSCenterManager.getInstance(context).initModel.seesionId));//签名
        LoggerHolder.getLogger().debug("saveMessageToContoso:listMap-->", listMap.toString());
        DCSHttpUtils.getInstance(context).setBaseUrl(AppConfig.fileBaseUrl);
        DCSHttpUtils.getInstance(context).request(saveLeaveMessagePath, 2, listMap, new ResultListener() {
            @Override
            public void onResult(Object result) {
                String jsonObjectStr = (String) result;
                handleResponse(jsonObjectStr);
            }

            public void handleResponse(String jsonObjectStr) {
                try {
                    DCSBaseRequestModel responseData = JSON.parseObject(jsonObjectStr, DCSBaseRequestModel.class);
                    // A server rejection passes the server's msg through unchanged.
                    if (responseData.getCode().equals(successCode)) {
                        saveMessageListener.onResult(responseData);
                    } else {
                        saveMessageListener.onError(responseData.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure logs the exception and reports the dcs_back_error resource,
                    // while a network failure logs the raw error and reports dcs_net_error, so
                    // callers can show either message directly.
                    LoggerHolder.getLogger().error("leaveMessageToContoso", e.toString());
                    saveMessageListener.onError(context.getString(R.string.dcs_back_error));
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The captured context is used only when this callback runs, so the string lookup
                // happens after the request has finished and needs the context to still resolve
                // resources then.
                LoggerHolder.getLogger().error("leaveMessageToContoso", errorMsg.toString());
                saveMessageListener.onError(context.getString(R.string.dcs_net_error));
            }
        });
    }

}
