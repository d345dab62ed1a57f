package com.galtador.chatsdk.model;

import java.util.List;

/**
 * 多文件上传的回复：code为"000000"时成功，data.media_id为各文件的媒体id，顺序同上传顺序
 */
public class DCSBaseUpLoadFileRequestModel {
    public String code;
    public String message;
    public UpLoadFiles data;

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

    public UpLoadFiles getData() {
        return data;
    }

    public void setData(UpLoadFiles data) {
        this.data = data;
    }

    public static class UpLoadFiles {
        public List<String> media_id;

        public List<String> getMedia_id() {
            return media_id;
        }

        public void setMedia_id(List<String> media_id) {
            this.media_id = media_id;
        }

        @Override
        public String toString() {
            return "UpLoadFiles{media_id=" + media_id + '}';
        }
    }

    @Override
    public String toString() {
        return "DCSBaseUpLoadFileRequestModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
