/*
 * Receives broadcasts and reports the current wall-clock time to one optional listener. The time
 * comes from Calendar when each broadcast arrives, not from the intent. The listener is told the
 * minute on every broadcast, and additionally the hour when the minute is zero. A listener set
 * with the setter replaces any earlier one, and a null listener simply turns the callbacks off.
 */
package com.elredex.gjp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elredex.gjp.AppConfig;

import java.util.Calendar;

@SuppressWarnings("all")
public class SystemTimeReceiver extends BroadcastReceiver {

    private ISystemTimeReceive iSystemTimeReceive;

    public void setiSystemTimeReceive(ISystemTimeReceive iSystemTimeReceive) {
        this.iSystemTimeReceive = iSystemTimeReceive;
    }

    public SystemTimeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For example, at 14:00 both onHour(14) and onMinute(0) fire, while at 14:30 only a log
        // line is written before onMinute(30).
        Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);//时
        int mMinute = calendar.get(Calendar.MINUTE);//分

        if (mMinute == 0) {
            Log.i(AppConfig.APP_TAG + "SYSTEM_TIME_", "现在是北京时间" + mHour + "点整");
            if (iSystemTimeReceive != null)
                iSystemTimeReceive.onHour(mHour);
        } else if (mMinute == 30) {
            Log.i(AppConfig.APP_TAG + "SYSTEM_TIME_", "现在是北京时间" + mHour + "点三十分");
        }

        // Runs for every minute value, including 0 and 30, after the branch above.
        if (iSystemTimeReceive != null)
            iSystemTimeReceive.onMinute(mMinute);
    }

    public interface ISystemTimeReceive{
        void onHour(int hour);
        void onMinute(int minute);
    }
}
