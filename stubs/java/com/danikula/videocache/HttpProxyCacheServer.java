// Stand-in for AndroidVideoCache (the copy DKPlayer ships), which is not served here: a small local
// caching proxy with only the members this app calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves http://127.0.0.1:PORT/&lt;encoded url&gt;. A request for a url that is not cached yet joins the
 * one download of that url, which appends to &lt;md5&gt;.&lt;ext&gt;.download (resuming what an earlier
 * download left) and renames it to &lt;md5&gt;.&lt;ext&gt; when complete; the client is served from that
 * file as it grows. A request far ahead of the downloaded part goes straight to the origin. A download
 * stops once no client has read it for a while. Complete files are served from disk; the oldest files
 * are deleted when the folder grows beyond the maximum size.
 */
public class HttpProxyCacheServer {
    private static final String PROXY_HOST = "127.0.0.1";
    private static final Pattern RANGE = Pattern.compile("^range:\\s*bytes=(\\d+)-", Pattern.CASE_INSENSITIVE);
    private static final int BUFFER = 8 * 1024;
    private static final int TIMEOUT_MS = 30_000;
    private static final long IDLE_STOP_MS = 5_000;

    private final File mCacheRoot;
    private final long mMaxCacheSize;
    private final ServerSocket mServerSocket;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "video-cache-proxy");
        thread.setDaemon(true);
        return thread;
    });
    /** The running download of each url; guarded by itself. */
    private final Map<String, Download> mDownloads = new HashMap<>();
    /** Listeners of each url; guarded by itself. */
    private final Map<String, List<CacheListener>> mListeners = new HashMap<>();
    private Handler mMainHandler;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        mCacheRoot = cacheRoot;
        mMaxCacheSize = maxCacheSize;
        mCacheRoot.mkdirs();
        try {
            mServerSocket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
        } catch (IOException e) {
            throw new IllegalStateException("video cache proxy could not start", e);
        }
        mExecutor.execute(this::acceptLoop);
    }

    /** The complete cache file as a file:// uri when there is one, else the url through this proxy. */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // For a file that is not yet cached, this stub always returns the proxy url. The library
        // first pings its proxy and returns the url unchanged when the proxy does not answer.
        try {
            return "http://" + PROXY_HOST + ":" + mServerSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        return new File(mCacheRoot, fileName(url));
    }

    public File getTempCacheFile(String url) {
        return new File(mCacheRoot, fileName(url) + ".download");
    }

    public void registerCacheListener(CacheListener listener, String url) {
        synchronized (mListeners) {
            List<CacheListener> listeners = mListeners.get(url);
            if (listeners == null) mListeners.put(url, listeners = new CopyOnWriteArrayList<>());
            listeners.add(listener);
        }
    }

    public void unregisterCacheListener(CacheListener listener) {
        synchronized (mListeners) {
            for (List<CacheListener> listeners : mListeners.values()) listeners.remove(listener);
        }
    }

    /** md5 of the url plus the extension of its path, when it has a short one. */
    private static String fileName(String url) {
        String path = url.split("[?#]", 2)[0];
        path = path.substring(path.lastIndexOf('/') + 1);
        int dot = path.lastIndexOf('.');
        String extension = dot >= 0 && path.length() - dot - 1 >= 1 && path.length() - dot - 1 <= 4
                ? path.substring(dot) : "";
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format(Locale.US, "%02x", b));
            }
            return name.append(extension).toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void acceptLoop() {
        while (!mServerSocket.isClosed()) {
            try {
                Socket socket = mServerSocket.accept();
                mExecutor.execute(() -> serve(socket));
            } catch (IOException e) {
                // a failed accept leaves the server running
            }
        }
    }

    private void serve(Socket socket) {
        Download download = null;
        try (Socket client = socket) {
            client.setSoTimeout(TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
            String request = in.readLine();
            if (request == null || request.split(" ").length < 2) return;
            long offset = -1; // -1: no Range asked
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                Matcher range = RANGE.matcher(line);
                if (range.find()) offset = Long.parseLong(range.group(1));
            }
            String url = URLDecoder.decode(request.split(" ")[1].substring(1), "UTF-8");
            OutputStream out = new BufferedOutputStream(client.getOutputStream());
            download = join(url);
            if (download == null) {
                serveFile(getCacheFile(url), offset, out);
            } else {
                serveDownload(download, offset, out);
            }
            out.flush();
        } catch (IOException | InterruptedException e) {
            // the player closed the connection, or the origin failed
        } finally {
            if (download != null) download.leave();
        }
    }

    /** The running download of url with this client counted in, a new one, or null when cached. */
    private Download join(String url) {
        synchronized (mDownloads) {
            if (getCacheFile(url).exists()) return null;
            Download download = mDownloads.get(url);
            if (download == null || !download.join()) {
                download = new Download(url);
                mDownloads.put(url, download);
                mExecutor.execute(download);
            }
            return download;
        }
    }

    private void serveFile(File file, long offset, OutputStream out) throws IOException {
        file.setLastModified(System.currentTimeMillis());
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            writeHead(out, offset, in.length(), mimeOf(file.getName()));
            in.seek(Math.max(offset, 0));
            byte[] buffer = new byte[BUFFER];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }

    /** Serves from the growing temp file, or straight from the origin when far ahead of it. */
    private void serveDownload(Download d, long offset, OutputStream out) throws IOException, InterruptedException {
        long total;
        String mime;
        RandomAccessFile file = null;
        synchronized (d) {
            while (!d.ready && d.running) d.wait();
            total = d.total;
            mime = d.mime;
            if (d.ready && (offset <= 0 || total >= 0 && offset <= d.available + total / 5)) {
                file = new RandomAccessFile(d.done ? d.file : d.temp, "r");
            }
        }
        if (file == null) {
            passThrough(d.url, offset, out);
            return;
        }
        try (RandomAccessFile in = file) {
            writeHead(out, offset, total, mime);
            long position = Math.max(offset, 0);
            byte[] buffer = new byte[BUFFER];
            while (total < 0 || position < total) {
                long available;
                synchronized (d) {
                    while (d.available <= position && d.running) d.wait();
                    available = d.available;
                }
                if (available <= position) break; // the download stopped or failed
                in.seek(position);
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, available - position));
                if (n < 0) break;
                out.write(buffer, 0, n);
                out.flush();
                position += n;
            }
        }
    }

    private void passThrough(String url, long offset, OutputStream out) throws IOException {
        Origin origin = new Origin(url, Math.max(offset, 0));
        try (InputStream in = origin.connection.getInputStream()) {
            byte[] buffer = new byte[BUFFER];
            // an origin that ignores Range sends everything: skip up to the asked offset
            for (long skip = Math.max(offset, 0) - origin.start; skip > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, skip));
                if (n < 0) return;
                skip -= n;
            }
            writeHead(out, offset, origin.total, origin.mime);
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } finally {
            origin.connection.disconnect();
        }
    }

    private static void writeHead(OutputStream out, long offset, long total, String mime) throws IOException {
        long from = Math.max(offset, 0);
        StringBuilder head = new StringBuilder(offset >= 0 && total >= 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        head.append("Accept-Ranges: bytes\r\nConnection: close\r\nContent-Type: ").append(mime).append("\r\n");
        if (total >= 0) {
            head.append("Content-Length: ").append(total - from).append("\r\n");
            if (offset >= 0) head.append("Content-Range: bytes ").append(from).append('-').append(total - 1).append('/').append(total).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes("ISO-8859-1"));
    }

    private static String mimeOf(String name) {
        String mime = URLConnection.guessContentTypeFromName(name);
        return mime != null ? mime : "video/mp4";
    }

    private void notifyListeners(String url, File file, int percent) {
        List<CacheListener> listeners;
        synchronized (mListeners) {
            listeners = mListeners.get(url);
            if (listeners == null || listeners.isEmpty()) return;
            if (mMainHandler == null) mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(() -> {
            for (CacheListener listener : listeners) listener.onCacheAvailable(file, url, percent);
        });
    }

    /** Deletes the least recently used files until the folder fits, sparing keep and running downloads. */
    private void trim(File keep) {
        File[] files = mCacheRoot.listFiles();
        if (files == null) return;
        Map<File, Long> used = new HashMap<>();
        long size = 0;
        for (File file : files) {
            used.put(file, file.lastModified());
            size += file.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(used.get(a), used.get(b)));
        for (File file : files) {
            if (size <= mMaxCacheSize) return;
            if (file.equals(keep) || file.isDirectory() || isDownloading(file)) continue;
            long length = file.length();
            if (file.delete()) size -= length;
        }
    }

    private boolean isDownloading(File file) {
        synchronized (mDownloads) {
            for (Download download : mDownloads.values()) {
                if (download.temp.equals(file) && download.isRunning()) return true;
            }
            return false;
        }
    }

    /** One request to the origin from a byte offset, following redirects (also between http and https). */
    private static final class Origin {
        final HttpURLConnection connection;
        final long start; // where the body starts: 0 when the origin ignored the Range
        final long total; // -1 when unknown
        final String mime;

        Origin(String url, long from) throws IOException {
            HttpURLConnection connection;
            int code;
            for (int redirects = 0; ; redirects++) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestProperty("Accept-Encoding", "identity");
                if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
                code = connection.getResponseCode();
                if (code < 300 || code >= 400 || redirects == 5 || connection.getHeaderField("Location") == null) break;
                url = new URL(new URL(url), connection.getHeaderField("Location")).toString();
                connection.disconnect();
            }
            if (code != 200 && code != 206) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " from " + url);
            }
            this.connection = connection;
            start = code == 206 ? from : 0;
            String length = connection.getHeaderField("Content-Length");
            total = length == null ? -1 : start + Long.parseLong(length.trim());
            mime = connection.getContentType() != null ? connection.getContentType() : mimeOf(url.split("[?#]", 2)[0]);
        }
    }

    /** Appends the origin's bytes to the temp file, renaming it to the cache file when complete. */
    private final class Download implements Runnable {
        final String url;
        final File temp;
        final File file;
        // guarded by this
        boolean ready;
        boolean running = true;
        boolean done;
        long total = -1;
        long available;
        String mime;
        int clients = 1;
        long idleSince;

        Download(String url) {
            this.url = url;
            temp = getTempCacheFile(url);
            file = getCacheFile(url);
        }

        synchronized boolean join() {
            if (running) clients++;
            return running;
        }

        synchronized void leave() {
            if (--clients == 0) idleSince = System.currentTimeMillis();
        }

        synchronized boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            boolean complete = false;
            try {
                Origin origin = new Origin(url, temp.length());
                try (InputStream in = origin.connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(temp, origin.start > 0)) {
                    // ready only once the temp file exists, so clients can open it
                    synchronized (this) {
                        total = origin.total;
                        available = origin.start;
                        mime = origin.mime;
                        ready = true;
                        notifyAll();
                    }
                    byte[] buffer = new byte[BUFFER];
                    int percent = -1;
                    for (int n; ; ) {
                        n = in.read(buffer);
                        if (n == -1) {
                            complete = total < 0 || available >= total;
                            break;
                        }
                        out.write(buffer, 0, n);
                        synchronized (this) {
                            available += n;
                            notifyAll();
                            // A download whose clients have all left keeps reading until more than
                            // IDLE_STOP_MS has passed since the last one left, checked after each
                            // read, so a client arriving in that time joins it. The library
                            // instead shuts the shared download as soon as its last client's
                            // request ends.
                            if (clients == 0 && System.currentTimeMillis() - idleSince > IDLE_STOP_MS) {
                                running = false;
                                break;
                            }
                        }
                        if (total > 0 && available * 100 / total != percent && available < total) {
                            percent = (int) (available * 100 / total);
                            notifyListeners(url, temp, percent);
                        }
                    }
                } finally {
                    origin.connection.disconnect();
                }
            } catch (IOException e) {
                // the clients still waiting end their responses
            }
            synchronized (mDownloads) {
                synchronized (this) {
                    running = false;
                    done = complete && temp.renameTo(file);
                    notifyAll();
                }
                if (mDownloads.get(url) == this) mDownloads.remove(url);
            }
            if (done) {
                notifyListeners(url, file, 100);
                trim(file);
            }
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }
}
