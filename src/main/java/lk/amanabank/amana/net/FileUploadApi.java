/*
 * Declares the multipart upload endpoints; each sends one file part and passes its metadata in
 * HTTP headers rather than in form fields.
 */
package lk.amanabank.amana.net;

import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.net.response.FileUpload;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadApi {

    /**
     * The file part must carry its own name and filename, because Retrofit requires this for a
     * MultipartBody.Part whose Part annotation gives no name; a header whose value is null is left
     * out of the request.
     */
    @Multipart
    @POST("/ThirdParty/UploadDocument")
    Call<BaseResponse<FileUpload>> uploadThirdParty(
            @Header("DocumentTypeCode") String documentTypeCode,
            @Header("ReferenceNo") String referenceNo,
            @Header("Lang") String lang,
            @Header("Email") String email,
            @Part MultipartBody.Part file);

    /**
     * Same shape as uploadThirdParty, but the document type goes in a DocType header instead of
     * DocumentTypeCode.
     */
    @Multipart
    @POST("/Sales/UploadDoc")
    Call<BaseResponse<FileUpload>> upload(
            @Header("DocType") String documentTypeCode,
            @Header("ReferenceNo") String referenceNo,
            @Header("Lang") String lang,
            @Header("Email") String email,
            @Part MultipartBody.Part file);

    /**
     * Adds a PolicyType header next to the same four headers used by uploadThirdParty.
     */
    @Multipart
    @POST("/Sales/UploadCoverNoteDocument")
    Call<BaseResponse<FileUpload>> uploadCoverNoteDocument(
            @Header("DocumentTypeCode") String documentTypeCode,
            @Header("ReferenceNo") String referenceNo,
            @Header("Lang") String lang,
            @Header("PolicyType") String policyType,
            @Header("Email") String email,
            @Part MultipartBody.Part file);
}
