/*
 * Builds the playback settings screen, which holds switches for alerts, route and speed filtering,
 * plus rows that open a speed picker and a stoppage picker. The two picker dialogs are created
 * once in the constructor and report back through callbacks that update this dialog's fields and
 * labels. The initial switch states and stoppage come from PlaybackActivity.instance's view model
 * when that instance exists. Changes reach the outside through PlaybackSettingsListener. Alert and
 * route toggles and stoppage picks are reported at once. Speed settings are reported on every
 * dismiss, and immediately when speed filtering is turned off.
 */
package app.playback.seek;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.helpers.StringHelper;
import app.adapter.StoppageAdapter;

public final class PlaybackSettingsDialog extends AppCompatDialog implements CompoundButton.OnCheckedChangeListener {
    /**
     * Same contents as the pickers' own lists, so an index found here can be used directly as a
     * picker position.
     */
    public ArrayList<String> alSpeed = new ArrayList<>();
    public ArrayList<String> alStoppage = new ArrayList<>();
    public PlaybackSpeedDialog dialogSpeed;
    public PlaybackStoppageDialog dialogStoppage;
    /**
     * Kept in step with the speed picker's tab through SpeedChangeCallback. It decides between ">=
     * " and "<= " in the speed label.
     */
    public boolean greaterThanFlag = true;
    public PlaybackSettingsListener listener;
    public boolean speedEnable = true;
    public String speedUnit = "";
    /**
     * Empty means no speed has been chosen or initialised yet. The back paths then turn the
     * apply-speed switch off.
     */
    public String speedVal = "";
    /**
     * Minutes shown on the stoppage row. It is overwritten from the view model at the end of the
     * constructor when the activity instance exists.
     */
    public int stoppage = 5;

    /**
     * Receives every settings change from this dialog. It stays null until a caller assigns the
     * field, so nothing is reported during construction.
     */
    public interface PlaybackSettingsListener {
        void onSpeedApplied(boolean enabled, boolean greaterThan, String speedVal);

        void onShowAlertChanged(boolean show);

        void onStoppageChanged(int stoppage);

        void onShowRouteChanged(boolean show);
    }

