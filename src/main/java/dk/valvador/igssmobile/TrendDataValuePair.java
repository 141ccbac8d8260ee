/*
 * One trend sample, a value with its time, that can be passed in a Parcel. Parceling goes through
 * a two-string array, the value text and the time in epoch milliseconds, which toStrings produces
 * and fromStrings reads back.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendDataValuePair implements Parcelable {

    /**
     * Not part of the parceled strings, so a copy rebuilt from a Parcel starts with false.
     */
    boolean isEmpty = false;
    private Double value;
    private Date time;

    public TrendDataValuePair() {
        //doNothing
    }

    public TrendDataValuePair(Parcel in) {
        fromStrings(in.createStringArray());

    }

    public Date getTime()
    {
        return time;
    }

    public void fromJson(JSONObject jsonObject){
        // A JSONException is swallowed, so any field not yet read keeps its old value, which is
        // null on a new object.
        try {
            value = jsonObject.getDouble("Value");
            time = JsonUtil.getDate(jsonObject, "Time");
        } catch (JSONException e) {
            // Do nothing
        }
    }

    public void fromStrings(String[] data)
    {
        value = Double.parseDouble(data[0]);
        time = new Date(Long.parseLong(data[1]));
    }

    public Double getValue()
    {
        return value;
    }

    @Override
    public String toString() {
        return "TrendDataValuePair [value=" + value + ", time=" + time
                + ", isEmpty=" + isEmpty + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String[] toStrings()
    {
        // Both value and time must be set; a null value fails on unboxing and a null time fails on
        // getTime.
        String[] strings = new String[2];
        strings[0] = Double.toString(getValue());
        strings[1] = Long.toString(time.getTime());
        return strings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(toStrings());
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new TrendDataValuePairCreator();

}
