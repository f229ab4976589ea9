/*
 * Fills the vehicle dialog from the vehicle list result and starts the alert-type load. On
 * success, it launches GetAlertTypeDataJob in the view model's scope and builds an "All" entry
 * plus one check item per vehicle from the comma-separated ids held in getSoundId. It rewrites a
 * "0" id string as the full id list, gives the items to the vehicle dialog and shows its selected
 * text in dsTvVehicle. Errors show a server-exception toast.
 */
package app.addalert.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.AddAlertViewModel;
import app.viewmodel.GetAlertTypeDataJob;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import kotlinx.coroutines.BuildersKt;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class VehicleListObserver<T> implements Observer<Result<? extends ArrayList<VehicleBean>>> {
    public final AddAlertActivity activity;

    public VehicleListObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends ArrayList<VehicleBean>> result) {
        Result<? extends ArrayList<VehicleBean>> state = result;
        if (state instanceof Result.Success) {
            AddAlertViewModel alertViewModel = AddAlertActivity.getAddAlertViewModel(this.activity);
            // The alert-type job is launched on every successful vehicle result, before the check
            // list is built.
            BuildersKt.launch(ViewModelKt.getViewModelScope(alertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GetAlertTypeDataJob(alertViewModel).execute(continuation));
            ArrayList<DefaultItem> arrayList = new ArrayList<>();
            String string = this.activity.getString(R.string.all);
            // "All" is checked when the id count equals the vehicle count, or when the id string
            // is "0". Example: vehicles 4 and 7 with ids "4,7" give 2 == 2, so "All" is checked.
            arrayList.add(new DefaultItem("0", string, ((ArrayList) ((Result.Success) state).data).size() == StringsKt.split(AddAlertActivity.getAddAlertViewModel(this.activity).getSoundId(), new String[]{","}, false, 0).size() || StringsKt.equals(AddAlertActivity.getAddAlertViewModel(this.activity).getSoundId(), "0", true)));
            ArrayList alIds = new ArrayList();
            for (VehicleBean vehicleBean : (ArrayList<VehicleBean>) ((Result.Success) state).data) {
                DefaultItem defaultItem = new DefaultItem();
                defaultItem.setName(vehicleBean.getName());
                defaultItem.setId(String.valueOf(vehicleBean.getId()));
                // Every vehicle id is collected here so that a "0" selection can be rewritten as
                // an explicit list below.
                alIds.add(defaultItem.getId());
                if (StringsKt.equals(AddAlertActivity.getAddAlertViewModel(this.activity).getSoundId(), "0", true)) {
                    defaultItem.setCheck(true);
                } else {
                    defaultItem.setCheck(StringsKt.split(AddAlertActivity.getAddAlertViewModel(this.activity).getSoundId(), new String[]{","}, false, 0).contains(String.valueOf(vehicleBean.getId())));
                }
                arrayList.add(defaultItem);
            }
            // "0" stands for all vehicles; store the explicit ids instead
            if (StringsKt.equals(AddAlertActivity.getAddAlertViewModel(this.activity).getSoundId(), "0", true) && !alIds.isEmpty()) {
                AddAlertViewModel viewModel = AddAlertActivity.getAddAlertViewModel(this.activity);
                // Example: vehicles 4, 7 and 9 with ids "0" become "4,7,9". With no vehicles, "0"
                // stays, because alIds is empty.
                String join = TextUtils.join(",", alIds);
                viewModel.setSoundId(join);
            }
            // The dialog receives the id string after the rewrite, so with any vehicles present it
            // gets explicit ids rather than "0".
            AddAlertActivity.getVehicleDialog(this.activity).setItems(arrayList, AddAlertActivity.getAddAlertViewModel(this.activity).getSoundId());
            ((DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvVehicle)).setValueText(AddAlertActivity.getVehicleDialog(this.activity).getSelectedText());
        } else if (state instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) state, this.activity);
        }
    }
}
