// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.event.SayHelloActionEvent, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.event;

/** Posted (EventBus) when the say-hello action of a chat is clicked. */
public class SayHelloActionEvent {
}
