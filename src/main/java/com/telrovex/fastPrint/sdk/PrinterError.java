package com.telrovex.fastPrint.sdk;

public enum PrinterError {
    None((byte) 0), //No mistake
    PrintHeadOverHeat((byte) 1),  // Printhead overheat
    PrintHeadUnlocked((byte) 2),  //Printhead space open
    PrintHeadMismatch((byte) 3),  //Printhead mismatch
    PaperRunOut((byte) 16),  //paper shortage
    PaperUnDetected((byte) 17),  // paper state not detected
    PaperUnidentified((byte) 18),  // paper is not recognized
    GapUnDetected((byte) 19),  //GAP標簽偵測失敗
    HoleUnDetected((byte) 20),  // holediscerned failure
    BlackMarkUnDetected((byte) 21),  //Black標簽偵測失敗
    CarbonRibbonRunOut((byte) 32),  //Ink RunOut
    CarbonRibbonUnidentified((byte) 33),  //Carbon ribbon not recognized
    RotorLocked((byte) 48),  // Cutter is locked
    LidOpened((byte) 64),  //Printer lid opened
    CutFailed((byte) 80),  //The blade failed to fall, or the Carter was stuck while cutting the paper, or the Carter was in an irregular position after cutting
    BatteryLowLevel((byte) 96),  // Battery is low
    BatteryOverHigh((byte) 97),  // Batteryovervoltage
    BatteryOverLow((byte) 98),  // low battery voltage
    RFIDWriteFailed((byte) 112),  // RFID writing failed
    RFIDReadFailed((byte) 113),  // RFID reading failed
    /**
     * 0x80 and above overflow a signed byte, so this stores -128; compare through getValue(), not
     * against an int literal.
     */
    PrintTaskAborted((byte) 0x80), //Print task aborted, for example, machine issue PrintHeadOverHeat
    LableHeightExceed((byte)0xfd),

    Disconnected((byte) 0xfe),
    /**
     * Unknown and TIMEOUT share 0xff, so the byte alone cannot tell them apart; keep Unknown first
     * if lookups should keep returning it.
     */
    Unknown((byte) 0xff),
    TIMEOUT((byte) 0xff); // Command timed out

    public byte getValue() {
        return _value;
    }

    private byte _value;


    private PrinterError(byte value) {
        this._value = value;
    }

    /**
     * Returns the first constant whose byte matches, so 0xff always maps to Unknown, never
     * TIMEOUT, and any unlisted byte gives null rather than Unknown. Callers must check for null.
     */
    public static PrinterError GetError(byte value) {
        for (PrinterError e : PrinterError.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }

        return null;
    }
}
