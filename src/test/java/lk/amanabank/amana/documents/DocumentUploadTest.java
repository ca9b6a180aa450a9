/*
 * Checks the background upload of locally saved documents against the test backend server. Each
 * case saves Document rows with status NEW through Repository, starts WorkerModule's one-time
 * worker, runs StartedServices, and then reads both the local statuses and the records in the
 * server's documents array. Three cases follow in order: a token the server knows, so both
 * documents are stored and reach status 3; a token the server has forgotten, so the document
 * returns to 0; and a default ProxySelector that refuses every connection, so the document again
 * returns to 0.
 */
package lk.amanabank.amana.documents;

import android.app.Application;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.host.StartedServices;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.worker.WorkerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {

    @Test
    public void newDocumentsAreUploadedRefusedOrUnreachableGoBackToNew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering "upload-token" in the server's token map is what lets the server accept the
        // bearer token stored next.
        TestBackend.SERVER.tokens.put("upload-token", "agent");
        PreferenceManager.setAccessToken(app, Utils.getGson().fromJson(
                "{\"access_token\":\"upload-token\",\"token_type\":\"Bearer\"}", AccessToken.class));
        Repository repository = new Repository(app);
        Document quotation = document(app, Document.DocumetType.QUOTATION, "QUO-UP-1", "quotation text");
        Document schedule = document(app, Document.DocumetType.SUWASIRI_SCHEDULE, "SW-UP-1", "schedule text");
        // Blocks until both rows are saved on the io scheduler, so the worker finds them when it
        // starts.
        Completable.fromAction(() -> repository.save(quotation, schedule)).subscribeOn(Schedulers.io()).blockingAwait();

        // The assertions that follow read the results directly, so the upload pass has to be
        // complete once StartedServices.run returns.
        new WorkerModule().startOneTimeWorker();
        StartedServices.run();

        Map<String, Integer> statuses = statuses(repository);
        assertEquals(3, (int) statuses.get("QUO-UP-1"));
        assertEquals(3, (int) statuses.get("SW-UP-1"));
        JsonObject storedQuotation = stored("QUO-UP-1");
        // The server record carries the type as a code, QUO for a quotation, along with the
        // document's language, email and file name.
        assertEquals("QUO", storedQuotation.get("DocType").getAsString());
        assertEquals("English", storedQuotation.get("Lang").getAsString());
        assertEquals("QUO-UP-1@example.com", storedQuotation.get("Email").getAsString());
        assertEquals(new File(quotation.documentPath).getName(), storedQuotation.get("FileName").getAsString());
        // Fetches the file from the server's DocUrl and compares it byte for byte with what was
        // written locally.
        assertArrayEquals("quotation text".getBytes(StandardCharsets.UTF_8), download(storedQuotation));
        JsonObject storedSchedule = stored("SW-UP-1");
        // A Suwasiri schedule is stored as SW_SHE, with SW as its policy type.
        assertEquals("SW_SHE", storedSchedule.get("DocType").getAsString());
        assertEquals("SW", storedSchedule.get("PolicyType").getAsString());
        assertArrayEquals("schedule text".getBytes(StandardCharsets.UTF_8), download(storedSchedule));

        // The server refuses the upload (a token it did not give out): the document goes back to
        // new, and the next run, with a token the server knows, uploads it.
        Document refused = document(app, Document.DocumetType.POLICY, "POL-UP-1", "policy text");
        // Earlier documents keep status 3 and are not expected to be sent again.
        Completable.fromAction(() -> repository.save(refused)).subscribeOn(Schedulers.io()).blockingAwait();
        // Without this entry the server no longer recognises the token, so it refuses the upload.
        TestBackend.SERVER.tokens.remove("upload-token");
        new WorkerModule().startOneTimeWorker();
        StartedServices.run();
        assertEquals(0, (int) statuses(repository).get("POL-UP-1"));
        assertNull(stored("POL-UP-1"));
        // The token is registered again, so the same document succeeds on the next run and reaches
        // status 3.
        TestBackend.SERVER.tokens.put("upload-token", "agent");
        new WorkerModule().startOneTimeWorker();
        StartedServices.run();
        assertEquals(3, (int) statuses(repository).get("POL-UP-1"));

        // The server can't be reached: every connection is refused.
        Document coverNote = document(app, Document.DocumetType.COVER_NOTE, "CN-UP-1", "cover note text");
        Completable.fromAction(() -> repository.save(coverNote)).subscribeOn(Schedulers.io()).blockingAwait();
        ProxySelector proxySelector = ProxySelector.getDefault();
        // HTTP clients that consult the default ProxySelector are routed to a port with nothing
        // listening, so every connection fails.
        ProxySelector.setDefault(refusingProxy());
        try {
            new WorkerModule().startOneTimeWorker();
            StartedServices.run();
        } finally {
            // Restored in finally, so later tests and the download helper connect directly even if
            // the run throws.
            ProxySelector.setDefault(proxySelector);
        }
        assertEquals(0, (int) statuses(repository).get("CN-UP-1"));
        assertNull(stored("CN-UP-1"));
    }

    private static Document document(Application app, int type, String number, String content) throws IOException {
        File file = new File(app.getFilesDir(), Utils.getFileName(number, "Agent"));
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return new Document(UUID.randomUUID().toString(), type, file.getPath(), number, "English",
                "Agent", number + "@example.com", Document.DocumentUploadStatus.NEW);
    }

    /**
     * Maps each document number to its status, taken from the first list that getAll emits; if two
     * rows share a number, the later one overwrites the earlier.
     */
    private static Map<String, Integer> statuses(Repository repository) {
        Map<String, Integer> statuses = new HashMap<>();
        List<Document> documents = repository.getAll().subscribeOn(Schedulers.io()).blockingFirst();
        for (Document document : documents) {
            statuses.put(document.documentNo, document.status);
        }
        return statuses;
    }

    /**
     * Linear search of the server's documents by ReferenceNo; returns null when the server holds
     * no such record.
     */
    private static JsonObject stored(String referenceNo) {
        for (JsonElement element : TestBackend.SERVER.data.getAsJsonArray("documents")) {
            if (element.getAsJsonObject().get("ReferenceNo").getAsString().equals(referenceNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns only what the first read yields, at most 4096 bytes; the test contents are a few
     * bytes long. A read of -1 on an empty stream gives an empty array through Math.max.
     */
    private static byte[] download(JsonObject stored) throws IOException {
        try (InputStream in = new URL(stored.get("DocUrl").getAsString()).openStream()) {
            byte[] buffer = new byte[4096];
            int n = in.read(buffer);
            byte[] bytes = new byte[Math.max(n, 0)];
            System.arraycopy(buffer, 0, bytes, 0, bytes.length);
            return bytes;
        }
    }

    /**
     * Binding to port 0 takes a free port, and closing the socket leaves it free with nothing
     * listening, so a connection to it is refused rather than left waiting.
     */
    private static ProxySelector refusingProxy() throws IOException {
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
    }
}
