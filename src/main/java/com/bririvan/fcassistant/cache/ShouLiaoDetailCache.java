/*
 * Keeps per-record entry lists inside the list that ShouLiaoListCache stores, and matches records
 * by shouliao_id. Every method loads the whole list through ShouLiaoListCache.getCacheList and
 * works on it in memory. The two mutating methods write the whole list back with
 * ShouLiaoListCache.save. The two getters never save, so edits to what they return persist only if
 * a caller saves a list afterwards. Each added YuanMuInfo gets a fresh id from
 * UUIDUtil.getUUIDStr, and removeItem later matches that id against trry_id.
 */
package com.bririvan.fcassistant.cache;

import com.bririvan.fcassistant.bean.ShouLiaoInfo;
import com.bririvan.fcassistant.bean.YuanMuInfo;
import com.bririvan.fcassistant.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

public class ShouLiaoDetailCache {

    /**
     * Appends one entry to the record whose id is shouliao_id. The record is created first when
     * the list is empty or no id matches; shouliao_name and create_time are set only when a record
     * is created. Example: with stored ids A and B, a call with C finds no match in the loop, so a
     * new record C holding one entry is appended and three records are saved.
     */
    public static void addItem(String shouliao_name, String shouliao_id, String tree_type, float length, int diameter) {
        List<ShouLiaoInfo> cacheList = ShouLiaoListCache.getCacheList();
        if (cacheList == null || cacheList.size() == 0) {
            ShouLiaoInfo shouLiaoInfo = new ShouLiaoInfo();
            shouLiaoInfo.create_time = System.currentTimeMillis();
            shouLiaoInfo.shouliao_name = shouliao_name;
            shouLiaoInfo.shouliao_id = shouliao_id;
            shouLiaoInfo.content = new ArrayList<>();
            shouLiaoInfo.content.add(new YuanMuInfo(tree_type, UUIDUtil.getUUIDStr(), length, diameter));
            cacheList.add(shouLiaoInfo);
            ShouLiaoListCache.save(cacheList);
            return;
        }

        for (int i = 0; i < cacheList.size(); i++) {
            ShouLiaoInfo shouLiaoInfo = cacheList.get(i);
            if (shouLiaoInfo.shouliao_id.equals(shouliao_id)) {
                // A stored record may have null content, so the list is created on demand before
                // the entry is appended.
                if (shouLiaoInfo.content == null) {
                    shouLiaoInfo.content = new ArrayList<>();
                }
                shouLiaoInfo.content.add(new YuanMuInfo(tree_type, UUIDUtil.getUUIDStr(), length, diameter));
                ShouLiaoListCache.save(cacheList);
                return;
            }
        }

        ShouLiaoInfo shouLiaoInfo = new ShouLiaoInfo();
        shouLiaoInfo.create_time = System.currentTimeMillis();
        shouLiaoInfo.shouliao_id = shouliao_id;
        shouLiaoInfo.shouliao_name = shouliao_name;
        shouLiaoInfo.content = new ArrayList<>();
        shouLiaoInfo.content.add(new YuanMuInfo(tree_type, UUIDUtil.getUUIDStr(), length, diameter));
        cacheList.add(shouLiaoInfo);
        ShouLiaoListCache.save(cacheList);
    }


    /**
     * Removes the first entry whose trry_id equals tree_id inside a record with a matching
     * shouliao_id, then saves. A matching record with empty content is skipped and the scan goes
     * on. When nothing matches, nothing is written.
     */
    public static void removeItem(String shouliao_id, String tree_id) {
        List<ShouLiaoInfo> cacheList = ShouLiaoListCache.getCacheList();
        if (cacheList == null || cacheList.size() == 0){
            return ;
        }

        for (int i = 0; i < cacheList.size(); i++) {
            ShouLiaoInfo shouLiaoInfo = cacheList.get(i);
            if (shouLiaoInfo.shouliao_id.equals(shouliao_id)) {
                if (shouLiaoInfo.content == null || shouLiaoInfo.content.size() == 0) {
                    continue;
                }
                for (int j = 0; j < shouLiaoInfo.content.size(); j++) {
                    YuanMuInfo yuanMuInfo = shouLiaoInfo.content.get(j);
                    if (yuanMuInfo.trry_id.equals(tree_id)){
                        shouLiaoInfo.content.remove(yuanMuInfo);
                        ShouLiaoListCache.save(cacheList);
                        return ;
                    }
                }
            }
        }
    }

    public static ShouLiaoInfo getCacheDetailInfo(String shouliao_id) {
        List<ShouLiaoInfo> cacheList = ShouLiaoListCache.getCacheList();
        if (cacheList == null || cacheList.size() == 0) {
            return null;
        }

        for (int i = 0; i < cacheList.size(); i++) {
            ShouLiaoInfo shouLiaoInfo = cacheList.get(i);
            if (shouLiaoInfo.shouliao_id.equals(shouliao_id)) {
                return shouLiaoInfo;
            }
        }
        return null;
    }

    /**
     * Returns null both when no record matches and when the matching record's content is null, so
     * callers must test for null before iterating.
     */
    public static List<YuanMuInfo> getCacheDetailList(String shouliao_id) {
        List<ShouLiaoInfo> cacheList = ShouLiaoListCache.getCacheList();
        if (cacheList == null || cacheList.size() == 0) {
            return null;
        }

        for (int i = 0; i < cacheList.size(); i++) {
            ShouLiaoInfo shouLiaoInfo = cacheList.get(i);
            if (shouLiaoInfo.shouliao_id.equals(shouliao_id)) {
                return shouLiaoInfo.content;
            }
        }
        return null;
    }


}
