/*
 * Body for Service.resetPassword, which sends the two values under the keys UserName and Password.
 * It has no getters or setters, so only the constructor fills it.
 */
package lk.amanabank.amana.net.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @Expose
    @SerializedName("UserName")
    private String userName;

    @Expose
    @SerializedName("Password")
    private String password;


    public ResetPasswordRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
