/*
 * Represents one chat message for display and storage, and doubles as a row for a multi-type list
 * adapter through MultiItemEntity. getItemType derives the row type from actType and actDirection
 * rather than from the stored itemType field. equals identifies messages by local_message_id
 * alone. writeToParcel and the Parcel constructor copy every field, so the object can travel
 * between Android components.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseMessageModel implements Parcelable, MultiItemEntity {

    /**
     * Boxed Long so it can be null; writeValue and readValue carry that null through a Parcel.
     */
    public Long messageId;

    /**
     * Stored, parceled and settable, but getItemType computes its answer without reading it.
     */
    public int itemType;

    public String actTime;// 时间

    public String actType;

    public String actDirection;// 方向

    public String actOperId;// 发送标识

    public String content;// 消息
    public Long isSucc;// 发送状态
    public String localPath;
    public String localImagePath;
    public int fileTime;
    public int isRead;//是否已读
    public String local_message_id;// 聊天消息对应id

    public String useful_type;// 是否有用
    public String no_useful_reason;// 无用原因
    public String customer_id;//客服id
    /**
     * Neither vote model is set by the long constructor; both stay null until their setters are
     * called, and readParcelable restores a null as null.
     */
    public DCSFaqVoteModel userfulModel;// 有用
    public DCSFaqVoteModel noUserfulModel;// 无用
    public boolean isRobot;
    public String recognition;
    public String receiver;
    public String id;
    public String sessionId;
    public String robotType;
    public String faqSessionId;

    /**
     * Sets twenty fields; id, sessionId, robotType, userfulModel and noUserfulModel remain null
     * unless assigned afterwards.
     */
    public BaseMessageModel(Long messageId, int itemType, String actTime, String actType, String actDirection, String actOperId, String content, Long isSucc, String localPath, String localImagePath, int fileTime, int isRead, String local_message_id, String useful_type, String no_useful_reason, String customer_id, boolean isRobot, String recognition, String receiver, String faqSessionId) {
        this.messageId = messageId;
        this.itemType = itemType;
        this.actTime = actTime;
        this.actType = actType;
        this.actDirection = actDirection;
        this.actOperId = actOperId;
        this.content = content;
        this.isSucc = isSucc;
        this.localPath = localPath;
        this.localImagePath = localImagePath;
        this.fileTime = fileTime;
        this.isRead = isRead;
        this.local_message_id = local_message_id;
        this.useful_type = useful_type;
        this.no_useful_reason = no_useful_reason;
        this.customer_id = customer_id;
        this.isRobot = isRobot;
        this.recognition = recognition;
        this.receiver = receiver;
        this.faqSessionId = faqSessionId;
    }

    /**
     * Leaves references null and ints 0; the fields read by getItemType and equals have to be
     * assigned before those methods are called.
     */
    public BaseMessageModel() {
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public Long getIsSucc() {
        return isSucc;
    }

    public void setIsSucc(Long isSucc) {
        this.isSucc = isSucc;
    }

    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getActDirection() {
        return actDirection;
    }

    public void setActDirection(String actDirection) {
        this.actDirection = actDirection;
    }

    public String getActOperId() {
        return actOperId;
    }

    public void setActOperId(String actOperId) {
        this.actOperId = actOperId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only stores the field; it does not change what getItemType returns.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public int getFileTime() {
        return fileTime;
    }

    public void setFileTime(int fileTime) {
        this.fileTime = fileTime;
    }

    public String getLocal_message_id() {
        return local_message_id;
    }

    public void setLocal_message_id(String local_message_id) {
        this.local_message_id = local_message_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getRecognition() {
        return recognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }


    public String getRobotType() {
        return robotType;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    /**
     * Chooses the adapter view type: actType "isrobot" or "connect_message" gives 3; otherwise
     * actDirection "1" gives 1, and anything else gives 2. For example, actType "text" with
     * actDirection "0" yields 2. Both strings are dereferenced, so each has to be non-null here.
     */
    @Override
    public int getItemType() {
        if (getActType().equals("isrobot") || getActType().equals("connect_message")) {
            return 3;
        }
        if (getActDirection().equals("1")) {
            return 1;
        } else {
            return 2;
        }


    }

    public String getUseful_type() {
        return useful_type;
    }

    public void setUseful_type(String useful_type) {
        this.useful_type = useful_type;
    }

    public DCSFaqVoteModel getUserfulModel() {
        return userfulModel;
    }

    public void setUserfulModel(DCSFaqVoteModel userfulModel) {
        this.userfulModel = userfulModel;
    }

    public DCSFaqVoteModel getNoUserfulModel() {
        return noUserfulModel;
    }

    public void setNoUserfulModel(DCSFaqVoteModel noUserfulModel) {
        this.noUserfulModel = noUserfulModel;
    }

    public String getNo_useful_reason() {
        return no_useful_reason;
    }

    public void setNo_useful_reason(String no_useful_reason) {
        this.no_useful_reason = no_useful_reason;
    }

    public boolean getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(boolean robot) {
        isRobot = robot;
    }

    /**
     * Two messages are equal when their local_message_id strings match, whatever their other
     * fields hold, so list lookups such as indexOf find a message by that id alone. Any other
     * argument type falls through to Object.equals and compares false. This object's
     * local_message_id has to be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseMessageModel) {
            BaseMessageModel model = (BaseMessageModel) o;
            return local_message_id.equals(model.local_message_id);
        }
        return super.equals(o);
    }

    /**
     * Includes every field, even id and sessionId, which no setter in this class writes, and
     * prints the vote models through their own toString.
     */
    @Override
    public String toString() {
        return "BaseMessageModel{" +
                "messageId=" + messageId +
                ", itemType=" + itemType +
                ", actTime='" + actTime + '\'' +
                ", actType='" + actType + '\'' +
                ", actDirection='" + actDirection + '\'' +
                ", actOperId='" + actOperId + '\'' +
                ", content='" + content + '\'' +
                ", isSucc=" + isSucc +
                ", localPath='" + localPath + '\'' +
                ", localImagePath='" + localImagePath + '\'' +
                ", fileTime=" + fileTime +
                ", isRead=" + isRead +
                ", local_message_id='" + local_message_id + '\'' +
                ", useful_type='" + useful_type + '\'' +
                ", no_useful_reason='" + no_useful_reason + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", userfulModel=" + userfulModel +
                ", noUserfulModel=" + noUserfulModel +
                ", isRobot=" + isRobot +
                ", recognition='" + recognition + '\'' +
                ", receiver='" + receiver + '\'' +
                ", id='" + id + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", robotType='" + robotType + '\'' +
                ", faqSessionId='" + faqSessionId + '\'' +
                '}';
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getFaqSessionId() {
        return faqSessionId;
    }

    public void setFaqSessionId(String faqSessionId) {
        this.faqSessionId = faqSessionId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor must read the same types in the
     * same sequence, so a new field has to be appended in both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type, which lets a null Long round-trip; messageId and
        // isSucc both rely on it.
        dest.writeValue(this.messageId);
        dest.writeInt(this.itemType);
        dest.writeString(this.actTime);
        dest.writeString(this.actType);
        dest.writeString(this.actDirection);
        dest.writeString(this.actOperId);
        dest.writeString(this.content);
        dest.writeValue(this.isSucc);
        dest.writeString(this.localPath);
        dest.writeString(this.localImagePath);
        dest.writeInt(this.fileTime);
        dest.writeInt(this.isRead);
        dest.writeString(this.local_message_id);
        dest.writeString(this.useful_type);
        dest.writeString(this.no_useful_reason);
        dest.writeString(this.customer_id);
        // Each vote model is written through its own writeToParcel, preceded by its class name, or
        // as a null marker when unset.
        dest.writeParcelable(this.userfulModel, flags);
        dest.writeParcelable(this.noUserfulModel, flags);
        // isRobot travels as a single byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isRobot ? (byte) 1 : (byte) 0);
        dest.writeString(this.recognition);
        dest.writeString(this.receiver);
        dest.writeString(this.id);
        dest.writeString(this.sessionId);
        dest.writeString(this.robotType);
        dest.writeString(this.faqSessionId);
    }

    protected BaseMessageModel(Parcel in) {
        // readValue returns Object, hence the cast; a null written for messageId comes back as
        // null.
        this.messageId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemType = in.readInt();
        this.actTime = in.readString();
        this.actType = in.readString();
        this.actDirection = in.readString();
        this.actOperId = in.readString();
        this.content = in.readString();
        this.isSucc = (Long) in.readValue(Long.class.getClassLoader());
        this.localPath = in.readString();
        this.localImagePath = in.readString();
        this.fileTime = in.readInt();
        this.isRead = in.readInt();
        this.local_message_id = in.readString();
        this.useful_type = in.readString();
        this.no_useful_reason = in.readString();
        this.customer_id = in.readString();
        // DCSFaqVoteModel's class loader lets readParcelable resolve the written class name and
        // find that class's CREATOR.
        this.userfulModel = in.readParcelable(DCSFaqVoteModel.class.getClassLoader());
        this.noUserfulModel = in.readParcelable(DCSFaqVoteModel.class.getClassLoader());
        this.isRobot = in.readByte() != 0;
        this.recognition = in.readString();
        this.receiver = in.readString();
        this.id = in.readString();
        this.sessionId = in.readString();
        this.robotType = in.readString();
        this.faqSessionId = in.readString();
    }

    /**
     * Android locates this static CREATOR to rebuild messages from a Parcel, for instance when one
     * is placed in an Intent or Bundle; newArray supports typed arrays.
     */
    public static final Parcelable.Creator<BaseMessageModel> CREATOR = new Parcelable.Creator<BaseMessageModel>() {
        @Override
        public BaseMessageModel createFromParcel(Parcel source) {
            return new BaseMessageModel(source);
        }

        @Override
        public BaseMessageModel[] newArray(int size) {
            return new BaseMessageModel[size];
        }
    };
}
