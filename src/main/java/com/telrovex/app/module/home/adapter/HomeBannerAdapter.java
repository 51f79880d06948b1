/*
 * Hands the poster list to the banner library's image adapter, which calls onBindView for each
 * banner page it shows.
 */
package com.telrovex.app.module.home.adapter;

import android.content.Context;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.module.home.bean.PosterDataBean;
import com.telrovex.app.uitls.GlideUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Shows each home poster's picture in the banner.
 */
public class HomeBannerAdapter extends BannerImageAdapter<PosterDataBean> {
    /**
     * Kept only for image loading in onBindView.
     */
    private final Context context;

    public HomeBannerAdapter(Context context, List<PosterDataBean> posters) {
        super(posters);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, PosterDataBean poster, int position, int size) {
        // The poster's image path is appended to the file server base, so it must be relative to
        // that base; a null path appends the text null, and poster_url is not read here.
        GlideUtils.show(context, HttpUtil.fileUrl + poster.getPoster_image(), R.mipmap.floorplan_bg, holder.imageView);
    }
}
