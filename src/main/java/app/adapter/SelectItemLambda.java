/*
 * Single-click action for a SingleSelectionAdapter row. It stores the item's id and name as the
 * adapter's selection, redraws all rows so only the matching radio button is checked, then passes
 * the new id to the selection listener.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.DefaultItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectItemLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final SingleSelectionAdapter owner;
    public final DefaultItem item;

    @Override
    public Unit invoke(View it) {
        this.owner.selectedId = item.getId();
        this.owner.selectedName = item.getName();
        this.owner.notifyDataSetChanged();
        SingleSelectionAdapter.OnItemSelectedListener listener = this.owner.selectionListener;
        if (listener != null) {
            listener.onItemSelected(this.owner.selectedId);
        }
        return Unit.INSTANCE;
    }

    public SelectItemLambda(SingleSelectionAdapter owner, DefaultItem item) {
        // Arity 1 matches Function1, whose single argument is the clicked View.
        super(1);
        this.owner = owner;
        this.item = item;
    }
}
