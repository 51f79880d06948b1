/*
 * Drives a label printer over a Bluetooth device by queuing print tasks and running each one on
 * its own background thread. print adds a task to the queue, and OnPrintTaskQueueChanged starts it
 * when no task is current. The task thread asks the printer for its state, sends the task's
 * settings, and turns each page into row data. It sends each page whole or, for similar pages,
 * only the changed rows, then waits on dataSendLock. Incoming bytes go through the callback parser
 * to OnDataPackCallback, whose progress and state handlers update the sub-tasks, the error and the
 * task state and wake the waiting sender. When a task completes, the next queued task starts; a
 * cancel or a fault empties the queue.
 */
package com.telrovex.fastPrint.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telrovex.fastPrint.sdk.cmd.PutyCallbackDataParser;
import com.telrovex.fastPrint.sdk.cmd.PutyCmdDataBuilder;
import com.telrovex.fastPrint.sdk.cmd.PutyCmdDataPack;
import com.telrovex.fastPrint.sdk.cmd.PutyPrintCmd;
import com.telrovex.fastPrint.sdk.image.DifferentRowInfo;
import com.telrovex.fastPrint.sdk.image.DifferentRowInfosBuilder;
import com.telrovex.fastPrint.sdk.image.PrintImageData;
import com.telrovex.fastPrint.sdk.image.PrintImageDataBuilder;
import com.telrovex.fastPrint.sdk.interfaces.IBluetoothDevice;
import com.telrovex.fastPrint.sdk.interfaces.IBluetoothEventCallbackHandler;
import com.telrovex.fastPrint.sdk.interfaces.ICallbackDataParser;
import com.telrovex.fastPrint.sdk.interfaces.ICmdDataBuilder;
import com.telrovex.fastPrint.sdk.interfaces.IDataPackHandler;
import com.telrovex.fastPrint.sdk.interfaces.IPrintImageDataBuilder;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTask;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTaskStateChangedCallbackHandler;
import com.telrovex.fastPrint.sdk.interfaces.IPrinter;
import com.telrovex.fastPrint.sdk.utils.ByteUtil;
import com.telrovex.sdk.utils.BytesUtils;
import com.telrovex.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Receives data packs from the callback parser and connection events from the device, so one
 * object both sends to and hears from the printer.
 */
public class PrinterBase implements IPrinter, IDataPackHandler, IBluetoothEventCallbackHandler {
    private final Object lockPrintTask = new Object();  // 打印任务锁
    private final Object dataSendLock = new Object(); // 发送打印数据锁
    /**
     * Set true just before each 20-second wait on dataSendLock, and set false by every notifier;
     * if it is still true after the wait, no progress or state notice came in time.
     */
    private volatile boolean isWaitTimeOut = false;
    /**
     * Static, so every PrinterBase instance draws from one ID sequence.
     */
    private static int _taskID = -1;

    private static final int MSG_READ_DEVICE_STATE = 100;

    /**
     * A page whose height exceeds this is sent one copy at a time; pages that fit are sent whole
     * with their repeat count, or as changed rows only.
     */
    private int _maxBufferRowCount; // 打印机最大缓存行数
    private int _maxRowDataWidth; // 打印数据长度

    // 本次打印的起始序号（任务已打印的数量）
    protected int _printStartIndex = 0;
    // 队列中的任务
    protected Queue<IPrintTask> _taskQueue = new ConcurrentLinkedQueue<>();
    // 当前打印任务
    protected IPrintTask _currentPrintTask;
    // 当前打印任务下的子任务
    protected List<SubPrintTask> _subPrintTasks;
    // 打印机异常信息
    protected PrinterError _printerError = PrinterError.None;
    // 打印机状态
    protected PrinterState _printerState = PrinterState.Idle;
    protected IBluetoothDevice _bluetoothDevice = null;
    protected ICallbackDataParser _callbackDataParser = null;
    protected Thread _printThread = null;

    /**
     * Only the polling handler reads this flag; clearing it stops the state-request chain the next
     * time the message arrives.
     */
    private boolean canReadDeviceState = false;

    /**
     * Registering this object as the device's callback handler routes received bytes to
     * OnDataCallback and disconnects to OnDisconnected.
     */
    public PrinterBase(IBluetoothDevice device) {
        this._bluetoothDevice = device;
        this._bluetoothDevice.SetCallbackHandler(this);
    }

