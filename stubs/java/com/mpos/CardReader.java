// Stand-in for the micro ATM (MPOS) card reader device: there is no device here, so a "read" is the
// card number the user typed, reported masked (first 6 and last 4 digits) as a reader reports it.
package com.mpos;

public class CardReader {

    /** The masked card number, e.g. "652100XXXXXX1234", or null when cardNumber is not 12 to 19 digits. */
    public static String read(String cardNumber) {
        String digits = cardNumber.replace(" ", "");
        if (!digits.matches("[0-9]{12,19}")) {
            return null;
        }
        StringBuilder masked = new StringBuilder(digits.substring(0, 6));
        for (int i = 6; i < digits.length() - 4; i++) {
            masked.append('X');
        }
        return masked.append(digits.substring(digits.length() - 4)).toString();
    }
}
