// Stand-in for XPopup (not served by the registry): a popup shown at the bottom of the screen,
// full width; its content comes from getImplLayoutId().
package com.lxj.xpopup.core;

import android.content.Context;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }
}
