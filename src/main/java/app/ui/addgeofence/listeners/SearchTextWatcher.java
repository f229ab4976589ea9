/*
 * Forwards each change in a text field to the place search dialog of the given activity. It marks
 * the dialog's text as changed and runs a place search for the current text. Only onTextChanged
 * does any work.
 */
package app.ui.addgeofence.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

public final class SearchTextWatcher implements TextWatcher {

    public final AddGeoFenceActivity activity;

    public SearchTextWatcher(AddGeoFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The flag is set before searching, so it is set even when the text is null; null text
        // searches with the empty string.
        AddGeoFenceActivity.getPlaceSearchDialog(activity).textChanged = true;
        if (charSequence != null) {
            AddGeoFenceActivity.getPlaceSearchDialog(activity).searchPlaces(charSequence.toString());
        } else {
            AddGeoFenceActivity.getPlaceSearchDialog(activity).searchPlaces("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
