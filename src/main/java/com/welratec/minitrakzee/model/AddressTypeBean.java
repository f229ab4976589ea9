/*
 * One point-of-interest type: its name text and numeric id, read by Gson from poi_type and
 * poi_type_id. The name starts as "" and its setter rejects null.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AddressTypeBean {
   @SerializedName("poi_type") 
   private String poiType = "";

   /**
    * An int here, whereas AddressSummaryBean stores the same key as text. It reads 0 until set.
    */
   @SerializedName("poi_type_id") 
   private int poiTypeId;

   public final String getPoiType() {
      return this.poiType;
   }

   public final int getPoiTypeId() {
      return this.poiTypeId;
   }

   public final void setPoiType(String poiType) {
      Intrinsics.checkNotNullParameter(poiType, "<set-?>");
      this.poiType = poiType;
   }

   public final void setPoiTypeId(int poiTypeId) {
      this.poiTypeId = poiTypeId;
   }
}
