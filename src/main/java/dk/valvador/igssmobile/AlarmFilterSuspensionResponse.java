/*
 * Reply type for suspending a filter; it adds nothing to RestResponse.
 */
package dk.valvador.igssmobile;

public class AlarmFilterSuspensionResponse extends RestResponse
{


	
}
