/*
 * Floating frame that shows a countdown to 23:59:59 each day while clickTimes is zero, then a
 * clickTimes/maxCount counter. Once started, it shakes itself every five timer ticks and records
 * start, finish and click events. setVisibility shows the view only while countEnough is true, and
 * otherwise hides it and stops the countdown. Used counts arrive as JindouReminChangeEvent through
 * EventBus, which is registered on attach and unregistered on detach, and feed updateClickCount
 * and setCountEnough. Clicks go through onClick, which may show a video transition before
 * incrementing clickTimes and calling the outside listener.
 */
package com.quavafen.stepaward.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.view.ViewClickHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.common.events.JindouReminChangeEvent;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.controller.JindouFloatController;
import com.obraren.sceneadsdk.support.functions.video_ad_transition.VideoAdTransitionController;
import com.obraren.sceneadsdk.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JindouView extends FrameLayout implements View.OnClickListener {

    private static final String EVENT_START = StringDecoder.decode("");
    private static final String EVENT_COUNT_FINISH = StringDecoder.decode("");
    private static final String EVENT_CLICK = StringDecoder.decode("");

    private AppCompatTextView contentView;

    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left until the next shake; onTick subtracts 1000 per tick while hasStarted is
     * true and restarts the shake at zero.
     */
    private int tickCounter;
    private ObjectAnimator shakeAnimator;

    private ViewClickHelper clickHelper;

    private int clickTimes; // 当前点击次数
    private int maxCount;
    private boolean hasStarted; // 是否已经开始抖动计时
    private boolean countEnough; // 是否任务的点击次数已经足够领取金币
    private boolean countdownFinished; // 每日倒计时已经结束

    private OnClickListener userClickListener;
    private SceneAdRequest adRequest;

    public JindouView(Context context) {
        this(context, null);
    }

    public JindouView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_jindou_floatwindow, this);

        // The timer must exist before onFinishInflate runs, because setVisibility calls
        // stopCountdown, which cancels countDownTimer.
        scheduleDailyCountdown(Calendar.getInstance());

        //设置抖动时间，5s
        tickCounter = 5000;
        countdownFinished = false;
    }

    private String padTwoDigits(int num) {
        // Values below 10 get a fixed decoded prefix; 10 and above are printed unchanged.
        return num < 10 ? (StringDecoder.decode("") + num) : String.valueOf(num);
    }

    private void scheduleDailyCountdown(Calendar calendar) {
        //设置时分秒
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Example: at 23:00:00.000 the span is 3,599,000 ms. The calendar keeps its millisecond
        // field from getInstance, so the span can be off by less than a second.
        Calendar dst = Calendar.getInstance();
        //距离当天23:59:59的毫秒数
        long startTime = calendar.getTimeInMillis() - dst.getTimeInMillis();
        countDownTimer = new CountDownTimer(startTime, 1000) {
            //开始倒计时onTick方法回调
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms left gives 3725 s, hours 1, minutes (3725 - 3600) / 60 = 2
                // and seconds 5, so padTwoDigits receives 1, 2 and 5.
                int seconds = (int)(millisUntilFinished / 1000);
                int hours = seconds / (60 * 60);
                int minutes = (seconds - hours * 60 * 60) / 60;
                seconds = seconds - hours * 60 * 60 - minutes * 60;
                String countDownText = padTwoDigits(hours) + StringDecoder.decode("") + padTwoDigits(minutes) +
                        StringDecoder.decode("") + padTwoDigits(seconds);

                if (clickTimes == 0) {
                    // 倒计时
                    contentView.setText(countDownText);
                }

                // With 5000 and a 1000 ms interval the shake starts on every fifth tick.
                if (hasStarted) {

                    tickCounter -= 1000;

                    if (tickCounter == 0) {
                        tickCounter = 5000;
                        shakeAnimator.start();
                    }
                }
            }

            //结束倒计时onFinish方法回调
            @Override
            public void onFinish() {
                // scheduleDailyCountdown replaces the countDownTimer field, so the start() below
                // runs the new timer aimed at tomorrow's 23:59:59, not this finished one.
                countDownTimer.cancel();

                Calendar nextCalendar = Calendar.getInstance();
                // 当天已到23:59:59，倒计时到次日
                nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
                scheduleDailyCountdown(nextCalendar);
                countDownTimer.start();
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOnClickListener(this);
        setVisibility(View.GONE);

        contentView = findViewById(R.id.tv_content);

        // 抖动动画
        shakeAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode(""), -10, 10);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setRotation(0);
            }
        });
        shakeAnimator.setDuration(100);
        shakeAnimator.setRepeatCount(3);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any request other than VISIBLE with countEnough set hides the view and stops the
        // countdown; this includes VISIBLE while countEnough is false.
        if (visibility == View.VISIBLE && countEnough) {
            super.setVisibility(View.VISIBLE);
        } else {
            // 任务不再进行时，关闭倒计时
            stopCountdown();
            super.setVisibility(View.GONE);
        }
    }

    private void stopCountdown() {
        // countdownFinished is never cleared in this class, so the cancel and the finish event
        // happen at most once per instance. The call from onFinishInflate already sets the flag,
        // and the finish event is recorded only if hasStarted is true at that moment.
        if (!countdownFinished) {
            countdownFinished = true;
            countDownTimer.cancel();
            reportEvent(EVENT_COUNT_FINISH);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The helper is released on detach, so it is rebuilt on reattach if counting had started.
        if (clickHelper == null && hasStarted) {
            initClickHelper();
        }
        // Detach cancels the timer, so on reattach a fresh timer is built that measures from the
        // current time.
        if (hasStarted && !countdownFinished) {
            countDownTimer.cancel();
            scheduleDailyCountdown(Calendar.getInstance());
            countDownTimer.start();
        }

        // EventBus rejects registering the same subscriber twice, so this must stay paired with
        // the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
        countDownTimer.cancel();

        if (clickHelper != null) {
            clickHelper.release();
            clickHelper = null;
        }
    }

    /**
     * 设置当前点击次数。
     * 如果不小于maxCount，则view自动隐藏
     * 需要保证在设置了maxCount后再调用这个方法。
     *
     * @param times 当前点击次数
     */
    private void setCurrentClickTimes(int times) {
        // Marks the task as started first, so reportEvent and later remaining-count events take
        // effect. At or above maxCount the view is hidden, and no start event or timer follows.
        hasStarted = true;
        clickTimes = times;
        if (clickTimes >= maxCount) {
            setVisibility(View.GONE);
            return;
        }

        reportEvent(EVENT_START);
        if (clickHelper == null) {
            initClickHelper();
        }

        refreshCountIfNeeded();

        countDownTimer.start();
    }

    private void initClickHelper() {
        // Drops the plain click listener so that clicks arrive only through the helper's callback,
        // which is this view's onClick.
        setOnClickListener(null);
        clickHelper = new ViewClickHelper(this);
        clickHelper.setOnViewClickListener(this::onClick);
    }

    private void updateClickCount(int readyCount) {
        clickTimes = readyCount;
        // Example: with maxCount 5, readyCount 3 shows 3 and 5 around a decoded separator, while
        // readyCount 5 hides the view.
        if (clickTimes >= maxCount) {
            // 到达最大点击数，隐藏掉
            setVisibility(View.GONE);
        } else {
            refreshCountIfNeeded();
        }
    }

    private void refreshCountIfNeeded() {
        // A zero count leaves the text to the daily countdown in onTick.
        if (clickTimes > 0) {
            refreshCountText();
        }
    }

    private void refreshCountText() {
        String btnText = clickTimes + StringDecoder.decode("") + maxCount;

        contentView.setText(btnText);
    }

    private void reportEvent(String eventType) {
        // Nothing is recorded before setCurrentClickTimes has run. A JSONException only drops the
        // type field, and the event is still recorded.
        if (hasStarted) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), eventType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsTracker.getInstance(getContext()).recordEvent(StringDecoder.decode(""), object);
        }
    }


    private int remainingCount(int countUsed) {
        // Example: maxCount 5 with 2 used gives 3; with 7 used, -2 is clamped to 0.
        final int remResidue = maxCount - countUsed;
        return remResidue < 0 ? 0 : remResidue;
    }

    /**
     * Returning true keeps every touch from reaching the child views, so only this frame receives
     * and handles them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件，由自身处理
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + ev.getAction());

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 任务完成数量更改，自动隐藏或显示View
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReminCountChange(JindouReminChangeEvent changeEvent) {
        if (changeEvent == null) {
            return;
        }

        if (!hasStarted) {
            return;
        }

        // The event carries the used count, but it is the remaining count that becomes clickTimes.
        // Example: maxCount 5 with 2 used gives clickTimes 3 and countEnough true, so the view
        // shows; 0 used gives clickTimes 5, which hides it.
        int countUsed = changeEvent.getData();

        int remCount = remainingCount(countUsed);

        updateClickCount(remCount);

        setCountEnough(countUsed > 0);
    }

    private void setCountEnough(boolean countEnough) {
        this.countEnough = countEnough;

        // Reaching maxCount overrides the requested flag and clears it, so setVisibility refuses
        // VISIBLE until a later event sets the flag again.
        if (hasStarted && clickTimes >= maxCount) {
            this.countEnough = false;
            setVisibility(View.GONE);
        } else {
            if (countEnough) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Only clicks on this view itself do work; the tracking call at the end runs for any view.
        if (view == this) {
            Activity activity;
            // A non-Activity context falls back to the SDK's top activity. With neither, the
            // transition is skipped but the click is still counted.
            if (getContext() instanceof Activity) {
                activity = (Activity)getContext();
            } else {
                activity = SceneAdSdk.getTopActivity();
            }


            if (activity != null) {
                VideoAdTransitionBean videoAdTransitionBean = new VideoAdTransitionBean();
                videoAdTransitionBean.setAdRequest(adRequest);
                videoAdTransitionBean.setCoin(JindouFloatController.getInstance().getCoin());
                VideoAdTransitionController.getIns().showTransitionIfNeed(getContext(), videoAdTransitionBean, null);
            }

            // Pre-increment stores the new count as the tag, so the first click tags the view with
            // 1.
            view.setTag(++clickTimes);

            reportEvent(EVENT_CLICK);

            if (userClickListener != null) {
                userClickListener.onClick(view);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
