/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation, builds each request from the method's annotations and arguments relative to the
 * client's base URL, and returns an unexecuted Call that sends nothing until execute() or
 * enqueue(). Each reply body is converted into the ApiResponseModel envelope, whose data field
 * takes the type argument on each method. Most methods pass the access token in the authorization
 * header, while login, signup, uploadImage, forgotPassword, getData and checkAppVersion send none.
 * Arguments travel as form fields, multipart parts, query parameters or path segments, as each
 * method's annotations choose.
 */
package com.ixnera.webservices

import com.ixnera.webservices.models.AddPlayerModel
import com.ixnera.webservices.models.ForgotPasswordModel
import com.ixnera.webservices.models.GalleryDataModel
import com.ixnera.webservices.models.LinkedPlayerItem
import com.ixnera.webservices.models.LoginModel
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.PlayerListResponse
import com.ixnera.webservices.models.PlayerResponse
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.SendFeedbackModel
import com.ixnera.webservices.models.SheetReportModel
import com.ixnera.webservices.models.SuccessResponse
import com.ixnera.webservices.models.UserDetails
import com.ixnera.webservices.models.VersionModel
import com.ixnera.webservices.models.addSheetModel.AddSheetData
import com.ixnera.webservices.models.assignmentModel.Data
import com.ixnera.webservices.models.gameAnalyticsPOJO.GameAnalyticsModel
import com.ixnera.webservices.models.gameAnalyticsPOJO.StoreGameAnalytics
import com.ixnera.webservices.models.getPlayerStatsModel.PlayerStatsModel
import com.ixnera.webservices.models.getsheetModels.GetSheetModel
import com.ixnera.webservices.models.homeTimelineModel.HomeTimelineResponseModel
import com.ixnera.webservices.models.notificationModel.NotificationItemModel
import com.ixnera.webservices.models.notificationModel.NotificationStatusModel
import com.ixnera.webservices.models.sheetData.ListData
import com.ixnera.webservices.models.sheetData.SheetData
import com.ixnera.webservices.models.tags.TagsModel

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Header values are sent exactly as passed, with no scheme prefix added, and Retrofit leaves the
 * header out entirely when a nullable token argument is null.
 */
interface API {
    @FormUrlEncoded
    @POST("api/user/scanQr")
    fun scanQrCode(
        @Header("authorization") accessToken: String?,
        @FieldMap map: HashMap<String, String>
    ): Call<ApiResponseModel<SheetData>>

    /**
     * Each map value becomes a query parameter through its string conversion, so numbers and
     * booleans can share the map, but a null value still makes Retrofit throw.
     */
    @GET("api/user/studentreport")
    fun getPlayerReportData(
        @Header("authorization") accessToken: String?,
        @QueryMap map: HashMap<String, Any?>
    ): Call<ApiResponseModel<PlayerResponse>>

    @GET("api/user/parent/getAnalytics")
    fun getAnalytics(
        @Header("authorization") accessToken: String?,
        @QueryMap map: HashMap<String, String>
    ): Call<ApiResponseModel<GameAnalyticsModel>>

    /**
     * Annotation order does not matter to Retrofit; the map's value type admits null, yet a null
     * value throws, so callers must omit a key rather than map it to null.
     */
    @PUT("api/user/parent/storeGameAnalytics")
    @FormUrlEncoded
    fun storeGameAnalytics(
        @Header("authorization") accessToken: String?,
        @FieldMap map: HashMap<String, String?>
    ): Call<ApiResponseModel<StoreGameAnalytics>>

    @GET("api/user/parent/sheetreport")
    fun getSheetReportData(
        @Header("authorization") accessToken: String?,
        @QueryMap map: HashMap<String, Any?>
    ): Call<ApiResponseModel<SheetReportModel>>

    @GET("api/user/parent/getAssignments")
    fun getAssignments(
        @Header("authorization") accessToken: String?,
        @QueryMap map: HashMap<String, String?>
    ): Call<ApiResponseModel<Data>>

