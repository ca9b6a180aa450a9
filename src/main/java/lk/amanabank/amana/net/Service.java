/*
 * Exposes one static method per backend endpoint. Each method builds a Retrofit Api proxy through
 * ServiceGenerator against the fixed base URL and passes its arguments to the matching Api method.
 * Calls that need no login use a proxy with no token, whose client sets JSON or form headers
 * itself. The rest take an AccessToken, such as the one getToken delivers, and its type and value
 * become the Authorization header. Most methods queue the call and return at once, and the parsed
 * BaseResponse or the failure reaches the given Callback later. The three upload methods instead
 * run the call on the calling thread and return the Response. No state is kept between calls,
 * because each one builds a new client and proxy.
 */
package lk.amanabank.amana.net;

import java.io.IOException;
import java.util.List;

import lk.amanabank.amana.common.Constant;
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
import lk.amanabank.amana.net.request.TokenRequest;
import lk.amanabank.amana.net.request.ValidateUserRequest;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.net.response.ConfirmPaymentResponse;
import lk.amanabank.amana.net.response.FileUpload;
import lk.amanabank.amana.net.response.MeCodeResponse;
import lk.amanabank.amana.ui.kruthaguna.model.KruthagunaPaymentRequest;
import lk.amanabank.amana.ui.kruthaguna.model.KruthagunaRequest;
import lk.amanabank.amana.ui.suwasiri.models.SuwasiriPaymentRequest;
import lk.amanabank.amana.ui.suwasiri.models.SuwasiriRequest;
import lk.amanabank.amana.ui.thirdparty.models.CoverNoteRequest;
import lk.amanabank.amana.ui.thirdparty.models.CoverNoteResponse;
import lk.amanabank.amana.ui.thirdparty.models.ThirdPartyPaymentRequest;

import okhttp3.MultipartBody;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods, so callers use it without an instance.
 */
public class Service {

    /**
     * Every proxy built here points at this one base URL, so all Api and FileUploadApi endpoints
     * resolve relative to it.
     */
    private final static String BASE_URL = Constant.API_BASE_URL;

    /**
     * Private so the class is reached only through its static methods.
     */
    private Service() {
    }

    /**
     * Builds a proxy with no token. ServiceGenerator then picks headers by whether the URL
     * contains "token" and adds no Authorization header.
     */
    private static Api getService() {
        return ServiceGenerator.createService(Api.class, BASE_URL);
    }

    /**
     * Builds a proxy whose client stamps every request with the token's type and value joined by a
     * space. For example, type "Bearer" and value "abc" give "Bearer abc". The client resends with
     * that header on a 401.
     */
    private static Api getService(AccessToken token) {
        return ServiceGenerator.createService(Api.class, token, BASE_URL);
    }

    /**
     * Upload proxies go through a separate generator path that sends multipart/form-data with the
     * same Authorization header. The token must not be null, because it is read on every request.
     */
    private static FileUploadApi getFileUploadService(AccessToken token) {
        return ServiceGenerator.createServiceForUpload(FileUploadApi.class, token, BASE_URL);
    }

    /**
     * Sends only the user name, with no token. The callback gets a BaseResponse wrapping a
     * Boolean.
     */
    public static void requestPasswordReset(String userName, Callback<BaseResponse<Boolean>> callback) {
        getService()
                .requestPasswordReset(userName)
                .enqueue(callback);
    }

    /**
     * Runs without a token. On success the callback's BaseResponse wraps the User the server
     * returns for these credentials.
     */
    public static void validateUser(ValidateUserRequest request, Callback<BaseResponse<User>> callback) {
        getService()
                .validateUser(request)
                .enqueue(callback);
    }

    public static void resetPassword(ResetPasswordRequest request, Callback<BaseResponse<Boolean>> callback) {
        getService()
                .resetPassword(request)
                .enqueue(callback);
    }

    public static void getRates(Callback<BaseResponse<Rates>> callback) {
        getService()
                .getRates()
                .enqueue(callback);
    }

    public static void getLocation(Callback<BaseResponse<List<Location>>> callback) {
        getService()
                .getLocations()
                .enqueue(callback);
    }

