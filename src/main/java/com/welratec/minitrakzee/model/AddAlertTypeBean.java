/*
 * Pairs an int alarm category id with connected-entity text under the JSON keys shown. The id
 * reads as 0 and the text as "" until Gson or a setter fills them. The text setter refuses null.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AddAlertTypeBean {
   @SerializedName("alarm_category_id") 
   private int alarmCategoryId;

   @SerializedName("connected_entity") 
   private String connectedEntity = "";

   public final int getAlarmCategoryId() {
      return this.alarmCategoryId;
   }

   public final String getConnectedEntity() {
      return this.connectedEntity;
   }

   public final void setAlarmCategoryId(int alarmCategoryId) {
      this.alarmCategoryId = alarmCategoryId;
   }

   public final void setConnectedEntity(String connectedEntity) {
      Intrinsics.checkNotNullParameter(connectedEntity, "<set-?>");
      this.connectedEntity = connectedEntity;
   }
}
