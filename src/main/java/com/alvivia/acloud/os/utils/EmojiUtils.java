/*
 * Decides whether a string starts with an emoji-like character by testing its first one or two
 * chars against fixed Unicode ranges; null or blank input gives false.
 */
package com.alvivia.acloud.os.utils;

public class EmojiUtils {

    public static boolean isEmoji(String character){
        boolean result = false;
        if (!HtmlTextUtils.isBlank(character)) {
            char hs = character.charAt(0);
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (character.length() > 1) {
                    char ls = character.charAt(1);
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        result = true;
                    }
                }
            } else if (character.length() > 1) {
                char ls = character.charAt(1);
                if (ls == 0x20e3) {
                    result = true;
                }
            } else {
                if (0x2100 <= hs && hs <= 0x27ff) {
                    result = true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    result = true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    result = true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    result = true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d
                        || hs == 0x3030 || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b || hs == 0x2b50) {
                    result = true;
                }
            }
        }
        return result;
    }
}
