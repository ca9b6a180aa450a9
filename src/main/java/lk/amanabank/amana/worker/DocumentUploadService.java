/*
 * Uploads every document the repository lists as new, one at a time, on the IntentService worker
 * thread, while running in the foreground with a notification. For each document it builds a
 * multipart part from the file at documentPath and saves the status PENDING. It then calls one of
 * two Service upload methods, chosen by docType, and saves DONE after an accepted response, or NEW
 * after a rejected response or an IOException. Notifications are posted when each upload starts,
 * on success, and on an IOException. getPolicyType, getDocType, getGlanceOfUpload and getDetails
 * only turn a Document into codes and text for the request, notifications and logs.
 */
package lk.amanabank.amana.worker;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import lk.amanabank.amana.common.NotificationUtils;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.net.response.FileUpload;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class DocumentUploadService extends IntentService
{

    /**
     * Also passed to super, where IntentService uses it to name its worker thread.
     */
    public static final String TAG = DocumentUploadService.class
        .getSimpleName ();


    public DocumentUploadService ()
    {
        super (TAG);

    }


    @Override
    public void onCreate ()
    {
        super.onCreate ();
        // FileUploadWorker starts this service with startForegroundService on API 26 and later,
        // and Android then requires a startForeground call soon after start.
        startForeground (
            1, NotificationUtils.getNotification (
                getApplicationContext (), "Upload Service", "Running"));
    }


    @Override
    protected void onHandleIntent (Intent workIntent)
    {
        Log.d (TAG, "Document upload : service started @ :" + Utils
            .formatDateTime (new Date ()));
        int uploadCount = 0;
        Repository repository = new Repository (getApplication ());
        // Read synchronously. This is allowed because onHandleIntent runs off the main thread.
        List<Document> newDocuments = repository.getAllNewDocuments ();

        if ((newDocuments == null) || (newDocuments.isEmpty ()))
        {
            Log.d (
                TAG, "Document upload : service stopping : No document to upload");
            // With a null or empty list, no token is read and no notification beyond the
            // foreground one is posted.
            this.stopSelf ();
            return;
        }
        // Read once and reused for every request in this run.
        AccessToken accessToken = PreferenceManager.getAccessToken (
            getApplicationContext ());
        int totalDocumentCount = newDocuments.size ();

        for (Document doc :
            newDocuments)
        {
            File file = new File (doc.documentPath);
            // The whole file is the request body, sent with the media type multipart/form-data.
            RequestBody requestFile = RequestBody.create (
                MediaType.parse ("multipart/form-data"), file);
            // The file name is both the part's file name and the input from which
            // getGlanceOfUpload takes the customer name.
            String fileName = file.getName ();

            MultipartBody.Part fileBody = MultipartBody.Part
                .createFormData ("", fileName, requestFile);
            NotificationUtils.makeStatusNotification (
                getApplicationContext (), doc.documentNo, getGlanceOfUpload (
                    doc, fileName, "Started"));
            // Set to PENDING before the request so the list shows the document as pending while it
            // is in flight.
            setUploadStatus (repository, doc, Document.DocumentUploadStatus.PENDING);
            try
            {
                Response<BaseResponse<FileUpload>> response;
                // Quotations and policies use the plain upload call. Every other type uses the
                // cover-note call with a policy code from getPolicyType.
                if ((doc.docType == Document.DocumetType.POLICY) || (doc.docType == Document.DocumetType.QUOTATION))
                {
                    response = Service.upload (
                        accessToken, doc.getDocumentType (),
                        doc.documentNo, doc.documentLanguage,
                        doc.email, fileBody);
                } else
                {
                    response = Service.uploadCoverNoteDocument (
                        accessToken, doc.getDocumentType (),
                        doc.documentNo, doc.documentLanguage,
                        getPolicyType (doc), doc.email, fileBody);
                }

                // Counts as success only when the HTTP call succeeded and the body reports
                // uploadStatus true. Any other response sets the status back to NEW, as a failed
                // connection does, so a later run sends it again.
                if (
                    (response.isSuccessful ()) &&
                        (response.body () != null) &&
                        (response.body ().getData () != null) &&
                        (response.body ().getData ().uploadStatus))
                {

                    Log.i (TAG, "Success: " + getDetails (doc));
                    NotificationUtils.makeStatusNotification (
                        getApplicationContext (), doc.documentNo,
                        getGlanceOfUpload (doc, fileName, "Success"));
                    setUploadStatus (repository, doc, Document.DocumentUploadStatus.DONE);
                    // Only accepted uploads are counted, for the summary log.
                    uploadCount++;
                } else
                {
                    setUploadStatus (repository, doc, Document.DocumentUploadStatus.NEW);
                }
            } catch (IOException e)
            {
                // An IOException resets the status to NEW, and the loop
                // moves on to the next document.
                Log.e (TAG, "error on file upload", e);
                Log.i (TAG, "Retry: " + getDetails (doc));
                NotificationUtils.makeStatusNotification (
                    getApplicationContext (), doc.documentNo,
                    getGlanceOfUpload (doc, fileName, "Retry"));
                setUploadStatus (repository, doc, Document.DocumentUploadStatus.NEW);
            }

        }
        // For example, 5 new documents with 3 accepted uploads log "uploaded 3 out of 5".
        Log.d (TAG, String.format (
            "Document upload : uploaded %s out of %s", uploadCount,
            totalDocumentCount));
        Log.d (TAG, "Document upload : service stopped @ :" + Utils
            .formatDateTime (new Date ()));

    }


    /**
     * Maps docType to a policy code: the Suwasiri types give "SW", the Kruthaguna types "KR",
     * anything else gives "TP".
     */
    private String getPolicyType (
        Document doc)
    {
        String policy;
        // Only documents that are neither POLICY nor QUOTATION reach this. For example, COVER_NOTE
        // falls to the default and gives "TP".
        switch (doc.docType)
        {
            case Document.DocumetType.SUWASIRI_SCHEDULE:
                policy = "SW";
                break;


            case Document.DocumetType.KRUTHAGUNA_SCHEDULE:
            case Document.DocumetType.KRUTHAGUNA_NIC:
                policy = "KR";
                break;

            case Document.DocumetType.SUWASIRI_NIC:
                policy = "SW";
                break;

            default:
                policy = "TP";

        }
        return policy;
    }


    /**
     * The status is set on the in-memory Document first, and then the whole document is written.
     * The update therefore stores every field as it is now.
     */
    private void setUploadStatus (
        Repository repository, Document document, int status)
    {
        document.status = status;
        repository.update (document);
    }


    /**
     * For example, a COVER_NOTE with status "Success" gives "Uploading Cover Note for <name from
     * the file name> :Success".
     */
    private String getGlanceOfUpload (
        Document doc, String fileName, String status)
    {
        return String.format (
            "Uploading %s for %s :%s", getDocType (
                doc), Utils.getCustomerName (fileName), status);
    }


    /**
     * Log text only. It includes the file path and email for the document being uploaded.
     */
    private String getDetails (
        Document doc)
    {
        return "Document{" +
            "filePath='" + doc.documentPath + '\'' +
            ", docType='" + getDocType (doc) + '\'' +
            ", referenceNo='" + doc.documentNo + '\'' +
            ", email='" + doc.email + '\'' +
            '}';
    }


    /**
     * Label for notifications and logs. Types without a case here, such as the vehicle book and
     * the NIC copies, give "OTHR".
     */
    private String getDocType (
        Document doc)
    {
        switch (doc.docType)
        {

            case Document.DocumetType.POLICY:
                return "Policy";

            case Document.DocumetType.COVER_NOTE:
                return "Cover Note";

            case Document.DocumetType.SUWASIRI_SCHEDULE:
                return "Suwasiri Schedule";

            case Document.DocumetType.KRUTHAGUNA_SCHEDULE:
                return "Kruthaguna Schedule";

            case Document.DocumetType.THIRD_PARTY_BENEFITS:
                return "Third Party Benefits";

            case Document.DocumetType.QUOTATION:
                return "Quotation";

        }

        return "OTHR";
    }
}
