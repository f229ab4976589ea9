/*
 * Drives a two-step confirmation inside a dashboard dialog. Action 0 reveals the confirm buttons,
 * slides in the message and picks one of four texts from the two booleans; action 1 sends the
 * request through DashboardViewModel, shows the loading state and dismisses the dialog. The
 * rootView object is read as a View for action 0 but as an AppCompatDialog for action 1, so each
 * instance must be built with the matching object. The target must be the DashboardActivity, which
 * supplies strings, the view model and the loading indicator.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelKt;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity;

import java.util.Objects;

import app.viewmodel.ApplyImmobilizeCoroutineKt;
import app.viewmodel.DashboardViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the security dialog: action 0 shows the confirmation message, action 1 sends the confirmed command.
 */
public final class ImmobilizeClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * A View or a dialog depending on the action; a mismatched type fails with ClassCastException
     * on click.
     */
    public final Object rootView;
    /**
     * True selects the immobilize branch in both actions, false the parking-mode branch.
     */
    public final boolean secureParking;
    /**
     * With secureParking true it chooses the turn-off text and the "Off" command; with it false,
     * it sets the parking mode argument to 0 instead of 1.
     */
    public final boolean turnOff;
    public final int action;

    public ImmobilizeClickListener(int i, Object obj, Object rootView, boolean secureParking, boolean turnOff) {
        this.action = i;
        this.target = obj;
        this.rootView = rootView;
        this.secureParking = secureParking;
        this.turnOff = turnOff;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                Group group = (Group) ((View) this.rootView).findViewById(R.id.groupConfirmationButton);
                // 0 is View.VISIBLE, so the confirmation buttons appear together with the message.
                group.setVisibility(0);
                AppCompatTextView appCompatTextView = (AppCompatTextView) ((View) this.rootView).findViewById(R.id.tvSecurityMessage);
                // The slide-in animation starts before the text is set; both happen in the same
                // click, so the new text is what animates in.
                appCompatTextView.startAnimation(AnimationUtils.loadAnimation((DashboardActivity) this.target, R.anim.enter_from_right));
                // Message table: secureParking and turnOff give immobilize_turn_off_message,
                // secureParking alone gives secure_parking_turn_off_message, turnOff alone gives
                // immobilize_turn_on_message, and neither gives secure_parking_turn_on_message.
                if (this.secureParking) {
                    if (this.turnOff) {
                        TextView textView = (AppCompatTextView) ((View) this.rootView).findViewById(R.id.tvSecurityMessage);
                        textView.setText(((DashboardActivity) this.target).getString(R.string.immobilize_turn_off_message));
                        return;
                    } else {
                        TextView textView2 = (AppCompatTextView) ((View) this.rootView).findViewById(R.id.tvSecurityMessage);
                        textView2.setText(((DashboardActivity) this.target).getString(R.string.secure_parking_turn_off_message));
                        return;
                    }
                }
                if (this.turnOff) {
                    TextView textView3 = (AppCompatTextView) ((View) this.rootView).findViewById(R.id.tvSecurityMessage);
                    textView3.setText(((DashboardActivity) this.target).getString(R.string.immobilize_turn_on_message));
                    return;
                } else {
                    TextView textView4 = (AppCompatTextView) ((View) this.rootView).findViewById(R.id.tvSecurityMessage);
                    textView4.setText(((DashboardActivity) this.target).getString(R.string.secure_parking_turn_on_message));
                    return;
                }
            case 1:
                if (this.secureParking) {
                    // A non-empty getSortOrder value is required before anything is sent; when it
                    // is empty the dialog still closes, but no request is launched and no loading
                    // is shown.
                    if (DashboardActivity.getDashboardViewModel((DashboardActivity) this.target).getSortOrder().length() > 0) {
                        DashboardViewModel dashboardViewModel = DashboardActivity.getDashboardViewModel((DashboardActivity) this.target);
                        int pendingCount = DashboardActivity.getDashboardViewModel((DashboardActivity) this.target).getPendingCount();
                        String imeiNo = DashboardActivity.getDashboardViewModel((DashboardActivity) this.target).getSortOrder();
                        // turnOff maps to the command text: true sends "Off", false sends "On".
                        String newCommand = this.turnOff ? "Off" : "On";
                        Objects.requireNonNull(dashboardViewModel);
                        // The values are read into locals before launching, and the coroutine runs
                        // in the view model's scope, so it outlives this dialog and is cancelled
                        // with the view model.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ApplyImmobilizeCoroutineKt.applyImmobilizeCoroutine(dashboardViewModel, pendingCount, imeiNo, newCommand, continuation));
                        ((DashboardActivity) this.target).showLoading();
                    }
                    ((AppCompatDialog) this.rootView).dismiss();
                } else {
                    // Parking mode is set from the view model's pending count, latitude and
                    // longitude; the last argument is 1 when turnOff is false and 0 when it is
                    // true.
                    DashboardActivity.getDashboardViewModel((DashboardActivity) this.target).setParkingMode(DashboardActivity.getDashboardViewModel((DashboardActivity) this.target).getPendingCount(), DashboardActivity.getDashboardViewModel((DashboardActivity) this.target).getLatitude(), DashboardActivity.getDashboardViewModel((DashboardActivity) this.target).getLongitude(), !this.turnOff ? 1 : 0);
                    ((DashboardActivity) this.target).showLoading();
                    ((AppCompatDialog) this.rootView).dismiss();
                }
                return;
            default:
                // Any action other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