    /**
     * Runs on the main looper; while polling is enabled, each MSG_READ_DEVICE_STATE sends the
     * state request byte and posts itself again 1500 ms later.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_READ_DEVICE_STATE == msg.what && canReadDeviceState) {
                SendByte((byte) 0x87);
                sendEmptyMessageDelayed(MSG_READ_DEVICE_STATE, 1500);
            }
        }
    };

    // 生成打印任务ID
    protected int GenerateTaskID() {
        // The first ID is random in 0..65535; later IDs count up and wrap, e.g. 65535 becomes 0.
        // This keeps IDs within the two bytes that OnPrintProgressChanged reads back.
        if (_taskID == -1) {
            _taskID = (int) (Math.random() * 65536);
        } else {
            _taskID++;
            _taskID %= 65536;
        }
        return _taskID;
    }

    /**
     * 设置打印浓度
     */
    protected void SetPrintDensity(int density) {
        LogUtils.i("density:" + density);

        byte[] cmd = PutyPrintCmd.SetPrintDensity;
        // The density is written into the last byte of the array that PutyPrintCmd.SetPrintDensity
        // refers to, so that array keeps the value until the next call; only the low 8 bits of
        // density survive the cast.
        cmd[cmd.length - 1] = (byte) density;
        SendBytes(cmd);
    }

    /**
     * 设置打印速度
     */
    protected void SetPrintSpeed(int printSpeed) {
        LogUtils.i("speed:" + printSpeed);

        byte[] cmd = PutyPrintCmd.SetPrintSpeed;
        // Same scheme as density: the speed takes the last byte of the shared command array,
        // truncated to 8 bits.
        cmd[cmd.length - 1] = (byte) printSpeed;
        SendBytes(cmd);
    }

    /**
     * 设置分割状态
     *
     * @param separateType 分割类型，参考枚举PaperSeparateType
     */
    protected void SetPaperSeparateType(PaperSeparateType separateType) {
        LogUtils.i("PaperSeparateType:" + separateType);

        byte[] cmd = null;
        // A null separateType would throw here; OnTaskBegin only calls this with a non-null value.
        // An enum value not listed leaves cmd null, and nothing is sent.
        switch (separateType) {
            case Continuous:
                cmd = PutyPrintCmd.SetPaperSeparateType_Continuous;
                break;
            case Hole:
                cmd = PutyPrintCmd.SetPaperSeparateType_Hole;
                break;
            case Gap:
                cmd = PutyPrintCmd.SetPaperSeparateType_Gap;
                break;
            case BlackMark:
                cmd = PutyPrintCmd.SetPaperSeparateType_Black;
                break;
        }

        if (cmd != null) {
            SendBytes(cmd);
        }
    }

    // 获取最大打印数据长度
    protected int getMaxRowDataWidth() {
        return _maxRowDataWidth;
    }

    // 设置最大打印数据长度
    public void setMaxRowDataWidth(int maxRowDataWidth) {
        this._maxRowDataWidth = maxRowDataWidth;
    }

    public int getMaxBufferRowCount() {
        return _maxBufferRowCount;
    }

    // 设置打印机最大缓存行数
    public void setMaxBufferRowCount(int maxBufferRowCount) {
        this._maxBufferRowCount = maxBufferRowCount;
    }

    // 初始化打印图片数据，返回值可以重写。
    public IPrintImageDataBuilder GetPrintImageDataBuilder() {
        // A new builder is made on each call with the current row width, so a setMaxRowDataWidth
        // call takes effect on the next page.
        return new PrintImageDataBuilder(getMaxRowDataWidth());
    }

    protected ICallbackDataParser GetCallbackDataParser() {
        // A fresh parser per task, wired to report packs back to OnDataPackCallback on this
        // object.
        PutyCallbackDataParser callbackDataParser = new PutyCallbackDataParser();
        callbackDataParser.setDataPackHandler(this);
        return callbackDataParser;
    }

    /**
     * Each setting is sent only when the task gives one; null speed, density or separation leaves
     * the printer's current value in place.
     */
    protected void OnTaskBegin(IPrintTask printTask) {
        // 初始化打印机缓存数据
        clearBuffer();

        Integer speed = printTask.getPrintSpeed();

        if (speed != null) {
            SetPrintSpeed(speed);
        }

        Integer density = printTask.getPrintDensity();
        if (density != null) {
            SetPrintDensity(density);
        }

        PaperSeparateType separateType = printTask.getPaperSeparateType();
        if (separateType != null) {
            SetPaperSeparateType(separateType);
        }
    }

    protected void OnTaskCompleted(IPrintTask printTask) throws InterruptedException, IOException {
        LogUtils.d("PrintStatus", "OnTaskCompleted");
        // The current task and sub-task list are cleared before OnPrintTaskQueueChanged so that it
        // sees no current task and starts the next queued one.
        _currentPrintTask = null;
        _subPrintTasks = null;
        canReadDeviceState = false;

        printTask.setPrintTaskState(PrintTaskState.Completed);

        // 任务打印状态回调
        IPrintTaskStateChangedCallbackHandler printTaskStateChangedCallbackHandler = printTask.getPrintTaskStateChangedCallbackHandler();
        if (printTaskStateChangedCallbackHandler != null) {
            printTaskStateChangedCallbackHandler.OnPrintTaskStateChangedCallback(printTask, PrintTaskState.Completed);
        }
        // The buffer is cleared after the state callback, so the handler runs before the command
        // for the next task goes out.
        clearBuffer();

        OnPrintTaskQueueChanged();
    }

