/*
 * Callback through which a DiagramInfo object is handed to its implementer.
 */
package dk.valvador.igssmobile;

public interface DiagramInfoListener {
	void onDiagramInfo(DiagramInfo diagramInfo);
}
