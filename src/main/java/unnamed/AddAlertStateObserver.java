/*
 * Reacts to LiveData Result updates for the add-alert screen; the mode given to the constructor
 * picks one of two handlers. Mode 0 takes the list of alert-type items and picks a default
 * selection. It then fills the alert-type dialog, copies the dialog's selected name into the label
 * and the view model's search text, and tells the activity that the type changed. Mode 1 launches
 * AddAlertSoundFetch in the view model scope and replaces the activity's selectedItems with the
 * delivered list. In both modes an Error result shows a server toast, and any other Result kind is
 * ignored.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.base.Result;
import kotlinx.coroutines.BuildersKt;
import app.map.AppHelpersKt;
import app.viewmodel.AddAlertSoundFetch;
import app.viewmodel.AddAlertViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;
import java.util.Collection;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AddAlertStateObserver<T> implements Observer {
    public final int $super$mode;
    public final Object $activity;

    public AddAlertStateObserver(final int super$mode, final Object $activity) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final void onChanged(Object result) {
        switch (this.$super$mode) {
            default:
                // Any mode other than 0 or 1 reaches throw null, which throws a
                // NullPointerException.
                throw null;
            case 0:
                Result state = (Result) result;
                if (!(state instanceof Result.Success)) {
                    if (state instanceof Result.Error) {
                        AppHelpersKt.makeToastForServerException((Result.Error) state, (AddAlertActivity) $activity);
                    }
                    break;
                } else {
                    // default to the first alert type when none is selected yet
                    if (!((Collection) ((Result.Success) state).data).isEmpty() && AddAlertActivity.getAddAlertViewModel((AddAlertActivity) $activity).getSelectedVehicleIndex() == 0) {
                        // A selected index of 0 counts as unset. The first item's id string is
                        // parsed as an int, so a non-numeric id throws NumberFormatException. For
                        // example, a first id of "7" sets the index to 7, and the next call passes
                        // it back as "7".
                        AddAlertActivity.getAddAlertViewModel((AddAlertActivity) $activity).setSelectedVehicleIndex(Integer.parseInt(((DefaultItem) ((ArrayList) ((Result.Success) state).data).get(0)).getId()));
                    }

                    // The selection is passed as a string so the dialog can match it against item
                    // ids. getSelectedName is read only after setItems, so the label and search
                    // text come from the new items.
                    AddAlertActivity.getAlertTypeDialog((AddAlertActivity) $activity).setItems((ArrayList) ((Result.Success) state).data, String.valueOf(AddAlertActivity.getAddAlertViewModel((AddAlertActivity) $activity).getSelectedVehicleIndex()));
                    ((DetailScreenTextView)((AddAlertActivity) $activity).findCachedViewById(R.id.dsTvAlertType)).setValueText(AddAlertActivity.getAlertTypeDialog((AddAlertActivity) $activity).getSelectedName());
                    AddAlertActivity.getAddAlertViewModel((AddAlertActivity) $activity).setSearchText(AddAlertActivity.getAlertTypeDialog((AddAlertActivity) $activity).getSelectedName());
                    AddAlertActivity activity = (AddAlertActivity) $activity;
                    // This runs last, after the label and search text are set, and it receives the
                    // index that may just have been defaulted.
                    activity.onAlertTypeChanged(AddAlertActivity.getAddAlertViewModel(activity).getSelectedVehicleIndex());
                }
                break;
            case 1:
                Result state2 = (Result) result;
                if (!(state2 instanceof Result.Success)) {
                    if (state2 instanceof Result.Error) {
                        AppHelpersKt.makeToastForServerException((Result.Error) state2, (AddAlertActivity) $activity);
                    }
                    break;
                } else {
                    AddAlertViewModel viewModel = AddAlertActivity.getAddAlertViewModel((AddAlertActivity) $activity);
                    // The fetch runs asynchronously, so selectedItems is replaced straight away
                    // without waiting for it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddAlertSoundFetch(viewModel).fetch(continuation));


                    ((AddAlertActivity) $activity).selectedItems.clear();
                    ((AddAlertActivity) $activity).selectedItems.addAll((Collection) ((Result.Success) state2).data);
                    break;
                }
        }
    }
}
