/*
 * Starts MainActivity through PosHost with a second display and checks the start page, the
 * customer screen and replies from the Cordova plugin. PosHost calls the plugin through Cordova's
 * JS bridge and decodes the queued callback messages into results that carry ok and payload.
 * DeviceInfo succeeds with a JSON identity. Other actions come back through the error callback.
 */
package vn.zenderio.smartpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app starts, answers DeviceInfo, and refuses an action that the plugin doesn't serve. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLoadsTheWebPosAndOpensTheCustomerScreen() throws Exception {
        PosHost host = PosHost.start();
        // The last URL the WebView loaded is the app's index page.
        assertEquals("https://localhost/index.html", shadowOf(host.webView).getLastLoadedUrl());
        Dialog screen = ShadowDialog.getLatestDialog();
        assertNotNull("the customer screen is shown on the second display", screen);
        assertTrue(screen.isShowing());
        // PosHost makes every media source a one-minute video, so the video area of the customer
        // screen can show.
        assertEquals(View.VISIBLE, screen.findViewById(com.zenderio.printer.R.id.llVideo).getVisibility());
    }

    @Test
    public void deviceInfoAnswersWithTheDeviceIdentity() throws Exception {
        // The manufacturer and model given here must come back unchanged in the DeviceInfo
        // payload.
        PosHost host = PosHost.start("SUNMI", "D2s LITE D", true);
        PosHost.Result result = host.call("DeviceInfo");
        assertTrue(result.toString(), result.ok);
        JSONObject info = new JSONObject(result.payload);
        assertEquals(0, info.getInt("platform"));
        assertEquals("SUNMI", info.getString("manufacturer"));
        assertEquals("D2s LITE D", info.getString("model"));
        assertEquals(35, info.getInt("versionSdk"));
    }

    @Test
    public void actionsThePluginDoesNotServeGetCordovaErrors() throws Exception {
        PosHost host = PosHost.start();
        // PlaySound is refused with "Invalid action", while an unknown name fails the enum lookup
        // and its exception message becomes the error payload.
        PosHost.Result invalid = host.call("PlaySound");
        assertFalse(invalid.ok);
        assertEquals("Invalid action", invalid.payload);
        PosHost.Result unknown = host.call("NoSuchAction");
        assertFalse(unknown.ok);
        assertEquals("No enum constant vn.zenderio.smartpos.CordovaEvent.NoSuchAction", unknown.payload);
    }
}
