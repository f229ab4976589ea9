/*
 * iText page event that stamps each PDF page. When a page starts, it writes the date and title
 * given at construction along the top margin in 8-point Times. When the page ends, it writes a
 * page number below the bottom margin.
 */
package app.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public final class PdfHeaderFooterEvent extends PdfPageEventHelper {
    public final String headerDate;
    public final String headerTitle;
    public PdfHeaderFooterEvent(String headerDate, String headerTitle) {
        this.headerDate = headerDate;
        this.headerTitle = headerTitle;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte cb = writer.getDirectContent();
        Phrase footer = new Phrase("Page " + document.getPageNumber());
        // The footer uses the default font and is centred on a point 15 units left of the right
        // margin and 15 units below the bottom margin.
        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footer, (document.right() - 15), document.bottom() - 15, 0);
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        int fontSize = 8;

        Font font = new Font(Font.FontFamily.TIMES_ROMAN, fontSize, 0);
        font.setColor(new BaseColor(0xFF000000));

        PdfContentByte cb = writer.getDirectContent();

        Phrase header = new Phrase(headerDate, font);

        // The date is centred on the left margin line and the title on half the right margin's x
        // value, both at the top margin.
        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header, document.left(), document.top(), 0);

        header = new Phrase(headerTitle, font);
        cb = writer.getDirectContent();
        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header, document.right() / 2, document.top(), 0);
    }


}
