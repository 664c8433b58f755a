/*
 * Checks the customer bill and the kitchen ticket built as text for a placed order. Before each
 * test the outlet's brand, address and phone are stored in the app config. Both outputs are plain
 * strings in which font tags mark large text, Vietnamese names and labels lose their accents, and
 * rows are padded to fixed columns. The order fixture is a public static method.
 */
package com.zenderio.smartpos.common.utils.printer.printerbill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zenderio.printer.common.config.OutLetConfigResponse;
import com.zenderio.printer.common.placeorder.PlaceOrderResponse;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Customer bill and kitchen ticket of a placed order. */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderPlaceUtilsTest {
    /** A take-away order: one item, one combo of two lines, a delivery fee, paid in cash. */
    public static PlaceOrderResponse placedOrder() {
        // An order time of 04:38 with timeZone 7 prints as 11:38. The customer receives 100000
        // against a total of 95000, which gives the 5000 change in the fixture.
        String json = ("{'code':'HD001','orderType':1,'methodEat':'TAKE_AWAY','tableNumber':5,"
                + "'orderTime':'2022-06-30T04:38:35.737','timeZone':7,'paymentMethod':'CASH',"
                + "'grossTotal':120000,'totalDiscount':5000,'totalDeliveryFee':20000,'total':95000,"
                + "'customerMoney':100000,'customerBackMoney':5000,'receivedCustomerName':'Lan',"
                + "'items':[{'itemName':'Trà sữa','quantity':2,'itemPrice':25000}],"
                + "'combos':[{'comboName':'Combo A','quantity':2,'totalPrice':100000,'comboLines':["
                + "{'itemId':'i1','itemName':'Trà','quantity':1},{'itemId':'i2','itemName':'Bánh','quantity':1}]}]}")
                .replace('\'', '"');
        return new Gson().fromJson(json, PlaceOrderResponse.class);
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void outlet() {
        // These three values head the customer bill: the brand in large text, then the address and
        // the phone, each centred.
        ConfigAppGlobal.INSTANCE.setOutletConfig(context, new Gson().fromJson(
                "{\"brandName\":\"Quán A\",\"orderingAddress\":\"1 Lê Lợi\",\"phone\":\"0909\"}",
                OutLetConfigResponse.class));
    }

    @Test
    public void customerBill() {
        String bill = PrintOrderPlaceUtils.INSTANCE.printInvoiceOrderCustomer(context, placedOrder(), false);

        // The method TAKE_AWAY prints as "Mang di" and tableNumber 5 as "So the: 5". The staff
        // line stays empty because the order names no staff.
        assertTrue(bill, bill.startsWith("<font size='big'>" + " ".repeat(9) + "Quan A</font>\n\n\n"
                + " ".repeat(20) + "1 Le Loi\n" + " ".repeat(22) + "0909\n\n" + " ".repeat(15) + "Hoa don thanh toan\n\n"
                + "Ma hoa don: HD001\nPhuc vu: Mang di\nSo the: 5\n\nNgay ban: 30/06/2022 - 11:38 \nNhan vien: \n"));
        // The item row shows 2 × 25,000 = 50,000. The combo is numbered 1 and the item 2. Each
        // combo line prints its own quantity times the combo's, 1 × 2 = 2.
        assertTrue(bill, bill.contains("Ten mon" + " ".repeat(15) + " SL   Giam gia Thanh tien\n"
                + "2.Tra sua" + " ".repeat(15) + "2          0     50,000\n"
                + "1.(Combo)Combo A" + " ".repeat(8) + "2          0    100,000\n"
                + "- Tra" + " ".repeat(19) + "2 "));
        // Amount rows are 47 characters wide, for example "Giam gia" 8 + 34 + 5. Amounts are
        // printed as given in the order, not recomputed.
        assertTrue(bill, bill.contains("Giam gia" + " ".repeat(34) + "5,000\n"
                + "Phi giao hang" + " ".repeat(28) + "20,000\n"
                + "Tong cong" + " ".repeat(32) + "95,000\n"
                + "Tien khach dua" + " ".repeat(26) + "100,000\n"));
        // The payment method CASH prints as "Tien mat".
        assertTrue(bill, bill.contains("Phuong thuc thanh toan" + " ".repeat(17) + "Tien mat\n"));
        assertTrue(bill, bill.contains("Khach hang: Lan\nDien thoai: \n"));
        // The bill ends with a wifi password line, empty here, and a thank-you line.
        assertTrue(bill, bill.endsWith(" ".repeat(16) + "Mat khau wifi: \n\n"
                + " ".repeat(9) + "Cam on quy khach, hen gap lai!\n\n\n"));
    }

    @Test
    public void kitchenTicketPrintsEachComboWithItsLines() {
        // Passing true marks the ticket as a reprint, which appears as "(In lai)" after the order
        // code. The customer bill above passes false.
        String ticket = PrintOrderPlaceUtils.INSTANCE.printInvoiceOrderKitchen(context, placedOrder(), true);

        assertTrue(ticket, ticket.startsWith(" ".repeat(17) + "Phieu che bien\n\nMa hoa don: HD001 (In lai)\n"));
        // Kitchen rows are in large text, with the quantity at column 24: 7 + 16 + 1.
        assertTrue(ticket, ticket.contains("<font size='big'>Tra sua" + " ".repeat(16) + "2\n</font>"));
        // Combo lines are numbered (1), (2), and each shows 1 × 2 = 2.
        assertTrue(ticket, ticket.contains("<font size='big'>Combo A" + " ".repeat(16) + "2\n"
                + "(1)Tra" + " ".repeat(17) + "2\n(2)Banh" + " ".repeat(16) + "2\n</font>"));
        // The kitchen ticket has no wifi line.
        assertFalse(ticket, ticket.contains("wifi"));
    }
}
