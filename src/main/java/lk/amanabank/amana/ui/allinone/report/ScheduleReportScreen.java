package lk.amanabank.amana.ui.allinone.report;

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

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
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
import lk.amanabank.amana.logic.GenerateSchedule;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.signature.SignatureActivity;
import lk.amanabank.amana.worker.WorkerModule;

/**
 * Shows the policy schedule of a paid quotation. Sign adds the customer's signature, Save prints
 * it to a PDF, and Proceed records that PDF for upload, starts the upload worker, shares it with
 * the customer and closes with RESULT_OK.
 */
public class ScheduleReportScreen extends BaseActivity implements LoadingCallBack,
        PrintCallBack {

    private static final int REQUEST_SIGNATURE = 1;

    TemplateLoadingTask templateLoadingTask;
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.buttonProceed)
    Button buttonProceed;

    private Quotation quotation;
    private Repository repository;
    private boolean savePdf = false;
    private String fileName;

    @Override
    protected int getContentView() {
        return R.layout.schedule_report_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Objects.requireNonNull(getSupportActionBar())
                .setHomeButtonEnabled(true);
        quotation = getIntent()
                .getParcelableExtra("quotation");
        generateTemplate();
        webView.getSettings().setJavaScriptEnabled(true);
        repository = new Repository(getApplication());
    }

    private void generateTemplate() {
        // The signature, once taken, joins the schedule as an image.
        String signature = AmanaApplication.CUSTOMER_SIGNATURE_HOLDER;
        quotation.valuesString.put("signature", signature == null ? ""
                : "<img height=\"80\" src=\"data:image/png;base64," + signature + "\"/>");
        templateLoadingTask = new TemplateLoadingTask(new GenerateSchedule(quotation.valuesString,
                quotation.values, quotation.getWarrantyForSchedule(),
                AmanaApplication.PDF_TEMPLATE_SCHEDULE),
                new WeakReference<>(webView), this);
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
        MenuItem share = menu.findItem(R.id.action_share);

        if (share != null) {
            share.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_sign) {
            startActivityForResult(new Intent(this, SignatureActivity.class), REQUEST_SIGNATURE);
        } else if (item.getItemId() == R.id.action_save) {
            savePdf = true;
            generateTemplate();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            generateTemplate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (executorService != null && !executorService.isShutdown() && !executorService.isTerminated()) {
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

        if (savePdf) {
            generatePdf();
        }
    }

    private void generatePdf() {
        new PDFGenerator().pdfPrinter(this, webView,
                Utils.getFileName(quotation.getParticipantName(), "schedule"),
                "A4", "portrait", true, this);
    }

    @Override
    public void onPrintFinished(String fileName) {
        Log.d(TAG, "onPrintFinished() called with: fileName = [" + fileName + "]");

        invalidateOptionsMenu();
        buttonProceed.setVisibility(View.VISIBLE);
        this.fileName = fileName;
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

        Completable
                .fromAction(() -> repository
                        .save(new Document(UUID.randomUUID().toString(),
                                Document.DocumetType.POLICY,
                                fileName,
                                quotation.valuesString.get("policyNo"),
                                quotation.valuesString.get("language"),
                                quotation.getParticipantName(), quotation.getEmail(),
                                Document.DocumentUploadStatus.NEW)))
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

    private void share() {
        Uri pdfUri = Utils.getFileUri(this, fileName);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, pdfUri);
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{quotation.getEmail()});
        share.putExtra(Intent.EXTRA_PHONE_NUMBER, quotation.getPhone());
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.aio_schedule_email_subject));
        share.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.aio_schedule_email_body, quotation.getParticipantName()));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Sending to"));
    }

}
