/*
 * A Dialog whose window position, size, cancelability and animation theme come from a fluent
 * Builder. Builder.build starts a chain, the setters change fields and return the same Builder,
 * and createPopupWindow passes it to the constructor. The constructor copies those fields into the
 * window's layout attributes. A width or height of 0 means "not set": the width then fills the
 * screen and the height keeps the window's own value.
 */
package com.zalmenex.bledcsproject.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalmenex.bledcsproject.R;

public class CustomDialog extends Dialog {
    /**
     * Uses the Builder's animation style, or DialogOne when setAnimationStyle was never called.
     */
    public CustomDialog(Builder builder) {
        this(builder, builder.mAnimationStyle);
    }

    public CustomDialog(Builder builder, int animationStyle) {
        // Dialog treats this second argument as the theme resource, so the animation style is
        // applied as the dialog's whole theme.
        super(builder.mContext, animationStyle);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        setContentView(builder.mContentView);
        // setCancelable also governs the back key, so false blocks back-key dismissal as well as
        // outside taps.
        setCancelable(builder.isTouchOutsideDismiss);

        // 设置Gravity
        params.gravity = builder.gravity;

        // 设置高度
        if (builder.mHeight != 0) {
            // A height of 0 leaves the window's current height unchanged.
            params.height = builder.mHeight;
        }
        // 设置宽度
        if (builder.mWidth != 0) {
            params.width = builder.mWidth;
        } else {
            // With no width set, the dialog spans the full display, e.g. 1080 pixels on a
            // 1080-pixel-wide screen.
            params.width = builder.mContext.getResources().getDisplayMetrics().widthPixels;
        }

        // The attributes are only a copy until written back here.
        window.setAttributes(params);
    }

    public static class Builder {

        private int gravity = Gravity.CENTER;
        private Context mContext;
        private int mWidth = 0;
        private int mHeight = 0;
        private boolean isTouchOutsideDismiss = true;
        private View mContentView;
        private CustomDialog mWindow;
        private int mAnimationStyle = R.style.DialogOne;

        /**
         * Private, so Builder.build is the only entry point; the Activity is kept only as the
         * Context.
         */
        private Builder(Activity activity, View contentView) {
            mContext = activity;
            mContentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        /*
         * 设置宽度
         */
        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        /*
         * 设置高度
         */
        public Builder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        /*
         *设置宽度和高度
         */
        public Builder setSize(int width, int height) {
            // Either value may be 0 to keep that dimension's default.
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }

        /*
         *设置对话框出现位置
         * @param location
         */
        public Builder setLocation(int location) {
            // Takes Gravity constants, e.g. Gravity.BOTTOM to place the dialog at the bottom edge.
            this.gravity = location;
            return this;
        }

        /*
         * 设置动画样式
         * @param animationStyle 动画ID
         */
        public Builder setAnimationStyle(int animationStyle) {
            this.mAnimationStyle = animationStyle;
            return this;
        }

        /*
         * 设置是否出外点击Dismiss
         */
        public Builder setOutsideTouchDismiss(boolean isOutsize) {
            this.isTouchOutsideDismiss = isOutsize;
            return this;
        }


        /**
         * Builds a new dialog on each call without showing it; mWindow keeps only the latest one.
         */
        public CustomDialog createPopupWindow() {
            mWindow = new CustomDialog(this);
            return mWindow;
        }
    }
}
