/*
 * Wraps Android framework calls that exist only on newer API levels in static one-line helpers.
 * Callers can then guard each call with a version check while the newer-API references stay in one
 * class. Each method passes its arguments through unchanged; the receiver helpers register with
 * Context.RECEIVER_NOT_EXPORTED, and both TextView auto-size helpers read sizes as pixels.
 */
package Valritix;

import activity.main.homeScreenActivity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * sdk兼容方法类,屏蔽兼容编译相关代码和警告.
 */
public abstract class CompatHelper {

    /**
     * RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. ValriTix uses this
     * helper only on API 34 and above, where a context-registered receiver must declare whether it
     * is exported.
     */
    public static void registerServiceReceiver(ValriTix service,
                                               BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerActivityReceiver(homeScreenActivity activity,
                                                homeScreenActivity.Freshen_BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void enqueueJobWork(JobScheduler jobScheduler,
                                      JobInfo jobInfo, JobWorkItem work) {
        jobScheduler.enqueue(jobInfo, work);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void setColorMode(Configuration configuration, int mode) {
        configuration.colorMode = mode;
    }

    /**
     * All three sizes are in pixels because COMPLEX_UNIT_PX is passed: 12, 24, 2 lets the text
     * resize in 2 px steps between 12 and 24 px.
     */
    public static void setAutoSizeUniform(TextView textView,
                                          int minTextSizeInPx, int maxTextSizeInPx, int granularityInPx) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(minTextSizeInPx, maxTextSizeInPx,
                granularityInPx, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setFontVariation(TextView textView, String variationSettings) {
        textView.setFontVariationSettings(variationSettings);
    }

    public static void setAutoSizePresets(TextView textView, int[] presets) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presets, TypedValue.COMPLEX_UNIT_PX);
    }
}
