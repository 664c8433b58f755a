/*
 * Lists the known device models, each with the lowercase string that DeviceFactory switches on.
 */
package vn.zenderio.smartpos.device;

public enum DeviceType {
    iMin_D1("imin_d1"),
    neostra_Swan_1("neostra_swan_1"),
    SUNMI_D2_d("sunmi_d2_d"),
    SUNMI_T2("sunmi_t2"),
    SUNMI_D2s_LITE_D("sunmi_d2s_lite_d");

    private final String value;

    DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches ignoring case; an unknown or null value gives null, which DeviceFactory maps to
     * Other.
     */
    public static DeviceType fromValue(String value) {
        for (DeviceType type : DeviceType.values()) {
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
