/*
 * Base for screens whose host activity is a BaseActivity. Subclasses supply a layout id and an
 * initViews step; the base inflates that layout, calls initViews once the view exists, and calls
 * releaseResources when the view is torn down.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Base fragment.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    public abstract int getLayoutId();

    /**
     * Set in onAttach; it stays null until the fragment is attached.
     */
    public BaseActivity mBaseContext;

    /**
     * Gets base context.
     *
     * @return the base context
     */
    public final BaseActivity getBaseContext() {
        BaseActivity baseActivity = this.mBaseContext;
        if (baseActivity != null) {
            return baseActivity;
        }
        // Before onAttach the field is null, and this Kotlin helper throws naming mBaseContext, so
        // the following throw null is not reached.
        Intrinsics.throwUninitializedPropertyAccessException("mBaseContext");
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        this.mBaseContext = (BaseActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the inflated view is returned unattached, and the fragment
        // manager adds it to the container.
        View view = inflater.inflate(this.getLayoutId(), container, false);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For this item id the activity's fragment back stack is popped, and the event is still
        // passed to super in every case.
        if (id == 16908332) {
            // Pop the back stack
            FragmentManager fragmentManager = this.getBaseContext().getSupportFragmentManager();
            fragmentManager.popBackStack();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Init views.
     *
     * @param view               the view
     * @param savedInstanceState the saved instance state
     */
    public abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs after super, so subclasses get a fully created view.
        this.initViews(view, savedInstanceState);
    }

    /**
     * Release resources.
     */
    public void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releaseResources runs after super.onDestroyView, and by default it does nothing.
        this.releaseResources();
    }
}
