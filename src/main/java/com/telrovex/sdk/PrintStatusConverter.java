/*
 * Builds a fresh PrintStatus from an IPrintTask. Error flags are set only when the task state is
 * Fault, and then only the one flag matching the task's PrinterError. A Fault with no error object
 * marks an unknown error. Every other state leaves all error flags at their defaults. The printed
 * count is copied in every case.
 */
package com.telrovex.sdk;

import com.telrovex.fastPrint.sdk.PrintTaskState;
import com.telrovex.fastPrint.sdk.PrinterError;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTask;
import com.telrovex.sdk.bean.PrintStatus;

/**
 * IPrintTask 转换成 PrintStatus
 */
public class PrintStatusConverter {

	/**
	 * Convert printer task error exceptions to PrintStatus
	 */
	public PrintStatus GetPrintStatus(IPrintTask printTask) {

		PrintTaskState state = printTask.getPrintTaskState();
		PrintStatus printStatus = new PrintStatus();

		// printType is 0 in both branches, so it never tells fault from non-fault.
		if (state == PrintTaskState.Fault) {// 只处理打印错误信息
			printStatus.printType = 0;
			PrinterError printerError = printTask.getError();
			if (printerError != null) {
				switch (printerError) {
				case BatteryLowLevel:
					printStatus.isLowBattery = true;

					break;
				case CutFailed:
					printStatus.isCutterError = true;
					break;
				case GapUnDetected:
					printStatus.isNoGapDetected = true;
					break;
				case LidOpened:
					printStatus.isUpperCoverOpen = true;
					break;
				case PaperUnDetected:
					printStatus.isNotDetected = true;
					break;
				// Both paper-detection errors map to the same flag, so a caller cannot tell them
				// apart.
				case PaperUnidentified:
					printStatus.isNotDetected = true;
					break;
				case PaperRunOut:
					printStatus.isPaper = true;
					break;
				case PrintHeadOverHeat:
					printStatus.isPrintHeadOverheating = true;
					break;
				case Unknown:
					printStatus.isUnknownError = true;
					break;
				case PrintTaskAborted:
					printStatus.isSuspend = true;
					break;
				case LableHeightExceed:
					printStatus.lableHeightExceed = true;
					break;
				case TIMEOUT:
					printStatus.isTimeout = true;
					break;
				case BatteryOverHigh:
					printStatus.isBatteryHighTemperature = true;
					break;
				case BatteryOverLow:
					printStatus.isBatteryLowTemperature = true;
					break;
				case Disconnected:
					// the link to the printer is lost
					printStatus.isBluetoothConnectivityType = true;
					break;
				case HoleUnDetected:
					printStatus.isHoleUnDetected = true;
				// HoleUnDetected has no break, but default only breaks, so only isHoleUnDetected
				// is set.
				default:
					break;
				}
			} else {
				// A Fault state with no error object is reported as unknown.
				printStatus.isUnknownError = true;
			}
		} else {
			printStatus.printType = 0;
		}

		// Report printed count
		printStatus.currentPrintingNumber = printTask.getPrintedCount();
		return printStatus;

	}

}
