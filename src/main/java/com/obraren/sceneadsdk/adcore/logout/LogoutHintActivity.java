/*
 * Shows a plain centred text hint. The live instance is kept in a static field so that
 * logoutOperating can close it from outside once logout is done. start launches it in a new task,
 * so any Context can call it.
 */
package com.obraren.sceneadsdk.adcore.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/** Tells the user that the account is being cancelled. */
public class LogoutHintActivity extends Activity {

    private static LogoutHintActivity shown;

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutHintActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The account is logged out: the hint is no longer needed. */
    public static void logoutOperating(Activity activity) {
        if (shown != null) {
            shown.finish();
            shown = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = this;
        TextView hint = new TextView(this);
        hint.setId(R.id.sceneadsdk_notice);
        hint.setGravity(Gravity.CENTER);
        hint.setText(R.string.sceneadsdk_logout_hint);
        setContentView(hint);
    }

    @Override
    protected void onDestroy() {
        // Clear the field only while it still points at this instance, so that destroying an older
        // copy does not drop a newer one registered in onCreate.
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
