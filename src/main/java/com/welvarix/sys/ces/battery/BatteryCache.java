/*
 * Reads the battery level and plug type from the sticky ACTION_BATTERY_CHANGED broadcast and packs
 * them into one number string. It keeps a short history of these strings that can be returned as a
 * comma-joined list. The instance is a process-wide singleton, and recordStatus and joinHistory
 * are synchronized on it.
 */
package com.welvarix.sys.ces.battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

public class BatteryCache {
    private static volatile BatteryCache instance;
    private Context context = null;
    private List<String> history = new ArrayList<>();
    /**
     * Only the context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static BatteryCache getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryCache.class) {
                if (instance == null) {
                    instance = new BatteryCache(context);
                }
            }
        }
        return instance;
    }
    private BatteryCache(Context context) {
        this.context = context;
    }

    public int getBatteryLevel() {

        // Registering a null receiver returns the current sticky intent without registering
        // anything.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus == null)
            return -1;

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // The level is scaled to tenths, rounded, then divided by 10 with integer division. For
        // example, level 3 of scale 7 gives 428.57, which rounds to 429 and becomes 42.
        return Math.round((level / (float)scale * 100 * 10)) / 10;

    }

    public int getChargingState() {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus == null)
            return -1;

        // Zero means the device is on battery; -1 means the extra is missing.
        int plugType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        return plugType;
    }

    // Packs the plug type and the battery level into one number: plugType * 10000 + level.
    @SuppressLint("DefaultLocale")
    public String getBatteryStatus() {
        try {
            synchronized (this) {
                int plugType = getChargingState();
                int batteryLevel = getBatteryLevel();
                // Example: plug type 2 at level 57 gives "20057". A missing intent gives -1 *
                // 10000 + -1, which is "-10001", the same string returned on an exception.
                return "" + (plugType * 10000 + batteryLevel);
            }
        } catch (Exception e) {
            return "-10001";
        }

    }

    /**
     * The history grows to 21 entries and is then cut to the newest 10.
     */
    public synchronized void recordStatus(){
        String status = getBatteryStatus();
        if (status == null)
            return;

        history.add(status);

        try{
            int size = history.size();
            if(size > 20) {
                // With size 21, this copies indices 11 to 20 into a new list, so it does not stay
                // a view of the list being cleared.
                List<String> temp = new ArrayList<>(history.subList(size - 10, size));
                history.clear();
                history = temp;
            }
        }catch (Throwable e){
        }

    }

    /**
     * Returns "" for an empty history and the single entry when there is one. Otherwise it joins
     * up to the last 10 entries with commas and drops the trailing comma, for example
     * "10057,10058".
     */
    public synchronized  String joinHistory(){

        String ret = "";
        int size = history.size();
        if( size <= 0)
            return ret;

        if( size == 1)
            return history.get(0);

        try{
            int fromIdx = size - 10;
            if(fromIdx <= 0)
                fromIdx = 0;
            List<String> temp = history.subList(fromIdx, size);

            for(int i = 0; i < temp.size(); i++) {
                ret += temp.get(i) + ",";
            }

            ret = ret.substring(0, ret.length() - 1);


        }catch (Throwable e){
        }
        return ret;
    }
}
