package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavafen.stepaward.databinding.ViewMainStartupBinding;
import com.quavafen.stepaward.module.main.MainActivity;

/** The launcher: shows the start-up screen, then leads to the main screen. */
public class LaunchActivity extends Activity {

    protected ViewMainStartupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewMainStartupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        goMain();
    }

    protected void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
