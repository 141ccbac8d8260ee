/*
 * BaseFragment subclass for trend screens that supplies its layout and a fetching-trend-data empty
 * message; populate reports success without filling the layout.
 */
package dk.valvador.igssmobile;

import android.widget.LinearLayout;

public class TrendFragment extends BaseFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_trend;
	}

	@Override
	protected int getEmptyMessageResId() {
		return R.string.ix_fetching_trend_data;
	}

	@Override
	public boolean populate(RestResponse response, Plant plant, LinearLayout linearLayout) {
		return true;
	}
	
}
