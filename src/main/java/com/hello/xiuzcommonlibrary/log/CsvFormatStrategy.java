/*
 * A Logger FormatStrategy that turns each log call into one file line: log stamps the time on the
 * caller's thread and queues the formatting and the write on a single lazily made daemon thread,
 * so lines land in the order they were queued and the caller never waits for the disk. Each write
 * opens the file in append mode and closes it again, so no handle is kept between logs. Being a
 * daemon, the thread does not keep the process alive, so lines still queued when it exits are
 * lost.
 */
package com.hello.xiuzcommonlibrary.log;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes each log as one CSV line (time in ms, date, level, tag, message) to
 * files/logs/logs.csv of the app. Lines are appended in order on one background thread,
 * started with the first log.
 */
public class CsvFormatStrategy implements FormatStrategy {
    private static final String NEW_LINE = "\n";
    private static final String SEPARATOR = ",";

    private final File file;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.ROOT);
    private ExecutorService writer;

    private CsvFormatStrategy(File file) {
        this.file = file;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        // Taken before queuing, so a line carries the time of the call, not of the write.
        final long now = System.currentTimeMillis();
        ExecutorService out;
        // Guards the lazy creation so two first logs racing each other make only one thread.
        synchronized (this) {
            if (writer == null) {
                writer = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "CsvFormatStrategy");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            out = writer;
        }
        // The line is made on the writer thread, the only user of dateFormat.
        out.execute(() -> append(now + SEPARATOR
                + escape(dateFormat.format(new Date(now))) + SEPARATOR
                + level(priority) + SEPARATOR
                + escape(tag == null ? "" : tag) + SEPARATOR
                + escape(message) + NEW_LINE));
    }

    private void append(String line) {
        File dir = file.getParentFile();
        // A folder that cannot be made drops this line without a warning; the next log tries
        // again.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(line);
        } catch (IOException e) {
            Log.w("CsvFormatStrategy", "cannot write " + file, e);
        }
    }

    /**
     * Quotes a field holding a separator, quote or line break, doubling its quotes.
     */
    private static String escape(String field) {
        // Example: a,b is written as "a,b" and say "hi" as "say ""hi"""; a plain field stays
        // unquoted.
        if (field.contains(SEPARATOR) || field.contains("\"") || field.contains("\n") || field.contains("\r")) {
            return "\"" + field.replace("\"", "\"\"") + "\"";
        }
        return field;
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Only fixes the file path, under getFilesDir, the app's private storage.
     */
    public static class Builder {
        private Builder() {
        }

        public CsvFormatStrategy build(Context context) {
            // The folder is not made here; append makes it on the first write.
            File dir = new File(context.getFilesDir(), "logs");
            return new CsvFormatStrategy(new File(dir, "logs.csv"));
        }
    }
}
