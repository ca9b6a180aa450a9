/*
 * Room entity for a stored document, keyed by a string id, holding a type code, file path, number,
 * language, customer name, email, upload status and two timestamps. The nested constant interfaces
 * give the values for docType and status, and getDocumentType turns docType into a short code.
 */
package lk.amanabank.amana.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "document")
public class Document {

    /**
     * Inserting a second row with an existing id fails under Room's default abort conflict
     * strategy.
     */
    @NonNull
    @PrimaryKey
    public String id;
    @ColumnInfo(name = "docType")
    public int docType;
    @ColumnInfo(name = "filePath")
    public String documentPath;
    @ColumnInfo(name = "docNo")
    public String documentNo;
    @ColumnInfo(name = "docLang")
    public String documentLanguage;
    @ColumnInfo(name = "customerName")
    public String customerName;
    @ColumnInfo(name = "email")
    public String email;
    @ColumnInfo(name = "status")
    public int status;

    @ColumnInfo(name = "createdDate")
    public Date createdDate;
    @ColumnInfo(name = "lastUpdatedDate")
    public Date lastUpdatedDate;


    /**
     * Both timestamps are set to now by separate Date calls; updateDocument does not touch
     * lastUpdatedDate, so callers set it before saving.
     */
    public Document(@NonNull String id, int docType, String documentPath, String documentNo, String documentLanguage, String customerName, String email, int status) {
        this.id = id;
        this.docType = docType;
        this.documentPath = documentPath;
        this.documentNo = documentNo;
        this.documentLanguage = documentLanguage;
        this.customerName = customerName;
        this.email = email;
        this.status = status;

        this.createdDate = new Date();
        this.lastUpdatedDate = new Date();
    }

    /**
     * Values for docType; DocumentDao filters on the raw numbers 5 to 8, so changing these breaks
     * those queries.
     */
    public interface DocumetType {
        int QUOTATION = 0;
        int POLICY = 1;
        int COVER_NOTE = 2;
        int SUWASIRI_SCHEDULE = 3;
        int KRUTHAGUNA_SCHEDULE = 4;
        int THIRD_PARTY_BENEFITS = 5;
        int COVER_NOTE_VEHICLE_BOOK = 6;
        int SUWASIRI_NIC = 7;
        int KRUTHAGUNA_NIC = 8;
        int OTHER = -1;
    }

    /**
     * Values for status, matched by getDocumentByStatus.
     */
    public interface DocumentUploadStatus {
        int NEW = 0;
        int PENDING = 1;
        int FIALED = 2;
        int DONE = 3;
    }

    /**
     * OTHER and any value outside 0 to 8 reach the default branch and give OTHR.
     */
    public String getDocumentType(){
        switch (docType) {
            case DocumetType.QUOTATION:
                return "QUO";
            case DocumetType.POLICY:
                return "POL";
            case DocumetType.COVER_NOTE:
                return "CN";
            case DocumetType.SUWASIRI_SCHEDULE:
                return "SW_SHE";
            case DocumetType.KRUTHAGUNA_SCHEDULE:
                return "KR_SHE";
            case DocumetType.THIRD_PARTY_BENEFITS:
                return "TP_BEN";
            case DocumetType.COVER_NOTE_VEHICLE_BOOK:
                return "TP_VRB";
            case DocumetType.SUWASIRI_NIC:
                return "SW_NIC";
            case DocumetType.KRUTHAGUNA_NIC:
                return "KR_NIC";
            default:
                return "OTHR";
        }
    }
}
