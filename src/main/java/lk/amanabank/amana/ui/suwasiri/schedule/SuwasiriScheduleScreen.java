package lk.amanabank.amana.ui.suwasiri.schedule;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import lk.amanabank.amana.ui.signature.SignatureActivity;
import lk.amanabank.amana.ui.suwasiri.form.SuwasiriFormData;
import lk.amanabank.amana.ui.suwasiri.models.SuwasiriRequest;
import lk.amanabank.amana.ui.suwasiri.payment.SuwasiriPaymentActivity;
import lk.amanabank.amana.worker.WorkerModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the filled Suwasiri schedule. Sign adds the customer's signature, save prints it to a
 * PDF, and proceed saves the schedule on the server, keeps the PDF for upload and opens the
 * payment, whose result closes this screen and the form.
 */
public class SuwasiriScheduleScreen extends BaseActivity implements LoadingCallBack, PrintCallBack {

    private static final int REQUEST_SIGNATURE = 1;
    private static final int REQUEST_PAYMENT = 2;

    ExecutorService executorService = Executors.newSingleThreadExecutor();

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.buttonProceed)
    Button buttonProceed;

    private SuwasiriFormData data;
    private Repository repository;
    private boolean savePdf = false;

    @Override
    protected int getContentView() {
        return R.layout.suwasiri_schedule_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Objects.requireNonNull(getSupportActionBar())
                .setHomeButtonEnabled(true);
        data = getIntent().getParcelableExtra("suwasiri_form_data");
        generateTemplate();
        webView.getSettings().setJavaScriptEnabled(true);
        repository = new Repository(getApplication());
    }

    private void generateTemplate() {
        String signature = AmanaApplication.CUSTOMER_SIGNATURE_HOLDER;
        data.valueStringMap.put("signature", signature == null ? ""
                : "<img height=\"60\" src=\"data:image/png;base64," + signature.replace("\n", "") + "\"/>");
        new TemplateLoadingTask(new ScheduleGenerator(data, AmanaApplication.PDF_TEMPLATE_SUWASIRI),
                new WeakReference<>(webView), this)
                .executeOnExecutor(executorService);
    }

    /**
     * Fills the template's #key# placeholders from the form data's value map.
     */
    static class ScheduleGenerator extends ReportGenerator {

        ScheduleGenerator(SuwasiriFormData data, String template) {
            this.valueStringMap = data.valueStringMap;
            this.template = template;
        }

        @Override
        public String generate() {
            build();
            return template;
        }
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            generateTemplate();
        } else if (requestCode == REQUEST_PAYMENT) {
            // No data goes back, so a paid schedule closes the form as well.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!executorService.isShutdown()) {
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
            new PDFGenerator().pdfPrinter(this, webView,
                    Utils.getFileName(data.participantName, "schedule"),
                    "A4", "portrait", true, this);
        }
    }

    @Override
    public void onPrintFinished(String fileName) {
        Log.d(TAG, "onPrintFinished() called with: fileName = [" + fileName + "]");
        invalidateOptionsMenu();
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
        Service.saveSuwasiriSchedule(accessToken, buildRequest(), new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Integer>> call, @NonNull Response<BaseResponse<Integer>> response) {
                hideProgress();
                if (response.body() != null && response.body().getData() != null) {
                    data.id = response.body().getData();
                    saveDocument();
                } else if (response.code() == 401) {
                    clearDataAndShowLogin();
                } else {
                    showSaveError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Integer>> call, @NonNull Throwable t) {
                hideProgress();
                Log.e(TAG, "Unable to save suwasiri schedule", t);
                showSaveError();
            }
        });
    }

    private void showSaveError() {
        Toast.makeText(this, "Unable to save suwasiri schedule", Toast.LENGTH_SHORT).show();
    }

    private SuwasiriRequest buildRequest() {
        SuwasiriRequest request = new SuwasiriRequest();
        request.id = data.id;
        request.certificationNo = data.certificateNo;
        request.productTitle = "Suwasiri";
        request.userId = PreferenceManager.getLoggedInUser(this).getId();
        request.customer = new Customer(data.phone, data.email, data.address, data.personNic, data.participantName);
        request.preCondition = data.preCondition;
        request.issuedDate = Utils.formatDateFull(data.dateOfIssue);
        request.startDate = Utils.formatDateFull(data.fromDate);
        request.endDate = Utils.formatDateFull(data.toDate);
        request.coverageTypeId = data.premiumDetails.coverTypeId;
        request.coverDesc = data.premiumDetails.coverType;
        request.sumCovered = data.premiumDetails.sumCovered;
        request.basicContribution = data.premiumDetails.basicContribution;
        request.adminFee = data.premiumDetails.adminCharges;
        request.vat = data.premiumDetails.vat;
        request.totalContribution = data.premiumDetails.total;
        request.benificiaries = new ArrayList<>();
        request.benificiaries.add(new BenificiariesItem("Self", data.premiumDetails.sumCovered,
                data.personNic, data.premiumDetails.basicContribution, data.id, data.participantName,
                Utils.formatDateFull(data.personBirthDate)));
        return request;
    }

    private void saveDocument() {
        Completable
                .fromAction(() -> repository
                        .save(new Document(UUID.randomUUID().toString(),
                                Document.DocumetType.SUWASIRI_SCHEDULE,
                                data.getFileName(),
                                data.certificateNo,
                                "English",
                                data.participantName, data.email,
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
                        Intent intent = new Intent(SuwasiriScheduleScreen.this, SuwasiriPaymentActivity.class);
                        intent.putExtra("data", data);
                        startActivityForResult(intent, REQUEST_PAYMENT);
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
}
