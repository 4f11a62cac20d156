/*
 * OkHttp interceptor that stamps every request with User-Agent, Accept-Language and X-AppVersion
 * headers plus a JSESSIONID cookie taken from Preferences, then reads the response's Set-Cookie
 * headers and stores a changed session id. The session id read before sending is handed to the
 * response step, so only a value that differs from what this request carried is written back.
 * BackendProvider adds it as the first interceptor of each client it builds.
 */
package com.fentavex.app.backend;

import android.content.Context;
import android.os.Build;

import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

@Singleton
public class SessionInterceptor implements Interceptor {

    private static final String ACCEPT_LANGUAGE = "Accept-Language";

    private static final String COOKIE_NAME_SESSION = "JSESSIONID";

    private static final String X_APP_VERSION_HEADER = "X-AppVersion";
    private static final String X_APP_VERSION_VALUE = String.format("ANDROID-%s", "2.0.2");

    private static final String USER_AGENT = "User-Agent";
    /**
     * Built once when the class loads, from the fixed app version and the device's Build fields.
     */
    private static final String USER_AGENT_VALUE = String.format("fentavex/%s (%s %s; Android %s)",
            "2.0.2", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);

    @Inject
    Context context;

    @Inject
    Preferences preferences;

    @Inject
    SessionInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder requestBuilder = chain.request().newBuilder();
        // header() replaces any existing value, while X-AppVersion and the Cookie header use
        // addHeader(), which appends another value if the request already has one.
        requestBuilder.header(USER_AGENT, USER_AGENT_VALUE);
        requestBuilder.header(ACCEPT_LANGUAGE, context.getString(R.string.current_language));
        requestBuilder.addHeader(X_APP_VERSION_HEADER, X_APP_VERSION_VALUE);

        String oldSessionId = addSessionCookie(requestBuilder);

        Request requestToProcess = requestBuilder.build();

        Response response = chain.proceed(requestToProcess);

        updateSessionCookie(response, oldSessionId);

        return response;
    }


    private String addSessionCookie(Request.Builder requestBuilder) {
        // Retrieve currently stored session cookie
        String oldSessionId = preferences.getSessionId();

        // Construct cookie containing session id
        String cookie = COOKIE_NAME_SESSION + "=" + oldSessionId;

        Timber.d("Adding session cookie to request.");

        // Add cookie to request
        requestBuilder.addHeader("Cookie", cookie);
        return oldSessionId;
    }

    private void updateSessionCookie(Response response, String oldSessionId) {
        List<String> cookies = response.headers("Set-Cookie");
        for (String cookieString : cookies) {
            // One Set-Cookie header can parse into several cookies; a malformed header makes
            // HttpCookie.parse throw IllegalArgumentException, which escapes intercept().
            List<HttpCookie> newCookies = HttpCookie.parse(cookieString);
            for (HttpCookie newCookie : newCookies) {
                if (newCookie.getName().equals(COOKIE_NAME_SESSION)) {
                    // For example, a request sent with "abc" that gets back "JSESSIONID=xyz;
                    // Path=/" stores "xyz", while a repeated "abc" causes no write.
                    if (!oldSessionId.equals(newCookie.getValue())) {
                        Timber.d("storing new sessionid");
                        preferences.setSessionId(newCookie.getValue());
                    }
                }
            }
        }
    }

}
