/*
 * Carries one snapshot of printer state as public mutable fields: print and paper state, power and
 * connection, cache and progress counters, RFID results, fault and consumable flags, and label
 * data. An instance read before anything assigns to it reports its declared defaults: false for
 * every flag, -1 for printType, 1.0 for electricQuantity, zero for the counters and labelHeight,
 * and empty strings. toString is the only method and renders a subset of the fields for logging.
 */
package com.telrovex.sdk.bean;

/**
 * There is no constructor logic or setter, so whichever code fills a status writes the fields
 * directly, and readers see those values plus defaults for everything left untouched.
 */
public class PrintStatus {
    /** 是否继续打印 */
    public boolean isContinue = false;
    /** 打印机状态 */
    public int printType = -1;
    /** 走纸类型 (true:走纸中, false:未走纸) */
    public boolean isPaperWalkingType = false;
    /** 是否暂停 (true:暂停, false:未暂停) */
    public boolean isSuspend = false;
    /** 是否有纸 */
    public boolean isPaper = false;
    /** 是否移动机构 */
    public boolean isMovementType = false;
    /** 打印头温度过高 */
    public boolean isPrintHeadType = false;
    /** 是否充电 */
    public boolean isChargeType = false;
    /** 有无连接蓝牙或wifi */
    public boolean isBluetoothConnectivityType = false;
    /** 是否接电源线和数据线 */
    public boolean isUSBConnectionType = false;
    /** 剩余电量 */
    public double electricQuantity = 1.0;
    /** 打印机缓存的打印机个数 */
    public int cacheSize = 0;
    /** 当前打印第几个 */
    public int currentPrintingNumber = 0;


    /* RFID */
    /** RFID空间不足 */
    public boolean isRFIDOverflow = false;
    /** RFID内容 */
    public String rfidContent = "";
    /** 天线到标签的距离过长，不能完成写/读操作 */
    public boolean isToTheAntennaFailure = false;
    /** 写入失败，读取失败 */
    public boolean isWriteFailure = false;
    /** 是否返回纸张长度和标签缝隙大小 */
    public boolean isGetLabelData = false;
    /** 是否有标签检测 */
    public boolean isNoGapDetected = false;
    /** 上盖子是否打开 */
    public boolean isUpperCoverOpen = false;
    /** 打印头是否过热 */
    public boolean isPrintHeadOverheating = false;
    /** 是否使用耗材，不使用为true */
    public boolean isUnrecognizedCarbonTape = false;
    /** 是否 无碳带/耗材取杂出错 */
    public boolean isOutOfCarbonTape = false;
    /** RFID是否为测试字符，是测试字符为true */
    public boolean incorrectContentFormat = false;
    /** 是否为 取消打印 */
    public boolean isCancelPrinting = false;

    /** 切刀错误 */
    public boolean isCutterError = false;
    /** 电机阻塞导致的电机停转 */
    public boolean isStallError = false;
    /** 低电压锁定 */
    public boolean isLowBattery = false;
    /** 电机正常，间隙/槽杂无法被感应器感应 */
    public boolean isTimeout = false;
    /** 未检测到黑标/孔 */
    public boolean isHoleUnDetected = false;
    /** 未检测到间隙/槽杂 */
    public boolean isNotDetected = false;
    /** 未知错误 */
    public boolean isUnknownError = false;
    /** 电池温度过高 */
    public boolean isBatteryHighTemperature = false;
    /** 电池温度过低 */
    public boolean isBatteryLowTemperature = false;
    /** 电池电压过低 */
    public boolean isBatteryLowVoltage = false;
    /** 标签高度超出 */
    public boolean lableHeightExceed = false;

    /** 耗材错误 */
    public boolean isConsumablesError = false;
    /** 无法取得标签 */
    public boolean isNoFindSticker = false;
    /** 没有找到耗材 */
    public boolean isNoFindConsumables = false;
    /** 无法获取调碳带 */
    public boolean isNoFindRibbon = false;
    /** 无法辨别标签 */
    public boolean isNoDiscernmentSticker = false;
    /** 无法辨别碳带 */
    public boolean isNoDiscernmentRibbon = false;
    /** 标签用完 */
    public boolean isStickerUseUp = false;
    /** 耗材用完 */
    public boolean isConsumablesUseUp = false;
    /** 碳带或耗材错误 */
    public boolean isRibbonUsePuOrConsumablesError = false;
    /** 请使用高品质贴纸 */
    public boolean isStickerError = false;
    /** 请使用高品质碳带 */
    public boolean isRibbonError = false;
    /** 一次性模式打印完成 */
    public boolean isOutPrintComplete = false;

    /** 纸张高度 */
    public int labelHeight = 0;
    /** 标签类型 */
    public String labelType = "";
    /**
     * Starts empty rather than null, like labelType and rfidContent, so toString prints '' for it
     * until a value is assigned.
     */
    public String labelUID = "";

    /**
     * Covers printType through isCancelPrinting in declaration order, then labelType and labelUID;
     * isContinue and every field declared after isCancelPrinting and before labelType, labelHeight
     * included, do not appear in the result.
     */
    @Override
    public String toString () {
        // String fields are wrapped in single quotes and the others go through string
        // concatenation, so a default instance yields text such as printType=-1,
        // electricQuantity=1.0 and rfidContent=''; a string field set to null shows as 'null'.
        return "PrintStatus{"
                + "printType=" + printType
                + ", isPaperWalkingType=" + isPaperWalkingType
                + ", isSuspend=" + isSuspend
                + ", isPaper=" + isPaper
                + ", isMovementType=" + isMovementType
                + ", isPrintHeadType=" + isPrintHeadType
                + ", isChargeType=" + isChargeType
                + ", isBluetoothConnectivityType=" + isBluetoothConnectivityType
                + ", isUSBConnectionType=" + isUSBConnectionType
                + ", electricQuantity=" + electricQuantity
                + ", cacheSize=" + cacheSize
                + ", currentPrintingNumber=" + currentPrintingNumber
                + ", isRFIDOverflow=" + isRFIDOverflow
                + ", rfidContent='" + rfidContent + '\''
                + ", isToTheAntennaFailure=" + isToTheAntennaFailure
                + ", isWriteFailure=" + isWriteFailure
                + ", isGetLabelData=" + isGetLabelData
                + ", isNoGapDetected=" + isNoGapDetected
                + ", isUpperCoverOpen=" + isUpperCoverOpen
                + ", isPrintHeadOverheating=" + isPrintHeadOverheating
                + ", isUnrecognizedCarbonTape=" + isUnrecognizedCarbonTape
                + ", isOutOfCarbonTape=" + isOutOfCarbonTape
                + ", incorrectContentFormat=" + incorrectContentFormat
                + ", isCancelPrinting=" + isCancelPrinting
                + ", labelType='" + labelType + '\''
                + ", labelUID='" + labelUID + '\''
                + '}';
    }

}
