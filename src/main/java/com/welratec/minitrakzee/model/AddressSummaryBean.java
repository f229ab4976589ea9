/*
 * Describes one saved place: an image string, coordinates, a place name and its point-of-interest
 * type and ids, as read from JSON by Gson. All seven fields are strings that start as "", and
 * every setter rejects null, so a missing key yields an empty string rather than null.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AddressSummaryBean {
   @SerializedName("image") 
   private String image = "";

   /**
    * Longitude and latitude are kept as text, so callers must parse them. An empty string from a
    * missing key makes Double.parseDouble throw NumberFormatException.
    */
   @SerializedName("lng") 
   private String lng = "";

   @SerializedName("lat") 
   private String lat = "";

   @SerializedName("place_name") 
   private String placeName = "";

   @SerializedName("poi_type") 
   private String poiType = "";

   /**
    * A String here but an int in AddressTypeBean under the same key, so matching a place to its
    * type needs a conversion on one side.
    */
   @SerializedName("poi_type_id") 
   private String poiTypeId = "";

   /**
    * Also text, and "" when absent, so an empty id cannot be told apart from a missing one.
    */
   @SerializedName("poi_id") 
   private String poiId = "";

   public final String getImage() {
      return this.image;
   }

   public final String getLat() {
      return this.lat;
   }

   public final String getLng() {
      return this.lng;
   }

   public final String getPlaceName() {
      return this.placeName;
   }

   public final String getPoiId() {
      return this.poiId;
   }

   public final String getPoiType() {
      return this.poiType;
   }

   public final String getPoiTypeId() {
      return this.poiTypeId;
   }

   public final void setImage(String image) {
      Intrinsics.checkNotNullParameter(image, "<set-?>");
      this.image = image;
   }

   public final void setLat(String lat) {
      Intrinsics.checkNotNullParameter(lat, "<set-?>");
      this.lat = lat;
   }

   public final void setLng(String lng) {
      Intrinsics.checkNotNullParameter(lng, "<set-?>");
      this.lng = lng;
   }

   public final void setPlaceName(String placeName) {
      Intrinsics.checkNotNullParameter(placeName, "<set-?>");
      this.placeName = placeName;
   }

   public final void setPoiId(String poiId) {
      Intrinsics.checkNotNullParameter(poiId, "<set-?>");
      this.poiId = poiId;
   }

   public final void setPoiType(String poiType) {
      Intrinsics.checkNotNullParameter(poiType, "<set-?>");
      this.poiType = poiType;
   }

   public final void setPoiTypeId(String poiTypeId) {
      Intrinsics.checkNotNullParameter(poiTypeId, "<set-?>");
      this.poiTypeId = poiTypeId;
   }
}
