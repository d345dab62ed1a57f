/*
 * Geometry and hashing helpers for the lock pattern. They test whether a touch lies inside a cell,
 * measure point distances, and turn a cell sequence into a SHA-1 string that verifyPattern
 * compares with the saved value.
 */
package com.lorbelia.loan.user.gesture.util;

import android.text.TextUtils;

import com.lorbelia.loan.user.gesture.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PatternUtils {

    /**
     * 判断手指头是否在指示器范围内
     *
     * @param cellTop  指示器上边点
     * @param cellLeft 指示器左边点
     * @param cellR    指示器半径
     * @param pointX   手指当前点
     * @param pointY   手指当前点
     * @param buffer   触摸缓冲区
     */
    public static boolean isInsideCircle(float cellLeft, float cellTop, float cellR,
                                     float pointX, float pointY, float buffer) {
        // Euclidean distance from the finger to the cell point shifted by buffer on both axes; a
        // hit needs it strictly below cellR.
        return Math.sqrt((cellLeft - pointX + buffer) * (cellLeft - pointX + buffer)
                + (cellTop - pointY + buffer) * (cellTop - pointY + buffer)) < cellR;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }


    /**
     * Generate an SHA-1 hash for the pattern.
     * @param pattern the gesture pattern.
     * @return the hash of the pattern as a string, or null if the pattern is null.
     */
    public static String encodePattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }

        String stringPattern;
        int length = pattern.size();

        // One byte per cell index in drawing order, so the same cells drawn in another order hash
        // differently. Example: cells 0, 1, 2, 5 give the bytes {0, 1, 2, 5}.
        byte[] hash = new byte[length];
        for (int i = 0; i < length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            hash[i] = (byte) cell.getIndex();
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The digest bytes become a String with the platform charset, and verifyPattern
            // compares such strings, so both sides must come from this method.
            stringPattern = new String(md.digest(hash));
        } catch (NoSuchAlgorithmException nsa) {
            nsa.printStackTrace();
            // If SHA-1 is unavailable, the raw index bytes are used instead of a hash.
            stringPattern = new String(hash);
        }
        return stringPattern;
    }

    /*
     * Check to see if a pattern matches the saved pattern. If either is missing, returns false.
     * @param pattern The pattern to check.
     * @return Whether the pattern matches the stored one.
     */
    public static boolean verifyPattern(List<LockPatternView.Cell> pattern, String savedPattern) {
        // A null or empty saved value always gives false, so with no saved gesture every pattern
        // fails.
        if (pattern == null || TextUtils.isEmpty(savedPattern)) {
            return false;
        }
        return encodePattern(pattern).equals(savedPattern);
    }
}
