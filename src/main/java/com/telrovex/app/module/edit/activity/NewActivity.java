/*
 * Runs the label editor: it builds one Label from the launch extras, shows it through DrawArea,
 * and lets the user add, change, save and print its elements. DrawArea.labelView,
 * DrawArea.revokeList and DrawArea.redoList are static and shared with the rest of the app, and so
 * are templateData, backgroundImage, tExcelContent, sys and PrintActivity.printLabelInfo. Call
 * order matters: initView binds the views, reads the intent and creates InitView, DrawArea and
 * ViewAttributes, and the first onWindowFocusChanged calls newLabel to create the label. Saving
 * either stores the label locally through Util.saveLabel or uploads a preview, maybe a background
 * and then the template. Opening a stored template can first download fonts it is missing before
 * PrintActivity is started, and a background thread redraws time elements every second.
 */
package com.telrovex.app.module.edit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hjq.permissions.OnPermissionCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.databinding.ActivityNewBinding;
import com.telrovex.app.dialog.MissingFontDownloadDialog;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.dialog.SaveTemplateDialogUtils;
import com.telrovex.app.dialog.SelectImageDialog;
import com.telrovex.app.dialog.SelectLogoDialog;
import com.telrovex.app.dialog.ShowConfirmDialog;
import com.telrovex.app.dialog.TagAttributeInputDialog;
import com.telrovex.app.dialog.ZxingHintDialog;
import com.telrovex.app.module.edit.AnalysisExcelCallback;
import com.telrovex.app.module.edit.adapter.ElementViewAdapter;
import com.telrovex.app.module.edit.bean.FileUpload;
import com.telrovex.app.module.edit.fragment.MyLogoListFragment;
import com.telrovex.app.module.edit.newlabel.AlignIndustryAttribute;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.edit.newlabel.InitView;
import com.telrovex.app.module.edit.newlabel.Util;
import com.telrovex.app.module.edit.newlabel.ViewAttributes;
import com.telrovex.app.module.home.activity.TemplateDetailsActivity;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.my.bean.FontfaceGet;
import com.telrovex.app.module.tubeprinter.utils.BarCodeUtils;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.module.tubeprinter.view.DialogUtils;
import com.telrovex.app.permission.PermissionUtils;
import com.telrovex.app.printer.BaseIndustryPrinter;
import com.telrovex.app.uitls.AppUtil;
import com.telrovex.app.uitls.BitmapUtils;
import com.telrovex.app.uitls.CheckDoubleClick;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.RecentUseFontUtils;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.ScanCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.TakePhotoUtil;
import com.telrovex.app.view.stv.core.Barcode1DIndustryElement;
import com.telrovex.app.view.stv.core.Barcode2DIndustryElement;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.IndustryElement;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv.core.TableIndustryElement;
import com.telrovex.app.view.stv.core.TextIndustryElement;
import com.telrovex.app.view.stv.core.TimeIndustryElement;
import com.telrovex.app.view.stv.tool.B2d;
import com.telrovex.printer.BasePrinter;
import com.telrovex.sdk.utils.LogUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener for the save, print, setting and canvas-background views
 * (see onClick), and for the toolbar views that setInitControl wires. CancelAdapt comes from the
 * AutoSize library and opts this screen out of that library's density adaptation, so the editor
 * keeps the platform's own dp scale.
 */
public class NewActivity extends BKBaseActivity implements View.OnClickListener , CancelAdapt {
    public final String TAG = "NewActivity";

    private ActivityNewBinding binding;

    private ElementViewAdapter elementViewAdapter;

    /**
     * Request code of the capture screen. onActivityResult shows the scanned text in a
     * ZxingHintDialog, where the user picks the kind of element to build from it.
     */
    public static final int CAPTUREACTIVITY = 0x11;
    public static final String LOGOA_CODE = "LOGOACTIVITY";
    /**
     * Request code of the logo picker screen. onActivityResult reads the chosen image path from
     * the "LOGO_IMAG" extra and downloads the image as a logo element.
     */
    public static final int LOGOACTIVITY = 0x12;
    /**
     * Starts at 1 and is incremented after the first onWindowFocusChanged, so newLabel and the
     * replay of a pre-scanned result run once for each activity instance.
     */
    private int load = 1;
    /**
     * Number of days added to today's date in refersh. At 0 the time elements show the current
     * day.
     */
    public int timedeviation = 0;
    /**
     * Zoom steps offered by the editor. At index 3 the ratio is 1f, the unscaled view, and that is
     * where scalingRatioIndex starts.
     */
    public static float[] scalingRatio = new float[]{ 0.2f, 0.5f, 0.8f, 1f, 2f, 4f};
    public int scalingRatioIndex = 3;


    /**
     * Static, so the last scan result outlives this instance. Requests 9633, 9634, 9961, 9962 and
     * 9963 overwrite it before they use it.
     */
    public static String sys;//扫码结果

    /**
     * True while the lin2 panel is visible. The ceshi button flips the flag and swaps the button's
     * open and close icons to match.
     */
    public boolean isKaiGuan = true;
    //二维码
    public LinearLayout mQrlay;
    //一维码
    public LinearLayout mOneCodelay;
    //文本
    public LinearLayout mTextlay;
    //Logo图片
    public LinearLayout mlogoLay;
    //图片
    public LinearLayout mBitmaplay;
    //一条线
    public LinearLayout mLinelay;
    //时间
    public LinearLayout time_layout;
    //矩形框
    public LinearLayout mRectLay;
    // 流线表头
    public LinearLayout mFromlay;
    /**
     * Assigned only by setInitControl, which also makes this activity the button's click listener.
     */
    public Button multselect;
    public View layout;

    /**
     * Fallback name, width and height of a new label. getIntentData overwrites all three, and
     * getStringExtra gives null for the name when the extra is absent.
     */
    public String templateNameString = "空白标签";
    public int templateWidthInt = 70;
    public int templateHeightInt = 50;
    /**
     * Print direction and paper type copied into label.printInfo by newLabel. They are refreshed
     * from the 2323 result of the attribute screen.
     */
    private int printDirectInt = 0;
    private int pageTypeInt = 2;
    /**
     * Cable-label settings: a flag, the tail direction and the tail length. They travel to the
     * attribute screen, back into the label and into the upload parameters.
     */
    private int isCableLabelInt = 0;
    private int tailDirectionInt = 1;
    private double tailLengthDouble = 0.0;
    /**
     * Mirror layout type. Any value other than 0 hides the mirror button. saveTemplate joins types
     * 1 and 2 with a copy rotated by 180 degrees and draws types 0 and 3 once.
     */
    public int mirrorLabelType;
    /**
     * Printer model ids. getIntentData reads element 0 into isSeries, and addTemplate sends
     * element 0 as "arrayModel".
     */
    public int[] arrayModel = new int[]{};
    /**
     * Static model id text, set from arrayModel[0] on every getIntentData and passed on to the
     * attribute screen.
     */
    public static String isSeries = "";//机型
    public String typeName;
    private String series;
    /**
     * Template id and element JSON of a stored template. They are filled only when the intent's
     * "type" extra is not 1, and a non-empty lid makes newLabel parse content into elements.
     */
    private String lid = "";
    private String content = "[]";
    /**
     * Static hand-off of element JSON: the caller sets it before starting this screen,
     * getIntentData moves it into content and resets it to "[]", and onDestroy resets it as well.
     */
    public static String templateData = "[]";
    /**
     * Per-instance copy of the static backgroundImage taken in getIntentData. The static copy is
     * then cleared so a later editor does not reuse it. The value is either a .png or .jpg path or
     * URL to download, or other text decoded as base64.
     */
    private String background_image = "";
    public static String backgroundImage = "";
    public TextView tvProportion;
    //长尺：
    public TextView mXText;
    //纸尺：
    public TextView mXTime;
    //带尺
    public TextView mXRecy;
    //线宽:
    public TextView mXLine;
    //长尺：
    public TextView mYText;
    //纸尺：
    public TextView mYTime;
    //带尺
    public TextView mYRecy;
    public TextView mYLine;
    public RelativeLayout jiantou;
    public TextView heightText;
    public TextView heightTime;
    public TextView heightRecy;
    public TextView heightLine;
    public TextView widthText;
    public TextView widthTime;
    public TextView widthRecy;
    public TextView widthLine;
    public ImageButton ceshi;
    /**
     * Print density and speed as strings from the launch intent. newLabel turns them into whole
     * numbers and falls back to 6 and 3.
     */
    private String printDestiny;
    private String printSpeed;
    /**
     * RFID属性
     */
    private int rfidMode;
    /**
     * RFID data mode, content and step, kept here so they can be copied into the label and sent to
     * the attribute screen.
     */
    private int rfidDataMode;
    private String rfidContent;
    private long rfidDataStep;
    /**
     * Column of the Excel source that feeds RFID data. -1 means no column, and the save code then
     * sends an empty column name.
     */
    private int rfidDataSourceColIndex;
    private int excelSourceRowIndex;
    private String tExcelName;
    /**
     * Static JSON of the Excel rows, a list of string lists, handed over by the caller or the
     * attribute screen. onDestroy sets it to "".
     */
    public static  String tExcelContent;
    /**
     * Print offsets. getIntentData reads them as double or float, depending on how the caller
     * stored them.
     */
    private double offsetX;
    private double offsetY;
    private String imageContent;

    public AlignIndustryAttribute alignAttribute;
    public LinearLayout layoutAlignAttribute;
    /**
     * Loop flag of the refersh thread. The thread sets it to true when it starts, and onDestroy
     * sets it to false to end the loop.
     */
    private boolean whrefersh;//是否刷新
    /**
     * When true, opening a stored template goes straight on to PrintActivity once the font check
     * is over.
     */
    private boolean isShowPrintPage;//是否展示打印
    /**
     * Static path returned by TakePhotoUtil.cropImageUri for the 10011 result.
     */
    public static String picturepath = "";
    /**
     * -1 means neither option has been chosen yet; the camera and crop results then read or upload
     * neither an image nor a logo.
     */
    public int imageOption = -1;//0:图片，1:Logo
    /**
     * Cache file name, in milliseconds plus ".png", of the camera output and of the UCrop
     * destination. It is set before the camera or gallery starts, and startCrop reads it later.
     */
    private String destinationFileName;


    /**
     * Editor helpers created in initView after the binding and the intent data exist. Most editing
     * calls in this class go through _drawArea, and _viewAttributes holds the attribute panels
     * that scan and OCR results write into.
     */
    public DrawArea _drawArea;

    public ViewAttributes _viewAttributes;

    public InitView _initView;

    /**
     * Pages of the logo dialog, kept by addLogoElement. addLogo casts element 0 to
     * MyLogoListFragment, so a logo dialog must have been built first.
     */
    ArrayList<Fragment> fragments;


