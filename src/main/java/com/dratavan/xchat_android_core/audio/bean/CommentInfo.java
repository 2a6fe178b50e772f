/*
 * Holds the data for one comment and also acts as one row in a list that mixes several kinds of
 * rows, where the type field, returned by getItemType, picks which kind of row it is. The static
 * factories build placeholder rows (titles, "check more", empty-list prompts) that carry only a
 * type; the reply title row also carries a reply count. Like state lives in two flags: setLike
 * writes both, setLikeStatus writes one, and isLike reads them as an OR. equals, hashCode and
 * toString all read every instance field through its getter, type included, so a placeholder row
 * never equals a real comment with a different type.
 */
package com.dratavan.xchat_android_core.audio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralavan.melrevik.core.moments.bean.ReplyInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>  评论信息详情    </p>
 *
 */
public class CommentInfo implements MultiItemEntity, Serializable{

    //列表条目下标题：热门评论
    public static final int TYPE_TITLE_HOT_COMMENT = 1;
    //列表条目下标题：全部评论
    public static final int TYPE_TITLE_ALL_COMMENT = 2;
    //列表条目下：热门评论条目
    public static final int TYPE_HOT_COMMENT = 3;
    //列表条目下：全部评论条目
    public static final int TYPE_ALL_COMMENT = 4;
    //列表条目下：查看更多评论
    public static final int TYPE_CHECK_MORE_HOT_COMMENT = 5;
    //列表条目下：查看上方更多评论
    public static final int TYPE_CHECK_ABOVE_HOT_COMMENT = 6;
    //列表条目下：回复列表评论
    public static final int TYPE_REPLY_COMMENT_TITLE = 7;
    //列表条目下：点击后的那一条评论内容
    public static final int TYPE_REPLY_TITLE = 8;
    //列表条目下：点击后的那一条评论下的回复内容
    public static final int TYPE_REPLY_CONTENT = 9;
    //列表条目下：空列表提示
    public static final int TYPE_EMPTY_VIEW = 10;
    //列表条目下：评论详情
    public static final int TYPE_COMMENT_DETAIL_CURRENT = 11;
    //列表条目下：动态空列表提示
    public static final int TYPE_DYNAMIC_EMPTY_VIEW = 12;


    //评论id
    protected long id;
    //动态id
    protected long opusId;
    //评论者uid
    protected long uid;
    //评论者昵称
    protected String nick;
    //评论者头像
    protected String avatar;
    //评论内容
    protected String content;
    //评论点赞数
    protected int likesNum;
    //回复数
    protected int replyNum;
    //回复评论数目
    protected int replyCount;
    //评论时间，用给的字符串展示
    protected String createTime;
    //当前评论是否被用户点赞过
    protected boolean like;
    /**
     * Second like flag. isLike treats the comment as liked when either this or like is true, so
     * the two setters below can leave them out of step.
     */
    protected boolean likeStatus;
    //多久前，如2个小时前
    protected String timeAgo;
    //是否动态作者
    protected boolean anchor;
    /*角色身份
    批量标星的区分：5普通房主，7房管，8VIP房主*/
    protected int defUser;

    /**
     *  是否为会员
     */
    protected boolean vipStatus;
    /**
     * 被回复用户id
     */
    private long answeredUid;
    //被回复用户的nick
    private String toNick;
    //被回复评论人的昵称
    private String answeredNick;


    /**
     * 动态 楼层、互动 被回复评论id
     */
    private long answeredId;
    /**
     * 互动 互动id
     */
    private long parentId;
    /**
     * 动态是否是vip
     */
    private boolean vip;
    /**
     * 动态 杂记id
     */
    private long commentId;
    /**
     * 互动 评论id
     */
    private long replyId;
    /**
     * 动态 楼层、互动 评论类型
     */
    private int commentType;
    /**
     * 动态 楼层 是否楼主
     */
    private boolean landLordFlag;
    /**
     * 互动二级目录
     */
    private List<ReplyInfo> replyList;

    //列表类型
    private int type = TYPE_HOT_COMMENT;


    /**
     * 获取当前评论下回复总数
     */
    public int getReplySum(){
        // Both counters default to 0, so when only one is filled the sum is that one. For example,
        // replyCount 3 and replyNum 2 give 5, and a reply title row built with replyNum 4 gives 4.
        return replyCount + replyNum;
    }


