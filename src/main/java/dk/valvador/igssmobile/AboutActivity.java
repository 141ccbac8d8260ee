package dk.valvador.igssmobile;

import android.os.Bundle;

public class AboutActivity extends BaseActivity {

	private AboutFragment contentFragment;

	@Override
	protected int getMenuResId() {
		// Menu resource inflated by the base activity for this screen.
		return R.menu.about;
	}

	@Override
	protected BaseFragment getFragment() {
		return contentFragment;
	}

	@Override
	protected void reload() {
		// no network activities performed in this screen
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);

		setTitle(R.string.ix_about_title_text);

		// The fragment is only added on a fresh start; after recreation the framework restores it,
		// so contentFragment is looked up again.
		if (savedInstanceState == null) {
			contentFragment = new AboutFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
		} else {
			contentFragment = (AboutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}
}
