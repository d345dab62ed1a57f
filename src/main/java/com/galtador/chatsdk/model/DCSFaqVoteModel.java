/*
 * Holds nine FAQ-related values: faqId, option, question, answer, an array of reason strings,
 * chooseReason, position, backMessage and faqSessionId. The public constructor fills the first
 * five, and the rest arrive through setters. writeToParcel and the Parcel constructor copy all
 * nine in one shared order, which lets BaseMessageModel nest two of these in its own parcel.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DCSFaqVoteModel implements Parcelable {
    /**
     * Fields are package-private, so code outside this package reaches them only through the
     * getters and setters.
     */
    String faqId;

    String option;

    String question;

    String answer;

    /**
     * The array reference is stored as given by the constructor and setReason, and getReason
     * returns it as is, so changing an element through either reference shows up in the model.
     */
    String[] reason;
    /**
     * 选择的原因
     */
    String chooseReason;
    /**
     * Stays 0 unless setPosition is called, because the constructor does not set it.
     */
    int position;
    String backMessage;
    String faqSessionId;

    /**
     * Leaves chooseReason, backMessage and faqSessionId null and position at 0.
     */
    public DCSFaqVoteModel(String faqId, String option, String question, String answer, String[] reason) {
        this.faqId = faqId;
        this.option = option;
        this.question = question;
        this.answer = answer;
        this.reason = reason;
    }

    public String getFaqSessionId() {
        return faqSessionId;
    }

    public void setFaqSessionId(String faqSessionId) {
        this.faqSessionId = faqSessionId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFaqId() {
        return faqId;
    }

    public String getChooseReason() {
        return chooseReason;
    }

    public void setChooseReason(String chooseReason) {
        this.chooseReason = chooseReason;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String[] getReason() {
        return reason;
    }

    public void setReason(String[] reason) {
        this.reason = reason;
    }

    public String getBackMessage() {
        return backMessage;
    }

    public void setBackMessage(String backMessage) {
        this.backMessage = backMessage;
    }

    /**
     * Arrays.toString shows the reason elements, for example [a, b], instead of the array's
     * identity hash; a null array prints as null.
     */
    @Override
    public String toString() {
        return "DCSFaqVoteModel{" +
                "faqId='" + faqId + '\'' +
                ", option='" + option + '\'' +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", reason=" + Arrays.toString(reason) +
                ", chooseReason='" + chooseReason + '\'' +
                ", position=" + position +
                ", backMessage='" + backMessage + '\'' +
                ", faqSessionId='" + faqSessionId + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.faqId);
        dest.writeString(this.option);
        dest.writeString(this.question);
        dest.writeString(this.answer);
        // writeStringArray records the length before the strings, which lets createStringArray
        // below allocate a new array of the right size.
        dest.writeStringArray(this.reason);
        dest.writeString(this.chooseReason);
        // The int sits between strings, so the reader must follow the same order or every later
        // field shifts.
        dest.writeInt(this.position);
        dest.writeString(this.backMessage);
        dest.writeString(this.faqSessionId);
    }

    protected DCSFaqVoteModel(Parcel in) {
        this.faqId = in.readString();
        this.option = in.readString();
        this.question = in.readString();
        this.answer = in.readString();
        this.reason = in.createStringArray();
        this.chooseReason = in.readString();
        this.position = in.readInt();
        this.backMessage = in.readString();
        this.faqSessionId = in.readString();
    }

    /**
     * Android uses this CREATOR when BaseMessageModel calls readParcelable for its two vote
     * models.
     */
    public static final Creator<DCSFaqVoteModel> CREATOR = new Creator<DCSFaqVoteModel>() {
        @Override
        public DCSFaqVoteModel createFromParcel(Parcel source) {
            return new DCSFaqVoteModel(source);
        }

        @Override
        public DCSFaqVoteModel[] newArray(int size) {
            return new DCSFaqVoteModel[size];
        }
    };
}
