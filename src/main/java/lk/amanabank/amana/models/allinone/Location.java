/*
 * An id and name pair that Gson fills from the Id and Name keys.
 */
package lk.amanabank.amana.models.allinone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;
}
