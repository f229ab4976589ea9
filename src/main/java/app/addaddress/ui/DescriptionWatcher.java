/*
 * Text watcher for the description field. Every change sets the view model's location-set flag and
 * copies the current text into the view model's mapSearch value.
 */
package app.addaddress.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

public final class DescriptionWatcher implements TextWatcher {
    public final AddAddressActivity activity;

    public DescriptionWatcher(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Set on every change, including deletions down to an empty field.
        AddAddressActivity.getAddAddressViewModel(this.activity).setLocationSet(true);
        // A null sequence is stored as an empty string, so this watcher never writes null into
        // mapSearch.
        if (charSequence != null) {
            AddAddressActivity.getAddAddressViewModel(this.activity).setMapSearch(charSequence.toString());
        } else {
            AddAddressActivity.getAddAddressViewModel(this.activity).setMapSearch("");
        }
    }
}
