package com.fentavex.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavex.app.backend.domain.LoginResponse;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.util.CredentialsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.layer.sdk.messaging.LayerClientImpl;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone under Robolectric: it launches the activities the app starts, keeps their
 * back stack, hands results back to the caller, runs the main looper and waits for the network. It creates
 * no app class itself: the app is started through its launcher intent, as the phone's launcher does.
 */
public class Phone {

    /** The activities the app started that are not its own (view, share, mail and store intents). */
    public final List<Intent> externalIntents = new ArrayList<>();

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final List<Screen> stack = new ArrayList<>();

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** Starts the stand-in server, then the app through its launcher intent (or the given one). */
    public static Phone start(Intent intent) {
        StubServer.start();
        enableClicks();
        Phone phone = new Phone();
        Application app = RuntimeEnvironment.getApplication();
        grantInstallPermissions(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            intent.setComponent(launcher.getComponent());
            launcher = intent;
        }
        phone.launch(launcher, null, -1);
        phone.step();
        return phone;
    }

    public static Phone start() {
        return start(null);
    }

    /**
     * Makes an account at the stand-in server with fresh app-made credentials, stores them as a login does
     * (LoginActivity.persistAccountData), and starts the app. Returns the phone; the account's email is
     * {@code name + "@example.com"}.
     */
    public static Phone startSignedIn(String name) {
        signIn(name);
        return start();
    }

    /**
     * The first half of {@link #startSignedIn}: makes the account and stores its credentials, without
     * starting the app, so a test can give the account server-side state the app reads at its start.
     */
    public static void signIn(String name) {
        StubServer.start();
        String credentials = CredentialsHelper.createCredentials();
        String body = "{\"firstName\":\"" + name + "\",\"lastName\":\"Tester\",\"email\":\"" + name
                + "@example.com\",\"password\":\"secret123\"}";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + StubServer.PORT
                    + "/api/v1.0/users/accounts").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            if (connection.getResponseCode() / 100 != 2) {
                throw new AssertionError("account not made: " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                LoginResponse response = new Gson().fromJson(reader, LoginResponse.class);
                Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
                preferences.setCredentials(credentials);
                preferences.setAccountId(response.getAccountId());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the stand-in server with the signed-in account's Basic credentials; a refused call fails the test. */
    public static JsonElement server(String method, String path, String json) {
        String credentials = new Preferences(RuntimeEnvironment.getApplication()).getCredentials();
        Request request = new Request.Builder()
                .url("http://localhost:" + StubServer.PORT + path)
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()))
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code());
            }
            return new JsonParser().parse(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends the phone as the end of the app's process would (PhoneRunner calls it after each test): the
     * messaging clients close, the app's calls under way end, and the main looper's queue, callbacks of the
     * ended app included, is dropped by Robolectric's reset that follows. Nothing of this app runs in a
     * later test.
     */
    public static void end() {
        LayerClientImpl.closeAll();
        untilQuiet(() -> true);
    }

    /**
     * Runs the phone until the app has nothing under way: no thread of it runs, and the main looper has
     * nothing due and starts or closes no screen. A test changes the stored account after it, so that no
     * load of the app is answered after the change.
     */
    public void idle() {
        untilQuiet(() -> !step() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs rounds until the round and the phone's threads are quiet a few rounds in a row (a thread handed
     * work runs soon after).
     */
    private static void untilQuiet(BooleanSupplier quietRound) {
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 5; ) {
            boolean calm = quietRound.getAsBoolean();
            List<String> busy = busyThreads();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's threads still run: " + busy);
            }
            quiet = calm && busy.isEmpty() ? quiet + 1 : 0;
            sleep();
        }
    }

    /** The phone's threads (the run's class loader; the stand-in server's have their own) that run now. */
    private static List<String> busyThreads() {
        ClassLoader phone = Thread.currentThread().getContextClassLoader();
        List<String> busy = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if (thread != Thread.currentThread() && thread.getContextClassLoader() == phone
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                busy.add(thread.getName());
            }
        }
        return busy;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        return type.isInstance(top) ? (T) top : null;
    }

    /** Runs the phone until the condition holds; fails after 20 s of real time. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " on " + top());
            }
            sleep();
        }
    }

    /** Runs the phone until the screen has been quiet for half a second. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    /** Turns the phone: the top activity is made anew from its saved state, as on a configuration change. */
    public void rotate() {
        stack.get(stack.size() - 1).controller.recreate();
        step();
    }

    /** Clicks a view of the top activity and runs what follows. */
    public void click(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + top());
        }
        view.performClick();
        step();
    }

    /** One round: runs due main-looper work (the clock moves on 100 ms), then follows starts and finishes. */
    public boolean step() {
        // as on a phone, a screen that finished gives way to the one below before later replies arrive,
        // but the screens it started before it finished come up first
        boolean changed = launchStarted();
        changed |= closeFinished();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        changed |= launchStarted();
        changed |= closeFinished();
        shadowOf(Looper.getMainLooper()).idle();
        return changed;
    }

    private boolean launchStarted() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            ComponentName component = started.intent.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                // The caller is the top screen that is not finishing: one that closes and in the same
                // turn makes the screen below start another (settings closing into a sign-in) is not it.
                Screen caller = null;
                for (int i = stack.size() - 1; i >= 0 && caller == null; i--) {
                    if (!stack.get(i).controller.get().isFinishing()) {
                        caller = stack.get(i);
                    }
                }
                launch(started.intent, caller, started.requestCode);
            } else {
                externalIntents.add(started.intent);
            }
            changed = true;
        }
        return changed;
    }

    private boolean closeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                screen.controller.pause();
                Screen caller = screen.caller;
                if (caller != null && screen.requestCode >= 0 && stack.contains(caller)) {
                    ShadowActivity finished = shadowOf(screen.controller.get());
                    shadowOf(caller.controller.get()).callOnActivityResult(screen.requestCode,
                            finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
                // as on a phone, the finished screen stops only after the one below has come back
                screen.controller.stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    private void launch(Intent intent, Screen caller, int requestCode) {
        List<Screen> cleared = new ArrayList<>();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : stack) {
                if (!screen.controller.get().isDestroyed()) {
                    screen.controller.get().finish();
                    cleared.add(screen);
                }
            }
            stack.clear();
            caller = null;
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        } else if (!cleared.isEmpty()) {
            cleared.get(cleared.size() - 1).controller.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), caller, requestCode));
        if (below != null) {
            below.controller.stop();
        }
        // as on a phone, the cleared task's screens stop only after the new one has come up
        for (int i = cleared.size() - 1; i >= 0; i--) {
            cleared.get(i).controller.pause().stop().destroy();
        }
    }

    /** The texts the top activity shows, in view order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * ButterKnife turns bound clicks off for one main-looper turn after a click; a test that ends within
     * that turn would leave them off for the next test in this JVM, so each start turns them on again.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A phone grants the permissions the manifest asks for at install: none of them is a runtime permission. */
    private static void grantInstallPermissions(Application app) {
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