    /**
     * The callback comes before productCode and userName here, while most methods in this class
     * take it last.
     */
    public static void getSequenceNumber(
            AccessToken accessToken,
            Callback<BaseResponse<String>> callback,
            String productCode,
            String userName) {
        getService(accessToken)
                .getSequenceNumber(productCode, userName)
                .enqueue(callback);
    }

    /**
     * The callback comes first and receives a bare AccessToken rather than a BaseResponse. That
     * token is what the token-taking methods below expect.
     */
    public static void getToken(
            Callback<AccessToken> callback, TokenRequest tokenRequest) {
        // The request object is unpacked into three separate values. Because this URL is expected
        // to contain "token", the no-token client sends it as form-urlencoded with caching
        // disabled.
        getService()
                .getToken(
                        tokenRequest.getUserName(),
                        tokenRequest.getPassword(),
                        tokenRequest.getGrantType())
                .enqueue(callback);
    }

    public static void getPolicySummary(
            AccessToken accessToken,
            Callback<BaseResponse<Summary>> callback,
            String userName) {
        getService(accessToken)
                .getPolicySummary(userName)
                .enqueue(callback);
    }

    public static void sendPaymentNotification(
            AccessToken accessToken,
            Callback<BaseResponse<Boolean>> callback,
            PaymentNotificationRequest request) {
        getService(accessToken)
                .sendPaymentNotification(request)
                .enqueue(callback);
    }

    /**
     * Checks a meCode without a token, and the callback gets a MeCodeResponse.
     */
    public static void verify(
            String meCode,
            Callback<BaseResponse<MeCodeResponse>> callback) {
        getService()
                .verify(meCode)
                .enqueue(callback);
    }

    /**
     * Registration also runs without a token, and the Integer result reaches the callback
     * unchanged.
     */
    public static void register(RegisterUserAccount request, Callback<BaseResponse<Integer>> callback) {
        getService()
                .register(request)
                .enqueue(callback);
    }

    public static void confirmPayment(
            AccessToken accessToken,
            ConfirmPaymentRequest request, Callback<BaseResponse<ConfirmPaymentResponse>> callback) {
        getService(accessToken)
                .confirmPayment(request)
                .enqueue(callback);
    }

    public static void savePolicy(
            AccessToken accessToken,
            Policy request,
            Callback<BaseResponse<String>> callback) {
        getService(accessToken)
                .savePolicy(request)
                .enqueue(callback);
    }

    /**
     * The three filters are passed to the Api method in this order. They are all Strings, so a
     * swap would still compile.
     */
    public static void search(
            AccessToken accessToken,
            String keyWord,
            String saleType,
            String userName,
            Callback<BaseResponse<List<Sale>>> callback
    ) {
        getService(accessToken)
                .search(
                        keyWord,
                        saleType,
                        userName)
                .enqueue(callback);

    }


    public static void getPolicy(
            AccessToken accessToken,
            String quotationNo,
            Callback<BaseResponse<Policy>> callback) {
        getService(accessToken)
                .getPolicy(quotationNo)
                .enqueue(callback);
    }

    /**
     * Unlike the queued methods above, this blocks the calling thread until the server answers and
     * returns the whole Response. The caller therefore sees the HTTP status and must handle the
     * IOException thrown on a network failure.
     */
    public static Response<BaseResponse<FileUpload>> upload(
            AccessToken accessToken,
            String documentTypeCode,
            String referenceNo,
            String lang,
            String email,
            MultipartBody.Part file
    ) throws IOException {
        return getFileUploadService(accessToken)
                .upload(
                        documentTypeCode,
                        referenceNo,
                        lang,
                        email,
                        file)
                .execute();

    }

    /**
     * Same blocking contract as upload, routed to FileUploadApi's uploadThirdParty endpoint.
     */
    public static Response<BaseResponse<FileUpload>> uploadThirdParty(
            AccessToken accessToken,
            String documentTypeCode,
            String referenceNo,
            String lang,
            String email,
            MultipartBody.Part file
    ) throws IOException {
        return getFileUploadService(accessToken)
                .uploadThirdParty(
                        documentTypeCode,
                        referenceNo,
                        lang,
                        email,
                        file)
                .execute();
    }

