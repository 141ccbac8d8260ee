/*
 * Click handler that passes one fixed area to the owning fragment's activity, but only if that
 * activity implements AreaSelectListener.
 */
package dk.valvador.igssmobile;

import android.view.View;

class AreaClickListener implements View.OnClickListener {

	private final AreaInfo area;
	final AreasFragment owner;

	AreaClickListener(AreasFragment owner, AreaInfo area) {
		this.owner = owner;
		this.area = area;
	}

	@Override
	public void onClick(View v) {
		// A detached fragment yields a null activity, which fails the instanceof test, so the
		// click is silently ignored.
		if (owner.getActivity() instanceof AreaSelectListener) {

			AreaSelectListener obj = (AreaSelectListener) owner.getActivity();
			obj.onAreaSelected(area);
		}

	}

}
