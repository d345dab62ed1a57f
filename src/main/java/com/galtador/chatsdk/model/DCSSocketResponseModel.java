/*
 * Holds a message record with 24 fields: queue, tenant, consumer, agent, session and caller
 * identifiers, message content, type and uuid, a time string, counters and a working-hours flag.
 * Each field is private and reached through its own getter and setter. The public no-arg
 * constructor leaves everything null, 0 or false until setters fill it. It is Parcelable:
 * writeToParcel writes all 24 fields in a fixed order and the Parcel constructor reads them back
 * in that same order, so the two must be changed together.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DCSSocketResponseModel implements Parcelable {

    /**
     * Each field below stays null, 0 or false until its setter is called or a Parcel is read.
     */
    private String wxqueueName;
    private int number;
    private String consumerId;
    private String tenantId;
    private String time;
    private int type;
    private String groupNo;
    private String content;
    private String callid;
    private String consumerNo;
    private String agentId;
    private String consumerIdKey;
    private String agentName;
    private String channelType;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Declared among the accessors, but in the Parcel sequence it comes fifteenth, right after
     * channelType.
     */
    private String sessionId;
    private String originalCustName;
    private int freelinks;
    private String caller;
    private String consumerName;
    private String headImgId;
    private String msgType;
    private String agentId2;
    private String msguuid;
    private boolean notinworktime;

    public String getWxqueueName() {
        return wxqueueName;
    }

    public void setWxqueueName(String wxqueueName) {
        this.wxqueueName = wxqueueName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getConsumerIdKey() {
        return consumerIdKey;
    }

    public void setConsumerIdKey(String consumerIdKey) {
        this.consumerIdKey = consumerIdKey;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getOriginalCustName() {
        return originalCustName;
    }

    public void setOriginalCustName(String originalCustName) {
        this.originalCustName = originalCustName;
    }

    public int getFreelinks() {
        return freelinks;
    }

    public void setFreelinks(int freelinks) {
        this.freelinks = freelinks;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getAgentId2() {
        return agentId2;
    }

    public void setAgentId2(String agentId2) {
        this.agentId2 = agentId2;
    }

    public String getMsguuid() {
        return msguuid;
    }

    public void setMsguuid(String msguuid) {
        this.msguuid = msguuid;
    }

    public boolean isNotinworktime() {
        return notinworktime;
    }

    public void setNotinworktime(boolean notinworktime) {
        this.notinworktime = notinworktime;
    }

    /**
     * Leaves every field at its Java default, so getters return null, 0 or false until their
     * setters are called.
     */
    public DCSSocketResponseModel() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wxqueueName);
        dest.writeInt(this.number);
        dest.writeString(this.consumerId);
        dest.writeString(this.tenantId);
        dest.writeString(this.time);
        dest.writeInt(this.type);
        dest.writeString(this.groupNo);
        dest.writeString(this.content);
        dest.writeString(this.callid);
        dest.writeString(this.consumerNo);
        dest.writeString(this.agentId);
        dest.writeString(this.consumerIdKey);
        dest.writeString(this.agentName);
        dest.writeString(this.channelType);
        dest.writeString(this.sessionId);
        dest.writeString(this.originalCustName);
        dest.writeInt(this.freelinks);
        dest.writeString(this.caller);
        dest.writeString(this.consumerName);
        dest.writeString(this.headImgId);
        dest.writeString(this.msgType);
        dest.writeString(this.agentId2);
        dest.writeString(this.msguuid);
        // The flag is written as byte 1 for true and 0 for false.
        dest.writeByte(this.notinworktime ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel position by position; reading a String where an int was written, or
     * skipping a field, shifts every later field.
     */
    protected DCSSocketResponseModel(Parcel in) {
        this.wxqueueName = in.readString();
        this.number = in.readInt();
        this.consumerId = in.readString();
        this.tenantId = in.readString();
        this.time = in.readString();
        this.type = in.readInt();
        this.groupNo = in.readString();
        this.content = in.readString();
        this.callid = in.readString();
        this.consumerNo = in.readString();
        this.agentId = in.readString();
        this.consumerIdKey = in.readString();
        this.agentName = in.readString();
        this.channelType = in.readString();
        this.sessionId = in.readString();
        this.originalCustName = in.readString();
        this.freelinks = in.readInt();
        this.caller = in.readString();
        this.consumerName = in.readString();
        this.headImgId = in.readString();
        this.msgType = in.readString();
        this.agentId2 = in.readString();
        this.msguuid = in.readString();
        // Any nonzero byte becomes true.
        this.notinworktime = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to recreate instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<DCSSocketResponseModel> CREATOR = new Creator<DCSSocketResponseModel>() {
        @Override
        public DCSSocketResponseModel createFromParcel(Parcel source) {
            return new DCSSocketResponseModel(source);
        }

        @Override
        public DCSSocketResponseModel[] newArray(int size) {
            return new DCSSocketResponseModel[size];
        }
    };
}
