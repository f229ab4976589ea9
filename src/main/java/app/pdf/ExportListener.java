/*
 * Callback contract reporting an export's file path and success flag.
 */
package app.pdf;

public interface ExportListener {
    public void onExportFinished2(String spreadsheetPath, boolean isSuccess);

}
