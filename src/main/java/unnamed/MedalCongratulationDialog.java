/*
 * Shows a centered dialog with a transparent background that congratulates the user on a medal
 * chosen by a day count. The constructor inflates the layout and caches the title and medal views
 * before it sets the window attributes. showMedal then picks the tier with setMedal and displays
 * the dialog. The confirm button dismisses the dialog and reports the click to Sensors Data
 * auto-tracking.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;

public class MedalCongratulationDialog extends Dialog {

    private TextView titleView;
    private ImageView medalView;

    public MedalCongratulationDialog(@NonNull Context context) {
        super(context);
        initView();
        initWindow();
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void showMedal(Context context, int days) {
        MedalCongratulationDialog dialog = new MedalCongratulationDialog(context);
        dialog.setMedal(days);
        dialog.show();
    }

    private void initWindow() {
        Window window = getWindow();
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Tiers by days: below 21 (zero and negatives included) gives medal 1, 21 to 89 gives medal 2,
     * and 90 and up gives medal 3; for example, days=45 gives medal 2.
     */
    private void setMedal(int days) {
        String txt = com.obraren.step_obraren.StringDecoder.decode("");
        int res = R.mipmap.img_pocket_step_medal1;
        if (days >= 21 && days < 90) {
            txt = com.obraren.step_obraren.StringDecoder.decode("");
            res = R.mipmap.img_pocket_step_medal2;
        } else if (days >= 90) {
            txt = com.obraren.step_obraren.StringDecoder.decode("");
            res = R.mipmap.img_pocket_step_medal3;
        }

        // Null checks cover a layout without these ids, since findViewById then returns null.
        if (medalView != null) {
            medalView.setImageResource(res);
        }

        if (titleView != null) {
            titleView.setText(txt);
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_pocketstep_medal_congratulation);

        findViewById(R.id.tv_confirm_btn).setOnClickListener(v -> onConfirmClick(v));

        titleView = findViewById(R.id.tv_title);
        medalView = findViewById(R.id.iv_medal);
    }
}
