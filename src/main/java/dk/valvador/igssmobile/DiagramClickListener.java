/*
 * Handles a tap on one diagram row by passing that row's diagram to the hosting activity, but only
 * when the activity implements DiagramInfoListener; otherwise the tap does nothing.
 */
package dk.valvador.igssmobile;

import android.view.View;

class DiagramClickListener implements View.OnClickListener {
    final DiagramsListFragment fragment;
    private final DiagramInfo info;

    DiagramClickListener(DiagramsListFragment fragment, DiagramInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof DiagramInfoListener) {
            ((DiagramInfoListener) fragment.getActivity()).onDiagramInfo(this.info);
        }
    }
}
