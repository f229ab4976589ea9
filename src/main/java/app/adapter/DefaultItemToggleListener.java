/*
 * Handles a tap on a row of a SelectionDialogAdapter list with an "all" entry. It flips the tapped
 * item's checkbox and check flag, then walks the adapter's items to keep the "all" entry and the
 * others in agreement. Tapping the item with id "0" copies its new state to every item. Tapping
 * any other item sets the entry whose name matches the localized "all" string to checked only when
 * every item with an id other than "0" is checked.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.welratec.minitrakzee.model.DefaultItem;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DefaultItemToggleListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SelectionDialogAdapter adapter;
    public final View itemView;
    public final DefaultItem item;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        final AppCompatCheckBox checkbox = (AppCompatCheckBox) itemView.findViewById(com.karumi.dexter.R.id.checkbox);
        Intrinsics.checkNotNullExpressionValue(checkbox, "itemView.checkbox");
        // Both this line and the next negate the old check value before either one changes it, so
        // the view and the model end up with the same new state.
        checkbox.setChecked(!this.item.isCheck());
        this.item.setCheck(!this.item.isCheck());
        for (DefaultItem defaultItem : this.adapter.getItems()) {
            // Ids are compared case-insensitively against "0", which marks the "all" entry. When
            // it is tapped, every item in the loop, itself included, takes the checkbox's new
            // state.
            if (StringsKt.equals(this.item.getId(), "0", true)) {
                final AppCompatCheckBox checkBoxAll = (AppCompatCheckBox) itemView.findViewById(com.karumi.dexter.R.id.checkbox);
                Intrinsics.checkNotNullExpressionValue(checkBoxAll, "itemView.checkbox");
                defaultItem.setCheck(checkBoxAll.isChecked());
            } else if (StringsKt.equals(defaultItem.getName(), itemView.getContext().getString(com.welratec.minitrakzee.R.string.all), true)) {
                final Iterator<DefaultItem> iterator = this.adapter.getItems().iterator();
                boolean checkAll = true;
                while (true) {
                    if (iterator.hasNext()) {
                        final DefaultItem defaultItem2 = iterator.next();
                        // Any item other than id "0" that is unchecked ends the scan early with
                        // checkAll false.
                        if (!StringsKt.equals(defaultItem2.getId(), "0", true) && !defaultItem2.isCheck()) {
                            checkAll = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }

                defaultItem.setCheck(checkAll);
            }
            // Called inside the loop, so the list refreshes after each item is processed.
            this.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }

    public DefaultItemToggleListener(final SelectionDialogAdapter adapter, final View itemView, final DefaultItem item) {
        // The Kotlin Lambda base takes the arity, which is 1 for a Function1.
        super(1);
        this.adapter = adapter;
        this.itemView = itemView;
        this.item = item;
    }
}
