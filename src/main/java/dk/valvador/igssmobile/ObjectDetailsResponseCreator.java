/*
 * Parcelable creator for ObjectDetailsResponse. The framework calls createFromParcel and newArray,
 * which delegate to the two public helpers: one rebuilds a response through its Parcel constructor
 * and the other allocates a typed array.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

class ObjectDetailsResponseCreator implements Parcelable.Creator<ObjectDetailsResponse> {
    public ObjectDetailsResponse createResponse(Parcel source) {
        return new ObjectDetailsResponse(source);
    }

    public ObjectDetailsResponse[] createResponseArray(int size) {
        return new ObjectDetailsResponse[size];
    }

    @Override
    public ObjectDetailsResponse createFromParcel(Parcel source) {
        return createResponse(source);
    }

    @Override
    public ObjectDetailsResponse[] newArray(int size) {
        return createResponseArray(size);
    }
}
