// Stand-in for the Baidu OCR SDK (not served by the registry), which hands the image to Tesseract
// through tess4j: recognition runs on a background thread and the answer is posted to the main thread;
// a picture with no text is answered as an error.
// Tesseract's data folder is the system property tessdata.path, else $TESSDATA_PREFIX, else the
// first of /usr/share/tesseract-ocr/*/tessdata (newest first) and /usr/share/tessdata holding eng.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import net.sourceforge.tess4j.ITessAPI.TessPageSegMode;
import net.sourceforge.tess4j.Tesseract;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class OCR {
    private static final String LANGUAGE = "eng";
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                GeneralResult result = recognize(params);
                post(() -> listener.onResult(result));
            } catch (Throwable e) {
                OCRError error = e instanceof OCRError ? (OCRError) e : new OCRError(describe(e));
                post(() -> listener.onError(error));
            }
        }, "ocr").start();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // The innermost cause says most (e.g. JNA's "Unable to load library 'tesseract'").
    private static String describe(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private static GeneralResult recognize(GeneralBasicParams params) throws Exception {
        File file = params.getImageFile();
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new OCRError("Cannot read image file " + file);
        }
        BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new OCRError("Not an image that can be decoded: " + file);
        }
        File tessdata = findTessdata();
        addSystemLibraryDir();

        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(tessdata.getPath());
        tesseract.setLanguage(LANGUAGE);
        boolean osd = params.isDetectDirection() && new File(tessdata, "osd.traineddata").isFile();
        tesseract.setPageSegMode(osd ? TessPageSegMode.PSM_AUTO_OSD : TessPageSegMode.PSM_AUTO);
        // Raw pixels, not doOCR(File): that path converts through lept4j, which loads the library by
        // the name "leptonica", while Debian 12 ships it as liblept.so.5.
        String text = tesseract.doOCR(image.getWidth(), image.getHeight(), grey(image), 8, null, null);

        GeneralResult result = new GeneralResult();
        for (String line : text.split("\n")) {
            if (!line.isBlank()) {
                result.getWordList().add(new WordSimple(line.trim()));
            }
        }
        if (result.getWordList().isEmpty()) {
            throw new OCRError("No text found in " + file);
        }
        return result;
    }

    // One byte of grey per pixel, transparent parts shown on white.
    private static ByteBuffer grey(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        ByteBuffer buffer = ByteBuffer.allocateDirect(argb.length);
        for (int p : argb) {
            int alpha = p >>> 24;
            int luma = (299 * (p >> 16 & 0xff) + 587 * (p >> 8 & 0xff) + 114 * (p & 0xff)) / 1000;
            buffer.put((byte) ((luma * alpha + 255 * (255 - alpha)) / 255));
        }
        buffer.flip();
        return buffer;
    }

    private static File findTessdata() {
        String configured = System.getProperty("tessdata.path", System.getenv("TESSDATA_PREFIX"));
        List<File> candidates = new ArrayList<>();
        if (configured != null && !configured.isEmpty()) {
            candidates.add(new File(configured));
            candidates.add(new File(configured, "tessdata"));
        } else {
            File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
            if (versions != null) {
                Arrays.sort(versions, Collections.reverseOrder());
                for (File version : versions) {
                    candidates.add(new File(version, "tessdata"));
                }
            }
            candidates.add(new File("/usr/share/tessdata"));
        }
        for (File dir : candidates) {
            if (new File(dir, LANGUAGE + ".traineddata").isFile()) {
                return dir;
            }
        }
        throw new OCRError("No " + LANGUAGE + ".traineddata in " + candidates
                + " (set tessdata.path or TESSDATA_PREFIX, or install tesseract-ocr-eng)");
    }

    // Debian ships libtesseract.so.5 with no unversioned name, which JNA then finds only by scanning
    // its search folders: its own multiarch guess (wrong on aarch64) and ldconfig's list. Naming
    // /usr/lib/<triplet> makes that independent of both, on x86_64 and aarch64 alike.
    private static synchronized void addSystemLibraryDir() {
        String arch = System.getProperty("os.arch");
        String dir = "amd64".equals(arch) || "x86_64".equals(arch) ? "/usr/lib/x86_64-linux-gnu"
                : "aarch64".equals(arch) || "arm64".equals(arch) ? "/usr/lib/aarch64-linux-gnu" : null;
        String path = System.getProperty("jna.library.path", "");
        if (dir != null && new File(dir).isDirectory()
                && !Arrays.asList(path.split(File.pathSeparator)).contains(dir)) {
            System.setProperty("jna.library.path", path.isEmpty() ? dir : path + File.pathSeparator + dir);
        }
    }
}
