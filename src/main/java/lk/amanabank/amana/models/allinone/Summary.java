package lk.amanabank.amana.models.allinone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's sales totals for today and for this month.
 */
public class Summary {

    @Expose
    @SerializedName("TodayAmount")
    private double todayAmount;

    @Expose
    @SerializedName("MonthAmount")
    private double monthAmount;

    public double getTodayAmount() {
        return todayAmount;
    }

    public double getMonthAmount() {
        return monthAmount;
    }
}
