/*
 * Shows a two-item list, camera first and album second, and passes the tapped row to one of the
 * listener's two callbacks. The dialog is built and shown in the constructor, so creating an
 * instance is all a caller does.
 */
package com.telrovex.app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.telrovex.app.R;

/**
 * Asks where a picture comes from: the camera or the album. It shows itself.
 */
public class SelectImageDialog {

    public interface OnClickListener {
        void onTakePhotoClickListener();

        void onAlbumClickListener();
    }

    public SelectImageDialog(Context context, OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.take_photo), context.getString(R.string.from_album)},
                        (dialog, which) -> {
                            // Index 0 is the first item, the camera text; any other index, which
                            // with two items can only be 1, goes to the album callback.
                            if (which == 0) {
                                listener.onTakePhotoClickListener();
                            } else {
                                listener.onAlbumClickListener();
                            }
                        })
                .show();
    }
}
