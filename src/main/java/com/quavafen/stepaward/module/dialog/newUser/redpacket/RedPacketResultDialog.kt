/*
 * Shows the reward result screen for a red packet in one of two modes, a first packet or a doubled
 * one, chosen by amountDouble. From here the user goes on to a double-reward video, a withdraw
 * step or out. initData starts a 10-second progress countdown, a 5-second fallback delay and a
 * feed ad load, and any of the three can reveal the action buttons through flowAdShowed. The
 * ViewModel fetches the reward and drives the screen through observed values. In first mode a
 * separate interstitial ad is shown only once both its load and a 9-count timer are done, and
 * onDestroy tears down the ads, timers and animations.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.StatHelper
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.ToastUtils2
import com.quavafen.stepaward.databinding.ActivityRedPacketResultBinding
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.DebugLog
import com.obraren.tool.utils.TaskScheduler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ContextHelper
import unnamed.AudioPlayerManager
import unnamed.SessionManager
import unnamed.ViewUtils

/**
 * Back presses are swallowed by the empty onBackPressed, so the screen leaves only through the
 * close button, the double-video button, the withdraw observer or the incentive-video observer,
 * each of which calls finish.
 */
class RedPacketResultDialog : AbstractActivity<ActivityRedPacketResultBinding>() {

    /**
     * 是否为翻倍后的红包
     */
    @JvmField
    @Autowired
    var amountDouble: Boolean = false