    /**
     * Unlike completion, a cancel empties the queue and does not start any queued task.
     */
    protected void OnTaskCanceled(IPrintTask printTask) {
        LogUtils.d("PrintStatus", "OnTaskCanceled");
        _currentPrintTask = null;
        canReadDeviceState = false;
        _subPrintTasks = null;

        printTask.setPrintTaskState(PrintTaskState.Canceled);

        // 任务打印状态回调
        IPrintTaskStateChangedCallbackHandler printTaskStateChangedCallbackHandler = printTask.getPrintTaskStateChangedCallbackHandler();
        if (printTaskStateChangedCallbackHandler != null) {
            printTaskStateChangedCallbackHandler.OnPrintTaskStateChangedCallback(printTask, PrintTaskState.Canceled);
        }

        //发送停止命令
        SendByte((byte) 0x86);
        LogUtils.i("OnTaskCanceled SendByte");

        // 清空缓存队列
        _taskQueue.clear();
        _printerState = PrinterState.Idle;
    }

    protected void OnTaskFault(IPrintTask printTask) {
        LogUtils.d("PrintStatus", "OnTaskFault 打印任务异常：" + getPrinterError());

        // The printer state stays Fault until a later OnPrintTaskQueueChanged or Execute
        // overwrites it. The current task is not cleared here; the task thread's finally block
        // does that.
        _printerState = PrinterState.Fault;
        canReadDeviceState = false;

        printTask.setPrintTaskState(PrintTaskState.Fault);
        printTask.setError(getPrinterError());

        // 任务打印状态回调
        IPrintTaskStateChangedCallbackHandler printTaskStateChangedCallbackHandler = printTask.getPrintTaskStateChangedCallbackHandler();
        if (printTaskStateChangedCallbackHandler != null) {
            printTaskStateChangedCallbackHandler.OnPrintTaskStateChangedCallback(printTask, PrintTaskState.Fault);
        }

        // 清空缓存队列
        _taskQueue.clear();
    }

    protected void AddPrintTaskToQueue(IPrintTask printTask) {
        _taskQueue.add(printTask);
    }

    @Override
    public void print(IPrintTask task) throws InterruptedException, IOException {
        AddPrintTaskToQueue(task);
        OnPrintTaskQueueChanged();
    }

    @Override
    public PrinterError getPrinterError() {
        return _printerError;
    }

    @Override
    public PrinterState getState() {
        return _printerState;
    }

    @Override
    public void OnDataCallback(byte[] dataIn) {
        // Logging dataIn[0] assumes at least one byte; the parser then splits the bytes into packs
        // and calls OnDataPackCallback.
        LogUtils.i("data in:" + dataIn[0]);
        _callbackDataParser.DataIn(dataIn);
    }

    // 清除打印机当前的数据缓存
    protected void clearBuffer() {
        SendBytes(PutyPrintCmd.ClearBuffer);
    }

    // 等待打印机打印停止状态。
    protected boolean WaitForReady(int timeout) throws InterruptedException {
        // A task already faulted or canceled is not queried again; the answer comes from whatever
        // error is already stored.
        if (_currentPrintTask.getPrintTaskState() == PrintTaskState.Fault
                || _currentPrintTask.getPrintTaskState() == PrintTaskState.Canceled) {
            return getPrinterError() == PrinterError.None;
        }
        int waitTime = 0;
        // Null marks "no answer yet"; OnPrinterStateChanged writes a non-null error when the
        // printer reports back.
        _printerError = null;// 设置状态为空，等待传回状态改变
        // 获取打印机状态,等待打印完成
        LogUtils.i("wait start");
        SendByte((byte) 0x87);
        // Polls in 10 ms steps, so a timeout of 5000 allows up to 500 checks before TIMEOUT is
        // set.
        while (_printerError == null && waitTime < timeout) {
            Thread.sleep(10L);
            waitTime += 10;
        }
        // 如果超时
        if (_printerError == null) {
            _printerError = PrinterError.TIMEOUT;
        }
        LogUtils.i("printer error:" + _printerError);
        return getPrinterError() == PrinterError.None;
    }

    /* Printer Cmd */
    protected ICmdDataBuilder GetCmdDataBuilder() {
        return new PutyCmdDataBuilder();
    }

