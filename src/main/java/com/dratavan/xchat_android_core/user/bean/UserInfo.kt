/*
 * Holds one user's profile as a Serializable bean and answers questions about it. The companion's
 * codes are compared against the raw fields: defUser for account type, gender, platformRole,
 * muteType and vipStatus. Many properties have private setters, so in the shown code only this
 * class assigns them. The displayed nick is worked out on each read from userRemark, then
 * UserNickHelper, then the stored name. The copy constructor and both toMap overloads copy
 * selected fields into another object or map.
 */
package com.dratavan.xchat_android_core.user.bean

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.dratavan.xchat_android_core.R
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo
import com.dratavan.xchat_android_core.home.bean.HomeTagInfo
import com.dratavan.xchat_android_core.level.UserLevelVo
import com.dratavan.xchat_android_core.medal.MedalInfo
import com.dratavan.xchat_android_core.noble.NobleInfo
import com.dratavan.xchat_android_core.noble.UserDressInfo
import com.dratavan.xchat_android_core.room.bean.RoomMedal
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship
import com.dratavan.xchat_android_core.user.UserNickHelper

import java.io.Serializable

/**
 * 查询用户信息的公共结构信息
 */
class UserInfo : Serializable {

    /**
     * Account-type codes are compared with defUser, ROLE_SUPER_ADMIN with platformRole, the gender
     * codes with gender, and the string keys name the entries that toMap writes.
     */
    companion object {
        const val USER_TYPE_COMMON = 1 //普通用户
        const val USER_TYPE_OFFICIAL = 2 //官方
        const val USER_TYPE_ROBOT = 3 //系统机器人
        const val USER_TYPE_ROOM_OWNER = 5 //房主
        const val USER_TYPE_ANCHOR = 7 //主播
        const val USER_TYPE_ANCHOR_UNION = 8 //公会练习主播

        const val ROLE_SUPER_ADMIN = 1 //超级管理员

        @JvmField
        var IS_NEW_USER = "newUser" // 新用户
        @JvmField
        var IS_OFFICIAL = "official" // 官方
        @JvmField
        var DEF_USER = "defUser" // 用户类型
        var HAS_PRETTY = "hasPrettyErbanNo" // 是否靓号

        const val USER_GENDER = "gender"

        const val GENDER_KF = -1
        const val GENDER_MALE = 1
        const val GENDER_FEMALE = 2
        const val GENDER_UNKNOWN = 3
    }

    var phone: String = ""
    /**
     * The getter returns userCarport first, then carport, then its own field, so a non-null
     * userCarport hides the other two; for example, userCarport null and carport set returns
     * carport.
     */
    var carInfo: CarInfo? = null
        get() = userCarport ?: (carport ?: field)
        private set

    /**
     * muteType 5 blocks both chat kinds, 2 only private chat, 1 only room chat; 0 or any other
     * value mutes nothing.
     */
    fun isChatMsgMute(): Boolean = muteType == 2 || muteType == 5
    fun isRoomChatMsgMute(): Boolean = muteType == 1 || muteType == 5

    fun isFemale() = gender == GENDER_FEMALE

    fun isMale() = gender == GENDER_MALE

    fun isNewUser() = newUser

    /**
     * Any gender besides 1 and 2 gets the unknown icon, including the default 0, GENDER_KF (-1)
     * and GENDER_UNKNOWN (3).
     */
    fun getGenderIcon() = when {
        isMale() -> R.drawable.ic_male
        isFemale() -> R.drawable.ic_female
        else -> R.drawable.ic_gender_unknow
    }

    fun isKFGender() = gender == GENDER_KF

    fun isCommonUser() = (defUser == USER_TYPE_COMMON)

    fun isSuperAdmin() = platformRole == ROLE_SUPER_ADMIN

