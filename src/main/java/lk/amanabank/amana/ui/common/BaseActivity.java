package lk.amanabank.amana.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.ui.login.LoginActivity;

/**
 * Sets the screen's layout from getContentView, binds its views, and holds the helpers every
 * screen shares: progress, snackbar messages, field text, phone check and the way back to login.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private ProgressDialog progressDialog;

    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ButterKnife.bind(this);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The field's text, trimmed; empty when the field holds nothing.
     */
    public String getText(AppCompatEditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * True when the number is not ten digits; the field then shows the error.
     */
    public boolean phoneNumberValidation(EditText editText) {
        String phone = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !phone.matches("\\d{10}")) {
            editText.setError(getString(R.string.invalid_phone_number));
            return true;
        }
        return false;
    }

    public void clearDataAndShowLogin() {
        PreferenceManager.removeAllData(this);
        showLogin();
    }

    public void showLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
