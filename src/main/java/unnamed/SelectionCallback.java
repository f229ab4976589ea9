package unnamed;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import app.viewmodel.SearchPlaceViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Selection callback of the add address screen, taking an id and a display name. Mode 0 is the
 * address type dialog on the activity (the type id is kept in the view model's description); mode
 * 1 is the place search, whose target is the search view model.
 */
public final class SelectionCallback extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final int $super$mode;
    public final Object $target;

    public SelectionCallback(final int super$mode, final Object $target) {
        super(2);
        this.$super$mode = super$mode;
        this.$target = $target;
    }

    @Override
    public final Unit invoke(String checkId, String checkName) {
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                AddAddressActivity.getAddAddressViewModel((AddAddressActivity) $target).setDescription(checkId);
                ((DetailScreenTextView) ((AddAddressActivity) $target).findViewCached(R.id.dsTvAddressTypeName)).setValueText(checkName);
                return Unit.INSTANCE;
            case 1:
                ((SearchPlaceViewModel) $target).getPlaceCoordinates(checkId, checkName);
                return Unit.INSTANCE;
        }
    }
}
