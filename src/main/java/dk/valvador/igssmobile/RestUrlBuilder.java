package dk.valvador.igssmobile;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Creates API URLs for the REST service.
 *
 */
public class RestUrlBuilder {

    /**
     * Goes into the first path segment of the final URL, not the query string.
     */
    private String accessKey;
    /**
     * Relative path with query. Every factory sets it before returning the builder.
     */
    private String path;

    /**
     * Instances come only from the static factories, which each fill in the path.
     */
    private RestUrlBuilder(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Creates a {@link RestUrlBuilder} for unsubscribeAlarmFilter.
     * @param accessKey access key to the plant for which to unsubscribe
     */
    public static RestUrlBuilder unsubscribeAlarmFilter(String accessKey) {
        // The device registration id identifies which device to unsubscribe.
        String regId = AppState.getInstance().getRegId();
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v2/AlarmFilterUnSubscription?deviceid=%s&devicetype=%s",
                urlEncode(regId),
                urlEncode("android")
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for validateUser.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     */
    public static RestUrlBuilder validateUser(String accessKey, String user, String password) {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/ValidUser?user=%s&pw=%s",
                urlEncode(user),
                urlEncode(password)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for suspendAlarmFilter.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param duration suspension duration
     */
    public static RestUrlBuilder suspendAlarmFilter(String accessKey, String user, String password, int duration) {
        // The duration is passed as its decimal string and then encoded like the other values.
        String regId = AppState.getInstance().getRegId();
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v2/AlarmFilterSuspension?user=%s&pw=%s&deviceid=%s&duration=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(regId),
                urlEncode(Integer.toString(duration))
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for alarmFilterDetails.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param filterId identifier of the alarm filter
     */
    public static RestUrlBuilder alarmFilterDetails(String accessKey, String user, String password, String filterId)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/AlarmFilterDetails?user=%s&pw=%s&filterid=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(filterId)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for setObjectValue.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param objectId the identifier of the object
     * @param atomIndex the index of the atom
     * @param value the value to be written
     * @param user2 a second user name
     * @param password2 password of the second user
     * @param comment comment
     */
    public static RestUrlBuilder setObjectValue(
            String accessKey,
            String user,
            String password,
            String objectId,
            int atomIndex,
            String value,
            String user2,
            String password2,
            String comment
    ) {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/SetObjectValue?user=%s&pw=%s&objectid=%s&atomindex=%d&value=%s&user2=%s&pw2=%s&comment=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(objectId),
                atomIndex,
                urlEncode(value),
                urlEncode(user2),
                urlEncode(password2),
                urlEncode(comment)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for setPlantSettings.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param plantName name of the plant
     * @param plantVisible enable or disable the plant
     */
    public static RestUrlBuilder setPlantSettings(String accessKey, String user, String password, String plantName, Boolean plantVisible) {
        String regId = AppState.getInstance().getRegId();
        String deviceName = Build.MODEL;
        // Unboxing a null plantVisible throws here.
        String plantVisibleStr = plantVisible ? "true" : "false";
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v2/PlantSettings?user=%s&pw=%s&deviceid=%s&devicetype=%s&devicename=%s&plantname=%s&plantvisible=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(regId),
                urlEncode("android"),
                urlEncode(deviceName),
                urlEncode(plantName),
                urlEncode(plantVisibleStr)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for acknowledgeAlarm.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param alarmId the identifier of the alarm
     * @param comment comment to be added to the alarm
     */
    public static RestUrlBuilder acknowledgeAlarm(String accessKey, String user, String password, String alarmId, String comment)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/AcknowledgeAlarm?user=%s&pw=%s&alarmid=%s&comment=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(alarmId),
                urlEncode(comment)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for trendData.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param objectId the identifier of the object
     * @param atomIndex the index of the atom
     * @param begin the beginning of the period for which to return results
     * @param end the end of the period for which to return results
     */
    public static RestUrlBuilder trendData(String accessKey, String user, String password, String objectId, String atomIndex, String begin, String end)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v3/TrendData?user=%s&pw=%s&objectId=%s&atomIndex=%s&beginTime=%s&endTime=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(objectId),
                urlEncode(atomIndex),
                urlEncode(begin),
                urlEncode(end)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for subscribeAlarmFilter.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param filterIds alarm filter ids
     * @param plantVisible enable or disable notifications
     * @param plantName name of the plant
     */
    public static RestUrlBuilder subscribeAlarmFilter(String accessKey, String user, String password, String filterIds,
                                                      boolean plantVisible, String plantName)
    {
        String plantVisibleStr = plantVisible ? "true" : "false";
        String regId = AppState.getInstance().getRegId();
        String deviceName = Build.MODEL;
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v2/AlarmFilterSubscription?user=%s&pw=%s&deviceid=%s&devicetype=%s&devicename=%s&plantname=%s&notifications=%s&filterids=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(regId),
                urlEncode("android"),
                urlEncode(deviceName),
                urlEncode(plantName),
                urlEncode(plantVisibleStr),
                urlEncode(filterIds)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for serverSettings.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     */
    public static RestUrlBuilder serverSettings(String accessKey, String user, String password)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/ServerSettings?user=%s&pw=%s",
                urlEncode(user),
                urlEncode(password)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for alarmDetails.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param alarmId the identifier of the alarm
     */
    public static RestUrlBuilder alarmDetails(String accessKey, String user, String password, String alarmId)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/AlarmDetails?user=%s&pw=%s&alarmid=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(alarmId)
        );
        return url;
    }

    /**
     * A null input becomes an empty string, so the parameter is sent empty instead of failing. If
     * UTF-8 were unsupported, the raw string would pass through unencoded.
     */
    private static String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * Creates a {@link RestUrlBuilder} for serverSummary.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     */
    public static RestUrlBuilder serverSummary(String accessKey, String user, String password)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
            Locale.US,
            "/v1/ServerSummary?user=%s&pw=%s",
            urlEncode(user),
            urlEncode(password)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for diagramsSummary.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param areaId identifier of the area for which to return information.
     */
    public static RestUrlBuilder diagramsSummary(String accessKey, String user, String password, String areaId)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/DiagramsSummary?user=%s&pw=%s&areaid=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(areaId)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for alarmFiltersSummary.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     */
    public static RestUrlBuilder alarmFiltersSummary(String accessKey, String user, String password)
    {
        String regID = "";
        // Looks the plant up by its access key. If no plant matches, the result is
        // null and the next line throws.
        Plant current_plant = AppState.getInstance().getPlants().findByAccessKey(accessKey);
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        // Plants with access level above 1 use the v2 endpoint, which also sends the device id.
        // Other plants use v1 without it.
        if(current_plant.getAccessLevel() > 1) {
            regID = AppState.getInstance().getRegId();
            url.path = String.format(
                    Locale.US,
                    "/v2/AlarmFiltersSummary?user=%s&pw=%s&deviceId=%s",
                    urlEncode(user),
                    urlEncode(password),
                    urlEncode(regID)
            );
        }
        else{
            url.path = String.format(
                    Locale.US,
                    "/v1/AlarmFiltersSummary?user=%s&pw=%s",
                    urlEncode(user),
                    urlEncode(password)
            );
        }
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for diagramDetails.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param diagramId identifier of the diagram for which to obtain information.
     */
    public static RestUrlBuilder diagramDetails(String accessKey, String user, String password, String diagramId)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/DiagramDetails?user=%s&pw=%s&diagramid=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(diagramId)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for areasSummary.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     */
    public static RestUrlBuilder areasSummary(String accessKey, String user, String password)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/AreasSummary?user=%s&pw=%s",
                urlEncode(user),
                urlEncode(password)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for objectDetails.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param objectId the identifier of the object
     */
    public static RestUrlBuilder objectDetails(String accessKey, String user, String password, String objectId)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v1/ObjectDetails?user=%s&pw=%s&objectid=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(objectId)
        );
        return url;
    }

    /**
     * Creates a {@link RestUrlBuilder} for favoritesDetails.
     * @param accessKey plant access key
     * @param user user name
     * @param password password
     * @param comaObjectIds the IDs of the objects to return
     */
    public static RestUrlBuilder favoritesDetails(String accessKey, String user, String password, String comaObjectIds)
    {
        RestUrlBuilder url = new RestUrlBuilder(accessKey);
        url.path = String.format(
                Locale.US,
                "/v2/FavoritesDetails?user=%s&pw=%s&objectids=%s",
                urlEncode(user),
                urlEncode(password),
                urlEncode(comaObjectIds)
        );
        return url;
    }

    /**
     * @return URI created from the builder
     */
    public String buildUrl() {
        // The access key is inserted without URL encoding. Since path already starts with "/", the
        // result contains "//" after the key.
        return String.format(Locale.US, "%s/%s/%s", System.getProperty("relay.url", "https://relay.example"), accessKey, path);
    }
}
