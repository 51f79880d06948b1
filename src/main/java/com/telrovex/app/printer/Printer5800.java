/*
 * Sends a rendered label bitmap to the printer as raster data, using the inherited _lb and mBitmap
 * fields. sendPrintData may first ask for the label gap, and it crops by the model's print-head
 * margins when an element overruns the printable height. It then dithers the image to black and
 * white with serpentine error diffusion and packs each row into a framed byte command. It finishes
 * with a paper feed and an end-of-print command.
 */
package com.telrovex.app.printer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.uitls.BitmapUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;

public class Printer5800 extends BaseIndustryPrinter {

    @Override
    protected void sendPrintData() {
        byte[] bytePrinterData = null;    //发送打印数据
        int iSendBytesLen = 0;
        String btName = SharePreUtil.getBluetoothName();
        ModelBase modelBase = StaticVariable.getModelByBluetoothName(btName);

        int paperType = _lb.printInfo.PageType;
        // For page type 1, the mBitmap height divided by 8 is the label length in millimetres at 8
        // dots per mm. Gap detection is requested only for labels up to 48 mm long.
        if (paperType == 1) {
            int height = mBitmap.getHeight() / 8;
            if (height <= 48) {
                sendBytesData(new byte[]{0x1f, 0x11}, 20, 512);    // 找到标签缝隙
            }
        }

        float headYNew = 0;
        float headXNew = 0;
        if (modelBase != null) {
            // Head margins are stored in millimetres and converted to dots at 8 per mm. If no
            // model is found they stay 0, and the crop leaves the size unchanged.
            headYNew = modelBase.getPrintHeadY() * 8;    // 转为像素
            headXNew = modelBase.getPrintHeadX() * 8;
        }

        Bitmap srcBitmap = mBitmap;
        int nCount = _lb.elements.size();
        boolean cutFallState = false;
        for (int i = 0; i < nCount; i++) {
            // 图形高度
            float bitmapH = _lb.elements.get(i).height - _lb.elements.get(i).top * 2;
            if (bitmapH > (_lb.Height * 8 - headYNew)) {
                cutFallState = true;
            }
        }
        LogUtils.i("paperType:" + paperType);
        if (cutFallState) {
            // The crop removes twice each head margin, so a 1 mm X margin trims 16 dots from the
            // width.
            srcBitmap = BitmapUtils.cropBitmap(mBitmap, (int) (mBitmap.getWidth()-headXNew*2), (int) (mBitmap.getHeight()-headYNew*2));
        }

        // 把图片大小、尺寸调整到指定尺寸
        Bitmap bitmap = resetBitmapSize(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap);
        // 调用自定义的打印方法，来进行抖动
        bitmap = convertGreyImgByFloyd(bitmap, 128);
        // Mode 0 adds no padding bytes, so each row is width/8 data bytes plus 4 framing bytes.
        byte[] data = bitmap2PrinterBytes(bitmap, 0);
        iSendBytesLen = data.length;
        bytePrinterData = data;
        // 发送图片
        sendBytesData(bytePrinterData, 0, iSendBytesLen);
        // The 500 ms pause comes after the image data and before the feed command.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Page type 1 feeds to the next label with 0x0c, while other paper advances with three
        // line feeds. In both cases 0x1f 0x12 then ends the job.
        if (paperType == 1) {
            sendBytesData(new byte[]{0x0c}, 20, 512);    // 走纸到下一张标签
        } else {
            String strContent = "\n" + "\n" + "\n";
            sendBytesData(strContent.getBytes());
        }
        sendBytesData(new byte[]{0x1f, 0x12}, 500, 512);    // 结束打印
    }

    /**
     * Scales plugBitmap to newWidth by newHeight with a matrix. sendPrintData passes the source's
     * own size, so both factors are 1 and the dimensions stay unchanged.
     */
    private Bitmap resetBitmapSize(float newWidth, float newHeight, Bitmap plugBitmap) {
        int width = plugBitmap.getWidth();
        int height = plugBitmap.getHeight();
        // 计算缩放的比例
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // 新建立矩阵
        Matrix mat = new Matrix();
        mat.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(plugBitmap, 0, 0, plugBitmap.getWidth(), plugBitmap.getHeight(), mat, true);
    }

