/*
 * Holds the settings used to start a chat session: user and session ids, resource ids for the
 * title bar, menu and back arrow, a status bar text flag, device and location strings, a photo
 * path, a service title and a base URL. Instances are normally made through the nested Builder,
 * which supplies defaults: empty strings, -1 resource ids, false for the flag, and
 * AppConfig.serverHost for the URL. newBuilder copies the current values back into a Builder so a
 * changed copy can be built without touching the original. The class is Parcelable, so
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtador.chatsdk.manager.AppConfig;

public class DCSInitModel implements Parcelable {
    public String userId;
    public String seesionId;
    /**
     * The five resource id fields are -1 when the object comes from a Builder or the no-arg
     * constructor, and 0 when it comes from DCSInitModel(String).
     */
    public int titleBackgroundResId;
    public int titleTextColorResId;
    public int menuBackgroundResId;
    public int menuTextColorResId;
    public int backArrowIconResId;
    public boolean isDarkStatusBarText;
    public String city;
    public String deviceId;
    public String mobileOS;
    public String user_photo_path;
    public String serviceTitleString;
    /**
     * Built instances hold whatever AppConfig.serverHost was when their Builder was created,
     * unless setBaseUrl replaced it.
     */
    public String base_url;

    /**
     * Delegates to a fresh Builder, so the result carries the Builder defaults rather than Java's
     * null and 0 field defaults.
     */
    public DCSInitModel() {
        this(new Builder());
    }

    /**
     * Gives a Builder seeded with this object's values, for example
     * model.newBuilder().setCity("x").build() gives a new instance that differs only in city while
     * model itself is unchanged.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Copies every Builder field one to one; Builder.build uses this constructor to create
     * instances.
     */
    DCSInitModel(Builder builder) {
        this.userId = builder.userId;
        this.seesionId = builder.seesionId;
        this.titleBackgroundResId = builder.titleBackgroundResId;
        this.titleTextColorResId = builder.titleTextColorResId;
        this.menuBackgroundResId = builder.menuBackgroundResId;
        this.menuTextColorResId = builder.menuTextColorResId;
        this.backArrowIconResId = builder.backArrowIconResId;
        this.isDarkStatusBarText = builder.isDarkStatusBarText;
        this.city = builder.city;
        this.deviceId = builder.deviceId;
        this.mobileOS = builder.mobileOS;
        this.user_photo_path = builder.user_photo_path;
        this.serviceTitleString = builder.serviceTitleString;
        this.base_url = builder.base_url;

    }

    /**
     * Sets only userId, so every other String, base_url included, stays null, the ints stay 0 and
     * the flag stays false, unlike the Builder path.
     */
    public DCSInitModel(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSeesionId() {
        return seesionId;
    }

    public void setSeesionId(String seesionId) {
        this.seesionId = seesionId;
    }


    public int getTitleBackgroundResId() {
        return titleBackgroundResId;
    }

    public void setTitleBackgroundResId(int titleBackgroundResId) {
        this.titleBackgroundResId = titleBackgroundResId;
    }

    public int getTitleTextColorResId() {
        return titleTextColorResId;
    }

    public void setTitleTextColorResId(int titleTextColorResId) {
        this.titleTextColorResId = titleTextColorResId;
    }

    public int getBackArrowIconResId() {
        return backArrowIconResId;
    }

    public void setBackArrowIconResId(int backArrowIconResId) {
        this.backArrowIconResId = backArrowIconResId;
    }


    /**
     * Returns 0 because none of the fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.seesionId);
        dest.writeInt(this.titleBackgroundResId);
        dest.writeInt(this.titleTextColorResId);
        dest.writeInt(this.menuBackgroundResId);
        dest.writeInt(this.menuTextColorResId);
        dest.writeInt(this.backArrowIconResId);
        // Parcel has no boolean writer here, so the flag goes out as byte 1 for true and 0 for
        // false.
        dest.writeByte(this.isDarkStatusBarText ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        dest.writeString(this.deviceId);
        dest.writeString(this.mobileOS);
        dest.writeString(this.user_photo_path);
        dest.writeString(this.serviceTitleString);
        dest.writeString(this.base_url);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; if one read is out of place,
     * every later field gets the wrong value.
     */
    protected DCSInitModel(Parcel in) {
        this.userId = in.readString();
        this.seesionId = in.readString();
        this.titleBackgroundResId = in.readInt();
        this.titleTextColorResId = in.readInt();
        this.menuBackgroundResId = in.readInt();
        this.menuTextColorResId = in.readInt();
        this.backArrowIconResId = in.readInt();
        // Any nonzero byte is taken as true.
        this.isDarkStatusBarText = in.readByte() != 0;
        this.city = in.readString();
        this.deviceId = in.readString();
        this.mobileOS = in.readString();
        this.user_photo_path = in.readString();
        this.serviceTitleString = in.readString();
        this.base_url = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<DCSInitModel> CREATOR = new Creator<DCSInitModel>() {
        @Override
        public DCSInitModel createFromParcel(Parcel source) {
            return new DCSInitModel(source);
        }

        @Override
        public DCSInitModel[] newArray(int size) {
            return new DCSInitModel[size];
        }
    };

    /**
     * Collects settings in public mutable fields with defaults; each setter returns this so calls
     * can be chained before build.
     */
    public static final class Builder {
        public String userId = "";
        public String seesionId = "";
        /**
         * -1 is the default for every resource id until a setter or the copy constructor replaces
         * it.
         */
        public int titleBackgroundResId = -1;
        public int titleTextColorResId = -1;
        public int menuBackgroundResId = -1;
        public int menuTextColorResId = -1;
        public int backArrowIconResId = -1;
        public boolean isDarkStatusBarText = false;
        public String city = "";
        public String deviceId = "";
        public String mobileOS = "";
        public String user_photo_path = "";
        public String serviceTitleString = "";
        /**
         * This initializer runs each time a Builder is created, so it takes the value
         * AppConfig.serverHost has at that moment.
         */
        public String base_url = AppConfig.serverHost;

        public Builder() {
        }

        /**
         * Seeds every field from an existing model; newBuilder uses this constructor.
         */
        Builder(DCSInitModel dcsInitModel) {
            this.userId = dcsInitModel.userId;
            this.seesionId = dcsInitModel.seesionId;
            this.titleBackgroundResId = dcsInitModel.titleBackgroundResId;
            this.titleTextColorResId = dcsInitModel.titleTextColorResId;
            this.titleBackgroundResId = dcsInitModel.titleBackgroundResId;
            this.menuBackgroundResId = dcsInitModel.menuBackgroundResId;
            this.menuTextColorResId = dcsInitModel.menuTextColorResId;
            this.titleTextColorResId = dcsInitModel.titleTextColorResId;
            this.backArrowIconResId = dcsInitModel.backArrowIconResId;
            this.isDarkStatusBarText = dcsInitModel.isDarkStatusBarText;
            this.city = dcsInitModel.city;
            this.deviceId = dcsInitModel.deviceId;
            this.mobileOS = dcsInitModel.mobileOS;
            this.user_photo_path = dcsInitModel.user_photo_path;
            this.serviceTitleString = dcsInitModel.serviceTitleString;
            this.base_url= dcsInitModel.base_url;
        }

        /**
         * For example new Builder().setUserId("u1").build() gives userId "u1" while all other
         * fields keep their defaults.
         */
        public Builder setUserId(String valueUserId) {
            this.userId = valueUserId;
            return this;
        }

        public Builder setSeesionId(String valueSeesionId) {
            this.seesionId = valueSeesionId;
            return this;
        }

        public Builder setTitleBackgroundResId(int valueBackgroundResId) {
            this.titleBackgroundResId = valueBackgroundResId;
            return this;
        }

        public Builder setTitleTextColorResId(int valueTextColorResId) {
            this.titleTextColorResId = valueTextColorResId;
            return this;
        }

        public Builder setMenuBackgroundResId(int menuBackgroundResId) {
            this.menuBackgroundResId = menuBackgroundResId;
            return this;
        }

        public Builder setMenuTextColorResId(int menuTextColorResId) {
            this.menuTextColorResId = menuTextColorResId;
            return this;
        }

        public Builder setBackArrowIconResId(int valueBackArrowIconResId) {
            this.backArrowIconResId = valueBackArrowIconResId;
            return this;
        }

        public Builder setIsDarkStatusBarText(boolean valueIsDarkStatusBarText) {
            this.isDarkStatusBarText = valueIsDarkStatusBarText;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setMobileOS(String mobileOS) {
            this.mobileOS = mobileOS;
            return this;
        }

        public Builder setUserPhotoPath(String user_photo_path) {
            this.user_photo_path = user_photo_path;
            return this;
        }

        public Builder setServiceTitleString(String serviceTitleString) {
            this.serviceTitleString = serviceTitleString;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.base_url = baseUrl;
            return this;
        }

        /**
         * Each call makes a new instance from the current field values, so the same Builder can be
         * changed and built again without affecting earlier results.
         */
        public DCSInitModel build() {
            return new DCSInitModel(this);
        }
    }
}