    /**
     * Gives subclasses and helpers the binding made in initView.
     */
    public ActivityNewBinding getBinding() {
        return binding;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The binding must exist before getIntentData and the listeners below, which touch binding
        // views.
        // Bound from the layout's root, so an editor with another layout (NewActivityYY) binds the
        // views the two layouts share.
        binding = ActivityNewBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // Registration lets onGetMessage receive font progress and onGetResult receive Excel
        // imports. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The launch intent fills the template, RFID, Excel and print fields before any view below
        // reads them.
        getIntentData(getIntent());

        // A mirrored label cannot be mirrored again element by element, so the button is hidden.
        // The 2323 result shows or hides it again.
        if(mirrorLabelType != 0){
            binding.btnMirror.setVisibility(View.GONE);
        }
        // The alignment panel lives inside faTab. setAttributeLayoutVisibility makes it visible
        // when its id is passed.
        layoutAlignAttribute=findViewById(R.id.layoutAlignAttribute);
        alignAttribute = new AlignIndustryAttribute(this, layoutAlignAttribute);

        // Starts on the element menu tab, with tab2 selected and every other faTab child hidden.
        showElementSelect();
        // newLabel leaves exactly one undo record for the unchanged label, so more than one record
        // means there are edits. Only then is the save prompt shown: choice 1 saves and closes, 2
        // closes without saving, and any other choice keeps the editor open.
        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != DrawArea.revokeList && DrawArea.revokeList.size() > 1) {
                            new SaveTemplateDialogUtils(NewActivity.this, getString(R.string.attention), getString(R.string.is_logged_out_after_saving),  getString(R.string.tabelTile3), getString(R.string.not_save), getString(R.string.cancel), new SaveTemplateDialogUtils.OnClickListener() {
                                @Override
                                public void onClickListener(int index) {
                                    if (index == 1){//保存
                                        saveTemplate(true,true);
                                    } else if (index == 2){//不保存
                                        FinishActivityManager.getManager().finishActivity(NewActivity.this);
                                    }
                                }
                            });
                        }else {
                            FinishActivityManager.getManager().finishActivity(NewActivity.this);
                        }
                    }
                }
        );

        _initView = new InitView(this);

        _drawArea = new DrawArea(this);

        _viewAttributes = new ViewAttributes(this);

        // refersh loops on this thread until onDestroy clears whrefersh. Each pass re-inits the
        // time elements and sleeps one second.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                whrefersh = true;
                refersh();
            }
        });
        thread.start();
        // Copies the font currently in use into the temporary slots. onPause writes the temporary
        // slots back, so a font picked while editing becomes the one in use.
        SharePreUtil.setTemporaryFontName(SharePreUtil.getFontUsedName());
        SharePreUtil.setTemporaryFontPuth(SharePreUtil.getFontUsedPuth());
        RecentUseFontUtils.initialize(this);
    }

    /**
     * Runs when a stored template is opened and decides whether fonts must be downloaded before
     * printing. Any path that needs no download ends in jumpToPrintActivity: no named fonts, only
     * the default font, nothing missing locally, nothing the server can supply, or the user
     * declining.
     */
    private void showMissingFontDialog(Set<String> set) {
        // Removes the empty name from the caller's own set, so the emptiness test below ignores
        // elements that have no font.
        set.remove("");
        // Example: the set {"", default} becomes {default} after the removal above, so the check
        // passes and printing starts at once.
        if(set.isEmpty()||(set.size()==1&&set.contains(getString(R.string.default_font)))){//当前模板为空或者当前模版的字体是系统默认字体
            jumpToPrintActivity();
            return;
        }
        Log.i(TAG, "showMissingFontDialog: "+set);
        // Keeps the names that have no existing local font file and are not one of the localized
        // default-font names.
        ArrayList<String> uncheckedFontSet = getMissingFonts(set, FontUtil.loadAllFont(getActivity()));
        if (uncheckedFontSet.isEmpty()) {
            jumpToPrintActivity();
            return;
        }
        // Loaded afresh because requestMissingFontData compares each server font with these local
        // entries.
        localFonts = FontUtil.loadAllFont(this);
        // A new list for each check. The server callback appends the fonts to fetch, and the
        // progress, cancel and download code all read this field.
        missingFontList = new ArrayList<>();
        // The availability flag is not read. A failed request leaves missingFontList empty, so the
        // branch below goes straight to printing.
        requestMissingFontData(uncheckedFontSet, available -> {//请求缺失字体数据
            if (missingFontList.size() == 0) {
                jumpToPrintActivity();
                return;
            }
            // Set before the prompt so jumpToPrintActivity waits while a download may still start.
            // onGetMessage also reads it to know that progress should be tracked.
            isDownloadFont = true;
            // The message is the number of missing fonts followed by a text, for example "2" plus
            // the string. The subclass hook missingFontListener can replace the button handler.
            showConfirmDialog=new ShowConfirmDialog(this, "",  getString(R.string.font_download), missingFontList.size()+getString(R.string.font_is_missing_do_i_need_to_download_it), missingFontListener(new ShowConfirmDialog.OnClickListener() {
                @Override
                public void onClickListener() {
                    // The progress dialog is told how many fonts will arrive. onGetMessage fills
                    // it in and dismisses it.
                    missingFontDownloadDialog =new MissingFontDownloadDialog(getActivity(), getString(R.string.this_font_will_be_downloaded_and_applied_to_other_elements_with_the_same_font), missingFontList.size());
                    missingFontDownloadDialog.setOnCancelListener(() -> {
                        // Cancelling stops every download, then prints with the fonts there are.
                        for (Font font : missingFontList) {
                            OkHttpUtils.getInstance().cancelTag(font.getName());
                            FontUtil.setFontDownloadPauseOnDialog(font);
                        }
                        isDownloadFont = false;
                        updateFontsAndRefreshLabel();
                        jumpToPrintActivity();
                    });
                    // Downloads run outside this method. Their progress comes back through
                    // onGetMessage as code-7 events.
                    downloadMissingFonts();
                }
                @Override
                public void onClickCancelListener() {
                    // Declining clears the download flag so that jumpToPrintActivity is allowed to
                    // start printing.
                    isDownloadFont = false;
                    jumpToPrintActivity();
                }
            }));
        });
    }

    /** The buttons of the missing-font confirm dialog; an editor with its own handler returns that. */
    protected ShowConfirmDialog.OnClickListener missingFontListener(ShowConfirmDialog.OnClickListener listener) {
        return listener;
    }

    /**
     * Rebuilds every element's Typeface from its familyName, so font files saved since the label
     * was built are used. It runs after a download finishes or is cancelled, and it redraws the
     * label through DrawArea.
     */
    public void updateFontsAndRefreshLabel() {
        for (Element e:DrawArea.labelView.getLabel().elements) {
            e.typeface=FontUtil.createTypeface(e.familyName);
            // Table cells keep one font each in maps keyed "row,col", both counted from 1. A 2x3
            // table has keys "1,1" up to "2,3", and each entry is rebuilt from textFontName.
            if(e instanceof TableIndustryElement){
                TableIndustryElement tableIndustryElement=(TableIndustryElement) e;
                for (int i = 1; i < tableIndustryElement.rowcount+1; i++) {
                    for (int col = 1; col < tableIndustryElement.cellcount+1; col++) {
                        String key=i+","+col;
                        Typeface typeface=FontUtil.createTypeface(tableIndustryElement.textFontName.get(key));
                        tableIndustryElement.textFont.put(key,typeface);
                    }
                }
            }
        }
        _drawArea.refreshLabelView(DrawArea.labelView.getLabel());
    }

    private List<Font> localFonts;
    public List<Font>missingFontList;

    /**
     * Reports whether the server answered with success. True is reported even for an empty list,
     * and false for an error code or a failed request.
     */
    public interface FontAvailabilityCallback {
        void onAvailableFontsChecked(boolean isList);
    }
    /**
     * Asks the server which of the given fonts it can supply and fills missingFontList with those
     * not present locally. It calls back once at the end on every path.
     */
    private void requestMissingFontData(ArrayList<String> uncheckedFontSet, FontAvailabilityCallback callback) {
        // Joins the names with commas, so ["A","B"] becomes "A,B" and a single name is sent
        // without a comma.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uncheckedFontSet.size(); i++) {
            sb.append(uncheckedFontSet.get(i));
            if (i < uncheckedFontSet.size() - 1) {
                sb.append(",");
            }
        }
        String tNames= sb.toString();
        HashMap<String, String> param = new HashMap<>();
        param.put("method", "font.name.get");
        param.put("tNames", tNames);
        String language = SharePreUtil.getLanguage();
        // The request key carries the saved language, so fontface.get_ followed by the language
        // asks for font data in that language.
        HttpUtil.post(getActivity(), true, false, "fontface.get_"+language, param, "",
                new HttpCallBack<List<FontfaceGet.DataBean>>() {
                    @Override
                    public void callBackWhenSuccess(SimpleResponse<List<FontfaceGet.DataBean>> response) {
                        if (response.isSuccess()) {
                            if (response.getData()!=null&&!response.getData().isEmpty()) {
                                // For each server font, a local entry with the same name lends its
                                // content length and picture URLs. The font is treated as present
                                // only when that local file exists, so a known but absent font is
                                // still queued.
                                for (FontfaceGet.DataBean fi : response.getData()) {
                                    Font font = new Font(fi.getFontface_name(), fi.getFontface_url(), fi.getAfter_picture_url());
                                    boolean isLodaFont = false;
                                    for (Font localfont : localFonts) {
                                        if (localfont.getName().equals(font.getName())) {
                                            font.setContentLength(localfont.getContentLength());
                                            font.setFront_picture_url(fi.getFront_picture_url());
                                            font.setAfter_picture_url(fi.getAfter_picture_url());
                                            if (localfont.isExists()) {
                                                isLodaFont = true;
                                            }
                                            break;
                                        }
                                    }

                                    if (!isLodaFont) {
                                        missingFontList.add(font);
                                    }
                                }
                            }
                            // Runs after the list is complete. The caller's lambda then decides
                            // between printing and prompting.
                            callback.onAvailableFontsChecked(true);
                        } else {
                            ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                            callback.onAvailableFontsChecked(false);
                        }
                    }

                    @Override
                    public void callBackWhenFail(String error) {
                        TubeToast.show(error);
                        callback.onAvailableFontsChecked(false);
                    }
                });
    }

    /**
     * Live download dialog. onGetMessage sets it to null after dismissing it, so later events skip
     * it.
     */
    public MissingFontDownloadDialog missingFontDownloadDialog;
    /**
     * Starts one download per missing font. Their completion shows up in onGetMessage and in
     * Font.isExists.
     */
    public final void downloadMissingFonts() {
        for (Font font : missingFontList) {
            FontUtil.downloadFontSingleFont(font);
        }
    }

    /**
     * True from the download prompt until every missing font exists or the user cancels. While it
     * is true, jumpToPrintActivity does nothing.
     */
    public boolean isDownloadFont=false;
    /**
     * The no-argument constructor binds to the looper of the thread creating the activity, the
     * main thread. Posts from download callbacks and from SetLabelHeight's worker therefore run on
     * the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Handles code-7 events only while a download is active. Each event carries a Font, and the
     * method turns the overall state into a single percentage for the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage message) {
        if (message.code==7) {
            if(isDownloadFont){
                Font font= (Font) message.object;
                // Each missing font is worth an equal share of 100. With 4 fonts, onenumber is 25.
                double allnumber=missingFontList.size();
                double onenumber=100.0/allnumber;
                int num=0;
                double benaumber;
                // Counts the fonts whose files exist and adds each of them to the recent-font list
                // on every event.
                for(Font fi :missingFontList ){
                    if(fi.isExists()){
                        RecentUseFontUtils.addFont(fi);
                        num++;
                    }
                }
                // A finished font has saved length equal to content length, so the result is share
                // times finished count. With 4 fonts and 2 done that is 25 x 2 = 50.
                if(font.isExists()){
                    benaumber=(double)font.getSavedLength()/font.getContentLength()*onenumber*num;
                }else{
                    benaumber=(double)font.getSavedLength()/font.getContentLength()*onenumber+(onenumber*num);
                }
                double progress=100.0;
                // Once every listed font exists, the bar shows 100 and the download state ends.
                // That triggers the cleanup below.
                if(missingFontList.size()==num){
                    isDownloadFont=false;
                }else{
                    progress=benaumber;
                }
                if (missingFontDownloadDialog != null) {
                    missingFontDownloadDialog.setProgress((int)progress,getActivity(),font.getName());
                }
                // Cleanup after the last font: the dialog is closed with a toast, the label is
                // redrawn with the new typefaces, and printing continues when this screen was
                // opened to print.
                if(!isDownloadFont){
                    if (missingFontDownloadDialog != null){
                        missingFontDownloadDialog.dismiss();
                        missingFontDownloadDialog = null;
                        TubeToast.show(R.string.template_font_downloaded_successfully);
                    }
                    if (showConfirmDialog != null) {
                        showConfirmDialog = null;
                    }
                    updateFontsAndRefreshLabel();
                    // 判断当前页面是否为模版设计页面
                    if (isShowPrintPage) {
                        jumpToPrintActivity();
                    }
                }
            }
        }
    }
    private ShowConfirmDialog showConfirmDialog;
    /**
     * Hands a snapshot of the label to PrintActivity through the static printLabelInfo and starts
     * it for request 9876. It acts only when the screen was opened to print and no font download
     * is pending.
     */
    protected final void jumpToPrintActivity() {
        // 判断当前页面是否为模版设计页面
        if (isShowPrintPage && !isDownloadFont) {
            // Selection is cleared first so that the cloned label carries no selection state into
            // printing.
            DrawArea.labelView.cancelAllElementSelected();
            DrawArea.labelView.invalidate();
            try {
                // If cloning fails, printLabelInfo keeps whatever it held before, and
                // PrintActivity is still started.
                PrintActivity.printLabelInfo = DrawArea.labelView.getLabel().clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // onActivityResult handles 9876 whatever the result code: it restores the multi-select
            // flag and redraws.
            startActivityForResult(new Intent(getActivity(), PrintActivity.class), 9876);
        }
    }
    /**
     * Returns the requested font names that are absent locally. For the set {"A","B"} with only A
     * existing, the result is ["B"].
     */
    private ArrayList<String> getMissingFonts(Set<String> set, List<Font> fontList) {
        // Only fonts whose files exist count as present. A font listed locally whose file is gone
        // is treated as missing.
        Set<String> existingFonts = new HashSet<>();
        for (Font font : fontList) {
            if (font.isExists()) {
                existingFonts.add(font.getName());
            }
        }
        ArrayList<String> missingFonts = new ArrayList<>();
        for (String fontName : set) {
            // Names are trimmed before they are compared with the four localized default-font
            // names, so " Default font " is never reported as missing.
            if (!existingFonts.contains(fontName)&&!fontName.trim().equals("Default font")&&!fontName.trim().equals("기본 글꼴")&&!fontName.trim().equals("默认字体")&&!fontName.trim().equals("Шрифт по умолчанию")) {
                missingFonts.add(fontName);
            }
        }
        return missingFonts;
    }

    /**
     * Splits the clicks into two groups. The first group goes to this class's onClick, and the
     * second, the element operations, to onClickElementOperationMenu, which subclasses may
     * override.
     */
    @Override
    protected void initListener() {
        setOnClickListener(
                binding.titleLayout.ivLabelSetting,
                binding.ceshi,
                binding.layoutLabelViewContainer,
                binding.hvScrollView,
                binding.pageFram,
                binding.pageFramParent,
                binding.tvSave,
                binding.topivPrint
        );
        setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickElementOperationMenu(view);
                    }
                },
                binding.titleLayout.topivRevoke,
                binding.titleLayout.topivRedo,
                binding.titleLayout.tvProportion,
                binding.titleLayout.clearAll,
                binding.imgLayerUp,
                binding.imgLayerDown,
                binding.btnDelete,
                binding.btnMirror,
                binding.tab2,
                binding.tvRotate,
                binding.tvCopy,
                binding.tab4,
                binding.topivLock,
                binding.topivMultselect
        );
    }
    /**
     * Runs the toolbar and element operations on the current label. Most of them change the label
     * through DrawArea, and the undo and redo cases also refresh their buttons.
     */
    protected void onClickElementOperationMenu(View view) {
        switch (view.getId()) {
            // After undo or redo, the two buttons' selected states show whether a further step
            // exists.
            case R.id.topiv_revoke:
               _drawArea.reVoke();
                refreshRedoAndRevokeStatus();
                break;
            case R.id.topiv_redo:
                _drawArea.reDo();
                refreshRedoAndRevokeStatus();
                break;
            // Tapping the zoom label returns the view to 1.0x. At any other zoom it does nothing.
            case R.id.tv_proportion:
                resetScaleStatus();
                break;
            case R.id.imgLayerDown:
                _drawArea.layerToDown();
                break;
            case R.id.imgLayerUp:
                _drawArea.layerToUp();
                break;
            // Removes every element but records the empty label as an undo step, so an undo
            // restores the elements.
            case R.id.clear_all:
                DrawArea.labelView.cancelAllElementSelected();
                DrawArea.labelView.getLabel().elements.clear();
                DrawArea.labelView.addRecord();
                DrawArea.labelView.invalidate();
                DrawArea.labelView.refreshImage();
                break;
            // The toolbar button and the element's own delete icon share one handler.
            case R.id.btnDelete:
            case R.id.iv_delete_element:
               _drawArea.deleteView();
                break;
            // Walks the elements. A selected, locked element outside multi-select mode shows a
            // toast, and setElementMirror is called once for every other selected element.
            case R.id.btnMirror:
                if(DrawArea.labelView!=null&&DrawArea.labelView.getLabel()!=null&&DrawArea.labelView.getLabel().elements!=null){
                    for(Element item:DrawArea.labelView.getLabel().elements) {
                        if(item.isselected&&item.isLock==1&&DrawArea.labelView.getLabel().isMunSelect==0){
                            TubeToast.show(getString(R.string.element_is_locked));
                        }else{
                            if (item.isselected) {
                                _drawArea.setElementMirror();//元素镜像
                            }
                        }
                    }
                }
                break;
            // Each selected, unlocked element turns 90 degrees, with the angle kept in 0..359: 270
            // becomes 0 and 90 becomes 180. init is called after rate so the element's geometry is
            // rebuilt.
            case R.id.tv_rotate:
            case R.id.iv_rotate_element:
                if(DrawArea.labelView!=null&&DrawArea.labelView.getLabel()!=null&&DrawArea.labelView.getLabel().elements!=null){
                    for(Element item:DrawArea.labelView.getLabel().elements) {
                        if(item.isselected&&item.isLock==0){
                            item.rate((item.rate+90)%360);
                            item.init();
                            LogUtils.e(" 多少度 "+(item.rate%360));
                        }else{
                            if (item.isselected) {
                                TubeToast.show(getString(R.string.lock_rotation_context));
                            }
                        }
                    }
                    // One undo record and one redraw follow the whole pass, after every selected
                    // element has been handled.
                    DrawArea.labelView.addRecord();
                    DrawArea.labelView.invalidate();
                    DrawArea.labelView.refreshImage();
                }
                break;
            // The element icon and the toolbar button share the copy. A clone failure is only
            // printed.
            case R.id.tv_copy:
            case R.id.iv_copy_element:
                try {
                    if(_drawArea!= null) {
                        _drawArea.copyView();
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tab_2:
                showElementSelect();
                break;
            // bindElement is called once for every selected element that may be aligned. A locked
            // element in single-select mode gets a toast instead.
            case R.id.tab_4:
                if(DrawArea.labelView!=null&&DrawArea.labelView.getLabel()!=null&&DrawArea.labelView.getLabel().elements!=null){
                    for(Element item:DrawArea.labelView.getLabel().elements) {
                        if(item.isselected&&item.isLock==1&&DrawArea.labelView.getLabel().isMunSelect==0){
                            TubeToast.show(getString(R.string.lock_alignment_context));
                        }else{
                            if (item.isselected) {
                                alignAttribute.bindElement();
                            }
                        }
                    }
                }
                break;
            case R.id.topiv_lock:
                _drawArea.lockView();//锁定元素
                break;
            case R.id.topiv_multselect:
                _drawArea.munSelectView();//多选元素
                break;
            default:
                break;
        }
    }

    /**
     * Selected means enabled. It is read from DrawArea after every undo or redo.
     */
    public void refreshRedoAndRevokeStatus() {
      binding.titleLayout.topivRedo.setSelected(_drawArea.canRedo());
      binding.titleLayout.topivRevoke.setSelected(_drawArea.canRevoke());
    }

    /**
     * The hardware Back key follows the back button's rule. With edits the save prompt is shown
     * and the key is consumed by returning true. Otherwise the screen is closed through
     * FinishActivityManager and the key still reaches the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != DrawArea.revokeList && DrawArea.revokeList.size() > 1) {
                new SaveTemplateDialogUtils(NewActivity.this, getString(R.string.attention), getString(R.string.is_logged_out_after_saving), getString(R.string.tabelTile3), getString(R.string.not_save), getString(R.string.cancel), new SaveTemplateDialogUtils.OnClickListener() {
                    @Override
                    public void onClickListener(int index) {
                        if (index == 1){//保存
                            saveTemplate(true,true);
                        } else if (index == 2){//不保存
                            FinishActivityManager.getManager().finishActivity(NewActivity.this);
                        }
                    }
                });

                return true;
            }else {
                FinishActivityManager.getManager().finishActivity(NewActivity.this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves under the label's current name. The back prompt and the -6 retry in addTemplate use
     * this form.
     */
    void saveTemplate(boolean ishow,boolean isFinish) {
        saveTemplate(ishow,isFinish, DrawArea.labelView.getLabel().LabelName);
    }

    // 保存模版
    private void saveTemplate(boolean ishow,boolean isFinish, String name) {
        // Saves the label and then closes screens according to isFinish. ishow false forces a new
        // template id. With no session token or no network the label is stored locally; otherwise
        // it goes through uploadPreview, uploadBackground and addTemplate.
        String token = SharePreUtil.getSessionId();
        boolean isNetworkConnected = HttpUtil.isNetworkConnected(this);
        // Before rendering, selection is cleared and each table (type 5) has callarray emptied and
        // is re-inited, so the preview is drawn from the same state that is saved.
        DrawArea.labelView.cancelAllElementSelected();
        for (Element element : DrawArea.labelView.getLabel().elements) {
            if (element.type == 5) {
                TableIndustryElement tableIndustryElement = (TableIndustryElement) element;
                tableIndustryElement.callarray = "";
                element.init();
            }
        }
        DrawArea.labelView.invalidate();
        DrawArea.labelView.refreshImage();
        // Emptying both lists means a later Back press finds no more than one record and closes
        // without asking.
        DrawArea.redoList.clear();
        DrawArea.revokeList.clear();
        for (Element item : DrawArea.labelView.getLabel().elements) {
            LogUtils.e(" 字间距 " + item.textCellSpace);
        }


        // Fits the label into a 346dp by 188dp box. For a 70 by 50 label, 346/70 is about 4.94 and
        // 188/50 is 3.76 dp per unit, so the smaller value, 3.76 dp, is used.
        float density = Math.min(getResources().getDimension(R.dimen._346dp) / DrawArea.labelView.getLabel().Width,
                getResources().getDimension(R.dimen._188dp) / DrawArea.labelView.getLabel().Height);

        // The preview is drawn by the current printer, which must be a BaseIndustryPrinter for the
        // cast to succeed.
        Bitmap bitmap = ((BaseIndustryPrinter) BasePrinter.getCurrentPrinter()).createBitmap(DrawArea.labelView.getLabel(), density, false);
        // Mirror types 0 and 3 are drawn once, either over the background image scaled to the
        // preview's size or on white. Types 1 and 2 join the drawing with a copy rotated 180
        // degrees.
        if (DrawArea.labelView.getLabel().mirrorLabelType == 0
                || DrawArea.labelView.getLabel().mirrorLabelType == 3
                ) {
            // 判断currentLabelImage是否为空，如果不为空则使用bitmap拼接currentLabelImage
            if (DrawArea.labelView.currentLabelImage != null) {
                // The composite is fully opaque ARGB_8888. The background is drawn first so the
                // label's own pixels cover it.
                Bitmap compositeBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(compositeBitmap);
                // 将currentLabelImage绘制到compositeBitmap上
                Bitmap labelImage = BitmapUtils.resizeBitmap(DrawArea.labelView.currentLabelImage, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(labelImage, 0, 0, null);
                // 将bitmap绘制到compositeBitmap上
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap = compositeBitmap;
            } else {
                bitmap = BitmapUtils.setWhiteBackground(bitmap);
            }
        } else {
            // The rotated copy is placed below the original for type 1 and beside it for type 2,
            // together with the background. The result then gets a white fill.
            Bitmap rotateBitmap = BitmapUtils.rotatingPicture(bitmap, 180);
            if (DrawArea.labelView.getLabel().mirrorLabelType == 1) {
                bitmap = BitmapUtils.verticalMosaicPictures(bitmap, rotateBitmap,
                        DrawArea.labelView.currentLabelImage);
            } else if (DrawArea.labelView.getLabel().mirrorLabelType == 2) {
                bitmap = BitmapUtils.levelMosaicPictures(bitmap, rotateBitmap,
                        DrawArea.labelView.currentLabelImage);
            }
            bitmap = BitmapUtils.setWhiteBackground(bitmap);
        }
        // Every path of the save chain dismisses this dialog: the local Handler below, or the
        // upload callbacks.
        NewProgressDialog newProgressDialog=new NewProgressDialog(this,getString(R.string.saving));
        newProgressDialog.show();

        // Local save when there is no session token or no network.
        if(TextUtils.isEmpty(token)||!isNetworkConnected){
            // ishow false, which comes from the name dialog's cancel button, or an empty id gives
            // the label a fresh "new_puty" id, so the save creates a new template. addTemplate
            // also treats that prefix as not yet stored on the server.
            if (!ishow || TextUtils.isEmpty(DrawArea.labelView.getLabel().LabelId)) {
                DrawArea.labelView.getLabel().LabelId="new_puty"+System.currentTimeMillis();
            }
            // The header row, row 0, names the RFID source column. An empty source or an index
            // outside the row, such as -1, leaves the name "".
            String rfidDataSourceColName = "";
            if (DrawArea.labelView.getLabel().excelDataSource.size() > 0
                    && DrawArea.labelView.getLabel().excelDataSource.get(0).size() > rfidDataSourceColIndex
                    && rfidDataSourceColIndex >= 0) {
                rfidDataSourceColName = DrawArea.labelView.getLabel().excelDataSource.get(0)
                        .get(rfidDataSourceColIndex);
            }
            DrawArea.labelView.getLabel().LabelName=name;
            DrawArea.labelView.getLabel().printInfo.arrayModel = arrayModel;
            DrawArea.labelView.getLabel().printInfo.series = SharePreUtil.getSeriesId()+"";
            DrawArea.labelView.getLabel().isCableLabelInt=isCableLabelInt;
            DrawArea.labelView.getLabel().tailDirectionInt=tailDirectionInt;
            DrawArea.labelView.getLabel().tailLengthDouble=tailLengthDouble;
            DrawArea.labelView.getLabel().mirrorLabelType=mirrorLabelType;
            // The preview goes along as base64. Success is a message with what == 1 and arg1 > 0,
            // and any other message shows the failure toast.
            Util.saveLabel(BitmapUtils.bitmapToBase64(bitmap),DrawArea.labelView.getLabel(),   rfidDataSourceColName,0, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    newProgressDialog.dismiss();
                    if (msg.what == 1 && msg.arg1 > 0) {
                        TubeToast.show(R.string.save_succ);
                        EventBus.getDefault().post(new EventMessage(1, "REFRESH_PERSONAL_TEMPLATE_LIST", "", ""));
                        // The attribute and details screens are closed after a save so that none
                        // of them stays open. isFinish also closes this editor, as the back
                        // prompt's save choice does.
                        FinishActivityManager.getManager().finishActivity(TemplateAttributeActivity.class);
                        FinishActivityManager.getManager().finishActivity(TemplateDetailsActivity.class);
                        if (isFinish) {
                            FinishActivityManager.getManager().finishActivity(NewActivity.this);
                        }
                    }else{
                        TubeToast.show(R.string.save_failed);
                    }
                }
            });
        }else{
            // The online path names the preview after the label id, for example an id of 12 gives
            // "12.jpg". The server URL of that file becomes the template's preview_image.
            uploadPreview(name,bitmap, DrawArea.labelView.getLabel().LabelId + ".jpg",newProgressDialog,ishow,isFinish);
        }
    }
    // 上传模版预览图
    void uploadPreview(String name,Bitmap bitmap, String fileName,NewProgressDialog newProgressDialog,boolean ishow,boolean isFinish) {
        // Saves the preview to a file and uploads it. On success either the background is uploaded
        // first or the template is sent at once, and every failure dismisses the progress dialog
        // with a message.
        File file = BitmapUtils.saveBitmapFile(bitmap, fileName);
        HashMap<String, String> param = new HashMap<>();
        HttpUtil.postFile(getActivity(), param, "/fileuploadnochange", fileName, file,
                new HttpCallBack<FileUpload.DataBean>() {
                    @Override
                    public void callBackWhenSuccess(SimpleResponse<FileUpload.DataBean> response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                if (response.getData() != null) {
                                    // 背景图片不是png或jpg地址时，先上传背景
                                    if (!TextUtils.isEmpty(background_image)
                                            && !background_image.toLowerCase().endsWith(".png")
                                            && !background_image.toLowerCase().endsWith(".jpg")) {
                                        // A background that is neither a .png nor a .jpg name is
                                        // base64 image data. It is uploaded as a file first so
                                        // that the template can refer to its URL.
                                        uploadBackground(name,response.getData().getFile_url(), newProgressDialog,ishow,isFinish);
                                    } else {
                                        // The template request is built and posted from a new
                                        // thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 上传模版
                                                addTemplate(name,response.getData().getFile_url(), newProgressDialog,ishow,isFinish);
                                            }
                                        }).start();
                                    }
                                    // The local preview file is deleted once its URL is known,
                                    // while the template request may still be running.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } else {
                                    newProgressDialog.dismiss();
                                    TubeToast.show(R.string.image_upload_failed);
                                }
                            } else {
                                newProgressDialog.dismiss();
                                ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                            }
                        } else {
                            newProgressDialog.dismiss();
                            ReturnCodeUtils.show(getActivity());
                        }
                    }

                    @Override
                    public void callBackWhenFail(String error) {
                        if (newProgressDialog != null) {
                            newProgressDialog.dismiss();
                        }
                        TubeToast.show(error);
                    }
                });
    }

    /**
     * 上传背景
     *
     * @param path
     */
    void uploadBackground(String name,String path, NewProgressDialog newProgressDialog,boolean ishow,boolean isFinish) {
        Bitmap bitmap = BitmapUtils.base64ToBitmap(background_image);
        File file = BitmapUtils.saveBitmapFile(bitmap, DrawArea.labelView.getLabel().LabelId + "bg.jpg");
        HashMap<String, String> param = new HashMap<>();
        HttpUtil.postFile(getActivity(), param, "/fileuploadnochange",
                DrawArea.labelView.getLabel().LabelId + "bg.jpg", file,
                new HttpCallBack<FileUpload.DataBean>() {
                    @Override
                    public void callBackWhenSuccess(SimpleResponse<FileUpload.DataBean> response) {
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                if (response.getData() != null) {
                                    DrawArea.labelView.getLabel().backGroundImageUrl = response
                                            .getData().getFile_url();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 上传模版
                                            addTemplate(name,path, newProgressDialog,ishow,isFinish);
                                        }
                                    }).start();
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    // Leaving here keeps the failure lines below for the cases
                                    // where no URL was received.
                                    return;
                                }
                            }
                        }
                        newProgressDialog.dismiss();
                        TubeToast.show(R.string.image_upload_failed);
                    }

                    @Override
                    public void callBackWhenFail(String error) {
                        newProgressDialog.dismiss();
                        TubeToast.show(error);
                    }
                });
    }

    /**
     * 上传模版
     *
     * @param template_preview_image
     *            模版预览图
     */
    void addTemplate(String name,String template_preview_image, NewProgressDialog newProgressDialog,boolean ishow,boolean isFinish) {
        HashMap<String, String> param = new HashMap<>();
        param.put("method", "templateTube.upload");
        param.put("series", SharePreUtil.getSeriesId()+"");//机型
        if(!TextUtils.isEmpty(DrawArea.labelView.getLabel().LabelId)){
            // A server id is sent only for a label that already exists there and only when ishow
            // is true. Without it the server is asked for a new template.
            if(!DrawArea.labelView.getLabel().LabelId.startsWith("new_puty")&&ishow){//非游客模式保存
                param.put("template_id", DrawArea.labelView.getLabel().LabelId);//模版id
            }
        }
        param.put("arrayModel", String.valueOf(arrayModel[0]));
        // Elements go as JSON made by Util.convertElements2Json. A table's callarray was emptied
        // in saveTemplate beforehand.
        param.put("content", Util.convertElements2Json(DrawArea.labelView.getLabel().elements));//内容
        param.put("template_name", name == null ? "" : name);
        param.put("background_image",
                DrawArea.labelView.getLabel().backGroundImageUrl == null ? "" : DrawArea.labelView.getLabel().backGroundImageUrl);
        // 宽
        param.put("width", String.valueOf(DrawArea.labelView.getLabel().Width));
        // 高
        param.put("height", String.valueOf(DrawArea.labelView.getLabel().Height));
        param.put("offset_x", String.valueOf(DrawArea.labelView.getLabel().offsetX));
        param.put("offset_y", String.valueOf(DrawArea.labelView.getLabel().offsetY));
        param.put("preview_image",
                template_preview_image == null ? "" : template_preview_image);

        param.put("print_direction", String.valueOf(DrawArea.labelView.getLabel().printInfo.PrintDirect));
        param.put("paper_type", String.valueOf(DrawArea.labelView.getLabel().printInfo.PageType));
        param.put("cableLabel",String.valueOf(isCableLabelInt));
        param.put("tailDirection",String.valueOf(tailDirectionInt));
        param.put("tailLength",String.valueOf(tailLengthDouble));
        // Density and speed are sent as the fixed values 6 and 3, not as the label's printInfo
        // values.
        param.put("print_concentration", String.valueOf(6));
        param.put("mirrorLabelType",String.valueOf(mirrorLabelType));
        param.put("print_speed", String.valueOf(3));
        param.put("templateVersion", AppUtil.TEMPLATE_VERSION);
        /**
         * RFID标签属性
         */
        param.put("rfidMode", DrawArea.labelView.getLabel().rfidMode + "");
        param.put("rfidDataMode", DrawArea.labelView.getLabel().rfidDataMode + "");
        param.put("rfidDataStep", DrawArea.labelView.getLabel().rfidDataStep + "");
        param.put("rfidContent",
                DrawArea.labelView.getLabel().rfidContent != null ? DrawArea.labelView.getLabel().rfidContent : "");
        param.put("rfidDataSourceColIndex", "" + DrawArea.labelView.getLabel().rfidDataSourceColIndex);
        // The same guard as the local save: the column name is sent only when the header row holds
        // the index, and "" is sent for -1 or an empty source.
        if (DrawArea.labelView.getLabel().excelDataSource.size() > 0
                && DrawArea.labelView.getLabel().excelDataSource.get(0).size() > rfidDataSourceColIndex
                && rfidDataSourceColIndex >= 0) {
            String rfidDataSourceColName = DrawArea.labelView.getLabel().excelDataSource.get(0)
                    .get(rfidDataSourceColIndex);
            param.put("rfidDataSourceColName", rfidDataSourceColName == null ? "" : rfidDataSourceColName);
        } else {
            param.put("rfidDataSourceColName", "");
        }
        // tExcelState is 1 with the rows as JSON and the file name when there is Excel data, and 0
        // with empty fields when there is none.
        if (DrawArea.labelView.getLabel().excelDataSource != null
                && DrawArea.labelView.getLabel().excelDataSource.size() > 0) {
            param.put("tExcelState", String.valueOf(1));
            String excelContent = new Gson().toJson(DrawArea.labelView.getLabel().excelDataSource);
            param.put("tExcelContent", excelContent == null ? "" : excelContent);
            param.put("tExcelName", DrawArea.labelView.excelFileName == null ? "" : DrawArea.labelView.excelFileName);
        } else {
            param.put("tExcelState", String.valueOf(0));
            param.put("tExcelContent", "");
            param.put("tExcelName", "");
        }
        param.put("client_type", "1");
        HttpUtil.post(getActivity(), param, new HttpCallBack<Object>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse response) {
                if (newProgressDialog != null)
                    newProgressDialog.dismiss();
                if (response.isSuccess()) {
                    TubeToast.show(R.string.save_succ);
                    EventBus.getDefault().post(new EventMessage(1, "REFRESH_PERSONAL_TEMPLATE_LIST", "", ""));
                    FinishActivityManager.getManager().finishActivity(TemplateAttributeActivity.class);
                    FinishActivityManager.getManager().finishActivity(TemplateDetailsActivity.class);
                    if (isFinish) {
                        FinishActivityManager.getManager().finishActivity(NewActivity.this);
                    }
                } else {
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                    if ("-6".equals(response.getCode())) {
                        saveTemplate( true,false);
                    }
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                if (newProgressDialog != null) {
                    newProgressDialog.dismiss();
                }
                TubeToast.show(error);
            }
        });

    }

    //模板属性设置
    protected void setTagAttribute() {
        //标签属性
        Intent intent = new Intent(this, TemplateAttributeActivity.class);
        // Sends the current settings to the attribute screen. Type 1 tells getIntentData, when the
        // 2323 result returns, to leave lid and content alone.
        intent.putExtra("typeName", typeName);
        intent.putExtra("arrayModel", arrayModel);
        intent.putExtra("series", series);
        intent.putExtra("type", 1);
        intent.putExtra("templateNameString", templateNameString);
        intent.putExtra("templateWidthInt", templateWidthInt);
        intent.putExtra("templateHeightInt", templateHeightInt);
        intent.putExtra("printDirectInt", DrawArea.labelView.getLabel().printInfo.PrintDirect);
        intent.putExtra("pageTypeInt", pageTypeInt);
        intent.putExtra("isCableLabelInt",isCableLabelInt);
        intent.putExtra("tailDirectionInt",tailDirectionInt);
        intent.putExtra("tailLengthDouble",tailLengthDouble);
        intent.putExtra("mirrorLabelType",mirrorLabelType);
        intent.putExtra("isSeries" , isSeries);
        intent.putExtra("isRFID", DrawArea.labelView.getLabel().rfidMode);
        intent.putExtra("dataSource", DrawArea.labelView.getLabel().rfidDataMode);
        intent.putExtra("rfidContent", DrawArea.labelView.getLabel().rfidContent);
        intent.putExtra("diBian", DrawArea.labelView.getLabel().rfidDataStep);
        intent.putExtra("tExcelName", DrawArea.labelView.excelFileName);
        // The Excel rows go through the attribute screen's static list, not an extra, and the list
        // is refilled from the label each time.
        TemplateAttributeActivity.excelDataSource.clear();
        TemplateAttributeActivity.excelDataSource.addAll(DrawArea.labelView.getLabel().excelDataSource);
        intent.putExtra("excelSourceColIndex", DrawArea.labelView.getLabel().rfidDataSourceColIndex);
        intent.putExtra("excelSourceRowIndex", excelSourceRowIndex);
        intent.putExtra("offsetX", offsetX);
        intent.putExtra("offsetY", offsetY);

        intent.putExtra("action", 1);
        // The result comes back as 2323 in onActivityResult, which re-reads every field with
        // getIntentData and applies them to the label.
        startActivityForResult(intent, 2323);
    }

    /**
     * Reads the launch intent and also the 2323 result, so every value read here is overwritten
     * each time with either the extra or the default.
     */
    private void getIntentData(Intent intent) {
        // Only a launch, not an attribute result, carries a stored template. The static
        // templateData is moved into content and reset so that the next screen starts from "[]".
        if (intent.getIntExtra("type", 0) != 1) {
                lid = intent.getStringExtra("lid");
                content = templateData;
                templateData = "[]";
                printDestiny= intent.getStringExtra("printDestiny");
                printSpeed= intent.getStringExtra("printSpeed");
        }
        typeName = intent.getStringExtra("typeName");
        templateNameString = intent.getStringExtra("templateNameString");
        templateWidthInt = intent.getIntExtra("templateWidthInt", 70);
        templateHeightInt = intent.getIntExtra("templateHeightInt", 50);
        // arrayModel comes from the extra, and element 0 becomes isSeries. An intent without this
        // array leaves arrayModel null.
        arrayModel = intent.getIntArrayExtra("arrayModel");
        isSeries = arrayModel[0]+"";

        series = intent.getStringExtra("series");
        printDirectInt = intent.getIntExtra("printDirectInt", 0);
        pageTypeInt = intent.getIntExtra("pageTypeInt", 2);
        isCableLabelInt = intent.getIntExtra("isCableLabelInt",0);
        tailDirectionInt = intent.getIntExtra("tailDirectionInt",1);
        tailLengthDouble = intent.getDoubleExtra("tailLengthDouble",0);
        mirrorLabelType = intent.getIntExtra("mirrorLabelType",0);
        // The static background is taken once and then cleared, so a later editor opened without
        // one starts empty.
        background_image = TextUtils.isEmpty(backgroundImage) ? "" : backgroundImage;
        backgroundImage = "";

        //         RFID数据
        rfidMode = intent.getIntExtra("isRFID", 0);
        rfidDataMode = intent.getIntExtra("dataSource", 0);
        rfidContent = intent.getStringExtra("rfidContent");
        rfidDataStep = intent.getLongExtra("diBian", 0);
        tExcelName = intent.getStringExtra("tExcelName");
        // -1 means no Excel column or row is chosen. The save code sends an empty column name for
        // it.
        rfidDataSourceColIndex = intent.getIntExtra("excelSourceColIndex", -1);
        excelSourceRowIndex = intent.getIntExtra("excelSourceRowIndex", -1);
        // Callers may put the offsets as float or as double; a double extra read as float gives
        // the default 0, so a double is read as a double.
        if (intent.getSerializableExtra("offsetX") instanceof Double) {
            offsetX = intent.getDoubleExtra("offsetX", 0);
            offsetY = intent.getDoubleExtra("offsetY", 0);
        } else {
            offsetX = intent.getFloatExtra("offsetX", 0);
            offsetY = intent.getFloatExtra("offsetY", 0);
        }

        // The default is false. Unless the extra is present, reading a 2323 result also turns off
        // the jump to printing.
        isShowPrintPage = intent.getBooleanExtra("isShowPrintPage", false);
    }

    /**
     * Shows the element menu and selects tab2.
     */
    public void showElementSelect() {
        setAttributeLayoutVisibility(R.id.layoutElementMenu);
    }

    /**
     * Selects the tab matching the layout, or neither for other ids. Then it shows only the faTab
     * child with that id, and an id no child has hides them all.
     */
    public void setAttributeLayoutVisibility(int layoutId) {
        switch (layoutId) {
            case R.id.layoutElementMenu: {
                binding.tab2.setSelected(true);
                binding.tab4.setSelected(false);
            }
            break;
            case R.id.layoutAlignAttribute:
                binding.tab2.setSelected(false);
                binding.tab4.setSelected(true);
                break;
            default:
                binding.tab2.setSelected(false);
                binding.tab4.setSelected(false);
                break;
        }

        FrameLayout faTab = binding.faTab;
        for (int i = 0; i < faTab.getChildCount(); i++) {
            View child = faTab.getChildAt(i);
            if (child.getId() == layoutId) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Creates the label from the fields read by getIntentData and makes it DrawArea's label. Then
     * it attaches the background, Excel rows and undo baseline, and for a stored template parses
     * its elements and runs the font check.
     */
    private void newLabel(boolean isCreate) {
        // For example, "Label", 70 and 50 gives a 70 by 50 label. The print settings, cable fields
        // and RFID values are copied onto it below.
        Label label = new Label(templateNameString, templateWidthInt, templateHeightInt);
        label.offsetX = offsetX;
        label.offsetY = offsetY;
        label.printInfo.PrintDirect = printDirectInt;
        label.printInfo.PageType = pageTypeInt;
        label.mirrorLabelType = mirrorLabelType;
        // Missing or non-numeric density and speed fall back to 6 and 3. isInteger also accepts
        // decimals such as "6.0", which are read as their whole part.
        label.printInfo.PrintDestiny = !isInteger(printDestiny) ? 6 : Double.valueOf(printDestiny).intValue();
        label.printInfo.PrintSpeed = !isInteger(printSpeed) ? 3 : Double.valueOf(printSpeed).intValue();
        label.printInfo.arrayModel = arrayModel;
        label.printInfo.series = series;
        label.isCableLabelInt = isCableLabelInt;
        label.tailDirectionInt = tailDirectionInt;
        label.tailLengthDouble = tailLengthDouble;

        /**
         * RFID标签属性
         */
        label.rfidMode = rfidMode;
        label.rfidDataMode = rfidDataMode;
        label.rfidContent = rfidContent;
        label.rfidDataStep = rfidDataStep;
        label.rfidDataSourceColIndex = rfidDataSourceColIndex;
        // The template version is read directly from the launch intent, not through getIntentData.
        label.templateVersion =  getIntent().getStringExtra("templateVersion");
        LogUtils.i("templateVersion:" + label.templateVersion);
        // From here on DrawArea.labelView holds this label, and the remaining lines write through
        // it.
        _drawArea.createLabelView(label);
        DrawArea.labelView.getLabel().backGroundImageUrl = background_image;
        // A .png or .jpg value is fetched over the network in the background. Any other value is
        // decoded as base64 at once.
        if (!TextUtils.isEmpty(background_image)) {
            //判断background_image是否为png或jpg结尾，如果是则下载图片
            if (background_image.toLowerCase().endsWith(".png")||background_image.toLowerCase().endsWith(".jpg")) {
                downloadBackground();
            } else {
                DrawArea.labelView.currentLabelImage = BitmapUtils.base64ToBitmap(background_image);
                DrawArea.labelView.getLabel().backGroundImageUrl = background_image;
            }
        }

        // 赋值数据源
        if (!TextUtils.isEmpty(tExcelContent)) {
            // The static JSON is turned into rows. The first row is the header that the Excel
            // binding code reads column names from.
            List<List<String>> excelList = gson.fromJson(tExcelContent,
                    new TypeToken<List<List<String>>>() {
                    }.getType());// json转成list
            DrawArea.labelView.getLabel().excelDataSource.clear();
            DrawArea.labelView.getLabel().excelDataSource.addAll(excelList);
            DrawArea.labelView.getLabel().excelDataSource.clear();
            DrawArea.labelView.getLabel().excelDataSource.addAll(excelList);
        }
        // 赋值Excel表名称
        DrawArea.labelView.excelFileName = tExcelName;
        // The undo lists are cleared and exactly one record is added. The back button and Back key
        // rely on this: more than one record means the user changed something.
        if(DrawArea.redoList!=null)DrawArea.redoList.clear();
        if(DrawArea.revokeList!=null)DrawArea.revokeList.clear();
        DrawArea.labelView.addRecord();
        // 模版id不为空时，通过json生成elements不放在子线程
        if (!TextUtils.isEmpty(lid)) {
            // The id and the parsed elements are set on the same Label object passed to
            // createLabelView, and the parse runs on this thread.
            label.LabelId= lid;
            label.elements = Util.convertJson2Elements(this, label, content);

            // Collects every font in use, including each table cell's font, for the missing-font
            // check.
            Set<String> fontNames = new HashSet<String>();
            for (Element s : label.elements) {
                if(s instanceof TableIndustryElement){
                    fontNames.addAll(((TableIndustryElement)s).textFontName.values());
                }
                if (s.familyName != null && s.familyName != "") {
                    fontNames.add(s.familyName);
                }
            }
            // A template with no named fonts needs no download and goes straight to printing.
            if(fontNames.size()==0){
                jumpToPrintActivity();
                return;
            }
            showMissingFontDialog(fontNames);
        }
    }

    /**
     * Loads a .png or .jpg background into DrawArea's current image and redraws. A relative path
     * is appended to HttpUtil.fileUrl, and a full http or https address is used as it is. A failed
     * load leaves the label without an image.
     */
    private void downloadBackground() {
        if (!TextUtils.isEmpty(background_image)) {
            String imageUrl = HttpUtil.fileUrl+background_image;
            if(!TextUtils.isEmpty(background_image) && (background_image.startsWith("http://") || background_image.startsWith("https://"))){
                imageUrl=background_image;
            }
            OkHttpUtils
                    .get()
                    .url(imageUrl)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Bitmap currentLabelImage, int id) {
                            // The editor may have closed before the image arrived, and onDestroy
                            // sets labelView to null, so the null check guards the assignment.
                            if (DrawArea.labelView != null) {
                                DrawArea.labelView.currentLabelImage = currentLabelImage;
                                DrawArea.labelView.getLabel().backGroundImageUrl = background_image;
                                DrawArea.labelView.invalidate();
                                DrawArea.labelView.refreshImage();
                            }
                        }
                    });
        }
    }

    /**
     * Accepts an optional minus sign, digits and an optional fraction. "6", "-3" and "6.5" pass;
     * "", null, "6." and "abc" fail.
     */
    boolean isInteger(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return string.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /**
     * The new intent is not passed to getIntentData, so this instance keeps its current label.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reacts to the import event only when it carries a path and this editor is the last screen on
     * the manager's stack. It then uploads the stored Excel file and binds the selected element to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetResult(EventMessage message) {
        if (message.type == "IMPORT_EXCEL_FROM_QQ_WECHAT") {
            if (!TextUtils.isEmpty(message.result) && FinishActivityManager.getManager().inLastSection(NewActivity.class)) {

                if (DrawArea.labelView == null) {
                    return;
                }
                // setexcel replaces the label's own row list in place. addExcelUpdateUI then
                // points the touched element at the first data row.
                setexcel(DrawArea.labelView.getLabel().excelDataSource, new AnalysisExcelCallback() {
                    @Override
                    public void analysisSuccess(String name) {
                        addExcelUpdateUI(name);
                    }

                    @Override
                    public void analysisFailure() {
                    }
                });
            }
        }
    }

    /**
     * Builds the label on the first window focus of this instance, and on every focus change asks
     * a 200-line series printer for its label height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (load == 1) {
                newLabel(true);
                load++;
                // A code scanned before the editor opened (scan-code modelling) is offered as a scan here is.
                if (getIntent().hasExtra("result")) {
                    onActivityResult(9634, RESULT_OK, getIntent());
                }
        }
        // For that series, each focus change runs a background query that may replace the template
        // height.
        if (AppUtil.Is200LineSeries()) {
            SetLabelHeight();
        }
    }

    /**
     * Wires the multi-select, print, redo, revoke and zoom views to this activity's onClick.
     */
    public void setInitControl() {
        multselect =   findViewById(R.id.topiv_multselect);
        TextView print =  findViewById(R.id.topiv_print);
        ImageView redo =  findViewById(R.id.topiv_redo);
        ImageView revoke =  findViewById(R.id.topiv_revoke);
        multselect.setOnClickListener(this);
        print.setOnClickListener(this);
        redo.setOnClickListener(this);
        revoke.setOnClickListener(this);
        tvProportion.setOnClickListener(this);
    }

    /**
     * Inflates the two pages of the element menu, makes every direct child of both pages call
     * onClickElementMenu, and shows the pages in the pager with its indicator.
     */
    @Override
    protected void initData() {
        ArrayList<View> elementAreaPages = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup elementAreaPageView1 = (ViewGroup) layoutInflater.inflate(R.layout.layout_menu_page_one2, null, false);
        ViewGroup elementAreaPageView2 = (ViewGroup) layoutInflater.inflate(R.layout.layout_menu_page_two2, null, false);

        // put all layouts
        View[] elementLayouts = new View[elementAreaPageView1.getChildCount() + elementAreaPageView2.getChildCount()];
        {
            // Fills one array with page one's children and then page two's. With 6 and 4 children,
            // indices 0..5 hold page one and 6..9 hold page two.
            int index = 0;
            int i;
            for (i = 0; i < elementAreaPageView1.getChildCount(); i++, index++) {
                elementLayouts[index] = elementAreaPageView1.getChildAt(i);
            }
            for (i = 0; i < elementAreaPageView2.getChildCount(); i++, index++) {
                elementLayouts[index] = elementAreaPageView2.getChildAt(i);
            }
        }


        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickElementMenu(view);
            }
        }, elementLayouts);
        elementAreaPages.add(elementAreaPageView1);
        elementAreaPages.add(elementAreaPageView2);

        // The pager shows the two inflated page views in the order they were added.
        elementViewAdapter = new ElementViewAdapter(elementAreaPages);
        binding.vpElement.setAdapter(elementViewAdapter);
        binding.indicator.setViewPager(binding.vpElement);
    }

    /**
     * Adds a new element of the tapped kind through addSingleView, whose number is the same type
     * code the rest of this class tests: 1 text, 2 one-dimensional barcode, 3 QR code, 5 table, 9
     * time. Logo and image go through their own pickers.
     */
    private void onClickElementMenu(View view) {
        switch (view.getId()) {
            case R.id.discriminate: // zxing
                // A fast second tap is dropped so the scanner is not started twice. The scan
                // returns as request 9634.
                if (CheckDoubleClick.isDoubleClick(view)) {
                    return;
                }
                ScanCodeUtils.startScan(this, 9634);
                break;
            case R.id.btnTime:
                _drawArea.addSingleView(9, null);
                break;
            case R.id.btnShape: // 热点 矩形
                _drawArea.addSingleView(7, null);
                break;
            case R.id.btnLine:
                _drawArea.addSingleView(6, null);
                break;
            case R.id.btnTable:  // 热点 表格
                _drawArea.addSingleView(5, null);
                break;
            case R.id.btnBarcode: // 热点 一维码
                _drawArea.addSingleView(2, null);
                break;
            case R.id.btnQrcode: // 热点 二维码
                _drawArea.addSingleView(3, null);
                break;
            case R.id.btnLogo:
                addLogoElement();
                break;
            case R.id.btnImage:
                addImageElement();
                break;
            case R.id.btnText:  // 热点 文本
                _drawArea.addSingleView(1, null);
                break;
            default:
                break;
        }
    }
    /**
     * Handles save, cancel, label settings, print, taps on the empty canvas and the panel toggle.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Saving asks for a name in a dialog prefilled with the label's current name. The
            // confirm button keeps the id (ishow true), the cancel button with a name saves as a
            // new template (ishow false), and an empty name only shows a toast.
            case R.id.tv_save:
                DrawArea.labelView.cancelAllElementSelected();
                //保存前恢复初始比例
                if(_drawArea.scalingRatio!=1.0f){
                    // Saving is done at 1.0x so that the label's width and height are the
                    // template's, not zoomed values.
                    resetScaleStatus();
                }
                new TagAttributeInputDialog(getActivity(), getString(R.string.please_enter_template_name), null,  -1,  DrawArea.labelView.getLabel().LabelName, 20, new TagAttributeInputDialog.OnInputDialogComfirm() {
                    @Override
                    public void onInputDialogComfirm(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            saveTemplate(true, false,content);
                            DrawArea.labelView.getLabel().LabelName=content;
                        } else {
                            TubeToast.show(R.string.template_name_cannot_be_empty);
                        }
                    }
                }, new TagAttributeInputDialog.OnInputDialogCancel() {
                    @Override
                    public void onInputDialogCancel(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            saveTemplate(false, false,content);
                        } else {
                            TubeToast.show(R.string.template_name_cannot_be_empty);
                        }
                    }
                } );
                break;
            case R.id.cancel:
                if (DrawArea.labelView != null) {
                    showElementSelect();
                } else {
                    FinishActivityManager.getManager().finishActivity(this);
                }
                break;
            case R.id.iv_label_setting:
                setTagAttribute();
                break;
            // The three print buttons share this path, and a fast second tap is dropped. The label
            // is reset to 1.0x and to its template size before it is cloned for PrintActivity.
            case R.id.topiv_print:
            case R.id.tv_print:
            case R.id.tv_print_set:
                if(CheckDoubleClick.isDoubleClick(view)){
                    return;
                }
                try{
                    _drawArea.scalingRatio=1.0f;
                    getBinding().titleLayout.tvProportion.setText("1.0X");
                    DrawArea.labelView.cancelAllElementSelected();
                    DrawArea.labelView.invalidate();
                    update();
                    PrintActivity.printLabelInfo = DrawArea.labelView.getLabel().clone();
                    // The multi-select flag is stored before printing. The 9876 result writes it
                    // back to the label.
                    isMultiple = DrawArea.labelView.getLabel().isMunSelect;
                    startActivityForResult(new Intent(this, PrintActivity.class), 9876);
                }catch (Exception e){
                    LogUtils.e(TAG,"e:"+e);
                }
                break;
            // A tap on the canvas or around it clears the selection and brings back the element
            // menu.
            case R.id.hvScrollView:
            case R.id.hv_scroll_view:
            case R.id.page_fram_parent:
            case R.id.page_fram:
            case R.id.layoutLabelViewContainer:
                _drawArea.cancelElSelectedAndShowMenu();
                DrawArea.labelView.invalidate();
                break;

            case R.id.ceshi:
                if (isKaiGuan) {
                    binding.lin2.setVisibility(View.GONE);
                    binding.ceshi.setBackground(getResources().getDrawable(R.mipmap.icon_menu_open));
                    isKaiGuan = false;
                } else {
                    binding.lin2.setVisibility(View.VISIBLE);
                    binding.ceshi.setBackground(getResources().getDrawable(R.mipmap.icon_menu_close));
                    isKaiGuan = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning from another screen redraws the label so that changes made there, such as
     * downloaded fonts or attributes, are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DrawArea.labelView != null) {
            DrawArea.labelView.invalidate();
            _drawArea.refreshLabelView(DrawArea.labelView.getLabel());
        }

    }

    /**
     * Multi-select flag saved by onClick before printing: 0 for single select and any other value
     * for multi-select.
     */
    public int isMultiple = 0;
    /**
     * Dispatches every request this editor starts. Only 9876 is handled whatever the result code;
     * the rest need RESULT_OK, and each case writes its result into the label or an attribute
     * panel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After printing, the flag saved before is restored as 0 or 1, and the selection is
        // cleared with the menu shown.
        if(requestCode==9876){
            if (isMultiple==0){
                DrawArea.labelView.getLabel().isMunSelect=0;
            }else{
                DrawArea.labelView.getLabel().isMunSelect=1;
            }
            _drawArea.cancelElSelectedAndShowMenu();
            DrawArea.labelView.invalidate();
            DrawArea.labelView.refreshImage();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The attribute screen returns every setting in its result intent. getIntentData
                // re-reads them, and they are copied onto the live label here.
                case 2323://标签属性
                    getIntentData(data);
                    DrawArea.labelView.getLabel().LabelName = templateNameString;
                    DrawArea.labelView.getLabel().Width = templateWidthInt;
                    DrawArea.labelView.getLabel().Height = templateHeightInt;
                    DrawArea.labelView.getLabel().offsetX = offsetX;
                    DrawArea.labelView.getLabel().offsetY = offsetY;
                    DrawArea.labelView.getLabel().printInfo.PrintDirect = printDirectInt;
                    DrawArea.labelView.getLabel().printInfo.PageType = pageTypeInt;
                    DrawArea.labelView.getLabel().isCableLabelInt=isCableLabelInt;
                    DrawArea.labelView.getLabel().tailDirectionInt=tailDirectionInt;
                    DrawArea.labelView.getLabel().tailLengthDouble=tailLengthDouble;
                    // 标签属性的rfid设置
                    DrawArea.labelView.getLabel().rfidMode = rfidMode;
                    DrawArea.labelView.getLabel().rfidDataMode = rfidDataMode;
                    DrawArea.labelView.getLabel().rfidContent = rfidContent;
                    DrawArea.labelView.getLabel().rfidDataStep = rfidDataStep;
                    DrawArea.labelView.getLabel().rfidDataSourceColIndex = rfidDataSourceColIndex;
                    DrawArea.labelView.getLabel().mirrorLabelType = mirrorLabelType;
                    DrawArea.labelView.getLabel().printInfo.arrayModel = arrayModel;
                    DrawArea.labelView.getLabel().printInfo.series = series;
                    if (!TextUtils.isEmpty(tExcelContent)) {
                        List<List<String>> excelList = gson.fromJson(tExcelContent, new TypeToken<List<List<String>>>() {
                        }.getType());// json转成list
                        DrawArea.labelView.getLabel().excelDataSource.clear();
                        DrawArea.labelView.getLabel().excelDataSource.addAll(excelList);
                        // When the attribute screen brought a different Excel file, the stored
                        // column and row are reset to -1 and the touched element is rebound to the
                        // new rows.
                        if (DrawArea.labelView.excelFileName != null && !DrawArea.labelView.excelFileName.equals(tExcelName)) {
                            rfidDataSourceColIndex = -1;
                            excelSourceRowIndex = -1;
                            addExcelUpdateUI(tExcelName);
                        }
                    }
                    DrawArea.labelView.excelFileName = tExcelName;
                    // The mirror button is shown only for mirror type 0, the same rule as in
                    // initView.
                    if (DrawArea.labelView.getLabel().mirrorLabelType != 0) {
                        binding.btnMirror.setVisibility(View.GONE);
                    }else {
                        binding.btnMirror.setVisibility(View.VISIBLE);
                    }
                    DrawArea.labelView.cancelAllElementSelected();
                    // Size, mirror type and model are written again 100 ms later and the label
                    // view is rebuilt from them.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DrawArea.labelView.getLabel().Width = templateWidthInt;
                            DrawArea.labelView.getLabel().Height = templateHeightInt;
                            DrawArea.labelView.getLabel().mirrorLabelType = mirrorLabelType;
                            DrawArea.labelView.getLabel().printInfo.arrayModel = arrayModel;
                            _drawArea.refreshLabelView(DrawArea.labelView.getLabel());
                        }
                    }, 100);
                    break;
                // A fresh Excel import drops the old column and row choices and binds the touched
                // element to the file name from the "name" extra.
                case 2424:// 导入Excel
                    rfidDataSourceColIndex = -1;
                    excelSourceRowIndex = -1;
                    String excelName = data.getStringExtra("name");
                    DrawArea.labelView.excelFileName = excelName;
                    addExcelUpdateUI(excelName);
                    break;
                // Turns the picked image into a file path and a content URI through the app's
                // FileProvider. cropImageUri starts the crop and returns a path kept in
                // picturepath. An unreadable pick shows a toast.
                case 10011:
                    String path = TakePhotoUtil.getPath(this, data.getData());
                    File file = null;
                    if (path != null) {
                        file = new File(path);
                    } else {
                        TubeToast.show(getString(R.string.toast_cannot_retrieve_selected_image));
                        break;
                    }
                    Uri fileUri = FileProvider.getUriForFile(this,
                            "com.atuding.mobileprint.fileprovider",
                            file);
                    picturepath = TakePhotoUtil.cropImageUri(fileUri, this);
                    break;
                // The camera wrote to a cache file: the image flow uses its own
                // destinationFileName, while the logo flow takes the name from SelectLogoDialog.
                // UCrop then crops it.
                case 1000:// 拍照回调
                    File cameraFile = null;
                    if (imageOption == 0) {
                        cameraFile = new File(TakePhotoUtil.getCacheDirectory(this, null) + "/" + destinationFileName);
                    } else if (imageOption == 1) {
                        destinationFileName = SelectLogoDialog.destinationFileName;
                        cameraFile = new File(TakePhotoUtil.getCacheDirectory(this, null) + "/" + destinationFileName);
                    }
                    Uri cameraUri = FileProvider.getUriForFile(this,
                            "com.atuding.mobileprint.fileprovider",
                            cameraFile);
                    if (cameraUri != null) {
                        startCrop(cameraUri);
                    } else {
                        TubeToast.show(getString(R.string.toast_cannot_retrieve_selected_image));
                    }
                    break;
                // The gallery chooser from pickFromGallery returns here, and its URI goes to
                // UCrop.
                case 1001:
                    if (data == null || data.getData() == null) {
                        TubeToast.show(getString(R.string.toast_cannot_retrieve_selected_image));
                    } else {
                        startCrop(data.getData());
                    }
                    break;
                // The ACTION_PICK gallery from openGallery returns here, and its image goes to the
                // other cropper, CropImage.
                case 1003: // 选择图片回调
                    if (!TextUtils.isEmpty(data.getData() + "")) {
                        CropImage.activity(data.getData()).start(this);
                    }
                    break;
                // imageOption decides the use of the cropped image: 0 adds it locally as an image
                // element, and 1 uploads it as a logo.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:// 裁剪照片回调
                    Uri imgUri = CropImage.getActivityResult(data).getUri();
                    LogUtils.i("img", "******get out cut imgUri:" + imgUri);
                    if (!TextUtils.isEmpty(imgUri + "")) {
                        // 判断是上传图片还是Logo
                        if (imageOption == 0) {
                            uploadImage(imgUri.getPath());
                        } else if (imageOption == 1) {
                            String logoPath = imgUri.getPath();
                            if (TextUtils.isEmpty(logoPath)) {
                                TubeToast.show(getString(R.string.toast_cannot_retrieve_selected_image));
                            } else {
                                // The logo name is the last path part. "/a/b/c.png" splits into
                                // ["", "a", "b", "c.png"] and gives "c.png". A path without "/"
                                // gives one part and a toast.
                                String[] split = logoPath.split("/");
                                if (split == null || split.length <= 1) {
                                    TubeToast.show(getString(R.string.toast_cannot_retrieve_selected_image));
                                } else {
                                    uploadLogo(split[split.length - 1], logoPath);
                                }
                            }
                        }
                    }
                    break;
                // UCrop's result is handled like CropImage's: 0 adds an image element and 1
                // uploads a logo named after the file.
                case UCrop.REQUEST_CROP://裁剪logo回调
                    final Uri resultUri = UCrop.getOutput(data);
                    // 判断是上传图片还是Logo
                    if (imageOption == 0) {
                        uploadImage(resultUri.getPath());
                    } else if (imageOption == 1) {
                        String logoPath = resultUri.getPath();
                        if (TextUtils.isEmpty(logoPath)) {
                            TubeToast.show(getString(R.string.toast_cannot_retrieve_selected_image));
                        } else {
                            String[] split = logoPath.split("/");
                            if (split == null || split.length <= 1) {
                                TubeToast.show(getString(R.string.toast_cannot_retrieve_selected_image));
                            } else {
                                uploadLogo(split[split.length - 1], logoPath);
                            }
                        }
                    }
                    break;
                // A scan started from the QR attribute panel replaces the bound QR element's
                // content, and the element is re-inited and redrawn.
                case 9961:
                    sys = data.getExtras().getString("result");
                    _viewAttributes.qrCodeAttr.setTxt();
                    _viewAttributes.qrCodeAttr._element._content = sys;
                    _viewAttributes.qrCodeAttr._element.init();
                    DrawArea.labelView.invalidate();
                    DrawArea.labelView.refreshImage();
                    break;
                // Shows the scanned text in a dialog whose type buttons build a text, barcode or
                // QR element and place it in the middle of the page.
                case CAPTUREACTIVITY:
                    String scanResult = data.getExtras().getString("result");
                    ZxingHintDialog zxingDialog = new ZxingHintDialog();
                    zxingDialog.setContent(scanResult);
                    zxingDialog.setOnHintDialogListener(new ZxingHintDialog.OnHintDialogListener() {
                        @Override
                        public void generate(int type, View view) {
                            // A locked label takes no new element, and the dialog stays open.
                            if (DrawArea.labelView.getLabel().isLock==1) {
                                return;
                            }
                            _drawArea.cancelElSelectedAndShowMenu();
                            if (DrawArea.labelView != null) {
                                DrawArea.labelView.addRecord();
                            }
                            IndustryElement addElement = null;
                            // Sizes come from the smaller side of the label view. A text gets a
                            // quarter of it, a barcode an eighth and a QR code all of it, so a 600
                            // by 400 view gives 100, 50 and 400.
                            final float width = Math.min(DrawArea.labelView.getWidth(),
                                    DrawArea.labelView.getHeight());
                            switch (type) {
                                case ZxingHintDialog.CODE_TEXT: // 文本
                                    addElement = new TextIndustryElement(NewActivity.this, scanResult, DrawArea.labelView.getLabel(), width / 4);
                                    _viewAttributes.textAttributes.bindElement(addElement);
                                    zxingDialog.dismiss();
                                    break;
                                case ZxingHintDialog.CODE_BAR_CODE: // 一维码
                                    // 判断能否生成一维码
                                    String reqTxt = "^[0-9]+$";//数字型
                                    // All digits are built with code 3. Letters, digits, space and
                                    // + - / % $ . are built with code 0. Any other character shows
                                    // a toast and builds nothing.
                                    Pattern pat = Pattern.compile(reqTxt);
                                    Matcher mat = pat.matcher(zxingDialog.getContent());
                                    String reqTxt1 = "^[A-Za-z0-9\\+\\-/\\%\\$\\. ]+$";//字符型
                                    Pattern pat1 = Pattern.compile(reqTxt1);
                                    Matcher mat1 = pat1.matcher(zxingDialog.getContent());
                                    if (mat.matches()) {
                                        addElement = new Barcode1DIndustryElement(NewActivity.this, zxingDialog.getContent(), 3, DrawArea.labelView.getLabel(), width / 8);
                                        addElement.setFontSize();
                                        _viewAttributes.b1DAttr.bindElement(addElement);
                                        zxingDialog.dismiss();
                                    } else if (mat1.matches()) {
                                        addElement = new Barcode1DIndustryElement(NewActivity.this, zxingDialog.getContent(), 0, DrawArea.labelView.getLabel(), width / 8);
                                        addElement.setFontSize();
                                        _viewAttributes.b1DAttr.bindElement(addElement);
                                        zxingDialog.dismiss();
                                    } else {
                                        TubeToast.show(getString(R.string.cannot_generate_one_dimensional_code));
                                    }
                                    break;
                                case ZxingHintDialog.CODE_QR_CODE: // 二维码
                                    addElement = new Barcode2DIndustryElement(NewActivity.this, scanResult, DrawArea.labelView.getLabel(), width);
                                    _viewAttributes.qrCodeAttr.bindElement(addElement);
                                    zxingDialog.dismiss();
                                    break;
                            }
                            // Centres the element on the page. On an 800-wide page a 200-wide
                            // element gets left = (800 - 200) / 2 = 300. It is added unselected
                            // with one undo record.
                            if (addElement != null) {
                                float marginLeft = (_drawArea.mPageFa.getWidth() - addElement.width) / 2.0f;
                                float marginTop = (_drawArea.mPageFa.getHeight() - addElement.height) / 2.0f;
                                addElement.left = marginLeft;
                                addElement.top = marginTop;
                                addElement.scale = DrawArea.labelView.getLabel().scale;
                                addElement.init();
                                addElement.isselected = false;
                                DrawArea.labelView.getLabel().AddElement("", addElement);
                                DrawArea.labelView.addRecord();
                                DrawArea.labelView.invalidate();
                                DrawArea.labelView.refreshImage();
                            }
                        }
                    });
                    zxingDialog.show(getFragmentManager(), "ZxingHintDialog");
                    break;
                // A scan started from the barcode attribute panel replaces the bound barcode's
                // content.
                case 9962:
                    sys = data.getExtras().getString("result");
                    _viewAttributes.b1DAttr.setTxt();
                    _viewAttributes.b1DAttr._element._content = sys;
                    _viewAttributes.b1DAttr._element.init();
                    DrawArea.labelView.invalidate();
                    DrawArea.labelView.refreshImage();
                    break;
                // A scan started from the table panel is stored in the selected cell's contentmap
                // entry, and also as the bound element's content.
                case 9963:
                    sys = data.getExtras().getString("result");
                    _viewAttributes.tableAttr.setTxt();
                    // 保存对应单元格的二维码内容
                    TableIndustryElement tableElement = (TableIndustryElement) _viewAttributes.tableAttr._element;
                    if (tableElement != null) {
                        // 获取所选表格位置
                        String selectedPosition = _viewAttributes.tableAttr.getSelectedPosition();
                        tableElement.contentmap.put(selectedPosition, sys);
                        _viewAttributes.tableAttr._element._content = sys;
                        _viewAttributes.tableAttr._element.init();
                    }
                    DrawArea.labelView.invalidate();
                    DrawArea.labelView.refreshImage();
                    break;
                // Handles a scan started from the element menu, including one replayed from the
                // launch intent. A dialog opens on the text tab with preview images; only the
                // confirm button adds an element.
                case 9634:// 扫一扫
                    sys = data.getExtras().getString("result");
                    //二维码
                    ZxingHintDialog zxingDialogs = new ZxingHintDialog();
                    zxingDialogs.setContent(sys);
                    //条形码
                    boolean isOneDimensionalCodes = false;
                    // An address containing "://" gets no barcode option. For other text a Code
                    // 128 preview is made only when each character takes one byte: "abc" is 3
                    // chars and 3 bytes, while a two-byte character breaks the match.
                    if (!sys.contains("://")) {
                        try {
                            if (sys.length() == sys.getBytes().length) {
                                zxingDialogs.setBarCodeBitmap(BarCodeUtils.Create128DCode(sys, 300, 80, 30));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The barcode tab is marked available for any text without "://", even
                        // when the preview above was not created.
                        isOneDimensionalCodes = true;
                    }
                    // A 500 by 500 QR preview is always attempted. A failure only leaves the QR
                    // tab without an image.
                    try {
                        zxingDialogs.setQrCodeBitmap(B2d.create2DImage(sys, 500,
                                500, BarcodeFormat.QR_CODE, "utf-8", 4, ErrorCorrectionLevel.M, false, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Holds the type last chosen in the dialog; the confirm (CODE_CONFIRM) builds that
                    // type. The array lets the listener change it.
                    final int[] selectedTypes = {ZxingHintDialog.CODE_TEXT};
                    // Copied to a final local so that the listener below can read it.
                    final boolean finalIsOneDimensionalCodes = isOneDimensionalCodes;
                    zxingDialogs.setOnHintDialogListener(new ZxingHintDialog.OnHintDialogListener() {
                        @Override
                        public void generate(int type, View view) {
                            // A locked label ignores every button, including cancel.
                            if (DrawArea.labelView.getLabel().isLock==1) {
                                return;
                            }
                            // Only the confirm changes the label; the tabs and cancel leave it and its undo list.
                            if (type == ZxingHintDialog.CODE_CONFIRM) {
                                _drawArea.cancelElSelectedAndShowMenu();
                            }
                            IndustryElement addElement = null;
                            final float width = Math.min(DrawArea.labelView.getWidth(),
                                    DrawArea.labelView.getHeight());
                            // The tab cases only change which preview is visible and remember the
                            // choice. A barcode tab shows the image when a barcode is possible and
                            // a text notice when it is not.
                            switch (type) {
                                case ZxingHintDialog.CODE_TEXT: // 文本
                                    selectedTypes[0] = ZxingHintDialog.CODE_TEXT;
                                    view.findViewById(R.id.et_content).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.imag_layout_yi).setVisibility(View.GONE);
                                    view.findViewById(R.id.tv_layout_yi).setVisibility(View.GONE);
                                    view.findViewById(R.id.imag_layout).setVisibility(View.GONE);
                                    break;
                                case ZxingHintDialog.CODE_BAR_CODE: // 一维条码
                                    selectedTypes[0] = ZxingHintDialog.CODE_BAR_CODE;
                                    view.findViewById(R.id.et_content).setVisibility(View.GONE);
                                    if (finalIsOneDimensionalCodes) {
                                        // 可生成1维
                                        view.findViewById(R.id.imag_layout_yi).setVisibility(View.VISIBLE);
                                    } else {
                                        view.findViewById(R.id.tv_layout_yi).setVisibility(View.VISIBLE);
                                    }
                                    view.findViewById(R.id.imag_layout).setVisibility(View.GONE);
                                    break;
                                case ZxingHintDialog.CODE_QR_CODE: // 二维码
                                    selectedTypes[0] = ZxingHintDialog.CODE_QR_CODE;
                                    view.findViewById(R.id.et_content).setVisibility(View.GONE);
                                    view.findViewById(R.id.imag_layout_yi).setVisibility(View.GONE);
                                    view.findViewById(R.id.tv_layout_yi).setVisibility(View.GONE);
                                    view.findViewById(R.id.imag_layout).setVisibility(View.VISIBLE);
                                    break;
                                case ZxingHintDialog.CODE_CANCEL: // 取消
                                    zxingDialogs.dismiss();
                                    break;
                                // Builds the remembered type from the dialog's current, possibly
                                // edited, text. The size and validity rules are those of the
                                // capture result.
                                case ZxingHintDialog.CODE_CONFIRM: // 提交生成不同的码
                                    if (selectedTypes[0] == ZxingHintDialog.CODE_TEXT) { // 文本
                                        addElement = new TextIndustryElement(NewActivity.this, zxingDialogs.getContent(), DrawArea.labelView.getLabel(), width / 4);
                                        _viewAttributes.textAttributes.bindElement(addElement);
                                        zxingDialogs.dismiss();
                                    }else if (selectedTypes[0] == ZxingHintDialog.CODE_BAR_CODE) { // 一维码
                                        // 判断能否生成一维码
                                        String reqTxt = "^[0-9]+$";//数字型
                                        Pattern pat = Pattern.compile(reqTxt);
                                        Matcher mat = pat.matcher(zxingDialogs.getContent());
                                        String reqTxt1 = "^[A-Za-z0-9\\+\\-/\\%\\$\\. ]+$";//字符型
                                        Pattern pat1 = Pattern.compile(reqTxt1);
                                        Matcher mat1 = pat1.matcher(zxingDialogs.getContent());

                                        if (mat.matches()) {
                                            addElement = new Barcode1DIndustryElement(NewActivity.this, zxingDialogs.getContent(), 3, DrawArea.labelView.getLabel(), width / 8);
                                            addElement.setFontSize();
                                            _viewAttributes.b1DAttr.bindElement(addElement);
                                            zxingDialogs.dismiss();
                                        } else if (mat1.matches()) {
                                            addElement = new Barcode1DIndustryElement(NewActivity.this, zxingDialogs.getContent(), 0, DrawArea.labelView.getLabel(), width / 8);
                                            addElement.setFontSize();
                                            _viewAttributes.b1DAttr.bindElement(addElement);
                                            zxingDialogs.dismiss();
                                        } else {
                                            TubeToast.show(getString(R.string.cannot_generate_one_dimensional_code));
                                        }
                                    } else if (selectedTypes[0] == ZxingHintDialog.CODE_QR_CODE) { // 二维码
                                        addElement = new Barcode2DIndustryElement(NewActivity.this, zxingDialogs.getContent(), DrawArea.labelView.getLabel(), width);
                                        _viewAttributes.qrCodeAttr.bindElement(addElement);
                                        zxingDialogs.dismiss();
                                    }
                                    break;
                            }
                            // Same placement as the capture result: centred, unselected, one undo
                            // record and a redraw.
                            if (addElement != null) {
                                float marginLeft = (_drawArea.mPageFa.getWidth() - addElement.width) / 2.0f;
                                float marginTop = (_drawArea.mPageFa.getHeight() - addElement.height) / 2.0f;
                                addElement.left = marginLeft;
                                addElement.top = marginTop;
                                addElement.scale = DrawArea.labelView.getLabel().scale;
                                addElement.init();
                                addElement.isselected = false;
                                DrawArea.labelView.getLabel().AddElement("", addElement);
                                DrawArea.labelView.addRecord();
                                DrawArea.labelView.invalidate();
                                DrawArea.labelView.refreshImage();
                            }
                        }
                    });
                    zxingDialogs.show(getFragmentManager(), "ZxingHintDialog");
                    break;
                // 7531 to 7534 receive an image picked for OCR. The recognised text goes to
                // PictureRecognitionActivity, which returns it as 7631 to 7634 for the QR,
                // barcode, text and table panels.
                case 7531:
                    identifyImageContent(data, new MyOnResultListener() {
                        @Override
                        public void onResult(String content) {
                            Intent intent = new Intent(getActivity(), PictureRecognitionActivity.class);
                            intent.putExtra("imageContent",content);
                            startActivityForResult(intent, 7631);

                        }

                        @Override
                        public void onError(OCRError error) {
                            // The toast is wrapped in runOnUiThread because OCR errors are
                            // delivered through a callback that need not run on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TubeToast.show(getString(R.string.image_parsing_failed));
                                }
                            });
                        }
                    });
                    break;

                // The confirmed text is handed to the QR panel only when it is not empty.
                case 7631://存到二维码属性
                    imageContent = data.getExtras().getString("imageContent");
                    if(!TextUtils.isEmpty(imageContent)){
                        _viewAttributes.qrCodeAttr.Currency(imageContent);
                    }
                    break;

                case 7532:
                    identifyImageContent(data, new MyOnResultListener() {
                        @Override
                        public void onResult(String content) {
                            Intent intent = new Intent(getActivity(), PictureRecognitionActivity.class);
                            intent.putExtra("imageContent",content);
                            startActivityForResult(intent, 7632);
                        }

                        @Override
                        public void onError(OCRError error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TubeToast.show(getString(R.string.image_parsing_failed));
                                }
                            });
                        }
                    });
               break;
                case 7632://存到一维码属性
                    imageContent = data.getExtras().getString("imageContent");
                    if(!TextUtils.isEmpty(imageContent)){
                        _viewAttributes.b1DAttr.Currency(imageContent);
                    }

                    break;

                case 7533:
                    identifyImageContent(data, new MyOnResultListener() {
                        @Override
                        public void onResult(String content) {
                            Intent intent = new Intent(getActivity(), PictureRecognitionActivity.class);
                            intent.putExtra("imageContent",content);
                            startActivityForResult(intent, 7633);
                        }
                        @Override
                        public void onError(OCRError error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TubeToast.show(getString(R.string.image_parsing_failed));
                                }
                            });
                        }
                    });
                 break;
                case 7633://存到文本属性
                    imageContent = data.getExtras().getString("imageContent");
                    if(!TextUtils.isEmpty(imageContent)){
                        _viewAttributes.textAttributes.Currency(imageContent);
                    }

                 break;

                case 7534:
                    identifyImageContent(data, new MyOnResultListener() {
                        @Override
                        public void onResult(String content) {
                            Intent intent = new Intent(getActivity(), PictureRecognitionActivity.class);
                            intent.putExtra("imageContent",content);
                            startActivityForResult(intent, 7634);
                        }
                        @Override
                        public void onError(OCRError error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TubeToast.show(getString(R.string.image_parsing_failed));
                                }
                            });
                        }
                    });
                 break;
                case 7634://存到表格属性
                    imageContent = data.getExtras().getString("imageContent");
                    if(!TextUtils.isEmpty(imageContent)){
                        _viewAttributes.tableAttr.Currency(imageContent);
                    }

                    break;

                // A scan started from the text panel replaces the bound text element's content.
                case 9633: {
                    sys = data.getExtras().getString("result");
                    _viewAttributes.textAttributes.setTxt();
                    _viewAttributes.textAttributes._element._content = sys;
                    _viewAttributes.textAttributes._element.init();
                    DrawArea.labelView.invalidate();
                    DrawArea.labelView.refreshImage();
                    break;
                }

                // Downloads the chosen logo and adds it as a type-8 element. Without a network the
                // method returns here, so the super call at its end is skipped.
                case LOGOACTIVITY: // 选择logo图标
                    String logoImage = data.getStringExtra("LOGO_IMAG");
                    if (!HttpUtil.isNetworkConnected(getActivity())) {
                        return;
                    }
                    OkHttpUtils
                            .get()
                            .url(HttpUtil.fileUrl + logoImage)
                            .build()
                            .execute(new BitmapCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(final Bitmap response, int id) {
                                    // Empty or zero-sized bitmaps are dropped. Others are added on
                                    // the main thread through handler.
                                    if (response != null && response.getWidth() > 0 && response.getHeight() > 0) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // When the size divided by 1024 is above 3 * 1024,
                                                // each side is cut to an eighth, so 4000 by 3000
                                                // becomes 500 by 375.
                                                if (BitmapUtils.getBitmapSize(response) / 1024 > 3 * 1024) {
                                                    Bitmap scaledLogo = BitmapUtils.scaleBitmap(response, response.getWidth() / 8,
                                                            response
                                                                    .getHeight() / 8);
                                                    _drawArea.addSingleView(8, scaledLogo);
                                                } else {
                                                    _drawArea.addSingleView(8, response);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }

        // Reached for every request except a logo result without network, which returned above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传用户图标
     *
     * @param logoName 图标名称
     * @param path     本地图标路径
     */
    private void uploadLogo(String logoName, String path) {
        // Uploads the cropped logo to "/fileupload". When the code is "0" and data is present, the
        // URL is recorded with addLogo and the local crop file is deleted. Other answers show
        // their message.
        File file = new File(path);
        HashMap<String, String> param = new HashMap<>();
        HttpUtil.postFile(getActivity(), param, "/fileupload", logoName, file,
                new HttpCallBack<FileUpload.DataBean>() {
                    @Override
                    public void callBackWhenSuccess(SimpleResponse<FileUpload.DataBean> response) {
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                if (response.getData() != null) {
                                    addLogo(response.getData().getFile_url(), logoName);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } else {
                                    TubeToast.show(getString(R.string.image_upload_failed));
                                }
                            } else {
                                ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                            }
                        } else {
                            ReturnCodeUtils.show(getActivity());
                        }
                    }

                    @Override
                    public void callBackWhenFail(String error) {
                        TubeToast.show(error);
                    }
                });
    }

    /**
     * 上传logo成功后，添加my_logo记录
     *
     * @param logo_image
     * @param logo_name
     */
    private void addLogo(String logo_image, String logo_name) {
        // Records an uploaded logo under the user's logos. On success the first page of the logo
        // dialog is cleared and reloaded from page 1, so the new logo is listed.
        HashMap<String, String> param = new HashMap<>();
        param.put("method", "logo.upload");
        param.put("logo_name", logo_name);
        param.put("logo_image", logo_image);
        param.put("client_type", "1");
        HttpUtil.post(getActivity(), param, new HttpCallBack<Object>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<Object> response) {
                if (response.isSuccess()) {
                    MyLogoListFragment fragment = (MyLogoListFragment) fragments.get(0);
                    fragment.myLogoAdapter.getData().clear();
                    fragment.myLogoAdapter.notifyDataSetChanged();
                    fragment.getImaglsit("", 1);
                } else {
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                TubeToast.show(error);
            }
        });
    }

    /**
     * 识别图片内容
     *
     * @param data
     * @param onResultListener
     */
    void identifyImageContent(Intent data, MyOnResultListener onResultListener) {
        // Runs text recognition on the first picked image, using the compressed copy when there is
        // one. Each recognised line is followed by "\n", so lines "AB" and "CD" give "AB\nCD\n".
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        if (images != null && images.size() > 0) {
            LocalMedia media = images.get(0);
            File file = null;
            if (images.get(0).isCompressed()) {
                file = new File(media.getCompressPath());
            } else {
                file = new File(media.getPath());
            }
            GeneralBasicParams param = new GeneralBasicParams();
            // Direction detection is enabled, so text in a rotated photo can still be read.
            param.setDetectDirection(true);
            param.setImageFile(file);
            NewProgressDialog newProgressDialog = new NewProgressDialog(getActivity());
            newProgressDialog.show();
            OCR.getInstance(getActivity()).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {
                    newProgressDialog.dismiss();
                    StringBuffer sb = new StringBuffer();
                    for (WordSimple wordSimple : result.getWordList()) {
                        sb.append(wordSimple.getWords()).append("\n");
                    }
                    if (onResultListener != null) {
                        onResultListener.onResult(sb.toString());
                    }
                }

                @Override
                public void onError(OCRError error) {
                    newProgressDialog.dismiss();
                    onResultListener.onError(error);
                }
            });
        } else {
            // With no picked image, the listener gets an empty OCRError straight away, and no
            // progress dialog is shown.
            onResultListener.onError(new OCRError());
        }
    }

    /**
     * Adds a cropped image as a local type-4 element; nothing is sent to a server. The crop file
     * is deleted after the element is added.
     */
    protected void uploadImage(String path) {
        if (!TextUtils.isEmpty(path) && path.split("/").length >= 1) {
            Bitmap bitmap = TakePhotoUtil.getBitmaoFromSd(path);
            // When the size divided by 1024 is above 10 * 1024, each side is cut to an eighth, so
            // 3200 by 2400 becomes 400 by 300.
            if (BitmapUtils.getBitmapSize(bitmap) / 1024 > 10 * 1024) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 8,
                        bitmap
                                .getHeight() / 8);

            }
            _drawArea.addSingleView(4, bitmap);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Result of identifyImageContent: the recognised text, or an error.
     */
    interface MyOnResultListener {
        void onResult(String content);

        void onError(OCRError error);
    }

    /**
     * Binds the touched element to newly loaded Excel rows and opens the data controls of that
     * element type's panel. Row 0 is the header, so the element points at row 1 and column 0. A
     * null touched element or another type changes nothing.
     */
    void addExcelUpdateUI(String name) {

        if (DrawArea.labelView.currentTouchElement != null) {
            switch (DrawArea.labelView.currentTouchElement.type) {
                case 1:// 文本属性页面
                    _viewAttributes.textAttributes.tvFileName.setText(name);
                    _viewAttributes.textAttributes.llDataListing.setVisibility(View.VISIBLE);
                    // 跳转
                    _viewAttributes.textAttributes.llJumpPage.setVisibility(View.VISIBLE);
                    DrawArea.labelView.currentTouchElement.dataSourceRowIndex = 1;
                    DrawArea.labelView.currentTouchElement.dataSourceColIndex = 0;
                    _viewAttributes.textAttributes.changeData();
                    refreshData();
                    break;
                case 2:// 一维码属性页面
                    _viewAttributes.b1DAttr.tvFileName.setText(name);
                    _viewAttributes.b1DAttr.llDataListing.setVisibility(View.VISIBLE);
                    // 跳转
                    _viewAttributes.b1DAttr.llJumpPage.setVisibility(View.VISIBLE);
                    DrawArea.labelView.currentTouchElement.dataSourceRowIndex = 1;
                    DrawArea.labelView.currentTouchElement.dataSourceColIndex = 0;
                    _viewAttributes.b1DAttr.changeData();
                    refreshData();
                    break;
                case 3:// 二维码属性页面
                    _viewAttributes.qrCodeAttr.tvFileName.setText(name);
                    _viewAttributes.qrCodeAttr.llDataListing.setVisibility(View.VISIBLE);
                    // 跳转
                    _viewAttributes.qrCodeAttr.llJumpPage.setVisibility(View.VISIBLE);
                    DrawArea.labelView.currentTouchElement.dataSourceRowIndex = 1;
                    DrawArea.labelView.currentTouchElement.dataSourceColIndex = 0;
                    _viewAttributes.qrCodeAttr.changeData();
                    refreshData();
                    break;
                // A table binds only its selected cell. An unset or negative column becomes column
                // "0" and row "1"; a cell already bound keeps its column and row.
                case 5:// 表格属性页面
                    _viewAttributes.tableAttr.tvFileName.setText(name);
                    _viewAttributes.tableAttr.llDataListing.setVisibility(View.VISIBLE);
                    // 跳转
                    _viewAttributes.tableAttr.llJumpPage.setVisibility(View.VISIBLE);
                    String selectedPosition = _viewAttributes.tableAttr.getSelectedPosition();
                    String dataSourceColIndexs = ((TableIndustryElement) DrawArea.labelView.currentTouchElement).textExcelColIndex.get(selectedPosition);
                    if (TextUtils.isEmpty(dataSourceColIndexs) || Integer.valueOf(dataSourceColIndexs) < 0) {
                        ((TableIndustryElement) DrawArea.labelView.currentTouchElement).textExcelColIndex.put(selectedPosition, "0");
                        ((TableIndustryElement) DrawArea.labelView.currentTouchElement).textExcelRowIndex.put(selectedPosition, "1");
                    }
                    _viewAttributes.tableAttr.changeDataExecl();
                    refreshData();
                    break;
            }
        }
    }

    /**
     * 100 ms later, rebinds every element whose inputMode is 1 or more to the first data row's
     * first column and re-inits all elements.
     */
    private void refreshData(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(DrawArea.labelView.getLabel().elements!=null){
                    for (int i = 0; i < DrawArea.labelView.getLabel().elements.size(); i++) {
                        Element element = DrawArea.labelView.getLabel().elements.get(i);
                        if (element.inputMode >= 1) {
                            // Only table cells whose input mode is "1" or "2" are rebound. Rows
                            // [["Name","Code"],["A1","B1"]] give the content "A1" and the column
                            // name "Name".
                            if (element.type == 5) {
                                TableIndustryElement tableElement = (TableIndustryElement) element;
                                for (String post : tableElement.textInputMode.keySet()) {
                                    if (!TextUtils.isEmpty(post) && ("1".equals(tableElement.textInputMode.get(post)) || "2".equals(tableElement.textInputMode.get(post)))) {
                                        tableElement.textExcelRowIndex.put(post, "1");
                                        tableElement.textExcelColIndex.put(post, "0");
                                        // A source with no data row leaves the content "", and one
                                        // without a header leaves the column name "". The same
                                        // guards apply to the plain elements below.
                                        if (DrawArea.labelView.getLabel().excelDataSource.size() > 1
                                                && DrawArea.labelView.getLabel().excelDataSource.get(1).size() > 0) {
                                            String str = DrawArea.labelView.getLabel().excelDataSource.get(1).get(0);
                                            tableElement.contentmap.put(post, TextUtils.isEmpty(str) ? "" : str);
                                        } else {
                                            tableElement.contentmap.put(post, "");
                                        }
                                        if (DrawArea.labelView.getLabel().excelDataSource.size() > 0
                                                && DrawArea.labelView.getLabel().excelDataSource.get(0).size() > 0) {
                                            String str = DrawArea.labelView.getLabel().excelDataSource.get(0).get(0);
                                            tableElement.textExcelSourceColName.put(post, TextUtils.isEmpty(str) ? "" : str);
                                        } else {
                                            tableElement.textExcelSourceColName.put(post, "");
                                        }
                                    }
                                }
                            } else {
                                element.dataSourceRowIndex = 1;
                                element.dataSourceColIndex = 0;
                                if (DrawArea.labelView.getLabel().excelDataSource.size() > 1
                                        && DrawArea.labelView.getLabel().excelDataSource.get(1).size() > 0) {
                                    String str = DrawArea.labelView.getLabel().excelDataSource.get(1).get(0);
                                    element._content =
                                            TextUtils.isEmpty(str) ? "" : str;
                                } else {
                                    element._content = "";
                                }
                                if (DrawArea.labelView.getLabel().excelDataSource.size() > 0
                                        && DrawArea.labelView.getLabel().excelDataSource.get(0).size() > 0) {
                                    String str = DrawArea.labelView.getLabel().excelDataSource.get(0).get(0);
                                    element.dataSourceColName = TextUtils.isEmpty(str) ? "" : str;
                                } else {
                                    element.dataSourceColName = "";
                                }
                            }
                        }
                        // Every element is re-inited, rebound or not, before one redraw of the
                        // label.
                        element.init();
                    }
                    DrawArea.labelView.invalidate();
                    DrawArea.labelView.refreshImage();
                }

            }
        },100);
    }

    /**
     * Marks the flow as an image (imageOption 0) and offers camera or album. Each needs its
     * permission granted in full before it starts.
     */
    protected void addImageElement() {
        imageOption = 0;
        new SelectImageDialog(this, new SelectImageDialog.OnClickListener() {
            @Override
            public void onTakePhotoClickListener() {
                PermissionUtils.requestCameraPermission(getActivity(), new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // A fresh file name is created for each capture. The camera result
                            // (1000) and the later crop read it back.
                            destinationFileName = System.currentTimeMillis()+ ".png";
                            TakePhotoUtil.startCamera(NewActivity.this, destinationFileName);
                        }
                    }
                });
            }

            @Override
            public void onAlbumClickListener() {
                PermissionUtils.requestReadMediaPermission(getActivity(), new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The name is prepared before the album opens, so the later UCrop call
                            // has a destination. The ACTION_PICK result comes back as 1003.
                            destinationFileName = System.currentTimeMillis()+ ".png";
                            openGallery(NewActivity.this);
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows the logo picker in an XPopup. A chosen logo path is downloaded from HttpUtil.fileUrl,
     * scaled when large and added as a type-8 element; without a network the choice is dropped.
     */
    public void addLogoElement() {
        SelectLogoDialog selectLogoDialog = new SelectLogoDialog(getActivity(), new SelectLogoDialog.OnSelectLogo() {
            @Override
            public void onSelect(String txt) {
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    return;
                }
                OkHttpUtils
                        .get()
                        .url(HttpUtil.fileUrl + txt)
                        .build()
                        .execute(new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(final Bitmap response, int id) {
                                if (response != null && response.getWidth() > 0 && response.getHeight() > 0) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (BitmapUtils.getBitmapSize(response) / 1024 > 3 * 1024) {
                                                Bitmap scaledLogo = BitmapUtils.scaleBitmap(response, response.getWidth() / 8,
                                                        response
                                                                .getHeight() / 8);
                                                _drawArea.addSingleView(8, scaledLogo);
                                            } else {
                                                _drawArea.addSingleView(8, response);
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }
        });
        // The dialog's pages are kept so that addLogo can reload the first page after an upload.
        fragments = selectLogoDialog.getFragments();
        new XPopup.Builder(this)
                .enableDrag(false)
                .autoFocusEditText(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .isViewMode(true)
                .asCustom(selectLogoDialog)
                .show();
    }

    /**
     * 从相册中选择
     */
    private void pickFromGallery() {
        // Opens any openable image through a chooser. On KITKAT and later it is limited to JPEG
        // and PNG, and the result comes back as 1001.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
              intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        // Launching the Intent
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 1001);
    }


    /**
     * Start pick image activity.
     *
     * @param activity activity that starts the picker and receives the result
     */
    public static void openGallery(Activity activity) {
        // Static so that other screens can start the same picker. The result goes to the caller's
        // onActivityResult as 1003.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1003);
    }

    /***
     * Starts the crop activity.
     *
     * @param source URI to source image
     */
    private void startCrop(Uri source) {
        // 打印source
        LogUtils.i("icon", "uri:" + source);
        // The crop is written to the cache directory under destinationFileName, and that name must
        // have been set before. The result is limited to 500 by 500, saved as PNG in free-style
        // mode, and returns as UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(source, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();
        // 图片尺寸限制
        uCrop.withMaxResultSize(500, 500);
        // 压缩格式和质量
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(20);
        // 显示底部控制按钮
        options.setHideBottomControls(false);
        // 自由剪切模式
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Parses the stored Excel file into the given list without a callback.
     */
    private void setexcel(final List<List<String>> excelList) {
        setexcel(excelList, null);
    }

    /**
     * Uploads the Excel file whose path is saved in preferences, together with the user id, and
     * replaces the given list in place with the parsed rows. With no saved path nothing happens.
     */
    private void setexcel(final List<List<String>> excelList, AnalysisExcelCallback excelCallback) {
        // 取出表格本地路径
        final String excelpath = SharePreUtil.getExcelpath();
        if (TextUtils.isEmpty(excelpath)) {
            return;
        }
        final NewProgressDialog newProgressDialog = new NewProgressDialog(this, getString(R.string.parsing_data));
        newProgressDialog.show();
        // 获取表格名称
        String[] split = excelpath.split("/");
        // The file name sent is the last path part, so "/x/book.xlsx" is sent as "book.xlsx" and
        // also becomes the label's excelFileName.
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", SharePreUtil.getUserId());
        HttpUtil.postFile(getActivity(), param, "/excel", split[split.length - 1], new File(excelpath),
                new HttpCallBack<List<List<String>>>() {
                    @Override
                    public void callBackWhenSuccess(SimpleResponse<List<List<String>>> response) {
                        if (newProgressDialog != null)
                            newProgressDialog.dismiss();
                        if (response != null && response.getData() != null) {
                            // 判断是否有数据
                            if (response.getData().size() > 0) {
                                // The caller passes the label's own excelDataSource, so clearing
                                // and refilling this list updates the label directly.
                                excelList.clear();// 清空原数据
                                excelList.addAll(response.getData());
                                DrawArea.labelView.excelFileName = split[split.length - 1];
                                if (excelCallback != null) {
                                    excelCallback.analysisSuccess(DrawArea.labelView.excelFileName);
                                }
                            } else {
                                // An empty sheet only shows a notice and calls neither callback.
                                DialogUtils.showTipDialog(NewActivity.this, R.string.import_excel_data_empty_tip, R.string.sure);
                            }
                        } else {
                            if (response != null) {
                                ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                            } else {
                                ReturnCodeUtils.show(getActivity());
                            }
                            if (excelCallback != null) {
                                excelCallback.analysisFailure();
                            }
                        }
                    }

                    @Override
                    public void callBackWhenFail(String error) {
                        if (newProgressDialog != null)
                            newProgressDialog.dismiss();
                        if (!TextUtils.isEmpty(error)) {
                            TubeToast.show(error);
                        }
                        LogUtils.i("xxxxxx", error);
                        if (excelCallback != null) {
                            excelCallback.analysisFailure();
                        }
                    }
                });
    }

    /**
     * Runs on the thread started in initView. Each pass re-inits time elements that have a time
     * format, updates the panel of a selected one and posts a redraw, then sleeps one second.
     */
    public void refersh() {
        while (whrefersh) {
            boolean hasTimeElement = false;

            if (DrawArea.labelView != null
                    && DrawArea.labelView.getLabel() != null) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd  HH:mm:ss");
                    Calendar calendar = new GregorianCalendar();
                    // timedeviation moves the date by whole days: 1 shows tomorrow.
                    calendar.add(Calendar.DATE, timedeviation);
                    format.format(calendar.getTime());

                    if (DrawArea.labelView != null
                            && DrawArea.labelView.getLabel() != null
                            && DrawArea.labelView.getLabel().elements != null) {
                        for (final Element el : DrawArea.labelView.getLabel().elements) {
                            // Only type-9 elements with a time_format other than 0 are refreshed.
                            // An element with format 0 does not count as a time element.
                            if (el.type == 9) {
                                TimeIndustryElement item = (TimeIndustryElement) el;
                                if (item.time_format != 0) {
                                    hasTimeElement = true;
                                    item.init();
                                    // The panel text is set on the UI thread. break ends this
                                    // pass, so time elements after the selected one wait for the
                                    // next pass.
                                    if (el.isselected) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final TimeIndustryElement item = (TimeIndustryElement) el;
                                                _viewAttributes.timeAttr.tvAutomaticDate.setText(item.automaticDate);
                                                _viewAttributes.timeAttr.tvAutomaticTime.setText(item.automaticTime);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The redraw is posted only when a time element was found, which keeps static
                    // labels from being redrawn every second.
                    final boolean finalHasTimeElement = hasTimeElement;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalHasTimeElement && DrawArea.labelView != null) {
                                DrawArea.labelView.invalidate();
                                DrawArea.labelView.refreshImage();
                            }
                        }
                    });

                    // Only the sleep paces the loop. A ConcurrentModificationException skips it,
                    // so the next pass starts at once.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (java.util.ConcurrentModificationException e) {
                    // The list changed on the main thread during this pass; the next pass reads it anew.
                }
            }
        }
    }

    /**
     * Restores the template size and model on the label and rebuilds the view on the calling
     * thread.
     */
    public void update() {
        DrawArea.labelView.getLabel().Width = templateWidthInt;
        DrawArea.labelView.getLabel().Height = templateHeightInt;
        DrawArea.labelView.getLabel().printInfo.arrayModel = arrayModel;
        _drawArea.refreshLabelView(DrawArea.labelView.getLabel());
    }

    /**
     * Same as update, plus the mirror type, run 100 ms later on a new Handler.
     */
    public void update2() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                DrawArea.labelView.getLabel().Width = templateWidthInt;
                DrawArea.labelView.getLabel().Height = templateHeightInt;
                DrawArea.labelView.getLabel().mirrorLabelType = mirrorLabelType;
                DrawArea.labelView.getLabel().printInfo.arrayModel = arrayModel;
                _drawArea.refreshLabelView(DrawArea.labelView.getLabel());
            }
        }, 100);
    }

    // 匹配200线系列，设置标签纸高度
    public void SetLabelHeight() {
        // The height is read from the printer on a worker thread and applied on the main thread.
        // Only a positive height replaces templateHeightInt and the label's labelHeight, and
        // update then rebuilds the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 从打印机获取标签纸高度
                int lableHeight = BasePrinter.getCurrentPrinter().getLabelHeight();

                // 如果高度符合要求
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lableHeight > 0) {
                            templateHeightInt = lableHeight;
                            if (DrawArea.labelView != null) {
                                DrawArea.labelView.getLabel().labelHeight = lableHeight;
                            }
                            update();
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        // Stops the refersh loop, resets the static hand-offs and the undo lists, and sets
        // DrawArea.labelView to null, which the null checks elsewhere test.
        whrefersh=false;
        templateData="[]";
        tExcelContent="";
        if(DrawArea.redoList!=null)DrawArea.redoList.clear();
        if(DrawArea.revokeList!=null) DrawArea.revokeList.clear();
        if (DrawArea.labelView !=null)DrawArea.labelView=null;
        // Clears the saved Excel path so that a later import event has nothing to parse until a
        // new file is chosen.
        SharePreUtil.setExcelpath("");
        EventBus.getDefault().unregister(this);
        System.gc();

        super.onDestroy();
    }

    /**
     * Makes the font chosen during editing the one in use, from the temporary slots filled in
     * initView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG,"onPause: "+"SharePreUtil.getTemporaryFontName() -> "+ SharePreUtil.getTemporaryFontName()+" ,SharePreUtil.getFontUsedName = "+ SharePreUtil.getFontUsedName());
        SharePreUtil.setFontUsedName(SharePreUtil.getTemporaryFontName());
        SharePreUtil.setFontUsedPuth(SharePreUtil.getTemporaryFontPuth());
    }

    /**
     * Adds the widths of each character measured on its own: "ab" gives measureText("a") +
     * measureText("b"). A null paint or empty text gives 0.
     */
    public float getContentWhidth(Paint paint, String content) {
        float width = 0;
        if (paint != null && !TextUtils.isEmpty(content)) {
            char[] chars = content.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                width += paint.measureText(String.valueOf(chars[i]));
            }
        }
        return width;
    }

    /**
     * At any zoom other than 1.0 it sets the zoom back to 1.0 and the label back to the template
     * size, then rebuilds the view. At 1.0 it does nothing.
     */
    private void resetScaleStatus(){
        if (_drawArea.scalingRatio != 1.0f) {
            getBinding().titleLayout.tvProportion.setText("1.0X");
            _drawArea.scalingRatio = 1.0f;
            DrawArea.labelView.getLabel().Width = templateWidthInt;
            DrawArea.labelView.getLabel().Height = templateHeightInt;
            DrawArea.labelView.getLabel().printInfo.arrayModel = arrayModel;
            _drawArea.refreshLabelView(DrawArea.labelView.getLabel());
        }
    }

    /**
     * The base activity inflates this layout, and initView binds the binding to its root.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_new;
    }
}
