/*
 * Protocol message whose BaseProtocol payload names a user and a room and carries that user's
 * NobleInfo; Lombok's equals also compares the superclass fields.
 */
package com.dratavan.xchat_android_core.noble;

import com.dratavan.xchat_android_core.bean.BaseProtocol;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NobleProtocol extends BaseProtocol<NobleProtocol.DataBean> {
	@Data
	public static class DataBean {
		private String nick;
		private long uid;
		private String avatar;
		private int type;
		private long roomErbanNo;
		private String roomTitle;
		private NobleInfo nobleInfo;
	}
}
