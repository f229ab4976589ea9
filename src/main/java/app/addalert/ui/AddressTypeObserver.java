/*
 * On success, refills the activity's addressItems with the loaded address data and builds a check
 * list for mAddressTypeDialog. The list starts with an "All" entry, followed by one entry per item
 * in the activity's selectedItems, each checked against the comma-separated ids from
 * getAlertTypeId. The dialog gets the list, the dsTvAddressTypeAlert field shows the dialog's
 * selected text, and then populateAddressItems runs. On error, a server-exception toast is shown.
 */
package app.addalert.ui;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpersKt;
import app.helpers.StringHelper;
import app.ui.filter.MultiSelectDialog;
import app.viewmodel.AddAlertViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.AddressOverviewBean;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

public final class AddressTypeObserver<T> implements Observer<Result<? extends ArrayList<AddressOverviewBean>>> {
    public final AddAlertActivity activity;

    public AddressTypeObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends ArrayList<AddressOverviewBean>> result) {
        Result<? extends ArrayList<AddressOverviewBean>> state = result;
        // hideLoading runs before the result is checked, so the loading indicator also goes away
        // when the request fails.
        this.activity.hideLoading();
        if (state instanceof Result.Success) {
            this.activity.addressItems.clear();
            // The list is cleared before it is filled, so a repeated emission replaces the entries
            // instead of appending to them.
            this.activity.addressItems.addAll((Collection) ((Result.Success) state).data);
            // "All" is checked when every type is selected or the stored ids hold "0"
            boolean allSelected = this.activity.selectedItems.size() == StringsKt.split(this.activity.mAddAlertViewModel.getAlertTypeId(), new String[]{","}, false, 0).size();
            if (!allSelected) {
                AddAlertViewModel viewModel = this.activity.mAddAlertViewModel;
                allSelected = StringsKt.equals(viewModel.getAlertTypeId(), "0", true);
                if (!allSelected) {
                    allSelected = StringsKt.split(this.activity.mAddAlertViewModel.getAlertTypeId(), new String[]{","}, false, 0).contains("0");
                }
            }
            ArrayList<DefaultItem> arrayList = new ArrayList<>();
            String string = this.activity.getString(R.string.all);
            // The "All" entry uses id "0", the same value the stored id string uses to mean that
            // everything is selected.
            DefaultItem defaultItem = new DefaultItem("0", string, false);
            defaultItem.setCheck(allSelected);
            arrayList.add(defaultItem);
            // Ids are matched as exact strings, so an id string like "4, 7" yields " 7", which
            // does not match an item id of "7".
            List selectedIds = StringsKt.split(this.activity.mAddAlertViewModel.getAlertTypeId(), new String[]{","}, false, 0);
            for (DefaultItem selectedItem : this.activity.selectedItems) {
                // New copies are built instead of reusing the selectedItems entries, so setting
                // check flags here leaves the activity's own items unchanged.
                DefaultItem item = new DefaultItem(StringHelper.newBuilderFrom("").append(selectedItem.getId()).toString(), selectedItem.getName(), false);
                if (allSelected) {
                    item.setCheck(true);
                } else {
                    item.setCheck(selectedIds.contains(item.getId()));
                }
                arrayList.add(item);
            }
            AddAlertActivity addAlertActivity = this.activity;
            MultiSelectDialog multiSelectDialog = addAlertActivity.mAddressTypeDialog;
            // getSelectedText is read right after setItems, so the field shows the text for the
            // list that was just set.
            multiSelectDialog.setItems(arrayList, addAlertActivity.mAddAlertViewModel.getAlertTypeId());
            ((DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvAddressTypeAlert)).setValueText(addAlertActivity.mAddressTypeDialog.getSelectedText());
            // populateAddressItems runs last, after addressItems already holds the new data.
            this.activity.populateAddressItems();
        } else if (state instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) state, this.activity);
        }
    }
}
