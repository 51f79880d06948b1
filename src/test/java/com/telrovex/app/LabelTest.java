/*
 * Builds one label holding an element of each of nine kinds and checks it three ways. Its template
 * JSON reads back to the same classes and the same JSON. The current printer draws it for preview
 * and print at the expected places and sizes. Util.saveLabel stores it so that a local search
 * finds it. Drawing is checked by decoding the barcodes with ZXing and by the pixel probes decode,
 * dark and leftmostDark; native graphics mode gives real pixels to probe.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.telrovex.app.module.edit.newlabel.Util;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.printer.BaseIndustryPrinter;
import com.telrovex.app.system.AppConst;
import com.telrovex.app.uitls.BitmapUtils;
import com.telrovex.app.uitls.TemplateCache;
import com.telrovex.app.view.stv.core.*;
import com.telrovex.printer.BasePrinter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The label model: template JSON, drawing for preview and print, and the local store. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelTest extends AppTest {

    /** A 60 x 40 mm label at 8 pixels a millimetre with one element of each of the nine types. */
    static Label sampleLabel() {
        // 60 by 40 mm at 8 pixels a millimetre gives the 480 by 320 preview. Element positions
        // below are in those pixels.
        Label label = new Label("Sample", 60, 40);
        TextIndustryElement text = new TextIndustryElement(null, "HELLO", label, 40);
        text.left = 8;
        text.top = 8;
        text.familyName = "Serif";
        text.textCellSpace = 2;
        text.bold = true;
        text.isLock = 1;
        Barcode1DIndustryElement code = new Barcode1DIndustryElement(null, "ABC-123", 0, label, 20);
        code.left = 8;
        code.top = 72;
        code.width = 240;
        code.inputMode = 1;
        code.dataSourceColIndex = 2;
        code.dataSourceColName = "Code";
        // The QR sits at 340,8 and is 240 wide. isMirror adds the copy that the drawing test finds
        // in the window at 0,180.
        Barcode2DIndustryElement qr = new Barcode2DIndustryElement(null, "https://example.com/q", label, 240);
        qr.left = 340;
        qr.top = 8;
        qr.isMirror = true;
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The argument 4 here, and 8 for the logo below, comes back as the element's type; after
        // reading, element 7 has type 8.
        ImageIndustryElement image = new ImageIndustryElement(null, label, 4, red, 40);
        image.left = 340;
        image.top = 150;
        // Table cell settings are keyed "row,column" starting at 1.
        TableIndustryElement table = new TableIndustryElement(null, label, 2, 2, 60, 30);
        table.left = 8;
        table.top = 200;
        table.contentmap.put("1,1", "A");
        table.contentmap.put("2,2", "B");
        table.textFontName.put("1,1", "Serif");
        table.textInputMode.put("2,2", "1");
        table.textExcelColIndex.put("2,2", "1");
        LineIndustryElement line = new LineIndustryElement(null, label, 200);
        line.left = 200;
        line.top = 300;
        line.dashed = true;
        line.rate(90);
        RectIndustryElement rect = new RectIndustryElement(null, label, 60, 30);
        rect.left = 400;
        rect.top = 250;
        // isPrinter 0 marks the rectangle as not printed, and the preview leaves its area without
        // dark pixels.
        rect.isPrinter = 0;
        ImageIndustryElement logo = new ImageIndustryElement(null, label, 8, red, 30);
        logo.left = 300;
        logo.top = 250;
        TimeIndustryElement time = new TimeIndustryElement(null, label, 24);
        time.time_format = 2;
        time.left = 150;
        time.top = 220;
        // init fills _content from time_format; the drawing test expects format 2 to give today's
        // date as yyyy-MM-dd.
        time.init();
        // The order of this array fixes the indexes the tests use: 0 text, 2 QR, 3 image, 4 table,
        // 7 logo, 8 time.
        for (Element e : new Element[]{text, code, qr, image, table, line, rect, logo, time}) {
            label.AddElement("", e);
        }
        return label;
    }

    @Test
    public void templateContentRoundTripsForEveryElementType() {
        Label label = sampleLabel();
        // Elements to JSON and back must give the same classes in order and, written out again,
        // the identical JSON string.
        String json = Util.convertElements2Json(label.elements);
        List<Element> read = Util.convertJson2Elements(RuntimeEnvironment.getApplication(), label, json);
        assertEquals(9, read.size());
        for (int i = 0; i < 9; i++) {
            assertEquals(label.elements.get(i).getClass(), read.get(i).getClass());
        }
        assertEquals(json, Util.convertElements2Json(read));
        assertEquals(8, read.get(7).type);
        assertEquals("A", ((TableIndustryElement) read.get(4)).contentmap.get("1,1"));
        assertNotNull(((ImageIndustryElement) read.get(3)).image);

        Label twice = new Label("Twice", 60, 40);
        // Read onto a label of scale 2, the QR's left of 340 comes back as 680, while its width
        // stays 240.
        twice.scale = 2;
        Element big = Util.convertJson2Elements(RuntimeEnvironment.getApplication(), twice, json).get(2);
        assertEquals(680, big.left, 0.01);
        assertEquals(240, big.width, 0.01);
    }

    private static String decode(Bitmap bitmap, int x, int y, int w, int h) throws Exception {
        // The bitmap is copied onto white first: a transparent pixel has RGB 0 and would read as
        // black to the luminance source.
        Bitmap onWhite = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        onWhite.eraseColor(Color.WHITE);
        new android.graphics.Canvas(onWhite).drawBitmap(bitmap, 0, 0, null);
        int[] pixels = new int[w * h];
        // Copies the w by h window at x,y with a row stride of w, so pixels holds only that
        // window.
        onWhite.getPixels(pixels, 0, w, x, y, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /**
     * True when any pixel in the window is more than half opaque with red and green both under
     * 100. Black strokes count; the red pictures, with red at 255, do not.
     */
    private static boolean dark(Bitmap bitmap, int x, int y, int w, int h) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                int c = bitmap.getPixel(i, j);
                if (Color.alpha(c) > 128 && Color.red(c) < 100 && Color.green(c) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first column, from the left, with a dark pixel in rows y0 to y1-1, or -1 when
     * there is none.
     */
    private static int leftmostDark(Bitmap bitmap, int y0, int y1) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (dark(bitmap, x, y0, 1, y1 - y0)) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void createBitmapDrawsEveryElementForPreviewAndPrint() throws Exception {
        Label label = sampleLabel();
        BaseIndustryPrinter printer = (BaseIndustryPrinter) BasePrinter.getCurrentPrinter();
        Bitmap preview = printer.createPreviewBitmap(label);
        // The preview matches the label's size in pixels and has a transparent background. The
        // barcode and QR windows decode back to their content.
        assertEquals(480, preview.getWidth());
        assertEquals(320, preview.getHeight());
        assertEquals(Color.TRANSPARENT, preview.getPixel(470, 310));
        assertEquals("ABC-123", decode(preview, 0, 64, 280, 120));
        assertEquals("https://example.com/q", decode(preview, 330, 0, 150, 140));
        // Every pixel in the QR's window is pure black, pure white or fully transparent, so there
        // is no grey from smoothing.
        for (int x = 330; x < 480; x++) {
            for (int y = 0; y < 140; y++) {
                int c = preview.getPixel(x, y);
                assertTrue("QR modules print one bit a dot", c == Color.BLACK || c == Color.WHITE || Color.alpha(c) == 0);
            }
        }
        assertTrue("text", dark(preview, 8, 8, 60, 30));
        assertTrue("table border", dark(preview, 8, 200, 2, 60));
        assertTrue("table cell", dark(preview, 20, 205, 40, 20));
        assertTrue("line", dark(preview, 195, 200, 10, 200));
        // The 8 by 8 red bitmaps are drawn scaled up to their boxes, so pixels inside them are
        // exactly red.
        assertEquals(Color.RED, preview.getPixel(350, 160));
        assertEquals(Color.RED, preview.getPixel(310, 260));
        assertFalse("not printed", dark(preview, 400, 250, 60, 30));
        TimeIndustryElement time = (TimeIndustryElement) label.elements.get(8);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()), time._content);
        assertTrue("time", dark(preview, 150, 220, (int) time.width, (int) time.height));
        assertTrue("the QR's mirror copy", dark(preview, 0, 180, 150, 140));
        // Drawing the preview must leave element positions as they were; the text's left is still
        // 8.
        assertEquals("the label is unchanged", 8, label.elements.get(0).left, 0);

        // With isNetworkData false, the print bitmap has a white background and is shifted: 3 mm
        // at 8 pixels a millimetre is 24 pixels, measured on the text rows 8 to 39.
        AppConst.isNetworkData = false;
        Bitmap print = printer.createPrintBitmap(label);
        assertEquals(Color.WHITE, print.getPixel(470, 5));
        // the offline offset for a label wider than 48 mm moves the print 3 mm right
        assertEquals(leftmostDark(preview, 8, 40) + 24, leftmostDark(print, 8, 40));

        // PrintDirect 1 turns the print a quarter turn, so 480 by 320 becomes 320 by 480.
        label.printInfo.PrintDirect = 1;
        Bitmap turned = printer.createPrintBitmap(label);
        assertEquals(320, turned.getWidth());
        assertEquals(480, turned.getHeight());

        label.printInfo.PrintDirect = 0;
        // mirrorLabelType 1 keeps the height at 320. The text is still found near the top, and a
        // turned copy of it near 400,282.
        label.mirrorLabelType = 1;
        Bitmap mirrored = printer.createPrintBitmap(label);
        assertEquals(320, mirrored.getHeight());
        assertTrue("the top half", dark(mirrored, 20, 8, 60, 30));
        assertTrue("its turned copy below", dark(mirrored, 400, 282, 60, 30));
    }

    @Test
    public void aLocallySavedLabelIsFoundAmongMyTemplates() {
        Label label = sampleLabel();
        label.LabelId = "new_puty1";
        label.LabelName = "Pantry jar";
        // The handler keeps a copy made with Message.obtain, because the looper recycles the
        // original once handleMessage returns.
        Message[] answer = new Message[1];
        Util.saveLabel(BitmapUtils.bitmapToBase64(BasePrinter.getCurrentPrinter().createPreviewBitmap(label)), label, "", 0,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        answer[0] = Message.obtain(msg);
                    }
                });
        waitFor(() -> answer[0] != null);
        // The answer has what 1 and a positive arg1, and the template store then holds exactly
        // this one label.
        assertEquals(1, answer[0].what);
        assertTrue(answer[0].arg1 > 0);
        assertEquals(1, TemplateCache.getTemplateDataList().size());

        // search_label_type 0 searches the local store. The result is there right after typing,
        // with no wait, and its content reads back to all nine elements.
        SearchLabelActivity search = Robolectric.buildActivity(SearchLabelActivity.class,
                new Intent().putExtra("search_label_type", 0)).setup().get();
        ((EditText) search.findViewById(R.id.TemplateNameOrSize)).setText("Pantry");
        RecyclerView results = search.findViewById(R.id.rv_recycler_view);
        TemplateGet.DataBean found = HomeTest.adapter(results).getData().get(0);
        assertEquals("Pantry jar", found.getTemplate_name());
        assertEquals("new_puty1", found.getTemplate_id());
        assertTrue(found.isLocal());
        assertEquals(9, Util.convertJson2Elements(search, label, found.getContent()).size());
    }
}
