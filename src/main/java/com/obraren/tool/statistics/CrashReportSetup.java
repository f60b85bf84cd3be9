package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;
import com.obraren.tool.statistics.internal.crashreport.ReportLog;
import com.obraren.tool.statistics.internal.crashreport.CrashReportBuilder;

/**
 * CrashReport for android starter
 */
public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String logTag = StringDecoder.decode("");

	private Context context = null;

	SharedPreferences preferences = null;

	/**
	 * the key's value is an int
	 */

	public static final String notificationIconKey = StringDecoder.decode("");

	/**
	 * the key's value is an int
	 */

	public static final String tickerTextKey = StringDecoder.decode("");

	/**
	 * the key's value is an int
	 */

	public static final String titleKey = StringDecoder.decode("");

	/**
	 * the key's value is an int
	 */

	public static final String textKey = StringDecoder.decode("");

	/**
	 * the key's value is an int
	 */

	public static final String dialogIconKey = StringDecoder.decode("");

	/**
	 * the key's value is an int
	 */

	public static final String dialogTitleKey = StringDecoder.decode("");

	/**
	 * the key's value is an int
	 */

	public static final String dialogTextKey = StringDecoder.decode("");

	/**
	 * not currently used
	 */

	public static final String reservedKeyOne = StringDecoder.decode("");

	/**
	 * not currently used
	 */

	public static final String reservedKeyTwo = StringDecoder.decode("");

	/**
	 * not currently used
	 */

	public static final String reservedKeyThree = StringDecoder.decode("");

	private static final String reportEnabledKey =
			StringDecoder.decode("");

	private void startReporting()  {
			ReportLog.logDebug(logTag, StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode(""));
			CrashReportBuilder builder = CrashReportBuilder.getInstance();
			builder.setReportUri(this.getReportUri());
			builder.setInteractionMode(this.getInteractionMode());
			builder.setNotificationBundle(this.getNotificationBundle());
			builder.setContext(this.context.getApplicationContext());
			builder.start();
	}
	
	/**
	 * Sets up crash reporting for the given context.
	 * 
	 * @param context 
	 */
	public static void start(Context context) {
		new CrashReportSetup().setup(context);
	}

	private void setup(Context context)  {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.registerOnSharedPreferenceChangeListener(this);
		boolean reportEnabled = false;
		try {
			reportEnabled = preferences.getBoolean(reportEnabledKey, true);
		} catch (Exception e) {
		}
		if (reportEnabled) {
			this.startReporting();
		} else {
			ReportLog.logDebug(logTag, StringDecoder.decode("") + this.context.getPackageName() + StringDecoder.decode(""));
		}
	}

	/**
	 * get the location of the report, built around {@link #getReportPath()}
	 * 
	 * @return the report location; you can override it for your need.
	 */
	public Uri getReportUri() {
		return Uri.parse(StringDecoder.decode("") + getReportPath() + StringDecoder.decode(""));
	}

	/**
	 * @return the report path used by {@link #getReportUri()}; you can
	 *         override it for your need.
	 */
	public String getReportPath() {
		return StringDecoder.decode("");
	}

	/**
	 * get the dialog style when uncaught exception happen; default dialog
	 * style is a notification
	 * 
	 * @return the interaction mode for uncaught exceptions
	 */
	ReportingInteractionMode getInteractionMode() {
		return ReportingInteractionMode.NOTIFICATION;
	}

	/**
	 * @return the notification and dialog resources in a Bundle
	 */
	public Bundle getNotificationBundle() {
		Bundle b = new Bundle();
		b.putInt(CrashReportSetup.notificationIconKey, android.R.drawable.stat_notify_error);
		b.putInt(CrashReportSetup.tickerTextKey, R.string.crash_notif_ticker_text);
		b.putInt(CrashReportSetup.titleKey, R.string.crash_notif_title);
		b.putInt(CrashReportSetup.textKey, R.string.crash_notif_text);
		b.putInt(CrashReportSetup.dialogIconKey, android.R.drawable.ic_dialog_info);
		b.putInt(CrashReportSetup.dialogTitleKey, R.string.crash_dialog_title);
		b.putInt(CrashReportSetup.dialogTextKey, R.string.crash_dialog_text);
		return b;
	}

	@Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (reportEnabledKey.equals(key)) {
        	Boolean reportEnabled = false;
    		try {
    			reportEnabled = preferences.getBoolean(reportEnabledKey, true);
    		} catch (Exception e) {
    		}
    		if (reportEnabled) {
    			this.startReporting();
    		} else {
    			CrashReportBuilder.getInstance().stop();
    		}
        }
	}

}
