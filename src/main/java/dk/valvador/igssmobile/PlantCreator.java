/*
 * Parcelable creator for Plant: rebuilds one plant through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

class PlantCreator implements Parcelable.Creator<Plant> {
	public Plant readPlant(Parcel parcel) {
		return new Plant( parcel );
	}

	public Plant[] newPlantArray( int size ) {
		return new Plant[size];
	}

	@Override
	public Plant createFromParcel( Parcel source ) {
		return readPlant(source);
	}

	@Override
	public Plant[] newArray( int size ) {
		return newPlantArray( size );
	}
}
