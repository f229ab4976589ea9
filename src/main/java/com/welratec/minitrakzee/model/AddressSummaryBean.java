package com.welratec.minitrakzee.model;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * All fields, including coordinates and ids, are Strings that start empty, so an unset field reads
 * as "" rather than null.
 */
public final class AddressSummaryBean {
   @b("image") 
   private String image = "";

   /**
    * Coordinates stay text here. Nothing parses them or checks their range, so "" reaches whatever
    * converts them to numbers.
    */
   @b("lng") 
   private String lng = "";

   @b("lat") 
   private String lat = "";

   @b("place_name") 
   private String placeName = "";

   @b("poi_type") 
   private String poiType = "";

   @b("poi_type_id") 
   private String poiTypeId = "";

   @b("poi_id") 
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
      i.e(image, "<set-?>");
      this.image = image;
   }

   public final void setLat(String lat) {
      i.e(lat, "<set-?>");
      this.lat = lat;
   }

   public final void setLng(String lng) {
      i.e(lng, "<set-?>");
      this.lng = lng;
   }

   public final void setPlaceName(String placeName) {
      i.e(placeName, "<set-?>");
      this.placeName = placeName;
   }

   public final void setPoiId(String poiId) {
      i.e(poiId, "<set-?>");
      this.poiId = poiId;
   }

   public final void setPoiType(String poiType) {
      i.e(poiType, "<set-?>");
      this.poiType = poiType;
   }

   public final void setPoiTypeId(String poiTypeId) {
      i.e(poiTypeId, "<set-?>");
      this.poiTypeId = poiTypeId;
   }
}
