package app.ui.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.adapter.SelectionDialogAdapter;

/**
 * Dialog listing items of which any number is checked. The row with id "0" is "All": checking it
 * checks every row (SelectionDialogAdapter). Done commits the checks and hands the checked ids and
 * the summary text to onSelected; back puts the last committed checks back.
 */
public final class MultiSelectDialog extends AppCompatDialog {
    public Function2<? super String, ? super String, Unit> onSelected;
    public final SelectionDialogAdapter adapter;
    /**
     * The committed choice: the ids given to setItems, then those checked at the last Done.
     */
    public String selectedIds = "";
    public final HashSet<String> committedIds = new HashSet<>();

    public MultiSelectDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        setCancelable(cancelable);
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_multiple_selection, null));
        adapter = new SelectionDialogAdapter(context);
        adapter.addExtractors(new ItemNameMapper());
        ((BaseRecyclerView) findViewById(R.id.rvData)).setAdapter(adapter);
        ((BaseRecyclerView) findViewById(R.id.rvData)).setLayoutManager(new LinearLayoutManager(context, 1, false));
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvDone).setOnClickListener(v -> {
            // The "All" row only stands for the others, so its id is never part of the result.
            ArrayList<String> ids = new ArrayList<>();
            committedIds.clear();
            for (DefaultItem item : adapter.getOriginalItems()) {
                if (item.isCheck()) {
                    committedIds.add(item.getId());
                    if (!item.getId().equals("0")) {
                        ids.add(item.getId());
                    }
                }
            }
            selectedIds = TextUtils.join(",", ids);
            if (onSelected != null) {
                onSelected.invoke(selectedIds, getSelectedText());
            }
            dismiss();
        });
        ((SearchView) findViewById(R.id.searchDataDialog)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                ((SearchView) findViewById(R.id.searchDataDialog)).clearFocus();
                return true;
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        ((AppCompatTextView) findViewById(R.id.tvTitle)).setText(title);
    }

    /**
     * The items come with their check flags set; selectedIds is the choice they stand for.
     */
    public final void setItems(ArrayList<DefaultItem> items, String selectedIds) {
        this.selectedIds = selectedIds;
        adapter.setItems(items);
        adapter.getOriginalItems().clear();
        adapter.getOriginalItems().addAll(items);
        committedIds.clear();
        for (DefaultItem item : items) {
            if (item.isCheck()) {
                committedIds.add(item.getId());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The "All" row's name when it is checked, otherwise the checked names joined by ", ".
     */
    public final String getSelectedText() {
        ArrayList<String> names = new ArrayList<>();
        for (DefaultItem item : adapter.getOriginalItems()) {
            if (item.isCheck()) {
                if (item.getId().equals("0")) {
                    return item.getName();
                }
                names.add(item.getName());
            }
        }
        return TextUtils.join(", ", names);
    }

    @Override
    public void onBackPressed() {
        for (DefaultItem item : adapter.getOriginalItems()) {
            item.setCheck(committedIds.contains(item.getId()));
        }
        adapter.notifyDataSetChanged();
        dismiss();
    }
}
