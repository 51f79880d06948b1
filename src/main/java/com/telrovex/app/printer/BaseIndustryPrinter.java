/*
 * Renders a label into a bitmap, either for on-screen preview at 8 dots per mm or for printing at
 * the head's resolution. createBitmap clones the label, rescales each element's position and size
 * to the target dots per mm, and draws the printable elements and their point-mirrored copies onto
 * a canvas. For printing it then stitches mirrored halves, rotates to the print direction, crops
 * for certain models and shifts the image by a per-model offset. setPrintOffset supplies that
 * offset in millimetres, either from the cloud machine list or from hard-coded values keyed on the
 * Bluetooth name, and isT32WideOverflow decides whether a centred crop is needed.
 */
package com.telrovex.app.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.module.tubeprinter.utils.BigDecimalUtils;
import com.telrovex.app.system.AppConst;
import com.telrovex.app.uitls.BitmapUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.IndustryElement;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv.core.TableIndustryElement;
import com.telrovex.app.view.stv.core.TextIndustryElement;
import com.telrovex.sdk.utils.LogUtils;

import java.util.ArrayList;

public abstract class BaseIndustryPrinter extends PutyBasePrinter {
    private static final String TAG = "";

    @Override
    public Bitmap createPreviewBitmap(Label lableObj){
        return createBitmap(lableObj,8f,false);
    }

    @Override
    public Bitmap createPrintBitmap(Label lableObj) {
        return createBitmap(lableObj,8f,true);
    }