    @PUT("api/user/parent/submitAssignment")
    @FormUrlEncoded
    fun submitAssignmentApi(
        @Header("authorization") accessToken: String?, @FieldMap map: HashMap<String,
                String?>
    ): Call<ApiResponseModel<SendFeedbackModel>>

    /**
     * Retrofit throws on a null options map, so an empty map is the way to send no extra
     * parameters; data here is a bare list.
     */
    @GET("api/user/getSuggestedPlayers")
    fun getSuggestedPlayers(
        @Header("authorization") accessToken: String?,
        @QueryMap options: Map<String, String>?
    ): Call<ApiResponseModel<List<PlayerDetails>>>


    /**
     * Credentials go as form fields in a PUT body with no authorization header; data is nullable,
     * so a reply without it yields null.
     */
    @FormUrlEncoded
    @PUT("api/user/login")
    fun login(@FieldMap map: HashMap<String, String?>): Call<ApiResponseModel<LoginModel?>>

    /**
     * Retrofit drops the role parameter from the URL when role is null.
     */
    @GET("api/user/getProfile")
    fun getUserData(
        @Header("authorization") accessToken: String?,
        @Query("role") role: String?
    ): Call<ApiResponseModel<LoginModel?>?>

    /**
     * Unlike login, this PUT carries the authorization header alongside its form fields.
     */
    @FormUrlEncoded
    @PUT("api/user/accessTokenLogin")
    fun accessTokenLogin(
        @Header("authorization") accessToken: String?, @FieldMap map: HashMap<String, String?>
    ): Call<ApiResponseModel<LoginModel?>?>

    /**
     * The leading slash resolves from the host root, ignoring any path on the base URL; each
     * PartMap key becomes a form-data part name and its RequestBody supplies that part's content
     * and media type.
     */
    @Multipart
    @PUT("/api/user/parent/addEditAssociatedPlayers")
    fun addAssociatedPlayer(
        @Header("authorization") accessToken: String, @PartMap map: HashMap<String,
                RequestBody>
    ): Call<ApiResponseModel<AddPlayerModel>>

    /**
     * The token is non-null here, so Kotlin callers cannot pass a missing token.
     */
    @Multipart
    @PUT("api/user/parent/addEditPlayers")
    fun addPlayer(
        @Header("authorization") accessToken: String,
        @PartMap map: HashMap<String, RequestBody>
    ): Call<ApiResponseModel<AddPlayerModel>>

    /**
     * The argument named role is sent as the playerId query parameter.
     */
    @GET("api/user/playerLinkedWith")
    fun getLinkedPlayersList(
        @Header("authorization") accessToken: String,
        @Query("playerId") role: String
    ): Call<ApiResponseModel<List<LinkedPlayerItem>>>

    @Multipart
    @POST("api/user/register")
    fun signup(@PartMap map: HashMap<String, RequestBody>): Call<ApiResponseModel<LoginModel?>?>

    @Multipart
    @PUT("api/user/editProfile")
    fun editAPI(
        @Header("authorization") accessToken: String, @PartMap map: HashMap<String,
                RequestBody>
    ): Call<ApiResponseModel<LoginModel?>?>


    @Multipart
    @PUT("api/user/editProfile_v2")
    fun editProfileV2(
        @Header("authorization") accessToken: String, @PartMap map: HashMap<String,
                RequestBody>
    ): Call<ApiResponseModel<UserDetails>>

    /**
     * Uploads without any authorization header.
     */
    @Multipart
    @PUT("api/others/uploadImageOnServer")
    fun uploadImage(@PartMap params: HashMap<String, RequestBody>): Call<ApiResponseModel<ProfilePic>>

    /**
     * A null email is skipped by Retrofit, so the form is sent without an email field.
     */
    @FormUrlEncoded
    @PUT("api/user/forgotPassword")
    fun forgotPassword(@Field("email") email: String?): Call<ApiResponseModel<ForgotPasswordModel>>


