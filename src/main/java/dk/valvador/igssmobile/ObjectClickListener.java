package dk.valvador.igssmobile;

import android.view.View;

/**
 * Passes the object id stored on the tapped view to the host, if it listens for object selection.
 */
class ObjectClickListener implements View.OnClickListener {
    final ObjectsListFragment fragment;

    ObjectClickListener(ObjectsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The key must match ObjectsListFragment's objectIdTagKey; an untagged view gives a null id.
        String objectId = (String) v.getTag(R.id.action_bar_activity_content);

        if (fragment.getActivity() instanceof ObjectSelectListener) {
            ((ObjectSelectListener) fragment.getActivity()).onObjectSelected(objectId);
        }
    }
}
