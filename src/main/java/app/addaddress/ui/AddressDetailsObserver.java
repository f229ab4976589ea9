/*
 * Reacts to the address-type list result on the add/edit address screen. On success it hides the
 * shimmer placeholder, shows the detail panel and save icon, and shows the delete icon depending
 * on the activity's addressId. It then attaches watchers on the place-name and description fields
 * that write into the activity's view model. It fills in a default type selection when none is
 * stored, and feeds a copy of the list plus that selection into the address-type dialog, whose
 * selected name goes to the type field. On error it shows a server-exception toast and leaves the
 * layout untouched.
 */
package app.addaddress.ui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import app.base.Result;
import app.map.AppHelpersKt;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Generic parameter T is unused; onChanged casts whatever arrives to Result.
 */
public final class AddressDetailsObserver<T> implements Observer {
    public final AddAddressActivity activity;

    public AddressDetailsObserver(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        // The observed LiveData must carry Result values; anything else fails with
        // ClassCastException here.
        Result result2 = (Result) o;
        if (result2 instanceof Result.Success) {
            LinearLayout linearLayout = (LinearLayout) this.activity.findViewCached(R.id.panelDetail);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "panelDetail");
            // 0 is View.VISIBLE and 8 is View.GONE; the raw constants are used throughout these
            // observers.
            linearLayout.setVisibility(0);
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) this.activity.findViewCached(R.id.shimmerAddAddress);
            Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "shimmerAddAddress");
            shimmerFrameLayout.setVisibility(8);
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.activity.findViewCached(R.id.ivSave);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivSave");
            appCompatImageView.setVisibility(0);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.activity.findViewCached(R.id.ivDelete);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "ivDelete");
            // addressId 0 hides the delete icon; any other value, e.g. 17, shows it.
            appCompatImageView2.setVisibility(this.activity.addressId != 0 ? 0 : 8);
            DetailScreenEditText detailScreenEditText = (DetailScreenEditText) this.activity.findViewCached(R.id.dsETPlaceName);
            // Each success result registers a new watcher on the field's EditText.
            detailScreenEditText.getEditText().addTextChangedListener(new PlaceNameWatcher(this.activity));
            DetailScreenEditText detailScreenEditText2 = (DetailScreenEditText) this.activity.findViewCached(R.id.dsEtDescription);
            detailScreenEditText2.getEditText().addTextChangedListener(new DescriptionWatcher(this.activity));
            // Preselect the first address type when none is chosen yet
            if ((AddAddressActivity.getAddAddressViewModel(this.activity).getDescription().length() == 0 ? 1 : 0) != 0 && (!((Collection) ((Result.Success) result2).data).isEmpty())) {
                // Only reached with a non-empty list, so get(0) cannot fail; that item's id string
                // becomes the stored selection.
                AddAddressActivity.getAddAddressViewModel(this.activity).setDescription(((DefaultItem) ((ArrayList) ((Result.Success) result2).data).get(0)).getId());
            }
            // Each item is copied with false as its third constructor argument, so the dialog
            // receives new objects rather than those held in the Result.
            ArrayList<DefaultItem> arrayList = new ArrayList<>();
            for (DefaultItem item : (ArrayList<DefaultItem>) ((Result.Success) result2).data) {
                arrayList.add(new DefaultItem(item.getId(), item.getName(), false));
            }
            // The selection passed here is, after the step above, the first item's id whenever
            // nothing was stored before.
            AddAddressActivity.getAddressTypeDialog(this.activity).setItems(arrayList, AddAddressActivity.getAddAddressViewModel(this.activity).getDescription());
            DetailScreenTextView detailScreenTextView = (DetailScreenTextView) this.activity.findViewCached(R.id.dsTvAddressTypeName);
            // Read after setItems, so the name comes from the list and selection just handed to
            // the dialog.
            detailScreenTextView.setValueText(AddAddressActivity.getAddressTypeDialog(this.activity).getSelectedName());
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
