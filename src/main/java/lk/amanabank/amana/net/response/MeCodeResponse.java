/*
 * Gson model of a reply that carries a MeCode, a name and an integer status, each read from the
 * JSON key shown.
 */
package lk.amanabank.amana.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeCodeResponse {

    @SerializedName("MeCode")
    @Expose
    public String meCode;

    @SerializedName("Name")
    @Expose
    public String name;

    @SerializedName("Status")
    @Expose
    public int status;
}
