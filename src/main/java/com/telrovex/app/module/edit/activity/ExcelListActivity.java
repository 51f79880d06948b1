/*
 * Lists the user's server-side Excel files and turns a chosen one into row data for an editor,
 * returning RESULT_OK with the file's name. Tapping a row fetches its rows, picking a local file
 * through LocalExcelFileActivity uploads and parses it, and both paths store the rows in the same
 * way and finish. The type extra chooses where the rows go: TemplateAttributeActivity's shared
 * list for 1, or the label in DrawArea otherwise. All requests share the method "excel.get" and
 * differ by the type parameter: 2 lists, 0 fetches rows, 1 deletes. Pull-to-refresh reloads the
 * list; the two progress dialogs are shown before requests and dismissed in each callback.
 */
package com.telrovex.app.module.edit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrovex.app.R;
import com.telrovex.app.api.CacheKey;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.module.edit.adapter.ExcelListAdapter;
import com.telrovex.app.module.edit.bean.GetExcelList;
import com.telrovex.app.module.edit.newlabel.DrawArea;
import com.telrovex.app.module.tubeprinter.view.DialogUtils;
import com.telrovex.app.uitls.DpUtil;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.RecycleViewDivider;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExcelListActivity extends BKBaseActivity {

    @BindView(R.id.tv_break_title)
    TextView tvBreakTitle;
    @BindView(R.id.rv_recycler_view)
    RecyclerView rvRecyclerView;
    @BindView(R.id.srl_smart_refresh_layout)
    SmartRefreshLayout srlSmartRefreshLayout;

    private ExcelListAdapter excelListAdapter;
    private NewProgressDialog newProgressDialog;
    private NewProgressDialog loadingDialog;

    /**
     * 1 routes parsed rows to TemplateAttributeActivity.excelDataSource; any other value,
     * including the default 0, routes them to the current label's excelDataSource.
     */
    private int type;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_excel_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        tvBreakTitle.setText(R.string.excel_file);

        initRecyclerView();
        newProgressDialog = new NewProgressDialog(this, getString(R.string.parsing_data));
        loadingDialog = new NewProgressDialog(this);

        // Read after the list is set up, which is fine since type is only used inside request
        // callbacks.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DpUtil.dip2px(this, 1), 0xFFE5E5E5));
        excelListAdapter = new ExcelListAdapter(getActivity(), new ExcelListAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClickListener(int position) {
                // Both the position and the id come from the adapter's list at click time; the
                // position is reused when the server answers.
                deleteExcel(position, excelListAdapter.getDataList().get(position).getExcel_id());
            }
        });
        rvRecyclerView.setAdapter(excelListAdapter);

        srlSmartRefreshLayout.setEnableAutoLoadMore(true);
        // Only pull-to-refresh is active; paging is off, so each refresh reloads the whole list.
        srlSmartRefreshLayout.setEnableLoadMore(false);
        srlSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is not ended here; getExcelList ends it in its callbacks,
                // or at once when there is no session.
                getExcelList();
                refreshlayout.resetNoMoreData();
                refreshlayout.finishLoadMore();
            }
        });

        excelListAdapter.setItemClikListener(new ExcelListAdapter.OnItemClikListener() {
            @Override
            public void onItemClik(View view, int position) {
                getExcelItem(excelListAdapter.getDataList().get(position).getExcel_name(), excelListAdapter.getDataList().get(position).getExcel_id());
            }

            @Override
            public void onItemLongClik(View view, int position) {

            }
        });
    }

    /**
     * Sends type 1 with the file's id; on success the row at the saved position is removed locally
     * without reloading the list, and otherwise the server's code and description are shown.
     */
    void deleteExcel(int position, int excelId) {
        loadingDialog.show();

        Map<String, String> param = new HashMap<>();
        param.put("method", "excel.get");
        param.put("type", "1");
        param.put("excelId", excelId + "");
        HttpUtil.post(getActivity(), param, new HttpCallBack<Object>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<Object> simpleResponse) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (simpleResponse.isSuccess()){
                    // For example, deleting position 2 of 5 leaves 4 rows and the old positions 3
                    // and 4 move up to 2 and 3.
                    excelListAdapter.getDataList().remove(position);
                    excelListAdapter.notifyDataSetChanged();
                }else {
                    ReturnCodeUtils.show(getActivity(), simpleResponse.getCode(), simpleResponse.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });


    }

    /**
     * Sends type 0 with the file's id and expects rows of cells, each inner list being one
     * spreadsheet row.
     */
    private void getExcelItem(String name, int excelId) {
        newProgressDialog.show();

        Map<String, String> param = new HashMap<>();
        param.put("method", "excel.get");
        param.put("type", "0");
        param.put("excelId", excelId + "");
        HttpUtil.post(getActivity(), true, true, CacheKey.EXCEL_GET_ITEM, param, "", new HttpCallBack<List<List<String>>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<List<String>>> response) {
                if (newProgressDialog != null) {
                    newProgressDialog.dismiss();
                }

                // A null response shows a generic error, null data shows the server's code and
                // description, an empty list shows a tip, and only a non-empty list is stored
                // before returning.
                if (response != null) {
                    if (response.getData() != null) {
                        if (response.getData().size() > 0) {
                            if (type == 1) {
                                // The shared list is cleared before filling, so it holds only this
                                // file's rows, never a mix with an earlier import.
                                TemplateAttributeActivity.excelDataSource.clear();
                                TemplateAttributeActivity.excelDataSource.addAll(response.getData());
                            } else {
                                DrawArea.labelView.getLabel().excelDataSource.clear();
                                DrawArea.labelView.getLabel().excelDataSource.addAll(response.getData());
                            }

                            // 解析成功，返回给编辑页面
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            ExcelListActivity.this.setResult(Activity.RESULT_OK, intent);
                            FinishActivityManager.getManager().finishActivity(ExcelListActivity.this);
                        } else {
                            // With zero rows the screen stays open and no result is set.
                            DialogUtils.showTipDialog(ExcelListActivity.this, R.string.import_excel_data_empty_tip, R.string.sure);
                        }
                    } else {
                        ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                    }
                } else {
                    ReturnCodeUtils.show(getActivity());
                }

            }

            @Override
            public void callBackWhenFail(String msg) {
                if (newProgressDialog != null) {
                    newProgressDialog.dismiss();
                }

                // A failed fetch only closes the dialog and logs, without a message to the user.
                LogUtils.i("xxxxxx", msg);
            }
        });
    }

    @Override
    protected void initData() {
        getExcelList();
    }

    /**
     * 获取excel列表
     */
    private void getExcelList() {
        // Without a session there is nothing to ask for, so the refresh is ended and no request is
        // sent.
        if (TextUtils.isEmpty(SharePreUtil.getSessionId())){
            srlSmartRefreshLayout.finishRefresh();
            return;
        }
        loadingDialog.show();

        Map<String, String> param = new HashMap<>();
        param.put("method", "excel.get");
        param.put("type", "2");
        param.put("userId", SharePreUtil.getUserId());
        HttpUtil.post(getActivity(), true, true, CacheKey.EXCEL_GET_LIST, param, "", new HttpCallBack<List<GetExcelList.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<GetExcelList.DataBean>> response) {
                srlSmartRefreshLayout.finishRefresh();
                // onDestroy drops the dialog when the screen is left before the answer comes.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // A non-success answer or null data leaves the current list as it was.
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // Cleared before adding, so a refresh replaces the rows instead of
                        // appending duplicates.
                        excelListAdapter.getDataList().clear();
                        excelListAdapter.addDataList(response.getData());
                        excelListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void callBackWhenFail(String msg) {
                srlSmartRefreshLayout.finishRefresh();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 111 matches the request code used when opening LocalExcelFileActivity; the returned name
        // and path feed the upload.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            String excelName = intent.getStringExtra("name");
            String excelPath = intent.getStringExtra("path");

            analysisExcel(excelName, excelPath);
        }
    }

    /**
     * Uploads the local file with the user id to "/excel" and handles the parsed rows as
     * getExcelItem does, except that any failure shows a generic error.
     */
    private void analysisExcel(final String name, String excelPath) {
        newProgressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharePreUtil.getUserId());
        HttpUtil.postFile(getActivity(), param, "/excel", name, new File(excelPath), new HttpCallBack<List<List<String>>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<List<String>>> response) {
                if (newProgressDialog != null) {
                    newProgressDialog.dismiss();
                }
                if (response.getData() != null) {
                    if (response.getData().size() > 0) {
                        if (type == 1) {
                            TemplateAttributeActivity.excelDataSource.clear();
                            TemplateAttributeActivity.excelDataSource.addAll(response.getData());
                        } else {
                            DrawArea.labelView.getLabel().excelDataSource.clear();
                            DrawArea.labelView.getLabel().excelDataSource.addAll(response.getData());
                        }

                        // 解析成功，返回给编辑页面
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        ExcelListActivity.this.setResult(Activity.RESULT_OK, intent);
                        FinishActivityManager.getManager().finishActivity(ExcelListActivity.this);
                    } else {
                        DialogUtils.showTipDialog(ExcelListActivity.this, R.string.import_excel_data_empty_tip, R.string.sure);
                    }
                } else {
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                }

            }

            @Override
            public void callBackWhenFail(String msg) {
                if (newProgressDialog != null) {
                    newProgressDialog.dismiss();
                }


                ReturnCodeUtils.show(getActivity());
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_search_local_files})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                FinishActivityManager.getManager().finishActivity(this);
                break;
            case R.id.btn_search_local_files:
                Intent intent = new Intent(this, LocalExcelFileActivity.class);
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter and dropping both dialogs here is why the request callbacks check
        // the dialogs for null before dismissing.
        if (rvRecyclerView != null) {
            rvRecyclerView.setAdapter(null);
        }
        if (newProgressDialog != null) {
            newProgressDialog.dismiss();
            newProgressDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