    // 打印进度改变回调函数
    protected void OnPrintProgressChangedCallback(int taskIDValue, int copiesPrinted) {
        // Notices that arrive outside a running task are ignored, because there is no sub-task
        // list to match them against.
        if (_currentPrintTask == null || _subPrintTasks == null) {
            return;
        }
        LogUtils.i("taskID:" + taskIDValue);
        int _printedCount;
        synchronized (lockPrintTask) {
            // 遍历子任务
            _printedCount = 0;
            // Adds the printed counts of sub-tasks in list order up to and including the one with
            // this ID, which takes the new count. For example, if earlier sub-tasks printed 3 and
            // 2 and the matching one reports 1, the sum is 6. An unmatched ID sums every sub-task.
            for (SubPrintTask subTask : _subPrintTasks) {
                if (subTask.getTaskID() == taskIDValue) {
                    subTask.setPrintedCount(copiesPrinted);
                    LogUtils.i("subTask:" + taskIDValue + "," + copiesPrinted);
                    _printedCount += subTask.getPrintedCount();
                    break;
                }
                LogUtils.i("subTask:" + subTask.getTaskID() + "," + subTask.getPrintedCount());
                _printedCount += subTask.getPrintedCount();
            }

            // Copies printed before a resume are added on, so the reported total counts from the
            // start of the whole task.
            _printedCount += _printStartIndex;
        }
        LogUtils.d("PrintStatus", "打印完第" + _printedCount + "张，当前打印" + copiesPrinted + "张");
        if (_currentPrintTask != null) {
            _currentPrintTask.setPrintedCount(_printedCount);
            // The current page number holds the copies of the active sub-task; the send loops in
            // Execute compare it with the repeat count.
            _currentPrintTask.setCurrentPageNumber(copiesPrinted);
            // 任务进度回调
            _currentPrintTask.getPrintProgressChangedCallbackHandler().OnPrintProgressChangedCallback(_currentPrintTask, _printedCount);
        }

        LogUtils.i("解锁，准备恢复发送");
        // Wakes a sender waiting on dataSendLock; clearing isWaitTimeOut first tells it the wake
        // came from a notice, not from the 20-second timeout.
        synchronized (dataSendLock) {
            isWaitTimeOut = false;
            dataSendLock.notify();
        }
    }

    protected void OnPrinterStateChanged(PutyCmdDataPack dataPack) {
        // This check also means WaitForReady gets an answer only after Execute has created the
        // sub-task list.
        if (_currentPrintTask == null || _subPrintTasks == null) {
            return;
        }
        LogUtils.d("PrintStatus", "打印机状态回调：", dataPack.Data);
        // State bytes follow a 4-byte header, so a pack of Length 6 holds two error codes, at
        // Data[4] and Data[5].
        int printerStateCount = dataPack.Length - 4;

        List<PrinterError> printerErrors = new ArrayList<>();

        for (int i = 0; i < printerStateCount; i++) {
            printerErrors.add(PrinterError.GetError(dataPack.Data.get(i + 4)));
        }

        if (printerErrors.size() > 0) {
            // Anything other than exactly one None entry marks the task Fault, stores the first
            // entry and wakes the sender so it can stop. An empty list leaves _printerError
            // unchanged.
            if (!(printerErrors.size() == 1 && printerErrors.get(0) == PrinterError.None)) {
                canReadDeviceState = false;
                _printerError = printerErrors.get(0);
                LogUtils.i("OnPrinterStateChanged normal :" + _printerError);
                if (_currentPrintTask != null) {
                    _currentPrintTask.setPrintTaskState(PrintTaskState.Fault);
                }
                synchronized (dataSendLock) {
                    LogUtils.d("PrintStatus", "异常状态" + _printerError);
                    isWaitTimeOut = false;
                    dataSendLock.notify();
                }
            } else {
                _printerError = PrinterError.None;
                LogUtils.i("OnPrinterStateChanged normal");
            }
        }
    }

    protected void OnPrintProgressChanged(PutyCmdDataPack pack) {
        // Task ID and copy count are 16-bit little-endian values; bytes 0x34 then 0x12 give 0x34 +
        // 0x12 * 0x100 = 4660.
        int taskIDValue = ByteUtil.getPositiveValue(pack.Data.get(4)) + ByteUtil.getPositiveValue(pack.Data.get(5)) * 0x100;
        int copiesPrinted = ByteUtil.getPositiveValue(pack.Data.get(6)) + ByteUtil.getPositiveValue(pack.Data.get(7)) * 0x100;

        OnPrintProgressChangedCallback(taskIDValue, copiesPrinted);
    }

    @Override
    public void OnDataPackCallback(PutyCmdDataPack dataPack) {
        // Pack types other than progress and state are ignored.
        switch (dataPack.CallbackCmd) {
            case PrintProgressChanged: {
                OnPrintProgressChanged(dataPack);
                break;
            }
            case PrinterStateChanged: {
                OnPrinterStateChanged(dataPack);
                break;
            }
        }
    }

