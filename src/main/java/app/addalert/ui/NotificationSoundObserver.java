/*
 * Ends the add-alert screen's loading state when the sound list arrives and fills the sound
 * dialog. On success, it shows the content, the save icon and, only for a nonzero alertId, the
 * delete icon. It then builds one item per sound, picks the first sound when none is selected, and
 * shows the chosen sound's name. Errors show a server-exception toast and leave the views as they
 * are.
 */
package app.addalert.ui;

import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import app.base.Result;
import app.map.AppHelpersKt;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.NotificationSoundBean;
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;

public final class NotificationSoundObserver<T> implements Observer<Result<? extends ArrayList<NotificationSoundBean>>> {
    public final AddAlertActivity activity;

    public NotificationSoundObserver(AddAlertActivity addAlertActivity) {
        this.activity = addAlertActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result<? extends ArrayList<NotificationSoundBean>> result) {
        Result<? extends ArrayList<NotificationSoundBean>> state = result;
        if (state instanceof Result.Success) {
            NestedScrollView nestedScrollView = (NestedScrollView) this.activity.findCachedViewById(R.id.nsvAddAlert);
            // Visibility codes: 0 is View.VISIBLE and 8 is View.GONE, so the content replaces the
            // shimmer placeholder.
            nestedScrollView.setVisibility(0);
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) this.activity.findCachedViewById(R.id.shimmerAddAlert);
            shimmerFrameLayout.setVisibility(8);
            ImageView imageView = (ImageView) this.activity.findCachedViewById(R.id.ivSave);
            imageView.setVisibility(0);
            ImageView deleteView = (ImageView) this.activity.findCachedViewById(R.id.ivDelete);
            // Deleting is only offered for an existing alert
            deleteView.setVisibility(this.activity.alertId != 0 ? 0 : 8);
            ArrayList<DefaultItem> arrayList = new ArrayList<>();
            for (NotificationSoundBean notificationSoundBean : (ArrayList<NotificationSoundBean>) ((Result.Success) state).data) {
                arrayList.add(new DefaultItem(String.valueOf(notificationSoundBean.getSoundId()), notificationSoundBean.getSoundName(), false));
            }
            // A selected sound id of 0 means no sound has been chosen yet, so the first sound
            // becomes the default; an empty list keeps 0. Example: sounds with ids 12 and 15 and a
            // selection of 0 set the selection to 12.
            if (!arrayList.isEmpty() && AddAlertActivity.getAddAlertViewModel(this.activity).getSelectedSoundId() == 0) {
                // parseInt reads back an id that String.valueOf produced above, so the number
                // round-trips unchanged.
                AddAlertActivity.getAddAlertViewModel(this.activity).setSelectedSoundId(Integer.parseInt(arrayList.get(0).getId()));
            }
            AddAlertActivity.getSoundDialog(this.activity).setItems(arrayList, String.valueOf(AddAlertActivity.getAddAlertViewModel(this.activity).getSelectedSoundId()));
            ((DetailScreenTextView) this.activity.findCachedViewById(R.id.dsTvNotificationSound)).setValueText(AddAlertActivity.getSoundDialog(this.activity).getSelectedName());
        } else if (state instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) state, this.activity);
        }
    }
}
