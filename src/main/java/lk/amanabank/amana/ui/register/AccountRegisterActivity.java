/*
 * Registers a new app account in two steps on one screen. First the ME code is sent to
 * Service.verify. A status of 1 marks it verified, saves the returned name, and switches the
 * visible group from the verify controls to the registration form. Then registerUser checks the
 * form and sends the code, username and password to Service.register, calling showLogin when the
 * status is 1. The meVerified and name fields drive setUI and are saved in the instance state, so
 * a recreated activity shows the same step.
 */
package lk.amanabank.amana.ui.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import lk.amanabank.amana.R;
import lk.amanabank.amana.models.RegisterUserAccount;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.net.response.MeCodeResponse;
import lk.amanabank.amana.ui.common.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountRegisterActivity extends BaseActivity {

    @BindView(R.id.editTextMeNo)
    EditText editTextMeNo;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.editTextUserName)
    EditText editTextUserName;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.editTextConfirmPassword)
    EditText editTextConfirmPassword;
    @BindView(R.id.groupRegister)
    Group groupRegister;
    @BindView(R.id.groupVerify)
    Group groupVerify;


    /**
     * Gates registerUser and decides what setUI shows. Only a status-1 verify response sets it to
     * true.
     */
    private boolean meVerified = false;
    private String name = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_account_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before setUI runs, so a recreated activity reopens on the step it was showing.
        if (savedInstanceState != null) {
            meVerified = savedInstanceState.getBoolean("verified", false);
            name = savedInstanceState.getString("name");
        }

        setUI();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("verified", meVerified);
        outState.putString("name", name);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.btnVerify)
    public void verifyMeCode() {
        // Trimmed, so a code made only of spaces counts as empty and no request is made.
        String meCode = editTextMeNo.getText().toString().trim();

        if (TextUtils.isEmpty(meCode)) {
            Toast.makeText(this, "Please enter ME Code", Toast.LENGTH_SHORT).show();
            return;
        }

        showProgress();

        Service.verify(meCode, new Callback<BaseResponse<MeCodeResponse>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<MeCodeResponse>> call, @NonNull Response<BaseResponse<MeCodeResponse>> response) {
                hideProgress();
                // Non-2xx responses, empty bodies and bodies without data all fall through to the
                // generic error.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // Status 1 means verified, -3 inactive, and -2 no ME code. Any other value,
                    // such as 0, gets the generic error.
                    int status = response.body().getData().status;
                    if (status == 1) {
                        meVerified = true;
                        // The name is kept in the field so setUI can show it and
                        // onSaveInstanceState can save it.
                        name = response.body().getData().name;
                        setUI();
                    } else if (status == -3) {
                        Toast.makeText(AccountRegisterActivity.this, "You are inactive, Contact admin ", Toast.LENGTH_SHORT).show();
                    } else if (status == -2) {
                        Toast.makeText(AccountRegisterActivity.this, "No Me code, Contact admin ", Toast.LENGTH_SHORT).show();
                    } else {
                        showError();
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<MeCodeResponse>> call, @NonNull Throwable t) {
                hideProgress();
                showError();
            }
        });
    }

    /**
     * Exactly one of the two groups is visible at a time. The unverified branch also blanks the
     * name.
     */
    private void setUI() {
        if (meVerified) {
            groupRegister.setVisibility(View.VISIBLE);
            groupVerify.setVisibility(View.GONE);
            textViewName.setText(name);
        } else {
            groupRegister.setVisibility(View.GONE);
            groupVerify.setVisibility(View.VISIBLE);
            textViewName.setText("");
        }
    }

    private void showError() {
        Toast.makeText(this, "Error, Contact admin", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnSubmit)
    public void registerUser() {

        // Without a verified code, the press is ignored and no message is shown.
        if (meVerified) {
            String meCode = editTextMeNo.getText().toString().trim();
            String meUserName = editTextUserName.getText().toString().trim();
            // Passwords are trimmed too, so "abc" and "abc " count as a match and "abc" is what
            // gets sent.
            String password = editTextPassword.getText().toString().trim();
            String rePassword = editTextConfirmPassword.getText().toString().trim();

            // Required fields are checked before the confirmation, so an empty form gets "Please
            // fill the form" rather than the mismatch toast.
            if (TextUtils.isEmpty(meCode) || TextUtils.isEmpty(meUserName) || TextUtils.isEmpty(password)) {
                Toast.makeText(this, "Please fill the form", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(rePassword) || !password.equals(rePassword)) {
                    Toast.makeText(this, "Password not match", Toast.LENGTH_SHORT).show();
                } else {
                    RegisterUserAccount account = new RegisterUserAccount(meCode, meUserName, password);
                    register(account);
                }
            }
        }
    }

    private void register(RegisterUserAccount account) {
        showProgress();
        Service.register(account, new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Integer>> call, @NonNull Response<BaseResponse<Integer>> response) {
                hideProgress();
                BaseResponse<Integer> body = response.body();
                // Retrofit leaves body() null for non-2xx responses, so those reach the
                // null-status branch and get the generic error.
                Integer status = body != null ? body.getData() : null;
                if (status == null) {
                    showError();
                    return;
                }
                // With data present, only status 1 counts as success. -3 and -2 get their own
                // messages, and any other value gets the generic error.
                if (response.isSuccessful() && status == 1) {
                    showLogin();
                } else if (status == -3) {
                    Toast.makeText(AccountRegisterActivity.this, "You are inactive,please contact admin ", Toast.LENGTH_SHORT).show();
                } else if (status == -2) {
                    Toast.makeText(AccountRegisterActivity.this, "Error please contact admin", Toast.LENGTH_SHORT).show();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Integer>> call, @NonNull Throwable t) {
                hideProgress();
                showError();
            }
        });
    }
}
