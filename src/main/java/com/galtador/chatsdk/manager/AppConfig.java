package com.galtador.chatsdk.manager;

/**
 * Chat SDK settings: the servers' addresses and the names this app is known by there. Each address
 * can be set with a system property (chat.serverHost, chat.httpBaseUrl, chat.fileBaseUrl,
 * chat.fileDownloadUrl, chat.socketUrl, chat.recognitionUrl, chat.recognitionPath), and the speech keys with
 * chat.apiKey and chat.apiSecret; the defaults point at this machine.
 */
public class AppConfig {
    //服务器地址
    public static String serverHost = System.getProperty("chat.serverHost", "http://127.0.0.1:8092/");
    // 机器人问答接口地址
    public static String httpBaseUrl = System.getProperty("chat.httpBaseUrl", serverHost);
    // 扩展接口、文件上传地址
    public static String fileBaseUrl = System.getProperty("chat.fileBaseUrl", serverHost);
    // 文件下载地址，拼上媒体id
    public static String fileDownloadUrl = System.getProperty("chat.fileDownloadUrl", fileBaseUrl + "efile/download/");
    // 人工客服长连接地址
    public static String socketUrl = System.getProperty("chat.socketUrl", "ws://127.0.0.1:8093/websocket");
    // 语音识别地址；recognitionPath 是签名用的地址路径（不带开头的 /），须与 recognitionUrl 的路径一致
    public static String recognitionPath = System.getProperty("chat.recognitionPath", "irec");
    public static String recognitionUrl = System.getProperty("chat.recognitionUrl", serverHost + recognitionPath);

    // 应用标识
    public static String appName = System.getProperty("chat.appName", "lorbelia");
    public static String appKey = System.getProperty("chat.appKey", "lorbelia-chat");
    public static String appTag = "lorbelia-service";
    public static String appCode = "lorbelia-group";
    public static String appId = "lorbelia-app";
    public static String appType = "app";
    public static String project = "irobot";
    public static String brandName = "android";
    public static String apiKey = System.getProperty("chat.apiKey", "lorbelia-asr");
    public static String apiSecret = System.getProperty("chat.apiSecret", "lorbelia-asr-secret");

    // 渠道、平台
    public static String channel = "app";
    public static String platform = "android";
    public static String osName = "android";
}
