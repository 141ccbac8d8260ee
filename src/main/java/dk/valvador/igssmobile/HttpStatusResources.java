/*
 * Maps an HTTP status code from a REST reply to Android resource ids: a small or large drawable
 * icon, or a short or long string. The four static methods are independent lookups with no shared
 * state. Each switch lists the codes it knows and sends every other code to a fallback resource.
 * The two icon maps cover the same codes, as do the two text maps, so a code added to one of a
 * pair belongs in its twin as well.
 */
package dk.valvador.igssmobile;

public class HttpStatusResources {

    /**
     * 200 maps to 0, meaning no icon. Unlisted codes get the lightning icon.
     */
    public static int statusIcon(int httpCode)
    {
        int resource;
        switch(httpCode)
        {
            case 200: resource = 0; break;

            case 401:
            case 403:
            // 401, 403 and 526 share the key icon, but each of these codes still gets its own
            // short and long text.
            case 526: resource = R.drawable.ic_key_gray_x; break;

            case 498:
            case 501: resource = R.drawable.ic_puzzle_gray_x; break;

            case 410: resource = R.drawable.ic_loupe_gray_x; break;

            case 499: resource = R.drawable.ic_antenna_gray_x; break;

            case 503: resource = R.drawable.ic_factory_gray_x; break;

            // This branch also catches 400 and 500, which have their own texts but no dedicated
            // icon. For example, 500 shows the lightning icon beside the internal server error
            // text.
            default:
                resource = R.drawable.ic_lightning_gray_x;
        }
        return resource;
    }

    /**
     * Large-icon version of statusIcon.
     */
    public static int statusIconLarge(int httpCode)
    {
        int resource;
        switch(httpCode)
        {
            // As in statusIcon, 0 is not a drawable id here; it marks the success case that has no
            // icon.
            case 200: resource = 0; break;
            case 401:
            case 403:
            case 526: resource = R.drawable.ic_key_gray_x_huge; break;

            case 498:
            case 501: resource = R.drawable.ic_puzzle_gray_x_huge; break;

            case 410: resource = R.drawable.ic_loupe_gray_x_huge; break;

            case 499: resource = R.drawable.ic_antenna_gray_x_huge; break;

            case 503: resource = R.drawable.ic_factory_gray_x_huge; break;

            default:
                resource = R.drawable.ic_lightning_gray_x_huge;
        }
        return resource;
    }

    /**
     * Unlike the icon maps, 200 gets a real string. Every code falls back to the unexpected text,
     * so each branch yields a string resource id.
     */
    public static int shortStatusText(int httpCode)
    {
        int resource;
        switch(httpCode)
        {
            case 200: resource = R.string.ix_rest_reply_short_status_code_ok; break;
            case 400: resource = R.string.ix_rest_reply_short_status_code_bad_request; break;
            case 401: resource = R.string.ix_rest_reply_short_status_code_unauthorized; break;
            case 403: resource = R.string.ix_rest_reply_short_status_code_forbidden; break;
            case 410: resource = R.string.ix_rest_reply_short_status_code_gone; break;
            case 498: resource = R.string.ix_rest_reply_short_status_code_invalid_data; break;
            case 499: resource = R.string.ix_rest_reply_short_status_code_no_network; break;
            case 500: resource = R.string.ix_rest_reply_short_status_code_internal_server_error; break;
            case 501: resource = R.string.ix_rest_reply_short_status_code_unsupported; break;
            case 503: resource = R.string.ix_rest_reply_short_status_code_service_unavailable; break;
            case 526: resource = R.string.ix_rest_reply_short_status_code_ssl_certificate_invalid; break;
            default:
                resource = R.string.ix_rest_reply_short_status_code_unexpected;
        }
        return resource;
    }

    /**
     * Covers the same eleven codes as shortStatusText, so a short and a long text exist as a pair
     * for each code.
     */
    public static int longStatusText(int httpCode)
    {
        int resource;
        switch(httpCode)
        {
            case 200: resource = R.string.ix_rest_reply_long_status_code_ok; break;

            case 400: resource = R.string.ix_rest_reply_long_status_code_bad_request; break;
            case 401: resource = R.string.ix_rest_reply_long_status_code_unauthorized; break;
            case 403: resource = R.string.ix_rest_reply_long_status_code_forbidden; break;

            case 410: resource = R.string.ix_rest_reply_long_status_code_gone; break;
            case 498: resource = R.string.ix_rest_reply_long_status_code_invalid_data; break;
            case 499: resource = R.string.ix_rest_reply_long_status_code_no_network; break;

            case 500: resource = R.string.ix_rest_reply_long_status_code_internal_server_error; break;
            case 501: resource = R.string.ix_rest_reply_long_status_code_unsupported; break;
            case 503: resource = R.string.ix_rest_reply_long_status_code_service_unavailable; break;

            case 526: resource = R.string.ix_rest_reply_long_status_code_ssl_certificate_invalid; break;

            default:
                resource = R.string.ix_rest_reply_long_status_code_unexpected;
        }
        return resource;
    }
}
