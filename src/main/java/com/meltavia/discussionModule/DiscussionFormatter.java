/*
 * Static helpers with no shared state. encodeText leaves every char below 128 as it is, and
 * decodeText replaces only a backslash and u followed by four hex digits, copying everything else.
 * A round trip therefore returns the input, unless the input already held such a sequence.
 */
package com.meltavia.discussionModule;

/**
 * Discussion texts travel to the server with every non-ASCII character (emoji included) written
 * as a \\uXXXX escape; format and decodeText turn such text back into characters for display.
 */
public class DiscussionFormatter {

    public static String encodeText(String text) {
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128)
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    public static String decodeText(String text) {
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2)) {
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    public static CharSequence format(String text) {
        return decodeText(text);
    }

    private static boolean isHex(String text, int start) {
        if (start + 4 > text.length())
            return false;
        for (int i = start; i < start + 4; i++) {
            if (Character.digit(text.charAt(i), 16) < 0)
                return false;
        }
        return true;
    }
}
