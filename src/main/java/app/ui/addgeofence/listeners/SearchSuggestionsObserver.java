/*
 * Sends place-search results to the activity's place search dialog. Only the suggestions list from
 * the returned bean is used. On error it shows a toast and does not touch the suggestions already
 * in the dialog.
 */
package app.ui.addgeofence.listeners;

import androidx.lifecycle.Observer;

import com.welratec.minitrakzee.model.SearchedPlaceBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import app.base.Result;
import app.map.AppHelpersKt;

public final class SearchSuggestionsObserver<T> implements Observer {
    public final AddGeoFenceActivity activity;

    public SearchSuggestionsObserver(AddGeoFenceActivity addGeoFenceActivity) {
        this.activity = addGeoFenceActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object result) {
        Result result2 = (Result) result;
        if (result2 instanceof Result.Success) {
            AddGeoFenceActivity.getPlaceSearchDialog(this.activity).setSuggestions(((SearchedPlaceBean) ((Result.Success) result2).data).getSuggestions());
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
