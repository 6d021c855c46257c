// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class App {

	private static final Map<Class<?>, Object> MGRS = new ConcurrentHashMap<>();

	public static Object getMgrImplementationFromInterface(Class<?> mgrInterface) {
		return MGRS.get(mgrInterface);
	}

	public static void registerMgr(Class<?> mgrInterface, Object mgr) {
		MGRS.put(mgrInterface, mgr);
	}

}
