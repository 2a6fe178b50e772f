/*
 * Category with its list of MediaInfo items, built from JSON by parseInfo. The media items are
 * read from the "vidoes" key as JSON array text and parsed one element at a time. Setters allow
 * each field to be changed afterwards.
 */
package com.solnobex.android.asmr.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category list item
 *
 */

public class CategoryListInfo implements Serializable {

    /*
     ID
     */
    private int category;

    /*
     Name
     */
    private String name;

    /*
     Type
     */
    private int type;

    /*
     Media list
     */
    private List<MediaInfo> mediaInfoList = new ArrayList<>();

    /*
    VIP type
     */
    private int vip;

    public int getCategory() {
        return category;
    }

    public List<MediaInfo> getMediaInfoList() {
        return mediaInfoList;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getVip() {
        return vip;
    }

    public void parseInfo(JSONObject serverInfo) {
        category = serverInfo.optInt("category",0);
        name = serverInfo.optString("name","");
        type = serverInfo.optInt("type",0);
        vip = serverInfo.optInt("vip",0);
        // The key is read exactly as spelled here. optString returns the text form of the value,
        // and that text is then parsed as an array.
        String vidoes = serverInfo.optString("vidoes","");

        // The list is replaced on every parse, so earlier items, or a list given to
        // setMediaInfoList, are dropped.
        mediaInfoList = new ArrayList<>();
        // A missing or empty value leaves an empty list rather than null.
        if (!TextUtils.isEmpty(vidoes)){
            try {
                JSONArray mediaArray = new JSONArray(vidoes);
                JSONObject mediaItemObj;
                MediaInfo mediaInfo;
                for (int i=0,len=mediaArray.length();i<len;i++){
                    // Example: in a three-element array whose second element is not an object,
                    // getJSONObject throws, and the list keeps only the first item.
                    mediaItemObj = mediaArray.getJSONObject(i);
                    mediaInfo = new MediaInfo();
                    mediaInfo.parseInfo(mediaItemObj);
                    mediaInfoList.add(mediaInfo);
                }
            }catch (Exception e){
                // malformed media list: keep the items parsed so far
            }
        }
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setMediaInfoList(List<MediaInfo> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
