/*
 * Lets the user draw a signature and passes it back through the static
 * AmanaApplication.CUSTOMER_SIGNATURE_HOLDER, not through the result Intent. Clear wipes the pad.
 * Submit stores the drawing as Base64 PNG text and sets RESULT_OK. If there is no bitmap or any
 * exception occurs, it empties the holder and sets RESULT_CANCELED. The activity finishes in every
 * case.
 */
package lk.amanabank.amana.ui.signature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.BaseActivity;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unbinder kept here is released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.btnClear)
    public void onClearPressed(){
        signaturePad.clear();
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitPressed(){
        try {
            Bitmap bitmap = signaturePad.getTransparentSignatureBitmap(true);
            if(bitmap!=null){
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG keeps the transparent background, and the quality argument has no effect on
                // PNG's lossless output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // Base64.DEFAULT inserts line breaks into long output, so readers of the holder
                // must accept wrapped text.
                AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                setResult(RESULT_OK);
            }
            else {
                AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = null;
                setResult(RESULT_CANCELED);
            }

        }catch (Exception e){
            // The holder is cleared on failure as well, so a caller never receives a signature
            // left by an earlier submit.
            AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = null;
            setResult(RESULT_CANCELED);
        }
        // Runs on every path, after the result and the holder are set.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.signature_activity;
    }
}
