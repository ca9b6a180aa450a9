/*
 * Runs the sign-in screen: a username and password are checked with Service.validateUser, then
 * exchanged for an access token with Service.getToken, and the home screen opens once the token is
 * stored. When the validated user has a password reset pending, the same form switches into a
 * set-password mode. In that mode submit calls Service.resetPassword instead, and the same token
 * step follows. The mode field decides which path submit takes, and resetUser carries the
 * validated user from the login callback to the reset callback. Every network callback first
 * checks getView(), because the bound view fields are cleared when the view is destroyed.
 */
package lk.amanabank.amana.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Objects;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.request.ResetPasswordRequest;
import lk.amanabank.amana.net.request.TokenRequest;
import lk.amanabank.amana.net.request.ValidateUserRequest;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseFragment;
import lk.amanabank.amana.ui.home.HomeScreen;
import lk.amanabank.amana.ui.register.AccountRegisterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.editTextUserName)
    EditText editTextUserName;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.editTextConfirmPassword)
    EditText editTextConfirmPassword;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.textViewPasswordReset)
    TextView textViewPasswordReset;
    @BindView(R.id.textViewNewAccount)
    TextView textViewNewAccount;

    private Unbinder unbinder;

    /**
     * Chooses what onSubmitPressed runs. Only showPasswordResetMode changes it, and nothing in
     * this class sets it back to MODE_LOGIN.
     */
    private int mode = MODE_LOGIN;

    /** The user whose log-in asked for a new password; stored once the new one is accepted. */
    private User resetUser;

    private static final int MODE_LOGIN = 1;
    private static final int MODE_SHOW_PASSWORD_RESET = 2;


    public static LoginFragment newLoginInstance() {
        return new LoginFragment();
    }

    private static final String TAG = LoginFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A stored user means validateUser succeeded earlier, so the form is skipped. Login stores
        // the user before the token request starts, so a stored user alone says nothing about the
        // token.
        if(PreferenceManager.getLoggedInUser(getActivity()) != null) {
            showDash();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, which is why each Retrofit callback below returns
        // early when getView() is null instead of touching the views.
        unbinder.unbind();
    }

    /**
     * The username field is hidden and disabled but keeps its text, so resetPassword still sends
     * the name typed at login. The password is cleared so the new one is typed fresh, both into it
     * and into the confirm field that is now visible.
     */
    private void showPasswordResetMode() {
        mode = MODE_SHOW_PASSWORD_RESET;
        editTextUserName.setEnabled(false);
        editTextUserName.setVisibility(View.GONE);
        editTextPassword.setText("");
        editTextConfirmPassword.setVisibility(View.VISIBLE);
        btnSubmit.setText(R.string.set_password);
        textViewPasswordReset.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitPressed() {
        if(mode == MODE_LOGIN) {
            login();
        } else if(mode == MODE_SHOW_PASSWORD_RESET) {
            resetPassword();
        }
    }

    @OnClick(R.id.textViewPasswordReset)
    public void onRequestPasswordReset() {
        // Only the username is required here. A true data value leaves the screen as it is. A
        // false or missing value, or a failed call, shows the request-error toast.
        if(isInvalid(true)) {
            return;
        }

        showProgress();
        Service.requestPasswordReset(editTextUserName.getText().toString(), new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Boolean>> call, @NonNull Response<BaseResponse<Boolean>> response) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                if(response.body() == null || response.body().getData() == null || !response.body().getData()) {
                    showResetPasswordRequestError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Boolean>> call, @NonNull Throwable t) {
                if (getView() == null) {
                    return;
                }
                Log.e(TAG, "Error requesting password reset", t);
                hideProgress();
                showResetPasswordRequestError();
            }
        });
    }

    /**
     * The typed name and password are captured as finals, so the later token request uses exactly
     * the values that were validated, even if the fields change meanwhile.
     */
    private void login() {
        if(isInvalid(false)) {
            return;
        }

        showProgress();

        final String userName = editTextUserName.getText().toString();
        final String password = editTextPassword.getText().toString();
        ValidateUserRequest validateUserRequest = new ValidateUserRequest(userName, password);
        Service.validateUser(validateUserRequest, new Callback<BaseResponse<User>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<User>> call, @NonNull Response<BaseResponse<User>> response) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                BaseResponse<User> baseResponse = response.body();
                // A null body, which Retrofit gives for non-2xx responses, or null data is treated
                // as a failed login.
                if(baseResponse == null || baseResponse.getData() == null) {
                    showLoginError();
                } else {
                    User user = baseResponse.getData();
                    // In the reset branch the user is stored only once the new password is
                    // accepted, so a relaunch before that still shows this form.
                    if (user.isPasswordResetRequested()) {
                        resetUser = user;
                        showPasswordResetMode();
                    } else {
                        // The user is stored before the token is fetched. getToken's error paths
                        // then call PreferenceManager.removeAllData.
                        PreferenceManager.setLoggedInUser(getActivity(), user);
                        getToken(userName, password);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<User>> call, @NonNull Throwable t) {
                if (getView() == null) {
                    return;
                }
                Log.e(TAG,"Error validating user",t);
                hideProgress();
                showLoginError();
            }
        });
    }

    private void showLoginError() {
        Toast.makeText(getActivity(), R.string.error_logging_in, Toast.LENGTH_SHORT).show();
    }

    private void resetPassword() {
        // Short-circuit: if a field is empty, the mismatch check and its error messages are
        // skipped. Both checks must pass before any request is sent.
        if (isInvalid(false) || arePasswordsDifferent()) {
            return;
        }

        showProgress();

        final String userName = editTextUserName.getText().toString();
        final String password = editTextPassword.getText().toString();
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(userName, password);
        Service.resetPassword(resetPasswordRequest, new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Boolean>> call, @NonNull Response<BaseResponse<Boolean>> response) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                // Only an explicit true counts as success. On success, the user kept in resetUser
                // is stored and the new password is used for the token request.
                if (response.body() != null && response.body().getData() != null && response.body().getData()) {
                    PreferenceManager.setLoggedInUser(getActivity(), resetUser);
                    getToken(userName, password);
                } else {
                    showResetPasswordError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Boolean>> call, @NonNull Throwable t) {
                if (getView() == null) {
                    return;
                }
                Log.e(TAG,"Error resetting password",t);
                hideProgress();
                showResetPasswordError();
            }
        });
    }

    private void showDash() {
        Intent dash = new Intent(getActivity(), HomeScreen.class);
        // CLEAR_TOP with NEW_TASK opens HomeScreen, and finish() closes the login activity so Back
        // does not return to it. requireNonNull throws if the fragment is no longer attached.
        dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dash);
        Objects.requireNonNull(getActivity()).finish();
    }

    private void showResetPasswordError() {
        Toast.makeText(getActivity(), R.string.error_resetting_password, Toast.LENGTH_SHORT).show();
    }

    private void showResetPasswordRequestError() {
        Toast.makeText(getActivity(), R.string.error_requesting_reset_password, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when input is missing, the inverse of the local valid flag. Both fields are
     * checked before returning, so both errors show together. With requestReset true, only the
     * username counts. Example: an empty name and empty password with requestReset false set two
     * errors and return true.
     */
    private boolean isInvalid(boolean requestReset) {
        boolean valid = true;

        if (editTextUserName.getText().toString().isEmpty()) {
            editTextUserName.setError(getString(R.string.required));
            valid = false;
        }

        if(requestReset) {
            return !valid;
        }

        if (editTextPassword.getText().toString().isEmpty()) {
            editTextPassword.setError(getString(R.string.required));
            valid = false;
        }

        return !valid;
    }



    private boolean arePasswordsDifferent() {
        // TextUtils.equals compares the two fields' text by content. On a mismatch, both fields
        // get the same error. Example: "abc1" and "abc2" make this return true.
        boolean different = !TextUtils.equals(editTextPassword.getText(), editTextConfirmPassword.getText());
        if(different) {
            editTextPassword.setError(getString(R.string.two_passwords_must_match));
            editTextConfirmPassword.setError(getString(R.string.two_passwords_must_match));
        }
        return different;
    }

    /**
     * showProgress is called again here because the calling callback already hid it. A non-null
     * AccessToken body is saved and opens the home screen. A null body or a failed call runs
     * removeAllData and shows the token error.
     */
    private void getToken(final String userName, final String password) {
        showProgress();
        Service.getToken(new Callback<AccessToken>() {
            @Override
            public void onResponse(@NonNull Call<AccessToken> call, @NonNull Response<AccessToken> response) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                if (response.body() != null) {
                    PreferenceManager.setAccessToken(getActivity(), response.body());
                    showDash();
                } else {
                    PreferenceManager.removeAllData(getActivity());
                    showTokenRequestError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AccessToken> call, @NonNull Throwable t) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                Log.e(TAG,"There was an error getting the token",t);
                PreferenceManager.removeAllData(getActivity());
                showTokenRequestError();
            }
        },new TokenRequest(userName,password));
    }

    private void showTokenRequestError() {
        Toast.makeText(getActivity(), R.string.error_requesting_for_token, Toast.LENGTH_SHORT).show();
    }

    /**
     * Package-private is enough here, because the click binding that calls it is in the same
     * package.
     */
    @OnClick(R.id.textViewNewAccount)
    void newAccount() {
        startActivity(new Intent(getActivity(), AccountRegisterActivity.class));
    }
}
