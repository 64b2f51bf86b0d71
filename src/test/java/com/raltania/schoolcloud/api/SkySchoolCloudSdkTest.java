/*
 * Runs SkySchoolCloudSdk against a LampCloudServer on a free local port; the sdk finds it through
 * the lampcloud.url system property set before initialize. Most tests log in with a session the
 * server issued (or one altered afterwards), then send volume, device-parameter, accompany-prompt
 * or restore-defaults requests to the device QID. Each test checks the code, message and result
 * its callback received. Every call takes an Answer whose latch the callback releases, and whose
 * await waits at most ten seconds, so a missing callback fails the test instead of hanging it.
 * stopCloud clears the property and stops the server, and each test starts a new one.
 */
package com.raltania.schoolcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.RequestModel;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelAccompanyPrompt;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm;
import com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;
import com.raltania.schoolcloud.model.user.SLUserSession;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import local.lampcloud.LampCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lamp-cloud calls as the app makes them (LampCallManager's login, LampSettingsClient's
 * settings), against the local lamp cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SkySchoolCloudSdkTest {
    /**
     * The destination uid set on every request; one fixed device is addressed throughout.
     */
    private static final String QID = "QLAMP001";
    private static final int TIMEOUT = 30000000;

    private LampCloudServer cloud;
    private SkySchoolCloudSdk sdk;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the address actually bound.
        cloud = new LampCloudServer(0);
        cloud.start();
        // Set before sdk.initialize below, so the sdk is pointed at this test's server.
        System.setProperty("lampcloud.url", cloud.url());
        // Instance() hands back the same object in every test, so initialize is called again each
        // time to re-point it at the new server.
        sdk = SkySchoolCloudSdk.Instance();
        // As MyApplication.initSkyCloudSdk calls it; the setting points it at the local cloud.
        assertTrue(sdk.initialize("https://lamp.service.example/lamp", "0600",
                "114.114.114.114,114.114.115.115,223.5.5.5,223.6.6.6,8.8.8.8,8.8.4.4", 5000, 5000, 5000));
    }

    @After
    public void stopCloud() {
        System.clearProperty("lampcloud.url");
        cloud.stop();
    }

    @Test
    public void liveAndTipsVolumesAreSetAndReadBack() throws Exception {
        // A login comes first; without it, the cloud answers requests with a non-zero code, as the
        // session-login test shows.
        login(cloud.issueSession("1001"));
        // Action 0 sets a volume: Live is set to 30 and Tips to 70.
        assertEquals(30, volume("Live", 0, 30).result.getSoundVolume());
        assertEquals(70, volume("Tips", 0, 70).result.getSoundVolume());

        // Action 1 reads a volume, and the volume argument is ignored. Reading back 30 and 70
        // shows the two names are stored separately.
        assertEquals(30, volume("Live", 1, 0).result.getSoundVolume());
        assertEquals(70, volume("Tips", 1, 0).result.getSoundVolume());
    }

    @Test
    public void accompanyPromptTurnedOnIsReadFromTheDeviceParameters() throws Exception {
        login(cloud.issueSession("1001"));
        // Before any setting is made, the device parameters report the prompt as off.
        assertEquals(0, deviceParams().result.getAccompanyPromptEnable());

        SLOpenModelAccompanyPrompt prompt = new SLOpenModelAccompanyPrompt();
        prompt.setSettingEnable(1);
        prompt.setDstUid(QID);
        prompt.setRequestTimeout(TIMEOUT);
        Answer<SLOpenModelAccompanyPrompt> set = new Answer<>();
        // The second argument is null here, as in every other call in this class.
        sdk.setHomeWorkAccompanyPromptRequest(prompt, null, set);
        assertEquals(0, set.await().code);

        assertEquals(1, deviceParams().result.getAccompanyPromptEnable());
    }

    @Test
    public void factoryResetBringsBackTheDefaults() throws Exception {
        login(cloud.issueSession("1001"));
        // The live volume is moved off its default to 10, so the reset's effect can be seen.
        volume("Live", 0, 10);

        RequestModel request = new SLOpenModelRestoreDefaults();
        request.setDstUid(QID);
        request.setRequestTimeout(TIMEOUT);
        Answer<SLOpenModelRestoreDefaults> reset = new Answer<>();
        sdk.restoreDefaults(request, null, reset);
        assertEquals(0, reset.await().code);
        // The reply reports 1 for a performed restore, alongside a code of 0.
        assertEquals(1, reset.result.getRestoreDefaults());

        // After the reset, the live volume reads back as the server's default instead of 10.
        assertEquals(LampCloudServer.DEFAULT_VOLUME, volume("Live", 1, 0).result.getSoundVolume());
    }

    @Test
    public void liveCallSessionLoginOpensTheLampSettings() throws Exception {
        // Before any login, the same read is refused with a non-zero code.
        Answer<SLOpenModelAudioSoundVolume> before = volume("Live", 1, 0);
        assertNotEquals(0, before.code);

        Answer<SLUserSession> login = login(cloud.issueSession("1001"));
        assertEquals(0, login.code);
        // A successful login carries an empty message rather than null.
        assertEquals("", login.message);
        assertEquals("1001", login.result.getUserId());
        assertEquals(0, volume("Live", 1, 0).code);
    }

    @Test
    public void loginWithASessionNotIssuedIsRefusedWithItsMessage() throws Exception {
        JsonObject session = cloud.issueSession("1001");
        // Changing the user id after the session was issued means the session no longer matches
        // the user it was issued for.
        session.addProperty("userId", "1002");

        Answer<SLUserSession> login = login(session);
        assertNotEquals(0, login.code);
        assertEquals("session refused: not issued for this user", login.message);
        Answer<SLOpenModelAudioSoundVolume> volume = volume("Live", 1, 0);
        // The refused login leaves the sdk logged out, so later requests fail with the cloud's
        // not-logged-in message.
        assertEquals("not logged in", volume.message);
    }

    @Test
    public void aReplyCutOffInItsBodyIsAnsweredAsAFailure() throws Exception {
        // A raw server socket on the loopback address, with a backlog of 1, stands in for the
        // cloud so that the reply can be cut short.
        try (ServerSocket cloudHost = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket peer = cloudHost.accept()) {
                    // the reply promises 100 bytes, and the connection ends after a few
                    peer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"statusCode\":0"
                            .getBytes(StandardCharsets.US_ASCII));
                    // Closing the output ends the stream after a few bytes of the promised 100.
                    // The loop then drains the input until the client hangs up, so the socket
                    // stays open while the client reads.
                    peer.shutdownOutput();
                    while (peer.getInputStream().read() != -1) {
                    }
                } catch (IOException ignored) {
                }
            }).start();
            // Points the sdk at the raw socket in place of the cloud server; the initialize call
            // below reads the new setting.
            System.setProperty("lampcloud.url", "http://127.0.0.1:" + cloudHost.getLocalPort() + "/lamp");
            assertTrue(sdk.initialize("https://lamp.service.example/lamp", "0600", "", 5000, 5000, 5000));
            // The truncated body is reported through the callback as code -1, rather than being
            // parsed as a success.
            assertEquals(-1, volume("Live", 1, 0).code);
        }
    }

    /** As AuthSubscriber fills the session from the app server's authentication reply. */
    private Answer<SLUserSession> login(JsonObject data) throws InterruptedException {
        // Copies the four fields the cloud checks from the issued session JSON; the websocket url
        // is a fixed local value.
        SLUserSession session = new SLUserSession();
        session.setUserId(data.get("userId").getAsString());
        session.setRandom(data.get("random").getAsString());
        session.setToken(data.get("token").getAsString());
        session.setRefreshToken(data.get("refreshToken").getAsString());
        session.setWebSocketUrl("ws://127.0.0.1/ws");
        Answer<SLUserSession> answer = new Answer<>();
        sdk.userSessionLogin(session, null, answer);
        return answer.await();
    }

    /** As LampSettingsClient.sendSoundVolume asks: action 0 sets the volume, 1 reads it. */
    private Answer<SLOpenModelAudioSoundVolume> volume(String name, int action, int volume) throws InterruptedException {
        // Only action 0 sets a volume on the request, so for a read the request's volume field is
        // left unset.
        SLOpenModelAudioSoundVolume request = new SLOpenModelAudioSoundVolume();
        request.setDstUid(QID);
        request.setSoundName(name);
        request.setSoundAction(action);
        if (action == 0) {
            request.setSoundVolume(volume);
        }
        request.setRequestTimeout(TIMEOUT);
        Answer<SLOpenModelAudioSoundVolume> answer = new Answer<>();
        sdk.soundVolumeRequest(request, null, answer);
        return answer.await();
    }

    private Answer<SLOpenModelDeviceParm> deviceParams() throws InterruptedException {
        SLOpenModelDeviceParm request = new SLOpenModelDeviceParm();
        request.setDstUid(QID);
        request.setRequestTimeout(TIMEOUT);
        Answer<SLOpenModelDeviceParm> answer = new Answer<>();
        sdk.getHomeWorkDeviceParmRequest(request, null, answer);
        return answer.await();
    }

    /**
     * Records the single callback's values. countDown happens-before await returns, so the plain
     * fields written on the callback thread are visible to the test thread.
     */
    private static class Answer<T> implements ResponseCallback<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        int code;
        String message;
        T result;

        @Override
        public void responseStatus(int code, String message, T result) {
            this.code = code;
            this.message = message;
            this.result = result;
            done.countDown();
        }

        Answer<T> await() throws InterruptedException {
            // Fails the test if no callback arrives within ten seconds, instead of returning empty
            // fields.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }
}
