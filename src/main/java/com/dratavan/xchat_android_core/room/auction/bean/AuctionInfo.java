package com.dratavan.xchat_android_core.room.auction.bean;

/**
 * 房间竞拍的信息，随竞拍开始、更新、结束的房间事件带给页面
 */
public class AuctionInfo {
}
