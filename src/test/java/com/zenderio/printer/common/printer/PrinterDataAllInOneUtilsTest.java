/*
 * Robolectric tests of the all-in-one bill: a placed order becomes PrinterData, which then yields
 * either an AsyncEscPosPrinter job on a given connection or the bill text directly. The expected
 * strings fix the exact footer, including spacing, accents and receiver lines.
 */
package com.zenderio.printer.common.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zenderio.printer.common.placeorder.OrderReceiverResponse;
import com.zenderio.printer.common.placeorder.PlaceOrderResponse;
import com.zenderio.printer.connection.DeviceConnection;
import com.zenderio.printer.escposprinter.AsyncEscPosPrinter;
import com.zenderio.smartpos.common.utils.printer.printerbill.PrintOrderPlaceUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;

/** The all-in-one bill built from a placed order. */
@RunWith(RobolectricTestRunner.class)
public class PrinterDataAllInOneUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("unchecked")
    public void billJobFromPlacedOrder() throws Exception {
        // Its stream writes to memory, so the job needs no attached printer.
        DeviceConnection connection = new DeviceConnection() {
            @Override
            protected OutputStream openStream() {
                return new ByteArrayOutputStream();
            }
        };
        PrinterData data = PrinterDataAllInOneUtils.INSTANCE.printerDataBill(PrintOrderPlaceUtilsTest.placedOrder(), context);
        AsyncEscPosPrinter job = PrinterDataAllInOneUtils.INSTANCE.getDataPrinterBill(connection, data, context);

        assertSame(connection, job.getPrinterConnection());
        assertEquals(32, job.getPrinterNbrCharactersPerLine());
        // texts is protected in AsyncEscPosPrinter, so its Kotlin getter is reached by reflection
        // to read the first text set on the job.
        Method texts = AsyncEscPosPrinter.class.getDeclaredMethod("getTexts");
        texts.setAccessible(true);
        String text = ((List<String>) texts.invoke(job)).get(0);
        String line = "-".repeat(48) + "\n";
        // Except for the discount line, each label, padding and amount total 48 characters, for
        // example 13 + 29 + 6 for the delivery fee; receiver lines keep their label even when the
        // value is empty.
        assertEquals("Giam gia" + " ".repeat(23) + "-5,000\n"
                + "Phí giao hàng" + " ".repeat(29) + "20,000\n"
                + "Tổng cộng" + " ".repeat(33) + "95,000\n" + line
                + "Tiền khách đưa(VND)" + " ".repeat(22) + "100,000\n"
                + "Tiền trả lại khách" + " ".repeat(25) + "5,000\n" + line
                + ": Khach hang: Lan\n: Dien thoai: \n: Dia chi: \n", text);
    }

    @Test
    public void receiverDetailsAreLabelledAndTheAddressWraps() {
        PlaceOrderResponse order = new PlaceOrderResponse();
        order.setReceiverResponse(new Gson().fromJson("{\"name\":\"Lan\",\"phone\":\"0901\",\"address\":{\"line\":"
                + "\"12 Nguyễn Trãi, Phường Bến Thành, Quận 1, Thành phố Hồ Chí Minh\"}}", OrderReceiverResponse.class));

        PrinterData data = PrinterDataAllInOneUtils.INSTANCE.printerData(order, context);

        // printerData puts deaccented labels in front of the receiver fields.
        assertEquals("Khach hang: Lan", data.getCusName());
        assertEquals("Dien thoai: 0901", data.getCusPhone());
        String text = PrinterDataAllInOneUtils.INSTANCE.getDataPrinterBillNew(data, context);
        // The address is deaccented and wraps at a word so that ": Dia chi: " and the first part
        // stay within 48 characters (44 here); the rest goes on its own line with no prefix.
        assertTrue(text, text.endsWith(": Dien thoai: 0901\n"
                + ": Dia chi: 12 Nguyen Trai, Phuong Ben Thanh,\nQuan 1, Thanh pho Ho Chi Minh\n"));
    }
}
