/*
 * Feeds live sensor values into BusinessConstants for the device report. One shared listener
 * receives accelerometer and rotation-vector events and stores the magnitude of acceleration and
 * the azimuth in whole degrees. The caller must pair register with unregister. Because the
 * listener is a single instance, unregister removes every registration that register made.
 */
package com.zenledor.android.mm.business.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zenledor.android.common.core.CommonApp
import com.zenledor.android.mm.business.core.BusinessConstants
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 传感器：加速度（合加速度）写入 sDeviceAccelerometer，旋转矢量算出的方位角（度）写入 sDeviceRotationAngle
 */
object SensorUtil {

    /**
     * Reused for every rotation event, so no arrays are allocated per event.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    /**
     * Looked up from the application context on every access. A null result makes register and
     * unregister do nothing.
     */
    private val manager: SensorManager?
        get() = CommonApp.context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    // Magnitude of the three axes. A device lying still reads about gravity: x=0,
                    // y=0, z=9.81 gives 9.81.
                    val (x, y, z) = event.values
                    BusinessConstants.sDeviceAccelerometer = sqrt(x * x + y * y + z * z)
                }
                Sensor.TYPE_ROTATION_VECTOR -> {
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                    SensorManager.getOrientation(rotationMatrix, orientation)
                    // orientation[0] is the azimuth in radians from -π to π, so the stored angle
                    // runs from -180 to 180. For example, 1.5708 rad becomes 90.
                    BusinessConstants.sDeviceRotationAngle = Math.toDegrees(orientation[0].toDouble()).roundToInt()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    /** 注册设备上存在的加速度与旋转矢量传感器 */
    fun register() {
        val sensorManager = manager ?: return
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ROTATION_VECTOR)) {
            // Sensor types the device lacks are skipped.
            sensorManager.getDefaultSensor(type)?.let {
                sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
    }

    /** 注销监听（未注册时无影响） */
    fun unregister() {
        manager?.unregisterListener(listener)
    }
}
