/*
 * A Parcelable favorite object: an id, a display name and a selected flag, serialized as the
 * two-string array [id, name]. writeToParcel and the Parcel constructor both go through toArray
 * and readFromArray, so selected is not carried across a parcel. toString returns the name.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

public class Favorite implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new FavoriteCreator();

	private String id;
	private String name;
	boolean selected;
	
	public Favorite(String id) {
		name = "";
		this.id  = id;
		selected = false;
	}
	
	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Expects at least two elements: index 0 is the id and index 1 is the name.
	 */
	public void readFromArray(String[] data) {
		id   = data[0];
		name = data[1];
	}
	
	public String getName() {
		return name;
	}
	
	public String[] toArray() {
		return new String[] {id, name};
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	public Favorite(Parcel in) {
		readFromArray(in.createStringArray());
	}
	
	@Override
	public String toString() {
		return getName();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeStringArray(toArray());
	}
}
