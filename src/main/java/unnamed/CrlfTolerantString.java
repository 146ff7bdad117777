/*
 * Holds a string with two float values and compares the string case-insensitively, also accepting
 * one extra trailing carriage return.
 */
package unnamed;

/**
 * 忽略大小写比较字符串，并容忍末尾多出的 `\r`。
 */
public class CrlfTolerantString {

    private final String text;

    public final float firstFloat;

    public final float secondFloat;

    public CrlfTolerantString(String string, float firstFloat, float secondFloat) {
        this.text = string;
        this.secondFloat = secondFloat;
        this.firstFloat = firstFloat;
    }

    public boolean matchesIgnoreCase(String expectedValue) {
        if (text.equalsIgnoreCase(expectedValue)) {
            return true;
        }
        // Removes exactly one trailing \r, so "ABC\r" matches "abc" but "abc\r\r" does not.
        return text.endsWith("\r")
                && text.substring(0, text.length() - 1).equalsIgnoreCase(expectedValue);
    }

}
