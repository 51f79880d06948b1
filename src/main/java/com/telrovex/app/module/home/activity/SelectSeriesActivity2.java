/*
 * Shows every series from StaticVariable.getSeries as a name and a picture. A tap stores the
 * series id and the theme derived from its name, closes any open main screen, starts a fresh one
 * with type_data 0 and closes this list.
 */
package com.telrovex.app.module.home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.uitls.AppUtil;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.SharePreUtil;

/**
 * Lists the printer series; picking one stores it with its theme and opens the main screen anew
 * (extra type 0 at the first start, 1 when changed from the home tab).
 */
public class SelectSeriesActivity2 extends BKBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_select_series;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((android.widget.TextView) findViewById(R.id.tv_break_title)).setText(R.string.select_series);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        BaseQuickAdapter<ModelBase, BaseViewHolder> adapter = new BaseQuickAdapter<ModelBase, BaseViewHolder>(
                R.layout.item_series, StaticVariable.getSeries()) {
            @Override
            protected void convert(BaseViewHolder helper, ModelBase item) {
                // The raw series name goes through AppUtil.GetSeries to get the text shown.
                helper.setText(R.id.tv_series_name, AppUtil.GetSeries(mContext, item.getSeriesName()));
                // The picture path is appended to HttpUtil.fileUrl, and floorplan_bg is passed as
                // the placeholder image.
                GlideUtils.show(mContext, HttpUtil.fileUrl + item.getSeriesImgUrl(), R.mipmap.floorplan_bg, helper.getView(R.id.iv_series));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> select(adapter.getItem(position)));
        RecyclerView recyclerView = findViewById(R.id.rv_recycler_view);
        recyclerView.setAdapter(adapter);
    }

    private void select(ModelBase series) {
        // Both preferences are written first, so they are already stored when the new main screen
        // starts.
        SharePreUtil.setSeriesId(series.getSeriesId());
        SharePreUtil.setTheme(AppUtil.getSeriesTheme(series.getSeriesName()));
        // The main screen is opened anew so its tabs load the new series under its theme.
        FinishActivityManager.getManager().finishActivity(MainActivity.class);
        Intent intent = new Intent(this, MainActivity.class);
        // Only the value 0 is sent from this screen.
        intent.putExtra("type_data", 0);
        startActivity(intent);
        // Finishing this list means that going back from the new main screen does not return to
        // it.
        finish();
    }
}
