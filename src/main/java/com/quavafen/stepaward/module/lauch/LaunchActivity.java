package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.quavafen.stepaward.databinding.ViewMainStartupBinding;
import com.quavafen.stepaward.module.main.MainActivity;

import unnamed.AppProvider;

/**
 * The launcher: shows the start-up screen; with the app in front the SDK may activate the device,
 * and asks for the privacy agreement where it needs one; then the main screen. A refusal closes it.
 */
public class LaunchActivity extends Activity {

    protected ViewMainStartupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewMainStartupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SceneAdSdk.registerActivateCallback(3, result -> {
        });
        SceneAdSdk.showPrivacyAgreement(this, new PrivacyCallback() {
            @Override
            public void onPrivacyAgreed() {
                AppProvider.setPrivacyAccepted(true);
                goMain();
            }

            @Override
            public void onPrivacyResult(int type) {
                if (type == 2) {
                    finish();
                }
            }
        });
    }

    protected void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
