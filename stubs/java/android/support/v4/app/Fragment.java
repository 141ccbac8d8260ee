// Stands in for the support library's Fragment: android.app.Fragment under the shrunk names the app calls and overrides.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

public class Fragment extends android.app.Fragment {

    /** getActivity() */
    public Activity c() {
        return getActivity();
    }

    /** getResources() */
    public Resources d() {
        return getResources();
    }

    /** getView() */
    public View e() {
        return getView();
    }

    /** getArguments() */
    public Bundle b() {
        return getArguments();
    }

    /** setArguments(Bundle) */
    public void b(Bundle arguments) {
        setArguments(arguments);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        e(savedInstanceState);
    }

    /** onActivityCreated(Bundle), reached from the framework's hook above. */
    public void e(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        j();
    }

    /** onDestroy(), reached from the framework's hook above. */
    public void j() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        k();
    }

    /** onDestroyView(), reached from the framework's hook above. */
    public void k() {
    }
}
