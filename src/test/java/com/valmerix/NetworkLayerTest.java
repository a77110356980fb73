/*
 * Tests how ResponseResolver turns three kinds of failed login calls into an APIError: an error
 * status from the server, a refused connection, and a timeout or a server exception. It also
 * checks which of them leave a feedback record. Every test goes through failureOf, which sends a
 * login with a wrong password on the given ApiInterface and waits until failure() has stored the
 * error.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ApiInterface;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/** ResponseResolver's rules: how each kind of failure reaches failure(), and which are reported. */
public class NetworkLayerTest extends AppTestBase {

    /**
     * ResponseResolver is given a started Activity, an API name and the parameter string; the name
     * "Login" is what a feedback report quotes, as the last test checks.
     */
    private APIError failureOf(ApiInterface api) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("email", "asha@example.com").add("password", "wrong").build();
        // A one-element array lets the anonymous callback hand its error back out, since a
        // captured local must be effectively final.
        APIError[] failure = new APIError[1];
        api.login(params.getMap()).enqueue(new ResponseResolver<UserData>(activity, "Login", params.toString()) {
            @Override
            public void success(UserData data) {
            }

            @Override
            public void failure(APIError error) {
                failure[0] = error;
            }
        });
        // enqueue returns at once and the answer arrives later, so the method waits for failure()
        // instead of reading failure[0] straight away.
        awaitUntil(() -> failure[0] != null);
        return failure[0];
    }

    @Test
    public void anErrorStatusGivesTheServersMessage() {
        APIError error = failureOf(RestClient.getNewApiInterface());
        assertEquals(400, error.getStatusCode());
        assertEquals("The email or password is incorrect.", error.getMessage());
        // A plain 400 from the server is passed on with its message and adds no feedback record.
        assertEquals(0, list("feedback").size());
    }

    @Test
    public void aRefusedConnectionCountsAsNoInternet() throws Exception {
        // A socket bound but not listening holds the port, so nothing else can take it meanwhile.
        try (Socket held = new Socket()) {
            // Port 0 lets the system choose a free port; with no listen call, a connection to it
            // is refused.
            held.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            System.setProperty(RestClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + held.getLocalPort() + "/");
            APIError error = failureOf(RestClient.getNewApiInterface());
            assertEquals(ResponseResolver.NO_INTERNET_MESSAGE, error.getMessage());
            assertTrue(error.isNoInternet());
        }
    }

    @Test
    public void aTimeoutAndAServerErrorAreReportedThroughSendFeedback() {
        server.register("login", params -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            return new JsonObject();
        });
        // The handler sleeps 3000 ms; the client built with the argument 1 gives up first, and the
        // timeout reaches failure() as a failure of the remote server.
        APIError timeout = failureOf(RestClient.getNewApiInterface(1));
        assertEquals(ResponseResolver.REMOTE_SERVER_FAILED_MESSAGE, timeout.getMessage());
        // The report is sent after failure() has run, so its count is waited for rather than
        // asserted at once.
        awaitUntil(() -> list("feedback").size() == 1);

        server.register("login", params -> {
            throw new IllegalStateException("broken");
        });
        APIError serverError = failureOf(RestClient.getNewApiInterface());
        assertEquals(500, serverError.getStatusCode());
        awaitUntil(() -> list("feedback").size() == 2);
        // Index 1 is the report for the 500, since the timeout's report is index 0.
        JsonObject report = list("feedback").get(1).getAsJsonObject();
        assertEquals("6", report.get("rating").getAsString());
        assertTrue(report.get("message").getAsString().contains("--ApiName: Login"));
        assertEquals("IgVZE0UyJuo=", report.get("token").getAsString());
    }
}
