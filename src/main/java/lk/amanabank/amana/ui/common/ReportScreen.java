package lk.amanabank.amana.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.LoadingCallBack;
import lk.amanabank.amana.common.PrintCallBack;
import lk.amanabank.amana.common.TemplateLoadingTask;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.logic.ReportGenerator;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.signature.SignatureActivity;
import lk.amanabank.amana.worker.WorkerModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A filled template shown in a web view. Sign takes the customer's signature and reloads it, Save
 * prints it to a PDF, and Proceed runs the screen's own step. Each screen gives its data, template
 * and file name; ReportScreen_ViewBinding binds the web view and the Proceed button for all of them.
 */
public abstract class ReportScreen extends BaseActivity implements LoadingCallBack,
        PrintCallBack {

    protected static final int REQUEST_SIGNATURE = 1;
    protected static final int REQUEST_PAYMENT = 2;

    ExecutorService executorService = Executors.newSingleThreadExecutor();

    @BindView(R.id.webView)
    protected WebView webView;

    @BindView(R.id.buttonProceed)
    protected Button buttonProceed;

    protected Repository repository;
    protected boolean savePdf = false;
    protected String fileName;

    /**
     * Reads the screen's data from the intent, before the first template load.
     */
    protected abstract void readData();

    /**
     * The generator that fills the screen's template from its data.
     */
    protected abstract ReportGenerator generator();

    /**
     * The name the printed PDF is saved under.
     */
    protected abstract String pdfName();

    /**
     * Runs once the document record is saved and the upload worker started.
     */
    protected abstract void onDocumentSaved();

    @OnClick(R.id.buttonProceed)
    public abstract void proceed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Objects.requireNonNull(getSupportActionBar())
                .setHomeButtonEnabled(true);
        readData();
        generateTemplate();
        webView.getSettings().setJavaScriptEnabled(true);
        repository = new Repository(getApplication());
    }

    /**
     * A generator that fills the template's #key# placeholders from the values.
     */
    protected static ReportGenerator valuesGenerator(HashMap<String, String> values, String emptyTemplate) {
        return new ReportGenerator() {
            @Override
            public String generate() {
                valueStringMap = values;
                template = emptyTemplate;
                build();
                return template;
            }
        };
    }

    protected void generateTemplate() {
        new TemplateLoadingTask(generator(), new WeakReference<>(webView), this)
                .executeOnExecutor(executorService);
    }

    /**
     * The signature as an image for the template; a height of 0 leaves the image's own size.
     */
    protected static String signatureImage(int height, String signature) {
        return "<img " + (height > 0 ? "height=\"" + height + "\" " : "")
                + "src=\"data:image/png;base64," + signature + "\"/>";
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
            share.setVisible(canShare());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    protected boolean canShare() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sign) {
            startActivityForResult(new Intent(this, SignatureActivity.class), REQUEST_SIGNATURE);
        } else if (item.getItemId() == R.id.action_save) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the template and prints it once loaded.
     */
    protected void save() {
        savePdf = true;
        generateTemplate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            onSigned();
        }
    }

    /**
     * The customer has signed: reload the template with the signature.
     */
    protected void onSigned() {
        generateTemplate();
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

    protected void generatePdf() {
        new PDFGenerator().pdfPrinter(this, webView, pdfName(),
                "A4", "portrait", true, this);
    }

    @Override
    public void onPrintFinished(String fileName) {
        Log.d(TAG, "onPrintFinished() called with: fileName = [" + fileName + "]");
        this.fileName = fileName;
        onPrinted(fileName);
        invalidateOptionsMenu();
        buttonProceed.setVisibility(View.VISIBLE);
    }

    /**
     * The PDF is printed to fileName.
     */
    protected void onPrinted(String fileName) {
    }

    @Override
    public void onPrintCancelled() {
        Log.d(TAG, "onPrintCancelled() called");
    }

    @Override
    public void onPrintFailed(CharSequence error) {
        Log.d(TAG, "onPrintFailed() called with: error = [" + error + "]");
    }

    /**
     * Records the document for upload, starts the upload worker and then runs onDocumentSaved.
     * announce tells the agent that the upload follows.
     */
    protected void saveDocument(Document document, boolean announce) {
        Completable
                .fromAction(() -> repository.save(document))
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
                        if (announce) {
                            Toast.makeText(getApplicationContext(),
                                    "Customer document will be uploaded shortly",
                                    Toast.LENGTH_LONG).show();
                        }
                        new WorkerModule().startOneTimeWorker();
                        onDocumentSaved();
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
     * Opens the payment screen with the data; its result comes back under REQUEST_PAYMENT.
     */
    protected void openPayment(Class<?> paymentScreen, Parcelable data) {
        Intent intent = new Intent(this, paymentScreen);
        intent.putExtra("data", data);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /**
     * Sends the printed PDF to the customer.
     */
    protected void sharePdf(String email, String phone, String subject, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, Utils.getFileUri(this, fileName));
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        share.putExtra(Intent.EXTRA_PHONE_NUMBER, phone);
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Sending to"));
    }

    /**
     * The server's answer to a save: the progress goes, the saved data goes to onSaved, a 401 leads
     * back to the login, and anything else shows (and logs) the screen's error text.
     */
    protected abstract class SaveCallback<T> implements Callback<BaseResponse<T>> {

        private final String error;

        protected SaveCallback(String error) {
            this.error = error;
        }

        protected abstract void onSaved(T data);

        @Override
        public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
            hideProgress();
            if (response.body() != null && response.body().getData() != null) {
                onSaved(response.body().getData());
            } else if (response.code() == 401) {
                clearDataAndShowLogin();
            } else {
                showError();
            }
        }

        @Override
        public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
            hideProgress();
            Log.e(TAG, error, t);
            showError();
        }

        private void showError() {
            Toast.makeText(ReportScreen.this, error, Toast.LENGTH_SHORT).show();
        }
    }
}