    /**
     * 灰度抖动效果的转换方法
     */
    private Bitmap convertGreyImgByFloyd(Bitmap img, int thre) {
        // Each pixel is first reduced to luminance with weights 0.299, 0.587 and 0.114; alpha is
        // ignored.
        int width = img.getWidth();
        int height = img.getHeight();

        // 灰度图像数组
        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] gray = new int[width * height];

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {

                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                grey = (int) ((float) red * 0.299 + (float) green * 0.587 + (float) blue * 0.114);
                gray[width * i + j] = grey;

            }
        }

        // Rows alternate direction: even rows run left to right and odd rows right to left. Values
        // above thre become white and carry an error of g - 255, while others become black and
        // carry g. The error is spread 3/8 to the next pixel in the row, 3/8 below and 1/4
        // diagonally ahead below, with integer division truncating toward zero; for example, g =
        // 100 turns black and adds 37, 37 and 25.
        for (int i = 0; i < height; i++) {
            if (i % 2 == 1) {
                for (int j = width - 1; j >= 0; j--) {
                    int g = gray[width * i + j];
                    if (g > thre) {
                        pixels[width * i + j] = 0xffffffff;
                        g = g - 255;
                    } else {
                        pixels[width * i + j] = 0xff000000;
                    }
                    // This row runs right to left, so the error goes to the left neighbour.
                    if (j > 0 && i < height - 1) {
                        // 不处理最左边和最下边
                        gray[width * i + j - 1] += 3 * g / 8;
                        gray[width * (i + 1) + j] += 3 * g / 8;
                        gray[width * (i + 1) + j - 1] += 1 * g / 4;
                    } else if (j == 0 && i < height - 1) {
                        // 不处理最左边
                        gray[width * (i + 1) + j] += 3 * g / 8;

                    } else if (j > 0 && i == height - 1) {
                        // 不处理最下边
                        gray[width * i + j - 1] += 3 * g / 8;

                    }
                }
            } else {
                for (int j = 0; j < width; j++) {
                    int g = gray[width * i + j];
                    if (g > thre) {
                        pixels[width * i + j] = 0xffffffff;
                        g = g - 255;
                    } else {
                        pixels[width * i + j] = 0xff000000;
                    }
                    // At a row's last column, only the pixel below receives 3/8. On the last row,
                    // only the next pixel in the row does, and the final pixel passes nothing on.
                    if (j < width - 1 && i < height - 1) {
                        // 不处理最右边和最下边
                        gray[width * i + j + 1] += 3 * g / 8;
                        gray[width * (i + 1) + j] += 3 * g / 8;
                        gray[width * (i + 1) + j + 1] += g / 4;
                    } else if (j == width - 1 && i < height - 1) {
                        // 不处理最右边
                        gray[width * (i + 1) + j] += 3 * g / 8;

                    } else if (j < width - 1 && i == height - 1) {
                        // 不处理最下边
                        gray[width * i + j + 1] += 3 * g / 8;

                    }
                }
            }
        }
        // The output holds only opaque black or white, both of which RGB_565 represents exactly.
        Bitmap mbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        mbitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return mbitmap;
    }

    /**
     * 将像素矩阵转换成打印机数据指令
     */
    private byte[] bitmap2PrinterBytes(Bitmap mBitmap, int nMode) {
        //n = (xL+xH×256)×8（点）
        int xL = mBitmap.getWidth() / 8;
        int xH = 0;
        int n = xL + xH * 256;

        byte[] mData = new byte[(n + nMode + 4) * mBitmap.getHeight()];

        byte[] rowBytes = new byte[n];
        int[] dots = new int[8];

        int index = 0;
        int k = 0;

        for (int i = 0; i < mBitmap.getHeight(); i++) {
            for (int j = 0; j < xL; j++) {
                for (int bit = 0; bit < 8; bit++) {
                    int gray = mBitmap.getPixel(j * 8 + bit, i);

                    int r = (gray & 0x00FF0000) >> 16;
                    int g = (gray & 0x0000FF00) >> 8;
                    int b = (gray & 0x000000FF);
                    gray = (int) ((float) r * 0.299 + (float) g * 0.587 + (float) b * 0.114);

                    // A pixel with luminance up to 128 is printed as bit 1. dots[0], the leftmost
                    // pixel, lands in the most significant bit.
                    if (gray <= 128) {
                        gray = 1;
                    } else {
                        gray = 0;
                    }

                    dots[bit] = gray;

                }
                //将8个像素点合成一个字节
                byte newByte = (byte) (dots[0] * 128 + dots[1] * 64 + dots[2] * 32 + dots[3] * 16
                        + dots[4] * 8 + dots[5] * 4 + dots[6] * 2 + dots[7]);

                rowBytes[j] = newByte;  // 合成一个字节后，赋值到字节数组某个下标
            }

            // Each row is framed as 0x16, the byte count n + nMode, nMode zero bytes, the n data
            // bytes, then 0x15 and 0x01. index ends on that 0x01, so the next row's 0x16 goes
            // right after it and the buffer is filled exactly.
            if (i != 0) {
                k = index + 1;
                mData[k] = 0x16;    //ASCII控制符22
                index = k;
            } else {
                mData[index] = 0x16;
            }

            // 每行字节数
            int lastAscii = index + 1;
            // The byte cast keeps only the low 8 bits of the count.
            mData[lastAscii] = (byte) (n + nMode);

            for (int p = 0; p < nMode; p++) {
                lastAscii = lastAscii + 1;
                mData[lastAscii] = 0x00;
            }

            for (int r = 0; r < n; r++) {    //一行字节
                lastAscii = lastAscii + 1;
                mData[lastAscii] = rowBytes[r];
            }

            k = lastAscii + 1;    // 行数据后面是字节0x15
            mData[k] = 0x15;

            k = k + 1;    // 0x15后又插入一个参数0x01
            mData[k] = 0x01;
            index = k;
        }

        return mData;
    }
}
