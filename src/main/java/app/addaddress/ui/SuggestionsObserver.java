/*
 * Forwards place-search suggestion results to the activity's place-search dialog. On success the
 * dialog receives the result's suggestions list. On error a server-exception toast is shown and
 * the dialog is not touched.
 */
package app.addaddress.ui;

import com.welratec.minitrakzee.model.SearchedPlaceBean;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import app.base.Result;
import app.map.AppHelpersKt;
import androidx.lifecycle.Observer;

public final class SuggestionsObserver<T> implements Observer {
    public final AddAddressActivity activity;

    public SuggestionsObserver(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Result result2 = (Result) o;
        if (result2 instanceof Result.Success) {
            AddAddressActivity.getPlaceSearchDialog(this.activity).setSuggestions(((SearchedPlaceBean) ((Result.Success) result2).data).getSuggestions());
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
