package app.ui.filter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.SuggestionsItem;
import com.welratec.minitrakzee.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.adapter.SingleSelectionAdapter;
import app.viewmodel.SearchPlaceViewModel;

/**
 * Place search dialog of the address and geofence editors. Every change of the query asks the
 * search view model for suggestions; picking one hands its magic key and text to
 * itemSelectedListener. The screen closes the dialog once the place's location arrived.
 */
public final class SingleSelectDialog extends AppCompatDialog {
    public final SearchPlaceViewModel viewModel;
    public Function2<? super String, ? super String, Unit> itemSelectedListener;
    public final SingleSelectionAdapter adapter;
    public boolean textChanged;

    public SingleSelectDialog(Context context, int themeResId, SearchPlaceViewModel viewModel) {
        super(context, themeResId);
        this.viewModel = viewModel;
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_single_selection, null));
        findViewById(R.id.ivBack).setOnClickListener(v -> dismiss());
        adapter = new SingleSelectionAdapter();
        adapter.addExtractors(new ItemNameMapper());
        ((BaseRecyclerView) findViewById(R.id.rvData)).setAdapter(adapter);
        ((BaseRecyclerView) findViewById(R.id.rvData)).setLayoutManager(new LinearLayoutManager(context, 1, false));
        adapter.selectionListener = id -> {
            if (itemSelectedListener != null) {
                itemSelectedListener.invoke(adapter.selectedId, adapter.selectedName);
            }
        };
        ((SearchView) findViewById(R.id.searchDataDialog)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                textChanged = true;
                searchPlaces(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchPlaces(query);
                ((SearchView) findViewById(R.id.searchDataDialog)).clearFocus();
                return true;
            }
        });
    }

    public final void searchPlaces(String text) {
        viewModel.searchPlaces(text);
    }

    /**
     * Narrows the suggestions already shown to those whose text equals the query.
     */
    public final void filterSuggestions(String text) {
        adapter.getFilter().filter(text);
    }

    /**
     * Shows the suggestions, keyed by their magic key; null entries are skipped.
     */
    public final void setSuggestions(List<SuggestionsItem> suggestions) {
        ArrayList<DefaultItem> items = new ArrayList<>();
        for (SuggestionsItem suggestion : suggestions) {
            if (suggestion != null) {
                items.add(new DefaultItem(suggestion.getMagicKey(), suggestion.getText()));
            }
        }
        adapter.setItems(items, "");
    }
}
