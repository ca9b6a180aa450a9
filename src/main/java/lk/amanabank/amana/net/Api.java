/*
 * Declares the Retrofit endpoints the app calls: token login, user verification and password
 * reset, the save and payment calls for the third-party, Suwasiri and Kruthaguna products, and
 * sales search, sequence numbers, document links and reference data. Each method only returns a
 * Call, so nothing is sent until the caller runs execute or enqueue on it. Every reply except
 * getToken's arrives wrapped in BaseResponse, with the payload type as its parameter.
 */
package lk.amanabank.amana.net;

import java.util.List;

import lk.amanabank.amana.models.RegisterUserAccount;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Location;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.models.allinone.Sale;
import lk.amanabank.amana.models.allinone.Summary;
import lk.amanabank.amana.models.kruthaguna.Scheme;
import lk.amanabank.amana.models.suwasiri.BenefitsDetailsResponse;
import lk.amanabank.amana.models.thirdparty.VehicleType;
import lk.amanabank.amana.net.request.ConfirmPaymentRequest;
import lk.amanabank.amana.net.request.PaymentNotificationRequest;
import lk.amanabank.amana.net.request.ResetPasswordRequest;
import lk.amanabank.amana.net.request.ValidateUserRequest;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.net.response.ConfirmPaymentResponse;
import lk.amanabank.amana.net.response.MeCodeResponse;
import lk.amanabank.amana.ui.kruthaguna.model.KruthagunaPaymentRequest;
import lk.amanabank.amana.ui.kruthaguna.model.KruthagunaRequest;
import lk.amanabank.amana.ui.suwasiri.models.SuwasiriPaymentRequest;
import lk.amanabank.amana.ui.suwasiri.models.SuwasiriRequest;
import lk.amanabank.amana.ui.thirdparty.models.CoverNoteRequest;
import lk.amanabank.amana.ui.thirdparty.models.CoverNoteResponse;
import lk.amanabank.amana.ui.thirdparty.models.ThirdPartyPaymentRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * Sends Username, Password and grant_type as form fields rather than JSON, since
     * FormUrlEncoded needs each parameter to be a Field; the reply is parsed straight into
     * AccessToken with no BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/token")
    Call<AccessToken> getToken(@Field("Username") String username,
                               @Field("Password") String password,
                               @Field("grant_type") String grant_type);

    /**
     * Sends the code as the MECode query parameter, and the result arrives as a MeCodeResponse
     * inside BaseResponse.
     */
    @GET("/User/VerifyMECode")
    Call<BaseResponse<MeCodeResponse>> verify(@Query("MECode") String meCode);

    /**
     * This path and the others without a leading slash resolve relative to the base URL's path,
     * while slash-prefixed paths resolve from the host root; the two reach the same place only
     * when the base URL has no path segment.
     */
    @GET("User/RequestPasswordReset")
    Call<BaseResponse<Boolean>> requestPasswordReset(@Query("username") String username);

    @POST("/User/ResetPassword")
    Call<BaseResponse<Boolean>> resetPassword(@Body ResetPasswordRequest request);

    @POST("User/ValidateUser")
    Call<BaseResponse<User>> validateUser(@Body ValidateUserRequest request);

    @POST("/User/RegisterUserAccount")
    Call<BaseResponse<Integer>> register(@Body RegisterUserAccount request);

    @GET("/ThirdParty/GetvehicleTypes")
    Call<BaseResponse<List<VehicleType>>> getVehicleTypes();

    @POST("/ThirdParty/AddCoverNoteDetails")
    Call<BaseResponse<CoverNoteResponse>> saveCoveNote(@Body CoverNoteRequest request);

    @POST("/ThirdParty/AddPayment")
    Call<BaseResponse<Boolean>> addPayment(@Body ThirdPartyPaymentRequest request);

    @GET("/Suwasiri/GetBenifits")
    Call<BaseResponse<BenefitsDetailsResponse>> getSuwasiriBenefits();

    @POST("/Suwasiri/AddEditCoverNote")
    Call<BaseResponse<Integer>> saveSuwasiriSchedule(@Body SuwasiriRequest request);

    @POST("/Suwasiri/AddPayment")
    Call<BaseResponse<Boolean>> addSuwasiriPayment(@Body SuwasiriPaymentRequest request);

    @GET("/Sales/GetPolicySummary")
    Call<BaseResponse<Summary>> getPolicySummary(@Query("user") String username);

    /**
     * Uses the same path as getPolicySummary but adds productType. Retrofit leaves out a Query
     * whose value is null, so a null productCode sends the same request as getPolicySummary.
     */
    @GET("/Sales/GetPolicySummary")
    Call<BaseResponse<Summary>> getPolicySummaryForSWKR(@Query("user") String username, @Query("productType") String productCode);

    @POST("/Sales/SavePolicy")
    Call<BaseResponse<String>> savePolicy(@Body Policy policy);

    @GET("/Sales/GetPolicyDetails")
    Call<BaseResponse<Policy>> getPolicy(@Query("policyId") String policyId);

    @GET("/Admin/GetLocations")
    Call<BaseResponse<List<Location>>> getLocations();

    @GET("/Admin/GetRates")
    Call<BaseResponse<Rates>> getRates();

    /**
     * Retrofit URL-encodes all three query values, so keywords that contain spaces or symbols need
     * no manual encoding.
     */
    @GET("/Sales/SearchSales")
    Call<BaseResponse<List<Sale>>> search(@Query("keyWord") String keyWord, @Query("saleType") String saleType, @Query("userName") String userName);

    @GET("Sales/GetSequenceNo")
    Call<BaseResponse<String>> getSequenceNumber(@Query("seqType") String type, @Query("userName") String userName);

    @GET("/Sales/GetDocumentURL")
    Call<BaseResponse<String>> getDocUrl(@Query("docType") String type, @Query("referenceNo") String referenceNo);

    @GET("/Kruthaguna/GetSchemeDetails")
    Call<BaseResponse<List<Scheme>>> getAllSchemes();

    @POST("/Kruthaguna/AddEditCoverNote")
    Call<BaseResponse<Integer>> saveKruthagunaSchedule(@Body KruthagunaRequest request);

    @POST("/Kruthaguna/AddPayment")
    Call<BaseResponse<Boolean>> addKruthagunaPayment(@Body KruthagunaPaymentRequest request);

    @POST("Sales/SendPaymentNotification")
    Call<BaseResponse<Boolean>> sendPaymentNotification(@Body PaymentNotificationRequest request);

    @POST("/Sales/SendPaymentReciept")
    Call<BaseResponse<ConfirmPaymentResponse>> confirmPayment(@Body ConfirmPaymentRequest request);
}
