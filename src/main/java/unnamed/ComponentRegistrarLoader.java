package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.components.InvalidRegistrarException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Utility class for collecting {@link ComponentProvider}s. */
public final class ComponentRegistrarLoader<T> {
  static final String LOG_TAG = StringCipher.decrypt("");

  private static final String SERVICE_LABEL = StringCipher.decrypt("");
  private static final String META_DATA_PREFIX = StringCipher.decrypt("");

  private final T component;
  private final RegistrarNameSource<T> componentSource;

  @VisibleForTesting
  ComponentRegistrarLoader(T component, RegistrarNameSource<T> componentSource) {
    this.component = component;
    this.componentSource = componentSource;
  }

  @Nullable
  private static ComponentProvider instantiateRegistrar(String className) {
    try {
      Class<?> rawClass = Class.forName(className);

      if (!ComponentProvider.class.isAssignableFrom(rawClass)) {
        throw new InvalidRegistrarException(
            String.format(StringCipher.decrypt(""), className, SERVICE_LABEL));
      }

      return (ComponentProvider) rawClass.getDeclaredConstructor().newInstance();
    } catch (ClassNotFoundException e) {
      Log.w(LOG_TAG, String.format(StringCipher.decrypt(""), className));
      return null;
    } catch (IllegalAccessException e) {
      throw new InvalidRegistrarException(
          String.format(StringCipher.decrypt(""), className), e);
    } catch (InstantiationException e) {
      throw new InvalidRegistrarException(
          String.format(StringCipher.decrypt(""), className), e);
    } catch (NoSuchMethodException e) {
      throw new InvalidRegistrarException(
          String.format(StringCipher.decrypt(""), className), e);
    } catch (InvocationTargetException e) {
      throw new InvalidRegistrarException(
          String.format(StringCipher.decrypt(""), className), e);
    }
  }

  /**
   * Returns one provider per registrar class name found by the name source; each provider
   * instantiates its registrar only when it is asked for it.
   *
   * @return a list of lazy providers of the declared registrars
   */
  public List<Provider<ComponentProvider>> getLazyRegistrars() {
    List<Provider<ComponentProvider>> list = new ArrayList<>();
    for (String name : componentSource.listRegistrarNames(component)) {
      list.add(() -> lazyInstantiate(name));
    }
    return list;
  }

  private static ComponentProvider lazyInstantiate(String name) {
    return instantiateRegistrar(name);
  }

  /**
   * Creates an instance of {@link ComponentRegistrarLoader} that reads the registrar names from
   * the metadata of a {@link Service} declared for the provided {@link Context}.
   *
   * @param context the context to be used to access the service metadata
   * @param type the type of the {@link Service} to be used to extract the metadata from
   * @return an instance of {@link ComponentRegistrarLoader}
   */
  public static ComponentRegistrarLoader<Context> forContext(
      Context context, Class<? extends Service> type) {
    return new ComponentRegistrarLoader<>(context, new ServiceMetadataSource(type));
  }

  @VisibleForTesting
  interface RegistrarNameSource<T> {
    List<String> listRegistrarNames(T component);
  }

  private static class ServiceMetadataSource implements RegistrarNameSource<Context> {
    private final Class<? extends Service> serviceClass;

    @Nullable
    private Bundle readServiceMetadata(Context context) {
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
          Log.w(StringCipher.decrypt(""), StringCipher.decrypt(""));
          return null;
        }
        ServiceInfo serviceInfo =
            packageManager.getServiceInfo(
                new ComponentName(context, serviceClass), PackageManager.GET_META_DATA);
        if (serviceInfo == null) {
          Log.w(StringCipher.decrypt(""), serviceClass + StringCipher.decrypt(""));
          return null;
        }
        return serviceInfo.metaData;
      } catch (PackageManager.NameNotFoundException ex) {
        Log.w(StringCipher.decrypt(""), StringCipher.decrypt(""));
        return null;
      }
    }

    @Override
    public List<String> listRegistrarNames(Context context) {
      Bundle metadata = readServiceMetadata(context);
      if (metadata == null) {
        Log.w(StringCipher.decrypt(""), StringCipher.decrypt(""));
        return Collections.emptyList();
      }
      List<String> list = new ArrayList<>();
      for (String key : metadata.keySet()) {
        Object value = metadata.get(key);
        if (StringCipher.decrypt("").equals(value) && key.startsWith(StringCipher.decrypt(""))) {
          list.add(key.substring(StringCipher.decrypt("").length()));
        }
      }
      return list;
    }

    private ServiceMetadataSource(Class<? extends Service> serviceClass) {
      this.serviceClass = serviceClass;
    }
  }
}
