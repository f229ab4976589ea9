/*
 * A no-argument Kotlin function that shows one of the add-geofence screen's dialogs, chosen by
 * mode: 0 shows the type dialog, 1 the tolerance dialog and 2 the category dialog. Reading the
 * typeDialog or toleranceDialog field while it is null throws Kotlin's uninitialized-property
 * exception, so this may only run after the activity has created those dialogs. Every branch
 * returns Unit.
 */
package unnamed;

import android.app.Dialog;

import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GeoFenceDialogShowAction extends Lambda<Unit> implements Function0<Unit> {
    public final int $super$mode;
    public final Object $activity;

    public GeoFenceDialogShowAction(final int super$mode, final Object $activity) {
        // super(0) records the arity that Function0 requires.
        super(0);
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final Unit invoke() {
        switch (this.$super$mode) {
            default: {
                throw null;
            }
            case 2: {
                // The category dialog stays hidden while its adapter has no items, so a tap before
                // the categories load does nothing.
                if (!AddGeoFenceActivity.getCategoryDialog((AddGeoFenceActivity)this.$activity).getAdapter().getItems().isEmpty()) {
                    AddGeoFenceActivity.getCategoryDialog((AddGeoFenceActivity)this.$activity).show();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Dialog toleranceDialog = ((AddGeoFenceActivity)this.$activity).toleranceDialog;
                if (toleranceDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mToleranceDialog");
                    throw null;
                }
                toleranceDialog.show();
                return Unit.INSTANCE;
            }
            case 0: {
                final Dialog typeDialog = ((AddGeoFenceActivity)this.$activity).typeDialog;
                if (typeDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTypeDialog");
                    throw null;
                }
                typeDialog.show();
                return Unit.INSTANCE;
            }
        }
    }
}