    protected boolean IsAllSubTaskCompleted() {
        // With no sub-task list, there is nothing left to wait for, so the result is true.
        if (_subPrintTasks == null) {
            return true;
        }
        synchronized (lockPrintTask) {
            for (SubPrintTask subTask : _subPrintTasks) {
                if (!subTask.IsCompleted()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only the sub-tasks' own completion, a cancel or a fault ends the loop, and the no-progress
     * timeout sets a fault.
     */
    protected boolean WaitForPrintTaskCompleted() {
        try {
            LogUtils.i("WaitForPrintTaskCompleted");
            int waited = 0;
            int printed = _currentPrintTask.getPrintedCount();
            while (!IsAllSubTaskCompleted() && _currentPrintTask.getPrintTaskState() != PrintTaskState.Canceled && _currentPrintTask.getPrintTaskState() != PrintTaskState.Fault) {
                Thread.sleep(100);
                // As while sending, 20 s without a progress notice faults the task with TIMEOUT.
                if (printed != _currentPrintTask.getPrintedCount()) {
                    printed = _currentPrintTask.getPrintedCount();
                    waited = 0;
                } else if ((waited += 100) >= 20000) {
                    _printerError = PrinterError.TIMEOUT;
                    _currentPrintTask.setPrintTaskState(PrintTaskState.Fault);
                }
            }
            LogUtils.i("IsAllSubTaskCompleted ：" + _currentPrintTask.getPrintTaskState());
            // Returns true only when every sub-task completed; a loop that ended by cancel or
            // fault returns false.
            return IsAllSubTaskCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("fastPrint", "error");
            return false;
        }
    }

    public IBluetoothDevice getBluetoothDevice() {
        return _bluetoothDevice;
    }

    protected boolean SendBytes(byte[] bytes) {
        LogUtils.i("sendBytes,len:" + bytes.length);
        return getBluetoothDevice().SendBytes(bytes);
    }

    protected boolean SendByte(byte b) {
        LogUtils.i("sendByte:" + b);
        return getBluetoothDevice().SendByte(b);
    }

    @Override
    public void OnDisconnected() {
        // A disconnect during an unfinished task turns it into a fault and keeps any earlier
        // error. The send and wait steps in Execute see the Fault state and stop.
        if (_currentPrintTask != null
                && _currentPrintTask.getPrintTaskState() != PrintTaskState.Completed) {
            if (_printerError == null || _printerError == PrinterError.None) {
                this._printerError = PrinterError.Disconnected;
            }
            _currentPrintTask.setPrintTaskState(PrintTaskState.Fault);
        }
    }

    @Override
    public void OnConnected() {

    }

    /**
     * Synchronized on this object, as is the thread's finally block, so replacing _printThread and
     * checking ownership do not interleave.
     */
    protected synchronized void Execute(final IPrintTask printTask) {
        _printThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The order matters. The parser must exist before listening starts so that
                // incoming bytes have a handler, and the sub-task list must exist before
                // WaitForReady, or the state answer would be dropped.
                _currentPrintTask = printTask;
                _printerState = PrinterState.Working;
                _callbackDataParser = GetCallbackDataParser();
                _bluetoothDevice.StartListen();
                _subPrintTasks = new ArrayList<>();
                try {
                    // 等待打印机ready
                    if (!WaitForReady(5000)) {
                        OnTaskFault(printTask);
                        return;
                    }
                    OnTaskBegin(printTask);

                    ICmdDataBuilder cmdDataBuilder = GetCmdDataBuilder();
                    PrintImageData lastPrintImageData = null;
                    int printRepeatCount = printTask.getRepeatCount();
                    int startPageIndex = 0;
                    // Resumes a task that printed some copies before. For example, with repeat
                    // count 3 and 7 copies printed, startPageIndex is 7 / 3 = 2 and the first page
                    // prints 3 - 7 % 3 = 2 more copies. The repeat count must be non-zero here.
                    _printStartIndex = printTask.getPrintedCount();
                    if (_printStartIndex > 0) {
                        startPageIndex = _printStartIndex / printRepeatCount;
                        printRepeatCount = printTask.getRepeatCount() - _printStartIndex % printTask.getRepeatCount();
                    }
                    LogUtils.i("_printStartIndex:" + _printStartIndex + ",startPageIndex:" + startPageIndex + ",repeatCount:" + printRepeatCount);
                    // 在首页确定，之后的页面沿用
                    boolean canLowSpeed = false;
                    // Pages are visited by list index; the page number found at that index is what
                    // the image provider renders.
                    for (int i = startPageIndex; i < printTask.getPages().size(); i++) {
                        int pageNumber = printTask.getPages().get(i);
                        LogUtils.d("PrintStatus", "pageIndex=" + i + " pageNumber=" + pageNumber);

                        Bitmap bitmap = printTask.getPrintImageProvider().GenerateBitmap(pageNumber);

                        // 转换为打印机能接受的数据
                        PrintImageData printImageData = GetPrintImageDataBuilder().GenerateImageData(bitmap);

                        // Decided once, on the first page sent, and only when there is more than
                        // one page and that page fits the buffer. For example, with a buffer of
                        // 1000 rows, a 600-row page and 300 rows that differ from the last page,
                        // 600 + 300 <= 1000 allows changed-row mode.
                        if (i == startPageIndex && printTask.getPages().size() > 1 && printImageData.getHeight() <= getMaxBufferRowCount()) {
                            //处理低速模式
                            int lastPageNumber = printTask.getPages().get(printTask.getPages().size() - 1);
                            Bitmap lastPageBitmap = printTask.getPrintImageProvider().GenerateBitmap(lastPageNumber);
                            PrintImageData lastPageImageData = GetPrintImageDataBuilder().GenerateImageData(lastPageBitmap);
                            List<DifferentRowInfo> diff = new DifferentRowInfosBuilder().GetDifferentRows(printImageData, lastPageImageData);
                            // 首页高度加上与最后一页的差异行数不超过缓冲区最大行数时，后续页面只发送差异部分
                            canLowSpeed = bitmap.getHeight() + diff.size() <= getMaxBufferRowCount();
                        }
                        LogUtils.i("pageIndex:" + i);

                        // Set true when the changed-row path sent this page, so the full-image
                        // paths below are skipped.
                        boolean isDataSended = false;

                        // 如果 bitmap.getHeight() > getMaxBufferRowCount()：
                        //      那说明一次性给打印机的打印缓存中装不下这个位图。需要分成多次进行传输。
                        // 否则：
                        //      直接将全部位图数据传给打印机的缓存中，然后，根据所需要的打印份数进行循环，重复打印。
                        if (lastPrintImageData != null && canLowSpeed) {
                            // 与上个页面进行比较，找出差异数据
                            List<DifferentRowInfo> diff = new DifferentRowInfosBuilder().GetDifferentRows(lastPrintImageData, printImageData);
                            LogUtils.i("diff:" + diff.size() + ",lastPrintImageData:" + lastPrintImageData.getHeight());
                            if (printTask.getPrintTaskState() == PrintTaskState.Canceled) {
                                OnTaskCanceled(printTask);
                                return;
                            } else if (printTask.getPrintTaskState() == PrintTaskState.Fault) {
                                OnTaskFault(printTask);
                                return;
                            }
                            // Changed-row mode: compared with the previous page's data, only the
                            // rows that differ are sent, with the whole repeat count in one
                            // sub-task.
                            synchronized (dataSendLock) {
                                isDataSended = true;  // 不需要发送完整图
                                int taskID = GenerateTaskID();
                                SubPrintTask subPrintTask = new SubPrintTask(taskID, pageNumber, printRepeatCount);
                                addSubTask(subPrintTask);
                                // 只发送差异行数据
                                byte[] chagngBytes = cmdDataBuilder.GetChangPrintCmdData(taskID, diff, printRepeatCount);
                                _currentPrintTask.getPrintProgressChangedCallbackHandler().OnPrintProgressChangedCallback(_currentPrintTask, _currentPrintTask.getPrintedCount());
                                LogUtils.d("PrintStatus", "开始发送第" + (i + 1) + "张图");
                                sendBitmapData(chagngBytes, true);
                                LogUtils.d("PrintStatus", "发送完第" + (i + 1) + "张图");
                                if (i < printTask.getPages().size() - 1) {
                                    // After every page but the last, the sender waits for printer
                                    // notices. With one copy, any single notice is enough. With
                                    // more copies, it waits until the current page number reaches
                                    // the repeat count, then resets it to 0 for the next page.
                                    while (printRepeatCount == 1 || (_currentPrintTask != null && (_currentPrintTask.getCurrentPageNumber() < printRepeatCount))) {
                                        LogUtils.d("PrintStatus", "高速递变打印等待打印通知");
                                        isWaitTimeOut = true;
                                        // Each wait is limited to 20 s; progress and state
                                        // callbacks call notify on this lock to end it early.
                                        dataSendLock.wait(20000);
                                        if (printTask.getPrintTaskState() == PrintTaskState.Canceled) {
                                            OnTaskCanceled(printTask);
                                            return;
                                        } else if (printTask.getPrintTaskState() == PrintTaskState.Fault) {
                                            OnTaskFault(printTask);
                                            return;
                                        }
                                        // Still true means neither callback ran during the 20 s,
                                        // so the task faults with TIMEOUT.
                                        if (isWaitTimeOut) {
                                            _printerError = PrinterError.TIMEOUT;
                                            OnTaskFault(printTask);
                                            return;
                                        }
                                        if (printRepeatCount == 1) {
                                            break;
                                        }
                                        LogUtils.d("PrintStatus", "高度递变重复打印完第" + _currentPrintTask.getCurrentPageNumber() + "份");
                                        if (_currentPrintTask.getCurrentPageNumber() == printRepeatCount) {
                                            _currentPrintTask.setCurrentPageNumber(0);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        LogUtils.i("isDataSended:" + isDataSended);
                        if (!isDataSended) {
                            // A page taller than the buffer cannot be held for repeats, so each
                            // copy is sent as its own one-copy sub-task with speed mode 0.
                            if (printImageData.getHeight() > getMaxBufferRowCount()) {
                                for (int n = 0; n < printRepeatCount; n++) {
                                    if (printTask.getPrintTaskState() == PrintTaskState.Canceled) {
                                        OnTaskCanceled(printTask);
                                        return;
                                    } else if (printTask.getPrintTaskState() == PrintTaskState.Fault) {
                                        OnTaskFault(printTask);
                                        return;
                                    }
                                    synchronized (dataSendLock) {
                                        int taskID = GenerateTaskID();
                                        SubPrintTask subPrintTask = new SubPrintTask(taskID, pageNumber, 1);
                                        addSubTask(subPrintTask);
                                        byte[] cmdData = cmdDataBuilder.GetPrintCmdData(taskID, printImageData, 1, false);
                                        LogUtils.d("PrintStatus", "发送taskID:" + BytesUtils.bytes2HexString(new byte[]{cmdData[1], cmdData[2]}));
                                        LogUtils.i("datalength2:" + cmdData.length);
                                        _currentPrintTask.getPrintProgressChangedCallbackHandler().OnPrintProgressChangedCallback(_currentPrintTask, _currentPrintTask.getPrintedCount());
                                        LogUtils.d("PrintStatus", "开始发送第" + (n + 1) + "张位图数据");
                                        sendBitmapData(cmdData, false);
                                        LogUtils.d("PrintStatus", "发送完第" + (n + 1) + "张位图数据");
                                        // 最后一个，不需要等待
                                        if (i != printTask.getPages().size() - 1 || n != printRepeatCount - 1) {
                                            LogUtils.d("PrintStatus", "等待打印通知");
                                            // Waits for one notice per copy before sending the
                                            // next; cancel and fault are checked at the top of the
                                            // next copy's loop.
                                            isWaitTimeOut = true;
                                            dataSendLock.wait(20000);
                                            if (isWaitTimeOut) {
                                                _printerError = PrinterError.TIMEOUT;
                                                OnTaskFault(printTask);
                                                return;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (printTask.getPrintTaskState() == PrintTaskState.Canceled) {
                                    OnTaskCanceled(printTask);
                                    return;
                                } else if (printTask.getPrintTaskState() == PrintTaskState.Fault) {
                                    OnTaskFault(printTask);
                                    return;
                                }
                                // The page fits the buffer, so it is sent whole once, and the
                                // printer repeats it printRepeatCount times.
                                synchronized (dataSendLock) {
                                    int taskID = GenerateTaskID();
                                    SubPrintTask subPrintTask = new SubPrintTask(taskID, pageNumber, printRepeatCount);
                                    addSubTask(subPrintTask);
                                    byte[] cmdData = cmdDataBuilder.GetPrintCmdData(taskID, printImageData, printRepeatCount, canLowSpeed);
                                    LogUtils.i("datalength:" + cmdData.length + ",getRepeatCount:" + printRepeatCount);
                                    _currentPrintTask.getPrintProgressChangedCallbackHandler().OnPrintProgressChangedCallback(_currentPrintTask, _currentPrintTask.getPrintedCount());
                                    LogUtils.d("PrintStatus", "开始发送第" + (i + 1) + "张图");
                                    sendBitmapData(cmdData, true);
                                    LogUtils.d("PrintStatus", "发送完第" + (i + 1) + "张图");
                                    // Reads as (canLowSpeed && printRepeatCount > 1) ||
                                    // (!canLowSpeed && not the last page). Changed-row mode waits
                                    // only when copies repeat, even on the last page; otherwise
                                    // every page but the last waits.
                                    if (canLowSpeed && printRepeatCount > 1 || !canLowSpeed && i < printTask.getPages().size() - 1) {
                                        while (printRepeatCount == 1 || (_currentPrintTask != null && (_currentPrintTask.getCurrentPageNumber() < printRepeatCount))) {
                                            LogUtils.d("PrintStatus", "普通递变打印等待打印通知");
                                            isWaitTimeOut = true;
                                            dataSendLock.wait(20000);
                                            if (printTask.getPrintTaskState() == PrintTaskState.Canceled) {
                                                OnTaskCanceled(printTask);
                                                return;
                                            } else if (printTask.getPrintTaskState() == PrintTaskState.Fault) {
                                                OnTaskFault(printTask);
                                                return;
                                            }
                                            if (isWaitTimeOut) {
                                                _printerError = PrinterError.TIMEOUT;
                                                OnTaskFault(printTask);
                                                return;
                                            }
                                            if (printRepeatCount == 1) {
                                                break;
                                            }
                                            LogUtils.d("PrintStatus", "普通递变重复打印完第" + _currentPrintTask.getCurrentPageNumber() + "份");
                                            if (_currentPrintTask.getCurrentPageNumber() == printRepeatCount) {
                                                _currentPrintTask.setCurrentPageNumber(0);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        LogUtils.i("bitmap.height:" + bitmap.getHeight() + "," + getMaxBufferRowCount());

                        // Only a page that fits the buffer can be the base for the next page's
                        // changed rows; a taller page sets null and forces the next page to be
                        // sent whole.
                        lastPrintImageData = bitmap.getHeight() <= getMaxBufferRowCount() ? printImageData : null;

                        if (printTask.getPrintTaskState() == PrintTaskState.Canceled) {
                            OnTaskCanceled(printTask);
                            return;
                        } else if (printTask.getPrintTaskState() == PrintTaskState.Fault) {
                            OnTaskFault(printTask);
                            return;
                        }

                        // The resume-shortened count applies to the first page only; later pages
                        // print the task's full repeat count.
                        printRepeatCount = printTask.getRepeatCount();
                    }

                    LogUtils.i("发送完成");
                    // Sent after all page data, before waiting for the remaining copies to finish
                    // printing.
                    SendByte((byte) 0x0d);

                    // The final state decides the outcome: a timeout inside this wait turns the
                    // task into a fault below.
                    WaitForPrintTaskCompleted();

                    // 打印任务的回调。可能是 完成、错误、已取消。
                    if (printTask.getPrintTaskState() == PrintTaskState.Canceled) {// 取消
                        OnTaskCanceled(printTask);
                    } else if (printTask.getPrintTaskState() == PrintTaskState.Fault) {// 错误
                        OnTaskFault(printTask);
                    } else {// 完成
                        OnTaskCompleted(printTask);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during the run, including an interrupted wait, ends the task
                    // as a fault with error Unknown.
                    _printerError = PrinterError.Unknown;
                    OnTaskFault(printTask);
                    Log.e("fastPrint", e.getMessage() + "|" + e.getStackTrace().toString());
                } finally {
                    // A task started meanwhile (the next one in the queue, or a print right after
                    // a cancel) runs on a new thread, which now owns the task and the listening.
                    synchronized (PrinterBase.this) {
                        if (_printThread == Thread.currentThread()) {
                            _currentPrintTask = null;
                            _bluetoothDevice.StopListen();
                        }
                    }
                }
            }
        });
        _printThread.start();
    }

    /**
     * 发送位图数据
     *
     * @param data     打印指令数据
     * @param fastMode 为 true 时设备使用速度模式 1，否则为 0
     */
    private void sendBitmapData(byte[] data, boolean fastMode) {
        LogUtils.i("send bitmap data");
        // Stops the state-polling chain while data is sent, so no state request byte is sent in
        // the middle of the image data.
        canReadDeviceState = false;
        handler.removeMessages(MSG_READ_DEVICE_STATE);
        IBluetoothDevice device = getBluetoothDevice();
        // The speed mode is set on the device before the bytes are sent, so it applies to this
        // transfer.
        device.setSpeedMode(fastMode ? 1 : 0);
        device.SendBytes(data);

        if (_currentPrintTask != null) {
            PrintTaskState printTaskState = _currentPrintTask.getPrintTaskState();
            if (printTaskState != PrintTaskState.Canceled) {
                if (printTaskState == PrintTaskState.Fault) {

                }
            }
        }
    }

    private void addSubTask(SubPrintTask subTask) {
        // Guarded by the same lock as the progress sum and completion check, which run on the
        // callback thread.
        synchronized (lockPrintTask) {
            _subPrintTasks.add(subTask);
        }
    }

    protected void OnPrintTaskQueueChanged() throws InterruptedException, IOException {
        // A task is polled only when none is current, so at most one task thread is started from
        // here at a time.
        if (_currentPrintTask == null) {
            IPrintTask printTask = _taskQueue.poll();
            if (printTask != null) {
                Execute(printTask);
                return;
            }
        }
        _printerState = PrinterState.Idle;
    }
}