    /**
     * Covers defUser 5, 7 and 8; this is separate from the anchor flag that isAnchor reads.
     */
    fun isSignedAnchor() = defUser == USER_TYPE_ROOM_OWNER || defUser == USER_TYPE_ANCHOR || defUser == USER_TYPE_ANCHOR_UNION

    fun isOfficial() = (defUser == USER_TYPE_OFFICIAL)

    fun isAnchor() = anchor

    /**
     * Unlike isAnchor, this also accepts defUser 8 when the anchor flag is false.
     */
    fun isAnchorOrUnionAnchor() = anchor || defUser == USER_TYPE_ANCHOR_UNION

    fun isParentMode() = parentMode

    fun isBlockFlag() = blockFlag

    fun mePermanentVip() = permanentVip == 1

    /**
     * With a null map it creates a new HashMap; otherwise it writes into the caller's map and
     * returns that same instance.
     */
    fun toMap(map: MutableMap<String, Any>?): MutableMap<String, Any> {
        val infoMap = map ?: HashMap()
        infoMap[IS_NEW_USER] = newUser
        return infoMap
    }

    /**
     * The type and pretty-number entries come from the userInfo argument, but newUser comes from
     * this object, so a.toMap(null, b) mixes a's newUser with b's account type.
     */
    fun toMap(map: MutableMap<String, Any>?, userInfo: UserInfo): MutableMap<String, Any> {
        val infoMap = map ?: HashMap()
        infoMap[IS_OFFICIAL] = (userInfo.defUser == USER_TYPE_OFFICIAL)
        infoMap[IS_NEW_USER] = newUser
        infoMap[DEF_USER] = userInfo.defUser
        infoMap[HAS_PRETTY] = userInfo.hasPrettyErbanNo
        return infoMap
    }

    /**
     * 是否是联盟的创建者
     */
    fun isGuildMaster() = sociatyFlag == true

    var uid = 0L
    var erbanNo = 0L
    /**
     * Assigning nick stores only the backing field, but reading it returns a non-blank userRemark
     * first, then a non-blank UserNickHelper.getNick(uid), and only then the field.
     */
    var nick: String = ""
        get() {
            // The !! cannot throw here, because isNullOrBlank returned false only for a non-null
            // userRemark.
            if (!userRemark.isNullOrBlank()) return userRemark!!
            UserNickHelper.getNick(this.uid).run {
                if (this.isNotBlank()) return this
            }
            // A whitespace-only stored name such as "  " is returned as "".
            return if (field.isBlank()) "" else field
        }
    var avatar: String? = null
    var honorWearVo: MedalInfo? = null
        private set
    var honorCount = 0
        private set

    var anchor: Boolean = false
        private set
    private var blockFlag: Boolean = false
    var groupType = 0
    private var hallId: Long = 0L

    var gender = 0
    var birth: Long = 0L
    var birthStr: String? = null
    var signture: String? = null
    var userVoice: String? = null
    var voiceDura = 0
    var privatePhoto = mutableListOf<UserPhoto>()// 私密照
    var isCertified = false //是否视频认证
        private set

    private var recvCouponsCount: Int = 0
    private var showRecvNewCoupons: Int = 0
    var nobleInfo = NobleInfo()//贵族等级信息
    val dressInfo = UserDressInfo()//装扮
    var permanentVip = 0//永久vip
    var vip: Int = 0
        private set
    /**
     * 1 means an active VIP and 2 an expired one; both isVip and isVipOver read this field.
     */
    private var vipStatus: Int = 0 //1:vip  2:过期vip
    var vipRatePic: String? = null//永久vip icon
        private set
    var familyId: String? = null //家族id
    var officialTags: List<HomeTagInfo>? = null
        private set
    private var tagPict: String? = null//上部图标
    private var roomTag: String? = null
    var userExpand: Location? = null //地址相关信息
        private set
    /**
     * isGuildMaster() returns false while this is still null.
     */
    private var sociatyFlag: Boolean? = null//是否是联盟的创建者
    private var muteType: Int = 0
    private var platformRole: Int = 0 //1:超管
    var userRankList: List<UserRankInfo>? = null //麦上等级
    private var hasUserTag: Boolean = false
    private var carport: CarInfo? = null
    private var userCarport: CarInfo? = null
    val userHeadwear = HeadWearInfo()//头饰
    var firstPagePosition = 0//首页坑位
        private set
    var loverUid: Long = 0L //情侣Uid
        private set

