/*
 * Callback receiving the filter id of a tapped alarm filter row.
 */
package dk.valvador.igssmobile;

interface FilterTapListener {
	void onFilterTapped( String filterId );
}
