/*
 * Calls the plugin's settings and USB actions through PosHost and checks the echoed payload and,
 * where a value is stored, the value read back from ConfigAppGlobal. The USB test attaches a
 * device with PosHost.attachUsb and compares the JSON list with it. The last test sends an empty
 * string to five actions and expects each to fail with the same message.
 */
package vn.zenderio.smartpos.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.usb.UsbDevice;

import com.zenderio.printer.common.preferences.ConfigAppGlobal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.zenderio.smartpos.PosHost;

/** The settings the plugin keeps, the USB list, and the plugin's argument check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void updateVideoStoresTheVideoSetting() throws Exception {
        PosHost host = PosHost.start();
        // The argument is itself a quoted JSON string; the payload echoes it with quotes while the
        // stored setting is the bare url.
        String video = "\"http://media.example/promo.mp4\"";
        PosHost.Result result = host.call("UpdateVideo", CustomerScreenTest.args(video));
        assertTrue(result.ok);
        assertEquals(video, result.payload);
        // The value is not read back at once but waited for, up to 5 s, until ConfigAppGlobal
        // holds the url.
        assertTrue(host.waitFor(() -> "http://media.example/promo.mp4".equals(ConfigAppGlobal.INSTANCE.getVideoConfig(host.activity)), 5000));
    }

    @Test
    public void getUsbListListsTheAttachedDevices() throws Exception {
        PosHost host = PosHost.start();
        PosHost.Result none = host.call("GetUsbList");
        assertTrue(none.ok);
        // No devices gives an empty JSON array, not an error.
        assertEquals("[]", none.payload);

        UsbDevice printer = PosHost.attachUsb("XP-80C", "Xprinter");
        PosHost.Result result = host.call("GetUsbList");
        assertTrue(result.ok);
        JSONArray list = new JSONArray(result.payload);
        assertEquals(1, list.length());
        JSONObject device = list.getJSONObject(0);
        assertEquals("XP-80C", device.getString("productName"));
        // The ids are compared with the device that attachUsb returned, not with fixed numbers.
        assertEquals(printer.getVendorId(), device.getInt("vendorId"));
        assertEquals(printer.getProductId(), device.getInt("productId"));
    }

    @Test
    public void anEmptyArgumentIsRefused() throws Exception {
        PosHost host = PosHost.start();
        // IsLoggedIn, UpdateCart and RoundingTotal are not in this list; CustomerScreenTest has
        // RoundingTotal accept an empty string.
        for (String action : new String[]{"OutletConfig", "UpdateVideo", "PayRequest", "PaymentSuccess", "ChangeLanguage"}) {
            PosHost.Result result = host.call(action, CustomerScreenTest.args(""));
            assertFalse(action, result.ok);
            assertEquals(action, "Expected one non-empty string argument.", result.payload);
        }
    }
}
