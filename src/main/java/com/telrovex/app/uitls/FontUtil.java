/*
 * Manages downloadable fonts kept as files in a private dfonts directory, each with a
 * shared-preference record of comma-separated status, saved bytes and total bytes. init must run
 * first: it sets the directory and the busy set, then deletes files left in the running state.
 * Transfers resume with an HTTP range request from the current file length. They start either at
 * once through downloadFont, or one at a time through a queue that downloadFontSingleFont fills
 * and startDownload drains under the class lock. Progress and completion go out as EventBus
 * messages with code 7.
 */
package com.telrovex.app.uitls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.sdk.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class FontUtil {


    /**
     * Download states, stored as the first comma field of a font's preference record and set on
     * Font objects: idle, transfer running, paused.
     */
    public static final int DOWNLOAD_IDEL = 0;
    public static final int DOWNLOAD_EXECUTE = 1;
    public static final int DOWNLOAD_PAUSE = 2;

    /**
     * Returned whenever no usable font file is found, including for an empty name.
     */
    private static Typeface defaultTypeface = Typeface.DEFAULT;

    /**
     * Null until init runs; every file path in this class is built from it, so init must come
     * first. It ends with a separator, so file names are appended directly.
     */
    private static String fontPath;

    /**
     * Fonts with a transfer started by downloadFont, used to ignore a second start for the same
     * font; it is created in init, so downloadFont and removeDownloadFont need init first.
     */
    private static Set<Font> downloadingFonts;

    //字体下载队列
    private static Queue<Font> downloadQueue = new LinkedList<>();

    /**
     * Read and written only under the class lock, together with downloadQueue: true from the
     * moment startDownload takes a font until an early exit or that font's callback hands over to
     * the next one.
     */
    private static boolean isDownloading = false; // 标志位，表示当前是否正在下载

    /**
     * Creates the fonts directory and any missing parents under the app's private files directory,
     * then deletes files whose stored state still says a transfer was running.
     */
    public static void init(Context context) {
        downloadingFonts = new HashSet<>();
        fontPath = context.getFilesDir().getPath() + "/dfonts/";
        File file = new File(fontPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        checkDownloadFile(context);
    }

    /**
     * Each font whose stored state is DOWNLOAD_EXECUTE has its file deleted, so its next download
     * starts from byte 0 instead of resuming a half-written file; paused files are kept for
     * resuming.
     */
    private static void checkDownloadFile(Context context) {
        List<Font> fonts = FontUtil.loadAllFont(context);
        for(Font font:fonts) {
            LogUtils.i("font:" + font.getName() +  "," + font.getDownloadProgress() + ","+ font.getDownloadStatus());
            if(font.getDownloadStatus() == DOWNLOAD_EXECUTE) {
                deleteFontFile(font);
            }
        }
    }

    /**
     * 删除下载中的字体文件
     * @param downloadFont
     */
    public static void deleteFontFile(Font downloadFont) {
        // Null is ignored. The file is deleted only when it lies inside the fonts directory; the
        // Font's exists flag and byte counts are reset either way, while its stored preference
        // record is left as it is.
        if(downloadFont == null) return;
        File dir = new File(fontPath);
        if(dir.exists()) {
            String filePath = fontPath + downloadFont.getLpath();
            File ttfFile = new File(filePath);
            if(ttfFile.exists() && isInFontDir(ttfFile)) {
                LogUtils.i("delete font file:" + ttfFile);
                ttfFile.delete();
            }
        }
        downloadFont.setExists(false);
        downloadFont.setContentLength(0);
        downloadFont.setSavedLength(0);
    }


    /**
     * Compares canonical paths, so names whose '..' segments or links resolve outside the
     * directory are rejected; for example '../x.ttf' resolves into the parent directory and fails.
     * The separator appended to the base keeps a sibling such as 'dfonts2' from matching. Any I/O
     * error counts as outside.
     */
    private static boolean isInFontDir(File file) {
        try {
            String base = new File(fontPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 设置字体下载暂停
     * @param font
     */
    public static void setFontDownloadPause(Font font) {
        // Only a font with a stored record can be paused; without one nothing changes, not even
        // the busy set.
        String name = font.getName();
        String result = SharePreUtil.getFontDownloadStatus(name);
        if(TextUtils.isEmpty(result)) {
            return;
        }

        LogUtils.i("font download pause:" + name);
        // The busy mark is dropped first, so a later downloadFont call can start the transfer
        // again.
        removeDownloadFont(font);

        // The record is 'status,saved,total'; only the status field is replaced, and both byte
        // counts are written back unchanged.
        String[] ss = result.split(",");
        int savedLength = Integer.parseInt(ss[1]);
        long contentLength = Long.parseLong(ss[2]);
        //pause
        font.setDownloadStatus(DOWNLOAD_PAUSE);
        SharePreUtil.setFontDownloadStatus(name, DOWNLOAD_PAUSE, savedLength, contentLength);
    }
    /**
     * Works like setFontDownloadPause, except that it stores DOWNLOAD_IDEL instead of the paused
     * state and also empties the pending queue, so queued fonts do not start afterwards; the byte
     * counts are kept. It cancels no request itself.
     */
    public static void setFontDownloadPauseOnDialog(Font font) {
        String name = font.getName();
        String result = SharePreUtil.getFontDownloadStatus(name);
        if(TextUtils.isEmpty(result)) {
            return;
        }

        LogUtils.i("font download pause:" + name);
        removeDownloadFont(font);
        clearDownloadQueue();

        String[] ss = result.split(",");
        int savedLength = Integer.parseInt(ss[1]);
        long contentLength = Long.parseLong(ss[2]);
        //pause
        font.setDownloadStatus(DOWNLOAD_IDEL);
        SharePreUtil.setFontDownloadStatus(name, DOWNLOAD_IDEL, savedLength, contentLength);
    }

    /**
     * 移除set集合中的字体
     * @param font
     */
    public static void removeDownloadFont(Font font) {
        // Removal by the set's own equality is tried first; if that finds nothing, the first entry
        // with the same name is removed, so a different Font object for the same font still clears
        // the mark. Returning right after the removal keeps the iterator from being used on the
        // changed set.
        if(downloadingFonts.remove(font)) return;

        Iterator<Font> iterator = downloadingFonts.iterator();
        while(iterator.hasNext()) {
            Font downloadingFont = iterator.next();
            if(TextUtils.equals(font.getName(), downloadingFont.getName())) {
                downloadingFonts.remove(downloadingFont);
                return;
            }
        }

    }

    /**
     * 暂停所有字体下载
     */
    public static void pauseAllDownload() {
        LogUtils.i("pauseAllDownload");
        // Iterates over a copy because setFontDownloadPause removes each font from
        // downloadingFonts. Cancelling by font name works because every request is tagged with it;
        // the running callback then sees a cancelled call and keeps the paused state.
        for(Font font:new ArrayList<>(downloadingFonts)) {
            OkHttpUtils.getInstance().cancelTag(font.getName());
            setFontDownloadPause(font);
            EventBus.getDefault().post(new EventMessage(7, font));
        }
    }

    /**
     * 获取所有字体
     *
     * @return
     */
    public static List<Font> loadAllFont(Context context) {
        // The list always starts with the default font, then holds one entry per file in the fonts
        // directory, in the order listFiles gives; a missing directory yields only the default.
        List<Font> fontList = new ArrayList<>();

        //默认字体
        fontList.add(new Font(PrintApplication.getContext().getString(R.string.default_font), true, ""));

        //下载字体：文件夹下文件+保存的下载状态
        File dir = new File(fontPath);
        if (dir.exists()) {

            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    int index = fileName.lastIndexOf(".");
                    // The name is the file name up to its last dot, so 'Roboto.ttf' gives
                    // 'Roboto', which is also the key of its preference record.
                    String name = fileName.substring(0, index);

                    Font font = new Font();
                    font.setName(name);
                    font.setLpath(fileName);

                    String result = SharePreUtil.getFontDownloadStatus(name);
                    // A stored record means the font has a transfer state, whose status and byte
                    // counts are copied; no record means a finished file, marked as existing.
                    if(!TextUtils.isEmpty(result)) {
                        String[] ss = result.split(",");
                        int status = NumberUtil.convertInt(ss[0]);
                        int savedLength = NumberUtil.convertInt(ss[1]);
                        long contentLength = NumberUtil.convertInt(ss[2]);

                        font.setDownloadStatus(status);
                        font.setSavedLength(savedLength);
                        font.setContentLength(contentLength);
                    } else {
                        font.setExists(true);
                    }
                    fontList.add(font);
                }
            }
        }

        return fontList;
    }

    /**
     * Scans the fonts directory for a file whose name, cut at the last dot, equals curFontName.
     * That file is used only when the font has no stored record at all. A stored record, no
     * matching file, or a file that cannot be read as a font all give the default typeface.
     */
    public static Typeface createTypeface(String curFontName) {

        if(TextUtils.isEmpty(curFontName)) {
            return getDefaultTypeface();
        }

        File fontDir = new File(fontPath);
        if (fontDir.exists() && fontDir.isDirectory()) {
            File[] files = fontDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    // The name is cut at the last dot, as loadAllFont does, so "A.B.ttf" is "A.B".
                    int dot = fileName.lastIndexOf(".");
                    if(dot != -1) {
                        fileName = fileName.substring(0, dot);
                    }

                    if (fileName.equals(curFontName)) {
                        // 检查文件是否在下载中
                        String status = SharePreUtil.getFontDownloadStatus(curFontName);
                        if (!TextUtils.isEmpty(status)) {
                            return getDefaultTypeface(); // 下载中使用默认字体
                        }

                        // 尝试创建字体
                        try {
                            return Typeface.createFromFile(file);
                        } catch (Exception e) {
                            Log.e("FontUtil", "Error creating typeface from file: " + file.getAbsolutePath(), e);
                            return getDefaultTypeface();
                        }
                    }
                }
            }
        }

        return getDefaultTypeface(); // 如果找不到字体文件，使用默认字体
    }

    public static Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public static String getFontPath() {
        return fontPath;
    }

    public static String replaceDefaulFamily(String family, Context context) {
        if (TextUtils.isEmpty(family)) {
            return family;
        }
        String[] defaultFontArray = context.getResources().getStringArray(R.array.default_font_array);
        for (String name : defaultFontArray) {
            if (TextUtils.equals(family, name)) {
                family = name;
                break;
            }
        }
        return family;
    }

    /**
     * 下载文件,断点下载,支持多个文件
     */
    public static void downloadFont(Font downloadFont) {
        // Starts a transfer at once, outside the queue. A font already in downloadingFonts is
        // ignored, and the mark is set before any check, so each early exit below must clear it
        // again.
        try {
            LogUtils.i("downloadFont：" + downloadFont.getName());
            if(downloadingFonts.contains(downloadFont)) {
                return;
            }
            downloadingFonts.add(downloadFont);

            Context context = PrintApplication.getContext();
            if (!NetUtils.isNetworkConnected(context)) {
                TubeToast.show(context.getString(R.string.please_check_the_network_and_try_again));
                // Offline nothing is downloading, so a later tap starts the download.
                removeDownloadFont(downloadFont);
                return;
            }

            String fontfaceUrl = downloadFont.getFontfaceUrl();
            // The extension is the text after the last dot of the relative URL, so 'fonts/a.ttf'
            // gives 'ttf' and the file 'Name.ttf'; the full URL is that relative path appended to
            // the photo host base.
            String[] fontSplit = fontfaceUrl.split("\\.");
            String fileName = downloadFont.getName() + "." + fontSplit[fontSplit.length - 1];
            String DOWNLOAD_URL = HttpUtil.httpsUrlPhoto + downloadFont.getFontfaceUrl();

            File file = new File(fontPath, fileName);
            // The check runs before createNewFile, so a font name that climbs out of the directory
            // never creates a file.
            if (!isInFontDir(file)) {
                LogUtils.e("invalid font file name:" + fileName);
                removeDownloadFont(downloadFont);
                return;
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Mode 'rwd' writes each block's content straight to storage, so the file length,
            // which is the next resume offset, reflects what was written. The callbacks close the
            // file, not this method.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");

            // 获取当前文件已保存位置
            final long[] savedLength = {file.length()};

            // The resume offset is the current file length, held in a one-element array so the
            // callback can advance it; a 4096-byte file, for example, sends 'bytes=4096-'. The tag
            // is the font name that pauseAllDownload cancels by.
            Request request = new Request.Builder()
                    .url(DOWNLOAD_URL)
                    .tag(downloadFont.getName())
                    .addHeader("RANGE", "bytes=" + savedLength[0] + "-") //断点下载
                    .build();

            // The callbacks run on OkHttp's threads, after downloadFont has already returned.
            OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed connection only closes the file and clears the busy mark; the
                    // stored state is not changed.
                    LogUtils.e("download error:" + e);
                    CloseUtils.closeIO(randomAccessFile);
                    removeDownloadFont(downloadFont);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ResponseBody body = response.body();
                    try (InputStream inputStream = body.byteStream()) {
                        // An error answer is no font; an answer without the range is the whole
                        // file, written from its start.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        if (response.code() != 206) {
                            savedLength[0] = 0;
                        }
                        // A total already on the Font is kept, so a resumed transfer keeps the
                        // size recorded before. Only an unknown total of 0 is taken from this
                        // response, which is -1 when the server sends no length.
                        long contentLength = downloadFont.getContentLength();
                        if(contentLength == 0) {
                            contentLength = body.contentLength();
                            downloadFont.setContentLength(contentLength);
                        }
                        downloadFont.setDownloadStatus(DOWNLOAD_EXECUTE);

                        // The running state is stored before the first byte arrives, so init
                        // deletes this file if the process stops mid-transfer.
                        SharePreUtil.setFontDownloadStatus(downloadFont.getName(), DOWNLOAD_EXECUTE, savedLength[0], contentLength);
                        LogUtils.i("contentLength:" + contentLength + ",已下载：" + savedLength[0]);

                        //seek方法来跳过之前已经读取过的字节，从最新未被读取的地方继续讲字节流写入文件，以达到断点续传的目的
                        randomAccessFile.seek(savedLength[0]);
                        // Progress is stored and posted once per read of up to 2048 bytes, so a 1
                        // MB font writes about 512 preference updates and events.
                        byte[] bytes = new byte[1024 * 2];
                        int len;
                        while (-1 != (len = inputStream.read(bytes))) {
                            randomAccessFile.write(bytes, 0, len);
                            savedLength[0] += len;

                            downloadFont.setSavedLength(savedLength[0]);

                            // The font's own state is stored: a pause during the transfer stays a pause.
                            SharePreUtil.setFontDownloadStatus(downloadFont.getName(), downloadFont.getDownloadStatus(), savedLength[0], contentLength);
                            EventBus.getDefault().post(new EventMessage(7, downloadFont));
                        }

                        LogUtils.i("字体下载完成：" + file.length());
                        // End of stream means the file is complete: the Font becomes idle and
                        // existing with its file name, and the busy mark is cleared after the
                        // final event.
                        downloadFont.setExists(true);
                        downloadFont.setLpath(fileName);
                        downloadFont.setDownloadStatus(DOWNLOAD_IDEL);

                        EventBus.getDefault().post(new EventMessage(7, downloadFont));
                        removeDownloadFont(downloadFont);
                    } catch (IOException e) {
                        LogUtils.i("error :" + e.getMessage());
                        // A transfer that failed, not one the user paused, is paused where it
                        // stopped, so a tap starts it again.
                        if (!call.isCanceled()) {
                            removeDownloadFont(downloadFont);
                            downloadFont.setDownloadStatus(DOWNLOAD_PAUSE);
                            SharePreUtil.setFontDownloadStatus(downloadFont.getName(), DOWNLOAD_PAUSE, savedLength[0], downloadFont.getContentLength());
                            EventBus.getDefault().post(new EventMessage(7, downloadFont));
                        }
                    } finally {
                        // Closed on every way out of onResponse: success, failure or cancel.
                        CloseUtils.closeIO(randomAccessFile);
                    }
                }
            });
        } catch (IOException e) {
            // Reached when the file cannot be created or opened; the error is only logged.
            LogUtils.i("Exception: " + "-------------" + ":" + e.getMessage());
        }

    }

    /**
     * 将字体加入下载队列，依次下载
     * @param font
     */
    public synchronized static void downloadFontSingleFont(Font font) {
        // A font already waiting, by Font equality, is not queued twice; the font being downloaded
        // has already left the queue and can be queued again.
        if (downloadQueue.contains(font))return;
        // 将任务添加到队列中
        downloadQueue.add(font);
        Log.i("TAG", "callBackWhenSuccess: font = " + font + " ,downloadQueue = " + downloadQueue);
        // 如果没有正在进行的下载，启动下载
        if (!isDownloading) {
            startDownload();
        }
    }

    /**
     * Takes the next font and starts its transfer. Every exit, early or from a callback, clears
     * isDownloading and calls startDownload again, so the queue drains one font after another
     * until it is empty.
     */
    private synchronized static void startDownload() {
        if (downloadQueue.isEmpty()) {
            isDownloading = false;
            return;
        }

        isDownloading = true;
        Font downloadFont = downloadQueue.poll(); // 获取队列中的第一个任务
        Log.i("TAG", "111111111111112344: font = " + downloadFont + " ,downloadQueue = " + downloadQueue);

        try {
            LogUtils.i("downloadFont：" + downloadFont.getName());

            Context context = PrintApplication.getContext();
            // Offline, the font is dropped, not requeued, and the next one is tried at once; with
            // three queued fonts this shows three toasts and leaves the queue empty.
            if (!NetUtils.isNetworkConnected(context)) {
                TubeToast.show(context.getString(R.string.please_check_the_network_and_try_again));
                isDownloading = false;
                startDownload();
                return;
            }

            String fontfaceUrl = downloadFont.getFontfaceUrl();
            String[] fontSplit = fontfaceUrl.split("\\.");
            String fileName = downloadFont.getName() + "." + fontSplit[fontSplit.length - 1];
            String DOWNLOAD_URL = HttpUtil.httpsUrlPhoto + downloadFont.getFontfaceUrl();

            File file = new File(fontPath, fileName);
            if (!isInFontDir(file)) {
                LogUtils.e("invalid font file name:" + fileName);
                isDownloading = false;
                startDownload();
                return;
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
            final long[] savedLength = {file.length()};

            Request request = new Request.Builder()
                    .url(DOWNLOAD_URL)
                    .tag(downloadFont.getName())
                    .addHeader("RANGE", "bytes=" + savedLength[0] + "-")
                    .build();

            // Each callback releases the queue exactly once: onFailure directly, and onResponse in
            // its finally block.
            OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("download error:" + e);
                    CloseUtils.closeIO(randomAccessFile);
                    // These callbacks run on OkHttp threads, so the queue is advanced under the
                    // class lock that startDownload and downloadFontSingleFont take.
                    synchronized (FontUtil.class) {
                        isDownloading = false;
                        startDownload();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ResponseBody body = response.body();
                    try (InputStream inputStream = body.byteStream()) {
                        // An error answer is no font; an answer without the range is the whole
                        // file, written from its start.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        if (response.code() != 206) {
                            savedLength[0] = 0;
                        }
                        long contentLength = downloadFont.getContentLength();
                        if(contentLength == 0) {
                            contentLength = body.contentLength();
                            downloadFont.setContentLength(contentLength);
                        }
                        downloadFont.setDownloadStatus(DOWNLOAD_EXECUTE);
                        SharePreUtil.setFontDownloadStatus(downloadFont.getName(), DOWNLOAD_EXECUTE, savedLength[0], contentLength);
                        LogUtils.i("contentLength:" + contentLength + ",已下载：" + savedLength[0]);

                        randomAccessFile.seek(savedLength[0]);
                        byte[] bytes = new byte[1024 * 2];
                        int len;
                        while (-1 != (len = inputStream.read(bytes))) {
                            randomAccessFile.write(bytes, 0, len);
                            savedLength[0] += len;
                            downloadFont.setSavedLength(savedLength[0]);
                            // The font's own state is stored: a pause during the transfer stays a pause.
                            SharePreUtil.setFontDownloadStatus(downloadFont.getName(), downloadFont.getDownloadStatus(), savedLength[0], contentLength);
                            EventBus.getDefault().post(new EventMessage(7, downloadFont));
                        }
                        LogUtils.i("字体下载完成：" + file.length());
                        downloadFont.setExists(true);
                        downloadFont.setLpath(fileName);
                        downloadFont.setDownloadStatus(DOWNLOAD_IDEL);
                        EventBus.getDefault().post(new EventMessage(7, downloadFont));
                        removeDownloadFont(downloadFont);
                    } catch (IOException e) {
                        LogUtils.i("error :" + e.getMessage());
                        // A cancelled call, as from pauseAllDownload, keeps the state stored by
                        // whoever paused it; any other error stores a pause at the bytes written
                        // so far.
                        if (!call.isCanceled()) {
                            downloadFont.setDownloadStatus(DOWNLOAD_PAUSE);
                            SharePreUtil.setFontDownloadStatus(downloadFont.getName(), DOWNLOAD_PAUSE, savedLength[0], downloadFont.getContentLength());
                            EventBus.getDefault().post(new EventMessage(7, downloadFont));
                        }
                    } finally {
                        CloseUtils.closeIO(randomAccessFile);
                        // The class lock is reentrant, so the synchronized startDownload runs here
                        // without blocking; the next font starts whether this one finished, failed
                        // or was cancelled.
                        synchronized (FontUtil.class) {
                            isDownloading = false;
                            startDownload(); // 继续下载队列中的下一个任务
                        }
                    }
                }
            });
        } catch (IOException e) {
            LogUtils.i("Exception: " + "-------------" + ":" + e.getMessage());
            // An I/O error opening the file skips this font and moves on to the next.
            isDownloading = false;
            startDownload();
        }
    }

    /**
     * Drops only waiting fonts; a transfer already running goes on and, when it ends, finds the
     * queue empty and sets isDownloading to false.
     */
    public synchronized static void clearDownloadQueue() {
        if (downloadQueue.size() > 0) {
            downloadQueue.clear();
        }
    }
}