    /**
     * p is dots per millimetre. The label is cloned first so that the scaling and flag resets
     * below never touch the caller's label.
     */
    public Bitmap createBitmap(Label lable, float p, boolean printFlag) {
        String btName = SharePreUtil.getBluetoothName();
        Bitmap mbitmap = null;
        // 打印时，300dpi 的打印头按 11.8 点/毫米绘制
        if (printFlag && getPrintHeadDpi("") == 300) {
            p = 11.8f;
        }

        Label lb = null;
        try {
            lb = lable.clone();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e(TAG, "" + ex);
        }

        // java相除问题
        float rate = BigDecimalUtils.div(p, BigDecimalUtils.mul(lb.scale, 8f));   // 预览页面写死的是8
        lb.scale = BigDecimalUtils.div(p, 8f);
        for (Element ele : lb.elements) {
            // Selection, zoom and hidden state are cleared so that editing handles never reach the
            // output.
            ele.isShow = true;
            ele.isselected = false;
            ele.iszoom = false;
            // 表格元素清空 callarray
            if (ele.type == 5) {
                ((TableIndustryElement) ele).callarray = "";
            }

            // Coordinates are rounded up to whole dots after scaling. The moveX and moveY fields
            // are in millimetres, so they are multiplied by p; moveY is subtracted, so a positive
            // value moves the element up.
            ele.left = (float) Math.ceil(ele.left * rate + moveX * p);
            ele.top = (float) Math.ceil(ele.top * rate - moveY * p);
            ele.width = (float) Math.ceil(ele.width * rate);    // 这里向上取整
            ele.height = (float) Math.ceil(ele.height * rate);

            ((IndustryElement)ele).setRenderScale(rate);
            ele.textCellSpace = ele.textCellSpace*rate;

            ele.scale = lb.scale;
            ele.setFontSize();
            // Only elements flagged printable are laid out again. Text elements refit their font
            // to the new width, and other types rebuild their content through init.
            if (ele.isPrinter == 1) {
                if(ele.type == 1){
                    ((TextIndustryElement)ele).adjustTextSizeByWidth();
                }else {
                    ele.init();
                }
            }
        }

        // The canvas size is the label size in millimetres times p; for example, 40 x 30 mm at 8
        // dots per mm gives 320 x 240 pixels. For mirrorLabelType 1 or 2 only half the height or
        // width is drawn, and the print path later appends a 180° rotated copy to restore the full
        // size.
        float width = BigDecimalUtils.mul(lb.Width, p);
        float height = BigDecimalUtils.mul(lb.Height, p);

        if(lb.mirrorLabelType == 1){
            height = BigDecimalUtils.div(height,2);
        }else if(lb.mirrorLabelType == 2){
            width = BigDecimalUtils.div(width,2);
        }
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        mbitmap = bitmap;
        Canvas canvas = new Canvas(bitmap);
        // The preview keeps the new bitmap's transparent background.
        if (printFlag) {
            canvas.drawColor(Color.WHITE);   // 打印时需要背景为白色
        }
        for (int i = 0; i < lb.elements.size(); i++) {
            Element element = lb.elements.get(i);
            if (1 == element.isPrinter) {
                element.draw(canvas, printFlag);
                // Per-element mirroring is skipped for whole-label mirror types 1 and 2, which are
                // produced by stitching instead. The copy is placed at the point reflected through
                // the label centre: with a 320-dot-wide label, an element at left 20 with width 50
                // gets a copy at left 250.
                if(element.isMirror && lb.mirrorLabelType!=1 && lb.mirrorLabelType!=2){
                    try{
                        Element copyEle = element.clone();
                        copyEle.left = lb.Width*p-element.width-element.left;
                        copyEle.top = lb.Height*p-element.height-element.top;
                        // For cable labels the reflected copy is also shifted by the tail length
                        // (mm times p). Directions 1 and 2 move it down or up, and directions 3
                        // and 4 move it right or left.
                        if(lb.isCableLabelInt == 1){
                            if(lb.tailDirectionInt == 1){
                                copyEle.top = lb.Height*p-element.height-element.top + (float)lb.tailLengthDouble*p;
                            }else if(lb.tailDirectionInt == 2){
                                copyEle.top = lb.Height*p-element.height-element.top - (float)lb.tailLengthDouble*p;
                            }else if(lb.tailDirectionInt == 3){
                                copyEle.left = lb.Width*p-element.width-element.left + (float)lb.tailLengthDouble*p;
                            }else if(lb.tailDirectionInt == 4){
                                copyEle.left = lb.Width*p-element.width-element.left - (float)lb.tailLengthDouble*p;
                            }
                        }
                        // Reflecting through the centre equals a 180° turn, so the copy's rotation
                        // is advanced by 180 degrees. Any rotation other than 0, 90, 180 or 270
                        // keeps the cloned value.
                        if(element.rate == 0){
                            copyEle.rate = 180;
                        } else if(element.rate == 90){
                            copyEle.rate = 270;
                        }else if(element.rate == 180){
                            copyEle.rate = 0;
                        }else if(element.rate == 270){
                            copyEle.rate = 90;
                        }
                        // init rebuilds the copy's layout with its new position and angle before
                        // drawing. If cloning throws, only the copy is skipped.
                        copyEle.init();
                        copyEle.draw(canvas, printFlag);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }
        if (printFlag) {  // 打印时才这样处理
            if(lb.mirrorLabelType == 1){
                // The drawn half is joined with a 180° rotated copy of itself, placed below it for
                // type 1 and beside it for type 2, which restores the size that was halved
                // earlier.
                mbitmap = BitmapUtils.verticalMosaicPictures(mbitmap,BitmapUtils.rotatingPicture(mbitmap.copy(Bitmap.Config.ARGB_8888, true),180));
            }else if(lb.mirrorLabelType == 2){
                mbitmap = BitmapUtils.levelMosaicPictures(mbitmap,BitmapUtils.rotatingPicture(mbitmap.copy(Bitmap.Config.ARGB_8888, true),180));
            }

            // 图片按打印方向旋转
            mbitmap = BitmapUtils.rotatingPicture(mbitmap, lb.printInfo.PrintDirect * 90);

            // w and h are taken after rotation but before any cropping. w is also passed to
            // setPrintOffset, which divides it by p to get the width in millimetres.
            int w = mbitmap.getWidth();
            int h = mbitmap.getHeight();
            boolean needCropRight = isT32WideOverflow(lb, btName);
            if(needCropRight ){
                // The crop keeps a centred strip 256 mm wide; at p = 8 that is 2048 dots. extra is
                // half the surplus, so for a 2400-dot bitmap the crop starts at x 176.
                int cropWidth = (int)(256*p);
                int extra = (int)((w - 256*p)/2);
                // 居中裁剪宽度为 256p 的区域
                mbitmap = Bitmap.createBitmap(mbitmap, extra, 0, cropWidth, h, null, false);
            }

            if(this instanceof PrinterPT26Pro){
                float fitDistance;
                // fitDistance is the label dimension lying across the head after rotation: the
                // width for directions 0 and 2, otherwise the height. The trims below use 8 dots
                // per mm, which matches p because this model reports 203 dpi.
                if(lb.printInfo.PrintDirect == 0 || lb.printInfo.PrintDirect == 2){
                    fitDistance = lb.Width;
                }else {
                    fitDistance = lb.Height;
                }
                if(lb.printInfo.PageType == 2){
                    if(fitDistance>=50){
                        // For page type 2, a 60 mm label loses (60 - 46) * 8 = 112 dots on the
                        // right, and labels under 50 mm lose a fixed 32 dots.
                        int right = (int)((fitDistance-46)*8);  // 计算多余了的右边图块区域，并将该区域裁剪掉
                        mbitmap = BitmapUtils.cropBitmap(mbitmap,mbitmap.getWidth()-right,mbitmap.getHeight());
                    }else {
                        // 裁剪掉最右侧 32 像素
                        mbitmap = BitmapUtils.cropBitmap(mbitmap,mbitmap.getWidth()-32,mbitmap.getHeight());
                    }
                }else {
                    if(fitDistance>=50){
                        // Other page types keep up to 48 mm, so a 60 mm label loses 96 dots;
                        // labels under 50 mm are not trimmed.
                        int right = (int)((fitDistance-48)*8);
                        mbitmap = BitmapUtils.cropBitmap(mbitmap,mbitmap.getWidth()-right,mbitmap.getHeight());
                    }
                }
            }

            float[] f = setPrintOffset(lb,w,p,btName);
            LogUtils.i("",""+f[0]+""+f[1]);

            // The offset is in millimetres and is converted to dots with p. Printer29EU is shifted
            // only horizontally, by the X offset for directions 0 and 2 and by the Y offset for
            // directions 1 and 3.
            if(this instanceof Printer29EU){
                mbitmap = setOffset(mbitmap, (lb.printInfo.PrintDirect == 0 || lb.printInfo.PrintDirect == 2?f[0]:f[1])*p, 0);
            }else {
                mbitmap = setOffset(mbitmap,f[0]*p,f[1]*p);
            }
        }

        return mbitmap;
    }

    /**
     * Returns {x, y} offsets in millimetres. In network mode, each machine-type entry whose name
     * or Bluetooth name occurs in the connected name sets the offset from its side-line values.
     * The loop does not stop at the first match, so the last matching entry wins.
     */
    private float[] setPrintOffset(Label lb,int w,float p,String btName){
        float[] offset = new float[]{0,0};
        if (AppConst.isNetworkData) {   // 读取云端基础偏移数据
            ArrayList<ModelBase> list = StaticVariable.getMachineTypeList();

            String name = btName.trim().toLowerCase().replaceFirst("","");

            for (int m = 0; m < list.size(); m++) {

                String bt = list.get(m).getName().toLowerCase().trim().replaceFirst("","");
                String nickBT = list.get(m).getBluetoothName().toLowerCase().trim().replaceFirst("","");
                if (name.contains(bt) || name.contains(nickBT)) {

                    // Within a match, the first name branch adds 4 mm to the X side-line value,
                    // and the other branches use the stored values unchanged.
                    if (btName.trim().toLowerCase().contains("")) {
                        offset[0] = list.get(m).getSideLineX()+4;   // 这里为这款打印机矫正打印偏移
                        offset[1] = list.get(m).getSideLineY();
                    }else if(btName.trim().toLowerCase().contains("")){
                        offset[0] = list.get(m).getSideLineX();
                        offset[1] = list.get(m).getSideLineY();
                    }else {
                        offset[0] = list.get(m).getSideLineX();   // 基础偏移
                        offset[1] = list.get(m).getSideLineY();
                    }

                }
            }
        } else {    // 硬编码设置偏移值，单位mm
            // The defaults are -3.5 mm for X and -0.5 mm for Y, unless a Bluetooth-name prefix
            // branch below replaces one or both.
            float moveX = -3.5f;
            float moveY = -0.5f;
            if(btName.startsWith("")){
                moveX = -1.3f;
                moveY = 0.25f;
            }else if(btName.startsWith("") || btName.startsWith("")){
                moveX = -2f;
                moveY = -0.25f;
            }else if(btName.startsWith("")){
                moveX = -1.5f;
                moveY = -0.25f;
            }else if (btName.startsWith("")) {
                moveX = -1.3f;
                moveY = -0.25f;
            }else if(btName.startsWith("")){
                moveX = -1.5f;
                moveY = -0.25f;
            }else if(btName.startsWith("")){
                moveX = -3f;
                moveY = -0.25f;
            }else if(btName.startsWith("") || btName.startsWith("") || btName.startsWith("")
                    || btName.startsWith("") || btName.startsWith("")){
                moveY = 0f;
            }else if(btName.startsWith("")){
                moveX = -3.2f;
            }else if(btName.startsWith("")){
                moveX = -3.1f;
            }else if(!btName.startsWith("") && !btName.startsWith("")){
                if(btName.startsWith("") || btName.startsWith("")){
                    moveX = -3.0f;
                    moveY = 0f;
                }else if(btName.startsWith("") || !btName.startsWith("")){
                    moveX = 0f;
                    moveY = 0f;
                }else {
                    moveX = -1.8f;
                    moveY = 0f;
                }
            }
            // offsetX starts at 4 mm. The first prefix branch keeps that value and zeroes Y, the
            // second uses -1.3 mm, and all others take moveX.
            float offsetX = 4f;
            if(btName.startsWith("")){
                moveY = 0f;
            }else if (btName.startsWith("")) {
                offsetX = -1.3f;
                moveY = 0f;
            }else {
                offsetX = moveX;    // 基础偏移
            }
            offset[0] = offsetX;
            offset[1] = moveY;

            // For page types other than 2, the X offset is pulled toward zero by 1 mm when the
            // rotated bitmap is wider than 48 mm, and by 2 mm otherwise. For example, -3.5 becomes
            // -2.5 at 60 mm and -1.5 at 40 mm. Page type 2 keeps the offset as it is.
            if (lb.printInfo.PageType != 2 && (w/p>48)) {
                if (offsetX > 0) {
                    offset[0] = offsetX - 1f;
                } else {
                    offset[0] = offsetX + 1f;
                }
            } else if(lb.printInfo.PageType != 2 && (w/p<=48)){
                if (offsetX > 0) {
                    offset[0] = offsetX - 2f;
                } else {
                    offset[0] = offsetX + 2f;
                }
            }
            offset[1] = offset[1]+0;

        }
        return offset;
    }

    /**
     * Returns true only for a non-null label with a non-empty Bluetooth name matching one of the
     * prefixes, whose dimension across the head exceeds 256 mm. That dimension is the width, or
     * the height for directions 1 and 3.
     */
    protected boolean isT32WideOverflow(Label lb, String btName){
        if(lb !=null && !TextUtils.isEmpty(btName) && ((btName).startsWith("") || btName.startsWith("") || btName.startsWith(""))){
            float ww = lb.Width;
            if(lb.printInfo.PrintDirect == 1 || lb.printInfo.PrintDirect == 3){
                ww = lb.Height;
            }
            if(ww>256){
                return true;
            }
        }
        return false;
    }
}
