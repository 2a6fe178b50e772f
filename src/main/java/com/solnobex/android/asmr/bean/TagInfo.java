/*
 * Serializable tag bean. parseInfo copies tagId, tagName and tagPic from a JSON object and keeps
 * the current value for any absent key, while selected is never parsed and changes only through
 * setSelected.
 */
package com.solnobex.android.asmr.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A tag (label) of audios and of a user's hobbies. */
public class TagInfo implements Serializable {
    private long tagId;
    private String tagName;
    private String tagPic;
    private boolean selected;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagPic() {
        return tagPic;
    }

    public void setTagPic(String tagPic) {
        this.tagPic = tagPic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * For example, {"tagName":"x"} on a filled tag changes only tagName.
     */
    public void parseInfo(JSONObject obj) {
        tagId = obj.optLong("tagId", tagId);
        tagName = obj.optString("tagName", tagName);
        tagPic = obj.optString("tagPic", tagPic);
    }
}
