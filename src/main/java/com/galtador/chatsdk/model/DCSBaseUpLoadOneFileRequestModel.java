package com.galtador.chatsdk.model;

/**
 * 单个消息文件上传的回复：code为"000000"时成功，data.msgId为上传时带的本地消息id，data.media_id为媒体id
 */
public class DCSBaseUpLoadOneFileRequestModel {
    public String code;
    public String message;
    public UpLoadFile data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UpLoadFile getData() {
        return data;
    }

    public void setData(UpLoadFile data) {
        this.data = data;
    }

    public static class UpLoadFile {
        public String msgId;
        public String media_id;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMedia_id() {
            return media_id;
        }

        public void setMedia_id(String media_id) {
            this.media_id = media_id;
        }

        @Override
        public String toString() {
            return "UpLoadFile{msgId='" + msgId + "', media_id='" + media_id + "'}";
        }
    }

    @Override
    public String toString() {
        return "DCSBaseUpLoadOneFileRequestModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
