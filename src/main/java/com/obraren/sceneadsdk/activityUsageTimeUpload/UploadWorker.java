/*
 * Runs as a WorkManager task: it reads a duration and a count from its input data and records them
 * as one usage_time event through StatisticsTracker, returning success once the event has been
 * handed over.
 */
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONObject;

/** Uploads one session of active use: its length and today's count of sessions. */
public class UploadWorker extends Worker {

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing key reads as 0, so the event is still sent, carrying a zero.
        int duration = getInputData().getInt(UsageTimeUploader.KEY_DURATION, 0);
        int count = getInputData().getInt(UsageTimeUploader.KEY_COUNT, 0);
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
            json.put("count", count);
        } catch (Exception e) {
            // Returning failure here ends the work without recording anything.
            return Result.failure();
        }
        StatisticsTracker.getInstance(getApplicationContext()).recordEvent("usage_time", json);
        return Result.success();
    }
}
