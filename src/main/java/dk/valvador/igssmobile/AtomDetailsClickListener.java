/*
 * Click handler for a writable atom row that forwards its AtomDetails to the host activity; the
 * instanceof check makes the click do nothing when the host isn't an AtomDetailsListener.
 */
package dk.valvador.igssmobile;

import android.view.View;

class AtomDetailsClickListener implements View.OnClickListener {
    final ObjectDetailsFragment fragment;
    private final AtomDetails details;

    AtomDetailsClickListener(ObjectDetailsFragment fragment, AtomDetails details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getHostActivity() instanceof AtomDetailsListener)
            ((AtomDetailsListener) fragment.getHostActivity()).onAtomDetails(details);
    }
}
