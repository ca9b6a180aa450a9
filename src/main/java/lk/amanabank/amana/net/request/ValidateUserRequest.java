/*
 * Credentials for Service.validateUser, written as JSON under UserName and Password. The private
 * fields are set once by the constructor and read only by serialisation.
 */
package lk.amanabank.amana.net.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateUserRequest {

    @Expose
    @SerializedName("UserName")
    private String userName;

    @Expose
    @SerializedName("Password")
    private String password;

    public ValidateUserRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
