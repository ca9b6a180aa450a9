/*
 * Carries the ME code, user name and password for account registration, each marked @Expose and
 * given the JSON name MECode, UserName or Password.
 */
package lk.amanabank.amana.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterUserAccount {

	@Expose
	@SerializedName("MECode")
	public String meCode;

	@Expose
	@SerializedName("UserName")
	public String userName;

	@Expose
	@SerializedName("Password")
	public String password;

	public RegisterUserAccount(String meCode, String userName, String password) {
		this.meCode = meCode;
		this.userName = userName;
		this.password = password;
	}
}
