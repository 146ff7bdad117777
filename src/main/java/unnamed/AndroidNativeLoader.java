/*
 * Android delegate for native loading: reports device ABIs, converts library names to file names
 * and back, and loads through System.
 */
package unnamed;

import android.os.Build;

import android.text.TextUtils;

final class AndroidNativeLoader implements NativeLoader.Delegate {
    @Override
    public String[] getSupportedAbis() {
        // The older CPU_ABI fields are the fallback when this array is empty; CPU_ABI2 joins only
        // when non-empty.
        if (Build.SUPPORTED_ABIS.length > 0) return Build.SUPPORTED_ABIS;

        final String abi2 = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(abi2)) return new String[]{Build.CPU_ABI, abi2};

        return new String[]{Build.CPU_ABI};
    }

    @Override
    public String mapLibraryName(final String libname) {
        if (libname.startsWith(StringCipher.decrypt("HRkV")) && libname.endsWith(
                StringCipher.decrypt("XwMY"))) {
            return libname;
        } else {
            return System.mapLibraryName(libname);
        }
    }

    @Override
    public void loadLibrary(final String libname) {
        System.loadLibrary(libname);
    }

    @Override
    public void loadPath(final String path) {
        System.load(path);
    }

    @Override
    public String stripLibraryName(final String mappedName) {
        // Cuts three characters from each end, so "libfoo.so" becomes "foo"; a name under six
        // characters throws.
        return mappedName.substring(3, mappedName.length() - 3);
    }

}
