/*
 * Parcelable.Creator for RestResponse. createFromParcel rebuilds one through its Parcel
 * constructor, and newArray allocates a RestResponse array of the given size with null entries.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

class RestResponseCreator
    implements Parcelable.Creator {
    public RestResponse readRestResponse(Parcel source) {
        return new RestResponse(source);
    }

    public RestResponse[] newRestResponseArray(int size) {
        return new RestResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readRestResponse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newRestResponseArray(size);
    }
}
