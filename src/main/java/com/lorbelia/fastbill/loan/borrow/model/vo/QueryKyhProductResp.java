/*
 * Response for the single-product query: `data` wraps one `KyhInfo`, and the wrapper is
 * `Parcelable`, so it can travel in an `Intent` or `Bundle`. Parcelling is symmetric:
 * `writeToParcel` writes only `kyhData`, and the `Parcel` constructor reads it back in the same
 * position. `KyhInfo`'s class loader is passed so that the nested parcelable can be rebuilt.
 */
package com.lorbelia.fastbill.loan.borrow.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.KyhInfo;

public class QueryKyhProductResp extends SuperResp {

    public KyhProductResp data;

    public static class KyhProductResp implements Parcelable {

        public static final Parcelable.Creator<KyhProductResp> CREATOR = new Parcelable.Creator<KyhProductResp>() {
            public KyhProductResp createFromParcel(Parcel source) {
                return new KyhProductResp(source);
            }

            public KyhProductResp[] newArray(int size) {
                return new KyhProductResp[size];
            }
        };
        public KyhInfo kyhData;

        /**
         * Any field added later must be read here in the same order that `writeToParcel` writes
         * it, or unparcelling will misread the stream.
         */
        protected KyhProductResp(Parcel in) {
            kyhData = in.readParcelable(KyhInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(kyhData, flags);
        }
    }
}
