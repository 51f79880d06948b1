package com.telrovex.app.database.table;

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
