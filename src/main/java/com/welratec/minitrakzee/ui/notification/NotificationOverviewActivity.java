/*
 * Shows one day's notifications in a list. On create it asks the view model for the day held in
 * its from and to calendars, shows a shimmer placeholder, and fills the adapter when the observed
 * data delivers a success result. A date picker, capped at the current time, moves both calendars
 * to the chosen day and reloads. A search panel feeds query text to the adapter's filter. While
 * the screen is resumed, a broadcast receiver reloads the list if the selected day is today, and
 * every handler looks up views through one lazily built id-to-view cache.
 */
package com.welratec.minitrakzee.ui.notification;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.NotificationBean;
import com.welratec.minitrakzee.ui.livemap.LiveMapActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.adapter.NotificationAdapter;
import app.base.BaseActivity;
import app.base.Result;
import app.ui.notification.NotificationDateComparator;
import app.ui.notification.NotificationViewModel;
import app.helpers.StringHelper;
import app.map.AppHelpersKt;

public final class NotificationOverviewActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, SearchView.OnQueryTextListener {

  /**
   * Assigned in onCreate; the receiver, onDateSet and the click handlers all read it, so none of
   * them may run before onCreate.
   */
  public NotificationViewModel viewModel;

  public NotificationAdapter adapter;

  public DatePickerDialog datePickerDialog;

  /**
   * Stays null until the first findViewCached call creates it.
   */
  public HashMap<Integer, View> viewCache;

  /** Reloads the list when the selected date is today */
  public final BroadcastReceiver dateChangeReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
          // Days are compared by formatting both times as dd-MM-yyyy strings, so 09:30 and 22:15
          // on the same day give equal strings and the time part is ignored.
          final Long selectedMillis = viewModel.getFromCalendar().getTimeInMillis();
          final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
          String selectedDate = "";
          try {
            selectedDate = sdf.format(new Date(selectedMillis));
          } catch (final Exception e) {
            e.printStackTrace();
          }

          final Long currentMillis = System.currentTimeMillis();
          final SimpleDateFormat sdf1 =
              new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
          String currentDate = "";
          try {
            currentDate = sdf1.format(new Date(currentMillis));
          } catch (final Exception e) {
            e.printStackTrace();
          }

