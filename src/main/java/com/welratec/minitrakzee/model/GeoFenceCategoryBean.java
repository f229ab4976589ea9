package com.welratec.minitrakzee.model;

import k0.o.c.f;
import k0.o.c.i;

import n.f.c.s.b;

/**
 * name and value are fixed at construction, and only the two colours can change afterwards.
 */
public final class GeoFenceCategoryBean {
   @b("value")
   private final int value;
   @b("fill_color")
   private String fillColor;
   @b("name")
   private final String name;
   @b("stroke_color")
   private String strokeColor;

   public GeoFenceCategoryBean(String name, int value, String fillColor, String strokeColor) {
      i.e(name, "name");
      i.e(fillColor, "fillColor");
      i.e(strokeColor, "strokeColor");
      this.name = name;
      this.value = value;
      this.fillColor = fillColor;
      this.strokeColor = strokeColor;
   }

   // Uses the default colours for the arguments flagged in defaultsMask.
   public GeoFenceCategoryBean(String name, int value, String fillColor, String strokeColor, int defaultsMask, f marker) {
      // Bit 4 selects the default fill and bit 8 the default stroke, and other bits are ignored.
      // For example, mask 12 replaces both colours, while mask 4 replaces only the fill. The
      // defaults match GeoFenceRecordBean's initial colours.
      this(name, value, (defaultsMask & 4) != 0 ? "#803388ff" : fillColor, (defaultsMask & 8) != 0 ? "#3388ff" : strokeColor);
   }

   public final String getFillColor() {
      return this.fillColor;
   }

   public final String getName() {
      return this.name;
   }

   public final String getStrokeColor() {
      return this.strokeColor;
   }

   public final int getValue() {
      return this.value;
   }

   public final void setFillColor(String fillColor) {
      i.e(fillColor, "<set-?>");
      this.fillColor = fillColor;
   }

   public final void setStrokeColor(String strokeColor) {
      i.e(strokeColor, "<set-?>");
      this.strokeColor = strokeColor;
   }
}
