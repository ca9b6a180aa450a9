/*
 * Checks the documents list fragment against documents saved through Repository and shown inside
 * HomeScreen. Documents are saved first on an io thread with blockingAwait, so the rows exist
 * before the list is opened. show swaps in the fragment for a product type, waits until the rows
 * are both counted and laid out, and maps each title (a prefix for the document type, " | " and
 * the number) to the drawable resource its status icon was made from. The toolbar menu's retry
 * item is checked along the way, as is whether a left list keeps following the database.
 */
package lk.amanabank.amana.ui.upload;

import android.app.Application;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.ui.home.HomeScreen;
import lk.amanabank.amana.worker.FileUploadWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentsListTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private HomeScreen activity;

    @Test
    public void savedDocumentsShowPerProductWithStatusAndRetry() throws Exception {
        // Five documents with different types and statuses; the two with DONE status come from
        // types that appear in none of the lists that show the others.
        Repository repository = new Repository(app);
        Completable.fromAction(() -> repository.save(
                document(Document.DocumetType.QUOTATION, "QUO-1", Document.DocumentUploadStatus.NEW),
                document(Document.DocumetType.THIRD_PARTY_BENEFITS, "CN-1", Document.DocumentUploadStatus.PENDING),
                document(Document.DocumetType.COVER_NOTE_VEHICLE_BOOK, "CN-2", Document.DocumentUploadStatus.FIALED),
                document(Document.DocumetType.SUWASIRI_NIC, "SW-1", Document.DocumentUploadStatus.DONE),
                document(Document.DocumetType.KRUTHAGUNA_NIC, "KR-1", Document.DocumentUploadStatus.DONE)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        activity = Robolectric.setupActivity(HomeScreen.class);

        // AIO lists the quotation and both TP documents, three rows, and not the SW or KR ones;
        // each status has its own icon.
        Map<String, Integer> aio = show("AIO", 3);
        assertEquals(R.drawable.ic_document_upload_new, (int) aio.get("QUO | QUO-1"));
        assertEquals(R.drawable.ic_document_upload_pending, (int) aio.get("TP_BEN | CN-1"));
        assertEquals(R.drawable.ic_document_upload_failed, (int) aio.get("TP_VRB | CN-2"));
        assertTrue(menu().findItem(R.id.ic_action_retry_pending_downloads).isVisible());
        // Retrying must queue work tagged with FileUploadWorker's class name; get() blocks on the
        // returned future.
        menu().performIdentifierAction(R.id.ic_action_retry_pending_downloads, 0);
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag(FileUploadWorker.class.getName()).get().isEmpty());

        Map<String, Integer> tp = show("TP", 2);
        assertEquals(R.drawable.ic_document_upload_failed, (int) tp.get("TP_VRB | CN-2"));
        assertEquals(R.drawable.ic_document_upload_done, (int) show("SW", 1).get("SW_NIC | SW-1"));
        assertEquals(R.drawable.ic_document_upload_done, (int) show("KR", 1).get("KR_NIC | KR-1"));
        // With only a DONE document listed, the retry item is hidden.
        assertFalse(menu().findItem(R.id.ic_action_retry_pending_downloads).isVisible());
    }

    @Test
    public void listFollowsTheDatabaseOnlyWhileShown() throws Exception {
        Repository repository = new Repository(app);
        Completable.fromAction(() -> repository.save(document(Document.DocumetType.QUOTATION, "QUO-2", Document.DocumentUploadStatus.NEW)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        activity = Robolectric.setupActivity(HomeScreen.class);
        // Kept in a local variable so its adapter can still be read after another fragment
        // replaces it.
        UploadDocumentsFragment left = (UploadDocumentsFragment) UploadDocumentsFragment.newInstance("AIO");
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, left).commitNow();
        TestBackend.await(() -> left.documentAdapter.getItemCount() == 1);

        // A list that was left no longer follows the documents saved after it.
        show("TP", 0);
        Completable.fromAction(() -> repository.save(document(Document.DocumetType.QUOTATION, "QUO-3", Document.DocumentUploadStatus.NEW)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // Lets the database change reach any observers before the count is read; the left list
        // must still hold one row.
        TestBackend.settle();
        assertEquals(1, left.documentAdapter.getItemCount());
    }

    private static Document document(int type, String number, int status) {
        // A random id makes every call a new row; the path and the number both come from the
        // number argument.
        return new Document(UUID.randomUUID().toString(), type, "/documents/" + number + ".pdf", number,
                "English", "Nimal", "nimal@example.com", status);
    }

    /** Opens the product's documents list and returns each row's title with its status icon. */
    private Map<String, Integer> show(String productType, int rows) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, UploadDocumentsFragment.newInstance(productType)).commitNow();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for both counts matters because rows are read by child index, which needs the
        // views laid out. Titles are map keys, so two equal titles would leave one entry.
        TestBackend.await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        Map<String, Integer> shown = new HashMap<>();
        for (int i = 0; i < rows; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textViewTitle);
            ImageView status = list.getChildAt(i).findViewById(R.id.imageViewStatus);
            shown.put(title.getText().toString(), shadowOf(status.getDrawable()).getCreatedFromResId());
        }
        return shown;
    }

    private Menu menu() {
        // The retry item lives in the menu of the toolbar that serves as the activity's action
        // bar.
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }
}
