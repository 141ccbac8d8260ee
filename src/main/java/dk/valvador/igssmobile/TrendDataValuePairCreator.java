/*
 * Parcelable creator that rebuilds TrendDataValuePair objects from a Parcel; the untyped Creator
 * methods delegate to typed helpers.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

class TrendDataValuePairCreator implements Parcelable.Creator {
    public TrendDataValuePair readPair(Parcel in) {
        return new TrendDataValuePair(in);
    }

    public TrendDataValuePair[] newPairArray(int size) {
        return new TrendDataValuePair[size];
    }

    /**
     * Each call reads one pair through the TrendDataValuePair(Parcel) constructor.
     */
    @Override
    public Object createFromParcel(Parcel source) {
        return readPair(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPairArray(size);
    }
}
