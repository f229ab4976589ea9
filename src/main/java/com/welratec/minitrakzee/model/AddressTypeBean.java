package com.welratec.minitrakzee.model;

import k0.o.c.i;

import n.f.c.s.b;

public final class AddressTypeBean {
   @b("poi_type") 
   private String poiType = "";

   /**
    * An int here, while AddressSummaryBean holds poiTypeId as a String. The default is 0.
    */
   @b("poi_type_id") 
   private int poiTypeId;

   public final String getPoiType() {
      return this.poiType;
   }

   public final int getPoiTypeId() {
      return this.poiTypeId;
   }

   public final void setPoiType(String poiType) {
      i.e(poiType, "<set-?>");
      this.poiType = poiType;
   }

   public final void setPoiTypeId(int poiTypeId) {
      this.poiTypeId = poiTypeId;
   }
}
