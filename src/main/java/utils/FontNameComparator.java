/*
 * Compares with compareToIgnoreCase, so "abc.ttf" sorts before "Bcd.ttf"; a null name on either
 * side throws NullPointerException.
 */
package utils;

import java.util.Comparator;

/**
 * Orders font file names alphabetically, ignoring case, so the font list does not depend on the
 * order the asset manager returns.
 */
public class FontNameComparator implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        return first.compareToIgnoreCase(second);
    }
}