    /**
     * The setter assigns the field only while it is null, giving it a new list. It then empties the
     * current list and copies the new elements into it, so a list reference already held stays.
     */
    var relationVos: MutableList<Relationship>? = null //亲友关系
        set(value) {
            if (field == null && value != null) field = mutableListOf()
            // Setting null clears the list but keeps it: a field holding [a] becomes the same, now
            // empty, list instead of null.
            field?.clear()
            value?.let {
                field?.addAll(it)
            }
        }
    var followNum = 0L //关注
    var fansNum: Long = 0L //粉丝
    var dynamicNum = 0 //动态
        private set
    var inRoomCount = 0 //他的房间人数
        private set
    val userLevelVo: UserLevelVo = UserLevelVo() //当前用户头像处等级信息
    //---------------------- 自己房间TAB头部信息 ----------------------------------//
    var userMedal: UserMedalBean? = null //徽章
    var userInfoSkillVo: LiveTagInfo? = null//房间主播排行
        private set
    var roomRankCard: RoomCard? = null //房间主播签卡
        private set
    private var fortune: Long = 0 //魅力值
    var hasPrettyErbanNo: Boolean = false //靓号
    var region: String? = null  //地区
    var userDesc: String? = null //备注信息
    private var newUser: Boolean = false
    var parentMode: Boolean = false //是否开启青少年模式
    var hasSetParentPwd: Boolean = false //是否绑定青少年模式密码
    var isBindPhone: Boolean = false //手机号码绑定
        private set
    var isBindPasswd: Boolean = false //是否设置密码
        private set
    var isBindPaymentPwd: Boolean = false //是否设置支付密码
        private set
    var isBindGoogle: Boolean = false //是否绑定Google
        private set
    var isBindFacebook: Boolean = false //是否绑定Facebook
        private set
    /** 绑定手机号 0-42  43 第三方登录  */
    var bindType: Int = 0

    /** 语言 -主要用  ---聊天 等模块需要不同配置适配 */
    val locale: String = ""

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so only a non-empty chatSkinAndroid
     * gives true.
     */
    fun hasChatSkinAndroid(): Boolean {
        dressInfo?.let {
            return !TextUtils.isEmpty(it.chatSkinAndroid)
        }
        return false
    }

    fun hasEnterEffect(): Boolean {
        dressInfo?.let {
            return !TextUtils.isEmpty(it.enterEffect)
        }
        return false
    }

    fun hasLover() = (loverUid != 0L)

    fun hasMicHalo(): Boolean {
        if (dressInfo != null) {
            return !TextUtils.isEmpty(dressInfo.micHalo)
        }
        return false
    }

    fun hasNoble(): Boolean {
        // True only when nobleInfo reports a knight level.
        if (nobleInfo != null && nobleInfo.isKnightLevel) return true
        return false
    }

    /**
     * Either condition is enough, so vipStatus 2 together with vip 1 makes both isVip and
     * isVipOver return true.
     */
    fun isVip(): Boolean {
        return vipStatus == 1 || vip > 0
    }

    fun isVipOver() = vipStatus == 2

    /**
     * The comparison ignores case, so "ZH" matches as well as "zh".
     */
    fun isChinaArea(): Boolean {
        return locale.equals("zh", true)
    }

    fun isEnglishArea(): Boolean {
        return locale.equals("en", true)
    }

    /** 国旗 */
    val nationalFlag: String = ""

