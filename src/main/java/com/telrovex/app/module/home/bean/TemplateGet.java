/*
 * Plain data holder for one template record, with every value in the static nested DataBean. Each
 * field has a getter, a setter or both, and none of them does more than read or write its field.
 * Nothing here validates, converts or parses values. The search adapter reads the name, size,
 * preview path, base64 data and local flag to draw a row, and the home list's bean extends
 * DataBean unchanged.
 */
package com.telrovex.app.module.home.bean;

/**
 * A template as the server lists it (templateTube.get); field names are the JSON names.
 */
public class TemplateGet {

    /**
     * Public, static and non-final, so it can be created without a TemplateGet instance and
     * subclassed, as TubeTemplateInfoBean does.
     */
    public static class DataBean {
        /**
         * Identifiers are kept as text; a record that was never filled has null here.
         */
        private String template_id;
        private String template_name;
        /**
         * The content string is stored raw; this class never parses or checks it.
         */
        private String content;
        /**
         * Width and height are strings, not numbers. The search row joins them as text, so "50"
         * and "30" show as 50*30. Any arithmetic needs parsing first, and a missing value is null
         * and shows as null.
         */
        private String width;
        private String height;
        private String print_direction;
        private String paper_type;
        private String tailDirection;
        /**
         * tailLength, print_concentration and print_speed are strings too, so a caller needing
         * numbers must parse them and handle null or non-numeric text.
         */
        private String tailLength;
        private String print_concentration;
        private String print_speed;
        private String background_image;
        /**
         * The search adapter appends this path to HttpUtil.fileUrl, and only for templates whose
         * local flag is false.
         */
        private String preview_image;
        private String tExcelName;
        private String tExcelContent;
        /**
         * An int that defaults to 0 when the data does not set it.
         */
        private int tExcelState;
        private String templateVersion;
        private String adaptationModel;
        /**
         * PNG image data as base64 text; for local templates the search adapter wraps it in a data
         * URI in place of preview_image.
         */
        private String base64;
        /**
         * alignment, blankArea and mirrorLabelType have getters but no setters. Since the fields
         * are private, they change only when the object is filled by a JSON mapper or reflection;
         * otherwise they read 0.
         */
        private int alignment;
        private int blankArea;
        private int cableLabel;
        private int mirrorLabelType;
        /**
         * fixedLength, like the other int fields, reads 0 when absent.
         */
        private int fixedLength;
        /**
         * The offsets are doubles that default to 0.0 when absent; they are not bounded or rounded
         * here.
         */
        private double offset_x;
        private double offset_y;
        /**
         * Defaults to false, so a record counts as a server template unless the data or
         * setLocal(true) says otherwise.
         */
        private boolean local;

        public String getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        public String getTemplate_name() {
            return template_name;
        }

        public void setTemplate_name(String template_name) {
            this.template_name = template_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getPrint_direction() {
            return print_direction;
        }

        public void setPrint_direction(String print_direction) {
            this.print_direction = print_direction;
        }

        public String getPaper_type() {
            return paper_type;
        }

        public void setPaper_type(String paper_type) {
            this.paper_type = paper_type;
        }

        public String getTailDirection() {
            return tailDirection;
        }

        public void setTailDirection(String tailDirection) {
            this.tailDirection = tailDirection;
        }

        public String getTailLength() {
            return tailLength;
        }

        public void setTailLength(String tailLength) {
            this.tailLength = tailLength;
        }

        public String getPrint_concentration() {
            return print_concentration;
        }

        public void setPrint_concentration(String print_concentration) {
            this.print_concentration = print_concentration;
        }

        public String getPrint_speed() {
            return print_speed;
        }

        public void setPrint_speed(String print_speed) {
            this.print_speed = print_speed;
        }

        public String getBackground_image() {
            return background_image;
        }

        public void setBackground_image(String background_image) {
            this.background_image = background_image;
        }

        public String getPreview_image() {
            return preview_image;
        }

        public void setPreview_image(String preview_image) {
            this.preview_image = preview_image;
        }

        public String gettExcelName() {
            return tExcelName;
        }

        public void settExcelName(String tExcelName) {
            this.tExcelName = tExcelName;
        }

        public String gettExcelContent() {
            return tExcelContent;
        }

        public void settExcelContent(String tExcelContent) {
            this.tExcelContent = tExcelContent;
        }

        public void settExcelState(int tExcelState) {
            this.tExcelState = tExcelState;
        }

        public String getTemplateVersion() {
            return templateVersion;
        }

        public void setTemplateVersion(String templateVersion) {
            this.templateVersion = templateVersion;
        }

        public void setAdaptationModel(String adaptationModel) {
            this.adaptationModel = adaptationModel;
        }

        public void setBase64(String base64) {
            this.base64 = base64;
        }

        public int getAlignment() {
            return alignment;
        }

        public int getBlankArea() {
            return blankArea;
        }

        public int getCableLabel() {
            return cableLabel;
        }

        public void setCableLabel(int cableLabel) {
            this.cableLabel = cableLabel;
        }

        public int getMirrorLabelType() {
            return mirrorLabelType;
        }

        public int getFixedLength() {
            return fixedLength;
        }

        public void setFixedLength(int fixedLength) {
            this.fixedLength = fixedLength;
        }

        public double getOffset_x() {
            return offset_x;
        }

        public void setOffset_x(double offset_x) {
            this.offset_x = offset_x;
        }

        public double getOffset_y() {
            return offset_y;
        }

        public void setOffset_y(double offset_y) {
            this.offset_y = offset_y;
        }

        /**
         * Marking a record local switches the search row to the base64 preview and shows the
         * upload mark; it does not check that base64 has been set.
         */
        public void setLocal(boolean local) {
            this.local = local;
        }

        public String getBase64() {
            return base64;
        }

        public boolean isLocal() {
            return local;
        }
    }
}
