/*
 * Shows a PDF loaded from a URL passed in the starting intent. When a Policy is also passed, it
 * offers a proceed button that builds a quotation from that policy and opens the payment screen.
 * onCreate reads both extras, closes at once if there is no URL, and starts the remote load behind
 * a progress indicator. loadComplete hides the indicator and reveals the button only when a policy
 * exists. An OK or cancelled result from payment is passed back to this screen's caller, and this
 * screen then finishes.
 */
package lk.amanabank.amana.ui.allinone.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.ui.allinone.payment.PaymentActivity;
import lk.amanabank.amana.ui.allinone.quotation.QuotationGenerator;
import lk.amanabank.amana.ui.common.BaseActivity;

public class PdfViewActivity extends BaseActivity implements OnLoadCompleteListener, OnPageChangeListener {

    /**
     * Intent extra keys: callers put the document URL under KEY_URL and may put a parcelable
     * Policy under KEY_POLICY.
     */
    public static final  String KEY_URL   = "key_url";
    public static final  String KEY_POLICY = "key_policy";
    private static final String TAG       = PdfViewActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks to recognise the payment screen's result.
     */
    private static final int REQUEST_PAYMENT = 0x101;

    @BindView(R.id.pdfView) PDFView pdfView;
    @BindView(R.id.buttonProceed) Button buttonProceed;

    String url;

    /**
     * Null when the caller passed no policy, which keeps the proceed button hidden in
     * loadComplete.
     */
    Policy policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(KEY_URL);
        policy = getIntent().getParcelableExtra(KEY_POLICY);

        Log.i(TAG, "Loading document url:" + url);

        // A null or empty URL finishes the screen and returns before showProgress, so no indicator
        // is left showing.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "No Pdf url found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        showProgress();

        // The load runs asynchronously with vertical scrolling from the first page; onLoad(this)
        // routes completion to loadComplete, which hides the progress shown above.
        pdfView.fromUrl(url)
                .enableSwipe(true)
                .defaultPage(0)
                .onLoad(this)
                .onPageChange(this)
                .swipeHorizontal(false)
                .enableAntialiasing(true)
                .loadFromUrl();

    }

    @OnClick(R.id.buttonProceed)
    void openPaymentScreen() {
        // The quotation combines the stored rates, the warranties string array and the policy
        // received in the intent; the button that triggers this only becomes visible when that
        // policy is non-null.
        Rates rates = PreferenceManager.getRates(this);
        String[] warranties = getResources().getStringArray(R.array.warranties);
        QuotationGenerator generator = new QuotationGenerator();
        Quotation quotation = generator.generate(policy, rates, warranties);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("quotation", quotation);
        startActivityForResult(intent, REQUEST_PAYMENT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAYMENT) {
            // Only OK and cancelled results are forwarded to the caller; any other result code
            // leaves this screen open on the document.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {
        // Runs once the document has loaded, so the proceed button cannot be pressed before the
        // PDF is shown.
        if(policy!=null) buttonProceed.setVisibility(View.VISIBLE);
        hideProgress();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pdf_view;
    }

}
