/*
 * Writes a timeline report as an A4 PDF once storage permissions are granted, acting as the Dexter
 * callback for a multi-permission request. The report object supplies the context, the listener
 * and the header, sub-header and table builders. This class decides the output path and the order
 * of elements. The page event adds the date, title and page number to each page, and the listener
 * receives the absolute path with a success flag.
 */
package app.pdf;

import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.R;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welratec.minitrakzee.model.TimelineItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.util.DateUtils;

public final class TimelinePdfExporter implements MultiplePermissionsListener {
    public final TimelineItem timelineItem;
    public final TimelinePdfReport exporter;

    public TimelinePdfExporter(TimelinePdfReport exporter, TimelineItem timelineItem) {
        this.exporter = exporter;
        this.timelineItem = timelineItem;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on with the request without showing any rationale to the user.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // If any permission is denied, or the folder below can't be created, nothing is written
        // and the listener is never called.
        if (report.areAllPermissionsGranted()) {
            String fileName = timelineItem.getFileName();
            String directoryPath = Environment.getExternalStorageDirectory().toString() + File.separator + exporter.context.getString(R.string.app_name) + File.separator + exporter.context.getString(com.welratec.minitrakzee.R.string.pdf);
            File file = new File(directoryPath);
            // The PDF is only written once the output folder exists
            if (file.exists() || file.mkdirs()) {
                // For a file name of trip1, the output is trip1.pdf inside that folder; an
                // existing file with that name is deleted first so it is replaced.
                String filePath = file.getAbsolutePath() + "/" + fileName + ".pdf";
                File outputFile = new File(filePath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                Document document = new Document(PageSize.A4);
                try {
                    PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(outputFile));
                    // Every page header shows today's date and the app name
                    String headerDate = DateUtils.formatMillis("dd/MM/yyyy", System.currentTimeMillis());
                    PdfHeaderFooterEvent pageEvent = new PdfHeaderFooterEvent(headerDate, exporter.context.getString(R.string.app_name));
                    pdfWriter.setPageEvent(pageEvent);
                    document.open();
                    document.add(exporter.createHeader(exporter.context.getString(com.welratec.minitrakzee.R.string.route_timeline) + " "
                            + timelineItem.getVehicleNumber()));
                    document.add(exporter.createSubHeader(exporter.context.getString(com.welratec.minitrakzee.R.string.duration) + ": "
                            + exporter.context.getString(com.welratec.minitrakzee.R.string.from_label) + " " + timelineItem.getFromTime() + " "
                            + exporter.context.getString(com.welratec.minitrakzee.R.string.to_label) + " " + timelineItem.getToTime()));
                    // Blank paragraphs put a line of space between the header block, the distance
                    // summary and the rows.
                    document.add(new Paragraph("\n"));
                    document.add(exporter.new DistanceSummaryTable(timelineItem));
                    document.add(new Paragraph("\n"));
                    // Each timeline entry adds two tables, its row table and then its location
                    // table, in the order the item returns them.
                    for (TimelineItem.Timeline timeline : timelineItem.getTimeline()) {
                        document.add(exporter.new TimelineRowTable(timeline));
                        document.add(exporter.new LocationRowTable(timeline));
                    }
                } catch (Exception exception) {
                    // On failure the listener gets the path with false and the method returns; the
                    // finally block still closes the document, but only after the listener call.
                    ExportListener listener = exporter.listener;
                    if (listener != null) {
                        listener.onExportFinished2(outputFile.getAbsolutePath(), false);
                    }
                    exception.printStackTrace();
                    return;
                } finally {
                    document.close();
                }
                // Reached only when every element was added; the document is already closed here,
                // so the file is finished when the listener gets true.
                ExportListener listener = exporter.listener;
                if (listener != null) {
                    listener.onExportFinished2(outputFile.getAbsolutePath(), true);
                }
            }
        }
    }
}