    /**
     * 红包金额
     */
    @JvmField
    @Autowired
    var redPacketValue: String = ""
    /**
     * Passed unchanged to vm.getReward together with 0 when the reward is requested.
     */
    @JvmField
    @Autowired
    var ecpm: String = ""
    private val scope = MainScope()
    /**
     * Progress value shown on redPacketLayoutPb; it starts at 5 rather than 0, so the first
     * countdown tick already sets the bar to 6.
     */
    private var countDownProgress = 5
    private var countDownTimer: CountDownTimer? = null
    private var flowAd: AdWorker? = null
    private val vm by viewModels<RedPacketResultViewModel>()
    /**
     * Loaded once on first use and shared by the withdraw text and the double-video layout; only
     * one of them is started, depending on amountDouble.
     */
    private val animation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.anim_red_packet_result)
    }
    /**
     * rewardCoid of the first packet, stored when the reward arrives and passed as an extra when
     * the double-video route is opened; it stays empty until liveReward fires.
     */
    var value = ""
    private var plaqueTimer: Job? = null
    /**
     * Interstitial state shared between the ad listener and the plaque timer: timerPlaqueLoading
     * becomes true once the ad has loaded, plaqueTimerFinish once the timer has run out, and
     * whichever event comes second performs the show.
     */
    var timerPlaqueAd: AdWorker? = null
    var plaqueTimerFinish = false
    var timerPlaqueLoading = false

    override fun getBinding(inflater: LayoutInflater): ActivityRedPacketResultBinding {
        return ActivityRedPacketResultBinding.inflate(inflater)
    }

    /**
     * 金额视图的进入动画，结束后执行退出动画
     */
    private fun amountRateAnimationIn(view: View) {
        // Runs the property from 0 to 1 over 2000 ms; the listener is attached after start, which
        // still works because the end callback arrives later on the main thread.
        val valueAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0F, 1F)
        valueAnimator.duration = 2000
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Chains the exit animation, so one call gives about 4 seconds of motion in all:
                // 2000 ms in, then the 2000 ms longer half of the exit.
                amountRateAnimationOut(view)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * 金额视图的退出动画
     */
    private fun amountRateAnimationOut(view: View) {
        val animatorSet = AnimatorSet()
        val offsetAnimator = ObjectAnimator.ofFloat(
            view,
            StringDecoder.decode(""), -resources.getDimension(R.dimen.base_dp_20)
        )
        offsetAnimator.duration = 1000
        val decreaseAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 1F, 0F)
        decreaseAnimator.duration = 2000
        // Both animators run together in the set, so the 1000 ms animator to minus base_dp_20 ends
        // halfway through the 2000 ms one from 1 to 0.
        animatorSet.play(offsetAnimator).with(decreaseAnimator)
        animatorSet.start()
    }

    /**
     * 延时展示翻倍或提现视图
     */
    private fun delayDoubleView() {
        // Fallback reveal: after 5000 ms the buttons appear even if the feed ad never shows, which
        // is half of the 10-second countdown.
        TaskScheduler.postDelayed({ flowAdShowed() }, 5000)
    }

    /**
     * 隐藏加载视图，展示翻倍或提现按钮及关闭按钮
     */
    private fun flowAdShowed() {
        // Can run more than once (fallback delay, ad shown, countdown end); each call shows the
        // same views again and restarts the Lottie and button animations.
        ViewUtils.hide(binding.redPacketGroupLoading)
        vm.processRemainingAdTimesVisible()
        if (amountDouble) {
            ViewUtils.show(binding.redPacketGroupWithdraw)
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketTvWithdraw.startAnimation(animation)
        } else {
            ViewUtils.show(binding.redPacketGroupDouble)
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketLayoutDoubleMovie.startAnimation(animation)
        }
        ViewUtils.show(binding.redPacketIvClose)
    }

    /**
     * 加载信息流广告
     */
    private fun loadFlowAd() {
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(binding.redPacketLayoutAd)
        val request = SceneAdRequest(vm.getFlowAdPosition())
        // The ad renders into redPacketLayoutAd; the listener shows it as soon as it loads, and
        // only a successful show moves the screen on, while show failures are just logged.
        flowAd = AdWorker(this, request, adWorkerParams)
        flowAd?.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                ViewUtils.show(binding.redPacketLayoutAd)
                flowAd?.show(this@RedPacketResultDialog)
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                super.onAdShowFailed(errorInfo)
                DebugLog.info(StringDecoder.decode("") + vm.getFlowAdPosition() + "  ")
            }

            override fun onAdShowed() {
                super.onAdShowed()
                DebugLog.info(StringDecoder.decode("") + vm.getFlowAdPosition() + "  ")
                // A shown feed ad cancels the countdown so its onFinish does not reveal the
                // buttons again, then reveals them now.
                releaseCountDown()
                flowAdShowed()
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                DebugLog.info(StringDecoder.decode("") + vm.getFlowAdPosition() + "  ")
            }
        })
        flowAd?.load()
    }

    /**
     * 加载定时弹出的插屏广告
     */
    private fun loadTimerPlaque() {
        // Both flags are reset before the new worker is built so state from an earlier run cannot
        // trigger an early show.
        timerPlaqueLoading = false
        plaqueTimerFinish = false
        timerPlaqueAd = AdWorker(
            ActivityUtils.getTopActivity(),
            SceneAdRequest(StringDecoder.decode("")),
            null,
            object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Ad loaded after the timer ended: show it at once on the current top
                    // activity. If it loaded earlier, the flag set below lets the timer end show
                    // it instead.
                    if (plaqueTimerFinish) {
                        timerPlaqueAd?.show(ActivityUtils.getTopActivity())
                    }
                    timerPlaqueLoading = true
                }
            })
        timerPlaqueAd?.load()
    }

    /**
     * 领取翻倍红包之后的逻辑
     */
    private fun receiveDoublePacketDoSomething(data: NewPeopleReward) {
        AudioPlayerManager.play(StringDecoder.decode(""))
        // The StatHelper switch picks between a delayed ViewModel low-ecpm step and the locally
        // computed difference shown in the else branch.
        if (StatHelper.isEnabled()) {
            TaskScheduler.postDelayed({
                vm.processLowEcpAmountFlag()
            }, 2000)
        } else {
            // Shows the gain of the doubled reward over the first one, e.g. rewardCoid 1.5 and
            // redPacketValue 0.5 give 1.0 appended after the StringDecoder text; the rate view
            // appears and animates 2000 ms later.
            binding.redPacketTvAmountRate.text = StringDecoder.decode("") + (ContextHelper.parseDouble(
                data.rewardCoid
            ) - ContextHelper.parseDouble(redPacketValue))
            TaskScheduler.postDelayed({
                ViewUtils.show(binding.redPacketLayoutAmountRate)
                amountRateAnimationIn(binding.redPacketLayoutAmountRate)
            }, 2000)
        }
    }

    /**
     * 领取第一个红包之后的逻辑
     */
    private fun receiveFirstPacketDoSomething(data: NewPeopleReward) {
        AudioPlayerManager.play(StringDecoder.decode(""))
        // Receiving the first packet marks the guide as finished and ends the session before
        // anything is shown.
        GuideRewardUtils.setIsFinishGuide(true)
        SessionManager.finishSession(this)
        value = data.rewardCoid
        if (StatHelper.isEnabled()) {
            TaskScheduler.postDelayed({
                ViewUtils.show(binding.redPacketTvAmountFlag)
                binding.redPacketTvAmountFlag.text = StringDecoder.decode("")
                amountRateAnimationIn(binding.redPacketTvAmountFlag)
            }, 2000)
        }
    }

    /**
     * 释放倒计时
     */
    private fun releaseCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 开启倒计时
     * @param millis 总时间
     * @param maxProgress 设置的进度最大值
     */
    private fun startCountDown(millis: Long, maxProgress: Int) {
        // No timer is started for a destroyed activity, and any existing timer is cancelled first
        // so only one runs at a time.
        if (isDestroyed) {
            return
        }
        releaseCountDown()
        // The tick interval splits the total into maxProgress steps, e.g. 10000 ms over 100 gives
        // a tick every 100 ms; maxProgress must be above zero.
        countDownTimer = object : CountDownTimer(millis, millis / maxProgress) {
            override fun onTick(millisUntilFinished: Long) {
                if (isDestroyed) {
                    return
                }

                //当前进度数值
                countDownProgress++
                //防止倒计时误差导致进度超出最大值
                if (countDownProgress > maxProgress) {
                    countDownProgress = maxProgress
                }

                binding.redPacketLayoutPb.progress = countDownProgress
            }

            override fun onFinish() {
                // When the countdown runs out without a shown feed ad having cancelled it, the
                // buttons are revealed here.
                flowAdShowed()
            }
        }.start()
    }

    override fun initData() {
        vm.initData(amountDouble)
        // 10 seconds in 100 steps; from the starting value 5 the bar reaches 100 after 95 ticks
        // and is clamped there for any further ticks.
        startCountDown(10 * 1000L, 100)
        delayDoubleView()
        loadFlowAd()
        binding.redPacketLayoutAmountRate.alpha = 0f
        binding.redPacketTvAmount.typeface =
            Typeface.createFromAsset(assets, StringDecoder.decode(""))
        // 上报红包浮层展示事件
        vm.trackRedPacketDialogShow(amountDouble)

        if (amountDouble) {
            binding.redPacketTvAmount.animationDuration = 1500
            binding.redPacketTvAmount.animationInterpolator = FastOutSlowInInterpolator()
            binding.redPacketTvAmount.setText(redPacketValue, false)
            //处理翻倍时不同ecpm下的值
            vm.processDoubleDifferentEcpm()
        } else {
            vm.processDifferentEcpm()
        }

        // Requests the reward; the result arrives on liveReward below, which picks the first or
        // double handling by amountDouble.
        vm.getReward(0, ecpm)

        // Each reward also goes to vm.updateAmount, whose result is rendered by the liveAmount
        // observer.
        vm.liveReward.observe(this) {
            if (!amountDouble) {
                receiveFirstPacketDoSomething(it)
            } else {
                receiveDoublePacketDoSomething(it)
            }
            SceneAdSdk.postEvent(StringDecoder.decode(""), "")
            vm.getRemainingAdTimesTips(it)

            vm.updateAmount(it.rewardCoid)
        }
        vm.liveError.observe(this) {
            ToastUtils2.showToast(this, it)
        }
        // Low-ecpm flag text from the ViewModel reuses the same in-then-out animation as the
        // first-packet flag.
        vm.liveLowEcpmAmoutFlag.observe(this) {
            ViewUtils.show(binding.redPacketTvAmountFlag)
            binding.redPacketTvAmountFlag.text = it
            amountRateAnimationIn(binding.redPacketTvAmountFlag)
        }
        vm.liveTvWithdraw.observe(this) {
            binding.redPacketTvWithdraw.text = it
        }
        // Opens an ARouter route and finishes, so the result screen is not kept beneath it.
        vm.liveIncentiveVideo.observe(this) {
            ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .navigation()
            finish()
        }
        // End of the withdraw path started by processTvWithdrawClick on the button below: records
        // the click with true, posts an event and closes.
        vm.liveWithdrawClick.observe(this) {
            vm.dialogClick(true)
            SceneAdSdk.postEvent(StringDecoder.decode(""), "")
            finish()
        }
        vm.liveTvDouble.observe(this) {
            binding.redPacketTvDouble.text = it
        }
        vm.liveIvDoubleMovieVisible.observe(this) {
            binding.redPacketIvDoubleMovie.visibility = it
        }
        vm.liveRemainingAdTimesTips.observe(this) {

        }

        vm.liveRemainingAdTimesTipsVisible.observe(this) {

        }
        vm.liveAmount.observe(this) {
            binding.redPacketTvAmount.setText(it.first, it.second)
        }
        // Only the first-packet mode schedules the interstitial ad; the doubled mode never loads
        // it.
        if (!amountDouble) {
            loadTimerPlaque()
            startPlaqueTimer()
        }
    }

    override fun initView() {
        StatusBarUtils.setStatusBarLightMode(this, false)
        binding.redPacketLayoutAmountRate.alpha = 0f
        // Closing reports the mode to the ViewModel before finish, so both calls still see the
        // current amountDouble.
        ViewUtils.setOnClick(binding.redPacketIvClose) {
            vm.clickCloseButton(amountDouble)
            vm.notifyWebRedPacketAnimation(amountDouble)
            finish()
        }
        // Double button: plays a sound only in first mode, records the click with false and opens
        // the video route with the ad id and the stored first reward value.
        ViewUtils.setOnClick(binding.redPacketLayoutDoubleMovie) {
            if (!amountDouble) {
                AudioPlayerManager.play(StringDecoder.decode(""))
            }
            vm.dialogClick(false)
            ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), vm.doubleIncentiveVideoAdId())
                .withString(StringDecoder.decode(""), value)
                .navigation()
            finish()
        }
        ViewUtils.setOnClick(binding.redPacketTvWithdraw) {
            vm.processTvWithdrawClick()
        }
    }

    /**
     * 拦截返回事件
     */
    override fun onBackPressed() {

    }

    /**
     * Releases the ads and the plaque timer owned by the screen, clears the running button
     * animations and cancels the countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        flowAd?.destroy()
        timerPlaqueAd?.release()
        plaqueTimer?.cancel()
        timerPlaqueAd?.release()
        binding.redPacketTvWithdraw.clearAnimation()
        binding.redPacketLayoutDoubleMovie.clearAnimation()
        releaseCountDown()
    }

    /**
     * The timer runs in the activity's MainScope with a count of 9; ticks are only logged, and the
     * end either shows an already loaded interstitial or sets plaqueTimerFinish so the load
     * callback shows it.
     */
    private fun startPlaqueTimer() {
        this.scope.launch {
            plaqueTimer = Timer.startTimer(9, this, onTick = {
                DebugLog.info(StringDecoder.decode("") + it)
            }) {
                if (timerPlaqueLoading) {
                    timerPlaqueAd?.show(ActivityUtils.getTopActivity())
                }
                plaqueTimerFinish = true
            }
        }
    }

    /**
     * Only the doubled mode replaces the exit transition with activity_new_packet_exit; the first
     * mode keeps the default.
     */
    override fun finish() {
        super.finish()
        if (amountDouble) {
            //退出动画
            overridePendingTransition(0, R.anim.activity_new_packet_exit)
        }
    }
}
