/*
 * Retrofit service interface for the vehicle-tracking backend: every POST method targets the same
 * relative mobileservice path, and its method query parameter selects the server operation. The
 * methods are Kotlin suspend functions seen from Java, so the trailing Continuation receives the
 * decoded result and the return value is either that result or the suspended marker. Most calls
 * send a JsonObject body and get an ApiResponse envelope whose data type varies per call; a few
 * send form fields or multipart parts instead, and the two place-search calls take a full URL and
 * return their beans without the envelope.
 */
package app.network.api;

import com.welratec.minitrakzee.model.AddAlertOverViewBean;
import com.welratec.minitrakzee.model.AddAlertSaveBean;
import com.welratec.minitrakzee.model.AddressOverviewBean;
import com.welratec.minitrakzee.model.AddressRecordBean;
import com.welratec.minitrakzee.model.DashboardItem;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.GeoFenceCategoryBean;
import com.welratec.minitrakzee.model.GeoFenceOverviewBean;
import com.welratec.minitrakzee.model.GeoFenceRecordBean;
import com.welratec.minitrakzee.model.NotificationBean;
import com.welratec.minitrakzee.model.NotificationSoundBean;
import com.welratec.minitrakzee.model.PaymentHistoryItem;
import com.welratec.minitrakzee.model.PaymentInfo;
import com.welratec.minitrakzee.model.PaymentVehicleItem;
import com.welratec.minitrakzee.model.ProfileDetail;
import com.welratec.minitrakzee.model.ProfileUrlBean;
import com.welratec.minitrakzee.model.ReminderAcknowledgeOverviewBean;
import com.welratec.minitrakzee.model.ReminderOverviewItem;
import com.welratec.minitrakzee.model.ReminderTypeItem;
import com.welratec.minitrakzee.model.SearchedPlaceBean;
import com.welratec.minitrakzee.model.SearchedPlaceCoordinatesBean;
import com.welratec.minitrakzee.model.SignInItem;
import com.welratec.minitrakzee.model.SignUpItem;
import com.welratec.minitrakzee.model.TimelineItem;
import com.welratec.minitrakzee.model.TooltipBean;
import com.welratec.minitrakzee.model.TripWisePlaybackBean;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.model.VehicleDetailItem;
import com.welratec.minitrakzee.model.VehicleModelItem;
import com.welratec.minitrakzee.model.VehicleOverviewItem;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MiniTrakzeeApi {
    /**
     * The body is whatever JsonObject the caller built; this interface fixes no field names for
     * it. data decodes into SignUpItem.
     */
    @POST("mobileservice?method=generateSignUpOTP")
    Object generateSignUpOTP(@Body JsonObject requestParams, Continuation<? super ApiResponse<SignUpItem>> continuation);

    /**
     * ApiResponse<Object> leaves data as Gson's untyped tree of maps, lists and numbers, so only
     * isSuccess and getMessage give typed results here and in the other Object calls.
     */
    @POST("mobileservice?method=acknowledgeReminder")
    Object acknowledgeReminder(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Sends the caller's JsonObject unchanged as the body; data decodes into SignInItem.
     */
    @POST("mobileservice?method=doLoginTrackZeeMini")
    Object doLoginTrackZeeMini(@Body JsonObject requestParams, Continuation<? super ApiResponse<SignInItem>> continuation);

    @POST("mobileservice?method=generateNewPassword")
    Object generateNewPassword(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * data is a list, so a reply without a data key leaves getData null rather than returning an
     * empty list.
     */
    @POST("mobileservice?method=generatedReminderOverview")
    Object generatedReminderOverview(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<ReminderAcknowledgeOverviewBean>>> continuation);

    @FormUrlEncoded
    @POST("mobileservice?method=getAlertSound")
    Object getAlertSound(@Field("user_id") int userId, Continuation<? super ApiResponse<ArrayList<NotificationSoundBean>>> continuation);

    /**
     * The country, language, state and time zone calls, and getAddressType and getMiniAlertType,
     * all decode data into a list of DefaultItem.
     */
    @POST("mobileservice?method=getCountryList")
    Object getCountryList(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @POST("mobileservice?method=getLanguageList")
    Object getLanguageList(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @POST("mobileservice?method=getMiniAddAlertOverview")
    Object getMiniAddAlertOverview(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<AddAlertOverViewBean>>> continuation);

    /**
     * Sends six form fields; the two long values are written as decimal text and advance_tracking
     * is sent as given, with Retrofit leaving out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getReplay")
    Object getReplay(@Field("user_id") int userId, @Field("vehicle_id") int vehicleId, @Field("project_id") int projectId, @Field("from_date_time") long fromDateTime, @Field("to_date_time") long toDateTime, @Field("advance_tracking") String advanceTracking, Continuation<? super ApiResponse<TripWisePlaybackBean>> continuation);

    @POST("mobileservice?method=getStateList")
    Object getStateList(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @POST("mobileservice?method=getTimeZoneList")
    Object getTimeZoneList(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @Multipart
    @POST("mobileservice?method=saveProfileDetail")
    Object saveProfileDetail(@Part("data") RequestBody data, @Part MultipartBody.Part filePart, Continuation<? super ApiResponse<ProfileUrlBean>> continuation);

    @POST("mobileservice?method=verifyOTP")
    Object verifyOTP(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * The add calls for address, alert and geofence return ApiResponse<Object>; addMiniReminder is
     * the one whose data is a JsonObject.
     */
    @POST("mobileservice?method=addMiniAddress")
    Object addMiniAddress(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    @POST("mobileservice?method=addMiniAlert")
    Object addMiniAlert(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    @POST("mobileservice?method=addMiniGeofenceData")
    Object addMiniGeofenceData(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Uses the same method parameter and the same types as submitMiniReminder further down, so
     * both reach one server operation.
     */
    @POST("mobileservice?method=addMiniReminder")
    Object addMiniReminder(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    @POST("mobileservice?method=generateOTP")
    Object generateOTP(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    @POST("mobileservice?method=getAddressType")
    Object getAddressType(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    /**
     * JsonObject data is left unparsed, so the caller must read fields by name, as with the other
     * calls typed this way.
     */
    @POST("mobileservice?method=getBillingAmount")
    Object getBillingAmount(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    @POST("mobileservice?method=getGeofenceCategories")
    Object getGeofenceCategories(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<GeoFenceCategoryBean>>> continuation);

    /**
     * Returns a single AddressRecordBean, while getMiniPOIData returns a list of
     * AddressOverviewBean.
     */
    @POST("mobileservice?method=getMiniAddress")
    Object getMiniAddress(@Body JsonObject requestParams, Continuation<? super ApiResponse<AddressRecordBean>> continuation);

    @POST("mobileservice?method=getMiniAlertType")
    Object getMiniAlertType(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @POST("mobileservice?method=getMiniDashboardData")
    Object getMiniDashboardData(@Body JsonObject requestParams, Continuation<? super ApiResponse<DashboardItem>> continuation);

    /**
     * getMiniGeofence decodes a single GeoFenceRecordBean, while getMiniGeofenceData decodes a
     * list of GeoFenceOverviewBean.
     */
    @POST("mobileservice?method=getMiniGeofence")
    Object getMiniGeofence(@Body JsonObject requestParams, Continuation<? super ApiResponse<GeoFenceRecordBean>> continuation);

    @POST("mobileservice?method=getMiniGeofenceData")
    Object getMiniGeofenceData(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<GeoFenceOverviewBean>>> continuation);

    @POST("mobileservice?method=getMiniPOIData")
    Object getMiniPOIData(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<AddressOverviewBean>>> continuation);

    @POST("mobileservice?method=getMiniReminder")
    Object getMiniReminder(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<ReminderOverviewItem>>> continuation);

    @POST("mobileservice?method=getMiniReminderType")
    Object getMiniReminderType(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<ReminderTypeItem>>> continuation);

    /**
     * data is a single TimelineItem, not a list.
     */
    @POST("mobileservice?method=getMiniTimelineData")
    Object getMiniTimelineData(@Body JsonObject requestParams, Continuation<? super ApiResponse<TimelineItem>> continuation);

    @POST("mobileservice?method=getMiniVehicle")
    Object getMiniVehicle(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<VehicleBean>>> continuation);

    @POST("mobileservice?method=getNotification")
    Object getNotification(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<NotificationBean>>> continuation);

    /**
     * The three payment calls decode to different shapes: a list of PaymentHistoryItem here, a
     * single PaymentInfo and a single PaymentVehicleItem below.
     */
    @POST("mobileservice?method=getPaymentDetailReport")
    Object getPaymentDetailReport(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<PaymentHistoryItem>>> continuation);

    @POST("mobileservice?method=getPaymentInfo")
    Object getPaymentInfo(@Body JsonObject requestParams, Continuation<? super ApiResponse<PaymentInfo>> continuation);

    @POST("mobileservice?method=getPaymentSecret")
    Object getPaymentSecret(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    @POST("mobileservice?method=getPaymentVehicle")
    Object getPaymentVehicle(@Body JsonObject requestParams, Continuation<? super ApiResponse<PaymentVehicleItem>> continuation);

    /**
     * data is a list of ProfileDetail, so a caller that wants one entry must take an element and
     * handle an empty list.
     */
    @POST("mobileservice?method=getProfileDetail")
    Object getProfileDetail(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<ProfileDetail>>> continuation);

    /**
     * data decodes into a single VehicleDetailItem.
     */
    @POST("mobileservice?method=getSaveMiniVehicle")
    Object getSaveMiniVehicle(@Body JsonObject requestParams, Continuation<? super ApiResponse<VehicleDetailItem>> continuation);

    @POST("mobileservice?method=getVehicleModelTrackzeeMini")
    Object getVehicleModelTrackzeeMini(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<VehicleModelItem>>> continuation);

    @POST("mobileservice?method=getVehicleOverview")
    Object getVehicleOverview(@Body JsonObject requestParams, Continuation<? super ApiResponse<ArrayList<VehicleOverviewItem>>> continuation);

    /**
     * data decodes into a single TooltipBean.
     */
    @POST("mobileservice?method=getVehicleToolTipDataForMobile")
    Object getVehicleToolTipDataForMobile(@Body JsonObject requestParams, Continuation<? super ApiResponse<TooltipBean>> continuation);

    /**
     * data is untyped here, so the reply's typed content is limited to result and message.
     */
    @POST("mobileservice?method=isDuplicateVehicleAlertType")
    Object isDuplicateVehicleAlertType(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    @POST("mobileservice?method=requestDevice")
    Object requestDevice(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    @POST("mobileservice?method=saveRechargeData")
    Object saveRechargeData(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    /**
     * The request and the reply are both raw JsonObject, so neither side is checked by types.
     */
    @POST("mobileservice?method=sendCommand")
    Object sendCommand(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    @POST("mobileservice?method=setParking")
    Object setParking(@Body JsonObject requestParams, Continuation<? super ApiResponse<Object>> continuation);

    @POST("mobileservice?method=addMiniReminder")
    Object submitMiniReminder(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    @POST("mobileservice?method=trakzeeMiniSignout")
    Object trakzeeMiniSignout(@Body JsonObject requestParams, Continuation<? super ApiResponse<JsonObject>> continuation);

    /**
     * The three int parts go through the registered converter rather than being sent as a
     * RequestBody, upload_file_name and path keep their own media types, and filePart names
     * itself; Retrofit skips any part whose value is null.
     */
    @Multipart
    @POST("mobileservice?method=uploadMiniImage")
    Object uploadMiniImage(@Part("vehicle_id") int vehicleId, @Part("company_id") int companyId, @Part("document_type_id") int documentTypeId, @Part("upload_file_name") RequestBody uploadFileName, @Part("path") RequestBody path, @Part MultipartBody.Part filePart, Continuation<? super ApiResponse<JsonObject>> continuation);

    /**
     * Unlike addMiniAlert, this call decodes data into AddAlertSaveBean.
     */
    @POST("mobileservice?method=editMiniAlert")
    Object editMiniAlert(@Body JsonObject requestParams, Continuation<? super ApiResponse<AddAlertSaveBean>> continuation);

    // The place search (ArcGIS GeocodeServer) calls take their address from the setting place_search_url.
    @GET
    Object findPlaceCoordinates(@Url String url, @Query("magicKey") String magicKey, @Query("text") String text, @Query("outFields") String outFields, @Query("f") String format, Continuation<? super SearchedPlaceCoordinatesBean> continuation);

    @GET
    Object suggestPlaces(@Url String url, @Query("text") String text, @Query("f") String format, Continuation<? super SearchedPlaceBean> continuation);
}
