/*
 * Builds common rows into a parent layout: spacers, dividers, plain and upper-case labels, and
 * section blocks. Each is inflated from its layout resource, added to the parent and returned, so
 * the caller can tag or fill it. It also toggles an icon's visibility and clears a layout's
 * children while keeping chosen views.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class LayoutHelper {
    public static View addSpace(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating against the parent without attaching gives the view the parent's layout
        // params; the view is then added explicitly.
        View view = inflater.inflate(R.layout.space, parent, false);
        parent.addView(view);
        return view;
    }

    public static View addHeaderLabel(Activity activity, ViewGroup parent, int stringResId) {
        String label = activity.getResources().getString(stringResId);
        return addUpperCaseLabel(activity, parent, label);
    }

    public static View addUpperCaseLabel(Activity activity, ViewGroup parent, String text) {
        LayoutInflater inflater = activity.getLayoutInflater();
        TextView view = (TextView) inflater.inflate(R.layout.label, parent, false);
        // Locale.US keeps upper-casing the same whatever the device language; under a Turkish
        // locale, for example, i would otherwise become a dotted capital.
        view.setText(text.toUpperCase(Locale.US));
        parent.addView(view);
        return view;
    }

    public static void setImageOrHide(View parent, int iconId, int resId, boolean show) {
        ImageView icon = (ImageView) parent.findViewById(iconId);
        if (show) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resId);
        } else {
            icon.setVisibility(View.GONE);
            // The image is cleared as well as hidden, so the view no longer holds the previous
            // drawable.
            icon.setImageResource(0);
        }
    }

    public static void removeChildrenExcept(LinearLayout container, View... exceptions) {
        // Walks backwards so that removing a child does not shift the indexes still to be visited;
        // with four children and the progress view at index 0, indexes 3, 2 and 1 are removed.
        // Views are matched by reference, and a null exceptions array removes every child.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);

            boolean delete = true;
            if (exceptions != null) {
                for (View exception : exceptions) {
                    if (child == exception) {
                        // Skip exception views
                        delete = false;
                        break;
                    }
                }
            }

            if (delete) {
                container.removeViewAt(i);
            }
        }
    }

    public static View addDivider(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.divider, parent, false);
        parent.addView(view);
        return view;
    }

    public static View addLabel(Activity activity, ViewGroup parent, String text) {
        LayoutInflater inflater = activity.getLayoutInflater();
        TextView view = (TextView) inflater.inflate(R.layout.label, parent, false);
        view.setText(text);
        parent.addView(view);
        return view;
    }

    public static LinearLayout addSectionHeader(Activity activity, ViewGroup parent, int stringId) {
        String label = activity.getResources().getString(stringId);
        return addSection(activity, parent, label);
    }

    public static LinearLayout addSection(Activity activity, ViewGroup parent, String label) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Returns the section itself, so callers add their rows into it below the upper-cased
        // label.
        LinearLayout section = (LinearLayout) inflater.inflate(R.layout.section, parent, false);
        parent.addView(section);

        TextView text = (TextView) section.findViewById(R.id.text);
        text.setText(label.toUpperCase(Locale.US));

        return section;
    }
}
