/*
 * Holds the three views of a listview_item_printer_connection row, a FrameLayout root with two
 * TextViews and an ImageView. A row binding comes either from inflate, which creates the tree and
 * hands it to bind, or from calling bind on an existing view. bind resolves blueName, iv_machine
 * and tv_rssi in that order and throws a NullPointerException naming the first absent one.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class ListviewItemPrinterConnectionBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView blueName;

    public final ImageView ivMachine;

    public final TextView tvRssi;

    private ListviewItemPrinterConnectionBinding(FrameLayout rootView, TextView blueName,
            ImageView ivMachine, TextView tvRssi) {
        this.rootView = rootView;
        this.blueName = blueName;
        this.ivMachine = ivMachine;
        this.tvRssi = tvRssi;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewItemPrinterConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the row root's layout attributes are not turned into LayoutParams at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewItemPrinterConnectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only to shape the root's LayoutParams; the inflater never attaches, so
        // bind always gets the FrameLayout row root.
        View root = inflater.inflate(R.layout.listview_item_printer_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewItemPrinterConnectionBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.blueName;
            TextView blueName = rootView.findViewById(id);
            if (blueName == null) {
                break missingId;
            }

            id = R.id.iv_machine;
            ImageView ivMachine = rootView.findViewById(id);
            if (ivMachine == null) {
                break missingId;
            }

            id = R.id.tv_rssi;
            TextView tvRssi = rootView.findViewById(id);
            if (tvRssi == null) {
                break missingId;
            }

            return new ListviewItemPrinterConnectionBinding((FrameLayout) rootView, blueName,
                    ivMachine, tvRssi);
        }
        // If id was left at R.id.iv_machine, for instance, the message carries the full resource
        // name of iv_machine, which means blueName was found and tv_rssi was never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
