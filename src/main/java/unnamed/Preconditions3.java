package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Objects;

public final class Preconditions3 {
    /**
     * 校验字符串不为null且不为空
     *
     * @param string 被验证值
     * @return 返回被验证值
     */
    @NonNull
    public static String checkNotEmpty(@Nullable String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        return string;
    }

    /**
     * 检查集合（{@link Collection}）是否为空
     *
     * @param arg  被检查的集合
     * @param <Y>  集合内对象
     * @param <T>  集合
     * @return 验证后的集合
     */
    @NonNull
    public static <T extends Collection<Y>, Y> T checkNotEmptyCollection(
            @NonNull T arg) {
        if (arg.isEmpty()) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        return arg;
    }

    /** 校验逻辑表达式结果，若false则抛出异常 */
    public static void checkArgument(boolean isValid, @NonNull String message) {
        if (!isValid) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 验证一个对象，当值为`null`时抛出异常
     *
     * @param arg       泛型对象
     * @param message   消息体
     * @param <T>       被验证的对象
     * @return  验证后的对象
     */
    @NonNull
    public static <T> T checkNotNullWithMessage(@Nullable final T arg, @NonNull String message) {
        return Objects.requireNonNull(arg, message);
    }

    /**
     * 校验一个参数是否为null
     * @param arg 被校验的参数
     * @return  返回参数
     * @param <T> 泛型
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable final T arg) {
        return checkNotNullWithMessage(arg, StringCipher.decrypt(""));
    }
}
