package dk.valvador.igssmobile;

/**
 * Plain holder for one widget row. statusCode is filled from the plant's last status code, and
 * status from the summary count.
 */
public class PlantRowData {
	public String heading;
	public String content;
	public boolean loading;
	public int statusCode;
	public int status;
	public int position;
}
