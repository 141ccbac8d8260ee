/*
 * Forwards the alarm id stored as a tag on a clicked row to the host activity's StringCallback;
 * the click is ignored when the activity does not implement it.
 */
package dk.valvador.igssmobile;

import android.view.View;

/**
 * Rows are clickable if they contain alarm details.
 */
class AlarmClickListener implements View.OnClickListener {
    final AlarmAdapter adapter;

    AlarmClickListener(AlarmAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String id = (String)view.getTag(R.id.action_bar_activity_content);
        if (adapter.fragment.getActivity() instanceof StringCallback) {
            StringCallback callback = (StringCallback)adapter.fragment.getActivity();
            callback.onResult(id);
        }
    }
}
