/*
 * Describes one map source as read by Gson: an id, a name, a source string, a default flag, its
 * key strings in KeysEntity and its sub-types as TypesEntity entries. The types list starts empty
 * and the strings start as "". The keys field has no initialiser and its setter accepts null, so
 * getKeys() returns null until a keys object is read or set, and callers must check it before
 * reading any key. Neither the outer class nor the nested ones is Serializable.
 */
package com.welratec.minitrakzee.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class MapTypeBean {
   /**
    * Read from default_map through the isDefaultMap() and setDefaultMap() accessors. Nothing here
    * stops several MapTypeBean objects from all being flagged as the default.
    */
   @SerializedName("default_map")
   private boolean isDefaultMap;
   @SerializedName("types")
   private ArrayList<MapTypeBean.TypesEntity> types = new ArrayList();
   @SerializedName("map_id")
   private int mapId;
   @SerializedName("map_src")
   private String mapSrc = "";
   @SerializedName("map_name")
   private String mapName = "";
   /**
    * If the JSON keys object leaves some entries out, those entries read as "" inside KeysEntity
    * rather than null.
    */
   @SerializedName("keys")
   private MapTypeBean.KeysEntity keys;

   public final MapTypeBean.KeysEntity getKeys() {
      return this.keys;
   }

   public final int getMapId() {
      return this.mapId;
   }

   public final String getMapName() {
      return this.mapName;
   }

   public final String getMapSrc() {
      return this.mapSrc;
   }

   /**
    * Returns the live list, so changes through it alter this map entry.
    */
   public final ArrayList<MapTypeBean.TypesEntity> getTypes() {
      return this.types;
   }

   public final boolean isDefaultMap() {
      return this.isDefaultMap;
   }

   public final void setDefaultMap(boolean isDefaultMap) {
      this.isDefaultMap = isDefaultMap;
   }

   /**
    * Unlike the other setters in this class, this one does no null check, so passing null clears
    * the keys.
    */
   public final void setKeys(MapTypeBean.KeysEntity keys) {
      this.keys = keys;
   }

   public final void setMapId(int mapId) {
      this.mapId = mapId;
   }

   public final void setMapName(String mapName) {
      Intrinsics.checkNotNullParameter(mapName, "<set-?>");
      this.mapName = mapName;
   }

   public final void setMapSrc(String mapSrc) {
      Intrinsics.checkNotNullParameter(mapSrc, "<set-?>");
      this.mapSrc = mapSrc;
   }

   public final void setTypes(ArrayList<MapTypeBean.TypesEntity> types) {
      Intrinsics.checkNotNullParameter(types, "<set-?>");
      this.types = types;
   }

   /**
    * Four strings, each "" until set and guarded against null by its setter. Which of them a given
    * map needs is not decided here.
    */
   public static final class KeysEntity {
      @SerializedName("android_key")
      private String androidKey = "";
      @SerializedName("app_id")
      private String appId = "";
      @SerializedName("app_key")
      private String appKey = "";
      @SerializedName("map_key")
      private String mapKey = "";

      public final String getAndroidKey() {
         return this.androidKey;
      }

      public final String getAppId() {
         return this.appId;
      }

      public final String getAppKey() {
         return this.appKey;
      }

      public final String getMapKey() {
         return this.mapKey;
      }

      public final void setAndroidKey(String androidKey) {
         Intrinsics.checkNotNullParameter(androidKey, "<set-?>");
         this.androidKey = androidKey;
      }

      public final void setAppId(String appId) {
         Intrinsics.checkNotNullParameter(appId, "<set-?>");
         this.appId = appId;
      }

      public final void setAppKey(String appKey) {
         Intrinsics.checkNotNullParameter(appKey, "<set-?>");
         this.appKey = appKey;
      }

      public final void setMapKey(String mapKey) {
         Intrinsics.checkNotNullParameter(mapKey, "<set-?>");
         this.mapKey = mapKey;
      }
   }

   /**
    * One sub-type of the map: an int id, 0 until set, and a name that defaults to "".
    */
   public static final class TypesEntity {
      @SerializedName("type_id")
      private int typeId;
      @SerializedName("type_name")
      private String typeName = "";

      public final int getTypeId() {
         return this.typeId;
      }

      public final String getTypeName() {
         return this.typeName;
      }

      public final void setTypeId(int typeId) {
         this.typeId = typeId;
      }

      public final void setTypeName(String typeName) {
         Intrinsics.checkNotNullParameter(typeName, "<set-?>");
         this.typeName = typeName;
      }
   }
}
