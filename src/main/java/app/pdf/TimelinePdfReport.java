/*
 * Builds the pieces of an iText PDF timeline report: centered headers, a summary table of
 * distance, average speed and running/idle/parking durations, and per-timeline tables for the
 * status icon, time range, duration, source/destination locations and alerts. Android drawables
 * are drawn onto a Bitmap through a Canvas, compressed to PNG bytes and wrapped as iText Images.
 * The inner table classes are non-static, so they read the outer context, dotSize and iconSize,
 * and the Bebas font that the constructor registers. The constructor must therefore run before any
 * table asks for that font. Each TimelineRowTable also writes its timeline's status into the
 * shared status field.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.util.DateUtils;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.TimelineItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.Pair;

public final class TimelinePdfReport {

   public DistanceSummaryTable summaryTable;

   /**
    * Overwritten by every TimelineRowTable constructor, so it holds the status of the most
    * recently built row.
    */
   public int status;

   // Told where the written PDF is, or that writing failed
   public ExportListener listener;

   public final Context context;
   public final float iconSize;
   public final float dotSize;

   /**
    * The dot and icon sizes are in PDF points and are fixed here for every table built by this
    * report.
    */
   public TimelinePdfReport(Context mContext) {
      this.dotSize = 3f;
      this.iconSize = 12f;
      this.context = mContext;
      // Registers the font under the alias that createBebasFont looks up; fonts requested before
      // this call would not find the alias.
      FontFactory.register("/res/font/bebasneue_bold.ttf", "bebasneue_bold");
   }

   /**
    * Makes a 15pt bold title in the header color resource; the UNDEFINED family leaves the
    * typeface to iText's default.
    */
   public final Paragraph createHeader(String header) {
      Font font = new Font(Font.FontFamily.UNDEFINED, 15f, Font.BOLD);
      font.setColor(new BaseColor(ContextCompat.getColor(context, R.color.colorPdfHeader)));
      Paragraph par = new Paragraph(header, font);
      par.setAlignment(Paragraph.ALIGN_CENTER);
      return par;
   }

   /**
    * Same layout as createHeader, but 12pt, normal weight and the sub-header color.
    */
   public final Paragraph createSubHeader(String subHeader) {
      Font font = new Font(Font.FontFamily.UNDEFINED, 12f, Font.NORMAL);
      font.setColor(new BaseColor(ContextCompat.getColor(context, R.color.colorPdfSubHeader)));
      Paragraph par = new Paragraph(subHeader, font);
      par.setAlignment(Paragraph.ALIGN_CENTER);
      return par;
   }

   /**
    * Returns 8pt gray text. The report argument is not read, and a new Font is built on each call.
    */
   public static final Phrase createGrayPhrase(TimelinePdfReport timelinePdfReport, String msg) {
      BaseColor color = new BaseColor(Color.parseColor("#666666"));
      Font locationFont = new Font(Font.FontFamily.UNDEFINED, 8f, Font.NORMAL, color);
      return new Phrase(msg, locationFont);
   }

   /**
    * Draws the dot onto a 24x24 ARGB bitmap and returns it as PNG bytes; solid picks the filled
    * drawable, otherwise the outlined one. If the drawable is missing, the bitmap stays
    * transparent but is still encoded. Callers scale the result to dotSize, so 24 px fit into 3pt.
    */
   public final byte[] createDotImage(boolean solid) {
      Drawable drawable = solid ? context.getDrawable(R.drawable.bg_time_line_solid_round) : context.getDrawable(R.drawable.bg_time_line_stroke_round);
      int size = 24;
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      if (drawable != null) {
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      }
      if (drawable != null) {
         drawable.draw(canvas);
      }
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      return stream.toByteArray();
   }

   /**
    * Looks the font up by its registered alias with UTF-8 encoding, and embeds it so the glyphs
    * are stored in the PDF.
    */
   public static final Font createBebasFont(TimelinePdfReport timelinePdfReport, float size) {
      Font font = FontFactory.getFont("bebasneue_bold", "UTF-8", BaseFont.EMBEDDED, size);
      return font;
   }

   /**
    * Builds a one-column table at 70% width with three rows. The first row is a 65/35 two-column
    * table holding the distance block and the average-speed block. The second row is a blank
    * spacer. The third row is a three-column table of the running, idle and parking durations.
    */
   public final class DistanceSummaryTable extends PdfPTable {

      public DistanceSummaryTable(TimelineItem timelineItem) throws DocumentException, IOException {
         super(1);
         setWidthPercentage(70f);
         getDefaultCell().setBorder(Rectangle.NO_BORDER);
         getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         PdfPTable pdfPTable = new PdfPTable(2);
         pdfPTable.setWidthPercentage(70f);
         pdfPTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
         pdfPTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         pdfPTable.setWidths(new float[]{0.65f, 0.35f});
         // The double goes through String.valueOf, so a distance of 12.5 is printed as "12.5 "
         // before the unit.
         double distance = timelineItem.getDistance();
         String distanceUnit = timelineItem.getDistanceUnit();

         PdfPTable pdfPTable2 = new PdfPTable(1);
         pdfPTable2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
         pdfPTable2.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         pdfPTable2.addCell(createIconCell(context.getDrawable(R.drawable.ic_time_line_distance_pdf_report)));
         String string = context.getString(R.string.distance);
         pdfPTable2.addCell(createStyledPhrase(string, 15f, R.color.colorTimelinePdfHeader, true));
         // Passing 8 works out as follows: 8 & 4 is 0, so the given color is kept, and 8 & 8 is 8,
         // so isLabel becomes false and the number is set in Bebas.
         Phrase createStyledPhrase = createValuePhrase(this, String.valueOf(distance) + " ", 50f, R.color.colorDashboardDistanceValue, false, 8);
         Phrase createStyledPhrase2 = createValuePhrase(this, distanceUnit, 20f, R.color.colorDashboardDistanceValue, false, 8);
         // Appends the unit phrase to the value phrase, so the 50pt number and the 20pt unit share
         // one cell.
         createStyledPhrase.add((Phrase) createStyledPhrase2);
         pdfPTable2.addCell(createStyledPhrase);
         pdfPTable.addCell(pdfPTable2);


         int averageSpeed = timelineItem.getAverageSpeed();
         String averageSpeedUnit = timelineItem.getAverageSpeedUnit();
         PdfPTable pdfPTable3 = new PdfPTable(1);
         pdfPTable3.getDefaultCell().setBorder(Rectangle.NO_BORDER);
         pdfPTable3.getDefaultCell().setVerticalAlignment(Element.ALIGN_RIGHT);
         pdfPTable3.addCell(createIconCell(context.getDrawable(R.drawable.ic_speed_pdf_report)));
         String string2 = context.getString(R.string.avg_speed);
         pdfPTable3.addCell(createStyledPhrase(string2, 15f, R.color.colorTimelinePdfHeader, true));
         Phrase createStyledPhrase3 = createValuePhrase(this, String.valueOf(averageSpeed) + " ", 40f, R.color.colorRoutePlayDistanceValue, false, 8);
         Phrase createStyledPhrase4 = createValuePhrase(this, averageSpeedUnit, 20f, R.color.colorRoutePlayDistanceValue, false, 8);
         createStyledPhrase3.add((Phrase) createStyledPhrase4);
         pdfPTable3.addCell(createStyledPhrase3);
         pdfPTable.addCell(pdfPTable3);

         // The nested two-column table becomes the single cell of the outer table's first row.
         addCell(pdfPTable);
         // Two newlines in a default-font cell make the vertical gap before the duration row.
         addCell("\n\n");

         PdfPTable pdfPTable4 = new PdfPTable(3);
         pdfPTable4.getDefaultCell().setBorder(Rectangle.NO_BORDER);
         pdfPTable4.getDefaultCell().setVerticalAlignment(Element.ALIGN_RIGHT);
         pdfPTable4.setWidths(new float[]{0.33f, 0.33f, 0.33f});
         Drawable drawable = context.getDrawable(R.drawable.ic_running_pdf_report);
         String string3 = context.getString(R.string.running);
         pdfPTable4.addCell(createDurationTable(drawable, string3, timelineItem.getRunningDuration(), R.color.colorRunning));
         Drawable drawable2 = context.getDrawable(R.drawable.ic_idle_pdf_report);
         String string4 = context.getString(R.string.idle);
         pdfPTable4.addCell(createDurationTable(drawable2, string4, timelineItem.getIdleDuration(), R.color.colorIdle));
         Drawable drawable3 = context.getDrawable(R.drawable.ic_parking_pdf_report);
         String string5 = context.getString(R.string.parking);
         pdfPTable4.addCell(createDurationTable(drawable3, string5, timelineItem.getParkingDuration(), R.color.colorStop));
         addCell(pdfPTable4);
         // Pads any unfinished row with default cells so that iText renders it.
         completeRow();
      }

      // bit 4 of i selects the default color, bit 8 the default label flag
      public Phrase createValuePhrase(DistanceSummaryTable distanceSummaryTable, String value, float size, int color, boolean isLabel, int i) {
         return distanceSummaryTable.createStyledPhrase(value, size, (i & 4) != 0 ? R.color.colorBlack : color, (i & 8) != 0 ? false : isLabel);
      }

      /**
       * Label text gets a regular black font in the default family; any other text gets Bebas at
       * the given size. The phrase color is set before the chunk is added, and the chunk carries
       * its own font.
       */
      public final Phrase createStyledPhrase(String value, float size, int textColor, boolean isLabel) {
         Phrase spacePhrase = new Phrase();
         spacePhrase.getFont().setColor(new BaseColor(ContextCompat.getColor(context, textColor)));
         if (isLabel) {
            spacePhrase.add(new Chunk(value, new Font(Font.FontFamily.UNDEFINED, size, Font.NORMAL, BaseColor.BLACK)));
         } else {
            spacePhrase.add(new Chunk(value, createBebasFont(TimelinePdfReport.this, size)));
         }
         return spacePhrase;
      }

      /**
       * Draws the drawable at its intrinsic pixel size, encodes it as PNG, and places it at 15x5
       * points. Alignment 0 is iText's left alignment.
       */
      public final PdfPCell createIconCell(Drawable drawable) throws BadElementException, IOException {
         PdfPCell pdfPCell = new PdfPCell();
         pdfPCell.setBorder(Rectangle.NO_BORDER);
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         // With a null drawable nothing is drawn, and the image is built from an empty byte array.
         if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         }
         byte[] imageArr = stream.toByteArray();
         Image image = Image.getInstance(imageArr);
         image.scaleAbsolute(15.0f, 5.0f);
         image.setAlignment(0);
         pdfPCell.addElement(image);
         return pdfPCell;
      }

      /**
       * Builds a one-column block of icon, 12pt label and a colored duration line.
       */
      public final PdfPTable createDurationTable(Drawable drawable, String str, long j, int textColor) throws BadElementException, IOException {
         PdfPTable pdfPTable = new PdfPTable(1);
         pdfPTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
         pdfPTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

         pdfPTable.addCell(createIconCell(drawable)); //icon 
         pdfPTable.addCell(createStyledPhrase(str, 12f, R.color.colorTimelinePdfHeader, true));

         // splitDuration yields two value/unit pairs. If it returned (2, a) and (15, b), the cell
         // would read "2 a 15 b ", with numbers at 30pt and units at 10pt.
         Pair<Pair<Long, String>, Pair<Long, String>> duration = DateUtils.splitDuration(context, j);
         String concatStrings = String.valueOf(duration.getFirst().getFirst().longValue()) + " ";
         String concatStrings2 = duration.getFirst().getSecond() + " ";
         String concatStrings3 = String.valueOf(duration.getSecond().getFirst().longValue()) + " ";
         String concatStrings4 = duration.getSecond().getSecond() + " ";
         Phrase phrase = new Phrase();
         phrase.getFont().setColor(new BaseColor(ContextCompat.getColor(context, textColor)));
         phrase.add(new Chunk(concatStrings, createBebasFont(TimelinePdfReport.this, 30f)));
         phrase.add(new Chunk(concatStrings2, createBebasFont(TimelinePdfReport.this, 10f)));
         phrase.add(new Chunk(concatStrings3, createBebasFont(TimelinePdfReport.this, 30f)));
         phrase.add(new Chunk(concatStrings4, createBebasFont(TimelinePdfReport.this, 10f)));
         pdfPTable.addCell((Phrase) phrase);

         return pdfPTable;
      }
   }

   public final class LocationRowTable extends PdfPTable {

      /**
       * Builds a two-column 5/95 table whose first cell is a blank indent. The rounded location
       * cell is added only when the timeline has a source location; otherwise the table holds only
       * the blank cell.
       */
      public LocationRowTable(TimelineItem.Timeline timeline) throws DocumentException, IOException {
         super(2);

         setWidthPercentage(70f);
         getDefaultCell().setBorder(Rectangle.NO_BORDER);
         getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         setWidths(new float[]{0.05f, 0.95f});

         addCell(" ");

         TimelineItem.Location src = timeline.getSourceLocation();
         if (src != null) {
            PdfPCell pdfPCell = new PdfPCell();
            pdfPCell.setBorder(Rectangle.NO_BORDER);
            pdfPCell.setCellEvent(new RoundedCellEvent());
            // Two points of padding keep the detail text off the edges of the rounded background.
            pdfPCell.setPadding(2f);
            TimelineItem.Location dest = timeline.getDestinationLocation();
            // status 1 is running
            LocationDetailTable locationDetailTable = new LocationDetailTable(timeline, src.getLocation(),
                    dest != null ? dest.getLocation() : null,
                    1 == timeline.getStatus());
            // LocationDetailTable gets addAlert true only when the timeline status is 1. A missing
            // destination is passed as null, which suppresses the destination row.
            pdfPCell.addElement(locationDetailTable);
            addCell(pdfPCell);
            completeRow();
         }
      }
   }

   public final class LocationDetailTable extends PdfPTable {

      /**
       * Always adds a solid dot with the source text. The outlined destination dot, its text and
       * the AlertTable are added only when dest is non-null and addAlert is true.
       */
      public LocationDetailTable(TimelineItem.Timeline timeline, String src, String dest, boolean addAlert) throws DocumentException, IOException {
         super(2);

         setWidthPercentage(100f);
         getDefaultCell().setBorder(Rectangle.NO_BORDER);
         getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         setWidths(new float[]{0.02f, 0.98f});

         PdfPCell srcDotCell = new PdfPCell();
         srcDotCell.setBorder(Rectangle.NO_BORDER);

         Image image = Image.getInstance(createDotImage(true));
         // Scales the 24 px dot image down to the 3pt dotSize.
         image.scaleAbsolute(dotSize, dotSize);
         image.setAlignment(Element.ALIGN_CENTER);
         srcDotCell.addElement(image);
         // Moves the dot 6pt down within its narrow 2% column.
         srcDotCell.setPaddingTop(6f);
         addCell(srcDotCell);
         addCell(createGrayPhrase(TimelinePdfReport.this, src));

         if (dest != null && addAlert) {
            // Closes the source row so the destination dot starts a new row.
            completeRow();
            PdfPCell destStopCell = new PdfPCell();
            destStopCell.setBorder(Rectangle.NO_BORDER);

            Image stopImage = Image.getInstance(createDotImage(false));
            stopImage.scaleAbsolute(dotSize, dotSize);
            stopImage.setAlignment(Element.ALIGN_CENTER);
            destStopCell.addElement(stopImage);
            destStopCell.setPaddingTop(6f);
            addCell(destStopCell);
            addCell(createGrayPhrase(TimelinePdfReport.this, dest));
            completeRow();
            // The blank cell fills the dot column, so the AlertTable sits under the location text.
            addCell(" ");
            addCell(new AlertTable(timeline));
         }

         completeRow();
      }
   }

   public final class AlertTable extends PdfPTable {

      /**
       * Builds an inner two-column table with a heading row (distance, alert) and a value row. The
       * inner table fills one cell of the 25/75 outer table, and completeRow pads the other cell.
       */
      public AlertTable(TimelineItem.Timeline timeline) throws DocumentException {
         super(2);

         setWidthPercentage(100f);
         getDefaultCell().setBorder(Rectangle.NO_BORDER);
         getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
         setWidths(new float[]{0.25f, 0.75f});

         PdfPTable pdfPTable = new PdfPTable(2);
         pdfPTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
         pdfPTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         pdfPTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
         pdfPTable.setWidths(new float[]{0.5f, 0.5f});
         String string = context.getString(R.string.distance);
         pdfPTable.addCell(createGrayPhrase(TimelinePdfReport.this, string));
         String string2 = context.getString(R.string.alert);
         pdfPTable.addCell(createGrayPhrase(TimelinePdfReport.this, string2));
         pdfPTable.completeRow();

         Phrase phrase = new Phrase();
         // Prints the distance at 12pt with its unit right after it at 6pt, with no space between.
         phrase.add(new Chunk(String.valueOf(timeline.getDistance()), createBebasFont(TimelinePdfReport.this, 12f)));
         phrase.add(new Chunk(timeline.getDistanceUnit(), createBebasFont(TimelinePdfReport.this, 6f)));
         pdfPTable.addCell(phrase);
         // The alert count is shown as its String.valueOf text in 12pt Bebas.
         pdfPTable.addCell((new Phrase(String.valueOf(timeline.getAlerts()), createBebasFont(TimelinePdfReport.this, 12f))));
         pdfPTable.completeRow();
         addCell(pdfPTable);
         completeRow();
      }
   }

   public final class TimelineRowTable extends PdfPTable {

      /**
       * Lays out three columns in a 5/85/10 split: status icon, time range and duration.
       */
      public TimelineRowTable(TimelineItem.Timeline timeline) throws DocumentException, IOException {
         super(3);
         setWidthPercentage(70f);
         getDefaultCell().setBorder(Rectangle.NO_BORDER);
         getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
         setWidths(new float[]{0.05f, 0.85f, 0.1f});

         // Writes the outer report's shared status field as a side effect of building this row.
         status = timeline.getStatus();
         PdfPCell pdfPCell = new PdfPCell();
         pdfPCell.setBorder(Rectangle.NO_BORDER);

         //status icon: 1 running, 2 idle, 3 inactive, otherwise stopped
         Drawable drawable = context.getDrawable(status == 1 ?
                         R.drawable.ic_time_line_running :
                         status == 2 ? R.drawable.ic_time_line_idle :
                                 status == 3 ? R.drawable.ic_time_line_inactive :
                                         R.drawable.ic_time_line_stop);
         // The icon is drawn at its intrinsic pixel size, then scaled below to iconSize, 12pt
         // square.
         Bitmap bitmap = Bitmap.createBitmap(drawable != null ? Integer.valueOf(drawable.getIntrinsicWidth()) : null,
                 drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

         Image image = Image.getInstance(stream.toByteArray());
         image.scaleAbsolute(iconSize, iconSize);
         image.setAlignment(Element.ALIGN_CENTER);
         pdfPCell.addElement(image);
         addCell(pdfPCell);
         TimelineItem.Location src = timeline.getSourceLocation();
         TimelineItem.Location dest = timeline.getDestinationLocation();

         //location details
         Font smallFont = createBebasFont(TimelinePdfReport.this, 10f);
         // Shows "source to destination" from the two location durations. When either location is
         // missing, a single space fills the cell so the three-column row stays complete.
         String duration = src != null && dest != null
                 ? src.getDuration() + " " + context.getString(R.string.to_label) + " " + dest.getDuration() : " ";

         addCell(new Phrase(duration, smallFont));

         //duration
         Pair<Pair<Long, String>, Pair<Long, String>> durationPair = DateUtils.splitDuration(context, timeline.getDuration());
         String string = String.valueOf(durationPair.getFirst().getFirst().longValue()) + " ";
         String string2 = durationPair.getFirst().getSecond() + " ";
         String string3 = String.valueOf(durationPair.getSecond().getFirst().longValue()) + " ";
         String string4 = durationPair.getSecond().getSecond() + " ";
         Phrase phrase = new Phrase();
         phrase.add(new Chunk(string, createBebasFont(TimelinePdfReport.this, 12f)));
         phrase.add(new Chunk(string2, createBebasFont(TimelinePdfReport.this, 6f)));
         phrase.add(new Chunk(string3, createBebasFont(TimelinePdfReport.this, 12f)));
         phrase.add(new Chunk(string4, createBebasFont(TimelinePdfReport.this, 6f)));
         addCell(phrase);

         // Ends the three-cell row so the table renders.
         completeRow();
      }
   }

   /**
    * Draws a filled rounded rectangle with a 4pt corner radius over the cell's bounds.
    */
   public final class RoundedCellEvent implements PdfPCellEvent {
      @Override
      public void cellLayout(PdfPCell pdfPCell, Rectangle rectangle, PdfContentByte[] pdfContentByteArr) {
         // Index 1 is iText's background canvas, so the fill is painted underneath the cell's
         // text.
         PdfContentByte pdfContentByte = pdfContentByteArr[1];
         pdfContentByte.roundRectangle(rectangle.getLeft(), rectangle.getBottom(), rectangle.getWidth(), rectangle.getHeight(), 4.0);
         // The fill is a light gray.
         BaseColor color = new BaseColor(Color.parseColor("#d9d9d9"));
         pdfContentByte.setColorFill(color);
         // The path is drawn first and the fill color is set after it; fill paints the path with
         // the color that is current at that moment.
         pdfContentByte.fill();
      }
   }
}
