/*
 * Rebuilds Favorite objects from a Parcel through Favorite's Parcel constructor, and makes
 * Favorite arrays of a given size.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

class FavoriteCreator implements Parcelable.Creator<Favorite> {
    @Override
    public Favorite createFromParcel(Parcel parcel) {
        return new Favorite(parcel);
    }

    @Override
    public Favorite[] newArray(int size) {
        return new Favorite[size];
    }
}
