/*
 * Builds the About screen: super.onCreateView creates the view, then the installed version line is
 * filled in and a fixed changelog and acknowledgements block is appended, section by section, into
 * one container. Every version heading, including the installed one, uses the first two words of
 * one formatted string resource as its pattern, so all headings look alike. The populate hook
 * ignores any REST response because the screen shows only static content.
 */
package dk.valvador.igssmobile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class AboutFragment extends BaseFragment {
	
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_about;
	}
	
	@Override
	protected int getEmptyMessageResId() {
		// Returns 0 instead of a string resource id, since this screen never depends on loaded
		// data.
		return 0;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);			
		
		TextView versionView = (TextView)view.findViewById(R.id.version);
		
		String versionFormat = getResources().getString(R.string.ix_about_current_version_format);
		// Cuts the format at its second space and keeps the first two words. For a format "a b c",
		// the first space is at 1, the search from 2 finds the next space at 3, and the result is
		// "a b". The format must contain at least two spaces, or indexOf returns -1 and substring
		// throws.
		String versionTitleFormat = versionFormat.substring(0, versionFormat.indexOf(' ', versionFormat.indexOf(' ') + 1));

		// Stays null when the package manager can't find this package, and the version line is
		// then hidden.
		PackageInfo packageInfo = null;
		try
		{
			PackageManager pm = getActivity().getPackageManager();
			packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			// no packageInfo
		}
		if (packageInfo != null)
			versionView.setText(String.format(Locale.US, versionTitleFormat, packageInfo.versionName));
		else
			versionView.setVisibility(View.GONE);

		// Headings and texts appear in the order they are added, so the changelog reads newest
		// first.
		final LinearLayout sectionContainer = (LinearLayout) view.findViewById(R.id.changelog_container);

		// Each entry is a heading from LayoutHelper.addSection followed by an inflated
		// text_section that holds the notes.
		LayoutHelper.addSection(getActivity(), sectionContainer, String.format(Locale.US, versionTitleFormat, "3.1.2"));
		
		TextView textView;
		View sectionView;

		// Inflated with the container as parent so it gets layout params, but not attached; the
		// addView call is what puts it on screen.
		sectionView = inflater.inflate(R.layout.text_section, sectionContainer, false);
		sectionContainer.addView(sectionView);

		textView = (TextView) sectionView.findViewById(R.id.text);
		textView.setText(getResources().getString(R.string.ix_release_notes_v3dot1dot2));
				
		LayoutHelper.addSection(getActivity(), sectionContainer, String.format(Locale.US, versionTitleFormat, "3.1.1"));
		
		sectionView = inflater.inflate(R.layout.text_section, sectionContainer, false);
		sectionContainer.addView(sectionView);

		textView = (TextView) sectionView.findViewById(R.id.text);
		textView.setText(getResources().getString(R.string.ix_release_notes_v3dot1));

		LayoutHelper.addSection(getActivity(), sectionContainer, String.format(Locale.US, versionTitleFormat, "3.0"));
		
		sectionView = inflater.inflate(R.layout.text_section, sectionContainer, false);
		sectionContainer.addView(sectionView);

		textView = (TextView) sectionView.findViewById(R.id.text);
		textView.setText(getResources().getString(R.string.ix_release_notes_v3));

		LayoutHelper.addSection(getActivity(), sectionContainer, String.format(Locale.US, versionTitleFormat, "2.0"));

		sectionView = inflater.inflate(R.layout.text_section, sectionContainer, false);
		sectionContainer.addView(sectionView);

		textView = (TextView) sectionView.findViewById(R.id.text);
		textView.setText(getResources().getString(R.string.ix_release_notes_v2));
		
		LayoutHelper.addSection(getActivity(), sectionContainer, String.format(Locale.US, versionTitleFormat, "1.0"));
		
		sectionView = inflater.inflate(R.layout.text_section, sectionContainer, false);
		sectionContainer.addView(sectionView);

		textView = (TextView) sectionView.findViewById(R.id.text);
		textView.setText(getResources().getString(R.string.ix_release_notes_v1));
		
		// This heading is a literal and is not run through the version pattern.
		LayoutHelper.addSection(getActivity(), sectionContainer, "Acknowledgements");
			
		sectionView = inflater.inflate(R.layout.text_section, sectionContainer, false);
		sectionContainer.addView(sectionView);

		textView = (TextView) sectionView.findViewById(R.id.text);
		// setText takes the resource id directly here rather than a fetched string; the effect is
		// the same.
		textView.setText(R.string.about_acknowledgements);

		return view;
	}
	
	@Override
	public boolean populate(RestResponse restResponse, Plant plant,
			LinearLayout layout) {
		// Returns true without touching the response, plant or layout.
		return true;
	}
}