    /**
     * Takes an extra policyType placed between lang and email. The order must match the
     * FileUploadApi signature, because every argument is a String and a swap would compile
     * silently.
     */
    public static Response<BaseResponse<FileUpload>> uploadCoverNoteDocument(
            AccessToken accessToken,
            String documentTypeCode,
            String referenceNo,
            String lang,
            String policyType,
            String email,
            MultipartBody.Part file
    ) throws IOException {
        return getFileUploadService(accessToken)
                .uploadCoverNoteDocument(documentTypeCode,
                        referenceNo,
                        lang,
                        policyType,
                        email,
                        file)
                .execute();
    }

    /**
     * Looks up a document by type and reference number, and the resulting String arrives in the
     * callback.
     */
    public static void getDocUrl(
            AccessToken accessToken,
            String docType,
            String referenceNo,
            Callback<BaseResponse<String>> callback) {
        getService(accessToken)
                .getDocUrl(docType, referenceNo)
                .enqueue(callback);
    }

    public static void getVehicleType(
            AccessToken accessToken,
            Callback<BaseResponse<List<VehicleType>>> callback) {
        getService(accessToken)
                .getVehicleTypes()
                .enqueue(callback);
    }

    public static void addPayment(
            AccessToken accessToken,
            ThirdPartyPaymentRequest request,
            Callback<BaseResponse<Boolean>> callback) {
        getService(accessToken)
                .addPayment(request)
                .enqueue(callback);
    }

    /**
     * Keeps the Api method's spelling saveCoveNote. The callback receives a CoverNoteResponse.
     */
    public static void saveCoveNote(
            AccessToken accessToken,
            CoverNoteRequest request,
            Callback<BaseResponse<CoverNoteResponse>> callback) {
        getService(accessToken)
                .saveCoveNote(request)
                .enqueue(callback);
    }

    /**
     * Takes no arguments besides the token. The benefits details come back wrapped in a
     * BaseResponse.
     */
    public static void getSuwasiriBenefits(
            AccessToken accessToken,
            Callback<BaseResponse<BenefitsDetailsResponse>> callback
    ) {
        getService(accessToken)
                .getSuwasiriBenefits()
                .enqueue(callback);
    }


    public static void saveSuwasiriSchedule(
            AccessToken accessToken,
            SuwasiriRequest request,
            Callback<BaseResponse<Integer>> callback) {
        getService(accessToken)
                .saveSuwasiriSchedule(request)
                .enqueue(callback);
    }


    public static void addSuwasiriPayment(
            AccessToken accessToken,
            SuwasiriPaymentRequest request,
            Callback<BaseResponse<Boolean>> callback) {
        getService(accessToken)
                .addSuwasiriPayment(request)
                .enqueue(callback);
    }

    public static void addKruthagunaPayment(
            AccessToken accessToken,
            KruthagunaPaymentRequest request,
            Callback<BaseResponse<Boolean>> callback) {
        getService(accessToken)
                .addKruthagunaPayment(request)
                .enqueue(callback);
    }

    /**
     * Delegates to getPolicySummaryForSWKR, passing userName then productCode. That is the reverse
     * of the order getSequenceNumber takes them.
     */
    public static void getSalesSummaryForSWKR(
            AccessToken accessToken,
            String userName,
            String productCode,
            Callback<BaseResponse<Summary>> callback
    ) {
        getService(accessToken)
                .getPolicySummaryForSWKR(userName, productCode)
                .enqueue(callback);
    }


    public static void getAllSchemes(
            AccessToken accessToken,
            Callback<BaseResponse<List<Scheme>>> callback
    ) {
        getService(accessToken)
                .getAllSchemes()
                .enqueue(callback);
    }

    /**
     * Mirrors saveSuwasiriSchedule, and the callback gets an Integer result for the saved
     * schedule.
     */
    public static void saveKruthagunaSchedule(
            AccessToken accessToken,
            KruthagunaRequest request,
            Callback<BaseResponse<Integer>> callback) {
        getService(accessToken)
                .saveKruthagunaSchedule(request)
                .enqueue(callback);
    }


}
