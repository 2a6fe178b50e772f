// Stand-in for NIM UIKit: com.netease.nim.uikit.common.antispam.AntiSpamEvent, with only what the app calls (not served here).
package com.netease.nim.uikit.common.antispam;

/** Posted (EventBus) when the local anti-spam check stops a message. */
public class AntiSpamEvent {
}
