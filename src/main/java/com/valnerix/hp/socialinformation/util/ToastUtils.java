/*
 * Static helpers the screens share: short and long toasts, a toast on a remembered activity, and
 * log lines under one tag. Nested helpers persist Serializable objects in SharedPreferences as
 * Base64 text and keep a set of fragments in one container with a single one shown. Others read
 * the screen's pixel size and wrap an API reply to read its code and message or map it to a bean.
 */
package com.valnerix.hp.socialinformation.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 工具类: 提示, 日志, 用户数据存储, Fragment切换, 屏幕尺寸和JSON解析
 */
public class ToastUtils {
    private static final String TAG = "SocialInformation";

    /* 提示所用的Activity, MyFragment设置 */
    public static Activity currentActivity;

    /**
     * Short toast for ordinary messages; showErrorToast uses the long duration.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 在currentActivity上提示, 还没有Activity时不提示
     */
    public static void show(String message) {
        // currentActivity is null until something sets it, and until then this call is silently
        // dropped.
        if (currentActivity != null) {
            showToast(currentActivity, message);
        }
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    /**
     * SharedPreferences存储, 对象序列化后以Base64保存
     */
    public static class PrefsStore {
        private final Context context;
        private final String name;
        private final int mode;

        /**
         * @param useApplicationContext true时只保留ApplicationContext, 静态持有时不泄漏Activity
         */
        public PrefsStore(Context context, String name, int mode, boolean useApplicationContext) {
            // Taking the application context lets the store live in a static field without keeping
            // an activity alive.
            this.context = useApplicationContext ? context.getApplicationContext() : context;
            this.name = name;
            this.mode = mode;
        }

        /**
         * Looks the preferences up on each call rather than caching them, using the name and mode
         * given at construction.
         */
        private SharedPreferences preferences() {
            return context.getSharedPreferences(name, mode);
        }

        /**
         * Stores value with Java serialization, so it and everything it references must be
         * Serializable; otherwise the IOException surfaces as an IllegalArgumentException naming
         * the key.
         */
        public void put(String key, Object value) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                // NO_WRAP keeps the Base64 on one line and matches the flag that get decodes with;
                // commit writes before returning.
                preferences().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
            } catch (IOException e) {
                throw new IllegalArgumentException("不能保存 " + key, e);
            }
        }

        /**
         * Returns null both for a missing key and for data that no longer decodes or deserializes,
         * so callers cannot tell the two apart; failures are only logged.
         */
        public Object get(String key) {
            String stored = preferences().getString(key, null);
            if (stored == null) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                logInfo("读取失败 " + key + ": " + e);
                return null;
            }
        }
    }

    /**
     * 把Fragment加到同一个容器, 以key为tag, 只显示其中一个
     */
    public static class FragmentSwitcher {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        /**
         * LinkedHashMap keeps the order of the map passed to setup, which is the order in which
         * show and hide are added.
         */
        private final Map<Object, Fragment> fragments = new LinkedHashMap<>();

        public FragmentSwitcher(Bundle savedInstanceState, Context context, FragmentManager fragmentManager) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
        }

        /**
         * Must run before switchTo. After a restore, a fragment the manager already holds under
         * the key's string tag is reused and the new instance is dropped; otherwise the given
         * fragment is added. Keys are tagged by String.valueOf, so two keys with the same text
         * collide.
         */
        public void setup(Map<Object, Fragment> fragmentMap, int containerId, Object firstKey) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Map.Entry<Object, Fragment> entry : fragmentMap.entrySet()) {
                String tag = String.valueOf(entry.getKey());
                Fragment fragment = savedInstanceState == null ? null : fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = entry.getValue();
                    transaction.add(containerId, fragment, tag);
                }
                fragments.put(entry.getKey(), fragment);
            }
            // The adds and the first show/hide go into one transaction and one commit.
            showOnly(transaction, firstKey);
        }

        public void switchTo(Object key) {
            showOnly(fragmentManager.beginTransaction(), key);
        }

        private void showOnly(FragmentTransaction transaction, Object key) {
            for (Map.Entry<Object, Fragment> entry : fragments.entrySet()) {
                // A key not in the map hides every fragment.
                if (entry.getKey().equals(key)) {
                    transaction.show(entry.getValue());
                } else {
                    transaction.hide(entry.getValue());
                }
            }
            transaction.commit();
        }
    }

    /**
     * 屏幕尺寸(像素)
     */
    public static class ScreenSize {
        private final DisplayMetrics metrics;

        public ScreenSize(Activity activity) {
            metrics = activity.getResources().getDisplayMetrics();
        }

        public int getScreenWidth() {
            return metrics.widthPixels;
        }

        public int getScreenHeight() {
            return metrics.heightPixels;
        }
    }

    /**
     * 接口返回: {"code": …, "message": …, "data": …}
     */
    public static class JsonResponse {
        private final String body;
        private final JsonObject json;

        public JsonResponse(String body) {
            this.body = body;
            // Parses eagerly; a body that is not a JSON object throws here rather than in getCode.
            this.json = JsonParser.parseString(body).getAsJsonObject();
        }

        public int getCode() {
            JsonElement code = json.get("code");
            // A missing or null code reads as 0, so a check for 200 treats it as failure.
            return code == null || code.isJsonNull() ? 0 : code.getAsInt();
        }

        public String getMessage() {
            JsonElement message = json.get("message");
            return message == null || message.isJsonNull() ? null : message.getAsString();
        }

        /**
         * Parses the whole body again with a new Gson, ignoring the tree built above; JSON fields
         * absent from the type are dropped.
         */
        public <T> T parse(Class<T> type) {
            return new Gson().fromJson(body, type);
        }
    }
}
