package app.pdf;

import android.content.Context;
import android.view.Gravity;

import com.welratec.minitrakzee.model.TimelineItem;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.Pattern;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;

import java.util.ArrayList;

import jxl.write.WriteException;

/**
 * SpreadsheetWriter class has the spreadsheet creational methods.
 */
public final class SpreadsheetWriter {

    public interface ExportCallback {
        /**
         * This method notifies about export file availability.
         *
         * @param spreadsheetPath spreadsheet file path.
         * @param isSuccess       true if export has succeeded, false otherwise.
         */
        void onExportFinished(String spreadsheetPath,  boolean isSuccess);
    }

    public ExportCallback listener;

    public final Context context;
    public int currentRow;

    /**
     * This constructor sets the application context.
     *
     * @param mContext current application context.
     */
    public SpreadsheetWriter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Write header row to spreadsheet.
     *
     * @param spreadsheet spreadsheet object.
     * @param headers     spreadsheet header data.
     * @throws JxlWriteException exception thrown on operation errors.
     */
    public final void writeHeaders(WritableSheet spreadsheet, ArrayList<CellStyle> headers) throws WriteException {

        for (int i = 0, count = headers.size(); i < count; i++) {
            WritableFont headerFont = new WritableFont(WritableFont.ARIAL, 10);
            headerFont.setBoldStyle(WritableFont.BOLD);
            WritableCellFormat headerCell = new WritableCellFormat(headerFont);
            headerCell.setAlignment(Alignment.CENTRE);
            Colour backgroundColour = Colour.GRAY_25;
            Pattern backgroundPattern = Pattern.SOLID;
            headerCell.setBackground(backgroundColour, backgroundPattern);

            headerCell.setBorder(Border.ALL, BorderLineStyle.THIN);

            int row = currentRow;
            WritableSheet sheet = spreadsheet;
            WritableCell genCell = sheet.getWritableCell(i, row);
            headerCell.setVerticalAlignment(VerticalAlignment.CENTRE);
            genCell.setCellFormat(headerCell);
            Label labelCell = new Label(i, currentRow, headers.get(i).label, headerCell);
            sheet.addCell(labelCell);
        }
        currentRow++;
    }

    /**
     * Writes timeline data in the spreadsheet.
     *
     * @param spreadsheet spreadsheet object.
     * @param headers     spreadsheet header data.
     * @param data        spreadsheet timeline data.
     * @throws JxlWriteException exception thrown on operation errors.
     */
    public final void writeTimelineRows(WritableSheet spreadsheet,
                                        ArrayList<CellStyle> headers,
                                        ArrayList<TimelineItem.Timeline> data) throws WriteException {
        WritableCellFormat[] cellFormats = new WritableCellFormat[headers.size()];
        for (int j = 0; j < cellFormats.length; j++) {
            cellFormats[j] = new WritableCellFormat();
            cellFormats[j].setWrap(true);
            cellFormats[j].setAlignment(alignmentFor(headers.get(j).gravity));
        }
        for (int i = 0, count = data.size(); i < count; i++) {
            for (int j = 0, headerCount = headers.size(); j < headerCount; j++) {
                WritableCellFormat cellFormat = cellFormats[j];

                String cellText = (String) data.get(i).getTableRowData((context)).get(j);

                Label labelCell = new Label(j, currentRow, cellText, cellFormat);
                spreadsheet.addCell(labelCell);
            }

            currentRow++;
        }
    }

    /**
     * Writes summary data in the spreadsheet.
     *
     * @param spreadsheet spreadsheet object.
     * @param headers     spreadsheet header data.
     * @param data        spreadsheet summary data.
     * @throws JxlWriteException exception thrown on operation errors.
     */
    public final void writeSummaryRows(WritableSheet spreadsheet,
                                       ArrayList<CellStyle> headers,
                                       ArrayList<String> data) throws WriteException {
        for (int i = 0, count = data.size(); i < count; i++) {
            WritableCellFormat cellFormat = new WritableCellFormat();
            cellFormat.setWrap(true);
            cellFormat.setAlignment(alignmentFor(headers.get(i).gravity));
            String cellText = data.get(i);
            Label labelCell = new Label(i, currentRow, cellText, cellFormat);
            spreadsheet.addCell(labelCell);
        }

        currentRow++;
    }

    public final Alignment alignmentFor(int gravity) {
        Alignment cellGravity = Alignment.LEFT;

        switch (gravity) {

            case Gravity.START:
                cellGravity = Alignment.LEFT;
                break;

            case Gravity.CENTER:
                cellGravity = Alignment.CENTRE;
                break;

            case Gravity.END:
                cellGravity = Alignment.RIGHT;
                break;

        }
        return cellGravity;
    }


    /**
     * Writes spreadsheet document title.
     *
     * @param spreadsheet  spreadsheet object.
     * @param title        document title.
     * @param columnsCount headers count.
     * @throws JxlWriteException exception thrown on operation errors.
     */
    public final void writeTitle(WritableSheet spreadsheet,
                                 String title, int columnsCount) throws WriteException {
        WritableFont officeNameFont = new WritableFont(WritableFont.ARIAL, 10);
        officeNameFont.setColour(Colour.BLACK);
        officeNameFont.setBoldStyle(WritableFont.BOLD);
        WritableCellFormat officeNameCell = new WritableCellFormat(officeNameFont);
        officeNameCell.setAlignment(Alignment.CENTRE);
        officeNameCell.setBorder(Border.ALL, BorderLineStyle.THIN);
        officeNameCell.setVerticalAlignment(VerticalAlignment.CENTRE);
        Label labelOfficeName = new Label(0, currentRow, title, officeNameCell);
        WritableSheet sheet = spreadsheet;
        sheet.addCell(labelOfficeName);
        sheet.mergeCells(0, currentRow, columnsCount - 1, currentRow);
        currentRow++;
    }

    /**
     * Writes subheading text.
     *
     * @param spreadsheet  spreadsheet object.
     * @param text         subheading text.
     * @param columnsCount headers count.
     * @throws JxlWriteException exception thrown on operation errors.
     */
    public final void writeSubtitle(WritableSheet spreadsheet,
                                    String text, int columnsCount) throws WriteException {
        WritableFont subtitleFont = new WritableFont(WritableFont.ARIAL, 11);
        subtitleFont.setColour(Colour.GRAY_50);
        subtitleFont.setBoldStyle(WritableFont.BOLD);
        WritableCellFormat subtitleCell = new WritableCellFormat(subtitleFont);
        subtitleCell.setAlignment(Alignment.CENTRE);
        subtitleCell.setBorder(Border.ALL, BorderLineStyle.THIN);
        subtitleCell.setVerticalAlignment(VerticalAlignment.CENTRE);
        Label labelTitle = new Label(0, currentRow, text, subtitleCell);
        WritableSheet sheet = spreadsheet;
        sheet.addCell(labelTitle);
        sheet.mergeCells(0, currentRow, columnsCount - 1, currentRow);
        currentRow++;
    }
}
