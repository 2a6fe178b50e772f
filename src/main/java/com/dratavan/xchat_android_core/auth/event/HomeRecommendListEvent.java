/*
 * Carries no data, so only its type has any meaning.
 */
package com.dratavan.xchat_android_core.auth.event;

public class HomeRecommendListEvent {

    public HomeRecommendListEvent() {

    }
}
