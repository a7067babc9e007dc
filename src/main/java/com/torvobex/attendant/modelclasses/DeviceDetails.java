/*
 * Gathers device facts in its constructor and tracks compass heading afterwards. Constructing it
 * registers the instance for orientation sensor events, records whether a SIM is present, picks a
 * device identifier through a fallback chain, and captures the SDK level and model. The static
 * identifier helpers can also be called alone; getDeviceIdUnique tries them in the order telephony
 * id, Android id, then a build-derived id.
 */
package com.torvobex.attendant.modelclasses;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceDetails implements SensorEventListener {
    private SensorManager mSensorManager;
    private ImageView image;
    private float currentDegree = 0f;
    public float degree;
    private TelephonyManager mTelephonyManager;
    public String IMEI_String;
    public String VERSION_String;
    public String model_String;
    public boolean isSimPresent;

    TextView tvHeading;

    public DeviceDetails(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The absent branch is empty, so isSimPresent keeps its default false; every other SIM
        // state, including unknown or not ready, sets it true.
        if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {

        }
        else{
            isSimPresent=true;
        }

        IMEI_String = getDeviceIdUnique(context);
        VERSION_String = String.valueOf(Build.VERSION.SDK_INT);
        model_String = Build.MODEL;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of an orientation event is the azimuth in degrees; rounding gives a whole
        // number, for example 123.6 becomes 124.0.
        degree = Math.round(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * getDeviceId can throw, for example without the phone-state permission; getDeviceIdUnique
     * catches that and falls back to the other ids.
     */
    public static String getDeviceIdTm(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getDeviceIdAndroid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the serial, "::", then seven digits, each the length of a build string modulo 10, so
     * a PRODUCT of 13 characters contributes 3. On SDK 8 or lower it returns "".
     */
    public static String getDeviceIdPseudo(Context context) {
        String m_szDevIDShort = "";
        if (Build.VERSION.SDK_INT > 8) {
            m_szDevIDShort += Build.SERIAL;
            m_szDevIDShort += "::";
            m_szDevIDShort += Build.PRODUCT.length() % 10;
            m_szDevIDShort += Build.BOARD.length() % 10;
            m_szDevIDShort += Build.BRAND.length() % 10;
            m_szDevIDShort += Build.CPU_ABI.length() % 10;
            m_szDevIDShort += Build.DEVICE.length() % 10;
            m_szDevIDShort += Build.MANUFACTURER.length() % 10;
            m_szDevIDShort += Build.MODEL.length() % 10;
        }
        return m_szDevIDShort;
    }

    public static String getDeviceIdUnique(Context context) {
        String deviceId = "";

        try {
            // All three ids are read up front; a telephony failure falls back to the other ids,
            // a failure in either of those yields ""
            try {
                deviceId= getDeviceIdTm(context);
            } catch (Exception ex) {
                deviceId = "";
            }
            String androidId = getDeviceIdAndroid(context);
            String pseudoId = getDeviceIdPseudo(context);

            // A telephony id wins only if it is non-empty and not made solely of zeros, so
            // "000000000000000" is skipped.
            if (deviceId != null && deviceId.length() > 0 && deviceId.replace("0","").length() > 0){
                return deviceId;
            }

            // An Android id equal to the listed constant is skipped like an empty one.
            if (androidId != null && androidId.length() > 0 && !androidId.equals("9774d56d682e549c"))
                return androidId;

            if (pseudoId != null&& pseudoId.length() > 0)
                return pseudoId;

            deviceId = "";
        } catch (Exception ex) {
            deviceId = "";
        }

        return deviceId;
    }
}
