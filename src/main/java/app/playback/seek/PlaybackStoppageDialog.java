/*
 * Shows a full-screen list of stoppage minutes from 0 to 300 in steps of 5. A choice is reported
 * as its string to stoppageListener, which the settings dialog assigns, and the dialog then
 * closes. Picking a row always reports. The close button and back report the current checkedIndex
 * only when it is not negative. The settings dialog sets checkedIndex and the adapter highlight
 * before each showing.
 */
package app.playback.seek;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.adapter.StoppageAdapter;

public final class PlaybackStoppageDialog extends AppCompatDialog {
    /**
     * Starts at 0, the "0" entry, until the settings dialog overwrites it. -1 means nothing is
     * selected.
     */
    public int checkedIndex;
    public Function1<? super String, Unit> stoppageListener;
    public ArrayList<String> alStoppage;
    public StoppageAdapter stoppageAdapter;

    public PlaybackStoppageDialog(Context context) {
        super(context, R.style.FullScreenDialogSideAnimation);
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_playback_stoppage, null));
        int i = 0;
        // Not cancelable, so every exit path runs through the code here that reports the choice.
        setCancelable(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvStoppage);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        ArrayList<String> arrayList = new ArrayList<>();
        // Must match the settings dialog's alStoppage, because indices from that list are used
        // here. For example, index 2 is "10".
        for (; i < 61; i++) {
            arrayList.add(String.valueOf(i * 5));
        }
        this.alStoppage = arrayList;

        final class StoppageSelectCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
            StoppageSelectCallback() {
                super(1);
            }

            @Override
            public Unit invoke(Integer position) {
                int intValue = position.intValue();
                PlaybackStoppageDialog dialog = PlaybackStoppageDialog.this;
                dialog.checkedIndex = intValue;
                Function1<? super String, Unit> listener = dialog.stoppageListener;
                if (listener != null) {
                    // For example, position 2 reports "10". The settings dialog parses it back to
                    // an int.
                    listener.invoke(dialog.alStoppage.get(intValue));
                }
                PlaybackStoppageDialog.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        this.stoppageAdapter = new StoppageAdapter(context, arrayList);
        this.stoppageAdapter.onItemClick = new StoppageSelectCallback();
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rvStoppage);
        recyclerView2.setAdapter(this.stoppageAdapter);
        ((AppCompatImageView) findViewById(R.id.ivClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlaybackStoppageDialog dialog = PlaybackStoppageDialog.this;
                int index = dialog.checkedIndex;
                // A negative index closes the dialog without a report.
                if (index >= 0) {
                    Function1<? super String, Unit> listener = dialog.stoppageListener;
                    if (listener != null) {
                        listener.invoke(dialog.alStoppage.get(index));
                    }
                }
                PlaybackStoppageDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close button: report only a non-negative index, then dismiss.
        int index = this.checkedIndex;
        if (index >= 0) {
            Function1<? super String, Unit> lVar = this.stoppageListener;
            if (lVar != null) {
                lVar.invoke(this.alStoppage.get(index));
            }
        }
        dismiss();
    }
}
