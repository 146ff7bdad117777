package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bounty.wall.plus.rush.R;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BundledConfigLoader {

	private static final String kitIdKey = StringHelper.decode(StringCipher.decrypt(""));
	private static final String appIdKey = StringHelper.decode(StringCipher.decrypt(""));
	private static HashMap<String, JSONObject> cache = new HashMap<>(20);
	private static int abId = 0;

	private static synchronized JSONObject readJson(InputStream inStream) {
		init();
		JSONObject json = null;
		try {
			String data = DeviceIdStore.readStreamAsString(inStream, "");
			if (TextUtils.isEmpty(data)) return null;

			try {
				json = new JSONObject(data);
			} catch (JSONException ex) {
				// Не получилось создать JSON-объект из текста,
				// повторим, предварительно раскодировав его.
				String text = HexCodec.decodeString(data);
				try {
					json = new JSONObject(text);
				} catch (JSONException ex2) {
					ex2.printStackTrace();
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return json;
	}

	/**
	 * Возвращает <strong>abId</strong> из кит-конфигурации.
	 * Ненулевое значение сохраняется и возвращается при следующих вызовах.
	 *
	 * @param context Контекст
	 * @return abId, или <b>0</b> если не удалось получить.
	 */
	public static int getAbId(Context context) {
		ensureLoaded();

		int appId = abId;
		if (appId != 0)
			return appId;

		// Получаем кит-конфигурацию
		JSONObject config = getKitConfig(context);

		// Пытаемся получить abId приложения
		if (config != null) {
			appId = config.optInt(appIdKey);
		}

		if (appId != 0) {
			// Если abId был получен то сохраняем его
			abId = appId;
		}

		return appId;
	}

	private static int init() {
		return 1;
	}

	private static int ensureLoaded() {
		return 1;
	}

	private static final int intId = 10;

  public static JSONObject getConfig(Context context) {
		ensureLoaded();
		return getKitConfig(context);
	}

	/**
	 * Загружает конфигурацию из ресурса raw с именем <b>resName</b>, а если такого нет -
	 * из ресурса с именем <b>resName</b> и суффиксом, и кэширует её под найденным именем.
	 *
	 * @param context Контекст
	 * @param resName Имя ресурса.
	 * @return JSON-объект конфигурации, или <b>null</b> если ресурс не найден или не прочитан.
	 */
	@Nullable
	public static JSONObject loadConfigByName(Context context, String resName) {
		String resourceKey = resName;

		// Ищем идентификатор ресурса по имени
		int resource = findResourceId(context, resourceKey);

		if (resource == 0) {
			// Если ресурс не найден, пробуем имя с суффиксом
			resourceKey = resName + BundledConfigLoader.kitIdKey;
			resource = findResourceId(context, resourceKey);
			if (resource == 0) {
				// Ресурс не найден
				return null;
			}
		}

		JSONObject object = loadRawConfig(context, resource);

		// Если объект был загружен то помещаем в кэш под
		// полученным ключом
		if (object != null) {
			cache.put(resourceKey, object);
		}

		return object;
	}

	private static int findResourceId(Context context, String name) {
		init();
		return ResourceUtils.getIdentifier(context, name, intId);
	}

	/**
	 * Возвращает конфигурацию основного приложения.
	 *
	 * @param context Контекст.
	 * @return JSON-объект конфигурации, или <b>null</b> если она не найдена.
	 */
	public static JSONObject getAppConfig(Context context) {
		init();
		return loadConfig(context, R.raw.ab_id_app, R.string.ab_id_app);
	}

	/**
	 * Возвращает кит-конфигурацию.
	 *
	 * @param context Контекст
	 * @return JSON-объект конфигурации, или <b>null</b> если она не найдена.
	 */
	public static JSONObject getKitConfig(Context context) {
		init();
		return loadConfig(context, R.raw.ab_id_kit, R.string.ab_id_kit);
	}

	/**
	 * Ищет конфигурацию в кэше, затем в ресурсах raw и в assets.
	 *
	 * @param context Контекст
	 * @param defResId Идентификатор raw-ресурса с конфигурацией.
	 * @param abResId Идентификатор строки с именем файла конфигурации.
	 * @return JSON-объект конфигурации, или <b>null</b> если она не найдена.
	 */
	private static synchronized JSONObject loadConfig(Context context, int defResId, int abResId) {
		init();

		// Ищем в кэше по идентификатору raw-ресурса
		JSONObject config = cache.get("" + defResId);
		if (config != null) return config;

		// Имя файла конфигурации из строковых ресурсов
		String fileName = context.getResources().getString(abResId);
		if (!TextUtils.isEmpty(fileName)) {
			// Ищем в кэше по имени файла
			config = cache.get(fileName);
			if (config != null) return config;
		}

		// Пытаемся загрузить конфигурацию из raw-ресурса
		// по идентификатору
		config = loadRawConfig(context, defResId);
		if (config != null) return config;

		// Пытаемся загрузить конфигурацию из raw-ресурса по имени файла
		config = loadConfigByName(context, fileName);
		if (config != null) return config;

		// Загружаем файл конфигурации из assets
		return loadAssetConfig(context, fileName);
	}

	@Nullable
	public static JSONObject loadRawConfig(Context context, int resId) {
		JSONObject config = null;
		String name = "";

		if (resId != 0) {
			name += resId;

			try {
				config = cache.get(name);
				if (config == null) {
					InputStream inStream = context.getResources().openRawResource(resId);
					config = readJson(inStream);
					if (config != null) {
						cache.put(name, config);
					}
				}
			} catch (Exception ex) {
			}
		}

		return config;
	}

	@Nullable
	public static JSONObject loadAssetConfig(Context context, String fileName) {
		JSONObject config = cache.get(fileName);
		if (config == null) {
			try {
				InputStream inStream = context.getAssets().open(fileName);
				config = readJson(inStream);

				if (config != null) {
					cache.put(fileName, config);
				}
			} catch (Exception e) {
			}
		}

		return config;
	}


}
