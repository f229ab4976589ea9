/*
 * Shows a full-screen list of speed thresholds from 5 to 200 in steps of 5, with tabs choosing
 * ">=" or "<=". Picking a row, pressing close or pressing back hands the direction flag and the
 * chosen speed string to speedListener, which the settings dialog assigns, and then closes the
 * dialog. Close and back report only when a row is selected. The settings dialog drives the
 * highlight from outside through selectSpeed.
 */
package app.playback.seek;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.adapter.SpeedAdapter;

public final class PlaybackSpeedDialog extends AppCompatDialog {
    public boolean greaterThanFlag = true;
    /**
     * -1 means no row is selected. Close and back then report nothing.
     */
    public int checkedIndex = -1;
    public SpeedAdapter speedAdapter;
    /**
     * Called with the direction flag and the selected speed string. It may be null, in which case
     * choices are only stored.
     */
    public Function2<? super Boolean, ? super String, Unit> speedListener;
    public ArrayList<String> speedOptions;

    public PlaybackSpeedDialog(Context context) {
        super(context, R.style.FullScreenDialogSideAnimation);
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_playback_speed, null));
        // The dialog cannot be cancelled implicitly, so leaving it always goes through the close
        // button, a row pick or the overridden onBackPressed, each of which reports before
        // dismissing.
        setCancelable(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvSpeed);
        // 1 is LinearLayoutManager.VERTICAL, and items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        ArrayList<String> list = new ArrayList<>();
        // Must stay identical to the settings dialog's alSpeed, because positions are exchanged
        // between the two.
        for (int i = 1; i < 41; i++) {
            list.add(String.valueOf(i * 5));
        }
        this.speedOptions = list;

        final class SpeedSelectCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
            SpeedSelectCallback() {
                super(1);
            }

            @Override
            public Unit invoke(Integer position) {
                int intValue = position.intValue();
                PlaybackSpeedDialog dialog = PlaybackSpeedDialog.this;
                dialog.checkedIndex = intValue;
                Function2<? super Boolean, ? super String, Unit> listener = dialog.speedListener;
                if (listener != null) {
                    // The position is used as an index into speedOptions, the same list given to
                    // the adapter. For example, position 9 reports "50".
                    listener.invoke(Boolean.valueOf(dialog.greaterThanFlag), dialog.speedOptions.get(dialog.checkedIndex));
                }
                PlaybackSpeedDialog.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        SpeedAdapter adapter = new SpeedAdapter(context, list);
        adapter.onItemClick = new SpeedSelectCallback();
        this.speedAdapter = adapter;
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rvSpeed);
        recyclerView2.setAdapter(this.speedAdapter);
        ((AppCompatImageView) findViewById(R.id.ivClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlaybackSpeedDialog dialog = PlaybackSpeedDialog.this;
                // A close without any selection dismisses without calling the listener.
                if (dialog.checkedIndex >= 0) {
                    Function2<? super Boolean, ? super String, Unit> listener = dialog.speedListener;
                    if (listener != null) {
                        listener.invoke(Boolean.valueOf(dialog.greaterThanFlag), dialog.speedOptions.get(dialog.checkedIndex));
                    }
                }
                PlaybackSpeedDialog.this.dismiss();
            }
        });
        PlaybackActivity playbackActivity = PlaybackActivity.instance;
        if (playbackActivity != null) {
            // The initial direction comes from the view model's getShowMarkers value, and the tab
            // matching that flag is selected.
            this.greaterThanFlag = playbackActivity.getPlaybackViewModel().getShowMarkers();
            // true maps to tab 0 and false to tab 1.
            int tabPosition = !playbackActivity.getPlaybackViewModel().getShowMarkers() ? 1 : 0;
            TabLayout.Tab tab = ((TabLayout) findViewById(R.id.tabLayoutSpeed)).getTabAt(tabPosition);
            if (tab != null) {
                tab.select();
            }
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutSpeed);
        // Tab 0 selects ">=", tab 1 selects "<="
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabLayout layout = (TabLayout) PlaybackSpeedDialog.this.findViewById(R.id.tabLayoutSpeed);
                int selectedTabPosition = layout.getSelectedTabPosition();
                if (selectedTabPosition != 0) {
                    if (selectedTabPosition == 1) {
                        PlaybackSpeedDialog.this.greaterThanFlag = false;
                    }
                } else {
                    PlaybackSpeedDialog.this.greaterThanFlag = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // The tab listener is attached only after the initial tab is selected, so that first
        // selection does not go through onTabSelected. The flag was already set from the view
        // model.
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close button: report only a valid selection, then dismiss.
        if (this.checkedIndex >= 0) {
            Function2<? super Boolean, ? super String, Unit> pVar = this.speedListener;
            if (pVar != null) {
                pVar.invoke(Boolean.valueOf(this.greaterThanFlag), this.speedOptions.get(this.checkedIndex));
            }
        }
        dismiss();
    }

    /**
     * Sets the highlighted row and the unit shown by the adapter. Passing -1 clears the highlight
     * and leaves the scroll position unchanged.
     */
    public final void selectSpeed(int i, String str) {
        this.checkedIndex = i;
        SpeedAdapter speedAdapter2 = this.speedAdapter;
        speedAdapter2.unit = str;
        speedAdapter2.selectedPosition = i;
        // The whole list is rebound so that both the old and new highlight rows redraw.
        speedAdapter2.notifyDataSetChanged();
        if (this.checkedIndex != -1) {
            ((RecyclerView) findViewById(R.id.rvSpeed)).scrollToPosition(this.checkedIndex);
        }
    }
}
