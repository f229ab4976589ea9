/*
 * A non-cancelable dialog that shows a searchable list of DefaultItem rows, from which one id is
 * chosen. The dialog's selectedId is the committed choice, and the adapter holds the selection
 * within the list. The back arrow and the back key reset the adapter to the committed id before
 * closing. Tapping an item copies the adapter's id into selectedId, reports the id and name to
 * itemSelectedListener, and closes the dialog. setItems fills both the list and the id-to-name map
 * that getSelectedName reads, and every dismissal clears the search.
 */
package app.ui.filter;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.widget.BaseRecyclerView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Hashtable;

import kotlin.jvm.functions.Function2;

import app.adapter.SingleSelectionAdapter;
import app.map.AppHelpersKt;

public final class SingleSelectionDialog extends AppCompatDialog {
    /**
     * Stays "0" until setItems or setSelectedId replaces it.
     */
    public String selectedId = "0";
    /**
     * Filled by setItems and never cleared, so names from earlier item lists remain; Hashtable
     * throws NullPointerException on a null id or name.
     */
    public final Hashtable<String, String> nameById = new Hashtable<>();
    public Function2<? super String, ? super String, Unit> itemSelectedListener;
    public SingleSelectionAdapter adapter;
    public MediaPlayer mediaPlayer;

    public SingleSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Touches outside the dialog cannot close it; the back key is handled in onBackPressed,
        // which dismisses the dialog itself.
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_single_selection, null));
        ((AppCompatImageView) findViewById(R.id.ivBack)).setOnClickListener(v -> {
            adapter.setSelectedId(selectedId);
            dismiss();
        });
        adapter = new SingleSelectionAdapter();
        ((BaseRecyclerView) findViewById(R.id.rvData)).setAdapter(adapter);
        ((BaseRecyclerView) findViewById(R.id.rvData)).setLayoutManager(new LinearLayoutManager(context, 1, false));
        ((SearchView) findViewById(R.id.searchDataDialog)).setOnQueryTextListener(new SearchQueryListener());
        adapter.addExtractors(new ItemNameMapper());

        adapter.selectionListener = new SingleSelectionAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String value) {
                // Commits the adapter's current id as the dialog's choice and applies it to the
                // adapter again.
                adapter.setSelectedId(SingleSelectionDialog.this.selectedId = SingleSelectionDialog.this.adapter.selectedId);

                Function2 itemSelectedListener = SingleSelectionDialog.this.itemSelectedListener;

                if (itemSelectedListener != null) {
                    itemSelectedListener.invoke(SingleSelectionDialog.this.selectedId, SingleSelectionDialog.this.adapter.selectedName);
                }
                dismiss();

            }
        };
    }


    public final void hideSearch() {
        SearchView searchView = (SearchView) findViewById(R.id.searchDataDialog);
        searchView.setVisibility(View.GONE);
    }

    public final String getSelectedName() {
        // Returns an empty string when the map is empty or lacks selectedId, for example the
        // default "0" when no item has id "0".
        return (this.nameById.size() <= 0 || !this.nameById.containsKey(this.selectedId)) ? "" : String.valueOf(this.nameById.get(this.selectedId));
    }

    public final SingleSelectionAdapter getAdapter() {
        return adapter;
    }

    public final void setSelectedId(String checkId) {
        this.selectedId = checkId;
        adapter.setSelectedId(checkId);
    }

    public final void setTitleText(String title) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvTitle);
        appCompatTextView.setText(title);
    }

    public final void setItems(ArrayList<DefaultItem> items, String checkId) {
        this.selectedId = checkId;
        adapter.setItems(items, checkId);
        int size = items.size();
        // Scrolls to the first item whose id equals checkId; areEqual is null-safe, and no scroll
        // happens when nothing matches.
        for (int index = 0; index < size; index++) {
            if (Intrinsics.areEqual(items.get(index).getId(), checkId)) {
                ((BaseRecyclerView) findViewById(R.id.rvData)).scrollToPosition(index);
                break;
            }
        }
        for (DefaultItem item : items) {
            this.nameById.put(item.getId(), item.getName());
        }
    }

    @Override
    public void onBackPressed() {
        // On a non-cancelable dialog the base call does nothing, so the selection is restored and
        // the dialog dismissed here.
        super.onBackPressed();
        adapter.setSelectedId(this.selectedId);

        dismiss();
    }

    /**
     * Clearing the query fires onQueryTextChange with empty text, so the list is no longer
     * filtered when the dialog is next shown.
     */
    @Override
    public void dismiss() {
        ((SearchView) findViewById(R.id.searchDataDialog)).setQuery("", false);
        ((SearchView) findViewById(R.id.searchDataDialog)).clearFocus();
        Context context = getContext();
        AppHelpersKt.hideKeyboard(context, (BaseRecyclerView) findViewById(R.id.rvData));
        super.dismiss();
    }

    public final class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Errors from filtering are printed and then swallowed; returning true marks the
            // change as handled.
            try {
                SingleSelectionAdapter adapter = adapterOf(SingleSelectionDialog.this);
                adapter.getFilter().filter(newText);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            final SingleSelectionAdapter adapter = adapterOf(SingleSelectionDialog.this);
            // A submit also takes focus away from the search box, which the text-change path does
            // not do.
            adapter.getFilter().filter(query);
            ((SearchView) findViewById(R.id.searchDataDialog)).clearFocus();
            return true;
        }
    }

    /**
     * A static accessor that the listener classes use to reach the dialog's adapter.
     */
    public static final SingleSelectionAdapter adapterOf(SingleSelectionDialog dialog) {
        return dialog.adapter;
    }
}
