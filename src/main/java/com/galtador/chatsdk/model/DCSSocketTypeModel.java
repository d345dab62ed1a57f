/*
 * Models a chat socket message as a flat set of public string fields, with the nested Builder as
 * the usual way to fill them. The Builder's no-arg constructor seeds defaults: empty strings for
 * per-message values, app identity values from AppConfig, and device details from ChatUtils. The
 * model's no-arg constructor goes through that Builder, so a bare instance gets the same defaults.
 * newBuilder copies an existing model back into a Builder so a variant can be built while the
 * original stays as it is. The object can also be written to and rebuilt from an Android Parcel,
 * which carries 18 of its 23 fields.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatsdk.utils.ChatUtils;

/**
 * The string constants are plain static fields, not final, so they are not compile-time constants
 * and cannot serve as switch case labels. Compare them with equals.
 */
public class DCSSocketTypeModel implements Parcelable {


    //连接成功
    public static String TYPE_CONNECT = "connect";
    //断开连接
    public static String TYPE_DISCONNECT = "disconnect";

    //欢迎 语
    public static String TYPE_ENTERING = "entering";
    //继续排队
    public static String TYPE_CONTINUEQUEUE = "continueQueue";
    //    取消排队
    public static String TYPE_CANCELQUEUE = "cancelQueue";
    //    无应答用户回流
    public static String TYPE_CONSUMERBACK = "consumerBack";
    //离开队列
    public static String TYPE_CONSUMERLEVEA = "consumerLeave";
    //接听外呼
    public static String TYPE_ANSWEROUTCALL = "answerOutCall";


    //发送文本消息
    public static String TYPE_TEXT = "text";
    //    前台呼叫后台 语 音频
    public static String TYPE_VOICE = "voice";
    //    前台呼叫后台 视 频
    public static String TYPE_VIDEO = "video";
    //     满意度评价
    public static String TYPE_SATISFACTION = "satisfaction";


    //    连接的type类型
    public String optType;
    //    顾客id
    public String consumerId;
    //    顾客手机号
    public String consumerNo;
    //    目标坐席手机号
    public String callee;
    //    顾客名称
    public String consumerName;
    //    组编码
    public String groupNo;
    //    渠道
    public String channelType;
    //    坐席分配的顾客端 id
    public String consumerPoint;
    //     会话 id
    public String sessionId;
    //    租户id
    public String tenantId;
    //    消息内容
    public String content;
    //    媒 体 文 件 名 称 （base64）
    public String media_id;
    //    评分
    public String grade;
    //    满意 度 评 价 标 签
    public String custMsg;
    //    消息唯一标识
    public String msguuid;
    //    语音媒体文件字符串
    public String recognition;
    //    设备号
    public String deviceNo;
    //    操作系统
    public String os;
    //    手机机型
    public String phoneModel;
    //    sdk 版本
    public String sdkVersion;
    //    操作系统版本
    public String systemVersion;
    //    接入 ip
    public String accessIp;
    //    消费者省份
    public String consumerProvince;


    /**
     * Android uses this to recreate instances from a Parcel; it hands off to the protected Parcel
     * constructor, which must read in the same order that writeToParcel writes.
     */
    public static final Creator<DCSSocketTypeModel> CREATOR = new Creator<DCSSocketTypeModel>() {
        @Override
        public DCSSocketTypeModel createFromParcel(Parcel in) {
            return new DCSSocketTypeModel(in);
        }

        @Override
        public DCSSocketTypeModel[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, which the framework then
            // fills.
            return new DCSSocketTypeModel[size];
        }
    };

    @Override
    public String toString() {
        // Lists optType through os only; phoneModel, sdkVersion, systemVersion, accessIp and
        // consumerProvince never appear in the output.
        return "DCSSocketTypeModel{" +
                "optType='" + optType + '\'' +
                ", consumerId='" + consumerId + '\'' +
                ", consumerNo='" + consumerNo + '\'' +
                ", callee='" + callee + '\'' +
                ", consumerName='" + consumerName + '\'' +
                ", groupNo='" + groupNo + '\'' +
                ", channelType='" + channelType + '\'' +
                ", consumerPoint='" + consumerPoint + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", content='" + content + '\'' +
                ", media_id='" + media_id + '\'' +
                ", grade='" + grade + '\'' +
                ", custMsg='" + custMsg + '\'' +
                ", msguuid='" + msguuid + '\'' +
                ", recognition='" + recognition + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", os='" + os + '\'' +
                '}';
    }

