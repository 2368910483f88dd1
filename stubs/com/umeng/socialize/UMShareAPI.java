// Plain stand-in for the Umeng share SDK's sign-in (a sign-in service is not rebuilt): it completes
// at once with this device's ANDROID_ID as "uid", and with no uid where the device has none.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_GET_PROFILE = 2;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /**
     * The activity goes unused and no platform app opens; both callbacks run before this returns.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        Map<String, String> info = new HashMap<>();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            info.put("uid", androidId);
        }
        listener.onComplete(media, ACTION_GET_PROFILE, info);
    }
}
