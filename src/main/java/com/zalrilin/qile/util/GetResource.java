/*
 * Looks up resource ids by name at runtime with Resources.getIdentifier in the app's own package,
 * one method per resource type. A miss is logged instead of thrown. The id methods return the raw
 * id, so a missing name yields 0 (getIdentifier's not-found value) and callers must check it.
 * getResourceString instead resolves the text and returns an empty string on a miss.
 */
package com.zalrilin.qile.util;

import android.content.Context;

public class GetResource {
    private static final String TAG = "GetResource";

    public static int getResourceStringID(Context context, String stringName){
        // The type argument chooses which kind of resource is searched, for example "string" for
        // string values, so the same name can resolve to different ids for different types.
        int stringID = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        // Any id of 0 or below counts as not found; it is still returned, so the caller receives
        // 0.
        if(stringID <= 0){
            LogUtil.i(TAG, "getResourceStringID找不到资源id : 资源名 = " + stringName);
        }
        return stringID;
    }

    public static String getResourceString(Context context, String stringName){
        String string = "";
        int stringID = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        // The id is checked before calling getString, because asking for id 0 would throw; on a
        // miss the empty string set above is returned.
        if(stringID > 0){
            string = context.getResources().getString(stringID);
        }else{
            LogUtil.i(TAG, "getResourceString找不到资源id : 资源名 = " + stringName);
        }
        return string;
    }

    public static int getResourceDrawableID(Context context, String drawableName){
        int drawableID = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        if(drawableID <= 0){
            LogUtil.i(TAG, "getResourceDrawableID找不到资源id : 资源名 = " + drawableName);
        }
        return drawableID;
    }

    public static int getResourceStyleID(Context context, String styleName){
        int styleID = context.getResources().getIdentifier(styleName, "style", context.getPackageName());
        if(styleID <= 0){
            LogUtil.i(TAG, "getResourceStyleID找不到资源id : 资源名 = " + styleName);
        }
        return styleID;
    }

    public static int getResourceAnimID(Context context, String animName){
        int animID = context.getResources().getIdentifier(animName, "anim", context.getPackageName());
        if(animID <= 0){
            LogUtil.i(TAG, "getResourceAnimID找不到资源id : 资源名 = " + animName);
        }
        return animID;
    }

    public static int getResourceLayoutID(Context context, String layoutName){
        int layoutID = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        if(layoutID <= 0){
            LogUtil.i(TAG, "getResourceLayoutID找不到资源id : 资源名 = " + layoutName);
        }
        return layoutID;
    }

    public static int getResourceID(Context context, String idName){
        int resourceID = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if(resourceID <= 0){
            LogUtil.i(TAG, "getResourceID找不到资源id : 资源名 = " + idName);
        }
        return resourceID;
    }
}
