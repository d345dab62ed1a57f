// Stand-in for SenseID OCR's IdCardInfo (com.sensetime.senseid.sdk.ocr.id), which no registry serves.
package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;

/**
 * 身份证识别结果：side 为 1 表示正面（人像面），2 表示反面。
 */
public class IdCardInfo {

    private int side;
    private String name;
    private String gender;
    private String nation;
    private String address;
    private String number;
    private String authority;
    private String timeLimit;
    private Bitmap originalFrontImage;
    private Bitmap originalBackImage;
    private IdCardSource frontImageType;
    private IdCardSource backImageType;

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Bitmap getOriginalFrontImage() {
        return originalFrontImage;
    }

    public void setOriginalFrontImage(Bitmap originalFrontImage) {
        this.originalFrontImage = originalFrontImage;
    }

    public Bitmap getOriginalBackImage() {
        return originalBackImage;
    }

    public void setOriginalBackImage(Bitmap originalBackImage) {
        this.originalBackImage = originalBackImage;
    }

    public IdCardSource getFrontImageType() {
        return frontImageType;
    }

    public void setFrontImageType(IdCardSource frontImageType) {
        this.frontImageType = frontImageType;
    }

    public IdCardSource getBackImageType() {
        return backImageType;
    }

    public void setBackImageType(IdCardSource backImageType) {
        this.backImageType = backImageType;
    }
}
