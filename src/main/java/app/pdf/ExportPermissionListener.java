/*
 * Handles the result of a permission request by exporting a TimelineItem to an .xls workbook, and
 * does so only when every requested permission was granted. It finds or creates an export folder
 * on external storage and removes any earlier file of the same name. It then drives the
 * SpreadsheetWriter in a fixed order: subtitle, title, summary table, a blank row, timeline table,
 * then column widths. Each write step advances the writer's shared currentRow, so this order
 * decides the layout. The outcome goes to the writer's callback as the file path and a success
 * flag.
 */
package app.pdf;

import android.os.Environment;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.R;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welratec.minitrakzee.model.TimelineItem;

import jxl.CellView;
import jxl.SheetSettings;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * ExportPermissionListener class implements a listener to receive notification when permissions are checked.
 */
public final class ExportPermissionListener implements MultiplePermissionsListener {
    /**
     * Supplies the Context for resources, the row cursor that each write step moves, and the
     * optional callback told about the result.
     */
    public final SpreadsheetWriter writer;

    public final TimelineItem timelineItem;

    /**
     * This constructor sets the spreadsheet writer and timeline item data objects.
     *
     * @param writer       spreadsheet writer instance.
     * @param timelineItem timeline data object.
     */
    public ExportPermissionListener(SpreadsheetWriter writer, TimelineItem timelineItem) {
        this.writer = writer;
        this.timelineItem = timelineItem;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                   PermissionToken token) {
        // Goes on with the request without showing any rationale first.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // If any permission is denied, nothing is written and no callback fires.
        if (report.areAllPermissionsGranted()) {
            String fileName = timelineItem.getFileName();
            File file = new File(Environment.getExternalStorageDirectory()
                    .toString() + File.separator + writer.context.getString((R.string.app_name)) + File.separator
                    + writer.context.getString(com.welratec.minitrakzee.R.string.excel));
            // An existing folder counts as created; otherwise mkdirs decides, and if it fails the
            // method ends with no file and no callback.
            boolean isFileCreated = file.exists(); // If file is already exist
            if (!file.exists()) {
                isFileCreated = file.mkdirs();
            }
            if (isFileCreated) {
                String fileNameWithPath = file.getAbsolutePath() + "/" + fileName +
                        ".xls";
                File outputFile = new File(fileNameWithPath); //Generated file
                if (outputFile.exists()) {
                    outputFile.delete(); // Delete already generated file.
                }

                WritableWorkbook workbook = null;
                try {
                    ArrayList<CellStyle> summaryTableHeaders = timelineItem.getTimelineSummaryTableHeaderData((writer.context));
                    ArrayList<String> summaryTableData = timelineItem.getTimelineSummaryTableData((writer.context));
                    ArrayList<CellStyle> timelineTableHeaders = timelineItem.getTableHeaderData((writer.context));

                    WorkbookSettings workbookSettings = new WorkbookSettings();

                    workbookSettings.setLocale(new Locale("en", "EN"));

                    workbook = Workbook.createWorkbook(outputFile,
                            workbookSettings);

                    String subtitleText = writer.context.getString(com.welratec.minitrakzee.R.string.route_timeline) + " " + timelineItem.getVehicleNumber();
                    String titleText = writer.context.getString(com.welratec.minitrakzee.R.string.duration) + ": "
                            + writer.context.getString(com.welratec.minitrakzee.R.string.from_label) + " "
                            + timelineItem.getFromTime() + " "
                            + writer.context.getString(com.welratec.minitrakzee.R.string.to_label) + " "
                            + timelineItem.getToTime();
                    // The sheet name is the subtitle with spaces turned into underscores, so "A B"
                    // becomes "A_B"; writer.currentRow is passed as the sheet index.
                    WritableSheet spreadsheet = workbook.createSheet(StringsKt.replace(subtitleText, " ", "_", false), writer.currentRow);
                    SheetSettings sheetSettings = spreadsheet.getSettings();
                    sheetSettings.setDefaultRowHeight(400);

                    // With currentRow at 0, the subtitle is row 0, the title row 1, the summary
                    // headers row 2 and the summary values row 3. Row 4 stays blank because of the
                    // increment below, the timeline headers are row 5 and the timeline rows start
                    // at row 6. Both banner rows are merged across as many columns as there are
                    // timeline headers.
                    writer.writeSubtitle(spreadsheet, subtitleText, timelineTableHeaders.size());
                    writer.writeTitle(spreadsheet, titleText, timelineTableHeaders.size());

                    // Write timeline summary table.

                    writer.writeHeaders(spreadsheet, summaryTableHeaders);
                    // Summary values are placed by index and styled from the header at the same
                    // index, so there must be no more values than summary headers.
                    writer.writeSummaryRows(spreadsheet, summaryTableHeaders, summaryTableData);

                    writer.currentRow++;

                    // Write timeline table.

                    writer.writeHeaders(spreadsheet, timelineTableHeaders);
                    // Each timeline entry becomes one row, and its getTableRowData list is read by
                    // header index, so it needs at least as many cells as there are timeline
                    // headers.
                    writer.writeTimelineRows(spreadsheet, timelineTableHeaders, timelineItem.getTimeline());

                    //Build column width.

                    for (int i = 0, count = timelineTableHeaders.size(); i < count; i++) {
                        CellView cellView = spreadsheet.getColumnView(i);

                        float multiplier = 200;

                        // The header width picks a factor applied to 4000; a width of 120 gives
                        // 4000 * 1.2 = 4800.
                        switch (timelineTableHeaders.get(i).width) {
                            case 80:
                                multiplier = 0.8F;
                                break;
                            case 120:
                                multiplier = 1.2F;
                                break;
                            case 160:
                                multiplier = 1.6F;
                                break;
                            case 200:
                                multiplier = 2.0F;
                                break;
                        }

                        cellView.setSize((int) (4000 * multiplier));
                        spreadsheet.setColumnView(i, cellView);
                    }

                    // Content is written before the close, and the success callback below runs
                    // only after both have returned.
                    workbook.write();
                    workbook.close();

                } catch (Exception e) {
                    // Any failure, from reading data to writing, lands here: an open workbook is
                    // closed, the callback gets the path with false, and the method returns so
                    // that the success callback is skipped.
                    e.printStackTrace();
                    if (workbook != null) {
                        try {
                            workbook.close();
                        } catch (Exception closeException) {
                            closeException.printStackTrace();
                        }
                    }
                    if (writer.listener != null) {
                        String absolutePath = outputFile.getAbsolutePath();
                        writer.listener.onExportFinished(absolutePath, false);
                    }
                    return;
                }

                if (writer.listener != null) {
                    String absolutePath = outputFile.getAbsolutePath();
                    writer.listener.onExportFinished(absolutePath, true);
                }
            }
        }
    }
}
