// Stand-in for AkDanmaku (com.kuaishou:akdanmaku, not served): an item made ready for a player.
package com.kuaishou.akdanmaku.data

class DanmakuItem(val data: DanmakuItemData)
