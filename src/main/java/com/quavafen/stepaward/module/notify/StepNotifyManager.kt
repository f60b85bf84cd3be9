/*
 * Keeps one ongoing custom notification that shows the latest step text and a remaining amount
 * returned by the server, with click targets that open the app's launch screens. Text arrives on a
 * message bus through subscribe and is cached in stepText. A refresh passes the push and
 * ADB-debugging gates, then goes through fetchRemainInfo and handleRemain (two chained POST
 * requests), then buildRemoteViews and showNotification. The channel is created before the first
 * request, so it exists by the time the notification is posted on Android 8 and later. NOTIFY_ID
 * serves both as the notification id and as the request code of every PendingIntent.
 */
package com.quavafen.stepaward.module.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.RomUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.core.bus.MessageBus
import com.obraren.tool.network.ApiClientFactory
import com.obraren.tool.network.ApiParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.DebugLog

import kotlin.jvm.JvmStatic

import unnamed.AppProvider
import unnamed.DeveloperModeChecker

/**
 * A process-wide singleton, so stepText and the posted notification are shared by every caller.
 */
object StepNotifyManager {

    /**
     * The same channel id is used when creating the channel and when building the notification; if
     * they ever differ, posting on Android 8+ fails.
     */
    private val CHANNEL_ID = StringDecoder.decode("")
    /**
     * Used as the channel group's id and its display name, as the channel's group, and as the
     * notification's group key.
     */
    private val GROUP_ID = StringDecoder.decode("")
    private val NOTIFY_KEY = StringDecoder.decode("")
    private const val EMPTY_TEXT = ""

    /**
     * Passed to notify and cancel, so each post replaces the previous one. Also reused as the
     * request code of every click PendingIntent.
     */
    private const val NOTIFY_ID = 30

    /**
     * Exposed as a static field for Java callers; launch intents 0 and 1 put the value 30 under
     * this key.
     */
    @JvmField
    val EXTRA_FROM_NOTIFY = StringDecoder.decode("")
    @JvmField
    val STEP_ACTION = StringDecoder.decode("")
    /**
     * Holds the last non-empty text from the bus and is written into tv_step on every rebuild, so
     * it survives between refreshes.
     */
    private var stepText = StringDecoder.decode("")

    @JvmStatic
    fun subscribe(context: Context, lifecycleOwner: LifecycleOwner) {
        MessageBus.observe(StringDecoder.decode(""), lifecycleOwner) {
            onTextReceived(context,it)
        }
    }

