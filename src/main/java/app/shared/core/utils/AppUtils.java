/*
 * Groups stateless helpers shared by the screens: the app version lookup, date strings in the
 * server's format, toasts, the lucky-draw status request and the step job. The date helpers build
 * a new SimpleDateFormat on every call, so no formatter is shared between threads. They use the
 * device's time zone, with Locale.US so the digits stay ASCII. updateLuckyDrawStatus needs Prefs
 * to be initialised and sends whatever token is stored.
 */
package app.shared.core.utils;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import app.shared.core.PrefKeys;
import app.shared.core.Prefs;
import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.session.UserSession;

import com.cytara.walkandearn.service.MyJobService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppUtils {
    /**
     * The single id the step job is scheduled under. TodayFragment looks for a pending job with
     * this id before it starts StepsService, so both places must use the same number.
     */
    public static final int STEP_JOB_ID = 1001;
    /**
     * The server's date-time format, shared by getCurrentTime and toMillis.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private AppUtils() {
    }

    /**
     * Returns an empty string when the package manager does not know this package.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * How far `to` lies after `from`, in milliseconds; negative when it lies before.
     */
    public static long getTimeDifference(long from, long to) {
        // Example: from 1000 and to 4000 gives 3000; swapping them gives -3000.
        return to - from;
    }

    /**
     * Parses in the device's default time zone, so "2026-12-14 08:10:00" gives the epoch millis of
     * that local time. Text that does not match the format is rethrown as IllegalArgumentException
     * rather than as a checked exception.
     */
    public static long toMillis(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Produces the same shape that toMillis parses; the countdown test stores this value as
     * REWARD_CREATED_AT.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * The date key that StepsRepository and the step screens use to find today's stored steps.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Two digits on the 24-hour clock, "00" to "23".
     */
    public static String getCurrentHour() {
        return new SimpleDateFormat("HH", Locale.US).format(new Date());
    }

    /**
     * The server time of the last reward, or "0" before any.
     */
    public static String getLastRewardTime() {
        return Prefs.get(PrefKeys.REWARD_CREATED_AT, "0");
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * False once finish has been called or the activity is destroyed; a callback can check this
     * before it touches the screen.
     */
    public static boolean isActivityRunning(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Posts the lucky-draw status; the server reports it back as the settings flag, which is
     * stored at once once the server takes it.
     */
    public static void updateLuckyDrawStatus(Context context, String status) {
        // Builds a lenient client on every call. The callback runs on the main thread, so it can
        // show the toast directly.
        ApiClient.getClient(true).create(ApiService.class).updateLuckyDrawStatus("Bearer " + UserSession.getToken(), status)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Stored only on a 2xx response; after an error response or a failed
                            // request the old flag stays.
                            Prefs.put(PrefKeys.SETTINGS_FLAG, status);
                        } else {
                            showToast(context, "Some error occurred, Please try again later");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showToast(context, "Some error occurred, Please try again later");
                    }
                });
    }

    /**
     * Schedules MyJobService's step-counting job, replacing any pending one.
     */
    public static void scheduleJob(Context context) {
        // No constraints other than a minimum latency of one second, so the job can run any time
        // from one second after scheduling.
        JobInfo job = new JobInfo.Builder(STEP_JOB_ID, new ComponentName(context, MyJobService.class))
                .setMinimumLatency(1000)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}