    public DCSSocketTypeModel() {
        // Going through a default Builder gives a bare instance the same values as new
        // Builder().build(): for example, optType is empty and groupNo is whatever
        // AppConfig.appCode holds at that moment.
        this(new Builder());
    }

    /**
     * Package-private, so code outside this package gets instances from build(), the no-arg
     * constructor or CREATOR. Later changes to the Builder leave this instance as it is, because
     * each field is copied once here.
     */
    DCSSocketTypeModel(Builder builder) {
        optType = builder.optType;
        consumerId = builder.consumerId;
        consumerNo = builder.consumerNo;
        callee = builder.callee;
        consumerName = builder.consumerName;
        groupNo = builder.groupNo;
        channelType = builder.channelType;
        consumerPoint = builder.consumerPoint;
        sessionId = builder.sessionId;
        tenantId = builder.tenantId;
        content = builder.content;
        media_id = builder.media_id;
        grade = builder.grade;
        custMsg = builder.custMsg;
        msguuid = builder.msguuid;
        recognition = builder.recognition;
        deviceNo = builder.deviceNo;
        os = builder.os;
        phoneModel = builder.phoneModel;
        sdkVersion = builder.sdkVersion;
        systemVersion = builder.systemVersion;
        accessIp = builder.accessIp;
        consumerProvince = builder.consumerProvince;
    }

    public Builder newBuilder() {
        // Pre-fills a Builder with this instance's current values, so calling setContent on it and
        // then build() yields a copy that differs only in content.
        return new Builder(this);
    }

    /**
     * The Builder's fields are public, so values that have no setter, such as phoneModel,
     * sdkVersion and systemVersion, can be assigned directly before build().
     */
    public static final class Builder {

        public String optType;
        public String consumerId;
        public String consumerNo;
        public String callee;
        public String consumerName;
        public String groupNo;
        public String channelType;
        public String consumerPoint;
        public String sessionId;
        public String tenantId;
        public String content;
        public String media_id;
        public String grade;
        public String custMsg;
        public String msguuid;
        public String recognition;
        public String deviceNo;
        public String os;
        public String phoneModel;
        public String sdkVersion;
        public String systemVersion;
        public String accessIp;
        public String consumerProvince;

        /**
         * AppConfig values are read when the Builder is constructed, so a Builder made before
         * AppConfig is populated keeps whatever those fields held at that time.
         */
        public Builder() {
            optType = "";
            consumerId = "";
            consumerNo = "";
            // callee, groupNo, channelType, consumerPoint, tenantId and os default from AppConfig,
            // while the per-message fields default to empty strings.
            callee = AppConfig.appTag;
            consumerName = "";
            groupNo = AppConfig.appCode;
            channelType = AppConfig.platform;
            consumerPoint = AppConfig.appId;
            sessionId = "";
            tenantId = AppConfig.appName;
            content = "";
            media_id = "";
            grade = "";
            custMsg = "";
            msguuid = "";
            recognition = "";
            deviceNo = "";
            os = AppConfig.osName;
            // Device details are looked up again through ChatUtils for every new Builder.
            phoneModel = ChatUtils.getPhoneModel();
            sdkVersion = ChatUtils.getSdkVersion();
            systemVersion = ChatUtils.getSystemVersion();
            accessIp = "";
            consumerProvince = "";
        }

        /**
         * Used by newBuilder; it copies all 23 fields, including the five that the Parcel does not
         * carry.
         */
        Builder(DCSSocketTypeModel request) {
            optType = request.optType;
            consumerId = request.consumerId;
            consumerNo = request.consumerNo;
            callee = request.callee;
            consumerName = request.consumerName;
            groupNo = request.groupNo;
            channelType = request.channelType;
            consumerPoint = request.consumerPoint;
            sessionId = request.sessionId;
            tenantId = request.tenantId;
            content = request.content;
            media_id = request.media_id;
            grade = request.grade;
            custMsg = request.custMsg;
            msguuid = request.msguuid;
            recognition = request.recognition;
            deviceNo = request.deviceNo;
            os = request.os;
            phoneModel = request.phoneModel;
            sdkVersion = request.sdkVersion;
            systemVersion = request.systemVersion;
            accessIp = request.accessIp;
            consumerProvince = request.consumerProvince;
        }

