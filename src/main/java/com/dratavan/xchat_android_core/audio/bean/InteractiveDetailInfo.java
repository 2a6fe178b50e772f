/*
 * Carries one detail response: an original CommentInfo with its list of CommentInfo entries and a
 * total count, plus a second original and list for the album side. Every field is set and read
 * through plain setters and getters, with no checks or derived values. equals and hashCode go
 * through CommentInfo's own equality and List equality, so two details match only when every
 * nested comment matches field for field, row type included.
 */
package com.dratavan.xchat_android_core.audio.bean;

import java.util.List;

/**
 * <p>  互动详情    </p>
 *
 */
public class InteractiveDetailInfo{

  /**
     * 原文
     */
    private CommentInfo original;
    /**
     * 评论列表
     */
    private List<CommentInfo> detailList;
    /**
     * 评论总数
     */
    private int total;

    /**
     * 专辑原文
     */
    private CommentInfo albumOriginal;

    /**
     * 专辑评论列表
     */
    private List<CommentInfo> albumDetailList;

    /**
     * May be null on an instance made with the no-argument constructor and never filled in.
     */
    public CommentInfo getOriginal() {
        return original;
    }

    public void setOriginal(CommentInfo original) {
        this.original = original;
    }

    public List<CommentInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CommentInfo> detailList) {
        this.detailList = detailList;
    }

    /**
     * total is stored on its own and is never computed from detailList, so it can differ from the
     * list's size.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public CommentInfo getAlbumOriginal() {
        return albumOriginal;
    }

    public void setAlbumOriginal(CommentInfo albumOriginal) {
        this.albumOriginal = albumOriginal;
    }

    /**
     * Returns the stored list itself, so changes to it show in this object and in its equals and
     * hashCode.
     */
    public List<CommentInfo> getAlbumDetailList() {
        return albumDetailList;
    }

    public void setAlbumDetailList(List<CommentInfo> albumDetailList) {
        this.albumDetailList = albumDetailList;
    }
    /**
     * Leaves both originals and both lists null and total at 0, so callers must check for null
     * before iterating either list.
     */
    public InteractiveDetailInfo() {
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof InteractiveDetailInfo)) return false;
        final InteractiveDetailInfo other = (InteractiveDetailInfo) o;
        // Uses the same canEqual pattern as CommentInfo, so a subclass that overrides canEqual can
        // refuse to equal a plain instance.
        if (!other.canEqual((Object) this)) return false;
        if (this.getTotal() != other.getTotal()) return false;
        final Object this$original = this.getOriginal();
        final Object other$original = other.getOriginal();
        // Null-safe: two null originals are equal. Otherwise CommentInfo.equals compares every
        // field of the two originals.
        if (this$original == null ? other$original != null : !this$original.equals(other$original))
            return false;
        final Object this$detailList = this.getDetailList();
        final Object other$detailList = other.getDetailList();
        if (this$detailList == null ? other$detailList != null : !this$detailList.equals(other$detailList))
            return false;
        final Object this$albumOriginal = this.getAlbumOriginal();
        final Object other$albumOriginal = other.getAlbumOriginal();
        if (this$albumOriginal == null ? other$albumOriginal != null : !this$albumOriginal.equals(other$albumOriginal))
            return false;
        final Object this$albumDetailList = this.getAlbumDetailList();
        final Object other$albumDetailList = other.getAlbumDetailList();
        // The album list is compared element by element in order, so the same comments in a
        // different order make the details unequal.
        if (this$albumDetailList == null ? other$albumDetailList != null : !this$albumDetailList.equals(other$albumDetailList))
            return false;
        return true;
    }
    protected boolean canEqual(Object other) {
        return other instanceof InteractiveDetailInfo;
    }

    @Override
    public int hashCode() {
        // Uses the same prime-59 scheme as CommentInfo. A null field contributes 43, and nested
        // values use CommentInfo and List hashCode.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getTotal();
        final Object $original = this.getOriginal();
        result = result * PRIME + ($original == null ? 43 : $original.hashCode());
        final Object $detailList = this.getDetailList();
        result = result * PRIME + ($detailList == null ? 43 : $detailList.hashCode());
        final Object $albumOriginal = this.getAlbumOriginal();
        result = result * PRIME + ($albumOriginal == null ? 43 : $albumOriginal.hashCode());
        final Object $albumDetailList = this.getAlbumDetailList();
        result = result * PRIME + ($albumDetailList == null ? 43 : $albumDetailList.hashCode());
        return result;
    }
    public String toString() {
        // Nested comments and lists print with their own toString, so this output includes every
        // field of every contained CommentInfo.
        return "InteractiveDetailInfo(original=" + this.getOriginal() + ", detailList=" + this.getDetailList() + ", total=" + this.getTotal() + ", albumOriginal=" + this.getAlbumOriginal() + ", albumDetailList=" + this.getAlbumDetailList() + ")";
    }
}
