/*
 * Keeps the Excel file entries in its own list and binds each one to a row that shows its name. A
 * row's delete icon opens a confirm dialog and, on confirm, reports the row's position to the
 * delete listener, while taps and long taps go to the optional item listener. The adapter does not
 * remove entries itself; getDataList exposes the live list to whoever handles the delete.
 */
package com.telrovex.app.module.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.R;
import com.telrovex.app.dialog.ShowConfirmDialog;
import com.telrovex.app.module.edit.bean.GetExcelList;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's Excel files: a tap picks one, the delete mark removes it once confirmed.
 */
public class ExcelListAdapter extends RecyclerView.Adapter<ExcelListAdapter.Holder> {

    public interface OnItemDeleteClickListener {
        void onItemDeleteClickListener(int position);
    }

    public interface OnItemClikListener {
        void onItemClik(View view, int position);

        void onItemLongClik(View view, int position);
    }

    private final Context context;
    private final OnItemDeleteClickListener deleteListener;
    /**
     * Owned here: addDataList appends to it, and getDataList returns the list itself, not a copy.
     */
    private final List<GetExcelList.DataBean> dataList = new ArrayList<>();
    private OnItemClikListener itemClikListener;

    public ExcelListAdapter(Context context, OnItemDeleteClickListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    public List<GetExcelList.DataBean> getDataList() {
        return dataList;
    }

    /**
     * Appends instead of replacing, so repeated calls add up, then rebinds every row.
     */
    public void addDataList(List<GetExcelList.DataBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClikListener(OnItemClikListener listener) {
        itemClikListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_excel_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_excel_name)).setText(dataList.get(position).getExcel_name());
        // The name and position are read when the icon is tapped, not at bind time, so a row that
        // moved after earlier changes still reports where it is now.
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> new ShowConfirmDialog(context,
                context.getString(R.string.delete), "", context.getString(R.string.delete_excel_file, dataList.get(holder.getAdapterPosition()).getExcel_name()),
                new ShowConfirmDialog.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        // The position is read again when the dialog confirms, not when the icon
                        // was tapped.
                        deleteListener.onItemDeleteClickListener(holder.getAdapterPosition());
                    }
                }));
        holder.itemView.setOnClickListener(v -> {
            // The item listener is optional, unlike the delete listener passed to the constructor.
            if (itemClikListener != null) {
                itemClikListener.onItemClik(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemClikListener != null) {
                itemClikListener.onItemLongClik(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
