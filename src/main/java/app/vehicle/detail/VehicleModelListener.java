/*
 * Applies a vehicle model chosen from a list. It receives the chosen id and name, sets the view
 * model's saving flag when the id differs from the stored value, then stores the id as the
 * detail's value and the name as its display value. Finally it shows the name in dsTvVehicleModel.
 */
package app.vehicle.detail;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class VehicleModelListener extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final VehicleDetailItem.VehicleDetail detail;
    public final VehicleDetailActivity activity;

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(String checkId, String checkName) {
        String checkId2 = checkId;
        String checkName2 = checkName;
        Intrinsics.checkNotNullParameter(checkId2, "checkId");
        Intrinsics.checkNotNullParameter(checkName2, "checkName");

        // The comparison ignores case. For example, a stored value "ab" and a picked id "AB" do
        // not set the flag, yet the value is still rewritten to "AB" below.
        if (!StringsKt.equals(this.detail.getValue(), checkId2, true)) {
            VehicleDetailActivity.getViewModel(this.activity).setSaving(true);
        }

        // The value and display text are written even when the id is unchanged, so the shown name
        // always follows the latest pick.
        this.detail.setValue(checkId2);
        this.detail.setDisplayValue(checkName2);
        DetailScreenTextView dsTvVehicleModel = (DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvVehicleModel);
        dsTvVehicleModel.setValueText(this.detail.getDisplayValue());

        return Unit.INSTANCE;
    }

    public VehicleModelListener(final VehicleDetailActivity activity, final VehicleDetailItem.VehicleDetail detail) {
        // The Kotlin Lambda base takes the arity, which is 2 for a Function2.
        super(2);
        this.activity = activity;
        this.detail = detail;
    }
}
