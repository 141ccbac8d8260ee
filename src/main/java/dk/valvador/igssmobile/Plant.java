/*
 * Holds one plant's login details, favorites and access level, plus the latest server replies
 * fetched for it. toStringArray flattens the stored fields into a fixed order and fromStringArray
 * reads the same indices back, so the parcel methods and isModified all depend on that layout.
 * Favorites sit in that array as one string of comma-separated ids closed by a semicolon. Reply
 * fields are plain setters and getters that callers fill as requests finish. The context is used
 * only by toString.
 */
package dk.valvador.igssmobile;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A configured plant and its cached server responses; only the nine persisted fields travel
 * through toStringArray, the parcel and copyInto, while the responses, context and last status
 * code stay behind.
 */
public class Plant implements Parcelable {
	private int plantId;
	private String name = "";
	private int accessLevel;
	private String accessKey = "";
	private String username = "";
	private String password = "";
	private boolean enabled = true;
	private String plantHash = "";
	/**
	 * copyInto hands this same list object to the other plant, so after a copy both plants share
	 * one favorites list.
	 */
	private FavoritesList favorites = new FavoritesList();
	/**
	 * Starts at 200 and is changed only through setLastStatusCode.
	 */
	private int lastStatusCode = 200;
	/**
	 * Only toString reads this. A plant rebuilt from a parcel has no context until setContext is
	 * called, so it shows just its name.
	 */
	private Context context;
	
	/**
	 * Each reply stays null until its setter is called.
	 */
	private ServerInfoResponse serverInfo;
	private ServerSummaryResponse serverSummary;
	private AlarmFiltersSummaryResponse alarmFiltersSummary;
	private AlarmFilterDetailsResponse alarmFilterDetails;
	private AlarmDetailsResponse alarmDetails;
	private ServerSettingsResponse serverSettings;
	private ObjectDetailsResponse objectDetails;
	private AreasSummaryResponse areasSummary;
	private DiagramsSummaryResponse diagramsSummary;
	private DiagramDetailsResponse diagramDetails;
	private FavoritesDetailsResponse favoritesDetails;
	private AlarmFilterSubscriptionResponse alarmFilterSubscription;
	private PlantSettingsResponse plantSettings;
	private TrendDataResponse trendData;
	
	/**
	 * Every other field keeps its initial value, which isModified uses as the unchanged baseline.
	 */
	public Plant(int plantId) {
		this.plantId = plantId;
	}
	
	public int getPlantId() {
		return plantId;
	}
	
	public void setLastStatusCode(int lastStatusCode) {
		this.lastStatusCode = lastStatusCode;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setAlarmDetails(AlarmDetailsResponse alarmDetails) {
		this.alarmDetails = alarmDetails;
	}
	
	public void setAlarmFilterDetails(AlarmFilterDetailsResponse alarmFilterDetails) {
		this.alarmFilterDetails = alarmFilterDetails;
	}
	
	public void setAlarmFilterSubscription(AlarmFilterSubscriptionResponse alarmFilterSubscription) {
		this.alarmFilterSubscription = alarmFilterSubscription;
	}
	
	public void setAlarmFiltersSummary(AlarmFiltersSummaryResponse alarmFiltersSummary) {
		this.alarmFiltersSummary = alarmFiltersSummary;
	}
	
	public void setAreasSummary(AreasSummaryResponse areasSummary) {
		this.areasSummary = areasSummary;
	}
	
	public void setDiagramDetails(DiagramDetailsResponse diagramDetails) {
		this.diagramDetails = diagramDetails;
	}
	
	public void setDiagramsSummary(DiagramsSummaryResponse diagramsSummary) {
		this.diagramsSummary = diagramsSummary;
	}
	
	public void setFavoritesDetails(FavoritesDetailsResponse favoritesDetails) {
		this.favoritesDetails = favoritesDetails;
	}
	
	public void setObjectDetails(ObjectDetailsResponse objectDetails) {
		this.objectDetails = objectDetails;
	}
	
	/**
	 * Strings are immutable, so sharing them is harmless, but the favorites list is shared by
	 * reference. The target's replies, context and last status code are left as they were.
	 */
	public void copyInto(Plant other) {
		other.plantId = this.plantId;
		other.name = this.name;
		other.accessKey = this.accessKey;
		other.username = this.username;
		other.password = this.password;
		other.enabled = this.enabled;
		other.favorites = this.favorites;
		other.plantHash = this.plantHash;
		other.accessLevel = this.accessLevel;
	}
	
	public void setPlantSettings(PlantSettingsResponse plantSettings) {
		this.plantSettings = plantSettings;
	}
	
	public void setServerInfo(ServerInfoResponse serverInfo) {
		this.serverInfo = serverInfo;
	}
	
	public void setServerSettings(ServerSettingsResponse serverSettings) {
		this.serverSettings = serverSettings;
	}
	
	public void setServerSummary(ServerSummaryResponse serverSummary) {
		this.serverSummary = serverSummary;
	}
	
	public void setTrendData(TrendDataResponse trendData) {
		this.trendData = trendData;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Expects at least six entries; entries six to eight are optional, so shorter arrays keep
	 * their default favorites, plant hash and access level.
	 */
	public void fromStringArray(String[] data) {
		// Throws NumberFormatException if the first entry is not an integer.
		plantId = Integer.parseInt(data[0]);
		name = data[1];
		accessKey = data[2];
		username = data[3];
		password = data[4];
		// Any text other than "true", in any letter case, gives false.
		enabled = Boolean.parseBoolean(data[5]);
		// Clears and refills the current list rather than replacing it.
		if(data.length > 6) parseFavorites(data[6]);
		if(data.length > 7) plantHash = data[7];
		if(data.length > 8) accessLevel = Integer.parseInt(data[8]);
	}
	
	public String getName() {
		return name;
	}
	
	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}
	
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}
	
