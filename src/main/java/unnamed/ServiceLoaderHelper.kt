/*
 * Finds and instantiates service implementations by reading provider lists from class loader
 * resources, with ServiceLoader as the fallback when that fails. loadServices gathers every
 * matching resource, parses each into class names, drops duplicates and builds each class through
 * its no-argument constructor. loadMainDispatcherFactories uses that path off Android. On Android
 * it first instantiates a fixed list of factory classes and skips absent ones. It falls back to
 * the resource path only if something other than a missing class goes wrong.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.Collections
import java.util.ServiceLoader
import java.util.jar.JarFile
import java.util.zip.ZipEntry
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Loads service implementations listed in class loader resources, falling back to [ServiceLoader].
 */
internal object ServiceLoaderHelper {
    private val servicesPrefix = ""

    /**
     * Loads the class without running its initializer and checks that it implements service before
     * calling the no-argument constructor, so a wrong entry fails with IllegalArgumentException
     * instead of a cast error.
     */
    private fun <S> instantiateProvider(name: String, classloader: ClassLoader, service: Class<S>): S {
        var clazz = Class.forName(name, false, classloader)
        require(service.isAssignableFrom(clazz)) { "" + service + "" + clazz }
        return service.cast(clazz.getDeclaredConstructor().newInstance())
    }

    private fun readProviderNames(url: URL): List<String> {
        val urlString = url.toString()
        if (urlString.startsWith("")) {
            // In this branch the entry is read straight from a JarFile opened without signature
            // verification, with the text before '!' taken as the jar path.
            val pathToJar = urlString.substringAfter("").substringBefore('!')
            val fileUrl = urlString.substringAfter("")
            val providers = JarFile(pathToJar, false).use {
                BufferedReader(InputStreamReader(it.getInputStream(ZipEntry(fileUrl)), "")).use { r -> r.parseProviderLines() }
            }
            return providers
        } else {
            return BufferedReader(InputStreamReader(url.openStream())).use { r -> r.parseProviderLines() }
        }
    }

    private fun BufferedReader.parseProviderLines(): List<String> {
        // Keeps the first occurrence of each name in file order; lines with characters other than
        // dots and identifier parts throw, and blank results are skipped.
        val linkedHashSet = linkedSetOf<String>()
        while (true) {
            val line = readLine() ?: break
            val s = line.substringBefore("").trim()
            require(s.all { it == '.' || Character.isJavaIdentifierPart(it) }) { "" + s }
            if (s.isNotEmpty()) {
                linkedHashSet.add(s)
            }
        }
        return linkedHashSet.toList()
    }

    private fun <S> loadWithFallback(service: Class<S>, loader: ClassLoader): List<S> {
        return try {
            ServiceLoaderHelper.loadServices(service, loader)
        } catch (e: Throwable) {
            // Any failure of the resource path, including finding no providers at all, falls back
            // to the standard ServiceLoader.
            ServiceLoader.load(service, loader).toList()
        }
    }

    fun <S> loadServices(service: Class<S>, loader: ClassLoader): List<S> {
        val resources = loader.getResources("$servicesPrefix${service.name}")
        // Names listed in several resources are merged, so each provider is instantiated once.
        val allProviders = Collections.list(resources).flatMap(::readProviderNames).toSet()
        require(allProviders.isNotEmpty()) { "" }

        return allProviders.mapTo(ArrayList(allProviders.size)) {
            instantiateProvider(it, loader, service)
        }
    }

    fun loadMainDispatcherFactories(): List<MainDispatcherFactory> {
        if (!AndroidDetector.isAndroid()) {
            return loadWithFallback(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
        }

        try {
            val namelist = listOf(
                "",
                ""
            )

            val factoryList = arrayListOf<MainDispatcherFactory>()
            for (name in namelist) {
                try {
                    val factory = Class.forName(
                        name, true,
                        MainDispatcherFactory::class.java.classLoader
                    ).getDeclaredConstructor().newInstance() as MainDispatcherFactory
                    factoryList.add(factory)
                } catch (e: ClassNotFoundException) {
                }
            }
            // May be empty if none of the listed classes exist; an empty list is returned as is,
            // without the fallback.
            return factoryList
        } catch (e: Throwable) {
        }

        return loadWithFallback(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
    }
}
