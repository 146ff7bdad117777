/*
 * Looks up a resource id by name in the context's own package, taking the resource type string
 * from a fixed table by index.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    public static final String[] RESOURCE_TYPES = new String[]{
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode("")),
            StringUnwrapper.unwrap(StringDecoder.decode(""))
    };

    /**
     * typeKey indexes RESOURCE_TYPES, which holds 13 entries, so it must be 0 to 12; other values
     * throw ArrayIndexOutOfBoundsException. The result is 0 when resources are null, and also when
     * nothing matches, because Resources.getIdentifier returns 0 for no match.
     */
    public static int getIdentifier(Context context, String key, int typeKey) {
        markUsed();
        int id = 0;
        Resources resources = context.getResources();
        if (resources != null) {
            id = resources.getIdentifier(key, RESOURCE_TYPES[typeKey], context.getPackageName());
        }
        return id;
    }

    private static int markUsed() {
        return 1;
    }
}
