/*
 * Generic Gson envelope: the reply's "Data" object is parsed into data, typed by T, and "Messages"
 * is kept as any object.
 */
package lk.amanabank.amana.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @SerializedName("Data")
    @Expose
    private T data;
    @SerializedName("Messages")
    @Expose
    private Object messages;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
