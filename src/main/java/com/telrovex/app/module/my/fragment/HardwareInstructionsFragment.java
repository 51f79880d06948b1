/*
 * Shows an instruction image for the current machine on a hardware-instructions page. When the
 * data is first loaded, the machine id is read from shared preferences. `refreshData` then resets
 * the image to a placeholder and posts a "video.get" request. On success, it loads the first
 * returned picture into the bound `ImageView`; on failure, it shows an error.
 */
package com.telrovex.app.module.my.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.BaseFragment;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.module.my.bean.GetVideo;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class HardwareInstructionsFragment extends BaseFragment {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_hardware_instructions;
    }

    @Override
    protected void initViews() {
        LogUtils.i("test","HardwareInstructionsFragment");
    }

    @Override
    protected void initData() {
        // The machine id is stored as a string in preferences and parsed into an int here.
        refreshData(Integer.valueOf(SharePreUtil.getMachineId()));
    }

    /**
     * This method is public, so a caller can reload the image for another machine without
     * recreating the fragment.
     */
    public void refreshData(int machineId) {
        // The placeholder is set first so the previous machine's picture is not left on screen
        // while the request runs.
        ivImg.setImageResource(R.drawable.bg_template_placeholder);
        HashMap<String, String> params = new HashMap<>();
        params.put("machine_id", machineId+"");
        params.put("method","video.get");
        params.put("v_type","1");
        HttpUtil.post(getActivity(), params, "", new HttpCallBack<List<GetVideo.DataBean>>() {

            @Override
            public void callBackWhenSuccess(SimpleResponse<List<GetVideo.DataBean>> response) {
                if (response.isSuccess()) {
                    // Only the first list entry is used; a null or empty list leaves the
                    // placeholder showing.
                    if (null!=response.getData()&&response.getData().size()>0){
                        // `pic_url` is joined onto `HttpUtil.fileUrl` to form the image address.
                        GlideUtils.show(getActivity(), HttpUtil.fileUrl + response.getData().get(0).getPic_url(),  R.drawable.bg_template_placeholder,ivImg);
                    }
                } else {
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                // Once the fragment is detached, `getActivity()` returns null and the toast is
                // skipped.
                if (getActivity() == null) {
                    return;
                }
                TubeToast.show(error);
            }
        });
    }
}
