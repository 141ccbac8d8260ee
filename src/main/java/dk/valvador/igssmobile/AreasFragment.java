/*
 * Builds the areas screen from a summary response: a favorites header with one favorites row, then
 * an areas header with one clickable row per area. Clicks go to FavoritesClickListener or to an
 * AreaClickListener bound to that area. When there are no areas, the progress label is reused to
 * say so.
 */
package dk.valvador.igssmobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AreasFragment extends BaseFragment {
    @Override
    public boolean populate(RestResponse response, Plant plant, LinearLayout additions) {
        AreasSummaryResponse summary = (AreasSummaryResponse)response;
        TextView progress = (TextView)additions.findViewById(R.id.progress);
        ImageView spinner = (ImageView)additions.findViewById(R.id.progress_image);
        // Removing the rows of an earlier populate keeps repeated calls from duplicating rows; the
        // progress label and spinner are kept for reuse.
        LayoutHelper.removeChildrenExcept(additions, progress, spinner);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View header = LayoutHelper.addHeaderLabel(getActivity(), additions, R.string.ix_favorites_section_title);
        // The header is tagged with its own string resource id.
        header.setTag(R.string.ix_favorites_section_title);

        // Favorites entry.
        View favorites = inflater.inflate(R.layout.button_icon, additions, false);
        additions.addView(favorites);
        ImageView icon = (ImageView)favorites.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_favorite_green_wire);
        TextView text = (TextView)favorites.findViewById(R.id.text);
        text.setText(R.string.ix_server_favorites_entry_title);
        favorites.setOnClickListener(new FavoritesClickListener(this));

        header = LayoutHelper.addHeaderLabel(getActivity(), additions, R.string.ix_areas_section_title);
        header.setTag(R.string.ix_areas_section_title);

        List list = summary.getAreas();
        // With no areas, the progress label shows a no-areas message instead of a loading one.
        if (list.size() == 0) {
            progress.setText(R.string.ix_areas_no_areas_available);
            progress.setVisibility(View.VISIBLE);
        }
        else {
            // The last area is matched by reference so that only its row keeps a bottom edge.
            AreaInfo last = (AreaInfo)(list.get(list.size() - 1));
            for (Object element : list) {
                AreaInfo area = (AreaInfo)element;
                View row = inflater.inflate(R.layout.button_icon, additions, false);
                additions.addView(row);
                ImageView image = (ImageView)row.findViewById(R.id.icon);
                image.setImageResource(R.drawable.ic_alarm_rectangles);
                TextView title = (TextView)row.findViewById(R.id.text);
                title.setText(area.title);

                row.setOnClickListener(new AreaClickListener(this, area));
                if (area != last) {
                    View space = row.findViewById(R.id.edge_bottom);
                    space.setVisibility(View.GONE);
                }
            }
        }
        return true;
    }

    /**
     * Get layout resource ID.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_areas;
    }

    /**
     * Get loading message resource ID.
     */
    @Override
    protected int getEmptyMessageResId() {
           return R.string.ix_areas_loading_hud_progress;
    }
}
