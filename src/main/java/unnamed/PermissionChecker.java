/*
 * Checks through PackageManager whether the app's own package holds a given permission. It logs
 * and returns false when the manager or package name is null or the permission is not granted, and
 * returns false when any exception is thrown. The four public string constants are computed once,
 * at class load. markUsed returns a constant and its result is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public  class PermissionChecker {
  public  static final String DECODED_FIRST = StringHelper.decode(StringCipher.decrypt(""));
    public static final String DECODED_SECOND= StringHelper.decode(StringCipher.decrypt(""));
    public static final String DECODED_THIRD=StringHelper.decode(StringCipher.decrypt(""));
   public  static final String DECODED_FOURTH = StringHelper.decode(StringCipher.decrypt(""));

    private static int markUsed() {
        return 1;
    }



    public static boolean hasPermission(Context ctx, String permission) {
        markUsed();
        try {
            PackageManager pm = ctx.getPackageManager();
            String packageName = ctx.getPackageName();
            if (pm == null || packageName == null) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")));
                return false;
            }
            // Any result other than PERMISSION_GRANTED counts as not held.
            int result = pm.checkPermission(permission, packageName);
            if (result != PackageManager.PERMISSION_GRANTED) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")) + permission
                        + StringHelper.decode(StringCipher.decrypt("")));
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception, such as the NullPointerException from a null ctx, is printed and ends
            // in false instead of propagating.
            e.printStackTrace();
        }
        return false;
    }
}
