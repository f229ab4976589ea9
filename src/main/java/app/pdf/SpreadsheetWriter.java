package app.pdf;

import android.content.Context;
import android.view.Gravity;

import app.common.CoroutineLauncher;

import com.welratec.minitrakzee.model.TimelineItem;

import j0.l.k;
import j0.l.n_2;
import j0.m.j;
import j0.m.l;
import j0.m.n.a2;

import java.util.ArrayList;

import jxl.write.biff.JxlWriteException;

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
    public final void writeHeaders(l spreadsheet, ArrayList<CellStyle> headers) throws JxlWriteException {

        for (int i = 0, count = headers.size(); i < count; i++) {
            j headerFont = new j(j.l_2, 10);
            headerFont.m(j.n_3);
            j0.m.i headerCell = new j0.m.i();
            headerCell.t(j0.l.a_2.e);
            j0.l.e backgroundColour = j0.l.e.j;
            k backgroundPattern = k.d;
            boolean initialized = headerCell.C;
            if (initialized) {
                throw new JxlWriteException(JxlWriteException.a);
            }
            CoroutineLauncher.verify(!initialized);
            headerCell.w = backgroundColour;
            headerCell.x = backgroundPattern;
            headerCell.e_3 |= 0x40;
            headerCell.y |= 0x4000;

            headerCell.A = headerFont;
            headerCell.u(j0.l.b.b, j0.l.c.e);

            int row = currentRow;
            a2 sheet = (a2) spreadsheet;
            j0.m.g genCell = sheet.h(i, row);
            headerCell.v(n_2.c);
            genCell.i(headerCell);
            j0.m.d labelCell = new j0.m.d(i, currentRow, headers.get(i).title, headerCell);
            sheet.a(labelCell);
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
    public final void writeTimelineRows(l spreadsheet,
                                        ArrayList<CellStyle> headers,
                                        ArrayList<TimelineItem.Timeline> data) throws JxlWriteException {
        for (int i = 0, count = data.size(); i < count; i++) {
            for (int j = 0, headerCount = headers.size(); j < headerCount; j++) {
                j0.m.i cellFormat = new j0.m.i();
                cellFormat.w(true);
                cellFormat.t(alignmentFor(headers.get(j).gravity));

                String cellText = (String) data.get(i).getTableRowData((context)).get(j);

                j0.m.d labelCell = new j0.m.d(j, currentRow, cellText, cellFormat);
                ((a2) spreadsheet).a(labelCell);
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
    public final void writeSummaryRows(l spreadsheet,
                                       ArrayList<CellStyle> headers,
                                       ArrayList<String> data) throws JxlWriteException {
        for (int i = 0, count = data.size(); i < count; i++) {
            j0.m.i cellFormat = new j0.m.i();
            cellFormat.w(true);
            cellFormat.t(alignmentFor(headers.get(i).gravity));
            String cellText = data.get(i);
            j0.m.d labelCell = new j0.m.d(i, currentRow, cellText, cellFormat);
            ((a2) spreadsheet).a(labelCell);
        }

        currentRow++;
    }

    public final j0.l.a_2 alignmentFor(int gravity) {
        j0.l.a_2 cellGravity = j0.l.a_2.d;

        switch (gravity) {

            case Gravity.START:
                cellGravity = j0.l.a_2.d;
                break;

            case Gravity.CENTER:
                cellGravity = j0.l.a_2.e;
                break;

            case Gravity.END:
                cellGravity = j0.l.a_2.f;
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
    public final void writeTitle(l spreadsheet,
                                 String title, int columnsCount) throws JxlWriteException {
        j officeNameFont = new j(j.l_2, 10);
        officeNameFont.n(j0.l.e.h);
        officeNameFont.m(j.n_3);
        j0.m.i officeNameCell = new j0.m.i();
        officeNameCell.t(j0.l.a_2.e);
        officeNameCell.A = officeNameFont;
        officeNameCell.u(j0.l.b.b, j0.l.c.e);
        officeNameCell.v(n_2.c);
        j0.m.d labelOfficeName = new j0.m.d(0, currentRow, title, officeNameCell);
        a2 sheet = (a2) spreadsheet;
        sheet.a(labelOfficeName);
        sheet.i(0, currentRow, columnsCount - 1, currentRow);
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
    public final void writeSubtitle(l spreadsheet,
                                    String text, int columnsCount) throws JxlWriteException {
        j subtitleFont = new j(j.l_2, 11);
        subtitleFont.n(j0.l.e.l);
        subtitleFont.m(j.n_3);
        j0.m.i subtitleCell = new j0.m.i();
        subtitleCell.t(j0.l.a_2.e);
        subtitleCell.A = subtitleFont;
        subtitleCell.u(j0.l.b.b, j0.l.c.e);
        subtitleCell.v(n_2.c);
        j0.m.d labelTitle = new j0.m.d(0, currentRow, text, subtitleCell);
        a2 sheet = (a2) spreadsheet;
        sheet.a(labelTitle);
        sheet.i(0, currentRow, columnsCount - 1, currentRow);
        currentRow++;
    }
}
