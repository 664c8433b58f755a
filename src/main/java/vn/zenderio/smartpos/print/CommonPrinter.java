/*
 * Shared text helpers for receipts on an 80 mm printer with 48 characters per line. deAccent turns
 * Vietnamese text into unaccented ASCII-like text. The centering helpers pad text with leading
 * spaces. The addText methods wrap text in font tags, and CUT_PAPER is a marker string that
 * subclasses put into their output.
 */
package vn.zenderio.smartpos.print;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class CommonPrinter  {
    public static final String CUT_PAPER = "CUT_PAPER";
    String line = "------------------------------------------------";
    //easily read text,not contain accents
    String deAccent(String str) {
        try {
            // Đ and đ are replaced by hand because NFD normalization does not split them into a
            // base letter plus a mark.
            String temp = str.replace("Đ", "D").replace("đ", "d");
            String nfdNormalizedString = Normalizer.normalize(temp, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            // After NFD splits accented letters into base letters plus combining marks, removing
            // the marks leaves the plain letters. On any exception, such as a null input, an empty
            // string is returned.
            return pattern.matcher(nfdNormalizedString).replaceAll("");
        }catch (Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

     String printTextCenter(String mtext){
        //printing text size 80 mm with 48 characters
        int space = (48-mtext.length())/2;
        String printSpace = "";
        for(int i =0; i< space; i++)
            printSpace = printSpace + " ";
        return printSpace + mtext;
    }

     String printTextCenterBig(String mtext){
        //center big text within 25 characters
        int space = (25-mtext.length())/2;
        String printSpace = "";
        for(int i =0; i< space; i++)
            printSpace = printSpace + " ";
        return printSpace + mtext;
    }

     String addTextSize(String mtext){
        return "<font size='big'>" + mtext + "</font>";
    }

     String addTextBold(String mtext){
        return "<b>"+mtext+"</b>";
    }

     String addTextWide(String mtext){
        return "<font size='wide'>" + mtext + "</font>";
    }

     String addTextTall(String mtext){
        return "<font size='tall'>" + mtext + "</font>";
    }

    String addTextSizeNew(String mtext){
        return "<p style=\"font-size:11px\">" + mtext + "</p>";
    }
}
