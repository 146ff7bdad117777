/*
 * Inserts a string, wrapped in fixed prefix and suffix text, into a larger text at the first
 * position found by an ordered list of seven case-insensitive patterns. Before matching,
 * findSkipRanges marks spans between an opening and a closing marker. A match whose start falls
 * inside such a span is passed over, and the search continues after it. The first pattern with a
 * usable match writes the whole result into a shared builder. If no pattern matches, the wrapped
 * string is placed before the text.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextInjector {
    private static final Pattern patternOne = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern patternTwo = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern patternThree = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern patternFour = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern patternFive = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern patternSix = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern patternSeven = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);

    /**
     * 在文本中合适位置注入包装后的字符串
     *
     * @param str  要注入的内容
     * @param text 原始文本
     * @return 注入后的文本（若无匹配则将注入内容置于文本开头）
     */
    public static String inject(String str, String text) {
        str = new StringBuilder(StringCipher.decrypt("")).append(str).append(StringCipher.decrypt("")).toString();
        Validations.checkNotEmpty(text, StringCipher.decrypt(""));

        int[][] skipRanges = findSkipRanges(text);

        // An attempt appends to the builder only when it succeeds, so a failed attempt leaves it
        // empty for the next pattern.
        int estimatedLength = text.length() + str.length() + 16;
        StringBuilder builder = new StringBuilder(estimatedLength);
        // Patterns are tried in a fixed order that differs from field order: two, one, four,
        // three, six, five, then seven.
        if (injectWithGroup(text, builder, patternTwo, str, skipRanges)) {
            return builder.toString();
        }
        if (injectAfterMatch(text, builder, patternOne, str, skipRanges)) {
            return builder.toString();
        }
        if (injectWithGroup(text, builder, patternFour, str, skipRanges)) {
            return builder.toString();
        }
        if (injectAfterMatch(text, builder, patternThree, str, skipRanges)) {
            return builder.toString();
        }
        if (injectWithGroup(text, builder, patternSix, str, skipRanges)) {
            return builder.toString();
        }
        if (injectAfterMatch(text, builder, patternFive, str, skipRanges)) {
            return builder.toString();
        }
        if (injectAfterMatch(text, builder, patternSeven, str, skipRanges)) {
            return builder.toString();
        }

        // 默认：追加到文本开头
        return str + text;
    }

    /**
     * Keeps the text up to two characters before the match end, and drops those two characters. It
     * then inserts the wrapped string and the first capture group between fixed pieces, and
     * resumes the text at the match end. For a match ending at index 20, characters 0 to 17 are
     * kept and the text resumes at 20. The pattern needs a capture group and a match at least two
     * characters long.
     */
    private static boolean injectWithGroup(String text, StringBuilder builder, Pattern pattern, String str, int[][] skipRanges) {
        Matcher matcher = pattern.matcher(text);
        int searchStart = 0;

        while (matcher.find(searchStart)) {
            int startMatch = matcher.start();
            searchStart = matcher.end();
            if (isInSkipRange(startMatch, skipRanges)) {
                continue;
            }
            builder.append(text.substring(0, matcher.end() - 2));
            builder.append(StringCipher.decrypt(""));
            builder.append(str);
            builder.append(StringCipher.decrypt(""));
            builder.append(matcher.group(1));
            builder.append(StringCipher.decrypt(""));
            builder.append(text.substring(matcher.end()));
            return true;
        }
        return false;
    }

    /**
     * Each range runs from an opening marker to the start of the next closing marker found from
     * there. An unclosed marker extends its range to the text length. Scanning resumes three
     * characters past the closing marker's start.
     */
    private static int[][] findSkipRanges(String text) {
        ArrayList<int[]> ranges = new ArrayList<>();
        int len = text.length();
        int search = 0;
        while (search < len) {
            int start = text.indexOf(StringCipher.decrypt(""), search);
            if (start < 0) {
                break;
            }
            int end = text.indexOf(StringCipher.decrypt(""), start);
            if (end < 0) {
                ranges.add(new int[]{start, len});
                break;
            }
            ranges.add(new int[]{start, end});
            search = end + 3;
        }
        return ranges.toArray((int[][]) Array.newInstance(int.class, 0, 2));
    }

    /**
     * Both ends of a range count as inside, so a match starting exactly at a closing marker is
     * also skipped.
     */
    private static boolean isInSkipRange(int position, int[][] skipRanges) {
        if (skipRanges == null) return false;
        for (int[] range : skipRanges) {
            if (position >= range[0] && position <= range[1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts the wrapped string directly after the first match whose start lies outside every
     * skip range, keeping the whole match.
     */
    private static boolean injectAfterMatch(String text, StringBuilder builder, Pattern pattern, String str, int[][] skipRanges) {
        Matcher matcher = pattern.matcher(text);
        int searchStart = 0;

        while (matcher.find(searchStart)) {
            int startMatch = matcher.start();
            searchStart = matcher.end();
            if (isInSkipRange(startMatch, skipRanges)) {
                continue;
            }
            builder.append(text.substring(0, matcher.end()));
            builder.append(str);
            builder.append(text.substring(matcher.end()));
            return true;
        }
        return false;
    }
}
