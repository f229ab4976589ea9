/*
 * Starts the export that the user picks from the popup menu: a PDF or an Excel sheet of the
 * prepared TimelineItem. For either choice it shows the activity's loading state at once, then
 * launches a coroutine on the IO dispatcher. The coroutine builds the matching writer, makes the
 * activity its listener and asks Dexter for the storage permissions, passing a permission listener
 * that holds the writer and the item. The loading state is cleared only in the activity's export
 * callbacks, so the result has to reach the activity through that listener.
 */
package com.welratec.minitrakzee.ui.timeline;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.karumi.dexter.Dexter;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TimelineItem;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.pdf.ExportPermissionListener;
import app.pdf.IgnoringErrorListener;
import app.pdf.NoOpPermissionErrorListener;
import app.pdf.SpreadsheetWriter;
import app.pdf.TimelinePdfExporter;
import app.pdf.TimelinePdfReport;

/**
 * Created fresh by ExportClickListener on each export click, so timelineItem is the item as it was
 * prepared for that click.
 */
public final class ExportMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final TimelineItem timelineItem;
    public final ExportClickListener outerListener;

    public ExportMenuItemListener(TimelineItem timelineItem, ExportClickListener exportClickListener) {
        this.timelineItem = timelineItem;
        this.outerListener = exportClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_pdf) {
            // Loading is shown on the calling thread, before any background work starts.
            outerListener.activity.showLoading();
            // Requests the storage permissions, then generates the PDF
            // The task holds no result of its own; its only output is the callback set inside.
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> {
                    TimelinePdfReport pdfExporter = new TimelinePdfReport(outerListener.activity);
                    TimelineItem item = timelineItem;
                    TimeLineActivity activity = outerListener.activity;
                    // Makes the activity the receiver of the export outcome; the activity hides
                    // the loading state and shares the file from its callbacks.
                    pdfExporter.listener = activity;
                    // The writer's context is cast to Activity because Dexter needs one; it is the
                    // TimeLineActivity passed to the constructor above.
                    Dexter.withActivity((Activity) pdfExporter.context)
                            .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE")
                            .withListener(new TimelinePdfExporter(pdfExporter, item))
                            .withErrorListener(NoOpPermissionErrorListener.INSTANCE).check();
                    return Unit.INSTANCE;
                    }
            );
            // true marks the menu click as handled.
            return true;
        }
        if (itemId == R.id.menu_excel) {
            outerListener.activity.showLoading();
            // Requests the storage permissions, then generates the Excel sheet
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> {
                    // Same flow as the PDF branch, but with the spreadsheet writer and its own
                    // permission listener and error listener.
                    SpreadsheetWriter spreadsheetWriter = new SpreadsheetWriter(outerListener.activity);
                    TimelineItem item = timelineItem;
                    TimeLineActivity activity = outerListener.activity;
                    spreadsheetWriter.listener = activity;
                    Dexter.withActivity((Activity) spreadsheetWriter.context)
                            .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE")
                            .withListener(new ExportPermissionListener(spreadsheetWriter, item))
                            .withErrorListener(IgnoringErrorListener.instance).check();
                    return Unit.INSTANCE;
                    }
            );
            return true;
        }
        // Any other menu item is also reported as handled, though it starts nothing.
        return true;
    }
}
