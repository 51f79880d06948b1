/*
 * Wraps android.util.Log with a process-wide debug switch and mirrors messages into a timestamped
 * text file in the app's external "log" directory. init must run first: until it is called with
 * isDebug true, every public method does nothing. Message methods prefix the text through wrapMsg,
 * send it to Log at their level, then append it through writeFile; the Throwable overloads skip
 * wrapMsg and write a stack trace instead.
 */
package com.telrovex.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogUtils {
    private static boolean DEBUG;

    /**
     * SimpleDateFormat is not thread-safe. This one instance is shared by init and every wrapMsg
     * call, so wrapMsg formats under its lock.
     */
    private static final DateFormat LOGTIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * Stays null when debug is off or the file could not be opened; writeFile then skips file
     * output while logcat still gets the message.
     */
    private static FileWriter logWriter;

    private LogUtils () {
        // cannot be instantiated
    }

    private static final String TAG = "LogUtils";

    public static void init (Context context, boolean isDebug) {
        DEBUG = isDebug;
        if (!isDebug) {
            return;
        }
        File logDir = context.getExternalFilesDir("log");
        clearOldLog(logDir);
        try {
            if (logDir == null || !logDir.exists()) {
                return;
            }

            File logFile = new File(logDir, LOGTIME_FORMAT.format(new Date()) + ".txt");
            // FileWriter without an append flag truncates, so an existing file with this timestamp
            // name has its contents replaced.
            if (logFile.exists() || logFile.createNewFile()) {
                logWriter = new FileWriter(logFile);
            }

        } catch (IOException e) {
            Log.e(TAG, "error", e);
        }

    }

    private static void clearOldLog (File logDir) {
        if (logDir == null || !logDir.exists()) {
            return;
        }
        File[] logFiles = logDir.listFiles();
        if (logFiles == null || logFiles.length == 0) {
            return;
        }

        long currentTimeMiles = System.currentTimeMillis();
        for (File logFile : logFiles) {
            // older than 30 days
            if (currentTimeMiles - logFile.lastModified() > 30L * 24 * 60 * 60 * 1000) {
                logFile.delete();
            }
        }
    }

    public static void v (String tag, String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.v(tag, msg);
            writeFile(tag, msg);
        }
    }

    public static void d (String tag, String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.d(tag, msg);
            writeFile(tag, msg);
        }
    }

    public static void d(String prifix, String tag, List<Byte> bytes) {
        if(DEBUG) {
            // Unboxes the list into an array for BytesUtils; the hex is appended to the tag
            // argument, which then serves as the message, while prifix becomes the logcat tag.
            byte[] b = new byte[bytes.size()];
            for(int i=0; i<bytes.size(); i++) {
                b [i] = bytes.get(i);
            }
            tag += BytesUtils.bytes2HexString(b);
            tag = wrapMsg(tag);
            Log.d(prifix, tag);
            writeFile(prifix, tag);
        }
    }

    public static void i (String tag, String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.i(tag, msg);
            writeFile(tag, msg);
        }
    }

    public static void w (String tag, String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.w(tag, msg);
            writeFile(tag, msg);
        }
    }

    public static void e (String tag, String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.e(tag, msg);
            writeFile(tag, msg);
        }
    }

    public static void d (String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.d(TAG, msg);
            writeFile(TAG, msg);
        }
    }

    public static void i (String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.i(TAG, msg);
            writeFile(TAG, msg);
        }
    }

    public static void e (String msg) {
        if (DEBUG) {
            msg = wrapMsg(msg);
            Log.e(TAG, msg);
            writeFile(TAG, msg);
        }
    }

    public static void e (Throwable throwable) {
        if (DEBUG) {
            Log.e(TAG, "error", throwable);
            writeFile(TAG, "error", throwable);
        }
    }

    public static void e (String tag, Throwable throwable) {
        if (DEBUG) {
            Log.e(tag, "error", throwable);
            writeFile(tag, "error", throwable);
        }
    }

    private static String wrapMsg (String msg) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length > 1) {
            // Index 4 assumes a fixed depth: the stack-capture frames, wrapMsg and the public log
            // method that called it, so the element is that method's caller; calling wrapMsg
            // through an extra helper would report the wrong frame.
            StackTraceElement stackTraceElement = stackTrace[4];
            String sourceFile = stackTraceElement.getFileName();
            String fullClassName = stackTraceElement.getClassName();
            // 类名
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            // 方法名
            String method = stackTraceElement.getMethodName();
            // 行号
            int line = stackTraceElement.getLineNumber();
            String time;
            synchronized (LOGTIME_FORMAT) {
                time = LOGTIME_FORMAT.format(new Date());
            }
            msg = Thread.currentThread().getName() + "\t" + time + "\t" + className + "." + method + "(" + sourceFile + ":" + line + ")" + msg;
        }
        return msg;
    }

    private static void writeFile (String tag, String msg) {
        if (null == logWriter) {
            return;
        }
        try {
            logWriter.write(tag + "\t" + msg + "\n");
            // Flushed after each line so the file stays current without closing the writer; on
            // IOException the line is lost and only logcat hears of it.
            logWriter.flush();
        } catch (IOException e) {
            Log.e(tag, "write log error", e);
        }
    }

    private static void writeFile (String tag, String msg, Throwable throwable) {
        if (null == logWriter) {
            return;
        }
        try {
            logWriter.write("\t\t" + tag + "\t" + msg + "\t");
            // PrintWriter passes output to logWriter and swallows its own IOExceptions, so the
            // catch sees only the header write and the flush failing.
            throwable.printStackTrace(new PrintWriter(logWriter));
            logWriter.flush();
        } catch (IOException e) {
            Log.e(tag, "write log error", e);
        }
    }
}
