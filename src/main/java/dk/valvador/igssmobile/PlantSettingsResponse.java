/*
 * Only its type differs; RestService picks it for plant-settings replies.
 */
package dk.valvador.igssmobile;

public class PlantSettingsResponse extends RestResponse {
}
