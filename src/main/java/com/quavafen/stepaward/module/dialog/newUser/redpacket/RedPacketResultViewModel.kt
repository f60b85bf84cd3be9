/*
 * Backs a new-user red-packet result dialog by filling Live fields that the view observes with
 * button texts, visibility values, tip text and the formatted amount. Most branches depend on
 * StatHelper.isEnabled() and on ProbabilityGate hits for the application context. Reward requests
 * go through NewUserRedPacketRepo, whose reward and error Live objects are exposed unchanged. The
 * amountDouble flag set by initData is read by the ad position, the reward request, the tips
 * visibility and the amount, so initData must run before those calls or they see false. Show and
 * click events go to EventTracker, and a JSON event goes to SceneAdSdk.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.ProbabilityGate
import com.quavafen.stepaward.base.utils.StatHelper
import com.quavafen.stepaward.module.dialog.newUser.NewUserRedPacketRepo
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.utils.DebugLog

import unnamed.AmountFormatter
import unnamed.AppProvider
import unnamed.ContextHelper
import com.quavafen.stepaward.base.utils.EventTracker

import org.json.JSONObject

class RedPacketResultViewModel : AbstractViewModel() {

    private val repo = NewUserRedPacketRepo()

    /**
     * Defaults to false until initData sets it; it marks the doubled-amount variant of the dialog.
     */
    private var amountDouble = false
    /**
     * Written only in the StatHelper-enabled branch of getRemainingAdTimesTips, copied from the
     * reward's surplusAdNum.
     */
    var remainingAdTimes = 0

    /**
     * Results of getReward arrive here and on liveError, because both come from the same repo that
     * performs the request.
     */
    val liveReward = repo.rewardLive()
    val liveError = repo.errorLive()
    val liveLowEcpmAmoutFlag = Live<String>()
    val liveTvWithdraw = Live<String>()
    val liveWithdrawClick = Live<Boolean>()
    val liveIncentiveVideo = Live<Boolean>()
    val liveTvDouble = Live<String>()
    val liveIvDoubleMovieVisible = Live<Int>()
    val liveRemainingAdTimesTips = Live<SpannableStringBuilder>()
    val liveRemainingAdTimesTipsVisible = Live<Int>()
    /**
     * Pairs the formatted amount with the amountDouble flag current when updateAmount ran.
     */
    val liveAmount = Live<Pair<String, Boolean>>()

    /**
     * 获取翻倍激励视频广告位ID
     */
    fun doubleIncentiveVideoAdId(): String {
        // Picks one of two decoded ad IDs depending on StatHelper.isEnabled().
        return if (StatHelper.isEnabled()) StringDecoder.decode("") else StringDecoder.decode("")
    }

    /**
     * 获取广告位置
     */
    fun getFlowAdPosition(): String {
        // Chooses among four decoded positions from two flags: StatHelper.isEnabled() first, then
        // amountDouble.
        return if (StatHelper.isEnabled()) {
            if (amountDouble) StringDecoder.decode("") else StringDecoder.decode("")
        } else {
            if (amountDouble) StringDecoder.decode("") else StringDecoder.decode("")
        }
    }

    /**
     * 获取剩余广告次数提示文案
     */
    fun getRemainingAdTimesTips(reward: NewPeopleReward) {
        if (StatHelper.isEnabled()) {
            // The count is stored in the field and also used as the keyword, so spannableText
            // colors the first place the number appears in the built text.
            remainingAdTimes = reward.surplusAdNum
            liveRemainingAdTimesTips.setValue(spannableText(StringDecoder.decode("") + remainingAdTimes + StringDecoder.decode(""), "$remainingAdTimes", R.color.color_FBEC00))
        } else {
            // Outside the enabled mode, the ProbabilityGate result decides between a colored tip
            // and a plain one with no span.
            if (ProbabilityGate.isHit(ContextHelper.resolve(AppProvider.getApplication()))) {
                liveRemainingAdTimesTips.setValue(spannableText(StringDecoder.decode(""), StringDecoder.decode(""), R.color.color_FBEC00))
            } else {
                liveRemainingAdTimesTips.setValue(SpannableStringBuilder(StringDecoder.decode("")))
            }
        }
    }


    /**
     * 获取奖励
     * @param redEnvelopeType 红包类型
     * @param ecpm            广告eCPM
     */
    fun getReward(redEnvelopeType: Int, ecpm: String) {
        // The doubled flag is sent to the repo as an int, 1 when amountDouble is true and 0
        // otherwise.
        repo.requestReward(redEnvelopeType, ecpm, if (amountDouble) 1 else 0)
    }

    fun initData(amountDouble: Boolean) {
        this.amountDouble = amountDouble
    }

    /**
     * 通知网页红包动画
     */
    fun notifyWebRedPacketAnimation(showRedPacketRain: Boolean) {
        try {
            val jsonObject = JSONObject()
            // The value is 2 when the red-packet rain is shown and 1 otherwise.
            jsonObject.put(StringDecoder.decode(""), if (showRedPacketRain) 2 else 1)
            SceneAdSdk.postEvent(StringDecoder.decode(""), jsonObject.toString())
        } catch (ignored: Exception) {
            // Any exception from building the JSON or posting the event is only logged, so callers
            // never see a failure.
            DebugLog.debug(StringDecoder.decode("") + ignored.message)
        }
    }

    /**
     * 处理不同ecpm场景的翻倍按钮文案
     */
    fun processDifferentEcpm() {
        if (StatHelper.isEnabled()) {
            liveTvDouble.setValue(StringDecoder.decode(""))
            // In the enabled mode the button text is fixed and only the movie icon's visibility
            // follows the gate; in the other mode the gate picks both text and visibility.
            if (ProbabilityGate.isHit(ContextHelper.resolve(AppProvider.getApplication()))) {
                liveIvDoubleMovieVisible.setValue(View.VISIBLE)
            } else {
                liveIvDoubleMovieVisible.setValue(View.GONE)
            }
        } else {
            if (ProbabilityGate.isHit(ContextHelper.resolve(AppProvider.getApplication()))) {
                liveTvDouble.setValue(StringDecoder.decode(""))
                liveIvDoubleMovieVisible.setValue(View.VISIBLE)
            } else {
                liveTvDouble.setValue(StringDecoder.decode(""))
                liveIvDoubleMovieVisible.setValue(View.GONE)
            }
        }
    }

    /**
     * 处理双倍红包不同场景
     */
    fun processDoubleDifferentEcpm() {
        // Only the enabled branch also hides the movie icon; the other branch leaves its
        // visibility as it was.
        if (StatHelper.isEnabled()) {
            liveTvWithdraw.setValue(StringDecoder.decode(""))
            liveIvDoubleMovieVisible.setValue(View.GONE)
        } else {
            liveTvWithdraw.setValue(StringDecoder.decode(""))
        }
    }

    /**
     * 处理低ecpm广告的金额标识
     */
    fun processLowEcpAmountFlag() {
        liveLowEcpmAmoutFlag.setValue(StringDecoder.decode(""))
    }

    /**
     * 处理剩余广告次数tips显示不同场景
     */
    fun processRemainingAdTimesVisible() {
        if (StatHelper.isEnabled()) {
            liveRemainingAdTimesTipsVisible.setValue(View.GONE)
        } else {
            // Tips visibility depends on StatHelper.isEnabled() and amountDouble, so call it after
            // initData.
            if (!amountDouble) {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            } else {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            }
        }
    }

    /**
     * 处理提现按钮点击
     */
    fun processTvWithdrawClick() {
        // Emits true on each click; the observer reacts to the event rather than to a change in
        // value.
        liveWithdrawClick.setValue(true)
    }

    /**
     * 富文本 关键词染色
     */
    fun spannableText(text: String, keyWorld: String, kwColor: Int): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        try {
            // Only the first occurrence is colored; for text "ab5c5" and keyword "5", indexOf
            // gives 2 and the span covers 2 to 3.
            if (text.contains(keyWorld)) {
                val indexStart = text.indexOf(keyWorld)
                val indexStop = indexStart + keyWorld.length
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color
                // too; any exception, such as an unknown color resource, is swallowed and the
                // uncolored builder is returned.
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(Utils.getApp(), kwColor)), indexStart, indexStop, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } catch (ignore: Exception) {
        }
        return ssb
    }

    fun trackRedPacketDialogShow(isClose: Boolean) {
        EventTracker.track2(if (isClose) StringDecoder.decode("") else StringDecoder.decode(""), null)
    }

    fun clickCloseButton(isDouble: Boolean) {
        EventTracker.track2(if (isDouble) StringDecoder.decode("") else StringDecoder.decode(""), null)
    }

    fun dialogClick(isDouble: Boolean) {
        EventTracker.track2(if (isDouble) StringDecoder.decode("") else StringDecoder.decode(""), null)
    }

    fun updateAmount(data: String) {
        // The string is converted to a number and formatted with 2 passed to AmountFormatter, then
        // paired with amountDouble.
        liveAmount.setValue(AmountFormatter.format(AmountFormatter.toNumber(data), 2) to amountDouble)
    }
}
