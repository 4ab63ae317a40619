/*
 * Gives the device a random UUID that is generated once, saved in shared preferences and read back
 * unchanged by every later construction.
 */
package com.cybetec.activity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUuidFactory {

	protected static final String PREFS_FILE = "device_id.xml";
	protected static final String PREFS_DEVICE_ID = "device_id";

	protected UUID uuid;

	public DeviceUuidFactory(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			// 首次启动时生成，之后每次启动都读回同一个
			id = UUID.randomUUID().toString();
			// commit() writes synchronously, so the new id is stored before the constructor
			// returns.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
