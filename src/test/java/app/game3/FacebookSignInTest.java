/*
 * Signs in through the test LoginManager and GraphRequest, whose static loginToken and me fields
 * supply the token and the profile; the picture comes from a local HTTP server. After sign-in the
 * test waits for the texture and then checks the shown name, the saved URL and playerImage.png.
 * Signing out must reset the name to Guest and remove the URL, the file and the current token.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.sun.net.httpserver.HttpServer;

import game.marriage.Broadcaster;
import support.Host;

// The Facebook button signs in (name and picture shown and saved) and, tapped again, signs out.
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {
    @After
    public void reset() {
        // Static login state is cleared so that later tests start signed out.
        LoginManager.loginToken = null;
        GraphRequest.me = null;
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void signsInWithNameAndPictureThenSignsOut() throws Exception {
        HttpServer server = Host.pictureServer("/me.png");
        // The picture address uses the local server's own port.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/me.png";
        // The token expires one hour from now, so it is not yet expired while the test runs.
        LoginManager.loginToken = new AccessToken("token", "user-1", new Date(System.currentTimeMillis() + 3600000));
        GraphRequest.me = new JSONObject().put("first_name", "Asha")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", url)));
        Host host = Host.start();

        host.tap("fb_signin");
        app.ResourcesManager resources = ((app.Game) host.app.getApplicationListener()).resources;
        host.runUntil(() -> resources.playerImageTexture != null); // the picture downloads on its own thread
        // Stopped once the picture is in, since the rest of the test uses only the texture and the
        // saved file.
        server.stop(0);
        assertTrue(host.shows("Facebook Login Successful"));
        assertTrue(host.shown().contains("Name: Asha"));
        assertEquals(url, Broadcaster.loadSettings().profilePictureUrl);
        assertNotNull(resources.playerImageTexture);
        File image = new File(host.app.getFilesDir(), "playerImage.png");
        assertTrue(image.exists());

        host.run(4); // the alert slides away from over the button
        // Sign-out asks for confirmation first, and Yes carries it out.
        host.tap("fb_signout");
        host.tap("Yes");
        assertEquals("Guest", Broadcaster.loadSettings().selfPlayerName);
        assertNull(Broadcaster.loadSettings().profilePictureUrl);
        assertFalse(image.exists());
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(host.shows("fb_signin"));
    }
}
