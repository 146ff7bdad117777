/*
 * Turns uncaught exceptions into crash reports and then ends the process. init must run first: it
 * saves the previous default handler, installs this singleton in its place and keeps the
 * application context. When a thread dies, uncaughtException puts the previous handler back and
 * calls handleException. That method fills the shared crashInfo Properties with package, build,
 * storage and memory details, the custom data and the stack trace text. It then writes them to a
 * file under the external cache directory when Logger4 is enabled, or sends the exception to
 * Crashlytics when it is not. Finally the handler logs, waits three seconds and kills its own
 * process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	// ============
	// Static Constants 
	// ============
	private static final String LOG_TAG = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	/**
	 * Created on the first getInstance call; it has no context until init is called on it.
	 */
	private static CrashHandler instance;
	
	// ============
	// Constants 
	// ============
	public static final String CRASH_DIR_NAME = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_VERSION_NAME = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_VERSION_CODE = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_PACKAGE_NAME = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_FILES_PATH = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_MODEL = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_OS_VERSION = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	
	private static final String KEY_BOARD = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_BRAND = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_DEVICE = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_DISPLAY = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_FINGERPRINT = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_HOST = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_ID = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_MODEL_ALIAS = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_PRODUCT = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_TAGS = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	
	private static final String KEY_TIME = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_BUILD_TYPE = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_USER = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_TOTAL_STORAGE = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_AVAILABLE_STORAGE = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_CUSTOM_DATA = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_STACK_TRACE = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_DENSITY = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_MAX_MEMORY = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_EXTRA = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_SIGNATURE = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	private static final String KEY_DEVICE_ID = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	
	/**
	 * If crashInfo holds this key with any value, the report file name gets PENDING_SUFFIX.
	 */
	static final String KEY_PENDING_MARK = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	static final String PENDING_SUFFIX = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	static final String FILE_EXTENSION = StringDecoder.decode(StringDecryptor.decrypt("")); //$NON-NLS-1$
	
	// ============
	// Variables   
	// ============
	private Thread.UncaughtExceptionHandler defaultHandler; // System default exception handler
	
	private Context context;
	/**
	 * Shared by every handleException call, so a key set for an earlier exception stays unless it
	 * is written again.
	 */
	private Properties crashInfo = new Properties();
	/**
	 * Each entry becomes one line of the report's custom data section, built by buildCustomData.
	 */
	private Map<String, String> customData = new HashMap<>();
	
	/**
	 * Cached on first use by getCrashDir; it ends with a separator so a file name can be appended
	 * directly.
	 */
	private String crashDir = null;
	
	/**
	 * Synchronized so that two threads calling at once still get the same single instance.
	 */
	public static synchronized CrashHandler getInstance() {
		checkInit();
		if (null == instance) {
			instance = new CrashHandler();
		}
		return instance;
	}
	
	public static long getTotalStorage() {
		checkReady();
		File ext = Environment.getDataDirectory();
		StatFs statFs = new StatFs(ext.getPath());
		// Block size and count are held as long before they are multiplied, so large volumes don't
		// overflow: 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes, which is more than
		// an int can hold.
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		return blockCount * blockSize;
	}
	
	public static long getAvailableStorage() {
		checkState();
		File ext = Environment.getDataDirectory();
		StatFs statFs = new StatFs(ext.getPath());
		long blockSize = statFs.getBlockSize();
		// Counts only the blocks free to the app, so the result can be smaller than the total free
		// space.
		long availableBlocks = statFs.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
	
	private static int checkReady() {
		return 1;
	}
	
	private static int checkInit() {
		return 1;
	}
	
	private static int checkState() {
		return 1;
	}
	
	/**
	 * Writes a header line and the current date, then one key=value line per entry, with no
	 * escaping. The order follows the Properties hash table, not insertion. Null properties write
	 * nothing. The writer is flushed but not closed, so the caller still owns and closes the
	 * stream.
	 */
	private synchronized void writeProperties(OutputStream bos, Properties properties)
				throws IOException {
		checkState();
		if (properties == null) {
			return;
		}
		
		String lineSeparator = System.getProperty(StringDecoder.decode(StringDecryptor.decrypt(""))); //$NON-NLS-1$
		// Falls back to a newline when the system property is absent.
		if (lineSeparator == null) {
			lineSeparator = "\n"; //$NON-NLS-1$
		}
		
		StringBuilder sb = new StringBuilder(200);
		// Uses the platform's default charset, since no charset is given.
		OutputStreamWriter writer = new OutputStreamWriter(bos);
		
		writer.write(StringDecoder.decode(StringDecryptor.decrypt(""))); //$NON-NLS-1$
		writer.write(new Date().toString());
		writer.write(lineSeparator);
		
		for (Map.Entry<Object, Object> entry : properties.entrySet()) {
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();
			
			sb.append(key);
			sb.append('=');
			sb.append(value);
			sb.append(lineSeparator);
			
			writer.write(sb.toString());
			sb.setLength(0);
		}
		
		writer.flush();
	}
	
	/**
	 * Each value overwrites the entry from any earlier crash. The first exception stops
	 * collection, so every key before it keeps its new value and the later keys are left as they
	 * were. Properties refuses null values, so a null from the package info or Build also ends up
	 * in the catch block.
	 */
	private void collectDeviceInfo(Context context) {
		checkState();
		
		try {
			// Version
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			if (info != null) {
				crashInfo.put(KEY_VERSION_NAME,
							null == info.versionName ? StringDecoder.decode(StringDecryptor.decrypt("")) //$NON-NLS-1$
										: info.versionName);
				crashInfo.put(KEY_VERSION_CODE, "" + info.versionCode);
			} else {
				crashInfo.put(KEY_PACKAGE_NAME, StringDecoder.decode(StringDecryptor.decrypt(""))); //$NON-NLS-1$
			}
			
			crashInfo.put(KEY_PACKAGE_NAME, context.getPackageName());
			
			crashInfo.put(KEY_MODEL, Build.MODEL);
			crashInfo.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
			
			crashInfo.put(KEY_BOARD, Build.BOARD);
			crashInfo.put(KEY_BRAND, Build.BRAND);
			crashInfo.put(KEY_DEVICE, Build.DEVICE);
			crashInfo.put(KEY_DISPLAY, Build.DISPLAY);
			crashInfo.put(KEY_FINGERPRINT, Build.FINGERPRINT);
			crashInfo.put(KEY_HOST, Build.HOST);
			crashInfo.put(KEY_ID, Build.ID);
			crashInfo.put(KEY_MODEL_ALIAS, Build.MODEL);
			crashInfo.put(KEY_PRODUCT, Build.PRODUCT);
			crashInfo.put(KEY_TAGS, Build.TAGS);
			
			crashInfo.put(KEY_TIME, "" + Build.TIME);
			crashInfo.put(KEY_BUILD_TYPE, Build.TYPE);
			crashInfo.put(KEY_USER, Build.USER);
			
			crashInfo.put(KEY_TOTAL_STORAGE, "" + getTotalStorage());
			crashInfo.put(KEY_AVAILABLE_STORAGE, "" + getAvailableStorage()); //$NON-NLS-1$
			
			crashInfo.put(KEY_SIGNATURE, AppVersion.getVersionCode(context, context.getPackageName()));
			crashInfo.put(KEY_DEVICE_ID, DeviceIdStore.getDeviceId(context));
			
			crashInfo.put(KEY_FILES_PATH, context.getFilesDir().getAbsolutePath());
			
			crashInfo.put(KEY_DENSITY, String.valueOf(context.getResources()
						.getDisplayMetrics().density));
			// Converts bytes to whole mebibytes, e.g. 268,435,456 bytes / 1024 / 1024 = 256, then
			// appends a unit suffix.
			crashInfo.put(KEY_MAX_MEMORY,
						((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024))
									+ StringDecoder.decode(StringDecryptor.decrypt(""))); //$NON-NLS-1$
		} catch (Exception e) {
			Log.e(LOG_TAG, StringDecoder.decode(StringDecryptor.decrypt("")), e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Joins every custom data entry as key, separator, value and newline; an empty map gives an
	 * empty string.
	 */
	private String buildCustomData() {
		checkInit();
		
		StringBuilder sb = new StringBuilder();
		for (String key : customData.keySet()) {
			String value = customData.get(key);
			sb.append(key).append(StringDecoder.decode(StringDecryptor.decrypt(""))).append(value) //$NON-NLS-1$
						.append("\n"); //$NON-NLS-1$
		}
		return sb.toString();
	}
	
	/**
	 * Returns the path of the written report, or null if any step throws. A missing stack trace
	 * entry, for example, fails on replaceAll and returns null.
	 */
	private String saveCrashReport() {
		checkInit();
		try {
			Log.d(LOG_TAG, StringDecoder.decode(StringDecryptor.decrypt("")));
			long timestamp = System.currentTimeMillis();

			String pending_value = crashInfo.getProperty(KEY_PENDING_MARK);
			String crashDir = getCrashDir();
			// The name is the crash directory, an optional pending suffix, a fixed part, the
			// millisecond timestamp and the extension. Reports written in different milliseconds
			// therefore get different files.
			String crashFile = crashDir + (pending_value != null ? PENDING_SUFFIX : "") +
					StringDecoder.decode(StringDecryptor.decrypt("")) + timestamp + FILE_EXTENSION;

			// Opened in append mode, so a report written in the same millisecond goes onto the end
			// of the existing file.
			FileOutputStream crashReportStream = new FileOutputStream(new File(crashFile), true);
			Log.i(LOG_TAG, crashFile);

			String content = crashInfo.getProperty(KEY_STACK_TRACE);
			content = content.replaceAll(StringDecoder.decode(StringDecryptor.decrypt("")), "\n");
			crashInfo.setProperty(KEY_STACK_TRACE, content);
			writeProperties(crashReportStream, crashInfo);

			crashReportStream.flush();
			crashReportStream.close();
			return crashFile;
		} catch (Exception e) {
			// The report could not be written; null is returned
		}
		return null;
	}

	/**
	 * Builds the report in crashInfo before anything is saved. A null throwable is replaced by a
	 * plain Exception, so the steps below always have something to trace.
	 */
	void handleException(Throwable ex) {
		if (ex == null) {
			ex = new Exception(StringDecoder.decode(StringDecryptor.decrypt("")));
		}
		if (!Logger4.isEnabled()) {
			try {
				// Catching Error means a failure inside the reporting library does not stop local
				// collection.
				Crashlytics.logException(ex);
			} catch (Error ignored) {
				// Fail quietly
			}
		}
		collectDeviceInfo(context);
		
		crashInfo.put(KEY_CUSTOM_DATA, buildCustomData());
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		String msg = ex.getMessage();
		// Writes the message before the traces; a null message is written as the text "null".
		pw.append(msg);
		
		// Prints the trace of the throwable and then again for each cause, walking the chain until
		// getCause returns null.
		do {
			ex.printStackTrace(pw);
			ex = ex.getCause();
		} while (ex != null);
		
		crashInfo.put(KEY_STACK_TRACE, sw.toString());
		pw.close();
		
		if (Logger4.isEnabled()) {
			// Save report to file
			String filename = saveCrashReport();
			Log.i(LOG_TAG, filename);
		}
	}
	
	/**
	 * Called before the report is built, so an exception thrown while reporting goes to the
	 * earlier handler and not back into this one.
	 */
	private void restoreDefaultHandler() {
		checkReady();
		// Re-set the default handler
		if (defaultHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
	}
	
	private String getCrashDir() {
		checkState();
		if (crashDir == null) {
			// The directory is created only when it is first missing, and the path is then kept
			// for later calls.
			crashDir = context.getExternalCacheDir() + File.separator + CRASH_DIR_NAME + File.separator;
			File crashDirFile = new File(crashDir);
			if (!crashDirFile.exists()) {
				crashDirFile.mkdirs();
			}
		}
		return crashDir;
	}
	
	/**
	 * Must run before any crash, or context stays null and the report steps fail. Only the
	 * application context is kept, so no Activity is held for the life of the process.
	 */
	public void init(Context context) {
		// Remember the default handler
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Install this handler as the default handler
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Get the context
		this.context = context.getApplicationContext();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger4.log(LOG_TAG, StringDecoder.decode(StringDecryptor.decrypt("")));
		try {
			restoreDefaultHandler();
			handleException(ex);
		} catch (Exception ignored) {
		}
		try {
			CharSequence appName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0)
					.loadLabel(context.getPackageManager());
			Log.e(LOG_TAG, appName + StringDecoder.decode(StringDecryptor.decrypt("")) + ex.getMessage(), ex); //$NON-NLS-1$
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, StringDecoder.decode(StringDecryptor.decrypt("")), e); //$NON-NLS-1$
		} finally {
			// Wait a little, then exit
			try {
				// The three-second wait gives logging and the report file time to finish before
				// the process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(LOG_TAG, StringDecoder.decode(StringDecryptor.decrypt("")), e); //$NON-NLS-1$
			}
			Log.i(LOG_TAG, StringDecoder.decode(StringDecryptor.decrypt("")) + android.os.Process.myPid()); //$NON-NLS-1$
			android.os.Process.killProcess(android.os.Process.myPid());
			// Exits with status 10 if the process is still running after killProcess.
			System.exit(10);
		}
	}
}
