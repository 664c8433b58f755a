/*
 * Checks through PosHost that the NotificationToken action answers a JSON object with a non-empty
 * token, platform 0 and the device's ANDROID_ID, and that the token is the same on a second call.
 * The push tests hand a Bundle to PosHost.deliverPush and read the result from Robolectric's
 * shadow NotificationManager. The notification has id 1001 on channel "default", the
 * gcm.notification text wins over data fields, and a later push replaces the earlier one instead
 * of adding a second.
 */
package vn.zenderio.smartpos.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.zenderio.smartpos.PosHost;

/** The push token through the plugin, and incoming pushes shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void notificationTokenAnswersTokenPlatformAndDeviceIdAndKeepsTheToken() throws Exception {
        PosHost host = PosHost.start();
        // The ANDROID_ID is set before the first call so the deviceId in the answer can be
        // compared with a known value.
        Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9b71e04d68");
        PosHost.Result first = host.call("NotificationToken");
        assertTrue(first.toString(), first.ok);
        JSONObject answer = new JSONObject(first.payload);
        assertFalse(answer.getString("token").isEmpty());
        assertEquals(0, answer.getInt("platform"));
        assertEquals("5f3c2a9b71e04d68", answer.getString("deviceId"));
        // A second call must give the same token, so the token is kept between calls rather than
        // made afresh.
        PosHost.Result second = host.call("NotificationToken");
        assertTrue(second.toString(), second.ok);
        assertEquals(answer.getString("token"), new JSONObject(second.payload).getString("token"));
    }

    @Test
    public void aPushIsShownAsNotification1001OnTheDefaultChannelWithItsNotificationText() throws Exception {
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Đơn hàng mới #A102");
        message.putString("gcm.notification.body", "2 món, giao lúc 12:30");
        // Data title and body are present too, so the asserts below show that the gcm.notification
        // fields win when both kinds exist.
        message.putString("title", "data title");
        message.putString("body", "data body");
        PosHost.deliverPush(message);

        NotificationManager manager = notificationManager();
        Notification shown = shadowOf(manager).getNotification(1001);
        assertEquals("default", shown.getChannelId());
        assertEquals("Đơn hàng mới #A102", text(shown, Notification.EXTRA_TITLE));
        assertEquals("2 món, giao lúc 12:30", text(shown, Notification.EXTRA_TEXT));
        // FLAG_AUTO_CANCEL is one bit of the flags mask, so it is tested with & rather than
        // equality.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        NotificationChannel channel = manager.getNotificationChannel("default");
        assertEquals("Push", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    @Test
    public void aDataOnlyPushTakesTitleAndBodyFromItsDataAndReplacesTheLastOne() throws Exception {
        Bundle first = new Bundle();
        first.putString("gcm.notification.title", "Ca làm việc");
        first.putString("gcm.notification.body", "Đã mở ca");
        PosHost.deliverPush(first);
        Bundle dataOnly = new Bundle();
        dataOnly.putString("title", "Đơn hàng #A103 đã huỷ");
        dataOnly.putString("body", "Khách huỷ lúc 12:41");
        PosHost.deliverPush(dataOnly);

        // A size of 1 after two pushes shows that the second push reused id 1001 and replaced the
        // first instead of stacking.
        assertEquals(1, shadowOf(notificationManager()).size());
        Notification shown = shadowOf(notificationManager()).getNotification(1001);
        assertEquals("Đơn hàng #A103 đã huỷ", text(shown, Notification.EXTRA_TITLE));
        assertEquals("Khách huỷ lúc 12:41", text(shown, Notification.EXTRA_TEXT));
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into the text "null", so an absent title fails the
        // equality checks instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }
}
