package lk.amanabank.amana.ui.allinone;

import android.content.Context;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.allinone.quotation.QuotationGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;

/** The state the All in One screens before payment leave: a logged-in agent and saved quotations. */
final class AllInOneTestData {

    static {
        // The stand-in must run, and amana.api.url point at it, before the app's Service reads it.
        TestBackend.SERVER.url();
    }

    private AllInOneTestData() {
    }

    /** Logs the agent in at the stand-in and stores token, user and the server's rates as the app does. */
    static void logIn(Context context, String userName, String password) {
        TestBackend.logIn(context, userName, password);
        PreferenceManager.setRates(context, call(Service::getRates));
    }

    /** A quotation as the figures screen makes it, numbered and saved by the stand-in. */
    static Quotation savedQuotation(Context context, String name) {
        Quotation quotation = new QuotationGenerator().generate(new Date(), name, "12 Main Street",
                "Colombo", "REG-" + name, 2, "Pharmacy", 2000000, 150000, 50000, 4000000, 25000,
                30000, PreferenceManager.getRates(context), "customer@example.com", "0771234567",
                context.getResources().getStringArray(R.array.warranties));
        AccessToken token = PreferenceManager.getAccessToken(context);
        String user = PreferenceManager.getLoggedInUser(context).getUserName();
        quotation.valuesString.put("quotationNo",
                call(callback -> Service.getSequenceNumber(token, callback, "QUOTATION", user)));
        AllInOneTestData.<String>call(callback -> Service.savePolicy(token, new Policy(quotation, user), callback));
        return quotation;
    }

    /** Runs one call of the app's Service and answers its Data. */
    static <T> T call(Consumer<Callback<BaseResponse<T>>> request) {
        AtomicReference<Response<BaseResponse<T>>> reply = new AtomicReference<>();
        request.accept(callback(reply));
        TestBackend.await(() -> reply.get() != null);
        assertTrue(reply.get().raw().toString(), reply.get().isSuccessful());
        return reply.get().body().getData();
    }

    private static <T> Callback<T> callback(AtomicReference<Response<T>> reply) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                reply.set(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }
}
