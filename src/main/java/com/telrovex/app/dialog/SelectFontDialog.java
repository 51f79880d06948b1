/*
 * Bottom popup offering fonts grouped by language in tabbed pages, one fragment per tab, and
 * reporting the chosen font through OnSelectLogo. onCreate builds the tab list from the app
 * language list, with a recently used tab first. It then moves the tab for the app's current
 * language into second place. Selecting a page asks its fragment to refresh, and dismiss removes
 * the fragments from the activity's fragment manager. The static isEnterFromWindow flag is true
 * between onCreate and dismiss.
 */
package com.telrovex.app.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.telrovex.app.R;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.databinding.SelectFontDialogBinding;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.my.bean.Language;
import com.telrovex.app.module.my.fragment.FontLanguageFragment;
import com.telrovex.app.uitls.RecentUseFontUtils;
import com.telrovex.app.uitls.languagelib.MultiLanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectFontDialog extends BottomPopupView {

    private OnSelectLogo onSelectLogo;
    private SelectFontDialogBinding binding;
    private FragmentActivity activity;

    // 标签栏page
    private List<FontLanguageFragment> fragments = new ArrayList<>();
    /**
     * Tab titles, kept index-aligned with fragments; changeTabPosition reorders both lists
     * together.
     */
    private List<String> languageNames;
    // 标签栏位置
    public int mPosition = 0;

    /**
     * Static, so it is shared by every instance and reflects whether some font dialog has been
     * created and not yet dismissed.
     */
    public static boolean isEnterFromWindow = false;
    
    public SelectFontDialog(Context context, OnSelectLogo onSelectLogo) {
        super(context);
        this.onSelectLogo = onSelectLogo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = SelectFontDialogBinding.bind(getPopupImplView());
        // Assumes the popup is hosted by a FragmentActivity; the cast throws otherwise.
        activity = (FragmentActivity) getContext();
        // Recent-font storage is initialised before the tabs, including the recently used page,
        // are built.
        RecentUseFontUtils.initialize(getContext());
        initView();
        initTabLayout();
        isEnterFromWindow = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 移除所有fragment
        for(Fragment fragment : fragments) {
            // The pager adapter attached each fragment to the activity's manager; removing them
            // lets a later dialog attach fresh pages.
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        isEnterFromWindow = false;
    }

    private void initTabLayout() {
        List<Language> languageList = StaticVariable.getLanguageList();
        languageNames = new ArrayList<>();
        languageNames.add(getContext().getString(R.string.recently_used));
        fragments = new ArrayList<FontLanguageFragment>();
        FontLanguageFragment reFragment = FontLanguageFragment.newInstance(getContext().getString(R.string.recently_used), R.layout.new_item_font_select, onSelectLogo);
        fragments.add(reFragment);

        // Starts at 1, skipping the first entry of the language list, since the recently used tab
        // takes position 0. Each name serves both as the tab title and as the fragment's language
        // argument.
        for (int i = 1; i < languageList.size(); i++) {
            String name = StringUtils.getString(languageList.get(i).getName());
            languageNames.add(name);
            FontLanguageFragment fragment = FontLanguageFragment.newInstance(name, R.layout.new_item_font_select, onSelectLogo);
            fragments.add(fragment);
        }
        // 不同语言切换tab位置
        changeTabPosition(MultiLanguageUtils.getAppLocale(getContext()));

        binding.viewPagerFontManager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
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
        });
        binding.viewPagerFontManager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 reloads recent fonts; any other page hides the default font view and
                // requests font data for that language name.
                if (position == 0) {
                    fragments.get(position).setRecentUsed();
                } else {
                    fragments.get(position).setDefaultFontShow(false);
                    fragments.get(position).requestFontData(languageNames.get(position), true);
                    mPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.fontManagementTabLayout.setViewPager(binding.viewPagerFontManager);
        // 关闭
        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    private void changeTabPosition(Locale locale) {
        // 使用 switch 语句根据不同的语言返回对应的字符串
        String key = null;
        // Matches on Locale.toString(), so the Simplified Chinese case includes the script suffix.
        // Any locale not listed leaves key null and keeps the order unchanged.
        switch (locale.toString()) {
            case "zh_CN_#Hans":
                key = "简体中文";
                break;
            case "ko_KR":
                key = "한국어";
                break;
            case "ar_SA":
                key = "عربي";
                break;
            case "ru_RU":
                key = "Русский";
                break;
            case "en_US":
                key = "English";
                break;
        }

        // 如果取到了不为null的key，就将对应的项目放到languageNames的1处
        if (key != null && languageNames.remove(key)) {
            languageNames.add(1, key);

            // 在fragments中找到 languageName 对应的对象，并将其放到fragments的1处
            FontLanguageFragment fragmentToMove = null;
            for (FontLanguageFragment fragment : fragments) {
                // Finds the fragment by the language argument it was created with, which equals
                // its tab title.
                if (fragment.getArguments().getString("language").equals(key)) {
                    fragmentToMove = fragment;
                    break;
                }
            }

            if (fragmentToMove != null) {
                fragments.remove(fragmentToMove);
                fragments.add(1, fragmentToMove);
            }
        }
    }

    private void initView() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_font_dialog;
    }


    /**
     * Callback receiving the font the user picks in one of the page fragments.
     */
    public interface OnSelectLogo{
        void onSelect(Font font);
    }
}
