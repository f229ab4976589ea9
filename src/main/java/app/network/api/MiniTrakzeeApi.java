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

import k0.l.d;

import m0.g0_2;
import m0.z;

import n.f.c.l;

import p0.l0.e;
import p0.l0.f;
import p0.l0.o;
import p0.l0.q;
import p0.l0.t;

public interface MiniTrakzeeApi {
    @o("mobileservice?method=generateSignUpOTP")
    Object generateSignUpOTP(@p0.l0.a_2 l requestParams, d<? super ApiResponse<SignUpItem>> continuation);

    @o("mobileservice?method=acknowledgeReminder")
    Object acknowledgeReminder(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=doLoginTrackZeeMini")
    Object doLoginTrackZeeMini(@p0.l0.a_2 l requestParams, d<? super ApiResponse<SignInItem>> continuation);

    @o("mobileservice?method=generateNewPassword")
    Object generateNewPassword(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=generatedReminderOverview")
    Object generatedReminderOverview(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<ReminderAcknowledgeOverviewBean>>> continuation);

    @e
    @o("mobileservice?method=getAlertSound")
    Object getAlertSound(@p0.l0.c("user_id") int userId, d<? super ApiResponse<ArrayList<NotificationSoundBean>>> continuation);

    @o("mobileservice?method=getCountryList")
    Object getCountryList(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @o("mobileservice?method=getLanguageList")
    Object getLanguageList(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @o("mobileservice?method=getMiniAddAlertOverview")
    Object getMiniAddAlertOverview(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<AddAlertOverViewBean>>> continuation);

    @e
    @o("mobileservice?method=getReplay")
    Object getReplay(@p0.l0.c("user_id") int userId, @p0.l0.c("vehicle_id") int vehicleId, @p0.l0.c("project_id") int projectId, @p0.l0.c("from_date_time") long fromDateTime, @p0.l0.c("to_date_time") long toDateTime, @p0.l0.c("advance_tracking") String advanceTracking, d<? super ApiResponse<TripWisePlaybackBean>> continuation);

    @o("mobileservice?method=getStateList")
    Object getStateList(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @o("mobileservice?method=getTimeZoneList")
    Object getTimeZoneList(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @p0.l0.l
    @o("mobileservice?method=saveProfileDetail")
    Object saveProfileDetail(@q("data") g0_2 data, @q z.c filePart, d<? super ApiResponse<ProfileUrlBean>> continuation);

    @o("mobileservice?method=verifyOTP")
    Object verifyOTP(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=addMiniAddress")
    Object addMiniAddress(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=addMiniAlert")
    Object addMiniAlert(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=addMiniGeofenceData")
    Object addMiniGeofenceData(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=addMiniReminder")
    Object addMiniReminder(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=generateOTP")
    Object generateOTP(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=getAddressType")
    Object getAddressType(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @o("mobileservice?method=getBillingAmount")
    Object getBillingAmount(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=getGeofenceCategories")
    Object getGeofenceCategories(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<GeoFenceCategoryBean>>> continuation);

    @o("mobileservice?method=getMiniAddress")
    Object getMiniAddress(@p0.l0.a_2 l requestParams, d<? super ApiResponse<AddressRecordBean>> continuation);

    @o("mobileservice?method=getMiniAlertType")
    Object getMiniAlertType(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<DefaultItem>>> continuation);

    @o("mobileservice?method=getMiniDashboardData")
    Object getMiniDashboardData(@p0.l0.a_2 l requestParams, d<? super ApiResponse<DashboardItem>> continuation);

    @o("mobileservice?method=getMiniGeofence")
    Object getMiniGeofence(@p0.l0.a_2 l requestParams, d<? super ApiResponse<GeoFenceRecordBean>> continuation);

    @o("mobileservice?method=getMiniGeofenceData")
    Object getMiniGeofenceData(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<GeoFenceOverviewBean>>> continuation);

    @o("mobileservice?method=getMiniPOIData")
    Object getMiniPOIData(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<AddressOverviewBean>>> continuation);

    @o("mobileservice?method=getMiniReminder")
    Object getMiniReminder(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<ReminderOverviewItem>>> continuation);

    @o("mobileservice?method=getMiniReminderType")
    Object getMiniReminderType(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<ReminderTypeItem>>> continuation);

    @o("mobileservice?method=getMiniTimelineData")
    Object getMiniTimelineData(@p0.l0.a_2 l requestParams, d<? super ApiResponse<TimelineItem>> continuation);

    @o("mobileservice?method=getMiniVehicle")
    Object getMiniVehicle(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<VehicleBean>>> continuation);

    @o("mobileservice?method=getNotification")
    Object getNotification(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<NotificationBean>>> continuation);

    @o("mobileservice?method=getPaymentDetailReport")
    Object getPaymentDetailReport(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<PaymentHistoryItem>>> continuation);

    @o("mobileservice?method=getPaymentInfo")
    Object getPaymentInfo(@p0.l0.a_2 l requestParams, d<? super ApiResponse<PaymentInfo>> continuation);

    @o("mobileservice?method=getPaymentSecret")
    Object getPaymentSecret(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=getPaymentVehicle")
    Object getPaymentVehicle(@p0.l0.a_2 l requestParams, d<? super ApiResponse<PaymentVehicleItem>> continuation);

    @o("mobileservice?method=getProfileDetail")
    Object getProfileDetail(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<ProfileDetail>>> continuation);

    @o("mobileservice?method=getSaveMiniVehicle")
    Object getSaveMiniVehicle(@p0.l0.a_2 l requestParams, d<? super ApiResponse<VehicleDetailItem>> continuation);

    @o("mobileservice?method=getVehicleModelTrackzeeMini")
    Object getVehicleModelTrackzeeMini(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<VehicleModelItem>>> continuation);

    @o("mobileservice?method=getVehicleOverview")
    Object getVehicleOverview(@p0.l0.a_2 l requestParams, d<? super ApiResponse<ArrayList<VehicleOverviewItem>>> continuation);

    @o("mobileservice?method=getVehicleToolTipDataForMobile")
    Object getVehicleToolTipDataForMobile(@p0.l0.a_2 l requestParams, d<? super ApiResponse<TooltipBean>> continuation);

    @o("mobileservice?method=isDuplicateVehicleAlertType")
    Object isDuplicateVehicleAlertType(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=requestDevice")
    Object requestDevice(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=saveRechargeData")
    Object saveRechargeData(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=sendCommand")
    Object sendCommand(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=setParking")
    Object setParking(@p0.l0.a_2 l requestParams, d<? super ApiResponse<Object>> continuation);

    @o("mobileservice?method=addMiniReminder")
    Object submitMiniReminder(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=trakzeeMiniSignout")
    Object trakzeeMiniSignout(@p0.l0.a_2 l requestParams, d<? super ApiResponse<l>> continuation);

    @p0.l0.l
    @o("mobileservice?method=uploadMiniImage")
    Object uploadMiniImage(@q("vehicle_id") int vehicleId, @q("company_id") int companyId, @q("document_type_id") int documentTypeId, @q("upload_file_name") g0_2 uploadFileName, @q("path") g0_2 path, @q z.c filePart, d<? super ApiResponse<l>> continuation);

    @o("mobileservice?method=editMiniAlert")
    Object editMiniAlert(@p0.l0.a_2 l requestParams, d<? super ApiResponse<AddAlertSaveBean>> continuation);

    @f("https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/find")
    Object findPlaceCoordinates(@t("magicKey") String magicKey, @t("text") String text, @t("outFields") String outFields, @t("f") String format, d<? super SearchedPlaceCoordinatesBean> continuation);

    @f("https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/suggest")
    Object suggestPlaces(@t("text") String text, @t("f") String format, d<? super SearchedPlaceBean> continuation);
}
