/*
 * Holds plain-text helpers for a second printer layout: diacritic stripping that returns an empty
 * string for null or empty input, and left padding for centring at widths of 50, 44, 33 and 25.
 * addTextSize adds no markup and returns its input unchanged.
 */
package vn.zenderio.smartpos.print;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class UsbT2Printer {

    String line = "------------------------------------------------";

    /**
     * Null or empty input returns an empty string before normalizing, and any other failure falls
     * through to the same empty result.
     */
    String deAccent(String str) {
        try {
            if (str == null || str.isEmpty()) {
                return "";
            }
            String newStr = Normalizer.normalize(str, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            String stripped = pattern.matcher(newStr).replaceAll("");
            stripped = stripped.replace("đ", "d").replace("Đ", "D");
            return stripped;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    String addTextSize(String str) {
        return str;
    }

    /**
     * Pads on the left with (50 - length) / 2 spaces, so a 20-character string gets 15; the
     * medium, bottom and big variants use 44, 33 and 25 the same way.
     */
    String printTextCenter(String str) {
        String result = "";

        int spaceCount = (50 - str.length()) / 2;

        for (int i = 0; i < spaceCount; i++) {
            result += " ";
        }

        return result + str;
    }

    String printTextCenterMedium(String str) {
        String result = "";

        int spaceCount = (44 - str.length()) / 2;

        for (int i = 0; i < spaceCount; i++) {
            result += " ";
        }

        return result + str;
    }

    String printTextCenterBottom(String str) {
        String result = "";

        int spaceCount = (33 - str.length()) / 2;

        for (int i = 0; i < spaceCount; i++) {
            result += " ";
        }

        return result + str;
    }

    String printTextCenterBig(String str) {
        String result = "";

        int spaceCount = (25 - str.length()) / 2;

        for (int i = 0; i < spaceCount; i++) {
            result += " ";
        }

        return result + str;
    }
}
