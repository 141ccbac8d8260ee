/*
 * Wraps a RestResponse as a two-item list: the status code as a string, then the status.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class RestResponseRow extends ArrayList {
    final RestResponse response;

    RestResponseRow(RestResponse value) {
        super();
        response = value;
        add(String.valueOf(response.statusCode));
        add(response.status);
    }
}
