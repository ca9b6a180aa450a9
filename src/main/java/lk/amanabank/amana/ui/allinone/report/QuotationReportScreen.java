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

import androidx.annotation.Nullable;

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
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.PrintCallBack;
import lk.amanabank.amana.common.TemplateLoadingTask;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.logic.GenerateQuotation;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.signature.SignatureActivity;
import lk.amanabank.amana.worker.WorkerModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the filled quotation. Sign adds the customer's signature, save prints it to a PDF, share
 * sends that PDF, and proceed saves the policy on the server, records the PDF for upload, starts
 * the upload worker, shares it and closes with RESULT_OK and no data, which closes the figures and
 * quotation screens too.
 */
public class QuotationReportScreen extends BaseActivity implements LoadingCallBack,
        PrintCallBack {

    private static final int REQUEST_SIGNATURE = 0x70;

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
        return R.layout.quotation_report_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Objects.requireNonNull(getSupportActionBar())
                .setHomeButtonEnabled(true);
        quotation = getIntent()
                .getParcelableExtra("quotation");
        // Until the customer signs, the signature place in the template stays empty.
        if (!quotation.valuesString.containsKey("signature")) {
            quotation.valuesString.put("signature", "");
        }
        generateTemplate();
        webView.getSettings().setJavaScriptEnabled(true);
        repository = new Repository(getApplication());
    }

    private void generateTemplate() {
        new TemplateLoadingTask(new GenerateQuotation(quotation.valuesString, quotation.values,
                quotation.getWarrantyForQuotation(), AmanaApplication.PDF_TEMPLATE_QUOTATION),
                new WeakReference<>(webView), this)
                .executeOnExecutor(executorService);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sharing needs the printed PDF.
        MenuItem share = menu.findItem(R.id.action_share);
        if (share != null) {
            share.setVisible(fileName != null);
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
        } else if (item.getItemId() == R.id.action_share) {
            share();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK
                && AmanaApplication.CUSTOMER_SIGNATURE_HOLDER != null) {
            quotation.valuesString.put("signature", "<img height=\"80\" src=\"data:image/png;base64,"
                    + AmanaApplication.CUSTOMER_SIGNATURE_HOLDER + "\"/>");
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
                Utils.getFileName("QUO", quotation.valuesString.get("quotationNo")),
                "A4", "portrait", true, this);
    }

    @Override
    public void onPrintFinished(String fileName) {
        Log.d(TAG, "onPrintFinished() called with: fileName = [" + fileName + "]");
        this.fileName = fileName;
        quotation.setQuotationUrl(Utils.getFileUri(this, fileName));
        invalidateOptionsMenu();
        buttonProceed.setVisibility(View.VISIBLE);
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
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        User user = PreferenceManager.getLoggedInUser(this);
        if (accessToken == null || user == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        Service.savePolicy(accessToken, new Policy(quotation, user.getUserName()),
                new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        hideProgress();
                        if (response.body() != null && response.body().getData() != null) {
                            saveDocument();
                        } else if (response.code() == 401) {
                            clearDataAndShowLogin();
                        } else {
                            showSavePolicyError();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        hideProgress();
                        Log.e(TAG, "Unable to save the policy", t);
                        showSavePolicyError();
                    }
                });
    }

    private void saveDocument() {
        Completable
                .fromAction(() -> repository
                        .save(new Document(UUID.randomUUID().toString(),
                                Document.DocumetType.QUOTATION,
                                fileName,
                                quotation.valuesString.get("quotationNo"),
                                "English",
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
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, pdfUri);
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{quotation.getEmail()});
        share.putExtra(Intent.EXTRA_PHONE_NUMBER, quotation.getPhone());
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.quotation_email_subject));
        share.putExtra(Intent.EXTRA_TEXT,
                String.format(getString(R.string.quotation_email_body), quotation.getParticipantName()));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Sending to"));
    }

    private void showSavePolicyError() {
        Toast.makeText(this, R.string.unable_to_save_policy, Toast.LENGTH_SHORT).show();
    }
}
