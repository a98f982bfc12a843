/*
 * Wraps SharedPreferences reads and writes for strings, ints, longs, booleans and serialized
 * objects. Every writer uses commit, so it blocks until the write finishes and returns whether it
 * succeeded. Getters without a default fall back to null for strings and -1 for numbers. Overloads
 * without a Context go through AppContext.getContext(), so they need SecurityScanLauncher.init or
 * another AppContext.setContext call first.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.dragonboy.alog.ALog;

/**
 * a helper for SharedPreferences saving and loading; every accessor uses the private "pref_utils"
 * file, so values saved here are the ones read back.
 */
public class PrefUtils {


    // region String
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and its boolean result is passed straight back to the
        // caller.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key returns null here; use the three-argument overload to choose a default.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static String getString2(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    // endregion

    // region Int
    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putInt(String key, int value) {
        // Depends on AppContext already holding a Context; otherwise the Context-based overload
        // receives whatever AppContext.getContext() returns.
        return putInt(AppContext.getContext(),key, value);
    }

    public static int getInt(Context context, String key) {
        // A missing key returns -1, so callers cannot tell a missing key from a stored -1.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getInt(AppContext.getContext(),key, defValue);
    }

    public static int getInt2(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static int getInt4(Context context, String key) {
        return getInt(context, key);
    }


    // endregion

    // region Long
    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        // A missing key returns -1L.
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defvalue) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        return settings.getLong(key, defvalue);
    }

    public static long getLong3(Context context, String key, long defvalue) {
        return getLong(context, key, defvalue);
    }

    // endregion

    // region boolean
    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(
                "pref_utils", Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    // endregion

    // region Bean

    public static void putBean(Context context, String key, Object bean) {
        // Only Serializable objects are stored; anything else is logged through ALog and nothing
        // is written, so an older value under the key stays in place.
        if (bean instanceof Serializable) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(bean);
                // The serialized bytes are Base64-encoded with DEFAULT flags and saved as an
                // ordinary string, so getString on the same key returns that text.
                putString(context, key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ALog.e("PrefUtils", 2, "putBean erro");
        }
    }

    /**
     * Returns null when the key is missing, because the "" default is checked first, and also when
     * decoding or deserializing throws; the caller must cast the result.
     */
    public static Object getBean(Context context, String key) {
        Object bean = null;
        String userBase64 = getString(context, key, "");
        if (!"".equals(userBase64)) {
            try {
                // The stored text is turned into bytes with the platform charset before Base64
                // decoding with NO_PADDING.
                byte[] buffer = Base64.decode(userBase64.getBytes(),
                        Base64.NO_PADDING);
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                ObjectInputStream ois = new ObjectInputStream(bais);
                bean = ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return bean;
    }

    // endregion

	public static boolean saveLong(Context context, String key, long value) {
		// Writes exactly as putLong does: same file and synchronous commit.
		final SharedPreferences pref = context.getSharedPreferences("pref_utils",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
		// Reads exactly as getBoolean does; TemperatureUtils uses it for the
		// temperature_is_fahrenheit flag.
		return context.getSharedPreferences("pref_utils", Context.MODE_PRIVATE).getBoolean(key,
				defaultValue);
	}
}
