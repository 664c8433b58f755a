/*
 * Plain combo sales line; its total stays text and nothing here parses it.
 */
package com.zenderio.printer.common.shift;

public class Combo {
    public boolean isCombo;
    public String name;
    public int quantity;
    public String total;
}
