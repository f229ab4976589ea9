package app.addalert.ui;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpers;
import app.helpers.StringHelper;
import app.ui.filter.MultiSelectDialog;
import app.viewmodel.AddAlertViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

public final class AddressTypeObserver<T> implements Observer<Result<? extends ArrayList<DefaultItem>>> {
    public final AddAlertActivity activity;

    public AddressTypeObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends ArrayList<DefaultItem>> result) {
        Result<? extends ArrayList<DefaultItem>> state = result;
        // The loader is hidden for both success and error results.
        this.activity.hideLoading();
        if (state instanceof Result.Success) {
            // The list is cleared before refilling, so a repeated emission replaces the items
            // instead of appending to them.
            this.activity.addressItems.clear();
            this.activity.addressItems.addAll((Collection) ((Result.Success) state).data);
            // "All" is checked when every type is selected or the stored ids hold "0"
            boolean allSelected = this.activity.selectedItems.size() == StringsKt.x(this.activity.mAddAlertViewModel.alertTypeId, new String[]{","}, false, 0, 6).size();
            if (!allSelected) {
                AddAlertViewModel viewModel = this.activity.mAddAlertViewModel;
                allSelected = StringsKt.e(viewModel.alertTypeId, "0", true);
                if (!allSelected) {
                    allSelected = StringsKt.x(this.activity.mAddAlertViewModel.alertTypeId, new String[]{","}, false, 0, 6).contains("0");
                }
            }
            ArrayList<DefaultItem> arrayList = new ArrayList<>();
            String string = this.activity.getString(R.string.all);
            DefaultItem defaultItem = new DefaultItem("0", string, false, null, 12, null);
            defaultItem.setCheck(allSelected);
            arrayList.add(defaultItem);
            // The rows are built from activity.selectedItems, not from the data just stored in
            // addressItems. New items are created, so checking them leaves selectedItems
            // untouched.
            List selectedIds = StringsKt.x(this.activity.mAddAlertViewModel.alertTypeId, new String[]{","}, false, 0, 6);
            for (DefaultItem selectedItem : this.activity.selectedItems) {
                DefaultItem item = new DefaultItem(StringHelper.newBuilderFrom("").append(selectedItem.getId()).toString(), selectedItem.getName(), false, null, 12, null);
                // When "All" applies, every row is checked, even if its id is missing from
                // alertTypeId.
                if (allSelected) {
                    item.setCheck(true);
                } else {
                    item.setCheck(selectedIds.contains(item.getId()));
                }
                arrayList.add(item);
            }
            AddAlertActivity addAlertActivity = this.activity;
            MultiSelectDialog multiSelectDialog = addAlertActivity.addressTypeDialog;
            multiSelectDialog.setItems(arrayList, addAlertActivity.mAddAlertViewModel.alertTypeId);
            ((DetailScreenTextView) this.activity.findCachedView(R.id.dsTvAddressTypeAlert)).setValueText(addAlertActivity.addressTypeDialog.getSelectedText());
            // This runs last, after addressItems has been refilled and the dialog updated.
            this.activity.populateAddressItems();
        } else if (state instanceof Result.Error) {
            AppHelpers.Companion.showServerExceptionToast((Result.Error) state, this.activity);
        }
    }
}
