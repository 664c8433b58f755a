/*
 * Names two built-in printers; IMinD1 matches printer names against the text iMin_D1_builtin.
 */
package vn.zenderio.smartpos.device;

public enum BuiltinPrinter {
    iMin_D1_builtin,
    Sunmi_T2_builtin
}