    public PlaybackSettingsDialog(Context context) {
        super(context, R.style.FullScreenDialogSideAnimation);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.lay_dialog_playback_setting, null));
        int i = 1;
        // Produces "5" to "200" in steps of 5, 40 entries. For example, i = 3 gives "15".
        while (i < 41) {
            this.alSpeed.add(String.valueOf(i * 5));
            i++;
        }
        int i2 = 0;
        // Produces "0" to "300" in steps of 5, 61 entries, so index n holds n * 5.
        while (i2 < 61) {
            this.alStoppage.add(String.valueOf(i2 * 5));
            i2++;
        }
        this.dialogStoppage = new PlaybackStoppageDialog(context);
        this.dialogSpeed = new PlaybackSpeedDialog(context);

        final class StoppageChangeCallback extends Lambda<Unit> implements Function1<String, Unit> {
            StoppageChangeCallback() {
                super(1);
            }

            @Override
            public Unit invoke(String stoppageValue) {
                // The string always comes from the stoppage picker's list of numbers, so parseInt
                // receives digits only.
                PlaybackSettingsDialog.this.setStoppageValue(Integer.parseInt(stoppageValue));
                PlaybackSettingsDialog dialog = PlaybackSettingsDialog.this;
                PlaybackSettingsListener playbackSettingsListener = dialog.listener;
                if (playbackSettingsListener != null) {
                    playbackSettingsListener.onStoppageChanged(dialog.stoppage);
                }
                return Unit.INSTANCE;
            }
        }
        PlaybackStoppageDialog playbackStoppageDialog = this.dialogStoppage;
        playbackStoppageDialog.stoppageListener = new StoppageChangeCallback();

        final class SpeedChangeCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
            SpeedChangeCallback() {
                super(2);
            }

            @Override
            public Unit invoke(Boolean greaterThan, String checkValue) {
                PlaybackSettingsDialog dialog = PlaybackSettingsDialog.this;
                // Stores the picker's choice and rebuilds the label. For example, greaterThan true
                // and "50" give ">= 50 " followed by speedUnit. The label stays empty while speed
                // filtering is off.
                dialog.greaterThanFlag = greaterThan;
                dialog.speedVal = checkValue;
                AppCompatTextView appCompatTextView = (AppCompatTextView) dialog.findViewById(R.id.tvSpeed);
                appCompatTextView.setText(!PlaybackSettingsDialog.this.speedEnable ? ""
                        : (greaterThan ? ">= " : "<= ") + checkValue + " " + PlaybackSettingsDialog.this.speedUnit);
                return Unit.INSTANCE;
            }
        }
        PlaybackSpeedDialog playbackSpeedDialog = this.dialogSpeed;
        playbackSpeedDialog.speedListener = new SpeedChangeCallback();

        ((AppCompatImageView) findViewById(R.id.ivBack)).setOnClickListener(new ClickDispatcher(0, this));
        // These switches are set before their change listener is attached, so onCheckedChanged
        // does not run here.
        PlaybackActivity playbackActivity = PlaybackActivity.instance;
        if (playbackActivity != null) {
            SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.swShowAlert);
            switchCompat.setChecked(playbackActivity.getPlaybackViewModel().getShowAlerts());
            SwitchCompat switchCompat2 = (SwitchCompat) findViewById(R.id.swShowRoute);
            switchCompat2.setChecked(playbackActivity.getPlaybackViewModel().getShowRoute());
        }
        ((SwitchCompat) findViewById(R.id.swShowAlert)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swShowRoute)).setOnCheckedChangeListener(this);
        ((SwitchCompat) findViewById(R.id.swApplySpeed)).setOnCheckedChangeListener(this);
        // Both rows use the same dispatcher path. handleClick distinguishes them by view id.
        findViewById(R.id.viewStoppage).setOnClickListener(new ClickDispatcher(1, this));
        findViewById(R.id.viewSpeed).setOnClickListener(new ClickDispatcher(2, this));
        // This repeats the earlier setup, now with the listener attached. setChecked only fires
        // onCheckedChanged when the state actually changes, and the settings listener is still
        // null, so nothing is reported outside.
        PlaybackActivity playbackActivity1 = PlaybackActivity.instance;
        if (playbackActivity1 != null) {
            SwitchCompat switchCompat3 = (SwitchCompat) findViewById(R.id.swShowAlert);
            switchCompat3.setChecked(playbackActivity1.getPlaybackViewModel().getShowAlerts());
            SwitchCompat switchCompat4 = (SwitchCompat) findViewById(R.id.swShowRoute);
            switchCompat4.setChecked(playbackActivity1.getPlaybackViewModel().getShowRoute());
        }
        PlaybackActivity playbackActivity2 = PlaybackActivity.instance;
        if (playbackActivity2 != null) {
            // If the saved flag differs from the switch's current state, onCheckedChanged runs
            // here. speedEnable, the speed label and the group visibility are then set through the
            // same path as a user toggle.
            SwitchCompat switchCompat5 = (SwitchCompat) findViewById(R.id.swApplySpeed);
            switchCompat5.setChecked(playbackActivity2.getPlaybackViewModel().getShowSpeed());
        }
        PlaybackActivity playbackActivity3 = PlaybackActivity.instance;
        if (playbackActivity3 != null) {
            // Updates both the field and the stoppage label.
            setStoppageValue(playbackActivity3.getPlaybackViewModel().getRefreshIntervalSeconds());
        }
    }

    /**
     * Opens the picker that matches the clicked view. The speed picker opens with whatever
     * selection it already holds. The stoppage picker is first pointed at the current value. Other
     * view ids are ignored.
     */
    public static final void handleClick(PlaybackSettingsDialog playbackSettingsDialog, View view) {
        int id = view.getId();
        if (id != R.id.viewSpeed) {
            if (id != R.id.viewStoppage) {
                return;
            }
            // Maps minutes to a list position, for example stoppage 15 gives index 3. A value that
            // is not a multiple of 5 or is above 300 gives -1, which clears the highlight and
            // skips scrolling.
            int indexOf = playbackSettingsDialog.alStoppage.indexOf(String.valueOf(playbackSettingsDialog.stoppage));
            PlaybackStoppageDialog playbackStoppageDialog = playbackSettingsDialog.dialogStoppage;
            playbackStoppageDialog.checkedIndex = indexOf;
            StoppageAdapter stoppageAdapter = playbackStoppageDialog.stoppageAdapter;
            stoppageAdapter.selectedPosition = indexOf;
            stoppageAdapter.notifyDataSetChanged();
            if (playbackStoppageDialog.checkedIndex != -1) {
                ((RecyclerView) playbackStoppageDialog.findViewById(R.id.rvStoppage)).scrollToPosition(playbackStoppageDialog.checkedIndex);
            }
            playbackSettingsDialog.dialogStoppage.show();
        } else {
            playbackSettingsDialog.dialogSpeed.show();
        }
    }

    /**
     * Sets the speed unit, highlights the nearest listed speed and shows the exact speed in the
     * label.
     */
    public final void initSpeed(int i, String str) {
        this.speedUnit = str;
        // Round to the nearest multiple of 5
        int lower = (i / 5) * 5;
        int upper = lower + 5;
        // For example, i = 12 gives lower 10 and upper 15, and 2 > 3 is false, so "10" is chosen.
        // i = 13 gives 3 > 2, so "15". i = 2 rounds to "0", which is not listed, so indexOf
        // returns -1 and the picker shows no selection.
        int indexOf = this.alSpeed.indexOf(String.valueOf(i - lower > upper - i ? upper : lower));
        this.dialogSpeed.selectSpeed(indexOf, str);
        // The label and speedVal keep the unrounded value, so they can differ from the highlighted
        // entry.
        this.speedVal = String.valueOf(i);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvSpeed);
        appCompatTextView.setText(!this.speedEnable ? "" : (this.greaterThanFlag ? ">= " : "<= ") + String.valueOf(i) + " " + str);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PlaybackSettingsListener playbackSettingsListener = this.listener;
        if (playbackSettingsListener != null && playbackSettingsListener != null) {
            playbackSettingsListener.onSpeedApplied(this.speedEnable, this.greaterThanFlag, this.speedVal);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Intrinsics.areEqual(this.speedVal, "")) {
            SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.swApplySpeed);
            switchCompat.setChecked(false);
        }
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        if (id == R.id.swApplySpeed) {
            this.speedEnable = isChecked;
            if (!isChecked) {
                // Turning speed off clears the picker highlight and the label but keeps speedVal
                // and greaterThanFlag.
                this.dialogSpeed.selectSpeed(-1, this.speedUnit);
                AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvSpeed);
                appCompatTextView.setText("");
            } else {
                PlaybackActivity playbackActivity = PlaybackActivity.instance;
                if (playbackActivity != null) {
                    // Turning speed on reloads the speed value from the view model. While
                    // speedEnable is already true, initSpeed writes a non-empty label.
                    initSpeed(playbackActivity.getPlaybackViewModel().getSpeedValue(), this.speedUnit);
                }
            }
            Group group = (Group) findViewById(R.id.groupAppliedSpeed);
            // Values 0 and 8 are View.VISIBLE and View.GONE.
            group.setVisibility(this.speedEnable ? 0 : 8);
            PlaybackSettingsListener playbackSettingsListener = this.listener;
            // Only disabling is reported here. An enabled speed filter reaches the listener
            // through dismiss.
            if (playbackSettingsListener != null && !this.speedEnable && playbackSettingsListener != null) {
                playbackSettingsListener.onSpeedApplied(false, this.greaterThanFlag, this.speedVal);
            }
        } else if (id == R.id.swShowAlert) {
            PlaybackSettingsListener playbackSettingsListener2 = this.listener;
            if (playbackSettingsListener2 != null && playbackSettingsListener2 != null) {
                SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.swShowAlert);
                // Reads the switch's state again instead of using isChecked, and the result is the
                // same value.
                playbackSettingsListener2.onShowAlertChanged(switchCompat.isChecked());
            }
        } else if (id == R.id.swShowRoute) {
            PlaybackSettingsListener playbackSettingsListener3 = this.listener;
            if (playbackSettingsListener3 != null && playbackSettingsListener3 != null) {
                SwitchCompat switchCompat2 = (SwitchCompat) findViewById(R.id.swShowRoute);
                playbackSettingsListener3.onShowRouteChanged(switchCompat2.isChecked());
            }
        }
    }

    /**
     * Label text is ">= " plus the minutes, joined through StringHelper.concatStrings with a
     * space, then "min".
     */
    public final void setStoppageValue(int i) {
        this.stoppage = i;
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.tvStoppage);
        appCompatTextView.setText(StringHelper.concatStrings(">= " + i, " ") + "min");
    }
}
