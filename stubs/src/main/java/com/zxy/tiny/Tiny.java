// Stand-in for Tiny (com.zxy.tiny.Tiny): compresses an image file on a worker thread with BitmapFactory and
// Bitmap.compress (JPEG) at the options given, writes the result as a new "tiny-*.jpg" file beside the source
// (or in the temp folder when that folder is not writable), and hands back the new file's path.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Tiny compress");
        thread.setDaemon(true);
        return thread;
    });

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(String path) {
        return new Source(path);
    }

    public static class FileCompressOptions {
        /** Pixel format the image is decoded to. */
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        /** JPEG quality, 0 to 100. */
        public int quality = 76;
    }

    public static final class Source {

        private final String path;

        private Source(String path) {
            this.path = path;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(path);
        }
    }

    public static final class FileCompressEngine {

        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        private FileCompressEngine(String path) {
            this.path = path;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            final FileCompressOptions opts = options;
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                String outfile = null;
                Throwable error = null;
                try {
                    outfile = compressFile(path, opts);
                } catch (Throwable t) {
                    error = t;
                }
                final String result = outfile;
                final Throwable failure = error;
                if (callback != null) {
                    main.post(() -> callback.callback(failure == null, result, failure));
                }
            });
        }

        /**
         * This only re-encodes the image at its full pixel size. Tiny itself also scales images
         * down to its size limits, and FileCompressOptions here has no fields for them.
         */
        private static String compressFile(String path, FileCompressOptions opts) throws IOException {
            if (path == null || !new File(path).isFile()) {
                throw new IOException("No image file at " + path);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inPreferredConfig = opts.config != null ? opts.config : Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                throw new IOException("Not a decodable image: " + path);
            }
            File source = new File(path);
            String name = "tiny-" + System.currentTimeMillis() + "-" + COUNTER.incrementAndGet() + ".jpg";
            File dir = source.getAbsoluteFile().getParentFile();
            if (dir == null || !dir.canWrite()) {
                dir = new File(System.getProperty("java.io.tmpdir"));
            }
            File out = new File(dir, name);
            int quality = Math.max(0, Math.min(100, opts.quality));
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                    throw new IOException("Bitmap.compress failed for " + path);
                }
            } catch (IOException e) {
                out.delete();
                throw e;
            } finally {
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        }
    }
}
