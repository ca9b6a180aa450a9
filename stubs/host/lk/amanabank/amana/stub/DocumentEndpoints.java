/*
 * Each upload is taken from the first part of its multipart body only, and the body is read as
 * ISO-8859-1 so that every byte maps to one character and back; the stored records sit in
 * server.data under the server's lock, which the other endpoints share.
 */
package lk.amanabank.amana.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * The stand-in backend's Document endpoints: the two multipart uploads store the file with the
 * metadata headers in server.data "documents" (one object per upload: Id, DocType, ReferenceNo,
 * Lang, Email, PolicyType (cover-note call only, else null), FileName, DocUrl, Content = the
 * file's bytes in Base64), and the open GET Documents/File?id=... serves a stored file.
 */
final class DocumentEndpoints {

    private DocumentEndpoints() {
    }

    static void register(BackendServer server) {
        synchronized (server) {
            if (!server.data.has("documents")) {
                server.data.add("documents", new JsonArray());
            }
        }
        server.secured("/Sales/UploadDoc", request -> store(server, request, request.header("DocType"), null));
        server.secured("/Sales/UploadCoverNoteDocument", request ->
                store(server, request, request.header("DocumentTypeCode"), request.header("PolicyType")));

        server.open("/Documents/File", request -> {
            JsonObject document = find(server, request.query.get("id"));
            if (document == null) {
                return new BackendServer.Raw(404, "text/plain", "No such document".getBytes(StandardCharsets.UTF_8));
            }
            String name = document.get("FileName").getAsString();
            return new BackendServer.Raw(200, name.toLowerCase().endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                    Base64.getDecoder().decode(document.get("Content").getAsString()));
        });
    }

    /** The stored upload of that id, or null. */
    static JsonObject find(BackendServer server, String id) {
        synchronized (server) {
            for (JsonElement element : server.data.getAsJsonArray("documents")) {
                if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Object store(BackendServer server, BackendServer.Request request, String docType, String policyType) {
        // The body's first line is "--" and the boundary; the file part's headers end at a blank line.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        int lineEnd = body.indexOf("\r\n");
        int headersEnd = body.indexOf("\r\n\r\n");
        if (!body.startsWith("--") || lineEnd < 0 || headersEnd < 0) {
            throw new IllegalArgumentException("no multipart file part");
        }
        String delimiter = "\r\n" + body.substring(0, lineEnd);
        int contentEnd = body.indexOf(delimiter, headersEnd + 4);
        String partHeaders = body.substring(lineEnd + 2, headersEnd);
        int nameAt = partHeaders.indexOf("filename=\"");
        String fileName = nameAt < 0 ? "document" : partHeaders.substring(nameAt + 10, partHeaders.indexOf('"', nameAt + 10));
        // A body with no closing delimiter keeps everything after the part headers as the file's
        // bytes, and a part with no filename is stored as "document".
        byte[] content = body.substring(headersEnd + 4, contentEnd < 0 ? body.length() : contentEnd)
                .getBytes(StandardCharsets.ISO_8859_1);

        String id = UUID.randomUUID().toString();
        JsonObject document = new JsonObject();
        document.addProperty("Id", id);
        document.addProperty("DocType", docType);
        document.addProperty("ReferenceNo", request.header("ReferenceNo"));
        document.addProperty("Lang", request.header("Lang"));
        document.addProperty("Email", request.header("Email"));
        document.addProperty("PolicyType", policyType);
        document.addProperty("FileName", fileName);
        document.addProperty("DocUrl", server.url() + "Documents/File?id=" + id);
        document.addProperty("Content", Base64.getEncoder().encodeToString(content));
        synchronized (server) {
            server.data.getAsJsonArray("documents").add(document);
        }

        JsonObject upload = new JsonObject();
        upload.addProperty("UploadStatus", true);
        upload.addProperty("ReferenceNo", request.header("ReferenceNo"));
        upload.addProperty("DocUrl", document.get("DocUrl").getAsString());
        upload.addProperty("DocType", docType);
        return upload;
    }
}
