/*
 * Gives the filter each item's name as its match text; any input that is not a DefaultItem throws
 * ClassCastException.
 */
package app.ui.filter;

import com.welratec.minitrakzee.model.DefaultItem;

public final class ItemNameMapper implements FilterAdapter.TextExtractor {
    @Override
    public String apply(Object item) {
        DefaultItem defaultItem = (DefaultItem) item;
        return defaultItem.getName();
    }
}
