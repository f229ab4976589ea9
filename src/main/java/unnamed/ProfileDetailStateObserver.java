/*
 * Observes Result updates that fill the profile detail screen's pick lists; the mode selects which
 * list is filled. Modes 0 and 2 chain further loads: on every update, success or not, they launch
 * the next fetch in the view model scope. Mode 0 launches ProfileLanguageFetch and mode 2 loads
 * the time-zone data. On success, mode 0 also calls loadStateData with the page size after filling
 * pendingItems. Mode 1 hides the loading indicator before filling optionItems. Mode 3 fills
 * extraItems with copied items and then swaps the shimmer placeholder for the detail content and
 * the edit button. Error results show a server toast, and other Result kinds are ignored.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import app.base.Result;
import kotlinx.coroutines.BuildersKt;
import app.map.AppHelpersKt;
import app.viewmodel.ProfileLanguageFetch;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.TimeZoneDataLoaderKt;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;

import java.util.ArrayList;
import java.util.Collection;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ProfileDetailStateObserver<T> implements Observer {
    public final int $super$mode;
    public final Object $activity;

    public ProfileDetailStateObserver(final int super$mode, final Object $activity) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final void onChanged(Object result) {
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                Result state = (Result) result;
                ProfileViewModel viewModel = ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity)$activity);
                // The fetch is launched before the result is checked, so the language load starts
                // even when this update is an Error or another non-success state.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ProfileLanguageFetch(viewModel).fetch(continuation));
                if (!(state instanceof Result.Success)) {
                    if (state instanceof Result.Error) {
                        AppHelpersKt.makeToastForServerException((Result.Error) state, (ProfileDetailActivity) $activity);
                    }
                    break;
                } else {
                    ((ProfileDetailActivity)$activity).pendingItems.clear();
                    ((ProfileDetailActivity)$activity).pendingItems.addAll((Collection) ((Result.Success) state).data);
                    // This runs only on success, after pendingItems is filled, and passes the view
                    // model's page size.
                    ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity)$activity).loadStateData(ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity)$activity).getPageSize());
                    break;
                }
            case 1:
                Result state2 = (Result) result;
                ((ProfileDetailActivity)$activity).hideLoading();
                if (!(state2 instanceof Result.Success)) {
                    if (state2 instanceof Result.Error) {
                        AppHelpersKt.makeToastForServerException((Result.Error) state2, (ProfileDetailActivity) $activity);
                    }
                    break;
                } else {
                    ((ProfileDetailActivity)$activity).optionItems.clear();
                    ((ProfileDetailActivity)$activity).optionItems.addAll((Collection) ((Result.Success) state2).data);
                    break;
                }
            case 2:
                Result state3 = (Result) result;
                ProfileViewModel viewModel2 = ProfileDetailActivity.getProfileViewModel((ProfileDetailActivity)$activity);
                // As in mode 0, the time-zone load starts whatever the outcome of this update.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> TimeZoneDataLoaderKt.getTimeZoneData(viewModel2, continuation));
                if (!(state3 instanceof Result.Success)) {
                    if (state3 instanceof Result.Error) {
                        AppHelpersKt.makeToastForServerException((Result.Error) state3, (ProfileDetailActivity) $activity);
                    }
                    break;
                } else {
                    ((ProfileDetailActivity)$activity).choiceItems.clear();
                    ((ProfileDetailActivity)$activity).choiceItems.addAll((Collection) ((Result.Success) state3).data);
                    break;
                }
            case 3:
                Result state4 = (Result) result;
                if (!(state4 instanceof Result.Success)) {
                    if (state4 instanceof Result.Error) {
                        AppHelpersKt.makeToastForServerException((Result.Error) state4, (ProfileDetailActivity) $activity);
                    }
                    break;
                } else {
                    ((ProfileDetailActivity)$activity).extraItems.clear();
                    // each entry uses its name as both id and name
                    ArrayList items = new ArrayList<>();
                    // The cast assumes every element is a DefaultItem; any other element throws
                    // ClassCastException inside the loop.
                    for (DefaultItem item : (ArrayList<DefaultItem>) ((Result.Success) state4).data) {
                        // For example, an item with id "3" and name "English" is copied as id
                        // "English" and name "English", with false as the third argument for every
                        // copy.
                        items.add(new DefaultItem(item.getName(), item.getName(), false));
                    }

                    ((ProfileDetailActivity)$activity).extraItems.addAll(items);
                    NestedScrollView nsvProfileDetail = (NestedScrollView)((ProfileDetailActivity)$activity).findCachedViewById(R.id.nsvProfileDetail);
                    // 0 is VISIBLE and 8 is GONE: the content replaces the shimmer placeholder
                    // only when this list arrives successfully.
                    nsvProfileDetail.setVisibility(0);
                    ShimmerFrameLayout shimmerProfileDetail = (ShimmerFrameLayout)((ProfileDetailActivity)$activity).findCachedViewById(R.id.shimmerProfileDetail);
                    shimmerProfileDetail.setVisibility(8);
                    AppCompatImageView btnEdit = (AppCompatImageView)((ProfileDetailActivity)$activity).findCachedViewById(R.id.btnEdit);
                    btnEdit.setVisibility(0);
                    btnEdit = (AppCompatImageView) ((ProfileDetailActivity)$activity).findCachedViewById(R.id.btnEdit);

                    // The edit button becomes visible and clickable here, once the extra list has
                    // loaded.
                    btnEdit.setClickable(true);
                    break;
                }
        }
    }
}
