/*
 * Checks that shift sales and summary data become an ESC/POS job bound to a given connection, with
 * the slip's printer settings and a single text block laid out in fixed-width rows. The connection
 * writes to an in-memory stream, so building the job needs no device. The text is read by calling
 * getTexts through reflection. The summary test also requires that text to equal the output of the
 * text-only summary builder.
 */
package com.zenderio.printer.common.printer.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zenderio.printer.common.model.shift.ShiftSalesResponse;
import com.zenderio.printer.common.model.shift.ShiftSummaryResponse;
import com.zenderio.printer.connection.DeviceConnection;
import com.zenderio.printer.escposprinter.AsyncEscPosPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;

/** Shift sales and summary slips as 48-column ESC/POS jobs. */
@RunWith(RobolectricTestRunner.class)
public class ShiftJobTest {
    /**
     * Unlike the other fixtures, withdrawal cash is 200000 here, so the summary can show a
     * non-zero "Tổng tiền rút" row.
     */
    static final String SUMMARY = "{'staffName':'An','orderQuantity':12,'initialAmount':500000,'grossTotal':1500000,"
            + "'discount':0,'total':1500000,'unpaidTotal':0,'totalWithdrawalCash':200000,"
            + "'payments':[{'paymentMethod':'CASH','currencyCode':'VND','total':'1,500,000'}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each call to openStream returns a new ByteArrayOutputStream.
     */
    private final DeviceConnection connection = new DeviceConnection() {
        @Override
        protected OutputStream openStream() {
            return new ByteArrayOutputStream();
        }
    };

    static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /** The job's text, as the printer task would read it. */
    @SuppressWarnings("unchecked")
    private static String textOf(AsyncEscPosPrinter job) throws Exception {
        // getDeclaredMethod plus setAccessible lets the test call getTexts whatever its access
        // level.
        Method texts = AsyncEscPosPrinter.class.getDeclaredMethod("getTexts");
        texts.setAccessible(true);
        List<String> list = (List<String>) texts.invoke(job);
        // A slip job must carry exactly one text block; textOf fails if there are more or none.
        assertEquals(1, list.size());
        return list.get(0);
    }

    /**
     * The job reports 32 characters per line, while the rows asserted below are 47 characters
     * wide, for example 14 + 24 + 9 for the cash row.
     */
    private void assertSlipPrinter(AsyncEscPosPrinter job) {
        assertSame(connection, job.getPrinterConnection());
        assertEquals(203, job.getPrinterDpi());
        // A zero delta requires the width to be exactly 48.
        assertEquals(48f, job.getPrinterWidthMM(), 0f);
        assertEquals(32, job.getPrinterNbrCharactersPerLine());
    }

    @Test
    public void salesJob() throws Exception {
        ShiftSalesResponse sales = parse("{'summary':" + SUMMARY + ",'items':[{'name':'Bánh mì','quantity':3}]}",
                ShiftSalesResponse.class);
        AsyncEscPosPrinter job = PrinterShiftSalesUtils.INSTANCE.getDataPrinterBill(
                connection, PrinterShiftSalesUtils.INSTANCE.printSalesData(sales, context), context);

        assertSlipPrinter(job);
        String text = textOf(job);
        // The title is centred with 11 spaces. The address line follows with nothing after its
        // label.
        assertTrue(text, text.startsWith(" ".repeat(11) + "BAO CAO BAN HANG TRONG CA\n\nDia chi: \n"));
        assertTrue(text, text.contains("Nhan vien ban: An\nSo don da ban: 12\n"));
        // Both the header and the item row are 47 characters: 7 + 38 + 2 and 11 + 35 + 1. The item
        // name loses its accents.
        assertTrue(text, text.contains("Ten mon" + " ".repeat(38) + "SL\n1   Banh mi" + " ".repeat(35) + "3\n"));
        assertTrue(text, text.contains("Tien mat (VND)" + " ".repeat(24) + "1,500,000\n"));
        // 11 + 29 + 7 = 47, so the opening amount ends at the same column as the cash row.
        assertTrue(text, text.contains("Tiền đầu ca" + " ".repeat(29) + "500,000\n"));
    }

    @Test
    public void displaysWithoutALabelShowTheAmountAlone() {
        PrinterShiftSalesData sales = new PrinterShiftSalesData();
        sales.setTotalShiftMoneyValue("1,500,000");
        // With no label, the amount is right-aligned in 47 characters: 38 spaces plus the 9
        // characters of "1,500,000".
        assertEquals(" ".repeat(38) + "1,500,000", sales.getTotalShiftDisplay());
        // A value that was never set gives a row of 47 spaces. A new summary object behaves the
        // same way for its unpaid row.
        assertEquals(" ".repeat(47), sales.getStartShiftMoneyDisplay());
        assertEquals(" ".repeat(47), new PrinterShiftSummaryData().getShiftUnpaidDisplay());
    }

    @Test
    public void summaryJobMatchesTheTextOnlyBuilder() throws Exception {
        PrinterShiftSummaryData data = PrinterShiftSummaryUtils.INSTANCE.printSummaryData(
                parse(SUMMARY, ShiftSummaryResponse.class), context);
        AsyncEscPosPrinter job = PrinterShiftSummaryUtils.INSTANCE.getDataPrinterBill(connection, data, context);

        assertSlipPrinter(job);
        String text = textOf(job);
        assertTrue(text, text.startsWith(" ".repeat(14) + "BAO CAO TONG KET CA\n\n"));
        // 13 + 27 + 7 = 47, the same row width as the sales slip.
        assertTrue(text, text.contains("Tổng tiền rút" + " ".repeat(27) + "200,000\n"));
        assertTrue(text, text.contains("Tien mat (VND)" + " ".repeat(24) + "1,500,000\n"));
        // The job must carry exactly the string that the text-only builder returns for the same
        // data.
        assertEquals(text, PrinterShiftSummaryUtils.INSTANCE.getDataPrinterSummaryBill(data, context));
    }
}
