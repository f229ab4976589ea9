/*
 * Names a geofence category with an int value and the fill and stroke colour strings used with it.
 * The name and value are final and fixed at construction. The two colours can be replaced later
 * through setters that reject null.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class GeoFenceCategoryBean {
   @SerializedName("value")
   private final int value;
   @SerializedName("fill_color")
   private String fillColor;
   @SerializedName("name")
   private final String name;
   @SerializedName("stroke_color")
   private String strokeColor;

   /**
    * Rejects null for any of the three strings before storing them, so an instance built here
    * never holds a null string.
    */
   public GeoFenceCategoryBean(String name, int value, String fillColor, String strokeColor) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(fillColor, "fillColor");
      Intrinsics.checkNotNullParameter(strokeColor, "strokeColor");
      this.name = name;
      this.value = value;
      this.fillColor = fillColor;
      this.strokeColor = strokeColor;
   }

   // Uses the default colours for the arguments flagged in defaultsMask.
   public GeoFenceCategoryBean(String name, int value, String fillColor, String strokeColor, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 4 selects the default fill and bit 8 the default stroke; any other bits are ignored. A
      // mask of 12 uses both defaults. A mask of 4 replaces only the fill, so the strokeColor
      // passed in must still be non-null. The marker argument is never read.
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
      Intrinsics.checkNotNullParameter(fillColor, "<set-?>");
      this.fillColor = fillColor;
   }

   public final void setStrokeColor(String strokeColor) {
      Intrinsics.checkNotNullParameter(strokeColor, "<set-?>");
      this.strokeColor = strokeColor;
   }
}