	public String getAccessKey() {
		return accessKey;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setPlantHash(String plantHash) {
		this.plantHash = plantHash;
		
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public int getLastStatusCode() {
		return lastStatusCode;
	}

	
	public ServerSummaryResponse getServerSummary() {
		return serverSummary;
	}
	
	public AlarmFiltersSummaryResponse getAlarmFiltersSummary() {
		return alarmFiltersSummary;
	}
	
	public AlarmFilterDetailsResponse getAlarmFilterDetails() {
		return alarmFilterDetails;
	}
	
	public AlarmDetailsResponse getAlarmDetails() {
		return alarmDetails;
	}
	
	public ServerSettingsResponse getServerSettings() {
		return serverSettings;
	}

	public ObjectDetailsResponse getObjectDetails() {
		return objectDetails;
	}
	
	public DiagramDetailsResponse getDiagramDetails() {
		return diagramDetails;
	}
	
	public FavoritesDetailsResponse getFavoritesDetails() {
		return favoritesDetails;
	}
	
	public String getPlantHash() {
		return plantHash;
	}
	
	public FavoritesList getFavorites() {
		return favorites;
	}
	
	public int getAccessLevel() {
		return accessLevel;
	}
	
	public PlantSettingsResponse getPlantSettings() {
		return plantSettings;
	}
	
	@Override
	public String toString() {
		Boolean isGrayedOut = !enabled;
		// Appends the localized text in parentheses only when the plant is disabled and a context
		// is set. Otherwise the bare name is returned.
		if(isGrayedOut && context != null) return getName() + String.format(" (%s)", context.getResources().getString(R.string.ix_settings_enabled_off_cell_text));
		return getName();
	}
	
	// Compares the current values against those of a freshly created plant with the same id
	public boolean isModified() {
		// A fresh plant with the same id yields "id", "", "", "", "", "true", ";", "", "0".
		Plant compPlant = new Plant(getPlantId());
		String[] newData = toStringArray();
		String[] oldData = compPlant.toStringArray();
		// Both arrays have nine entries. A plant whose only change is the name "Boiler" differs at
		// index 1 and returns true.
		for(int i = 0; i < newData.length; i++) if(!newData[i].equals(oldData[i])) return true;
		return false;
	}
	
	private void parseFavorites(String result) {
		// Removes the semicolon that favoritesToString appends. For example "3,7;" becomes "3,7"
		// and is split into "3" and "7". An empty list, stored as ";", becomes "", which split
		// returns as one empty id that is passed to addFavorite.
		result = result.replaceAll(";", "");
		// Clearing first makes a second parse replace the list instead of adding to it.
		favorites.clear();
        List<String> set;
		set = new ArrayList<String>(Arrays.asList(result.split(",")));
		for(String id : set) {
			favorites.addFavorite(id);
		}
	}

	public String favoritesToString() {
		String ret = "";
		for(int i = 0; i < favorites.size(); i++) {
			Favorite tempFavorite = (Favorite) favorites.get(i);
			ret = ret.concat(tempFavorite.getId());
			// Commas go only between ids, never after the last one.
			if (i < favorites.size() - 1) ret = ret.concat(",");
		}
		// The semicolon is added even for an empty list, which then reads ";".
		ret = ret.concat(";");
		return ret;
	}

	/**
	 * The entries must stay at the indices fromStringArray reads, 0 to 8. Reordering them would
	 * break parcels and isModified.
	 */
	public String[] toStringArray() {
		return new String[]{
				String.valueOf(plantId), 
				name, 
				accessKey,
				username,
				password,
				String.valueOf(enabled),
				favoritesToString(),
				plantHash,
				String.valueOf(accessLevel)
		};
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeStringArray(toStringArray());
	}
	
	public Plant(Parcel in) {
		// Mirrors writeToParcel by reading back the single string array it wrote.
		fromStringArray(in.createStringArray());
	}
 	
	public static final Parcelable.Creator CREATOR = new PlantCreator();
	
}
