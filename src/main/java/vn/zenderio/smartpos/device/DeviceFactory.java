/*
 * Turns a DeviceType into the matching iDevice implementation and reports whether external USB
 * printing applies to it; null or unknown types get Other.
 */
package vn.zenderio.smartpos.device;

import vn.zenderio.smartpos.device.type.Other;
import vn.zenderio.smartpos.device.type.imin.IMinD1;
import vn.zenderio.smartpos.device.type.imin.NeostraSwan1;
import vn.zenderio.smartpos.device.type.sunmi.SunMiD2d;
import vn.zenderio.smartpos.device.type.sunmi.SunMiT2;

public class DeviceFactory {
    public static iDevice getDevice(DeviceType type) {
        if (type == null || type.getValue() == null) return new Other();

        // The lowercased value is matched, and both D2 variants share one SunMiD2d implementation.
        switch (type.getValue().toLowerCase()) {
            case "imin_d1":
                return new IMinD1();
            case "neostra_swan_1":
                return new NeostraSwan1();
            case "sunmi_d2_d":
            case "sunmi_d2s_lite_d":
                return new SunMiD2d();
            case "sunmi_t2":
                return new SunMiT2();
            default:
                return new Other();
        }
    }

    public static boolean isSupportedExternalUsb(DeviceType type) {
        // A null type counts as supported; only sunmi_t2 returns false.
        if (type == null || type.getValue() == null) return true;
        return !type.getValue().toLowerCase().equals("sunmi_t2");
    }
}
