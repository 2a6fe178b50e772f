/*
 * Serializable Lombok @Data bean for one user's noble rank. The level checks are cumulative
 * thresholds on nobleId, so a higher rank also passes every lower check.
 */
package com.dratavan.xchat_android_core.noble;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class NobleInfo implements Serializable {
	/**
	 * Mutable statics that match the thresholds of isEarlLevel, isMarquisLevel, isDukeLevel and
	 * isPrinceLevel.
	 */
	public static int PRINCE_LEVEL = 8;
	public static int DUKE_LEVEL = 6;
	public static int MARQUIS_LEVEL = 5;
	public static int EARL_LEVEL = 4;

	/**
	 * 0 means no rank, and every level check then returns false.
	 */
	private int nobleId;
	private String nobleIcon;
	private String nobleName;
	private boolean hideEnter;
	private String invalidIcon;
	private int nobleBulletNum;
	private int nobleWholeNum;
	private boolean isHideEnter;

	public NobleInfo() {
	}

	/**
	 * Only the "level" key is read; without it nobleId stays 0, and non-numeric text throws
	 * NumberFormatException.
	 */
	public NobleInfo(Map<String, String> map) {
		String level = map.get("level");
		if (level != null) {
			nobleId = Integer.valueOf(level);
		}
	}

	/**
	 * Example: nobleId 5 passes isEarlLevel and isMarquisLevel but not isDukeLevel.
	 */
	public boolean isKnightLevel() {
		if (nobleId >= 1) {
			return true;
		}
		return false;
	}

	public boolean isBaronLevel() {
		if (nobleId >= 2) {
			return true;
		}
		return false;
	}

	public boolean isViscountLevel() {
		if (nobleId >= 3) {
			return true;
		}
		return false;
	}

	public boolean isEarlLevel() {
		if (nobleId >= 4) {
			return true;
		}
		return false;
	}

	public boolean isMarquisLevel() {
		if (nobleId >= 5) {
			return true;
		}
		return false;
	}

	public boolean isDukeLevel() {
		if (nobleId >= 6) {
			return true;
		}
		return false;
	}

	public boolean isRankLevel() {
		if (nobleId >= 7) {
			return true;
		}
		return false;
	}

	public boolean isPrinceLevel() {
		if (nobleId >= 8) {
			return true;
		}
		return false;
	}

	/**
	 * Needs exactly 9, so a value above 9 passes isPrinceLevel but not this check.
	 */
	public boolean isKingLevel() {
		if (nobleId == 9) {
			return true;
		}
		return false;
	}
}
