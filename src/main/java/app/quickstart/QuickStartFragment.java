/*
 * Fragment for one page of a four-page quick start. The pagePosition argument picks, by the same
 * index, a background, an icon, a title and a description from four parallel resource arrays and
 * binds them to the layout's views. Views are found through a lazily created cache keyed by view
 * id. The cache is cleared when the view is destroyed or resources are released, so views from an
 * old layout are not reused.
 */
package app.quickstart;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;

import com.welratec.minitrakzee.R;

import java.util.HashMap;

public final class QuickStartFragment extends BaseFragment {
    /**
     * Raw map from view id to the View found for it; it stays null until the first lookup.
     */
    public HashMap viewCache;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_start;
    }

    @Override
    public void releaseResources() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // pagePosition must be 0 to 3, the length of each array, or indexing throws
            // ArrayIndexOutOfBoundsException. A missing key makes getInt return 0, the first page.
            int i = arguments.getInt("pagePosition");
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.panelMain);
            constraintLayout.setBackground(getBaseContext().getDrawable(backgroundImages[i]));
            ((AppCompatImageView) findViewCached(R.id.ivBackground)).setImageDrawable(getBaseContext().getDrawable(iconImages[i]));
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(R.id.tvPageName);
            appCompatTextView.setText(getBaseContext().getString(titleIds[i]));
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findViewCached(R.id.tvPageDescription);
            appCompatTextView2.setText(getBaseContext().getString(descriptionIds[i]));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // The cache is cleared after super.onDestroyView, so a recreated view is searched afresh
        // instead of returning views of the destroyed one.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        HashMap hashMap = viewCache;
        View view = (View) hashMap.get(i);
        // A miss, or a cached null, searches the root view again and caches whatever findViewById
        // returns. With no fragment view yet, null is returned and nothing is cached.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            hashMap.put(i, view);
        }
        return view;
    }

    /**
     * The four arrays are parallel: index i of each belongs to page i, so a page must be added to
     * all four together.
     */
    public static final int[] backgroundImages = {R.drawable.bg_quick_start_1, R.drawable.bg_quick_start_2, R.drawable.bg_quick_start_3, R.drawable.bg_quick_start_4};
    public static final int[] iconImages = {R.drawable.ic_quick_start_1, R.drawable.ic_quick_start_2, R.drawable.ic_quick_start_3, R.drawable.ic_quick_start_4};
    public static final int[] titleIds = {R.string.quick_start_title_1, R.string.quick_start_title_2, R.string.quick_start_title_3, R.string.quick_start_title_4};
    public static final int[] descriptionIds = {R.string.quick_start_description_1, R.string.quick_start_description_2, R.string.quick_start_description_3, R.string.quick_start_description_4};
}
