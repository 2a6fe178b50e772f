/*
 * Holds one live-room task: its id, progress, target, description, picture and sort priority. It
 * can travel as an Android Parcel or be serialized, and sorting a task list puts higher sort
 * values first.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveTask implements Parcelable, Serializable, Comparable {
    /**
     * 任务id
     */
    private int taskId;
    /**
     * 完成度(进度)
     */
    private int taskTarget;
    /**
     * 目标(赋值)
     */
    private int target;
    /**
     * 描述 赋值
     */
    private String description;
    /**
     * 任务图片
     */
    private String taskPic;
    /**
     * 排序优先级
     */
    private int sort;

    /**
     * 按 sort 降序排列
     */
    @Override
    public int compareTo(Object o) {
        // The arguments are swapped to get descending order: with this.sort 1 and o.sort 5,
        // compare(5, 1) returns 1, so this goes after o; a non-LiveTask argument makes the cast
        // throw.
        return Integer.compare(((LiveTask) o).sort, this.sort);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so any change must be made in
     * both places.
     */
    protected LiveTask(Parcel in) {
        taskId = in.readInt();
        taskTarget = in.readInt();
        target = in.readInt();
        description = in.readString();
        taskPic = in.readString();
        sort = in.readInt();
    }

    public static final Creator<LiveTask> CREATOR = new Creator<LiveTask>() {
        @Override
        public LiveTask createFromParcel(Parcel in) {
            return new LiveTask(in);
        }

        @Override
        public LiveTask[] newArray(int size) {
            return new LiveTask[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeInt(taskTarget);
        dest.writeInt(target);
        dest.writeString(description);
        dest.writeString(taskPic);
        dest.writeInt(sort);
    }
}