        /**
         * Each setter returns this so calls can be chained. No setter checks for null: a null
         * argument is stored as given and ends up null in the built model.
         */
        public Builder setOptType(String optType) {
            this.optType = optType;

            return this;
        }

        public Builder setConsumerId(String consumerId) {
            this.consumerId = consumerId;

            return this;
        }

        public Builder setConsumerNo(String consumerNo) {
            this.consumerNo = consumerNo;

            return this;
        }

        public Builder setCallee(String callee) {
            this.callee = callee;

            return this;
        }

        public Builder setConsumerName(String consumerName) {
            this.consumerName = consumerName;

            return this;
        }

        public Builder setGroupNo(String groupNo) {
            this.groupNo = groupNo;

            return this;
        }

        public Builder setChannelType(String channelType) {
            this.channelType = channelType;

            return this;
        }

        public Builder setConsumerPoint(String consumerPoint) {
            this.consumerPoint = consumerPoint;

            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;

            return this;
        }

        public Builder setTenantId(String tenantId) {
            this.tenantId = tenantId;

            return this;
        }

        public Builder setContent(String content) {
            this.content = content;

            return this;
        }

        public Builder setMedia_id(String media_id) {
            this.media_id = media_id;

            return this;
        }

        /**
         * The value goes into grade, whatever the method name says.
         */
        public Builder setGrad(String grad) {
            this.grade = grad;

            return this;
        }

        /**
         * Stores the argument into custMsg.
         */
        public Builder setCutMsg(String custMsg) {
            this.custMsg = custMsg;

            return this;
        }

        public Builder setMsguuid(String msguuid) {
            this.msguuid = msguuid;

            return this;
        }

        public Builder setRecognition(String recognition) {
            this.recognition = recognition;

            return this;
        }

        public Builder setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;

            return this;
        }

        public Builder setOS(String os) {
            this.os = os;

            return this;
        }

        public Builder setAccessIp(String accessIp) {
            this.accessIp = accessIp;

            return this;
        }

        public Builder setConsumerProvince(String consumerProvince) {
            this.consumerProvince = consumerProvince;

            return this;
        }

        /**
         * Each call makes a new model from the current Builder values, so one Builder can produce
         * several independent instances.
         */
        public DCSSocketTypeModel build() {
            return new DCSSocketTypeModel(this);
        }
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes only the first 18 fields, optType through os, in a fixed order that the Parcel
     * constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optType);
        dest.writeString(consumerId);
        dest.writeString(consumerNo);
        dest.writeString(callee);
        dest.writeString(consumerName);
        dest.writeString(groupNo);
        dest.writeString(channelType);
        dest.writeString(consumerPoint);
        dest.writeString(sessionId);
        dest.writeString(tenantId);
        dest.writeString(content);
        dest.writeString(media_id);
        dest.writeString(grade);
        dest.writeString(custMsg);
        dest.writeString(msguuid);
        dest.writeString(recognition);
        dest.writeString(deviceNo);
        dest.writeString(os);
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later field. This constructor bypasses the Builder, so phoneModel, sdkVersion,
     * systemVersion, accessIp and consumerProvince stay null here instead of getting Builder
     * defaults.
     */
    protected DCSSocketTypeModel(Parcel in) {
        optType = in.readString();
        consumerId = in.readString();
        consumerNo = in.readString();
        callee = in.readString();
        consumerName = in.readString();
        groupNo = in.readString();
        channelType = in.readString();
        consumerPoint = in.readString();
        sessionId = in.readString();
        tenantId = in.readString();
        content = in.readString();
        media_id = in.readString();
        grade = in.readString();
        custMsg = in.readString();
        msguuid = in.readString();
        recognition = in.readString();
        deviceNo = in.readString();
        os = in.readString();
    }
}
