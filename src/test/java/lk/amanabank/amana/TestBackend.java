package lk.amanabank.amana;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.request.TokenRequest;
import lk.amanabank.amana.stub.BackendServer;

import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend once per test run and points the app at it, before any app class
 * reads amana.api.url.
 */
public final class TestBackend {

    public static final BackendServer SERVER;

    static {
        try {
            // Surefire names the stand-in's address, so an app class loaded before this one already
            // points at it; without it any free port serves.
            SERVER = new BackendServer(java.net.URI.create(System.getProperty("amana.api.url", "http://127.0.0.1:0/")).getPort()).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("amana.api.url", SERVER.url());
    }

    private TestBackend() {
    }

    /** Runs the main looper until the condition holds, as a device would while replies arrive. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for a second, so replies already on their way arrive, as after a screen was left. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the step while the stand-in answers path with the given endpoint, then restores the real one. */
    public static void withReply(String path, BackendServer.Endpoint reply, Runnable step) {
        BackendServer.Endpoint real = SERVER.replace(path, reply);
        try {
            step.run();
        } finally {
            SERVER.replace(path, real);
        }
    }

    /**
     * Starts the screen while the stand-in holds back its answers to paths, leaves it, then lets
     * the answers come, as when a user leaves a screen whose requests are still out.
     */
    public static void leaveBeforeReplies(Class<? extends Activity> screen, String... paths) {
        CountDownLatch left = new CountDownLatch(1);
        BackendServer.Endpoint[] answers = new BackendServer.Endpoint[paths.length];
        for (int i = 0; i < paths.length; i++) {
            int path = i;
            answers[i] = SERVER.replace(paths[i], request -> {
                left.await(5, TimeUnit.SECONDS);
                return answers[path].handle(request);
            });
        }
        try {
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        } finally {
            left.countDown();
            for (int i = 0; i < paths.length; i++) {
                SERVER.replace(paths[i], answers[i]);
            }
        }
        settle();
    }

    /**
     * Logs a user of the stand-in's data in as the log-in screen leaves it: the token the server's
     * /token gives and the user as the server keeps it are stored.
     */
    public static void logIn(Context context, String userName, String password) {
        AtomicReference<AccessToken> token = new AtomicReference<>();
        Service.getToken(new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                token.set(response.body());
            }

            @Override
            public void onFailure(Call<AccessToken> call, Throwable t) {
            }
        }, new TokenRequest(userName, password));
        await(() -> token.get() != null);
        PreferenceManager.setAccessToken(context, token.get());
        for (JsonElement user : SERVER.data.getAsJsonArray("users")) {
            if (userName.equals(user.getAsJsonObject().get("UserName").getAsString())) {
                PreferenceManager.setLoggedInUser(context, Utils.getGson().fromJson(user, User.class));
            }
        }
    }

    /** Waits for the documents list on screen to show that many rows; returns their titles in order. */
    public static List<String> documentTitles(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == rows);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString());
        }
        return titles;
    }
}
