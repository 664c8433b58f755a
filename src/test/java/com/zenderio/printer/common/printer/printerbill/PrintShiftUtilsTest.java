/*
 * Checks that the shift sales slip and the shift summary slip reach the built-in printer as the
 * expected run of text calls, ending with a three-line feed and a cut. Each test parses a JSON
 * fixture into a response model, converts it to print data, prints it, and then reads back the
 * calls that the printer side logs under one tag. The @Before binds the printer helper and then
 * clears the log, so only the current test's calls are read.
 */
package com.zenderio.printer.common.printer.printerbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zenderio.printer.common.model.shift.ShiftSalesResponse;
import com.zenderio.printer.common.model.shift.ShiftSummaryResponse;
import com.zenderio.printer.utils.SunmiPrintHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Shift slips printed line by line on the built-in Sunmi printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintShiftUtilsTest {
    /**
     * Single quotes keep the JSON readable inside a Java string; parse turns them into double
     * quotes before Gson reads them.
     */
    static final String SUMMARY = "{'staffName':'An','orderQuantity':12,'initialAmount':500000,'grossTotal':1500000,"
            + "'discount':0,'total':1500000,'unpaidTotal':0,'totalWithdrawalCash':0,"
            + "'payments':[{'paymentMethod':'CASH','currencyCode':'VND','total':'1,500,000'}]}";
    /**
     * The sales fixture wraps the same summary and adds one item, so both slips print the same
     * staff and money figures.
     */
    static final String SALES = "{'summary':" + SUMMARY + ",'items':[{'name':'Bánh mì','quantity':3}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    static <T> T parse(String json, Class<T> type) {
        // Every apostrophe is replaced, so a value that contains one would also be changed.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    @Before
    public void bindPrinter() {
        SunmiPrintHelper.getInstance().initSunmiPrinterService(context);
        ShadowLog.clear();
    }

    /**
     * Messages that start with "raw" are dropped. What remains are the text, feed and cut calls,
     * in the order they were made.
     */
    private static List<String> printed() {
        return ShadowLog.getLogsForTag("SunmiPrinterStandIn").stream()
                .map(l -> l.msg).filter(m -> !m.startsWith("raw")).collect(Collectors.toList());
    }

    /**
     * Builds the log line of a plain text call at the given size; these slips never set bold or
     * underline.
     */
    private static String text(float size, String text) {
        return "text size=" + size + " bold=false underline=false: " + text;
    }

    @Test
    public void salesSlip() {
        PrintShiftUtils.INSTANCE.printInvoiceShiftSalesV1s(
                PrintShiftUtils.INSTANCE.convertShiftSaleData(parse(SALES, ShiftSalesResponse.class), context), context);

        List<String> lines = printed();
        assertEquals(text(30f, "BAO CAO BAN HANG TRONG CA\n\n"), lines.get(0));
        assertTrue(lines.contains(text(22f, "Nhan vien ban: An\n")));
        assertTrue(lines.contains(text(22f, "So don da ban: 12\n\n")));
        // The item row is matched with contains because it shares one log entry with the stars
        // that follow it. "Bánh mì" prints without accents, and 23 spaces push the quantity 3 to
        // the end of the row.
        assertTrue(lines.stream().anyMatch(l -> l.contains("\n1 Banh mi" + " ".repeat(23) + "3\n     ****")));
        assertTrue(lines.contains(text(23f, "Tien mat (VND)" + " ".repeat(8) + "1,500,000\n")));
        // This label keeps its Vietnamese accents while the payment label above is unaccented, and
        // the assertion expects both exactly as they stand.
        assertTrue(lines.contains(text(23f, "Tiền đầu ca" + " ".repeat(14) + "500,000\n")));
        assertEquals(List.of("feed 3 lines", "cut"), lines.subList(lines.size() - 2, lines.size()));
    }

    @Test
    public void summarySlip() {
        PrintShiftUtils.INSTANCE.printInvoiceShiftSummaryV1s(
                PrintShiftUtils.INSTANCE.printSummaryData(parse(SUMMARY, ShiftSummaryResponse.class), context), context);

        List<String> lines = printed();
        assertEquals(text(30f, "   BAO CAO TONG KET CA\n\n"), lines.get(0));
        // indexOf gives -1 for a missing line, so the chain below checks both that each line is
        // present and that the totals come before the stars, which come before the cash row. On
        // failure the message shows the whole log.
        int totals = lines.indexOf(text(23f, "Tổng doanh thu" + " ".repeat(9) + "1,500,000\n"));
        int stars = lines.indexOf(text(24f, " ".repeat(13) + "****\n\n"));
        int cash = lines.indexOf(text(22f, "Tien mat (VND)" + " ".repeat(8) + "1,500,000\n"));
        assertTrue(lines.toString(), totals > 0 && stars > totals && cash > stars);
        assertEquals(List.of("feed 3 lines", "cut"), lines.subList(lines.size() - 2, lines.size()));
    }
}
