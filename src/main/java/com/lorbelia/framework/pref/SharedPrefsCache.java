package com.lorbelia.framework.pref;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.lorbelia.framework.util.StringUtil;

public class SharedPrefsCache {

    /**
     * Stores are keyed by name only, up to 10 entries.
     */
    private static LruCache<String, PrefStore> cache = new LruCache<>(10);

    public static PrefStore getPrefs(Context context) {
        return getPrefs(context, "default_pref", Context.MODE_PRIVATE);
    }

    public static PrefStore getPrefs(Context context, String name) {
        return getPrefs(context, name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a null context or an empty name. On a cache hit, mode is ignored and the
     * store keeps its first mode.
     */
    public static PrefStore getPrefs(Context context, String name, int mode) {
        PrefStore prefs = null;
        if (context != null && !StringUtil.isEmpty(name)) {
            prefs = cache.get(name);
            if (prefs == null) {
                prefs = new PrefStore(context, name, mode);
                cache.put(name, prefs);
            }
            // Runs on every call, whether the store was cached or new.
            prefs.init();
        }
        return prefs;
    }

}
