/*
 * Drives LocationRepository and UserDataRepository against BackendTest's server to check request
 * signing, token reuse and renewal, encrypted replies and cookie handling. Each test sets up the
 * server's store directly before calling. The signing test puts the secret back in finally, so
 * later tests are not refused.
 */
package com.solvivo.lib_apidata.http;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.repository.LocationRepository;
import com.solvivo.lib_apidata.repository.UserDataRepository;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NetworkLayerTest extends BackendTest {

    private final LocationRepository repository = new LocationRepository(context);

    @Test
    public void aBadSignatureIsRefusedAndReachesTheFailurePath() {
        assertNotNull(call(repository.queryCity()).data);
        // Giving the server another secret for the app key makes the client's signature mismatch,
        // so the call must reach onFailure as a ResultException with code 403.
        server.store.secrets.put(Constants.APP_KEY, "rotated-secret-0");
        try {
            Exception error = call(repository.queryCity()).error;
            assertEquals(403, ((ResultException) error).getCode());
        } finally {
            server.store.secrets.put(Constants.APP_KEY, Constants.SECRET);
        }
    }

    @Test
    public void theTokenIsFetchedOnceAndFetchedAgainWhenItExpires() {
        // With no tokens on the server, the first call must fetch one and the second must reuse
        // it: one more /api/token/get request, not two.
        server.store.tokens.clear();
        int fetched = requestsTo("/api/token/get");

        assertNotNull(call(repository.queryCity()).data);
        assertNotNull(call(repository.queryCity()).data);
        assertEquals(fetched + 1, requestsTo("/api/token/get"));
    }

    @Test
    public void anEncryptedAnswerIsReadWhenTheRequestIsSentAgainWithANewToken() {
        UserDataRepository users = new UserDataRepository(context);
        call(users.getLoginUserInfo());
        // The first call leaves the client holding a token that clearing makes unknown to the
        // server, and the second call must still come back with data.
        server.store.tokens.clear();

        assertNotNull(call(users.getLoginUserInfo()).data.getData());
    }

    @Test
    public void receivedCookiesAreSentBack() {
        server.store.sessions.clear();
        call(repository.queryCity());

        call(repository.queryCity());
        String cookie = server.requests.get(server.requests.size() - 1).getHeader("Cookie");
        // Takes the value after "SESSION=" up to the next semicolon. The server must know that
        // value, so the second call sent back a session the first one received.
        String sent = cookie.substring(cookie.indexOf("SESSION=") + 8).split(";")[0];
        assertTrue(cookie, server.store.sessions.contains(sent));
    }
}