    /**
     * The no-argument constructor leaves type at TYPE_HOT_COMMENT, so an instance built this way
     * shows as a hot-comment row unless setType changes it.
     */
    public CommentInfo() {
    }

    /**
     * Only the row type is set here. Every other field keeps its Java default (0, false or null),
     * which is what the placeholder factories below rely on.
     */
    public CommentInfo(int type) {
        this.type = type;
    }

    /**
     * 创建列表标题：热门评论
     */
    public static CommentInfo createHotCommentTitle(){
        // Title row for the hot-comment section, item type 1, with no comment data.
        return new CommentInfo(TYPE_TITLE_HOT_COMMENT);
    }

    /**
     * Despite the "Title" in its name, this row's item type is TYPE_CHECK_ABOVE_HOT_COMMENT (6),
     * not one of the title types.
     */
    public static CommentInfo createAboveCommentTitle(){
        return new CommentInfo(TYPE_CHECK_ABOVE_HOT_COMMENT);
    }

    /**
     * 加在列表末尾，用户点击查看全部评论
     *
     * @return CommentInfo
     */
    public static CommentInfo createMoreCommentTitle(){
        // Row of type 5 (TYPE_CHECK_MORE_HOT_COMMENT) with no comment data, meant to go at the end
        // of the list.
        return new CommentInfo(TYPE_CHECK_MORE_HOT_COMMENT);
    }

    /**
     * 加在列表末尾，用户点击查看更多回复评论
     *
     * @return CommentInfo
     */
    public static  CommentInfo createReplyCommentTitle(){
        // Row of type 7 (TYPE_REPLY_COMMENT_TITLE). Like the other placeholders, it carries no
        // counts or ids.
        return new CommentInfo(TYPE_REPLY_COMMENT_TITLE);
    }

  /**
     * 创建回复列表标题，携带回复数
     *
     * @return CommentInfo
     */
    public static CommentInfo createReplyCommentListTitle(int replyNum){
        // Unlike the other factories, this one also stores a count. replyCount stays 0, so
        // getReplySum on the result equals the replyNum passed in.
        CommentInfo commentInfo = new CommentInfo(TYPE_REPLY_TITLE);
        commentInfo.setReplyNum(replyNum);
        return commentInfo;
    }

    /**
     * 创建列表标题：全部评论
     */
    public static CommentInfo createAllCommentTitle(){
        // Title row of type 2 for the all-comments section.
        return new CommentInfo(TYPE_TITLE_ALL_COMMENT);
    }

    /**
     * 创建列表标题：空列表提示
     *
     * @return CommentInfo
     */
    public static CommentInfo createEmptyView(){
        // Empty-list prompt of type 10. It is distinct from the type 12 prompt made by
        // createDynamicEmptyView.
        return new CommentInfo(TYPE_EMPTY_VIEW);
    }

    /**
     * 创建动态空列表提示
     *
     * @return CommentInfo
     */
    public static CommentInfo createDynamicEmptyView(){
        // Empty-list prompt of type 12, kept separate from type 10 so the list can show each
        // prompt in its own way.
        return new CommentInfo(TYPE_DYNAMIC_EMPTY_VIEW);
    }

    /**
     * 如果是动态定义的明星
     */
    // 标星类型值：8:VIP房主   7:房管   5:普通房主
    public boolean isDynamicAnchor(){
        // True only for defUser 5, 7 or 8. The default 0, and any other value, gives false. This
        // check does not read the separate anchor field.
        return defUser == 5 ||
                defUser == 7 ||
                defUser == 8;
    }





    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOpusId() {
        return opusId;
    }

