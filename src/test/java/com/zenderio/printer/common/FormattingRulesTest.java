/*
 * Robolectric tests that pin the text rules the bills rest on, comparing exact strings so that a
 * changed space or newline fails. They cover column padding and wrapping, word cutting, markup
 * tags, phone numbers, accent stripping, money strings and offset times.
 */
package com.zenderio.printer.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zenderio.printer.common.config.CurrencyResponse;
import com.zenderio.printer.common.invoice.OrderItemPrintResponse;
import com.zenderio.printer.common.printer.PrinterDataAllInOneUtils;
import com.zenderio.printer.common.printer.PrinterDataBillPrinterUtils;
import com.zenderio.printer.common.printer.printerbill.PrintShiftUtils;
import com.zenderio.printer.connection.usb.entity.EntityBillUSB;
import com.zenderio.printer.connection.usb.entity.EntityBillUSB.EntityAlign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The column, accent, currency and date rules the bills rest on. */
@RunWith(RobolectricTestRunner.class)
public class FormattingRulesTest {
    private static ArrayList<EntityBillUSB> columns(EntityBillUSB... headers) {
        return new ArrayList<>(List.of(headers));
    }

    @Test
    public void columnsArePaddedSeparatedAndWrapped() {
        ArrayList<EntityBillUSB> two = columns(new EntityBillUSB(0, "#", 10, EntityAlign.Left, false),
                new EntityBillUSB(1, "#", 3, EntityAlign.Right, false));
        // Accents are stripped before padding, so "Banh mi" fills 7 of 10 columns; 3 pad spaces,
        // one separator and "2" right-aligned in 3 give six spaces in all.
        assertEquals("Banh mi      2\n", PrinterCommon.Companion.formatUsbBill(new String[]{"Bánh mì", "2"}, two));
        // A first column wider than its width moves the rest to a new line, indented past it.
        assertEquals("Ca phe sua da nong \n" + " ".repeat(11) + " 12\n",
                PrinterCommon.Companion.formatUsbBill(new String[]{"Cà phê sữa đá nóng", "12"}, two));

        // The wrapped line's indent is 4 + 1 + 6 + 1, each leading width plus its separator, and
        // "30,000" prints whole even though it is wider than its 5 columns.
        ArrayList<EntityBillUSB> three = columns(new EntityBillUSB(0, "#", 4, EntityAlign.Left, false),
                new EntityBillUSB(1, "#", 6, EntityAlign.Left, true), new EntityBillUSB(2, "#", 5, EntityAlign.Right, false));
        // Without a newline; the wrap happens at the expanding column and indents past every column up to it.
        assertEquals("1    Tra sua tran chau \n" + " ".repeat(12) + "30,000",
                PrinterCommon.Companion.formatUsbBillNoLine(new String[]{"1", "Trà sữa trân châu", "30,000"}, three));
    }

