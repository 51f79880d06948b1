// Stand-in for XPopup (not served by the registry): listener told when a popup is shown or dismissed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {

    default void onShow(BasePopupView popupView) {
    }

    default void onDismiss(BasePopupView popupView) {
    }
}
