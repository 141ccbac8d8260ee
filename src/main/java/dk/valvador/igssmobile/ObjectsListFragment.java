/*
 * Builds the favorites screen from a favorites details response. It stores the response on the
 * plant, clears the content layout except its progress views, and adds one row per plant favorite
 * in favorite order. findObjectDetails matches each favorite to its object by id. bindObjectView
 * fills the row, or shows a gray not-available message. Rows with a matched object carry the
 * object id as a tag and open it through ObjectClickListener; unmatched rows get no click
 * listener.
 */
package dk.valvador.igssmobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ObjectsListFragment extends BaseFragment {
    /**
     * Tag key for the object id on each row; ObjectClickListener reads the tag with this same
     * resource id, so the two must stay equal.
     */
    private final int objectIdTagKey;

    public ObjectsListFragment() {
        this.objectIdTagKey = R.id.action_bar_activity_content;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_favorites_buttons;
    }

    @Override
    protected int getEmptyMessageResId() {
        return R.string.ix_objects_loading_hud_progress;
    }

    private void bindObjectView(View item, ObjectDetailsResponse object) {
        TextView time = (TextView) item.findViewById(R.id.time);
        TextView text = (TextView) item.findViewById(R.id.text);
        TextView description = (TextView) item.findViewById(R.id.description);
        TextView label = (TextView) item.findViewById(R.id.label);
        ImageView icon = (ImageView) item.findViewById(R.id.icon);
        TextView value = (TextView) item.findViewById(R.id.value);

        // Null and placeholder objects both get the not-available row, so neither needs a primary
        // atom.
        if (object != null && !object.placeholder) {
            // Update contents of existing favorites view
            time.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);

            // Handle contents for valid objects
            AtomDetails valueAtom = object.getPrimaryAtom();

            time.setText(valueAtom.formatValueTimestamp(getActivity()));
            text.setText(object.objectName);
            description.setText(object.objectDescription);
            label.setText(object.getAtomDisplayName(getActivity(), valueAtom.atomIndex));

            // An icon id of 0 means there is no alarm icon, and the icon view is hidden.
            int iconResId = object.getAlarmIcon(false);
            if (iconResId != 0) {
                icon.setImageResource(iconResId);
            } else {
                icon.setVisibility(View.GONE);
            }

            value.setText(valueAtom.displayValue);
        } else {
            // Initialize contents for invalid objects
            time.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            value.setVisibility(View.GONE);

            text.setTextColor(getResources().getColor(R.color.gray));
            text.setText(R.string.ix_favorites_object_not_available);
        }
    }

    /**
     * Returns null when no details have been stored on the plant, when i is past the last
     * favorite, or when no object's id equals the favorite's id. Objects with a null id never
     * match.
     */
    protected ObjectDetailsResponse findObjectDetails(int i, Plant plant) {
        FavoritesDetailsResponse response = plant.getFavoritesDetails();
        if (response == null) return null;

        if (i >= plant.getFavorites().size()) {
            return null;
        }

        List objectDetails = response.getObjects();
        // A linear scan, so each lookup costs one pass over the objects, and a full populate costs
        // favorites times objects.
        for (Object objectDetailObj : objectDetails) {
            ObjectDetailsResponse objectDetail = (ObjectDetailsResponse) objectDetailObj;
            if (objectDetail.objectId != null && objectDetail.objectId.equals(((Favorite) plant.getFavorites().get(i)).getId())) {
                return objectDetail;
            }
        }

        return null;
    }

    @Override
    protected boolean populate(RestResponse restResponse, final Plant plant, LinearLayout content) {
        FavoritesDetailsResponse details = (FavoritesDetailsResponse) restResponse;
        List objects = details.getObjects();
        // Stored before the rows are built, because findObjectDetails reads the details back from
        // the plant.
        plant.setFavoritesDetails(details);

        // Remove all children except the progress views
        View progress = content.findViewById(R.id.progress);
        ImageView progressImage = (ImageView) content.findViewById(R.id.progress_image);
        LayoutHelper.removeChildrenExcept(content, progress, progressImage);

        LayoutHelper.addHeaderLabel(getActivity(), content, R.string.ix_favorites_navigationbar_title).setTag(R.string.ix_favorites_navigationbar_title);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout button = (LinearLayout) inflater.inflate(getResources().getLayout(R.layout.button_object), null);

        // Add object buttons
        if (objects.size() == 0) {
            // An empty response gets one entry from ObjectDetailsResponse.empty(), added to the
            // response's own list.
            objects.add(ObjectDetailsResponse.empty());
        }

        if (plant.getFavorites().size() == 0) {
            // No favorites added
            LinearLayout noObjectsView = (LinearLayout)
                    inflater.inflate(R.layout.button_icon, content, false);
            content.addView(noObjectsView);
            ImageView imageView = (ImageView) noObjectsView.findViewById(R.id.icon);
            imageView.setVisibility(View.GONE);
            TextView noObjectsText = (TextView) noObjectsView.findViewById(R.id.text);
            noObjectsText.setTextColor(getResources().getColor(R.color.gray));
            noObjectsText.setText(R.string.ix_objects_no_objects_available);
        } else {
            // Rows follow the plant's favorites, not the response, so a favorite with no matching
            // object still gets a row. For example, favorites A, B and C with details only for A
            // and C give three rows, and the middle one shows as not available.
            for (int i = 0; i < plant.getFavorites().size(); i++) {
                final ObjectDetailsResponse object = findObjectDetails(i, plant);
                LinearLayout favoritesButton = (LinearLayout)
                        inflater.inflate(R.layout.button_object, content, false);
                content.addView(favoritesButton);

                if (object != null && !object.placeholder) {
                    // The object's name is copied onto the favorite, so drawing the rows also
                    // updates the plant's favorites list.
                    favoritesButton.setTag(objectIdTagKey, object.objectId);
                    ((Favorite) plant.getFavorites().get(i)).setName(object.objectName);
                    favoritesButton.setOnClickListener(new ObjectClickListener(this));
                }

                bindObjectView(favoritesButton, object);

                // Missing objects all come back as null, so the row index tells the last one apart.
                if (i < plant.getFavorites().size() - 1) {
                    // Only the last button keeps its bottom edge
                    View divider = favoritesButton.findViewById(R.id.edge_bottom);
                    divider.setVisibility(View.GONE);
                }
            }
        }

        return true;
    }
}