    @Test
    public void longKitchenItemNamesWrapAtWordsWithTheQuantityOnTheFirstLine() {
        OrderItemPrintResponse item = new Gson().fromJson(
                "{\"itemName\":\"Cơm gà xối mỡ sốt tiêu đen đặc biệt\",\"quantity\":\"3\"}", OrderItemPrintResponse.class);
        // Each chunk fills the 24 columns of one double-width line.
        assertEquals("Com ga xoi mo sot      3" + "tieu den dac biet", PrinterDataBillPrinterUtils.INSTANCE
                .formatUsbItemBillPrinterNew(1, item, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wordsLongerThanTheirLineAreCutAtItsWidth() {
        ArrayList<EntityBillUSB> next = columns(new EntityBillUSB(0, "#", 5, EntityAlign.Left, false),
                new EntityBillUSB(1, "#", 5, EntityAlign.Right, false));
        // Overlong words are cut at the column width: "Banhmi1" gives "Banhm" and "i1", and
        // "1234567" gives "12345" and "67".
        assertEquals("Banhm\ni112345\n67", PrinterCommon.Companion.formatUsbBillNext(new String[]{"Banhmi1", "1234567"}, next));
        // The 12-digit cell is cut into 5, 5 and 2 characters, the first beside the padded "ab"
        // and the others on lines of their own.
        assertEquals("ab   12345\n67890\n12", PrinterCommon.Companion.formatUsbBillNext(new String[]{"ab", "123456789012"}, next));

        assertEquals(List.of("Supercalif", "ragilistic"), PrinterDataAllInOneUtils.INSTANCE.downLinePrint("Supercalifragilistic", 10));
        OrderItemPrintResponse item = new Gson().fromJson(
                "{\"itemName\":\"Supercalifragilisticexpialidocious\",\"quantity\":\"3\"}", OrderItemPrintResponse.class);
        // The 34-letter name is cut at 21, two spaces put "3" at column 24, and the last 13
        // letters follow.
        assertEquals("Supercalifragilistice  3xpialidocious", PrinterDataBillPrinterUtils.INSTANCE
                .formatUsbItemBillPrinterNew(1, item, RuntimeEnvironment.getApplication()));
        // Each 10-letter piece is padded to 47 characters: 36 spaces plus the count on the first
        // line, and 37 spaces on the second.
        assertEquals("Supercalif" + " ".repeat(36) + "5\nragilistic" + " ".repeat(37),
                PrintShiftUtils.INSTANCE.formatTitleItemsColumn("Supercalifragilistic", "5", 10));
    }

    @Test
    public void markupHelpersAndPhoneNumbers() {
        // Both extension files produce the same markup, wrapping content in img tags or in a tag
        // named by the type.
        assertEquals("<img>AB</img>", com.zenderio.printer.common.printer.PrinterTextParserExtensionKt.appendImg("AB"));
        assertEquals("<img>AB</img>", com.zenderio.printer.extension.PrinterTextParserExtensionKtKt.appendImg("AB"));
        assertEquals("<b>x</b>", com.zenderio.printer.common.printer.PrinterTextParserExtensionKt.addTextTagAndType("x", "b"));
        assertEquals("<b>x</b>", com.zenderio.printer.extension.PrinterTextParserExtensionKtKt.addTextTagAndType("x", "b"));

        // A bare number is trimmed and gets a leading 0, while one starting with + is kept as it
        // is.
        assertEquals("0912345678", StringExtensionKt.getValuePhone(" 912345678 "));
        assertEquals("+84912345678", StringExtensionKt.getValuePhone("+84912345678"));
    }

    @Test
    public void accentsAreStripped() {
        // Both helpers drop tone marks and fold đ/Đ to d/D, keeping case and punctuation.
        assertEquals("Duong pho Ha Noi, DA NANG", PrinterCommon.Companion.deAccent("Đường phố Hà Nội, ĐÀ NẴNG"));
        assertEquals("Duong pho Ha Noi, DA NANG", StringExtensionKt.deAccent("Đường phố Hà Nội, ĐÀ NẴNG"));
    }

    @Test
    public void currencyFormatting() {
        CurrencyResponse usd = new Gson().fromJson(
                "{\"symbol\":\"$\",\"exponent\":2,\"symbolPosition\":0}", CurrencyResponse.class);
        CurrencyResponse vnd = new Gson().fromJson("{\"symbol\":\"đ\",\"exponent\":0,\"symbolPosition\":1,"
                + "\"thousandSeparator\":\".\",\"decimalSeparator\":\",\"}", CurrencyResponse.class);
        // symbolPosition 0 puts the symbol first and 1 puts it last; with exponent 0, 1234567.5
        // rounds up to 1.234.568 using the currency's own separators.
        assertEquals("$1,234.50", CurrencyUtils.INSTANCE.convertStringToCurrency(1234.5, usd));
        assertEquals("1.234.568đ", CurrencyUtils.INSTANCE.convertStringToCurrency(1234567.5, vnd));
        assertEquals("0", CurrencyUtils.INSTANCE.convertStringToCurrency(0.0, usd));

        // Prices show two decimals, so 1234.567 rounds to 1,234.57, and negatives print as 0.
        assertEquals("1,234.57", CurrencyUtils.INSTANCE.convertStringToPrice(1234.567));
        assertEquals("0", CurrencyUtils.INSTANCE.convertStringToPrice(-5.0));
        assertEquals("0", CurrencyUtils.INSTANCE.convertStringToCurrency(-5.0));
    }

    @Test
    public void orderTimesAreShiftedByTheOutletOffset() {
        // The offset adds 7 hours: 04:38 becomes 11:38, 19:38 rolls into the next day at 02:38,
        // and seconds are dropped.
        assertEquals("30/06/2022 - 11:38", DateTimeUtils.INSTANCE.getPrintDateTime("2022-06-30T04:38:35.737", 7));
        assertEquals("01/07/2022 - 02:38", DateTimeUtils.INSTANCE.getPrintDateTime("2022-06-30T19:38:35.737", 7));
        // The label form reads the printed format back and appends :00 seconds; offset 0 keeps the
        // hour.
        assertEquals("11:38:00", DateTimeUtils.INSTANCE.getPrintLabelDateTime("30/06/2022 - 11:38", 0));
    }
}
