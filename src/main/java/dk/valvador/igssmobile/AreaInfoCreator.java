/*
 * Rebuilds AreaInfo objects from a Parcel for Android's Parcelable mechanism; the untyped Creator
 * methods delegate to typed helpers that construct AreaInfo and allocate AreaInfo arrays.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for restoring AreaInfo instances from a Parcel instance.
 */
class AreaInfoCreator implements Parcelable.Creator {
    public AreaInfo createArea(Parcel source) {
        return new AreaInfo(source);
    }

    public AreaInfo[] newAreaArray(int size) {
        return new AreaInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createArea(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAreaArray(size);
    }

}
