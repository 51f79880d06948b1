package com.telrovex.app.view.stv.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A label: its size in millimetres, its print settings and its elements. Element geometry is in
 * pixels of the label's current scale, scale * 8 pixels a millimetre.
 */
public class Label implements Cloneable {
    public String LabelName;
    public String LabelId;
    public float Width;
    public float Height;
    public int labelHeight;
    public float scale = 1f;
    public List<Element> elements = new ArrayList<>();
    /** Rows of the bound Excel sheet: row 0 the header, the rest data. */
    public List<List<String>> excelDataSource = new ArrayList<>();
    public PrintInfo printInfo = new PrintInfo();
    /** 0 none, 1 mirrored top and bottom, 2 mirrored left and right, 3 as 0 in previews. */
    public int mirrorLabelType;
    public int isCableLabelInt;
    /** Side of a cable label's tail: 1 to 4. */
    public int tailDirectionInt;
    public double tailLengthDouble;
    public double offsetX;
    public double offsetY;
    public int rfidMode;
    public int rfidDataMode;
    public int rfidDataSourceColIndex;
    public String rfidContent;
    public long rfidDataStep;
    public String templateVersion;
    public String backGroundImageUrl;
    public int isMunSelect;
    public int isLock;

    /** How the label is printed. */
    public static class PrintInfo implements Cloneable {
        /** Quarter turns the print is rotated by. */
        public int PrintDirect;
        /** Paper type; 2 is continuous paper, with no fixed label length. */
        public int PageType = 1;
        public int PrintDestiny = 6;
        public int PrintSpeed = 3;
        public int[] arrayModel = new int[]{0};
        public String series;

        @Override
        public PrintInfo clone() throws CloneNotSupportedException {
            PrintInfo copy = (PrintInfo) super.clone();
            copy.arrayModel = arrayModel == null ? null : arrayModel.clone();
            return copy;
        }
    }

    public Label(String name, float width, float height) {
        LabelName = name;
        Width = width;
        Height = height;
    }

    public void AddElement(String name, Element element) {
        elements.add(element);
    }

    /** A copy whose elements, print settings and data rows can change apart from this label's. */
    @Override
    public Label clone() throws CloneNotSupportedException {
        Label copy = (Label) super.clone();
        copy.elements = new ArrayList<>();
        for (Element element : elements) {
            copy.elements.add(element.clone());
        }
        copy.printInfo = printInfo.clone();
        copy.excelDataSource = new ArrayList<>(excelDataSource);
        return copy;
    }
}