    /**
     * Entry gate for an external refresh. When pushes are restricted, or ADB debugging is on, it
     * only logs; otherwise it fetches. Unlike checkAndNotify, it does not check isPushDisabled.
     */
    fun notifyOrFetch(context: Context) {
        if (!AppProvider.isPushRestricted()) {
            if (DeveloperModeChecker.isAdbDebugEnabled(context)) {
                DebugLog.errorWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
            } else {
                fetchRemainInfo(context)
            }
        } else {
            DebugLog.errorWithTag(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }

    fun resetNotification(context: Context) {
        // Cancelling first removes the old notification even when the gates in notifyOrFetch then
        // stop the refetch.
        cancelNotification(context)

        notifyOrFetch(context)
    }

    fun cancelNotification(context: Context) {
        NotificationManagerCompat.from(context).cancel(NOTIFY_ID)
    }

    private fun onTextReceived(context: Context, text: String?) {
        // Null or empty text keeps the previous stepText, but the refresh below still runs; for
        // example, "" after "1200" redraws with "1200".
        if (TextUtils.isEmpty(text)) {
            DebugLog.errorWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
        } else {
            DebugLog.errorWithTag(StringDecoder.decode(""), StringDecoder.decode("") + text)
            // isEmpty returned false, so text is non-null here.
            stepText = text!!
        }

        // No refresh is started while NotifyTransplantActivity reports itself active.
        if (!NotifyTransplantActivity.isActive()) {
            checkAndNotify(context)
        }
    }


    private fun fetchRemainInfo(context: Context) {
        // The channel must exist before showNotification posts on Android 8+, and showNotification
        // is only reached after this request.
        createChannel(context)
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .request(object : IResponse<RemainBean> {
                    // A null body is ignored, and onFailure does nothing, so any failure leaves
                    // the current notification as it is.
                    override fun onSuccess(data: RemainBean?) {
                        if (data != null) {
                            handleRemain(context, data)
                        }
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {

                    }

                })
    }

    private fun handleRemain(context: Context, data: RemainBean) {
        // This second request decides the user type. The notification is only replaced when it
        // returns a non-null result.
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
            .request(object: IResponse<GuideRewardInfo> {
                override fun onSuccess(result: GuideRewardInfo?) {
                    result?.let { guideRewardInfo ->
                        DebugLog.info(StringDecoder.decode("") + !guideRewardInfo.notNew() + StringDecoder.decode("") + (guideRewardInfo.withdrawSum != 0) + StringDecoder.decode("") + data.remain)
                        // The old notification is cancelled right before the new one is posted
                        // under the same NOTIFY_ID.
                        cancelNotification(context)
                        // Type choice: notNew true with withdrawSum 0 gives 11; notNew true with
                        // withdrawSum 5 gives 13; notNew false gives 10, whatever withdrawSum is.
                        val views = if (guideRewardInfo.notNew()) {
                            //老用户
                            if (guideRewardInfo.withdrawSum == 0) {
                                //还没提现
                                buildRemoteViews(context, data, 11)
                            } else {
                                //有提现记录
                                buildRemoteViews(context, data, 13)
                            }
                        } else {
                            //是新用户
                            buildRemoteViews(context, data, 10)
                        }

                        showNotification(context,views)
                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {

                }

            })
    }

    /**
     * A stricter gate than notifyOrFetch, used for bus-driven refreshes. It also stops when
     * isPushDisabled returns true.
     */
    private fun checkAndNotify(context: Context) {
        if (AppProvider.isPushRestricted() || AppProvider.isPushDisabled()
            || DeveloperModeChecker.isAdbDebugEnabled(context)) {
            DebugLog.errorWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
        } else {
            //请求未领取的金额
            fetchRemainInfo(context)
        }
    }

    private fun createChannel(context: Context) {
        // Channels only exist from API 26, so on older devices this does nothing. Creating an
        // existing channel again keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.createNotificationChannelGroup(
                NotificationChannelGroup(GROUP_ID, GROUP_ID)
            )
            // High importance lets the notification be shown prominently. Once created, the
            // platform ignores later importance changes to this channel id.
            val channel = NotificationChannel(
                CHANNEL_ID,
                StringDecoder.decode(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.group = GROUP_ID
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

    /**
     * The notification is ongoing and not auto-cancelled, so the user cannot swipe it away; it
     * only leaves through cancelNotification or the next replace.
     */
    fun showNotification(context: Context, views: RemoteViews) {
        //初始化builder
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.business_app_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setTicker(EMPTY_TEXT)
            .setContentTitle(EMPTY_TEXT)
            .setOngoing(true)
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
            .setGroup(GROUP_ID)
            .setShowWhen(false)//设置是否显示时间

        // setCustomContentView is the newer API; setContent is kept for devices below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(views)
        } else {
            builder.setContent(views)
        }

        // Marked as group summary on every ROM except Xiaomi.
        if (!RomUtils.isXiaomi()) {
            builder.setGroupSummary(true)
        }

        // Posting with the fixed id replaces any notification already shown. An analytics event is
        // then recorded for each post.
        NotificationManagerCompat.from(context).notify(NOTIFY_ID, builder.build())
        EventTracker.trackPairs(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    //通知栏的view
    @SuppressLint("RemoteViewLayout")
    private fun buildRemoteViews(context: Context,data: RemainBean, type: Int): RemoteViews {
        // The layout comes from getLayoutRes for the same type, so the view ids set below are
        // looked up in that layout.
        val views = RemoteViews(
            context.packageName,
            getLayoutRes(type)
        )
        views.setTextViewText(R.id.tv_withdraw_count, data.remain)
        views.setTextViewText(R.id.tv_step, stepText)
        // Click wiring by type: 10 and 11 make the whole layout open launch intents 0 and 1. Type
        // 13 splits the clicks: the step area opens 0 and the withdraw area opens 2. Any other
        // type opens 0 from the whole layout.
        when (type) {
            10 ->{
                views.setOnClickPendingIntent(
                    R.id.layout_notification,
                    PendingIntent.getActivity(
                        context,
                        NOTIFY_ID,
                        createLaunchIntent(0,context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            11 -> {
                views.setOnClickPendingIntent(
                    R.id.layout_notification,
                    PendingIntent.getActivity(
                        context,
                        NOTIFY_ID,
                        createLaunchIntent(1,context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            13 -> {
                views.setOnClickPendingIntent(
                    R.id.rl_step_container,
                    PendingIntent.getActivity(
                        context,
                        NOTIFY_ID,
                        createLaunchIntent(0,context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                views.setOnClickPendingIntent(
                    R.id.rl_withdraw,
                    PendingIntent.getActivity(
                        context,
                        NOTIFY_ID,
                        createLaunchIntent(2,context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            else -> {
                views.setOnClickPendingIntent(
                    R.id.layout_notification,
                    PendingIntent.getActivity(
                        context,
                        NOTIFY_ID,
                        createLaunchIntent(0,context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
        }
        // The close icon is wired for every type and opens intent 14, which starts
        // NotifyTransplantActivity.
        views.setOnClickPendingIntent(
            R.id.iv_close, PendingIntent.getActivity(
                context,
                NOTIFY_ID,
                createLaunchIntent(14,context),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        return views
    }

    //普通状态，新用户状态对应的布局文件
    fun getLayoutRes(type: Int): Int {
        // Android 9 及以下使用 _xm 布局
        val isLowSdk = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
        // On API 28 and below the _xm layouts are used. For example, type 13 gives
        // layout_step_notification_xm on API 28 and layout_step_notification on API 29. Types 12,
        // 13 and all others share the same pair of layouts.
        return when (type) {
            10 -> {
                if (isLowSdk) {
                    R.layout.layout_step_notification_new_people_xm
                } else {
                    R.layout.layout_step_notification_new_people //新用户状态
                }
            }
            11 -> if (isLowSdk) R.layout.layout_step_notification_cash_xm else R.layout.layout_step_notification_cash
            12 -> if (isLowSdk) R.layout.layout_step_notification_xm else R.layout.layout_step_notification
            13 -> if (isLowSdk) R.layout.layout_step_notification_xm else R.layout.layout_step_notification
            else -> if (isLowSdk) R.layout.layout_step_notification_xm else R.layout.layout_step_notification
        }
    }

    /**
     * Maps a click code to an intent. Codes 0 and 1 open LaunchActivity; 1 adds one extra boolean
     * flag. Code 2 opens LaunchAdActivity with two string extras. Code 14 and any unknown code
     * open NotifyTransplantActivity without flags.
     */
    fun createLaunchIntent(from: Int,context: Context): Intent {
        return when (from) {
            0 -> {
                val intent = Intent(context, LaunchActivity::class.java)
                // NEW_TASK together with CLEAR_TASK discards the app's existing task, so the
                // launched activity becomes the root of a fresh task.
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = StringDecoder.decode("")
                intent.putExtra(EXTRA_FROM_NOTIFY, 30)
                intent
            }
            2 -> {
                val intent = Intent(context, LaunchAdActivity::class.java)
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = StringDecoder.decode("")
                intent.putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                intent.putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                intent
            }
            1 -> {
                val intent = Intent(context, LaunchActivity::class.java)
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = StringDecoder.decode("")
                intent.putExtra(EXTRA_FROM_NOTIFY, 30)
                intent.putExtra(StringDecoder.decode(""), true)
                intent
            }
            // Unlike the other branches, no flags or extras are set on this intent.
            14 -> Intent(context, NotifyTransplantActivity::class.java)
            else -> Intent(context, NotifyTransplantActivity::class.java)
        }
    }
}
