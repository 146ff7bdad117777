/*
 * Exposes key/value settings taken from file names in one subdirectory of the app's OBB directory.
 * init builds a single ObbStore, which lists that directory once and fills a Bundle. The static
 * lookups then read the Bundle and interpret a value as a string, as a boolean, or as a match
 * against expectedValue. init must run before getString, containsKey or hasEntry, because
 * getInstance returns the field as is, and a null store makes those calls throw
 * NullPointerException. Changes to the directory after init are not seen.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

public class ObbPreferences
{


    /**
     * volatile, so a store published by init on one thread is visible to lookups on other threads.
     */
    private static volatile ObbStore instance;

    private static final String labelText = StringHelper.decode(StringCipher.decrypt(""));
    private static final String markerText = StringHelper.decode(StringCipher.decrypt(""));
    private static final String tokenText = StringHelper.decode(StringCipher.decrypt(""));
    private static final String entryText = StringHelper.decode(StringCipher.decrypt(""));
    private static final String expectedValue = StringHelper.decode(StringCipher.decrypt(""));

    private static int requireInit()
    {
        return 1;
    }

    public static void init(Context context)
    {
        checkVersion();
        // Only the first call creates the store; later calls, even with another Context, keep the
        // existing one.
        if(instance==null)
        {
            instance = new ObbStore(context);
        }

    }

    public static String getString(String key)
    {
        requireInit();

        return getInstance().getValue(key);
    }

    /**
     * True only when the value stored under key matches expectedValue; a missing key gives false.
     */
    public static boolean containsKey(String key)
    {
        requireInit();

        return getInstance().isValueTrue(key);
    }

    /**
     * Trimmed, case-insensitive comparison with expectedValue; null or empty input gives false.
     */
    public static boolean isTrue(String key)
    {
        verifyEnabled();
        return !TextUtils.isEmpty(key) && expectedValue.equalsIgnoreCase(key.trim());
    }

    private static ObbStore getInstance()
    {
        requireInit();
        return instance;
    }

    private static int checkVersion()
    {
        return 1;
    }

    private static int verifyEnabled()
    {
        return 1;
    }


    /**
     * True when the value stored under key parses as the boolean true.
     */
    public static boolean hasEntry(String key)
    {
        verifyEnabled();
        return getInstance().isBooleanTrue(key);
    }

    /**
     * Boolean.parseBoolean ignores case, so " TRUE " gives true after trimming; null or empty
     * input gives false.
     */
    public static boolean getBoolean(String key)
    {
        requireInit();
        return !TextUtils.isEmpty(key) && Boolean.parseBoolean(key.trim());
    }

    public static class ObbStore
    {
        private String packageName;
        private String obbPath;
        private File obbDir = null;
        private Bundle files = new Bundle();

        /**
         * The path is the OBB directory plus one decoded subdirectory name, and it is scanned only
         * here.
         */
        private ObbStore(Context context)
        {
            packageName = context.getPackageName();
            obbPath = context.getObbDir().getPath()+File.separator+StringHelper.decode(StringCipher.decrypt(""))+File.separator;
            obbDir = new File(obbPath);
            files.clear();
            scanFiles(obbDir);

        }

        // Indexes the file names found in the directory
        private void scanFiles(File obbDir)
        {
            // A null path, or one that is not an existing directory, leaves the Bundle empty, so
            // every lookup returns null.
            if(obbDir ==null || !obbDir.isDirectory()|| !obbDir.exists())
            {
                return;
            }

            // listFiles returns null on an I/O error, which is handled like an empty directory.
            File[] files = obbDir.listFiles();

            if(files == null || files.length==0)
            {
                return;
            }

            for(File file : files)
            {
                if(file == null)
                    continue;

                String name = file.getName();

                // Names containing this decoded text are skipped entirely.
                if(name.contains(StringHelper.decode(StringCipher.decrypt(""))))
                {
                    continue;
                }

                // Names passing these checks are split and kept only when exactly two parts
                // result, the first as the key and the second as the value; other names are stored
                // whole as keys with a fixed decoded value.
                if(name.contains(StringHelper.decode(StringCipher.decrypt(""))) && name.indexOf(StringHelper.decode(StringCipher.decrypt("")))>0 && name.indexOf(StringHelper.decode(StringCipher.decrypt("")))<name.length()-1)
                {
                    String[] values = name.split(StringHelper.decode(StringCipher.decrypt("")));

                    if(values.length==2)
                    {
                        // A later file with the same key overwrites the earlier entry.
                        this.files.putString(values[0],values[1]);
                    }
                }
                else
                {
                    this.files.putString(name,StringHelper.decode(StringCipher.decrypt("")));
                }

            }

        }

        /**
         * Looks up key, then passes the stored value, not the key, to getBoolean.
         */
        public boolean isBooleanTrue(String key)
        {
            String value = getValue(key);
            return ObbPreferences.getBoolean(value);
        }


        public String getValue(String key)
        {
            // Bundle.getString gives null for an absent key.
            if(files ==null)
                return null;
            else
            return files.getString(key);
        }

        public boolean isValueTrue(String key)
        {
            return isTrue(getValue(key));
        }
    }


}
