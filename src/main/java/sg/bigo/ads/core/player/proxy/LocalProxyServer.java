/*
 * Serves cached media over a local HTTP-style socket. The constructor binds a ServerSocket to a
 * system-chosen port, records that port, starts an accept thread and waits until it runs. Each
 * accepted connection goes to a three-thread pool, where ClientHandler parses the request and
 * fetches or creates the shared ProxyEntry for the decoded URL. It then writes a response header
 * and streams the source body from the requested offset. A handler raises the entry's reference
 * count before loading and releases it in a finally block, so the source stops when its last
 * reader leaves; every handled socket is closed through closeSocket.
 */
package sg.bigo.ads.core.player.proxy;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.NamedThreadFactory;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class LocalProxyServer {

    ServerSocket serverSocket;
    public int port;
    public ProxyUrlBuilder urlBuilder;
    /**
     * Three core and three maximum threads with an unbounded queue, so at most three connections
     * are served at once and later sockets wait in the queue; idle threads end after 10 seconds
     * because core timeout is enabled in the constructor.
     */
    final ExecutorService executor = new ThreadPoolExecutor(3, 3, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
            new NamedThreadFactory(StringCipher.decrypt("")));
    /**
     * One ProxyEntry per decoded request URL, shared by concurrent requests for the same URL;
     * lookups and sums go through lock in getEntry and activeCount.
     */
    private final Map<String, ProxyEntry> entries = new ConcurrentHashMap<>();
    private Thread thread;

    public LocalProxyServer() {
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        try {
            // Port 0 makes the OS pick a free port, and 8 is the backlog of pending connections.
            ServerSocket serverSocket = new ServerSocket(0, 8, InetAddress.getByName(StringCipher.decrypt(
                    "")));
            this.serverSocket = serverSocket;
            this.port = serverSocket.getLocalPort();
            ProxyConfig.putInt(StringCipher.decrypt(""), this.port);
            // The latch makes the constructor return only after the accept thread has entered run,
            // and urlBuilder is created only after that point.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Thread thread = new Thread(new AcceptTask(countDownLatch));
            this.thread = thread;
            thread.setName(StringCipher.decrypt(""));
            this.thread.start();
            countDownLatch.await();
            this.urlBuilder = new ProxyUrlBuilder(StringCipher.decrypt(""), this.port);
            Logger.logPrint(0, 3, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + this.urlBuilder.baseUrl());
        } catch (IOException | InterruptedException e) {
            // On a bind failure or an interrupted wait the pool is shut down and the error is
            // reported with code 10110; urlBuilder stays null in both cases, and port stays 0 if
            // the bind itself failed.
            this.executor.shutdown();
            AdReporter.reportSimple(3005, 10110,
                    StringCipher.decrypt("") + e.toString());
            Logger.logError(0, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + e.toString());
        }
    }

    final class AcceptTask implements Runnable {

        private final CountDownLatch latch;

        public AcceptTask(CountDownLatch countDownLatch) {
            this.latch = countDownLatch;
        }

        @Override
        public final void run() {
            // Counting down before the first accept releases the waiting constructor as soon as
            // the loop is about to begin.
            this.latch.countDown();
            LocalProxyServer serverinstance = LocalProxyServer.this;
            try {
                // The loop ends on interrupt or on any IOException from accept, for example once
                // the server socket is closed; after that no further connections are accepted.
                while (!Thread.currentThread().isInterrupted()) {
                    Socket socket = serverSocket.accept();
                    Logger.logPrint(0, 3, StringCipher.decrypt(""),
                            StringCipher.decrypt("") + socket);
                    serverinstance.executor.submit(new ClientHandler(socket));
                }
            } catch (IOException e) {
                AdReporter.reportSimple(3005, 10111, e.toString());
                Logger.logError(0, StringCipher.decrypt(""),
                        StringCipher.decrypt("") + e.toString());
            }
        }
    }

    final class ClientHandler implements Runnable {

        private final Socket socket;

        public ClientHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public final void run() {
            LocalProxyServer serverinstance = LocalProxyServer.this;
            try {
                // A null parse result ends the handler, and the outer finally still closes the
                // socket.
                ProxyRequest requestInfo = ProxyRequest.parse(socket.getInputStream());
                if (requestInfo == null) {
                    return;
                }
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        StringCipher.decrypt("") + requestInfo);
                String decodeUrl = StringUtils.urlDecode(requestInfo.url);
                // One particular decoded URL gets two fixed writes and is closed without touching
                // any entry or the reference counts.
                if (StringCipher.decrypt("").equals(decodeUrl)) {
                    try {
                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write(StringCipher.decrypt("")
                                .getBytes());
                        outputStream.write(StringCipher.decrypt("")
                                .getBytes());
                    } catch (IOException e) {
                        Logger.logError(0, StringCipher.decrypt(""),
                                StringCipher.decrypt("") + e.toString());
                    }
                    return;
                } else if (TextUtils.isEmpty(decodeUrl)) {
                    return;
                }

                // The count is raised before load so that the release on the failure path below
                // balances it and the count returns to its previous value.
                ProxyEntry entry = serverinstance.getEntry(decodeUrl);
                entry.refCount.incrementAndGet();
                if (!entry.load()) {
                    Logger.logError(0, StringCipher.decrypt(""),
                            StringCipher.decrypt(""));
                    entry.release();
                    return;
                }

                try {
                    long now = SystemClock.elapsedRealtime();
                    // The retry budget is reset every five minutes.
                    if (now - entry.lastResetTime > 300000) {
                        // getAndSet returns the number of attempts counted in the window that just
                        // ended, which is logged before the count restarts at zero.
                        int resetCount = entry.failCount.getAndSet(0);
                        entry.lastResetTime = SystemClock.elapsedRealtime();
                        Logger.logPrint(0, 3, StringCipher.decrypt(""),
                                StringCipher.decrypt("") + resetCount);
                    }
                    // Retry an incomplete cache entry in the background, at most 3 times per budget window.
                    if (entry.cacheEntry != null
                            && !(entry.cacheEntry.state == 1) && !entry.cacheEntry.isCached()
                            && SystemClock.elapsedRealtime() - entry.lastRetryTime > 15000
                            && entry.failCount.getAndIncrement() < 3) {
                        // getAndIncrement runs last in the condition, so the counter advances only
                        // when the other checks pass; at counts 0, 1 and 2 a retry is posted, and
                        // at 3 the check fails. lastRetryTime is stamped before posting, so
                        // requests within the next 15 seconds post no second retry.
                        Logger.logPrint(0, 3, StringCipher.decrypt(""),
                                StringCipher.decrypt("") + entry.failCount.get());
                        entry.lastRetryTime = SystemClock.elapsedRealtime();
                        ThreadDispatcher.post(1,
                                new RetryTask(entry));
                    }
                    ProxySource source = entry.source;
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                            socket.getOutputStream());

                    // The MIME type comes from the URL's file extension; found is false when there
                    // is no extension or the platform map does not know it, and then the type
                    // header is omitted.
                    String fileUrl = StringUtils.urlDecode(requestInfo.url);
                    String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
                    String type = TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    boolean found = !TextUtils.isEmpty(type);
                    // A complete cache file reports its own length, otherwise the source's
                    // declared fileSize is used; a negative value means unknown, so isFound is
                    // false and neither length nor range headers are written.
                    long cl = source.cacheFile.isComplete() ? source.cacheFile.length()
                            : source.cacheFile.source.fileSize;
                    boolean isFound = cl >= 0;
                    boolean isRange = requestInfo.partial;
                    // Example: cl 1000, a range request at offset 200 gives contentLength 800 and
                    // range values 200, 999 and 1000; a non-range request gives 1000.
                    long contentLength = isRange ? cl - requestInfo.offset : cl;
                    boolean isPartial = isFound && isRange;

                    // The header is assembled as a status line chosen by isRange, a fixed part,
                    // then the optional length, range and type parts, ending with a newline.
                    StringBuilder append = new StringBuilder()
                            .append(isRange
                                    ? StringCipher.decrypt("")
                                    : StringCipher.decrypt(""))
                            .append(StringCipher.decrypt("")).append(isFound ? ProxySource.format(
                                    StringCipher.decrypt(""),
                                    Long.valueOf(contentLength)) : "")
                            .append(isPartial ? ProxySource.format(
                                    StringCipher.decrypt(""),
                                    Long.valueOf(requestInfo.offset),
                                    Long.valueOf(cl - 1),
                                    Long.valueOf(cl)) : "")
                            .append(found ? ProxySource.format(
                                    StringCipher.decrypt(""),
                                    type) : "").append("\n");
                    String sb = append
                            .toString();
                    Logger.logPrint(0, 3, StringCipher.decrypt(""),
                            StringCipher.decrypt("") + sb);
                    String str = sb;
                    // The header is encoded with a named charset and sent before any body bytes,
                    // and the body is then written starting at the requested offset.
                    bufferedOutputStream.write(str.getBytes(StringCipher.decrypt("")));
                    source.writeTo(bufferedOutputStream, requestInfo.offset);
                } finally {
                    // Releasing in this inner finally drops the reference even when writing the
                    // header or body throws.
                    entry.release();
                }
            } catch (SocketException unused) {
                Logger.logError(0, StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
            } catch (ProxyException | IOException e) {
                Logger.logError(0, StringCipher.decrypt(""),
                        StringCipher.decrypt("") + e.toString());
            } finally {
                // Closing happens for every exit path, including the early returns, and the log
                // then shows the summed reference count.
                closeSocket(socket);
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        StringCipher.decrypt("") + serverinstance.activeCount());
            }
        }
    }

    /**
     * Shuts down input, then output, then closes, each in its own try block, so a failure in one
     * step does not skip the later ones.
     */
    static void closeSocket(Socket socket) {
        try {
            if (!socket.isInputShutdown()) {
                socket.shutdownInput();
            }
        } catch (SocketException unused) {
            Logger.logError(0, StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
        } catch (IOException e) {
            Logger.logError(0, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + e.getMessage());
        }
        try {
            if (!socket.isOutputShutdown()) {
                socket.shutdownOutput();
            }
        } catch (IOException e2) {
            Logger.logError(0, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + e2.getMessage());
        }
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e3) {
            Logger.logError(0, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + e3.getMessage());
        }
    }

    final ProxyEntry getEntry(String fullUrl) {
        // The lookup and insert run under one lock so that two handlers asking for the same new
        // URL get the same entry; a ConcurrentHashMap alone would not make this check-then-put
        // atomic.
        synchronized (this.lock) {
            ProxyEntry entry = this.entries.get(fullUrl);
            if (entry == null) {
                entry = new ProxyEntry(fullUrl);
                this.entries.put(fullUrl, entry);
            }
            return entry;
        }
    }

    /**
     * The sum of all reference counts equals the number of handlers currently holding an entry.
     */
    final int activeCount() {
        synchronized (this.lock) {
            int sum = 0;
            for (ProxyEntry entry : this.entries.values()) {
                sum += entry.refCount.get();
            }
            return sum;
        }
    }

    /**
     * Field initializers run before the constructor body, so lock is set before any method can use
     * it, even though it is declared last.
     */
    private final Object lock = new Object();
}
