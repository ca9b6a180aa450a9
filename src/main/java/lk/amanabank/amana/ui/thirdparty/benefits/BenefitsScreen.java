/*
 * Shows the third-party benefits page, saves it as a PDF on request, then records it for upload
 * and opens a share chooser. Each template load runs a fresh BenefitsGenerator through a
 * TemplateLoadingTask on a single-thread executor, with this activity as both loading and print
 * callback. The savePdf flag links the steps: the save menu action sets it and reloads, and
 * finishLoading then starts PDF printing. onPrintFinished stores the file path and reveals the
 * proceed button, whose upload and share need that path.
 */
package lk.amanabank.amana.ui.thirdparty.benefits;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.print.PDFGenerator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.LoadingCallBack;
import lk.amanabank.amana.common.PrintCallBack;
import lk.amanabank.amana.common.TemplateLoadingTask;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormData;
import lk.amanabank.amana.worker.WorkerModule;

public class BenefitsScreen extends BaseActivity implements LoadingCallBack,
        PrintCallBack {

    TemplateLoadingTask templateLoadingTask;
    /**
     * One thread means a reload queued by the save action runs after any earlier load rather than
     * beside it.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.buttonProceed)
    Button buttonProceed;

    private ThirdPartyFormData data;
    private Repository repository;
    /**
     * Stays false for the first load, so opening the screen only displays the page; once set it is
     * never cleared, so every later load also prints.
     */
    private boolean savePdf = false;
    /**
     * PDF path from the print callback; share builds a File from it, so it must be set before
     * proceed is used.
     */
    private String fileName;

    @Override
    protected int getContentView() {

        return R.layout.third_party_benefits_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Objects.requireNonNull(getSupportActionBar())
                .setHomeButtonEnabled(true);
        // Form data arrives as a parcelable extra under the key "data" and is read by every later
        // step.
        data = getIntent()
                .getParcelableExtra("data");
        generateTemplate();
        webView.getSettings().setJavaScriptEnabled(true);
        repository = new Repository(getApplication());
    }

    private void generateTemplate() {
        /*
         * Fill the benefits template with the form data and load it into the web view.
         * */

        templateLoadingTask = new TemplateLoadingTask(new BenefitsGenerator(data, AmanaApplication
                .PDF_TEMPLATE_THIRD_PARTY_BENEFITS),
                new WeakReference<>(webView), this);
        // A new generator is built on each call, so each load starts again from the unfilled
        // template constant.
        templateLoadingTask
                .executeOnExecutor(executorService);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only save is offered on this screen; the share and sign items of the shared report menu
        // are hidden.
        MenuItem share = menu.findItem(R.id.action_share);

        if (share != null) {
            share.setVisible(false);
        }

        MenuItem save = menu.findItem(R.id.action_save);

        if (save != null) {
            save.setVisible(true);
        }

        MenuItem sign = menu.findItem(R.id.action_sign);

        if (sign != null) {
            sign.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {
            // Setting the flag before reloading makes the following finishLoading print the
            // freshly rendered page.
            savePdf = true;
            generateTemplate();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (executorService != null && !executorService.isShutdown() && !executorService.isTerminated()) {
            // shutdownNow interrupts a template load that is still running, so it does not carry
            // on after the activity is gone.
            executorService.shutdownNow();
        }
    }

    @Override
    public void startLoading() {
        showProgress();
    }

    @Override
    public void finishLoading() {
        hideProgress();

        // Printing waits for finishLoading so the web view already holds the rendered template
        // when it is captured.
        if (savePdf) {
            generatePdf();
        }
    }

    private void generatePdf() {

        // The file name is derived from the participant name and "benefits", and the page is A4
        // portrait; this activity receives the print result.
        new PDFGenerator().pdfPrinter(this, webView,
                Utils.getFileName(data.getParticipantName(), "benefits"),
                "A4", "portrait", true, this);
    }

    @Override
    public void onPrintFinished(String fileName) {
        Log.d(TAG, "onPrintFinished() called with: fileName = [" + fileName + "]");

        invalidateOptionsMenu();
        buttonProceed.setVisibility(View.VISIBLE);
        this.fileName = fileName;
        // Both the file path and a content URI are stored on the form data; the path goes into the
        // saved Document record.
        data.setBenefitsPath(fileName);
        data.setBenefits(Utils.getFileUri(this, fileName));

    }

    @Override
    public void onPrintCancelled() {
        Log.d(TAG, "onPrintCancelled() called");
    }

    @Override
    public void onPrintFailed(CharSequence error) {
        Log.d(TAG, "onPrintFailed() called with: error = [" + error + "]");
    }

    @OnClick(R.id.buttonProceed)
    public void proceed() {

        uploadDocuments();
    }

    private void uploadDocuments() {

        // The record is written on an io thread and the outcome is handled on the main thread,
        // where toasts and activity calls are allowed.
        Completable
                .fromAction(() -> repository
                        .save(new Document(UUID.randomUUID().toString(),
                                Document.DocumetType.THIRD_PARTY_BENEFITS,
                                data.getBenefitsPath(),
                                data.getCoverNoteNumber(),
                                "English",
                                data.getParticipantName(), data.getEmail(), Document.DocumentUploadStatus.NEW)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        Toast.makeText(getApplicationContext(),
                                "Customer document will be uploaded shortly",
                                Toast.LENGTH_LONG).show();
                        // The upload worker is started only after the Document row exists, and
                        // share runs before finish so the chooser is launched from a live
                        // activity.
                        new WorkerModule().startOneTimeWorker();
                        share();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(),
                                "Customer document save failed and try again",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sends the benefits PDF together with the cover note URI already on the form data as one
     * multiple-item share; the authority, package name plus ".provider", must match a FileProvider
     * declared for the app.
     */
    private void share() {
        File pdfFile = new File(fileName);
        Uri pdfUri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider", pdfFile);

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(pdfUri);  // Add your first uri
        uris.add(data.getCoverNote());  // Add your second uri

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.setType("application/pdf");
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{data.getEmail()});
        share.putExtra(Intent.EXTRA_PHONE_NUMBER, data.getContactPhoneNumber());

        share.putExtra(Intent.EXTRA_SUBJECT, "Third Party Benefits");
        share.putExtra(Intent.EXTRA_TEXT,
                String.format(getString(R.string.customer_email_body),
                        data.getParticipantName()));
        startActivity(Intent.createChooser(share, "Sending to"));

    }

}
