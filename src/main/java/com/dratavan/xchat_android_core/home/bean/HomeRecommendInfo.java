package com.dratavan.xchat_android_core.home.bean;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeRecommendInfo implements Serializable {

	private int category;         //分类 0直播间 1视频 2语音
	private String name;          //名称
	private int type;             //0推荐 实时  1推荐 热门  2推荐 推荐  3推荐男神   4推荐女神   5 加载收游戏头像获取游戏状态
	private int vip;              //是否是vip
	private int sort;             //分类在列表中的顺序
	private boolean more;         //能不能点击进入更多
	private List<RoomInfo> roomVoList;         //类型为0时的数据
	private List<MediaInfo> videoList;			//类型为1时的数据
	private List<HomeAlbumInfo> albumVoList;	//类型为2时的数据
	private List<HomeRankInfo> rankList;		//类型为3时的数据
	private int selectedRankTimeIndex;			//排行榜选择的时间，0:日，1:周，2:月
	private HomeRecommendInfo exceptionalRank;	//杰出贡献榜
	private List<HomeTagInfo> labelVoList;		//类型为4时的数据
	private List<VoiceMatchInfo> voiceList;		//类型为5时的数据
	private int status;                     //分类的状态 0停用 1启用
	private List<BannerInfo> bannerList;		//类型为8时展示的banner
	private String categoryName;
	private boolean hadAddLast = false;
	private int categoryType;                //个性分类中的分类（0男生 2女生）
	private int categoryId;                  //个性分类中的id
	private int gender;                      //个性分类中的性别（0女生 1男生）
	private List<AvatarInfo> gameHomeVoList;          //游戏列表
	private int personNum;
	private String gameName;

}
