/*
 * Two-string row for a diagram: its id first, then its title.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class DiagramInfoRow extends ArrayList<String> {

	final DiagramInfo diagram;

	DiagramInfoRow(final DiagramInfo diagramInfo) {
		this.diagram = diagramInfo;
		
		add(diagramInfo.diagramId);
		add(diagramInfo.title);
	}

}