          // For any other selected day the broadcast leaves the list as it is.
          if (selectedDate.equals(currentDate)) { // same day
            // The result arrives through the observer set up in onCreate; until then the shimmer
            // shows and the list and search button are hidden.
            viewModel.getNotificationData(
                viewModel.getFromCalendar(), viewModel.getToCalendar());

            // handle ui
            findViewCached(R.id.shimmerView).setVisibility(View.VISIBLE);
            findViewCached(R.id.rvNotification).setVisibility(View.INVISIBLE);
            findViewCached(R.id.btnSearch).setVisibility(View.INVISIBLE);
          }
        }
      };

  public NotificationOverviewActivity() {
    super(R.layout.activity_notification_overview);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The view model is scoped to this activity. Loading starts here, before the observer is
    // attached further down, and the loading state is shown at once.
    viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
    viewModel.getNotificationData(
        viewModel.getFromCalendar(), viewModel.getToCalendar());

    // handle ui
    findViewCached(R.id.shimmerView).setVisibility(View.VISIBLE);
    findViewCached(R.id.rvNotification).setVisibility(View.INVISIBLE);
    findViewCached(R.id.btnSearch).setVisibility(View.INVISIBLE);

    // The title shows the from date in the view model's date format.
    final String dateFormat = viewModel.getDateFormat();
    final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
    String date = "";
    try {
      date = sdf.format(new Date(viewModel.getFromCalendar().getTimeInMillis()));
    } catch (final Exception e) {
      e.printStackTrace();
    }
    ((TextView) findViewCached(R.id.tvTitle)).setText(date);

    // Builds the date format, a space, then "HH:mm" when the stored timeFormat is 24, else "hh:mm
    // a". So "dd MMM yyyy" with a setting of 12 gives "dd MMM yyyy hh:mm a". Any value other than
    // 24 falls back to 12-hour time.
    String timeFormat =
        StringHelper.newBuilderFrom(viewModel.getDateFormat())
            .append(StringHelper.newBuilderFrom(" ")
                .append(viewModel.getPreferences().getIntValue("timeFormat") == 24 ? "HH:mm" : "hh:mm a")
                .toString())
            .toString();
    adapter = new NotificationAdapter(this, timeFormat);
    final RecyclerView rvNotification = (RecyclerView) findViewCached(R.id.rvNotification);
    // Orientation 1 is vertical, and the list is not reversed.
    rvNotification.setLayoutManager(new LinearLayoutManager(this, 1, false));
    rvNotification.setAdapter(adapter);

    findViewCached(R.id.btnBack).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(final View view) {
            onBackPressed();
          }
        });

    findViewCached(R.id.btnSearch).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(final View it) {
            // Shows the search panel and expands the search view with focus so the user can type
            // at once.
            findViewCached(R.id.panelSearchToolbar).setVisibility(View.VISIBLE);

            final SearchView searchView = (SearchView) findViewCached(R.id.searchView);
            searchView.setFocusable(true);
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
          }
        });

    findViewCached(R.id.btnBackSearch).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(final View it) {
            findViewCached(R.id.panelSearchToolbar).setVisibility(View.GONE);
            final SearchView searchView = (SearchView) findViewCached(R.id.searchView);
            searchView.clearFocus();
            // Clearing the query text sends the change to onQueryTextChange, which reruns the
            // adapter filter.
            searchView.setQuery("", true);
          }
        });

    viewModel.getNotificationData().observe(
        this,
        new Observer<Object>() {
          @Override
          public void onChanged(final Object value) {
            // Only Success and Error are handled; any other Result leaves the screen unchanged.
            final Result result = (Result) value;
            if (result instanceof Result.Success) {
              findViewCached(R.id.rvNotification).setVisibility(View.VISIBLE);
              findViewCached(R.id.shimmerView).setVisibility(View.GONE);
              findViewCached(R.id.btnSearch).setVisibility(View.VISIBLE);

              final Result.Success success = (Result.Success) result;
              // sort the notifications before handing them to the adapter
              CollectionsKt.sortWith((List) success.data, new NotificationDateComparator<>());
              // The data was sorted in place and is cast to an ArrayList of NotificationBean.
              // Items gets that sorted list itself, while allItems gets a separate copy, so
              // filtering the shown items keeps the full set available for later queries.
              final ArrayList<NotificationBean> alNotification =
                  (ArrayList<NotificationBean>) success.data;
              adapter.setItems(alNotification);
              adapter.getAllItems().clear();
              adapter.setAllItems(new ArrayList<>(alNotification));
              // Redraws the whole list, since both backing lists were replaced.
              adapter.notifyDataSetChanged();
            } else if (result instanceof Result.Error) {
              // On error the shimmer stays visible and the list stays hidden; only a toast is
              // shown.
              AppHelpersKt.makeToastForServerException((Result.Error) result, NotificationOverviewActivity.this);
            }
          }
        });

    // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects.
    int dialogDate = viewModel.getFromCalendar().get(Calendar.DAY_OF_MONTH);
    int dialogMonth = viewModel.getFromCalendar().get(Calendar.MONTH);
    int dialogYear = viewModel.getFromCalendar().get(Calendar.YEAR);
    // The dialog is built once, so it opens on the from date at creation time. Later picks rely on
    // the dialog keeping its own selection.
    datePickerDialog =
        new DatePickerDialog(this, this, dialogYear, dialogMonth, dialogDate);
    DatePicker datePicker = datePickerDialog.getDatePicker();
    Calendar now = Calendar.getInstance();
    // The current time is the maximum, so future days cannot be picked.
    datePicker.setMaxDate(now.getTimeInMillis());

    findViewCached(R.id.panelDate).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(final View it) {
            datePickerDialog.show();
          }
        });

    // Item clicks go to ItemClickHandler; search text events come back to this activity.
    adapter.setItemClickListener(new ItemClickHandler());
    ((SearchView) findViewCached(R.id.searchView)).setOnQueryTextListener(this);
  }

  /** Opens the live map for the clicked notification */
  private final class ItemClickHandler extends Lambda<Unit> implements Function1<NotificationBean, Unit> {
    /**
     * The arity of 1 matches the single NotificationBean argument of Function1.
     */
    ItemClickHandler() {
      super(1);
    }

    @Override
    public Unit invoke(final NotificationBean item) {
      final Intent intLiveMap =
          new Intent(NotificationOverviewActivity.this, LiveMapActivity.class);
      // Passes the vehicle id, the vehicle number as the name, isLive false, and the
      // notification's own coordinates and address.
      intLiveMap
          .putExtra("id", item.getVehicleId())
          .putExtra("name", item.getVehicleNo())
          .putExtra("isLive", false)
          .putExtra("latitude", item.getLat())
          .putExtra("longitude", item.getLon())
          .putExtra("location", item.getAddress());
      startActivity(intLiveMap);

      return Unit.INSTANCE;
    }
  }

  @Override
  public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
    // A calendar for the chosen day at midnight, built from the current time, to compare with the
    // stored from date.
    final Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.DAY_OF_MONTH, day);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.YEAR, year);

    // Only day, month and year of both calendars are changed, and their time-of-day fields are
    // kept. This way from and to still span the same hours, now on the new day.
    if (viewModel.getFromCalendar().getTimeInMillis() != cal.getTimeInMillis()) {
      viewModel.getFromCalendar().set(Calendar.DAY_OF_MONTH, day);
      viewModel.getFromCalendar().set(Calendar.MONTH, month);
      viewModel.getFromCalendar().set(Calendar.YEAR, year);
      viewModel.getToCalendar().set(Calendar.DAY_OF_MONTH, day);
      viewModel.getToCalendar().set(Calendar.MONTH, month);
      viewModel.getToCalendar().set(Calendar.YEAR, year);

      // handle ui
      final String dateFormat = viewModel.getDateFormat();
      String date;
      final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
      date = "";
      try {
        date = sdf.format(new Date(viewModel.getFromCalendar().getTimeInMillis()));
      } catch (final Exception e) {
        e.printStackTrace();
      }
      ((TextView) findViewCached(R.id.tvTitle)).setText(date);

      // Reloads with the same loading state as onCreate; the observer fills the list when data
      // arrives.
      viewModel.getNotificationData(
          viewModel.getFromCalendar(), viewModel.getToCalendar());
      findViewCached(R.id.shimmerView).setVisibility(View.VISIBLE);
      findViewCached(R.id.rvNotification).setVisibility(View.INVISIBLE);
      findViewCached(R.id.btnSearch).setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public boolean onQueryTextSubmit(final String query) {
    // Each call creates a new filter from the adapter. Returning true marks the event as handled.
    adapter.new NotificationFilter().filter(query);
    return true;
  }

  @Override
  public boolean onQueryTextChange(final String newText) {
    // Filters on every change, so the list follows each keystroke, not only a submit.
    adapter.new NotificationFilter().filter(newText);
    return true;
  }

  @Override
  public void onBackPressed() {
    final View panelSearchToolbar = findViewCached(R.id.panelSearchToolbar);
    // The first back press closes an open search panel and clears its query; only a back press
    // with the panel closed leaves the screen.
    if (panelSearchToolbar.getVisibility() == View.VISIBLE) {
      panelSearchToolbar.setVisibility(View.GONE);
      ((SearchView) findViewCached(R.id.searchView)).setQuery("", true);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // registering receivers
    registerReceiver(
        dateChangeReceiver, new IntentFilter("com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity"));

    ((ShimmerFrameLayout) findViewCached(R.id.shimmerView)).startShimmer();
  }

  @Override
  public void onPause() {
    ((ShimmerFrameLayout) findViewCached(R.id.shimmerView)).stopShimmer();

    // Unregistering here balances the registration in onResume on every pause.
    super.onPause();
    // unregistering receivers
    unregisterReceiver(dateChangeReceiver);
  }

  /** Looks up a view by id and keeps it for later lookups */
  public View findViewCached(int id) {
    // Creates the cache on first use.
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      // A null result from findViewById is also stored, but get then returns null, so the next
      // call for that id searches again.
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }
}
