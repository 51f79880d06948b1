/*
 * Shows Bluetooth printer entries with their name, signal strength and a machine image. resetSort
 * orders a list by RSSI, logs it and makes it the adapter data, and convert picks each image from
 * the device's own URL or, failing that, from the machine series matching the stored series id.
 */
package com.telrovex.app.module.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.database.table.BlueTooch;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrinterConnectionAdapter extends BaseQuickAdapter<BlueTooch, BaseViewHolder> {

    public PrinterConnectionAdapter() {
        super(R.layout.listview_item_printer_connection);
    }

    /**
     * Sorts the caller's list in place before replacing the data with it, so that list is changed
     * too. Comparing s2 to s1 puts the strongest signal first, for example -40 before -70.
     */
    public void resetSort(List<BlueTooch> mData) {
        Collections.sort(mData, new Comparator<BlueTooch>() {
            public int compare(BlueTooch s1, BlueTooch s2) {
                return Integer.compare(s2.getRssi(), s1.getRssi());
            }
        });
        // 打印排序后的结果
        for (BlueTooch device : mData) {
            LogUtils.d("BlueTooch", "Name: " + device.getName() + " RSSI: " + device.getRssi() + "," + device);
        }
        replaceData(mData);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @NonNull BlueTooch bean) {
        holder.setText(R.id.blueName, bean.getName());
        holder.setText(R.id.tv_rssi, String.valueOf(bean.getRssi()));
        ImageView ivMachine = holder.getView(R.id.iv_machine);
        // Fallback search: takes the first entry in StaticVariable.getMachineTypeList() whose
        // series id equals SharePreUtil.getSeriesId(), leaving modelBase null if none matches.
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            ArrayList<ModelBase> machineTypeList = StaticVariable.getMachineTypeList();
            ModelBase modelBase = null;
            for (int i = 0; i < machineTypeList.size(); i++) {
                if (machineTypeList.get(i).getSeriesId() == SharePreUtil.getSeriesId()) {
                    modelBase = machineTypeList.get(i);
                    break;
                }
            }

            // floorplan_bg is shown while the image loads, if it fails, or when no series matches.
            GlideUtils.show(mContext, modelBase == null ? null : HttpUtil.fileUrl + modelBase.getSeriesImgUrl(), R.mipmap.floorplan_bg, ivMachine);
        } else {
            // A device with its own image URL is loaded directly, with no placeholder.
            Glide.with(mContext)
                    .load(HttpUtil.fileUrl + bean.getImgUrl())
                    .into(ivMachine);
         }
    }
}
