/*
 * Gson model of a document upload reply: whether the upload succeeded, its reference number, the
 * document URL and the document type.
 */
package lk.amanabank.amana.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileUpload {

    @SerializedName("UploadStatus")
    @Expose
    public boolean uploadStatus;

    @SerializedName("ReferenceNo")
    @Expose
    public String referenceNo;

    @SerializedName("DocUrl")
    @Expose
    public String docUrl;

    @SerializedName("DocType")
    @Expose
    public String docType;

    @Override
    public String toString() {
        // The label reads Document, not FileUpload, and each string field is quoted, so a null
        // field prints as 'null' inside quotes.
        return "Document{" +
                "uploadStatus=" + uploadStatus +
                ", referenceNo='" + referenceNo + '\'' +
                ", docUrl='" + docUrl + '\'' +
                ", docType='" + docType + '\'' +
                '}';
    }
}
