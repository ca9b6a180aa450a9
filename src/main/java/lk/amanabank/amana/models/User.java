/*
 * Holds the logged-in user's profile as Gson reads it: the @SerializedName keys map the server's
 * capitalized JSON names onto private fields, and the getters expose them read-only.
 */
package lk.amanabank.amana.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @Expose
    @SerializedName("Id")
    private int id;

    @Expose
    @SerializedName("UserName")
    private String userName;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("Role")
    private String role;

    /**
     * Read from IsPasswordResetRequested; it stays false when the key is absent.
     */
    @Expose
    @SerializedName("IsPasswordResetRequested")
    private boolean passwordResetRequested;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRole() {
        return role;
    }

    public boolean isPasswordResetRequested() {
        return passwordResetRequested;
    }
}
