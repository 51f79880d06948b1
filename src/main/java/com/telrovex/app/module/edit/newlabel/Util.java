package com.telrovex.app.module.edit.newlabel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telrovex.app.database.table.LabelTemplateModel;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.TemplateCache;
import com.telrovex.app.view.stv.core.Barcode1DIndustryElement;
import com.telrovex.app.view.stv.core.Barcode2DIndustryElement;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.ImageIndustryElement;
import com.telrovex.app.view.stv.core.IndustryElement;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv.core.LineIndustryElement;
import com.telrovex.app.view.stv.core.RectIndustryElement;
import com.telrovex.app.view.stv.core.TableIndustryElement;
import com.telrovex.app.view.stv.core.TextIndustryElement;
import com.telrovex.app.view.stv.core.TimeIndustryElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A template's content (a JSON array of its elements, each with its type and its own scale) and
 * the local template store.
 */
public class Util {
    private static final Gson gson = new Gson();

    private static Class<? extends Element> elementClass(int type) {
        switch (type) {
            case 1:
                return TextIndustryElement.class;
            case 2:
                return Barcode1DIndustryElement.class;
            case 3:
                return Barcode2DIndustryElement.class;
            case 5:
                return TableIndustryElement.class;
            case 6:
                return LineIndustryElement.class;
            case 7:
                return RectIndustryElement.class;
            case 9:
                return TimeIndustryElement.class;
            default:
                return ImageIndustryElement.class;
        }
    }

    public static String convertElements2Json(List<Element> elements) {
        JsonArray array = new JsonArray();
        for (Element element : elements) {
            array.add(gson.toJsonTree(element));
        }
        return array.toString();
    }

    /**
     * The elements of a template's content, brought to the label's scale, with their fonts and
     * drawings rebuilt.
     */
    public static List<Element> convertJson2Elements(Context context, Label label, String json) {
        List<Element> elements = new ArrayList<>();
        for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
            Element element = gson.fromJson(item, elementClass(item.getAsJsonObject().get("type").getAsInt()));
            element.typeface = FontUtil.createTypeface(element.familyName);
            if (element instanceof TableIndustryElement) {
                TableIndustryElement table = (TableIndustryElement) element;
                for (Map.Entry<String, String> font : table.textFontName.entrySet()) {
                    table.textFont.put(font.getKey(), FontUtil.createTypeface(font.getValue()));
                }
            }
            toScale(element, label.scale);
            elements.add(element);
        }
        return elements;
    }

    /**
     * Brings the element's pixel sizes from its own scale to scale and rebuilds its drawing (text
     * keeps its box and only takes the new text size).
     */
    static void toScale(Element element, float scale) {
        float factor = element.scale > 0 ? scale / element.scale : 1f;
        element.left *= factor;
        element.top *= factor;
        element.width *= factor;
        element.height *= factor;
        element.textCellSpace *= factor;
        ((IndustryElement) element).lineWidth *= factor;
        element.scale = scale;
        if (element instanceof TableIndustryElement) {
            ((TableIndustryElement) element).callarray = "";
        }
        if (element.type == 1) {
            element.setFontSize();
        } else {
            element.init();
        }
    }

    /**
     * Stores the label with its preview and the open editor's Excel file name on this device and
     * answers the handler with what 1 and a positive arg1 once it is stored.
     */
    public static void saveLabel(String previewBase64, Label label, String rfidDataSourceColName, int state, Handler handler) {
        LabelTemplateModel model = new LabelTemplateModel(label, convertElements2Json(label.elements), previewBase64,
                rfidDataSourceColName, DrawArea.labelView == null ? "" : DrawArea.labelView.excelFileName);
        TemplateCache.save(label.LabelId, gson.toJson(model));
        Message message = handler.obtainMessage(1);
        message.arg1 = 1;
        handler.sendMessage(message);
    }
}
