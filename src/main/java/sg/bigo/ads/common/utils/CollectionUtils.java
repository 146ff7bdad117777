package sg.bigo.ads.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class CollectionUtils {

    private static final Random RANDOM = new Random();

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** Keeps the elements for which {@code matcher.compareTo(element)} is not 0. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> List<T> filter(Collection<T> list, Comparable matcher) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            if (matcher == null || matcher.compareTo(item) != 0) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T> T pickOne(List<T> list) {
        if (isEmpty(list)) {
            return null;
        }
        return list.get(RANDOM.nextInt(list.size()));
    }
}
