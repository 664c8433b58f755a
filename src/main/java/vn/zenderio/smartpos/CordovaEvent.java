/*
 * Lists named event kinds as enum constants, each tagged in a trailing comment with its ordinal
 * position, starting from UNKNOWN at zero.
 */
package vn.zenderio.smartpos;

public enum CordovaEvent {
    UNKNOWN,                // 0
    DeviceInfo,             // 1
    NotificationToken,      // 2
    OutletConfig,           // 3
    PrinterConfig,          // 4
    UpdateVideo,            // 5
    UpdateCart,             // 6
    PayRequest,             // 7
    PaymentSuccess,         // 8
    PaymentCancel,          // 9
    PrintInvoice,           // 10
    PrintMultipleImages,    // 11
    ReprintInvoice,         // 12
    PrintLabel,             // 13
    ReprintLabel,           // 14
    PrintShiftSummary,      // 15
    PrintShiftSales,        // 16
    ChangeLanguage,         // 17
    OpenCashDrawer,         // 18
    OrderPrint,             // 19
    PlaySound,              // 20
    IsLoggedIn,             // 21
    GetUsbList,             // 22
    /**
     * RoundingTotal has ordinal 23; a constant inserted earlier would shift the ordinal of every
     * constant after it, so appending here keeps existing positions.
     */
    RoundingTotal
}
