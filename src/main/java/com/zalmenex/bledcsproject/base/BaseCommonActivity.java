/*
 * Subclasses only return their binding from initBinding, and mBinding is usable once
 * super.onCreate returns. A shortcut starts an activity by class. The loading dialog is built on
 * first use and reused, with its text replaced on each show, and hideInput closes the soft
 * keyboard.
 */
package com.zalmenex.bledcsproject.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;
import com.zalmenex.bledcsproject.databinding.DialogLoadingBinding;

/**
 * Binds the screen's layout before the subclass's onCreate goes on, and holds one loading dialog.
 */
public abstract class BaseCommonActivity<VB extends ViewBinding> extends FragmentActivity {

    protected VB mBinding;
    private Dialog mWaitingDialog;
    private DialogLoadingBinding mLoadingBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBinding runs here, so it must not rely on anything the subclass sets up after
        // super.onCreate.
        mBinding = initBinding();
        setContentView(mBinding.getRoot());
    }

    protected abstract VB initBinding();

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void showWaitingDialog(String text) {
        if (mWaitingDialog == null) {
            mLoadingBinding = DialogLoadingBinding.inflate(getLayoutInflater());
            mWaitingDialog = new Dialog(this, R.style.DialogOne);
            mWaitingDialog.setContentView(mLoadingBinding.getRoot());
            // Not cancelable: back presses and outside taps leave it up, so every show needs a
            // matching dismissWaitingDialog.
            mWaitingDialog.setCancelable(false);
        }
        mLoadingBinding.tvText.setText(text);
        // A finishing activity gets no dialog window, though the text is still updated.
        if (!isFinishing()) {
            mWaitingDialog.show();
        }
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
