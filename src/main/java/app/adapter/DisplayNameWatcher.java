/*
 * Keeps one profile detail in step with an edit field: on each text change the text is written
 * into the detail at the holder's current adapter position, and the view model may be flagged as
 * uploading.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.widget.PasswordEditText;

public final class DisplayNameWatcher implements TextWatcher{
    public final ProfileDetailAdapter.EditTextViewHolder holder;

    public DisplayNameWatcher(ProfileDetailAdapter.EditTextViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The detail is looked up again by adapter position on every change, and the display name
        // and the value both get the same text.
        holder.getAdapter().getDetails().get(holder.getAdapterPosition()).setDisplayName(String.valueOf(s));
        holder.getAdapter().getDetails().get(holder.getAdapterPosition()).setValue(String.valueOf(s));
        // The uploading flag is set only while the edtValue view carries no tag; a tagged view
        // leaves the flag untouched.
        if (((PasswordEditText)holder.itemView.findViewById(R.id.edtValue)).getTag() == null) {
            holder.getAdapter().getViewModel().setUploading(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
