/*
 * Carries two lists of advertising entries, banner and label, where each ActiveAdvertising holds
 * title, mediaType, image and url strings, and lets both levels pass through Android Parcels. The
 * container writes each list with writeList, which parcels every entry through its own
 * writeToParcel. Its Parcel constructor reads the lists back in the same order, banner first.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdvertisingModel implements Parcelable {
    public List<ActiveAdvertising> banner;
    public List<ActiveAdvertising> label;

    public List<ActiveAdvertising> getBanner() {
        return banner;
    }

    public void setBanner(List<ActiveAdvertising> banner) {
        this.banner = banner;
    }

    public List<ActiveAdvertising> getLabel() {
        return label;
    }

    public void setLabel(List<ActiveAdvertising> label) {
        this.label = label;
    }

    public static class ActiveAdvertising implements Parcelable {
        public String title;
        public String mediaType;
        public String image;
        public String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.mediaType);
            dest.writeString(this.image);
            dest.writeString(this.url);
        }

        public ActiveAdvertising() {
        }

        protected ActiveAdvertising(Parcel in) {
            this.title = in.readString();
            this.mediaType = in.readString();
            this.image = in.readString();
            this.url = in.readString();
        }

        /**
         * Android finds this static CREATOR field to rebuild entries, including those nested in
         * the container's lists; newArray supports typed arrays.
         */
        public static final Parcelable.Creator<ActiveAdvertising> CREATOR = new Parcelable.Creator<ActiveAdvertising>() {
            @Override
            public ActiveAdvertising createFromParcel(Parcel source) {
                return new ActiveAdvertising(source);
            }

            @Override
            public ActiveAdvertising[] newArray(int size) {
                return new ActiveAdvertising[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Banner is written before label, and the reading constructor depends on that order.
        dest.writeList(this.banner);
        dest.writeList(this.label);
    }

    public ActiveAdvertisingModel() {
    }

    protected ActiveAdvertisingModel(Parcel in) {
        // Each list is allocated before readList because readList fills a list it is given rather
        // than creating one.
        this.banner = new ArrayList<ActiveAdvertising>();
        // ActiveAdvertising's class loader lets the Parcel locate that class's CREATOR for every
        // stored entry.
        in.readList(this.banner, ActiveAdvertising.class.getClassLoader());
        this.label = new ArrayList<ActiveAdvertising>();
        in.readList(this.label, ActiveAdvertising.class.getClassLoader());
    }

    /**
     * The container's CREATOR hands the parcel to the protected constructor, so the reading order
     * lives only there.
     */
    public static final Parcelable.Creator<ActiveAdvertisingModel> CREATOR = new Parcelable.Creator<ActiveAdvertisingModel>() {
        @Override
        public ActiveAdvertisingModel createFromParcel(Parcel source) {
            return new ActiveAdvertisingModel(source);
        }

        @Override
        public ActiveAdvertisingModel[] newArray(int size) {
            return new ActiveAdvertisingModel[size];
        }
    };
}
