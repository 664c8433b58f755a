/*
 * Drives the customer-facing Presentation through PosHost.call and send, passing the same JSON
 * argument arrays the web page passes, then inspects the shown dialog's views and the MediaPlayers
 * Robolectric creates. A @Before hook records every new MediaPlayer, so plays() can check that the
 * newest one is started, muted and looping on a given url. Most tests first store an outlet
 * through configure(), because a cart sent before any outlet config changes nothing. The plugin
 * works on background threads and posts to the UI thread, so tests wait with waitFor or settle,
 * and payment tests move the clock with advance to run the QR countdown.
 */
package vn.zenderio.smartpos.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Presentation;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenderio.printer.R;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import vn.zenderio.smartpos.PosHost;

/** The customer screen on the second display, driven through the plugin as the web POS drives it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreenTest {
    /**
     * OUTLET lists this path over https, yet the tests expect plays(VIDEO) to match this http url
     * once the config is stored.
     */
    static final String VIDEO = "http://media.example/outlet.mp4";
    /**
     * The video expected when logged out, or when the outlet config has no introduction video
     * paths.
     */
    static final String DEFAULT_VIDEO = "http://static.media-host.example/introduction.mp4";
    /**
     * Currency has exponent 0, '.' for thousands and the symbol after the amount (symbolPosition
     * 1), so 120000 shows as 120.000₫ in the cart tests.
     */
    static final String OUTLET = "{\"brandName\":\"Bun Cha 36\",\"address\":\"36 Hang Bac\",\"logo\":\"http://media.example/logo.png\","
            + "\"currency\":{\"symbol\":\"\u20ab\",\"thousandSeparator\":\".\",\"decimalSeparator\":\",\",\"exponent\":0,\"symbolPosition\":1},"
            + "\"config\":{\"introductionVideo\":{\"paths\":[\"https://media.example/outlet.mp4\"]}}}";
    /**
     * Item prices are strings, one with a comma ("120,000") and one without, while the totals are
     * numbers; extraFee and deliveryFee are 0, so their rows are expected hidden.
     */
    static final String CART = "{\"cartItems\":[{\"name\":\"Bun cha\",\"quantity\":\"2\",\"totalPrice\":\"120,000\"},"
            + "{\"name\":\"Tra da\",\"quantity\":\"1\",\"totalPrice\":\"5000\"}],"
            + "\"discount\":10000,\"extraFee\":0,\"deliveryFee\":0,\"totalTax\":12000,\"totalItemPrice\":125000,\"total\":127000}";

    /**
     * Filled by the create listener in videos(); the last element is the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void videos() {
        // Registered before each test so every MediaPlayer made during the test is captured, in
        // creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The JSON args array of one string argument, as cordova.exec passes it. */
    static String args(String arg) {
        // For example args("x") gives ["x"], and args("") gives [""], the empty argument
        // SettingsTest expects to be refused.
        return new JSONArray().put(arg).toString();
    }

    /** True when the newest player plays the url, muted and looping. */
    private boolean plays(String url) {
        // With no player yet nothing plays; without this check get(-1) would throw.
        if (players.isEmpty()) {
            return false;
        }
        MediaPlayer player = players.get(players.size() - 1);
        ShadowMediaPlayer shadow = shadowOf(player);
        // Every condition must hold: started state, a DataSource equal to the url's, looping, and
        // both volumes at 0f.
        return shadow.getState() == ShadowMediaPlayer.State.STARTED && shadow.getDataSource().equals(DataSource.toDataSource(url))
                && player.isLooping() && shadow.getLeftVolume() == 0f && shadow.getRightVolume() == 0f;
    }

    /** The newest customer screen (the web POS page may show an AlertDialog of its own). */
    private static Dialog screen() {
        Dialog screen = null;
        // Later dialogs in the shown list overwrite earlier ones, so the last Presentation wins.
        // Null is returned when none is shown, and the helpers below then throw.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof Presentation) {
                screen = dialog;
            }
        }
        return screen;
    }

    /**
     * Looks the id up through screen() on each call, so it reads the newest Presentation, not one
     * kept from earlier.
     */
    private static <T extends View> T view(int id) {
        return screen().findViewById(id);
    }

    private static boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void configure(PosHost host) throws Exception {
        assertTrue(host.call("OutletConfig", args(OUTLET)).ok);
        // Waiting for the outlet video gives callers a known start: the outlet is applied before
        // any cart or payment step runs.
        assertTrue("the outlet video plays once the config is stored", host.waitFor(() -> plays(VIDEO), 5000));
    }

    private static String qrPng() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 21 by 21 RGB image encoded as PNG is enough for the screen to decode a bitmap.
        // The data URL prefix is part of the string the screen receives.
        ImageIO.write(new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB), "png", png);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static void pay(PosHost host, int seconds) throws Exception {
        // The call's payload must echo this request string unchanged, as checked below.
        String request = "{\"paymentMethod\":\"MOMO\",\"gwQrImage\":\"" + qrPng() + "\",\"expiredSecs\":" + seconds + "}";
        PosHost.Result result = host.call("PayRequest", args(request));
        assertTrue(result.ok);
        assertEquals(request, result.payload);
        // flPayment turning visible marks that the payment panel has been applied on the UI
        // thread.
        assertTrue(host.waitFor(() -> shown(R.id.flPayment), 5000));
    }

    /** Waits until no plugin worker runs, then runs what they posted to the UI thread. */
    private static void settle(PosHost host) throws Exception {
        // Used where nothing on screen changes, so there is nothing to wait for; idle then drains
        // what the workers posted before the test asserts.
        assertTrue(host.waitFor(PosHost::pluginWorkersIdle, 5000));
        host.idle();
    }

    @Test
    public void outletConfigStoresTheOutletAndPlaysItsVideo() throws Exception {
        PosHost host = PosHost.start();
        // No player plays before the config, so the later true result comes from OutletConfig.
        assertFalse(plays(VIDEO));
        PosHost.Result result = host.call("OutletConfig", args(OUTLET));
        assertTrue(result.ok);
        assertEquals(OUTLET, result.payload);
        assertTrue(host.waitFor(() -> plays(VIDEO), 5000));
        assertTrue(shown(R.id.surfaceView));
        assertFalse("the placeholder gives way to the video", shown(R.id.imgView));
        // The address is read back from ConfigAppGlobal, showing that the config is stored and not
        // only displayed.
        assertEquals("36 Hang Bac", ConfigAppGlobal.INSTANCE.getOutletConfig(host.activity).getAddress());
    }

    @Test
    public void isLoggedInSwitchesBetweenTheOutletVideoAndTheDefaultOne() throws Exception {
        PosHost host = PosHost.start();
        configure(host);
        // IsLoggedIn goes through send, and its flag is given once as a boolean and once as the
        // string "true"; both forms switch the video.
        host.send("IsLoggedIn", "[false]");
        assertTrue(host.waitFor(() -> plays(DEFAULT_VIDEO), 5000));
        host.send("IsLoggedIn", "[\"true\"]");
        assertTrue(host.waitFor(() -> plays(VIDEO), 5000));
        // An outlet without an intro video plays the default one, logged in or not.
        host.call("OutletConfig", args("{\"brandName\":\"No Video\"}"));
        assertTrue(host.waitFor(() -> plays(DEFAULT_VIDEO), 5000));
    }

    @Test
    public void aVideoErrorShowsThePlaceholderButPauseAndStopErrorsDoNot() throws Exception {
        PosHost host = PosHost.start();
        configure(host);
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        // An error with extra -38 leaves the video up and the placeholder hidden; only the
        // MEDIA_ERROR_IO extra below swaps in the placeholder.
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -38);
        assertTrue(shown(R.id.surfaceView));
        assertFalse(shown(R.id.imgView));
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertFalse(shown(R.id.surfaceView));
        assertTrue(shown(R.id.imgView));
        // After the IO error the player has been released, which the shadow reports as END.
        assertEquals("the failed player is released", ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void updateCartShowsTheRowsAndTotalsAndHidesZeroRows() throws Exception {
        PosHost host = PosHost.start();
        configure(host);
        assertTrue(host.call("UpdateCart", args(CART)).ok);
        assertTrue(host.waitFor(() -> shown(R.id.llCart), 5000));
        assertTrue(shown(R.id.llVideo));
        assertFalse(shown(R.id.flPayment));
        assertEquals("Bun Cha 36", text(R.id.tvWelcome));

        // The decor view is measured and laid out at 1280x800 because the RecyclerView creates its
        // child rows only in a layout pass.
        View root = screen().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        RecyclerView rows = view(R.id.rvItems);
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("Bun cha", ((TextView) first.findViewById(R.id.tvItemName)).getText().toString());
        // Quantity "2" is shown with an x prefix.
        assertEquals("x2", ((TextView) first.findViewById(R.id.tvQty)).getText().toString());
        // The comma in "120,000" is dropped before formatting, giving 120000 shown as 120.000₫;
        // "5000" becomes 5.000₫.
        assertEquals("120.000\u20ab", ((TextView) first.findViewById(R.id.tvOriginPrice)).getText().toString());
        assertEquals("5.000\u20ab", ((TextView) rows.getChildAt(1).findViewById(R.id.tvOriginPrice)).getText().toString());

        // Totals come from the numeric fields: totalItemPrice 125000, discount 10000, totalTax
        // 12000 and total 127000. Discount and tax are nonzero and show their rows, while the zero
        // extra and delivery fees hide theirs.
        assertEquals("125.000\u20ab", text(R.id.tvGrossTotal));
        assertEquals("10.000\u20ab", text(R.id.tvDiscount));
        assertTrue(shown(R.id.tvDiscountRow));
        assertEquals("12.000\u20ab", text(R.id.tvTotalTaxValue));
        assertTrue(shown(R.id.tvTotalTaxRow));
        assertFalse(shown(R.id.tvExtraFeeRow));
        assertFalse(shown(R.id.tvDeliveryFeeRow));
        assertEquals("127.000\u20ab", text(R.id.tvTotal));

        // An empty cart leaves the video alone on the screen.
        assertTrue(host.call("UpdateCart", args("{\"cartItems\":[]}")).ok);
        assertTrue(host.waitFor(() -> !shown(R.id.llCart), 5000));
        assertTrue(shown(R.id.llVideo));
    }

    @Test
    public void aCartBeforeAnyOutletConfigChangesNothing() throws Exception {
        PosHost host = PosHost.start();
        assertTrue(host.call("UpdateCart", args(CART)).ok);
        settle(host);
        // With no outlet stored the cart is ignored: the cart panel stays hidden and the welcome
        // text stays empty.
        assertFalse(shown(R.id.llCart));
        assertTrue(shown(R.id.llVideo));
        assertEquals("", text(R.id.tvWelcome));
    }

    @Test
    public void roundingTotalReplacesTheTotal() throws Exception {
        PosHost host = PosHost.start();
        configure(host);
        host.call("UpdateCart", args(CART));
        assertTrue(host.waitFor(() -> shown(R.id.llCart), 5000));
        List<Throwable> uncaught = new ArrayList<>();
        // A default handler collects anything thrown on worker threads while the blank total is
        // handled, so a crash there shows up as an entry in uncaught.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        assertTrue(host.call("RoundingTotal", args("")).ok);
        settle(host);
        // Cleared again so later tests run without the collecting handler.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("a total that is no number is dropped on its worker", List.of(), uncaught);
        assertTrue(host.call("RoundingTotal", args("127500")).ok);
        // 127500 is formatted with the outlet currency as 127.500₫ and replaces only the total;
        // the gross total stays 125.000₫.
        assertTrue(host.waitFor(() -> "127.500\u20ab".equals(text(R.id.tvTotal)), 5000));
        assertEquals("125.000\u20ab", text(R.id.tvGrossTotal));
    }

    @Test
    public void payRequestShowsTheQrCountsDownAndTimesOut() throws Exception {
        PosHost host = PosHost.start();
        pay(host, 90);
        assertFalse(shown(R.id.llVideo));
        ImageView qr = view(R.id.ivPaymentData);
        assertTrue(shown(R.id.ivPaymentData));
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // 90 seconds shows as minutes and seconds, 01:30s, and after one second of clock as
        // 01:29s.
        assertEquals("01:30s", text(R.id.tvTimer));
        host.advance(Duration.ofSeconds(1));
        assertEquals("01:29s", text(R.id.tvTimer));

        // 1 + 89 = 90 seconds uses up the QR's time. The QR gives way to the timeout image, the
        // title becomes text_qr_timeout and the timer text is cleared.
        host.advance(Duration.ofSeconds(89));
        assertFalse(shown(R.id.ivPaymentData));
        assertTrue(shown(R.id.ivPaymentTimeOut));
        assertEquals(host.activity.getString(R.string.text_qr_timeout), text(R.id.tvTitle));
        assertEquals("", text(R.id.tvTimer));
    }

    @Test
    public void dismissingTheScreenReleasesItsPlayerAndItsTimer() throws Exception {
        PosHost host = PosHost.start();
        configure(host);
        MediaPlayer player = players.get(players.size() - 1);
        pay(host, 30);
        Dialog shown = screen();
        // Dismissing must release the video player and stop the QR timer. Thirty seconds later the
        // dismissed view's title has still not been set to the timeout text.
        shown.dismiss();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        host.advance(Duration.ofSeconds(30));
        assertEquals("", ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void payRequestWithoutQrShowsThePaymentMethod() throws Exception {
        PosHost host = PosHost.start();
        // Without gwQrImage there is no QR, and the timer views stay hidden.
        assertTrue(host.call("PayRequest", args("{\"paymentMethod\":\"VNPAY\",\"expiredSecs\":90}")).ok);
        assertTrue(host.waitFor(() -> shown(R.id.flPayment), 5000));
        // The method code is shown in its display casing after the customer_payemnt_method string.
        assertEquals(host.activity.getString(R.string.customer_payemnt_method) + " VNPay", text(R.id.tvTitle));
        assertFalse(shown(R.id.tvTimer));
        assertFalse(shown(R.id.linearTimerView));
    }

    @Test
    public void paymentSuccessShowsSuccessThenGoesBackToTheVideo() throws Exception {
        PosHost host = PosHost.start();
        pay(host, 30);
        PosHost.Result result = host.call("PaymentSuccess", args("paid"));
        assertTrue(result.ok);
        assertEquals("paid", result.payload);
        String success = host.activity.getString(R.string.payment_success);
        assertTrue(host.waitFor(() -> success.equals(text(R.id.tvTitle)), 5000));
        // The QR drawable remains but its bitmap is cleared.
        assertNull("the QR is gone", ((BitmapDrawable) ((ImageView) view(R.id.ivPaymentData)).getDrawable()).getBitmap());
        assertFalse(shown(R.id.tvTimer));
        assertFalse(shown(R.id.llVideo));
        // Two seconds after success the payment panel closes and the video returns, with the cart
        // hidden as well.
        host.advance(Duration.ofSeconds(2));
        assertFalse(shown(R.id.flPayment));
        assertTrue(shown(R.id.llVideo));
        assertFalse(shown(R.id.llCart));
    }

    @Test
    public void paymentCancelGoesBackToTheCart() throws Exception {
        PosHost host = PosHost.start();
        configure(host);
        host.call("UpdateCart", args(CART));
        assertTrue(host.waitFor(() -> shown(R.id.llCart), 5000));
        pay(host, 30);
        // Unlike success, cancelling brings the cart back, and it hides the timer views.
        host.send("PaymentCancel", "[]");
        assertTrue(host.waitFor(() -> !shown(R.id.flPayment), 5000));
        assertTrue(shown(R.id.llCart));
        assertTrue(shown(R.id.llVideo));
        assertFalse(shown(R.id.tvTimer));
        assertFalse(shown(R.id.linearTimerView));
    }

    @Test
    public void theTimerOfAnEndedPaymentDoesNotExpireTheNextQr() throws Exception {
        PosHost host = PosHost.start();
        pay(host, 30);
        host.call("PaymentSuccess", args("paid"));
        String success = host.activity.getString(R.string.payment_success);
        assertTrue(host.waitFor(() -> success.equals(text(R.id.tvTitle)), 5000));
        // The first payment ends in success, and the 2 s advance lets its panel close before the
        // next QR.
        host.advance(Duration.ofSeconds(2));
        pay(host, 20);
        host.send("PaymentCancel", "[]");
        assertTrue(host.waitFor(() -> !shown(R.id.flPayment), 5000));
        pay(host, 60);
        // Both earlier timers would have run out by now; the third QR has 25 s left.
        host.advance(Duration.ofSeconds(35));
        assertTrue(shown(R.id.ivPaymentData));
        assertFalse(shown(R.id.ivPaymentTimeOut));
        // The timer shows the newest QR's time: 60 s minus the 35 s advanced.
        assertEquals("00:25s", text(R.id.tvTimer));
    }

    @Test
    public void changeLanguageRelabelsTheScreenAndIsKeptForTheNextStart() throws Exception {
        PosHost host = PosHost.start();
        String titles = "{\"itemNameS2\":\"Item\",\"quantityS2\":\"Qty\",\"originPriceS2\":\"Price\",\"grossTotalS2\":\"Subtotal\","
                + "\"discountS2\":\"Discount\",\"extraFeeS2\":\"Extra fee\",\"totalTaxS2\":\"Tax\",\"transportFeeS2\":\"Delivery\","
                + "\"totalPriceS2\":\"Total\",\"paymentSuccessS2\":\"Paid, thank you\"}";
        // Each S2 key relabels one view, e.g. itemNameS2 sets tvItemName and transportFeeS2 sets
        // tvDeliveryKm; paymentSuccessS2 replaces the success title.
        host.send("ChangeLanguage", args(titles));
        assertTrue(host.waitFor(() -> "Item".equals(text(R.id.tvItemName)), 5000));
        assertEquals("Qty", text(R.id.tvQty));
        assertEquals("Subtotal", text(R.id.tvGrossTotalLabel));
        assertEquals("Delivery", text(R.id.tvDeliveryKm));
        assertEquals("Total", text(R.id.tvTotalLabel));
        host.call("PaymentSuccess", args("paid"));
        assertTrue(host.waitFor(() -> "Paid, thank you".equals(text(R.id.tvTitle)), 5000));

        // A second start builds a new screen, and view() reads from that newest one, so these
        // labels show the titles were stored, not only applied to the old views.
        PosHost.start();
        assertEquals("Item", text(R.id.tvItemName));
        assertEquals("Tax", text(R.id.tvTotalTaxLabel));
    }
}