    /**
     * Only backgroundPic can be read from outside; the other location fields are private with no
     * accessors here.
     */
    class Location {
        private var id = 0
        private var uid = 0
        var backgroundPic: String? = null //背景
            private set
        private var latitude = 0.0 //纬度
        private var longitude = 0.0 //经度
        private var cityName: String? = null //用户所处城市名字
        private var provinceName: String? = null //用户所处将省份
        private var cityCode = 0 //用户所处城市代码
        private var provinceCode = 0 //用户所处将省份代码
        private var showLocation = false //是否展示地址
        private var createTime: Long = 0 //创建时间
        private var updateTime: Long = 0 //修改时间
        private var address: String? = null //地址
        private val matchingChat = true

    }

    class RoomCard : Serializable {
        private var cardId = 0
        var cardIcon: String? = null //房间达人卡片图标
            private set
        var cardGold = 0 //房间达人卡金币
            private set
        private var cardPic: String? = null //房间达人卡图片
    }

    class UserMedalBean {
        var isHasMedal = false //用户是否有徽章
        var userMedal: RoomMedal? = null //徽章信息
    }

    class UserRemarkBean : Serializable {
        private var id: Long = 0
        var targetUid: Long = 0 //主播uid
            private set
        var remarkName: String? = null//备注名
            private set
        private var uid: Long = 0  //用户id
        private var updateTime: Long = 0
    }

    /**
     * This reads the nick getter, so the result can be the remark or the helper's name, not only
     * the stored one.
     */
    fun getOriginalNick() = if (TextUtils.isEmpty(nick)) "" else nick

    // 带颜色的昵称
    fun getNick(defColor: Int): SpannableString {
        // A blank name gives an empty SpannableString with no color span.
        if (TextUtils.isEmpty(nick)) {
            return SpannableString("")
        }
        val ssName = SpannableString(nick)
        // Pretty-number holders always get the fixed color, and defColor is ignored for them.
        if (hasPrettyErbanNo) {
            ssName.setSpan(ForegroundColorSpan(Color.parseColor("#EB5335")), 0, nick.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            ssName.setSpan(ForegroundColorSpan(defColor), 0, nick.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return ssName
    }

    constructor()

    /**
     * Copies only the listed fields; dress, headwear, car, remark, relations and VIP state keep
     * their defaults in the new object.
     */
    constructor(userInfo: UserInfo) {
        this.uid = userInfo.uid
        this.erbanNo = userInfo.erbanNo
        // This reads the source's getter, so the new object stores the resolved display name,
        // possibly the source's remark, as its own nick.
        this.nick = userInfo.nick
        this.avatar = userInfo.avatar
        this.gender = userInfo.gender
        this.birth = userInfo.birth
        this.birthStr = userInfo.birthStr
        this.signture = userInfo.signture
        this.userVoice = userInfo.userVoice
        this.voiceDura = userInfo.voiceDura
        this.followNum = userInfo.followNum
        this.fansNum = userInfo.fansNum
        this.fortune = userInfo.fortune
        this.defUser = userInfo.defUser
        this.region = userInfo.region
        this.userDesc = userInfo.userDesc
        // privatePhoto and nobleInfo are reference assignments, so both objects share the same
        // list and NobleInfo instance.
        this.privatePhoto = userInfo.privatePhoto

        this.nobleInfo = userInfo.nobleInfo
        this.hasPrettyErbanNo = userInfo.hasPrettyErbanNo
        this.newUser = userInfo.newUser
        this.phone = userInfo.phone
        this.isBindPhone = userInfo.isBindPhone
        this.bindType = userInfo.bindType
    }

    /**
     * When non-blank, this takes priority over every other source in the nick getter.
     */
    var userRemark: String? = null
    /** 账号类型
     * 1：普通用户
     * 2：官号
     */
    var defUser: Int = 0
        /**
         * The default 0 matches none of the account-type codes, so isCommonUser, isOfficial and
         * isSignedAnchor all return false until defUser is set.
         */
        private set

}
