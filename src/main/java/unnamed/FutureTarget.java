package unnamed;

import java.util.concurrent.Future;

/** A Target whose result can also be waited for (the Glide copy's FutureTarget). */
public interface FutureTarget<R> extends Future<R>, Target<R> {
}
