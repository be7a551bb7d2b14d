package com.garvotro.app.util;

public class TextFormatUtils {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }
}
