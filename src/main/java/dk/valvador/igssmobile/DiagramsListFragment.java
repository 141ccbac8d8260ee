/*
 * Rebuilds the diagrams screen from a diagrams summary response. It clears the content layout
 * except its progress views, adds a section header, then adds one row per diagram. Each row's
 * click listener passes its diagram to the hosting activity. An empty list gets a single gray
 * message row instead.
 */
package dk.valvador.igssmobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DiagramsListFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_diagrams;
    }

    @Override
    protected int getEmptyMessageResId() {
        return R.string.ix_diagrams_loading_hud_progress;
    }

    @Override
    public boolean populate(RestResponse restResponse, final Plant plant, LinearLayout content) {
        // The caller must pass a DiagramsSummaryResponse; any other response type fails this cast.
        DiagramsSummaryResponse summaries = (DiagramsSummaryResponse) restResponse;

        // Remove all children except the progress views
        TextView progress = (TextView) content.findViewById(R.id.progress);
        ImageView progressImage = (ImageView) content.findViewById(R.id.progress_image);
        // Clearing first means a repeated populate replaces the earlier rows rather than appending
        // to them.
        LayoutHelper.removeChildrenExcept(content, progress, progressImage);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The header is tagged with its own string resource id, so it can later be found by that
        // tag.
        LayoutHelper.addHeaderLabel(getActivity(), content, R.string.ix_diagrams_section_title).setTag(R.string.ix_diagrams_section_title);

        // Add diagrams
        List diagrams = summaries.getDiagrams();
        if (diagrams.size() == 0) {
            // No diagrams available
            View button = inflater.inflate(R.layout.button_icon, content, false);
            // The message row gets no click listener and its icon is hidden, so it only shows
            // text.
            content.addView(button);

            ImageView imageView = (ImageView) button.findViewById(R.id.icon);
            imageView.setVisibility(View.GONE);

            TextView diagramText = (TextView) button.findViewById(R.id.text);
            diagramText.setText(R.string.ix_diagrams_no_diagrams_available);
            diagramText.setTextColor(getResources().getColor(R.color.gray));
        } else {
            // The last diagram is found up front and compared by reference, so only its row keeps
            // the bottom edge; with three diagrams, rows one and two hide theirs.
            DiagramInfo lastDiagram = (DiagramInfo) diagrams.get(diagrams.size() - 1);
            for (Object diagramObj : diagrams) {
                DiagramInfo diagram = (DiagramInfo) diagramObj;
                View button = inflater.inflate(R.layout.button_icon, content, false);
                content.addView(button);

                ImageView imageView = (ImageView) button.findViewById(R.id.icon);
                imageView.setImageResource(R.drawable.ic_alarm_monitor);

                TextView diagramText = (TextView) button.findViewById(R.id.text);
                diagramText.setText(diagram.title);

                button.setOnClickListener(new DiagramClickListener(this, diagram));
                if (diagram != lastDiagram) {
                    // Only the last button keeps its bottom edge
                    View divider = button.findViewById(R.id.edge_bottom);
                    divider.setVisibility(View.GONE);
                }
            }
        }

        return true;
    }

}
