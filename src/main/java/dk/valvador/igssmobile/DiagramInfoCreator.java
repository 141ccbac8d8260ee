/*
 * Parcelable creator that rebuilds DiagramInfo objects from a parcel and makes arrays of them; the
 * two untyped overrides forward to the typed helpers.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

class DiagramInfoCreator implements Parcelable.Creator {
    public DiagramInfo newDiagramInfo(Parcel in) {
        return new DiagramInfo(in);
    }

    public DiagramInfo[] newDiagramInfoArray(int size) {
        return new DiagramInfo[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {
		return newDiagramInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newDiagramInfoArray(size);
	}
}
