package com.welratec.minitrakzee.model;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * soundId defaults to 0 and soundName to an empty string. AddAlertSaveBean carries soundId as an
 * int of the same kind.
 */
public final class NotificationSoundBean {
   @b("sound_id") 
   private int soundId;

   @b("sound_name") 
   private String soundName = "";

   public final int getSoundId() {
      return this.soundId;
   }

   public final String getSoundName() {
      return this.soundName;
   }

   public final void setSoundId(int soundId) {
      this.soundId = soundId;
   }

   public final void setSoundName(String soundName) {
      i.e(soundName, "<set-?>");
      this.soundName = soundName;
   }
}
