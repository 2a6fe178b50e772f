package od

import com.dratavan.xchat_android_core.room.bean.H5WindowEventInfo

/**
 * A tap on the room's event window, with the window it shows.
 */
class H5WindowEvent(val info: H5WindowEventInfo)
