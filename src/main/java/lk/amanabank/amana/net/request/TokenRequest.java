package lk.amanabank.amana.net.request;

/**
 * The form fields of the token request: user name, password and the password grant type.
 */
public class TokenRequest {

    private final String userName;
    private final String password;
    private final String grantType = "password";

    public TokenRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getGrantType() {
        return grantType;
    }
}
