/*
 * Passes accelerometer readings to the shared scene: the first two values of each sensor event
 * become the scene's tilt, and accuracy changes are ignored.
 */
package com.melverio.turbo;

import android.hardware.SensorListener;

final class AccelerometerListener implements SensorListener {
	
	final GameActivity activity;
	
	AccelerometerListener(GameActivity activity) {
		this.activity = activity;
	}
	
	public final void onAccuracyChanged(int sensor, int accuracy) {
	}
	
	public final void onSensorChanged(int sensor_type, float values[]) {
		GameActivity.scene.setTilt(values[0], values[1]);
	}
}
