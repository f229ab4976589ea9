package com.welratec.minitrakzee.model;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * alarmCategoryId starts at 0 and connectedEntity at an empty string, so an unset instance reads
 * as category 0 with no entity.
 */
public final class AddAlertTypeBean {
   @b("alarm_category_id") 
   private int alarmCategoryId;

   @b("connected_entity") 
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
      i.e(connectedEntity, "<set-?>");
      this.connectedEntity = connectedEntity;
   }
}
