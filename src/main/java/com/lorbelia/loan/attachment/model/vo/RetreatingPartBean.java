/*
 * Holds one category of resupplied attachments, keyed by typeCode and index, with its local images
 * and upload progress, the paths shown in the image viewer, and the collected network URLs.
 */
package com.lorbelia.loan.attachment.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class RetreatingPartBean implements Parcelable, Serializable {
    public String typeCode;
    public int index;
    public ArrayList<AttachmentBean> beanList = new ArrayList<>();  // 本地图片及上传进度  AttachmentBean
    public ArrayList<String> showList = new ArrayList<>();  // 传给详情页的集合，用于查看大图
    public CopyOnWriteArrayList<String> netUrl = new CopyOnWriteArrayList<>();  // 网络地址集合（不写入 Parcel）

    /**
     * Field initializers run before this body, so beanList and showList are replaced by the lists
     * read from the Parcel while netUrl comes back as a new empty list.
     */
    protected RetreatingPartBean(Parcel in) {
        this.typeCode = in.readString();
        this.index = in.readInt();
        this.beanList = in.createTypedArrayList(AttachmentBean.CREATOR);
        this.showList = in.createStringArrayList();
    }

    public RetreatingPartBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes typeCode, index, beanList, showList in the order the Parcel constructor reads
        // them.
        dest.writeString(this.typeCode);
        dest.writeInt(this.index);
        dest.writeTypedList(this.beanList);
        dest.writeStringList(this.showList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RetreatingPartBean> CREATOR = new Creator<RetreatingPartBean>() {
        @Override
        public RetreatingPartBean createFromParcel(Parcel source) {
            return new RetreatingPartBean(source);
        }

        @Override
        public RetreatingPartBean[] newArray(int size) {
            return new RetreatingPartBean[size];
        }
    };
}
