/*
 * Base of fragments whose layout comes from getLayoutResID: onCreateView inflates it without
 * attaching and binds the annotated fields, and onViewCreated then runs the two setup hooks.
 */
package com.telrovex.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import butterknife.ButterKnife;

/**
 * A fragment whose layout is bound by ButterKnife; initViews then initData run once the view
 * exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Gson gson = new Gson();

    protected abstract int getLayoutResID();

    protected abstract void initViews();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot must be false because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before initData, so data code can rely on views already set up. Both run
        // again each time the view is recreated, for example after coming back from the back
        // stack.
        initViews();
        initData();
    }
}
