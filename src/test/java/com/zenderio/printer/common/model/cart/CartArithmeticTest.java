/*
 * Plain JUnit tests of order-model arithmetic on models parsed by Gson, covering cart totals and
 * extra fees, item discount caps, combo pricing, and the cloning and merging of combo lines.
 */
package com.zenderio.printer.common.model.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenderio.printer.common.model.combo.ComboItemResponse;
import com.zenderio.printer.common.model.combo.ComboResponse;
import com.zenderio.printer.common.model.order.OrderComboLineResponse;
import com.zenderio.printer.common.model.order.OrderComboResponse;
import com.zenderio.printer.common.placeorder.PlaceOrderResponse;
import com.zenderio.smartpos.data.model.cart.CartItemModel;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** Cart, combo and discount arithmetic of the order models. */
public class CartArithmeticTest {
    private static <T> T parse(String json, Class<T> type) {
        // Single quotes become double quotes before parsing, so no fixture value may contain an
        // apostrophe.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void cartTotalsSkipDeletedItemsAndAddExtraFees() {
        CartModel cart = parse("{'listCartItem':["
                // 2 x 30,000 plus a selected 5,000 topping per unit, 7,000 off
                + "{'quantity':2,'totalDiscount':7000,'menuItem':{'item':{'price':30000,'modifierGroups':["
                + "{'modifierGroupType':2,'modifiers':[{'price':5000,'quantity':1,'isSelected':true},{'price':9000,'quantity':1}]}]}}},"
                // size L selected: its price replaces the item price; deleted, so it does not count
                + "{'quantity':1,'isDelete':true,'totalDiscount':1000,'menuItem':{'item':{'price':50000,'modifierGroups':["
                + "{'modifierGroupType':1,'modifiers':[{'name':'M','price':40000},{'name':'L','price':45000,'isSelected':true}]}]}}},"
                + "{'quantity':1,'menuItem':{'combo':{'price':60000}}}],"
                + "'listExtraFee':[{'isPercent':true,'value':10},{'isPercent':false,'amount':5000}]}", CartModel.class);

        // The selected size L price of 45,000 replaces the item's 50,000, even on a deleted line.
        assertEquals(45000.0, cart.getListItem().get(1).getPriceOriginal(), 0);
        // The first line is 2 x (30,000 + 5,000), with the unselected 9,000 topping ignored, plus
        // the combo; the deleted line is left out.
        assertEquals(70000.0 + 60000.0, cart.getGrossTotal(), 0);
        // Only the live line's 7,000 discount counts, so the total money is 130,000 - 7,000.
        assertEquals(7000.0, cart.getTotalDiscount(), 0);
        assertEquals(123000.0, cart.getTotalMoney(), 0);
        // The 10% fee is taken on the 130,000 gross rather than the discounted total, plus the
        // flat 5,000; 123,000 + 18,000 is the shown 141,000.
        assertEquals(13000.0 + 5000.0, cart.getExtraFeeValue(), 0);
        assertEquals("141,000", cart.getTotalOrderMoneyDisplay());
    }

    @Test
    public void itemDiscountsAreCapped() {
        CartItemModel percent = parse("{'quantity':1,'isPercent':true,'totalDiscount':30,'maxDiscountOnItem':20,"
                + "'menuItem':{'item':{'price':100}}}", CartItemModel.class);
        // A 30% discount on 100 is held to the cap of 20, leaving 80; a cap of 0 lets the full 30
        // apply.
        assertEquals(80.0, percent.getTotalDiscountItem(), 0);
        percent.setMaxDiscountOnItem(0);
        assertEquals(70.0, percent.getTotalDiscountItem(), 0);

        CartModel cart = parse("{'listCartItem':[{'quantity':3,'discountOnItemId':'d1','totalDiscount':5,'maxDiscountOnItem':10},"
                + "{'quantity':3,'totalDiscount':4}]}", CartModel.class);
        // The line with a discountOnItemId gives its cap of 10 rather than 3 x 5, and the other
        // line adds its 4 without multiplying by quantity.
        assertEquals(10.0 + 4.0, cart.getTotalDiscountOnItem(), 0);
    }

    @Test
    public void comboItemsOrdersAndClonedLinesKeepTheirContent() {
        ComboItemResponse optional = parse("{'price':10000}", ComboItemResponse.class);
        optional.addItem();
        optional.minusItem();
        optional.minusItem();
        // Removing stops at zero, so one add and two minuses leave no selection and no price.
        assertEquals(0, optional.getQuantitySelected());
        assertEquals(0.0, optional.getTotalPriceItem(), 0);

        assertFalse(parse("{'items':[],'combos':[]}", PlaceOrderResponse.class).isHasItemOrCombo());
        assertTrue(parse("{'items':[],'combos':[{'comboName':'Set A'}]}", PlaceOrderResponse.class).isHasItemOrCombo());

        CartItemModel line = parse("{'quantity':2,'menuItem':{'item':{'name':'Latte','price':45000}}}", CartItemModel.class);
        CartItemModel clone = line.clone();
        assertEquals("Latte", clone.getMenuItem().getItem().getName());
        // The clone keeps the nested item, and its original price is 2 x 45,000.
        assertEquals(90000.0, clone.getOriginalPriceItem(), 0);
    }

    @Test
    public void comboWithoutPriceSumsItsDiscountedGroups() {
        ComboResponse combo = parse("{'groups':[{'price':20000,'discountValue':10,'isPercentDiscount':true},"
                + "{'originalPrice':15000,'discountValue':20000}]}", ComboResponse.class);
        combo.setQuantity(2);

        // Without a combo price, each group is discounted: 20,000 less 10% is 18,000, and a flat
        // 20,000 off 15,000 floors at 0; the sum is then multiplied by quantity 2.
        assertEquals((18000.0 + 0.0) * 2, combo.getPriceComboNew(), 0);
        combo.setPrice(50000.0);
        // A set price takes over and is still multiplied by quantity, giving 50,000 x 2.
        assertEquals(100000.0, combo.getPriceCombo(), 0);
    }

    @Test
    public void orderComboMergesLinesAndDeductsOneDiscount() {
        OrderComboResponse combo = parse("{'totalPrice':100000,'discount':0,'totalDiscountFee':15000,'comboLines':["
                + "{'itemId':'a','itemName':'A','quantity':1},{'itemId':'b','itemName':'B','quantity':2},"
                + "{'itemId':'a','itemName':'A','quantity':3}]}", OrderComboResponse.class);

        List<String> lines = combo.getListComboLines().stream()
                .map(l -> l.getItemName() + "x" + l.getQuantity()).collect(Collectors.toList());
        // Lines sharing an item id merge, 1 + 3 = 4, and keep first-seen order.
        assertEquals(List.of("Ax4", "Bx2"), lines);
        // totalDiscountFee comes off totalPrice, 100,000 - 15,000; once discount is set, only it
        // is deducted rather than both.
        assertEquals("85,000", combo.getTotalPriceComboDisplay());
        combo.setDiscount(20000.0);
        assertEquals("80,000", combo.getTotalPriceComboDisplay());
    }
}