    public void setOpusId(long opusId) {
        this.opusId = opusId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the OR of both flags. For example, like false and likeStatus true still reports
     * liked.
     */
    public boolean isLike() {
        return like || likeStatus;
    }

    /**
     * The chained assignment sets like first and then copies the same value into likeStatus. So
     * setLike(false) clears the liked state even after an earlier setLikeStatus(true).
     */
    public void setLike(boolean like) {
        this.likeStatus = this.like = like;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    /**
     * Writes only likeStatus. After setLike(true), a call to setLikeStatus(false) still leaves
     * isLike true, because like stays true.
     */
    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public int getDefUser() {
        return defUser;
    }

    public void setDefUser(int defUser) {
        this.defUser = defUser;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }

    public long getAnsweredUid() {
        return answeredUid;
    }

    public void setAnsweredUid(long answeredUid) {
        this.answeredUid = answeredUid;
    }

    public String getToNick() {
        return toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public String getAnsweredNick() {
        return answeredNick;
    }

    public void setAnsweredNick(String answeredNick) {
        this.answeredNick = answeredNick;
    }

    public long getAnsweredId() {
        return answeredId;
    }

    public void setAnsweredId(long answeredId) {
        this.answeredId = answeredId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public boolean isLandLordFlag() {
        return landLordFlag;
    }

    public void setLandLordFlag(boolean landLordFlag) {
        this.landLordFlag = landLordFlag;
    }

    public List<ReplyInfo> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyInfo> replyList) {
        this.replyList = replyList;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type changes both getType and getItemType, and so which row layout the list shows.
     * It also changes equals and hashCode.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Returns the same field as getType. The adapter picks a row layout from this value, which
        // is one of the TYPE_ constants above.
        return type;
    }
    /**
     * Compares every field through its getter. Primitive values are compared with !=, and objects
     * are compared null-safely with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommentInfo)) return false;
        final CommentInfo other = (CommentInfo) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
        // canEqual to reject plain CommentInfo instances.
        if (!other.canEqual((Object) this)) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getOpusId() != other.getOpusId()) return false;
        if (this.getUid() != other.getUid()) return false;
        if (this.getLikesNum() != other.getLikesNum()) return false;
        if (this.getReplyNum() != other.getReplyNum()) return false;
        if (this.getReplyCount() != other.getReplyCount()) return false;
        // Compares the OR of the two like flags, not the raw like field. For example, (like true,
        // likeStatus true) equals (like false, likeStatus true), because isLike and likeStatus
        // match on both sides.
        if (this.isLike() != other.isLike()) return false;
        if (this.isLikeStatus() != other.isLikeStatus()) return false;
        if (this.isAnchor() != other.isAnchor()) return false;
        if (this.getDefUser() != other.getDefUser()) return false;
        if (this.isVipStatus() != other.isVipStatus()) return false;
        if (this.getAnsweredUid() != other.getAnsweredUid()) return false;
        if (this.getAnsweredId() != other.getAnsweredId()) return false;
        if (this.getParentId() != other.getParentId()) return false;
        if (this.isVip() != other.isVip()) return false;
        if (this.getCommentId() != other.getCommentId()) return false;
        if (this.getReplyId() != other.getReplyId()) return false;
        if (this.getCommentType() != other.getCommentType()) return false;
        if (this.isLandLordFlag() != other.isLandLordFlag()) return false;
        // The row type takes part in equality, so the same comment data stored as a hot row (3)
        // and as an all-comments row (4) are not equal.
        if (this.getType() != other.getType()) return false;
        final Object this$nick = this.getNick();
        final Object other$nick = other.getNick();
        // Two nulls count as equal, one null against a value does not, and otherwise String.equals
        // decides.
        if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick)) return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar))
            return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$timeAgo = this.getTimeAgo();
        final Object other$timeAgo = other.getTimeAgo();
        if (this$timeAgo == null ? other$timeAgo != null : !this$timeAgo.equals(other$timeAgo))
            return false;
        final Object this$toNick = this.getToNick();
        final Object other$toNick = other.getToNick();
        if (this$toNick == null ? other$toNick != null : !this$toNick.equals(other$toNick))
            return false;
        final Object this$answeredNick = this.getAnsweredNick();
        final Object other$answeredNick = other.getAnsweredNick();
        if (this$answeredNick == null ? other$answeredNick != null : !this$answeredNick.equals(other$answeredNick))
            return false;
        // List.equals compares element by element in order, using ReplyInfo's own equals. A null
        // list only equals another null list, not an empty one.
        final Object this$replyList = this.getReplyList();
        final Object other$replyList = other.getReplyList();
        if (this$replyList == null ? other$replyList != null : !this$replyList.equals(other$replyList))
            return false;
        return true;
    }
    /**
     * Hook used by equals. A subclass that adds fields can override it to refuse equality with a
     * plain CommentInfo.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CommentInfo;
    }

    @Override
    public int hashCode() {
        // Mixes the same getters that equals compares, isLike included, so objects that are equal
        // always get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final long $id = this.getId();
        // A long is folded to an int by XOR-ing its high 32 bits into its low 32 bits, the same
        // folding Long.hashCode uses. For example, id 5 contributes 5.
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        final long $opusId = this.getOpusId();
        result = result * PRIME + (int) ($opusId >>> 32 ^ $opusId);
        final long $uid = this.getUid();
        result = result * PRIME + (int) ($uid >>> 32 ^ $uid);
        result = result * PRIME + this.getLikesNum();
        result = result * PRIME + this.getReplyNum();
        result = result * PRIME + this.getReplyCount();
        // A boolean contributes 79 when true and 97 when false.
        result = result * PRIME + (this.isLike() ? 79 : 97);
        result = result * PRIME + (this.isLikeStatus() ? 79 : 97);
        result = result * PRIME + (this.isAnchor() ? 79 : 97);
        result = result * PRIME + this.getDefUser();
        result = result * PRIME + (this.isVipStatus() ? 79 : 97);
        final long $answeredUid = this.getAnsweredUid();
        result = result * PRIME + (int) ($answeredUid >>> 32 ^ $answeredUid);
        final long $answeredId = this.getAnsweredId();
        result = result * PRIME + (int) ($answeredId >>> 32 ^ $answeredId);
        final long $parentId = this.getParentId();
        result = result * PRIME + (int) ($parentId >>> 32 ^ $parentId);
        result = result * PRIME + (this.isVip() ? 79 : 97);
        final long $commentId = this.getCommentId();
        result = result * PRIME + (int) ($commentId >>> 32 ^ $commentId);
        final long $replyId = this.getReplyId();
        result = result * PRIME + (int) ($replyId >>> 32 ^ $replyId);
        result = result * PRIME + this.getCommentType();
        result = result * PRIME + (this.isLandLordFlag() ? 79 : 97);
        // Because type is mixed in here, calling setType on an item already stored in a hash-based
        // collection changes its hash.
        result = result * PRIME + this.getType();
        final Object $nick = this.getNick();
        // A null object contributes 43. Otherwise the field's own hashCode is used.
        result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
        final Object $avatar = this.getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $timeAgo = this.getTimeAgo();
        result = result * PRIME + ($timeAgo == null ? 43 : $timeAgo.hashCode());
        final Object $toNick = this.getToNick();
        result = result * PRIME + ($toNick == null ? 43 : $toNick.hashCode());
        final Object $answeredNick = this.getAnsweredNick();
        result = result * PRIME + ($answeredNick == null ? 43 : $answeredNick.hashCode());
        final Object $replyList = this.getReplyList();
        result = result * PRIME + ($replyList == null ? 43 : $replyList.hashCode());
        return result;
    }

    /**
     * The like entry prints the OR result of isLike, not the raw field. replyList is printed with
     * the list's own toString.
     */
    public String toString() {
        return "CommentInfo(id=" + this.getId() + ", opusId=" + this.getOpusId() + ", uid=" + this.getUid() + ", nick=" + this.getNick() + ", avatar=" + this.getAvatar() + ", content=" + this.getContent() + ", likesNum=" + this.getLikesNum() + ", replyNum=" + this.getReplyNum() + ", replyCount=" + this.getReplyCount() + ", createTime=" + this.getCreateTime() + ", like=" + this.isLike() + ", likeStatus=" + this.isLikeStatus() + ", timeAgo=" + this.getTimeAgo() + ", anchor=" + this.isAnchor() + ", defUser=" + this.getDefUser() + ", vipStatus=" + this.isVipStatus() + ", answeredUid=" + this.getAnsweredUid() + ", toNick=" + this.getToNick() + ", answeredNick=" + this.getAnsweredNick() + ", answeredId=" + this.getAnsweredId() + ", parentId=" + this.getParentId() + ", vip=" + this.isVip() + ", commentId=" + this.getCommentId() + ", replyId=" + this.getReplyId() + ", commentType=" + this.getCommentType() + ", landLordFlag=" + this.isLandLordFlag() + ", replyList=" + this.getReplyList() + ", type=" + this.getType() + ")";
    }
}
