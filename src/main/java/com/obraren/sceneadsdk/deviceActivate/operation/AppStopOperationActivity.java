/*
 * start() launches the activity from any context. onCreate fills the whole screen with a single
 * centred TextView showing the stop-operation string, with no buttons.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/** Tells the user that the app has stopped operating; it can only be left. */
public class AppStopOperationActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppStopOperationActivity.class);
        // Android needs NEW_TASK to start an activity from a context that is not an activity, such
        // as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView notice = new TextView(this);
        notice.setId(R.id.sceneadsdk_notice);
        notice.setGravity(Gravity.CENTER);
        notice.setText(R.string.sceneadsdk_stop_operation);
        setContentView(notice);
    }
}
