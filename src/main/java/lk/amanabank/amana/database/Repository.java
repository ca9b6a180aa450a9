/*
 * Gives callers one entry point for storing, updating and querying Document records through a
 * single DocumentDao taken from the app database. Most queries return Flowable lists; only the
 * NEW-status lookup returns a plain list.
 */
package lk.amanabank.amana.database;

import android.app.Application;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;

public class Repository {

    private final DocumentDao documentDao;

    /**
     * Takes the database from DatabaseManager.instance and keeps only its DAO, which every method
     * uses.
     */
    public Repository(Application application) {
        AppDatabase db =
                DatabaseManager.instance(application);

        documentDao = db.fileUploadDao();
    }

    public void save(Document... documents) {
        documentDao.insertDocument(documents);
    }

    /**
     * Returns a plain list of documents with NEW status, not a Flowable.
     */
    public List<Document> getAllNewDocuments() {
        return documentDao.getDocumentByStatus(Document.DocumentUploadStatus.NEW);
    }

    public Flowable<List<Document>> getAllThirdPartyDocument() {
        return documentDao.getAllThirdPartyDocument();
    }

    public Flowable<List<Document>> getAllAllInOneDocument() {
        return documentDao.getAllAllInOneDocument();
    }


    /**
     * Stamps the caller's own object with the current time before writing it.
     */
    public void update(Document document) {
        document.lastUpdatedDate = new Date();
        documentDao.updateDocument(document);
    }
    public Flowable<List<Document>> getAll() {
        return documentDao.getAll();
    }

    public Flowable<List<Document>> getAllSuwasiriDocument() {
        return documentDao.getAllSuwasiriDocument();
    }

    public Flowable<List<Document>> getAllKruthagunaDocument() {
        return documentDao.getAllKruthagunaDocument();
    }

}
