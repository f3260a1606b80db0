/*
 * Fades the logo in and, 1500 ms later, opens MainActivity and closes itself, so back from the
 * main screen does not return here.
 */
package com.zalmenex.bledcsproject;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import com.zalmenex.bledcsproject.base.BaseCommonActivity;
import com.zalmenex.bledcsproject.databinding.ActivitySplashBinding;

/**
 * Launcher: fades the logo in, then opens the main screen.
 */
public class SplashActivity extends BaseCommonActivity<ActivitySplashBinding> {

    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding.ivAnimationLogo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_alpha_in));
        // Posting on the logo view ties the delay to it. The isFinishing check skips the jump when
        // the screen was left during the wait.
        mBinding.ivAnimationLogo.postDelayed(() -> {
            if (!isFinishing()) {
                startActivity(MainActivity.class);
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    public ActivitySplashBinding initBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }
}
