/*
 * Takes a snapshot of a Label in flat fields named after the saved template format, all set by the
 * one constructor. The getters read that snapshot, and the Excel data is turned into JSON text at
 * construction, so later edits to the Label do not reach it.
 */
package com.telrovex.app.database.table;

import com.google.gson.Gson;
import com.telrovex.app.view.stv.core.Label;

/**
 * A template saved on this device (TemplateCache), with its preview as base64.
 */
public class LabelTemplateModel {
    private String lid;
    private String template_name;
    private String templateVersion;
    private String content;
    private String background_image;
    private float width;
    private float height;
    /**
     * Unlike the other fields, these two are public and have no getters.
     */
    public double offsetX;
    public double offsetY;
    private String preview_image;
    private String print_direction;
    private int printDestiny;
    private int printSpeed;
    private int paper_type;
    private int tailDirection;
    private double tailLength;
    private int cableLabel;
    private int adaptation_model;
    private String base64;
    private int tExcelState;
    private String tExcelContent;
    private String tExcelName;
    private String rfidDataSourceColName;

    public LabelTemplateModel(Label label, String content, String base64, String rfidDataSourceColName, String tExcelName) {
        lid = label.LabelId;
        template_name = label.LabelName;
        templateVersion = label.templateVersion;
        this.content = content;
        background_image = label.backGroundImageUrl;
        width = label.Width;
        height = label.Height;
        offsetX = label.offsetX;
        offsetY = label.offsetY;
        // Starts empty whatever the label holds.
        preview_image = "";
        // Kept as text, so direction 1 becomes "1", while density, speed and paper type stay ints.
        print_direction = String.valueOf(label.printInfo.PrintDirect);
        printDestiny = label.printInfo.PrintDestiny;
        printSpeed = label.printInfo.PrintSpeed;
        paper_type = label.printInfo.PageType;
        tailDirection = label.tailDirectionInt;
        tailLength = label.tailLengthDouble;
        cableLabel = label.isCableLabelInt;
        // Only the first adapted model is kept; a null or empty array gives 0.
        adaptation_model = label.printInfo.arrayModel == null || label.printInfo.arrayModel.length == 0 ? 0 : label.printInfo.arrayModel[0];
        this.base64 = base64;
        // These three follow whether the label has Excel data. With none, state is 0, content and
        // name are empty strings, and the name given is ignored. With data, state is 1, content is
        // the data as Gson JSON, and a null name becomes empty.
        tExcelState = label.excelDataSource.isEmpty() ? 0 : 1;
        tExcelContent = label.excelDataSource.isEmpty() ? "" : new Gson().toJson(label.excelDataSource);
        this.tExcelName = label.excelDataSource.isEmpty() || tExcelName == null ? "" : tExcelName;
        // Stored as given, null included, and it has no getter.
        this.rfidDataSourceColName = rfidDataSourceColName;
    }

    public String getLid() {
        return lid;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public String getContent() {
        return content;
    }

    public String getBackground_image() {
        return background_image;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public String getPrint_direction() {
        return print_direction;
    }

    public int getPrintDestiny() {
        return printDestiny;
    }

    public int getPrintSpeed() {
        return printSpeed;
    }

    public int getPaper_type() {
        return paper_type;
    }

    public int getTailDirection() {
        return tailDirection;
    }

    public double getTailLength() {
        return tailLength;
    }

    public int getCableLabel() {
        return cableLabel;
    }

    public int getAdaptation_model() {
        return adaptation_model;
    }

    public String getBase64() {
        return base64;
    }

    public int gettExcelState() {
        return tExcelState;
    }

    public String gettExcelContent() {
        return tExcelContent;
    }

    public String gettExcelName() {
        return tExcelName;
    }
}
