/*
 * Maps a notification sound's int id and name from the sound_id and sound_name keys. The id uses
 * the same key and type that AddAlertSaveBean stores. The name starts as "" and its setter rejects
 * null.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class NotificationSoundBean {
   @SerializedName("sound_id") 
   private int soundId;

   @SerializedName("sound_name") 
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
      Intrinsics.checkNotNullParameter(soundName, "<set-?>");
      this.soundName = soundName;
   }
}
