package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/** Explains, above the system's permission dialog, what the phone permission is asked for. */
public class PermissionStatementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView statement = new TextView(this);
        statement.setId(R.id.sceneadsdk_notice);
        statement.setGravity(Gravity.CENTER);
        statement.setText(R.string.sceneadsdk_permission_statement);
        setContentView(statement);
    }
}
