/*
 * Persists the whole list of ShouLiaoInfo records as one JSON string under LIST_SP_KEY through
 * SpTools. Every change reads the list, edits it and writes all of it back.
 */
package com.bririvan.fcassistant.cache;

import android.text.TextUtils;

import com.bririvan.fcassistant.bean.ShouLiaoInfo;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.List;

public class ShouLiaoListCache {
    private static final String LIST_SP_KEY = "list_sp_key";


    public static void addItem(ShouLiaoInfo info) {
        List<ShouLiaoInfo> cache = getCacheList();
        if (cache == null) {
            cache = new ArrayList<>();
        }
        cache.add(info);
        save(cache);
    }

    /**
     * Drops only the first record whose shouliao_id matches; break ends the loop right after the
     * removal. The list is saved even when nothing matched.
     */
    public static void removeItem(ShouLiaoInfo info) {
        List<ShouLiaoInfo> cache = getCacheList();
        if (info == null || cache == null || cache.size() == 0) {
            return;
        }

        for (int i = 0; i < cache.size(); i++) {
            ShouLiaoInfo local = cache.get(i);
            if (local.shouliao_id.equals(info.shouliao_id)) {
                cache.remove(local);
                break;
            }
        }
        save(cache);
    }


    public static void save(List<ShouLiaoInfo> cache) {
        SpTools.setString(LIST_SP_KEY, JsonUtil.toJson(cache));
    }

    /**
     * An empty stored string, including the one clearAll writes, yields a new empty list;
     * otherwise JsonUtil.toList parses the stored JSON.
     */
    public static List<ShouLiaoInfo> getCacheList() {
        String json = SpTools.getString(LIST_SP_KEY, "");

        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }

        return JsonUtil.toList(json, ShouLiaoInfo.class);
    }

    public static void clearAll() {
        SpTools.setString(LIST_SP_KEY, "");
    }
}