    @FormUrlEncoded
    @PUT("api/user/changePassword")
    fun changePassword(
        @Header("authorization") accessToken: String?, @FieldMap params: HashMap<String, String?>
    ): Call<ApiResponseModel<LoginModel?>?>

    /**
     * PUT with no body parameter; Retrofit sends an empty request body.
     */
    @PUT("api/user/logout")
    fun logout(@Header("authorization") accessToken: String?): Call<ApiResponseModel<ForgotPasswordModel?>?>


    /**
     * The Boolean is sent as the text true or false.
     */
    @GET("api/user/getTags")
    fun getTags(
            @Header("authorization") accessToken: String?,
            @Query("isSuggestedTag") isSuggestedTag: Boolean
    ): Call<ApiResponseModel<List<TagsModel>>>

    @Multipart
    @PUT("api/user/sendFeedback")
    fun sendFeedback(
        @Header("authorization") accessToken: String?, @PartMap map: HashMap<String,
                RequestBody>
    ): Call<ApiResponseModel<SendFeedbackModel>>

    /**
     * Same endpoint as sendFeedback; only the nullability of the parsed result differs.
     */
    @Multipart
    @PUT("api/user/sendFeedback")
    fun sendFeedBackConcern(
            @Header("authorization") accessToken: String?, @PartMap map: HashMap<String,
            RequestBody>
    ): Call<ApiResponseModel<SendFeedbackModel?>?>

    /**
     * Sent without a token; null map values throw despite the declared type.
     */
    @GET("api/user/getData")
    fun getData(@QueryMap map: HashMap<String, String?>): Call<ApiResponseModel<SheetData?>?>

    /**
     * This and the two accept/reject methods below all parse their reply as SheetData.
     */
    @FormUrlEncoded
    @POST("api/user/shareSheet")
    fun shareSheet(
        @Header("authorization") accessToken: String?,
        @FieldMap map: HashMap<String, String>
    ): Call<ApiResponseModel<SheetData>>

    @FormUrlEncoded
    @POST("api/user/acceptRejectShare")
    fun acceptRejectShare(
        @Header("authorization") accessToken: String?,
        @FieldMap map: HashMap<String, String>
    ): Call<ApiResponseModel<SheetData>>

    @FormUrlEncoded
    @POST("api/user/acceptRejectInvite")
    fun acceptRejectInvite(
        @Header("authorization") accessToken: String?,
        @FieldMap map: HashMap<String, String>
    ): Call<ApiResponseModel<SheetData>>

    /**
     * The v2 form requires non-null values, while addEditSheet below declares nullable ones that
     * still throw when null.
     */
    @FormUrlEncoded
    @PUT("api/user/addEditSheetsv2")
    fun addEditSheetV2(
        @Header("authorization") accessToken: String?, @FieldMap map: HashMap<String,
                String>
    ): Call<ApiResponseModel<AddSheetData>>

    @FormUrlEncoded
    @PUT("api/user/addEditSheets")
    fun addEditSheet(
        @Header("authorization") accessToken: String?, @FieldMap map: HashMap<String,
                String?>
    ): Call<ApiResponseModel<AddSheetData?>?>

    /**
     * A null languageId is left out of the query.
     */
    @GET("api/user/getTemplate_v2")
    fun getTamplets(
        @Header("authorization") accessToken: String?,
        @Query("languageId") languageId: String?
    ): Call<ApiResponseModel<List<ListData>>>

    /**
     * data is a plain String rather than a model object.
     */
    @GET("api/user/getPlayerPin")
    fun getPlayerPinApi(
        @Header("authorization") accessToken: String?,
        @Query("playerId") id: String?
    ): Call<ApiResponseModel<String>>

    @GET("api/user/getSheetDetails")
    fun getSheetDetails(
        @Header("authorization") accessToken: String?,
        @Query("itemId") id: String
    ): Call<ApiResponseModel<GetSheetModel>>

