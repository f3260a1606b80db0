/*
 * Subclasses return a layout id and turn the inflated view into a binding, usually with the
 * binding's bind method, so mBinding is set before initView runs. The loading-dialog calls go to
 * the host activity when it is a BaseCommonActivity and do nothing otherwise.
 */
package com.zalmenex.bledcsproject.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates getLayoutId(), binds it and calls initView. Each time the page is shown (onResume, as
 * only the current page is resumed) onFragmentResume runs, after onFragmentFirstVisible the first
 * time.
 */
public abstract class BaseMVFragment<VB extends ViewBinding> extends Fragment {

    protected VB mBinding;
    /**
     * Kept per instance: a fragment recreated by the system starts at true again.
     */
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        mBinding = initBinding(view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentResume();
    }

    public abstract VB initBinding(View view);

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentResume() {
    }

    public void showWaitingDialog(String text) {
        if (getActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity<?>) getActivity()).showWaitingDialog(text);
        }
    }

    public void dismissWaitingDialog() {
        if (getActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity<?>) getActivity()).dismissWaitingDialog();
        }
    }
}
