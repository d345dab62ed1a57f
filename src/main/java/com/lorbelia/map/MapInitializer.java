/*
 * Initializes the Baidu map SDK with the given context.
 */
package com.lorbelia.map;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class MapInitializer {

	public static void initialize(Context context) {
		SDKInitializer.initialize(context);
	}
	
}
