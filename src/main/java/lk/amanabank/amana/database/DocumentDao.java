/*
 * Room DAO over the document table: list queries return Flowables that emit again whenever the
 * table changes and split rows by docType, while the status lookup and writes run synchronously.
 */
package lk.amanabank.amana.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface DocumentDao {

    @Query("SELECT * FROM document")
    Flowable<List<Document>> getAll();

    /**
     * Excludes only the NIC types 7 and 8, so third-party types 5 and 6 appear both here and in
     * getAllThirdPartyDocument.
     */
    @Query("SELECT * FROM document WHERE (docType != 7 AND docType != 8) ORDER by lastUpdatedDate DESC")
    Flowable<List<Document>> getAllAllInOneDocument();

    @Query("SELECT * FROM document WHERE docType = 7 ORDER by lastUpdatedDate DESC")
    Flowable<List<Document>> getAllSuwasiriDocument();

    @Query("SELECT * FROM document WHERE docType = 8 ORDER by lastUpdatedDate DESC")
    Flowable<List<Document>> getAllKruthagunaDocument();

    @Query("SELECT * FROM document WHERE docType = 5 OR docType = 6 ORDER by lastUpdatedDate DESC")
    Flowable<List<Document>> getAllThirdPartyDocument();

    /**
     * Runs synchronously, and the database builder does not allow main-thread queries, so call it
     * off the main thread.
     */
    @Query("SELECT * FROM document WHERE status = :status")
    List<Document> getDocumentByStatus(int status);

    @Insert
    void insertDocument(Document... document);

    @Update
    void updateDocument(Document... document);

    @Delete
    void deleteDocument(Document... document);
}
