/*
 * Tests CurrencyUtils formatting and CartItem price parsing directly, with a CurrencyResponse that
 * Gson fills from JSON. It then runs LinearTimer's countdown on Robolectric's main looper. The
 * Recorder listener counts ticks, completions and resets, so the timer tests can check which ticks
 * fire in a given span of looper time and that completion happens exactly once.
 */
package vn.zenderio.smartpos.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.zenderio.printer.common.CurrencyUtils;
import com.zenderio.printer.common.adapter.CartItem;
import com.zenderio.printer.common.config.CurrencyResponse;
import com.zenderio.printer.common.widget.LinearTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The money format and the QR count-down the customer screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    private static String money(double amount, String currencyJson) {
        // Gson fills a CurrencyResponse from the JSON and leaves absent fields at their defaults,
        // which the last money assertion relies on.
        return CurrencyUtils.INSTANCE.convertStringToCurrency(amount, new Gson().fromJson(currencyJson, CurrencyResponse.class));
    }

    @Test
    public void moneyUsesTheCurrencySeparatorsExponentAndSymbolPosition() {
        String usd = "{\"symbol\":\"$\",\"thousandSeparator\":\",\",\"decimalSeparator\":\".\",\"exponent\":2,\"symbolPosition\":0}";
        // Exponent 2 gives two decimals, ',' groups thousands, and symbolPosition 0 puts $ in
        // front.
        assertEquals("$1,234,567.50", money(1234567.5, usd));
        assertEquals("1.234,50\u20ac", money(1234.5,
                "{\"symbol\":\"\u20ac\",\"thousandSeparator\":\".\",\"decimalSeparator\":\",\",\"exponent\":2,\"symbolPosition\":1}"));
        // Zero gets no grouping, no decimals and no symbol.
        assertEquals("zero is a bare 0", "0", money(0, usd));
        // With only a symbol given, 1234 still shows as 1,234K: ',' grouping, no decimals and the
        // symbol after.
        assertEquals("without separators, exponent or position", "1,234K", money(1234, "{\"symbol\":\"K\"}"));
    }

    @Test
    public void cartItemPricesDropCommasAndReadBadTextAsZero() {
        CurrencyResponse usd = new Gson().fromJson("{\"symbol\":\"$\",\"exponent\":2,\"symbolPosition\":0}", CurrencyResponse.class);
        CartItem item = new CartItem();
        // The comma is dropped before parsing, so 1250.50 is formatted again as $1,250.50.
        item.totalPrice = "1,250.50";
        assertEquals("$1,250.50", item.getTotalDisplay(usd));
        item.totalPrice = "n/a";
        // Text that is no number reads as zero, shown as a bare 0 as above.
        assertEquals("0", item.getTotalDisplay(usd));
    }

    private static final class Recorder implements LinearTimer.TimerListener {
        final List<Long> ticks = new ArrayList<>();
        int completions;
        int resets;

        @Override
        public void animationComplete() {
            completions++;
        }

        @Override
        public void timerTick(long tickUpdateInMillis) {
            ticks.add(tickUpdateInMillis);
        }

        @Override
        public void onTimerReset() {
            resets++;
        }
    }

    @Test
    public void theCountDownTicksEachSecondAndCompletesOnce() {
        Recorder recorder = new Recorder();
        // Duration is 2500 ms, and the ticks checked below come at 1 s steps reporting 3000, 2000
        // and 1000.
        LinearTimer timer = new LinearTimer.Builder().duration(2500).timerListener(recorder).getCountUpdate(3, 1000).build();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        timer.startTimer();
        // idle runs only what is due now, which is the first tick, 3000.
        main.idle();
        assertEquals(List.of(3000L), recorder.ticks);
        // By 2499 ms the 2000 and 1000 ticks have come, and completion is still pending until
        // 2500.
        main.idleFor(Duration.ofMillis(2499));
        assertEquals(List.of(3000L, 2000L, 1000L), recorder.ticks);
        assertEquals(0, recorder.completions);
        main.idleFor(Duration.ofMillis(1));
        assertEquals(1, recorder.completions);
        // Ten more seconds bring neither a second completion nor more ticks, so the timer stops
        // once it completes.
        main.idleFor(Duration.ofSeconds(10));
        assertEquals(1, recorder.completions);
        assertEquals(3, recorder.ticks.size());
    }

    @Test
    public void pauseResetAndRestartRunTheWholeDurationAgain() {
        Recorder recorder = new Recorder();
        LinearTimer timer = new LinearTimer.Builder().duration(2000).timerListener(recorder).getCountUpdate(3, 1000).build();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        timer.startTimer();
        main.idleFor(Duration.ofMillis(1500));
        // What CustomerScreen.countDownQrScan does with a timer that already exists.
        timer.pauseTimer();
        timer.resetTimer();
        timer.restartTimer();
        // Ticks from the first run are cleared so only the restarted run's ticks are checked.
        recorder.ticks.clear();
        main.idleFor(Duration.ofMillis(1999));
        // The restarted run ticks 2000 and 1000 within 1999 ms and completes at exactly 2000 ms,
        // so none of the 1500 ms already run carries over; the reset is reported once.
        assertEquals(List.of(2000L, 1000L), recorder.ticks);
        assertEquals(1, recorder.resets);
        assertEquals(0, recorder.completions);
        main.idleFor(Duration.ofMillis(1));
        assertEquals(1, recorder.completions);
    }
}
