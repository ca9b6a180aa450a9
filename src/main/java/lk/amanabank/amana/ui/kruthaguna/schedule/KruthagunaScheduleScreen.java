package lk.amanabank.amana.ui.kruthaguna.schedule;

import android.content.Intent;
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
import java.util.ArrayList;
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
import lk.amanabank.amana.logic.ReportGenerator;
import lk.amanabank.amana.models.BenificiariesItem;
import lk.amanabank.amana.models.Customer;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.kruthaguna.form.KruthagunaFormData;
import lk.amanabank.amana.ui.kruthaguna.model.KruthagunaRequest;
import lk.amanabank.amana.ui.kruthaguna.payment.KruthagunaPaymentActivity;
import lk.amanabank.amana.ui.signature.SignatureActivity;
import lk.amanabank.amana.worker.WorkerModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the filled Kruthaguna schedule. Sign adds the customer's signature, save prints it to a
 * PDF, and proceed saves the schedule on the server, records the PDF for upload and opens the
 * payment. A completed payment closes this screen with RESULT_OK.
 */
public class KruthagunaScheduleScreen extends BaseActivity implements LoadingCallBack,
        PrintCallBack {

    private static final int REQUEST_SIGNATURE = 1;
    private static final int REQUEST_PAYMENT = 2;

    TemplateLoadingTask templateLoadingTask;
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.buttonProceed)
    Button buttonProceed;

    private KruthagunaFormData data;
    private Repository repository;
    private boolean savePdf = false;

    @Override
    protected int getContentView() {
        return R.layout.kruthaguna_schedule_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getSupportActionBar())
                .setHomeButtonEnabled(true);
        data = getIntent()
                .getParcelableExtra("kruthaguna_form_data");
        // No signature until the customer signs.
        data.valueStringMap.put("signature", "");
        generateTemplate();
        webView.getSettings().setJavaScriptEnabled(true);
        repository = new Repository(getApplication());
    }

    private void generateTemplate() {
        templateLoadingTask = new TemplateLoadingTask(new ReportGenerator() {
            @Override
            public String generate() {
                valueStringMap = data.valueStringMap;
                template = AmanaApplication.PDF_TEMPLATE_KRUTHAGUNA;
                build();
                return template;
            }
        }, new WeakReference<>(webView), this);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            data.valueStringMap.put("signature", "<img src=\"data:image/png;base64,"
                    + AmanaApplication.CUSTOMER_SIGNATURE_HOLDER + "\"/>");
            generateTemplate();
        } else if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
            // No Intent goes back, so the form closes as well.
            setResult(RESULT_OK);
            finish();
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
                Utils.getFileName("KR", data.certificateNo),
                "A4", "portrait", true, this);
    }

    @Override
    public void onPrintFinished(String fileName) {
        Log.d(TAG, "onPrintFinished() called with: fileName = [" + fileName + "]");
        buttonProceed.setVisibility(View.VISIBLE);
        data.setCoverNotePath(fileName);
        data.setCoverNote(Utils.getFileUri(this, fileName));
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
        if (accessToken == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        Service.saveKruthagunaSchedule(accessToken, buildRequest(), new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                hideProgress();
                if (response.body() == null || response.body().getData() == null) {
                    if (response.code() == 401) {
                        clearDataAndShowLogin();
                    } else {
                        showSaveScheduleError();
                    }
                    return;
                }
                data.id = response.body().getData();
                uploadDocuments();
            }

            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {
                hideProgress();
                Log.e(TAG, "Unable to save the kruthaguna schedule", t);
                showSaveScheduleError();
            }
        });
    }

    private KruthagunaRequest buildRequest() {
        KruthagunaRequest request = new KruthagunaRequest();
        request.id = data.id;
        request.schemeId = data.scheme.id;
        request.productTitle = data.scheme.schemeName;
        request.certificationNo = data.certificateNo;
        request.customer = new Customer(data.phone, data.email, data.address, data.personNic, data.participantName);
        request.preCondition = data.preCondition;
        request.issuedDate = Utils.formatDateFull(data.dateOfIssue);
        request.startDate = Utils.formatDateFull(data.fromDate);
        request.endDate = Utils.formatDateFull(data.toDate);
        request.sumCovered = data.sumCovered;
        request.basicContribution = data.basicContribution;
        request.adminFee = data.adminCharges;
        request.vat = data.vat;
        request.totalContribution = data.total;
        request.userId = PreferenceManager.getLoggedInUser(this).getId();
        // The participant is the person covered.
        request.benificiaries = new ArrayList<>();
        request.benificiaries.add(new BenificiariesItem("Self", data.sumCovered, data.personNic,
                data.basicContribution, data.id, data.participantName, Utils.formatDateFull(data.personBirthDate)));
        return request;
    }

    private void showSaveScheduleError() {
        Toast.makeText(this, R.string.kruthaguna_schedule_save_failed, Toast.LENGTH_SHORT).show();
    }

    private void uploadDocuments() {
        Completable
                .fromAction(() -> repository
                        .save(new Document(UUID.randomUUID().toString(),
                                Document.DocumetType.KRUTHAGUNA_SCHEDULE,
                                data.getFileName(),
                                data.certificateNo,
                                "English",
                                data.participantName, data.email, Document.DocumentUploadStatus.NEW)))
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
                        openPayment();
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

    private void openPayment() {
        Intent intent = new Intent(this, KruthagunaPaymentActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }
}
