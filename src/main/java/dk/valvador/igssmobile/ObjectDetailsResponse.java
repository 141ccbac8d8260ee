/*
 * Holds one object's details reply: identity and alarm fields plus a list of atoms. It is filled
 * either from the server's JSON or from a flat string array read out of a Parcel. That string
 * layout is the base response's strings, then seven object fields, then each atom's strings back
 * to back, so readStringsAt and getStringCount must agree on it. The object type string (DIGITAL,
 * ANALOG, TABLE, STRING) decides what an atom index means for display names and which atom
 * getPrimaryAtom picks. The alarm type string picks icons and short texts.
 */
package dk.valvador.igssmobile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectDetailsResponse extends RestResponse implements Parcelable {
	String objectId;
	String objectName;
	String objectDescription;
	String objectType;
	String alarmType;
	String alarmId;
	String areaName;
	/**
	 * Defaults to false and is only set from JSON when the API version is 3 or higher.
	 */
	Boolean markedForLogging = false;
	ArrayList<AtomDetails> atoms = new ArrayList<AtomDetails>();
	/**
	 * True only for instances made by empty().
	 */
	boolean placeholder = false;

	/**
	 * Returns an instance whose text fields are all null and whose atom list is empty, flagged as
	 * a placeholder.
	 */
	public static ObjectDetailsResponse empty() {
		ObjectDetailsResponse ret = new ObjectDetailsResponse();
		ret.placeholder = true;
		return ret;
	}

	public ObjectDetailsResponse() {
	}

	/**
	 * Rebuilds the whole object from one string array through fromStringArray, so the parcel must
	 * hold exactly the layout getStringCount describes.
	 */
	public ObjectDetailsResponse(Parcel in) {
		fromStringArray(in.createStringArray());
	}

	@Override
	public void parseJson(JSONObject obj) {
		// Base-class entry point: reads the preamble and unwraps "ObjectDetails". The apiVersion
		// passed here is the field's current value and plays no part on this path.
		parseJson(obj, true, apiVersion);
	}

	/**
	 * With shouldParsePreamble false, obj must already be the inner details object, and the
	 * caller's apiVersion decides whether IsObjectMarkedForLogging is read.
	 */
	public void parseJson(JSONObject obj, boolean shouldParsePreamble, int apiVersion) {
		if (shouldParsePreamble) {
			super.parseJson(obj);
		} else {
			this.apiVersion = apiVersion;
		}

		// Any missing key or wrong type ends parsing, leaving the fields read so far set and the
		// rest unchanged; an OK reply then counts as invalid data (498).
		try {
			if (shouldParsePreamble) {
				obj = obj.getJSONObject("ObjectDetails");
			}

			objectId = obj.getString("ObjectId");
			objectName = obj.getString("ObjectName");
			objectDescription = obj.getString("ObjectDescription");
			objectType = obj.getString("ObjectType");
			alarmType = obj.getString("AlarmType");
			alarmId = obj.getString("AlarmId");
			areaName = obj.getString("AreaName");
			// Below version 3 the key is not read, so markedForLogging keeps its current value
			// (false on a fresh instance).
			if (this.apiVersion >= 3) {
				markedForLogging = obj.getBoolean("IsObjectMarkedForLogging");
			}

			JSONArray jsonAtoms = obj.getJSONArray("Atoms");
			// Clearing only after "Atoms" is found means a reply without it leaves the previous
			// atoms in place. Clearing before adding keeps a reparse from appending duplicates.
			atoms.clear();
			for (int i = 0; i < jsonAtoms.length(); i++) {
				JSONObject atomJson = jsonAtoms.getJSONObject(i);
				AtomDetails atom = new AtomDetails();
				atom.parseJson(atomJson);
				atoms.add(atom);
			}
		} catch (JSONException e) {
			if (statusCode == 200) statusCode = 498;
		}
	}

	/**
	 * Appends to the base row first this object's own values, then each atom's values in list
	 * order. collectValues returns the list to continue with, so row is reassigned on every pass.
	 */
	public List toList() {
		List row = super.toList();

		row.addAll(new ObjectDetailsRowList(this));

		for (int i = 0; i < atoms.size(); i++) {
			AtomDetails atom = atoms.get(i);
			row = atom.collectValues(row);
		}

		return row;
	}

	@Override
	public void fromStringArray(String[] strs) {
		super.fromStringArray(strs);
		// The seven object strings start right after the base class's strings, e.g. at index 4 if
		// the base uses 4.
		readStringsAt(strs, super.getStringCount());
	}

	/**
	 * Reads seven object fields starting at offset, then treats every remaining string as atom
	 * data until the array ends.
	 */
	public void readStringsAt(String[] strs, int offset) {
		int curOffs = offset;
		objectId = strs[curOffs + 0];
		objectName = strs[curOffs + 1];
		objectDescription = strs[curOffs + 2];
		objectType = strs[curOffs + 3];
		alarmType = strs[curOffs + 4];
		alarmId = strs[curOffs + 5];
		areaName = strs[curOffs + 6];
		curOffs = curOffs + 7;

		atoms.clear();
		// Each atom consumes getSerializedSize strings, and the loop ends once the offset reaches
		// the array length.
		while (curOffs < strs.length) {
			AtomDetails atom = new AtomDetails();
			try {
				atom.parseStrings(strs, curOffs);
			} catch (Exception e) {
				e.printStackTrace();
			}

			curOffs += atom.getSerializedSize();
			atoms.add(atom);
		}
	}

	@Override
	public int getStringCount() {
		// Example: a base of 3 strings and atoms sized 4 and 5 give 3 + 7 + 9 = 19.
		int len = super.getStringCount() + 7;
		for (Iterator i = atoms.iterator(); i.hasNext();) {
			len += ((AtomDetails) i.next()).getSerializedSize();
		}
		return len;
	}

	public boolean isDigital() {
		return objectType != null && objectType.equals("DIGITAL");
	}

	public boolean isAnalog() {
		return objectType != null && objectType.equals("ANALOG");
	}

	public boolean isTable() {
		return objectType != null && objectType.equals("TABLE");
	}

	public boolean isString() {
		return objectType != null && objectType.equals("STRING");
	}

	/**
	 * Tests the large variant. Any of the three known alarm types gives a nonzero id; any other
	 * type gives 0, so the result is false.
	 */
	public boolean hasAlarmIcon() {
		return (getAlarmIcon(true) != 0);
	}

	/**
	 * large picks the big drawable, otherwise the small one. An unknown alarm type returns 0,
	 * which is no resource.
	 */
	public int getAlarmIcon(boolean large) {
		int ret = 0;
		if (alarmType.equals("ACTIVE")) {
			ret = large ? R.drawable.ic_bell_white_background_red_big : R.drawable.ic_bell_red;
		} else if (alarmType.equals("ACKNOWLEDGED")) {
			ret = large ? R.drawable.ic_checkmark_white_background_red_big : R.drawable.ic_checkmark_red;
		} else if (alarmType.equals("ENDED")) {
			ret = large ? R.drawable.ic_bell_gray_background_gray_big : R.drawable.ic_bell_gray;
		}
		return ret;
	}

	/**
	 * Any alarm type other than the three known ones maps to the "none" text.
	 */
	public int getAlarmShortTextRes() {
		if (alarmType.equals("ACTIVE")) return R.string.ix_alarm_type_short_text_active;
		else if (alarmType.equals("ACKNOWLEDGED")) return R.string.ix_alarm_type_short_text_acknowledged;
		else if (alarmType.equals("ENDED")) return R.string.ix_alarm_type_short_text_ended;
		else return R.string.ix_alarm_type_short_text_none;
	}

	/**
	 * Returns the first atom whose atomIndex equals atomType, or null. List order decides among
	 * duplicates.
	 */
	public AtomDetails getAtomByType(int atomType) {
		AtomDetails atom = null;
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			AtomDetails cur = (AtomDetails) it.next();
			if (cur.atomIndex == atomType) {
				atom = cur;
				break;
			}
		}
		return atom;
	}
	/**
	 * Same match as getAtomByType, reported as a boolean.
	 */
	public boolean hasAtomOfType(int atomType){
		boolean b = false;
		for (int i = 0; i < this.atoms.size(); i++) {
			AtomDetails atom = this.atoms.get(i);
			if(atom.atomIndex == atomType){
				b = true;
				break;
			}
		}
		return b;

	}

	/**
	 * An atom index means different things per object type: digital takes 0 to 9, analog 0 to 15,
	 * table uses the atom's own name, and string takes only 0. Any other index, or an unknown
	 * type, gives "".
	 */
	public String getAtomDisplayName(Context context, int atomType) {
		Resources r = context.getResources();
		if (isDigital()) {
			switch (atomType) {
			case 0:
				return r.getString(R.string.ix_atom_display_name_atix_dig_cmd);
			case 1:
				return r.getString(R.string.ix_atom_display_name_atix_dig_st);
			case 2:
				return r.getString(R.string.ix_atom_display_name_atix_dig_anaval);
			case 3:
				return r.getString(R.string.ix_atom_display_name_atix_dig_almin);
			case 4:
				return r.getString(R.string.ix_atom_display_name_atix_dig_almout);
			case 5:
				return r.getString(R.string.ix_atom_display_name_atix_dig_free2);
			case 6:
				return r.getString(R.string.ix_atom_display_name_atix_dig_free3);
			case 7:
				return r.getString(R.string.ix_atom_display_name_atix_dig_free4);
			case 8:
				return r.getString(R.string.ix_atom_display_name_atix_dig_free5);
			case 9:
				return r.getString(R.string.ix_atom_display_name_atix_dig_free6);

			default:
				return "";
			}
		} else if (isAnalog()) {
			switch (atomType) {
			case 0:
				return r.getString(R.string.ix_atom_display_name_atix_ana_hal);
			case 1:
				return r.getString(R.string.ix_atom_display_name_atix_ana_hlm);
			case 2:
				return r.getString(R.string.ix_atom_display_name_atix_ana_act);
			case 3:
				return r.getString(R.string.ix_atom_display_name_atix_ana_setp);
			case 4:
				return r.getString(R.string.ix_atom_display_name_atix_ana_llm);
			case 5:
				return r.getString(R.string.ix_atom_display_name_atix_ana_lal);
			case 6:
				return r.getString(R.string.ix_atom_display_name_atix_ana_almin);
			case 7:
				return r.getString(R.string.ix_atom_display_name_atix_ana_almout);
			case 8:
				return r.getString(R.string.ix_atom_display_name_atix_ana_hscal);
			case 9:
				return r.getString(R.string.ix_atom_display_name_atix_ana_lscal);
			case 10:
				return r.getString(R.string.ix_atom_display_name_atix_ana_free1);
			case 11:
				return r.getString(R.string.ix_atom_display_name_atix_ana_free2);
			case 12:
				return r.getString(R.string.ix_atom_display_name_atix_ana_free3);
			case 13:
				return r.getString(R.string.ix_atom_display_name_atix_ana_free4);
			case 14:
				return r.getString(R.string.ix_atom_display_name_atix_ana_free5);
			case 15:
				return r.getString(R.string.ix_atom_display_name_atix_ana_free6);
			default:
				return "";
			}
		} else if (isTable()) {
			// Table atoms carry their names from the server rather than fixed resource strings.
			AtomDetails atom = getAtomByType(atomType);
			if (atom != null) {
				return atom.atomName;
			}
			return "";
		} else if (isString()) {
			switch (atomType) {
			case 0:
				return r.getString(R.string.ix_atom_display_name_atix_str_string);
			default:
				return "";
			}
		}
		return "";
	}

	/**
	 * Picks the atom to show as the main value by a fixed preference per object type. Returns null
	 * if none match or the type is unknown.
	 */
	public AtomDetails getPrimaryAtom() {
		AtomDetails atom = null;

		// Digital order is 1, 2, 5, 6, 7, 8, 9, so indexes 0, 3 and 4 are never chosen.
		if (isDigital()) {
			atom = getAtomByType(1);
			if (atom == null) {
				atom = getAtomByType(2);
			}
			if (atom == null) {
				atom = getAtomByType(5);
			}
			if (atom == null) {
				atom = getAtomByType(6);
			}
			if (atom == null) {
				atom = getAtomByType(7);
			}
			if (atom == null) {
				atom = getAtomByType(8);
			}
			if (atom == null) {
				atom = getAtomByType(9);
			}
		} else if (isAnalog()) {
			// This is the analog part!
			atom = getAtomByType(2);
			if (atom == null) {
				atom = getAtomByType(3);
			}
			if (atom == null) {
				atom = getAtomByType(10);
			}
			if (atom == null) {
				atom = getAtomByType(11);
			}
			if (atom == null) {
				atom = getAtomByType(12);
			}
			if (atom == null) {
				atom = getAtomByType(13);
			}
			if (atom == null) {
				atom = getAtomByType(14);
			}
			if (atom == null) {
				atom = getAtomByType(15);
			}

			// Analog falls back to 0, 5, 1, 4 only after 2, 3 and 10 to 15 are all missing. For
			// example, an analog object holding only atoms 0 and 4 gets atom 0. Indexes 6 to 9 are
			// never chosen.
			if (atom == null) {
				atom = getAtomByType(0);
			}
			if (atom == null) {
				atom = getAtomByType(5);
			}
			if (atom == null) {
				atom = getAtomByType(1);
			}
			if (atom == null) {
				atom = getAtomByType(4);
			}
		} else if (isTable()) {
			// This is the table part!
			atom = atoms.isEmpty() ? null : atoms.get(0);
		} else if (isString()) {
			// This is the string part
			atom = getAtomByType(0);
		}

		return atom;
	}

	/**
	 * Parcelable needs this static CREATOR for getParcelableExtra to rebuild instances.
	 */
	public static final Parcelable.Creator CREATOR = new ObjectDetailsResponseCreator();
}
