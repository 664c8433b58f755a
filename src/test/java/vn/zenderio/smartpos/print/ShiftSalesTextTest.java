/*
 * Builds one shift report through Gson and renders it with UsbPrinter.printShiftSales, which
 * returns markup text with accents stripped. Language "2" gives a layout headed by the tenant and
 * company names, with [C] section titles. Another language, here "1", gives the default layout
 * with an uppercase bold title and no [C] tags. In both layouts, rows are 47 characters wide, with
 * the label on the left and the value right-aligned.
 */
package vn.zenderio.smartpos.print;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zenderio.printer.common.config.OutLetConfigResponse;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;
import com.zenderio.printer.common.shift.ShiftPrint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shift sales report text: UsbPrinter.printShiftSales in both layouts. */
@RunWith(RobolectricTestRunner.class)
public class ShiftSalesTextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ShiftPrint shift() {
        // Quotes are swapped after the string is built, so the JSON needs no escapes;
        // orderQuantity is a number, while customerQuantity and the money fields are strings.
        String json = ("{'titleLanguage':{'address':'Địa chỉ','checkInTime':'Vào ca','staff':'Nhân viên',"
                + "'soldBill':'Đã bán','title':'Báo cáo ca','transactionSummary':'Tổng hợp giao dịch',"
                + "'salesSummary':'Bán hàng','nameFood':'Món','quantity':'SL','clientTotal':'Khách'},"
                + "'tenantName':'Quán Cà Phê','companyName':'Công ty A','shopAddress':'1 Lê Lợi',"
                + "'checkInTime':'08:00','staffName':'An','orderQuantity':12,'customerQuantity':'8',"
                + "'payments':[{'paymentMethod':'Tiền mặt','currency':'VND','total':'1.500.000'}],"
                + "'items':[{'name':'Bánh mì','quantity':3}],'footer':'Powered by POS',"
                + "'initialAmount':'0','totalWithdrawalCash':'0','cashInDraw':'0','discount':'0','totalExtraFee':'0','totalTax':'0',"
                + "'totalBeforeTax':'0','total':'1.500.000','orderTypes':[{'orderType':'Mang về','total':'500.000'}]}")
                .replace('\'', '"');
        return new Gson().fromJson(json, ShiftPrint.class);
    }

    @Test
    public void internationalLayoutForLanguage2() {
        String text = new UsbPrinter().printShiftSales(shift(), "2", context);

        // The tenant name is set in big font after 7 spaces, followed by the company name,
        // centred.
        assertTrue(text, text.startsWith("<font size='big'>       Quan Ca Phe</font>\n\n[C]Cong ty A\n"));
        // Labels are padded to 13 characters before the colon: "Dia chi" is 7 characters plus 6
        // spaces.
        assertTrue(text, text.contains("Dia chi      : 1 Le Loi\nVao ca       : 08:00\n"));
        assertTrue(text, text.contains("[C]Tong hop giao dich\n"));
        // Payment rows put the method and currency on the left and the total on the right: 14 + 24
        // + 9 = 47 characters.
        assertTrue(text, text.contains("Tien mat (VND)" + " ".repeat(24) + "1.500.000\n"));
        assertTrue(text, text.contains("[C]Ban hang\n"));
        assertTrue(text, text.contains("Mang ve" + " ".repeat(33) + "500.000\n"));
        // The item row starts with "1 " before the name, and the count ends at column 47: 9 + 37 +
        // 1.
        assertTrue(text, text.contains("1 Banh mi" + " ".repeat(37) + "3\n"));
        assertTrue(text, text.endsWith("[C]Powered by POS\n\n\n\n"));
    }

    @Test
    public void internationalLayoutStopsWhereDataIsMissing() {
        // No customer count: the text built before the failure is returned, without the later rows.
        ShiftPrint shift = shift();
        // With customerQuantity cleared, rendering stops partway, but the text built so far is
        // still returned rather than the call failing.
        shift.customerQuantity = null;
        String text = new UsbPrinter().printShiftSales(shift, "2", context);

        // The text ends right at this heading, so the payment rows and everything after them are
        // missing.
        assertTrue(text, text.endsWith("[C]Tong hop giao dich\n"));
        assertFalse(text, text.contains("Powered by POS"));
    }

    @Test
    public void defaultLayoutForOtherLanguages() {
        // Stores an outlet config with an address before rendering; shopAddress holds the same
        // address, so the Dia chi line does not show which of the two is read.
        ConfigAppGlobal.INSTANCE.setOutletConfig(context,
                new Gson().fromJson("{\"address\":\"1 Lê Lợi\"}", OutLetConfigResponse.class));

        String text = new UsbPrinter().printShiftSales(shift(), "1", context);

        // The title is uppercased and set bold and tall after 19 spaces, followed by two blank
        // lines and the address row.
        assertTrue(text, text.startsWith("<b><font size='tall'>" + " ".repeat(19) + "BAO CAO CA</font></b>\n\n\n"
                + "Dia chi      : 1 Le Loi\n"));
        assertTrue(text, text.contains("Nhan vien    : An\nDa ban       : 12\n"));
        // The default layout has a bold Mon/SL header and item rows prefixed "# ", both 47 wide.
        assertTrue(text, text.contains("<b>Mon" + " ".repeat(42) + "SL</b>\n# Banh mi" + " ".repeat(37) + "3\n"));
        assertTrue(text, text.contains("Tien mat (VND)" + " ".repeat(24) + "1.500.000\n"));
        // The customer row uses the uppercased label, with the value at column 47.
        assertTrue(text, text.contains("<b>KHACH" + " ".repeat(41) + "8\n"));
        assertFalse(text, text.contains("[C]"));
    }
}
