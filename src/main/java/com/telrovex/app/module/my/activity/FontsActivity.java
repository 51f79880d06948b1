/*
 * Shows the font library as one ViewPager page per language, each page a FontLanguageFragment,
 * with a sliding tab strip above it. The downloaded/not-downloaded toggle and the management
 * toggle act only on the fragment at mPosition. Selecting a page updates mPosition and makes the
 * new fragment request data in the toggle's current mode. isFirstEnterFontLanguageFragment is true
 * between onResume and onPause, and onPause pauses downloads in every fragment. The EventBus
 * registration in initView pairs with the unregister in onDestroy.
 */
package com.telrovex.app.module.my.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.telrovex.app.R;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.my.bean.Language;
import com.telrovex.app.module.my.fragment.FontLanguageFragment;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.RecentUseFontUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.languagelib.MultiLanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 字库
 */
public class FontsActivity extends BKBaseActivity {
    /**
     * Same extra key as FontActivity's, although this class never puts a result Intent.
     */
    public static final String FONT_STRING = "FONT_STRING";
    @BindView(R.id.iv_select_font)
    ImageView ivSelectFont;
    @BindView(R.id.font_management_tabLayout)
    SlidingTabLayout fontManagementTabLayout;
    @BindView(R.id.tv_break_title)
    TextView tvBreakTitle;
    public TextView tvDownloaded;
    public TextView tvNotDownloaded;
    public View downloadedBg;
    public View notDownloadedBg;
    /**
     * Kept parallel to fragments: index i holds the tab title and the language name passed to
     * fragment i.
     */
    private List<String> languageNames;
    @BindView(R.id.viewPagerFontManager)
    ViewPager viewPagerFontManager;
    /**
     * Replaced by a new list in initTabLayout; the pager adapter reads this field, so it must not
     * change after setup.
     */
    private List<FontLanguageFragment> fragments = new ArrayList<>();
    @BindView(R.id.tv_management)
    TextView tvManagement;
    //标记是否首次进入 FontLanguageFragment
    public static boolean isFirstEnterFontLanguageFragment = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_font;
    }

    /**
     * 当前选中的页面位置
     */
    public int mPosition = 0;
    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.i("FontsActivity", "initView: currentApp's locale = " + MultiLanguageUtils.getAppLocale(FontsActivity.this));
        tvBreakTitle.setText(getString(R.string.Font_Admin));
        EventBus.getDefault().register(this);
        // An empty stored path means the default font is in use, so its check mark is shown.
        if (TextUtils.isEmpty(SharePreUtil.getFontUsedPuth())) {
            ivSelectFont.setVisibility(View.VISIBLE);
        } else {
            ivSelectFont.setVisibility(View.GONE);
        }
        tvDownloaded = findViewById(R.id.tv_downloaded);
        tvNotDownloaded = findViewById(R.id.tv_not_downloaded);
        downloadedBg = findViewById(R.id.downloaded_bg);
        notDownloadedBg = findViewById(R.id.not_downloaded_bg);

        // Switches to downloaded mode. The label becomes bold and dark, the current fragment shows
        // downloaded fonts and its default-font row, and the management button appears. Other
        // pages pick up the mode only when they are selected.
        tvDownloaded.setOnClickListener(view -> {
            downloadedBg.setVisibility(View.VISIBLE);
            notDownloadedBg.setVisibility(View.GONE);
            tvDownloaded.setTextColor(ContextCompat.getColor(FontsActivity.this, R.color.black4));
            tvDownloaded.setTypeface(Typeface.DEFAULT_BOLD);
            tvNotDownloaded.setTextColor(ContextCompat.getColor(FontsActivity.this, R.color.black2));
            tvNotDownloaded.setTypeface(Typeface.DEFAULT);
            if (fragments != null) {
                fragments.get(mPosition).changeUiByDownloadFontData(languageNames.get(mPosition), true);
                fragments.get(mPosition).adapter.isDownloadedStatus = true;
            }

            tvManagement.setVisibility(View.VISIBLE);
            if(fragments != null) fragments.get(mPosition).isHideDefaultFont(false);
        });

        // Switches to not-downloaded mode, the mirror of the downloaded handler, and also hides
        // the management button and the default-font row.
        tvNotDownloaded.setOnClickListener(view -> {
            downloadedBg.setVisibility(View.GONE);
            notDownloadedBg.setVisibility(View.VISIBLE);
            tvNotDownloaded.setTextColor(ContextCompat.getColor(FontsActivity.this, R.color.black4));
            tvNotDownloaded.setTypeface(Typeface.DEFAULT_BOLD);
            tvDownloaded.setTextColor(ContextCompat.getColor(FontsActivity.this, R.color.black2));
            tvDownloaded.setTypeface(Typeface.DEFAULT);
            if (fragments != null) {
                fragments.get(mPosition).changeUiByDownloadFontData(languageNames.get(mPosition), false);
                fragments.get(mPosition).adapter.isDownloadedStatus = false;
            }
            tvManagement.setVisibility(View.GONE);
            if(fragments != null) fragments.get(mPosition).isHideDefaultFont(true);
        });

        // Toggles the label between management and cancel, and management UI is shown whenever the
        // label is not management. Example: a tap on management sets the label to cancel and calls
        // isShowManagementUi(true).
        tvManagement.setOnClickListener(view -> {
            if (TextUtils.equals(tvManagement.getText(), getString(R.string.management))) {
                tvManagement.setText(getString(R.string.cancel));
            } else {
                tvManagement.setText(getString(R.string.management));
            }

            if(fragments != null) fragments.get(mPosition).isShowManagementUi(!TextUtils.equals(tvManagement.getText(), getString(R.string.management)));
        });
        // Must run after the toggle views are found, because the page listener reads downloadedBg
        // and tvManagement.
        initTabLayout();

        // Q1Theme and YYTheme use the theme_yy colour for the indicator and selected text; every
        // other theme uses theme. Unselected text is black3 in both cases.
        if (SharePreUtil.getTheme() == R.style.Q1Theme || SharePreUtil.getTheme() == R.style.YYTheme) {
            fontManagementTabLayout.setIndicatorColor(ContextCompat.getColor(this, R.color.theme_yy));
            fontManagementTabLayout.setTextSelectColor(ContextCompat.getColor(this, R.color.theme_yy));
            fontManagementTabLayout.setTextUnselectColor(ContextCompat.getColor(this, R.color.black3));
        } else {
            fontManagementTabLayout.setIndicatorColor(ContextCompat.getColor(this, R.color.theme));
            fontManagementTabLayout.setTextSelectColor(ContextCompat.getColor(this, R.color.theme));
            fontManagementTabLayout.setTextUnselectColor(ContextCompat.getColor(this, R.color.black3));
        }
        RecentUseFontUtils.initialize(FontsActivity.this);
    }

    /**
     * Moves the tab for the app's language to the front. Example: locale en_US gives English,
     * which is removed from its place and put at index 0, so the first page matches the app
     * language. Locales not listed fall back to the simplified Chinese name.
     */
    private void changeTabPosition(Locale locale) {
        String tabName = "简体中文";
        switch (locale.toString()) {
            case "zh_CN_#Hans":
                tabName = "简体中文";
                break;

            case "en_US":
                tabName = "English";
                break;

            case "ar_SA":
                tabName = "عربي";
                break;

            case "ko_KR":
                tabName = "한국어";
                break;

            case "ru_RU":
                tabName = "Русский";
                break;
        }

        // remove(Object) removes the first equal string, not an index.
        languageNames.remove(tabName);//先移除
        languageNames.add(0, tabName);//再添加到第一个位置
    }

    private void initTabLayout() {
        List<Language> languages = StaticVariable.getLanguageList();
        languageNames = new ArrayList<>();
        fragments = new ArrayList<>();
        // Starts at 1, so the language at index 0 of StaticVariable's list gets no tab; each name
        // comes from a string resource id.
        for (int i = 1; i < languages.size(); i++) {
            String name = getString(languages.get(i).getName());
            languageNames.add(name);
        }
        Locale appLocale = MultiLanguageUtils.getAppLocale(FontsActivity.this);
        changeTabPosition(appLocale);

        if (languageNames != null) {
            for (String languageName : languageNames) {
                // One fragment per name, in the reordered order, so fragment i matches
                // languageNames.get(i).
                FontLanguageFragment fragment = FontLanguageFragment.newInstance(languageName, R.layout.listviewfonts, null);
                fragments.add(fragment);
            }
        }
        viewPagerFontManager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return languageNames.get(position);
            }

            // A page that the fragment manager restored after a recreation is the one shown, so
            // the list holds it in place of the new fragment built above.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FontLanguageFragment fragment = (FontLanguageFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });

        viewPagerFontManager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Resets the management label, records the page, and copies the toggle mode, read from
            // downloadedBg's visibility, into the new fragment's adapter before the fragment
            // requests that language's fonts.
            @Override
            public void onPageSelected(int position) {
                tvManagement.setVisibility(View.VISIBLE);
                mPosition = position;
                Log.d("FontsActivity", "Selected page position: " + position);
                tvManagement.setText(getString(R.string.management));
                if (downloadedBg.getVisibility() == View.VISIBLE) {
                    tvManagement.setVisibility(View.VISIBLE);
                    fragments.get(mPosition).adapter.isDownloadedStatus = true;
                    fragments.get(position).requestFontData(languageNames.get(position),true);
                } else {
                    fragments.get(mPosition).adapter.isDownloadedStatus = false;
                    tvManagement.setVisibility(View.GONE);
                    fragments.get(position).requestFontData(languageNames.get(position),false);
                }
                // Clears management mode on the new page so that it matches the label reset above.
                fragments.get(mPosition).adapter.isShowManagementUi = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called last, so the tabs are built from the adapter's page titles.
        fontManagementTabLayout.setViewPager(viewPagerFontManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirstEnterFontLanguageFragment = true;
    }

    /**
     * Nothing is loaded at activity level; data is requested per page in onPageSelected.
     */
    @Override
    protected void initData() {

    }

    /**
     * Code 7 events are cast to Font and passed to refreshFontDownload, whose body is empty, so
     * they change nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage eventMessage) {
        switch (eventMessage.code) {
            case 7:
                refreshFontDownload((Font) eventMessage.object);
                break;
        }
    }

    private void refreshFontDownload(Font messageData) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停各页面"下载中"状态的字库数据
        isFirstEnterFontLanguageFragment = false;
        // fragments is set in initTabLayout, so every page pauses its downloading fonts when the
        // activity leaves the foreground.
        for (FontLanguageFragment fragment : fragments) {
            fragment.setProgressPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back finishes the activity. The default-font row only clears the stored name and path; it
     * sets no result and leaves the activity open.
     */
    @OnClick({R.id.iv_back, R.id.rl_default_font})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                FinishActivityManager.getManager().finishActivity(this);
                break;
            case R.id.rl_default_font:
                SharePreUtil.setFontUsedName("");
                SharePreUtil.setFontUsedPuth("");
                break;

            default:
                break;
        }
    }
}
