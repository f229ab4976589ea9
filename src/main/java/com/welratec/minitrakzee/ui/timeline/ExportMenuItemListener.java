package com.welratec.minitrakzee.ui.timeline;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.karumi.dexter.Dexter;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TimelineItem;

import d0.a.i0_2;
import d0.a.z;

import k0.l.d;
import k0.l.j.a.e;
import k0.o.b.p;

import app.pdf.ExcelPermissionErrorListener;
import app.pdf.ExcelPermissionListener;
import app.pdf.PdfPermissionErrorListener;
import app.pdf.PdfPermissionListener;
import app.pdf.SpreadsheetWriter;
import app.pdf.TimelinePdfExporter;
import n.l.a.a_2;

/**
 * Runs the PDF or spreadsheet export that the user picks from the export popup. The item it gets
 * was already filled in by ExportClickListener.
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
            // The loading shown here is hidden by the activity's export-finished methods, on
            // success or failure.
            outerListener.activity.showLoading();
            // Requests the storage permissions, then generates the PDF
            @e(c = "com.welratec.minitrakzee.ui.timeline.TimeLineActivity$onCreate$7$1$1$1", f = "TimeLineActivity.kt", l = {}, m = "invokeSuspend")
            final class ExportMenuItemListener_pdf extends k0.l.j.a.i implements p<z, d<? super k0.i>, Object> {
                ExportMenuItemListener_pdf(d completion) {
                    super(2, completion);
                }

                @Override
                public final d<k0.i> create(Object value, d<?> completion) {
                    return (d<k0.i>) (d) new ExportMenuItemListener_pdf(completion);
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    // This builds a fresh task and runs its body at once. The body never suspends,
                    // so it finishes in this one call.
                    ExportMenuItemListener_pdf task = new ExportMenuItemListener_pdf((d) completion);
                    k0.i unit = k0.i.a;
                    task.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    TimelinePdfExporter pdfExporter = new TimelinePdfExporter(outerListener.activity);
                    TimelineItem item = timelineItem;
                    TimeLineActivity activity = outerListener.activity;
                    // The activity is the callback target, so the result comes back to its
                    // onExportFinished methods.
                    pdfExporter.pdfGenerateCallBack = activity;
                    // Both storage permissions are requested together. If they are denied,
                    // generation does not start here.
                    Dexter.withActivity((Activity) pdfExporter.context)
                            .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE")
                            .withListener(new PdfPermissionListener(pdfExporter, item))
                            .withErrorListener(PdfPermissionErrorListener.INSTANCE).check();
                    return k0.i.a;
                }
            }
            // The task holds no result of its own; its only output is the callback set inside.
            a_2.Y0(
                    a_2.c(i0_2.b_3),
                    null,
                    null,
                    new ExportMenuItemListener_pdf(null),
                    3,
                    null
            );
            // Returns true even though the export is still running.
            return true;
        }
        if (itemId == R.id.menu_excel) {
            outerListener.activity.showLoading();
            // Requests the storage permissions, then generates the Excel sheet
            @e(c = "com.welratec.minitrakzee.ui.timeline.TimeLineActivity$onCreate$7$1$1$2", f = "TimeLineActivity.kt", l = {}, m = "invokeSuspend")
            final class ExportMenuItemListener_excel extends k0.l.j.a.i implements p<z, d<? super k0.i>, Object> {
                ExportMenuItemListener_excel(d completion) {
                    super(2, completion);
                }

                @Override
                public final d<k0.i> create(Object value, d<?> completion) {
                    return (d<k0.i>) (d) new ExportMenuItemListener_excel(completion);
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    ExportMenuItemListener_excel task = new ExportMenuItemListener_excel((d) completion);
                    k0.i unit = k0.i.a;
                    task.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    SpreadsheetWriter spreadsheetWriter = new SpreadsheetWriter(outerListener.activity);
                    TimelineItem item = timelineItem;
                    TimeLineActivity activity = outerListener.activity;
                    // Same flow as the PDF branch, with the spreadsheet writer reporting to the
                    // activity.
                    spreadsheetWriter.excelGenerateCallBack = activity;
                    Dexter.withActivity((Activity) spreadsheetWriter.context)
                            .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE")
                            .withListener(new ExcelPermissionListener(spreadsheetWriter, item))
                            .withErrorListener(ExcelPermissionErrorListener.INSTANCE).check();
                    return k0.i.a;
                }
            }
            a_2.Y0(
                    a_2.c(i0_2.b_3),
                    null,
                    null,
                    new ExportMenuItemListener_excel(null),
                    3,
                    null
            );
            return true;
        }
        // Unknown menu items are still reported as handled.
        return true;
    }
}