    @GET("api/user/parent/getSheets")
    fun getSheetData(
        @Header("authorization") accessToken: String?,
        @QueryMap map: HashMap<String, String>
    ): Call<ApiResponseModel<GetSheetModel>>

    /**
     * A null id drops the playerId parameter.
     */
    @GET("api/user/parent/sheets-stats")
    fun getSheetStats(
        @Header("authorization") accessToken: String?,
        @Query("playerId") id: String?
    ): Call<ApiResponseModel<PlayerStatsModel>>

    @GET("api/user/parent/getNotifications")
    fun getNotifications(
        @Header("authorization") accessToken: String?,
        @QueryMap map: HashMap<String, String>
    ): Call<ApiResponseModel<NotificationItemModel>>

    /**
     * POST with no body parameter, so an empty request body is sent.
     */
    @POST("api/user/parent/clearNotification")
    fun clearNotification(@Header("authorization") accessToken: String?): Call<ApiResponseModel<SuccessResponse>>

    /**
     * Same null-map rule as getSuggestedPlayers; the player list arrives wrapped in
     * PlayerListResponse.
     */
    @GET("api/user/getPlayers_v2")
    fun getPlayers(
        @Header("authorization") accessToken: String?,
        @QueryMap options: Map<String, String>?
    ): Call<ApiResponseModel<PlayerListResponse>>


    @GET("api/user/parent/getNotificationStatus")
    fun getNotificationStatus(@Header("authorization") accessToken: String?): Call<ApiResponseModel<NotificationStatusModel?>?>

    /**
     * DELETE carries no body; the id goes in the _id query parameter alongside flag.
     */
    @DELETE("api/user/parent/deleteData")
    fun deleteSheetAPI(
            @Header("authorization") accessToken: String?,
            @Query("_id") id: String,
            @Query("flag") flag: String
    ): Call<ApiResponseModel<ForgotPasswordModel?>?>

    /**
     * Same query-only DELETE shape as deleteSheetAPI, keyed by playerId.
     */
    @DELETE("api/user/parent/deletePlayer")
    fun deletePlayerApi(
            @Header("authorization") accessToken: String?,
            @Query("playerId") id: String,
            @Query("flag") flag: String
    ): Call<ApiResponseModel<ForgotPasswordModel>>

    @GET("api/user/home/timeline/v3")
    fun getHomeTimeline(
        @Header("authorization") accessToken: String?,
        @QueryMap map: HashMap<String, String>
    ): Call<ApiResponseModel<HomeTimelineResponseModel>>

    @Multipart
    @POST("api/user/addToGallery_v2")
    fun addGalleryData(@Header("authorization") accessToken: String?, @PartMap map: HashMap<String, RequestBody>): Call<ApiResponseModel<GalleryDataModel>>

    @DELETE("api/user/gallery/v2/{id}")
    fun deleteGalleryAlphabet(
            @Header("authorization") accessToken: String?,
            @Path("id") id: String
    ): Call<ApiResponseModel<GalleryDataModel>>

    /**
     * Same id path as the delete above, now a multipart PUT carrying replacement parts.
     */
    @Multipart
    @PUT("api/user/gallery/v2/{id}")
    fun editGalleryV2(@Header("authorization") accessToken: String?, @PartMap map: HashMap<String, RequestBody>, @Path("id") id: String): Call<ApiResponseModel<GalleryDataModel>>
    @GET("api/user/getGallery_v2")
    fun getGalleryData(
        @Header("authorization") accessToken: String?
    ): Call<ApiResponseModel<List<GalleryDataModel>>>

    /**
     * Called without a token; data is nullable, so a reply may carry no version.
     */
    @GET("api/user/checkAppVersion")
    fun checkAppVersion(@Query("deviceType") deviceType: String): Call<ApiResponseModel<VersionModel?>>

}
