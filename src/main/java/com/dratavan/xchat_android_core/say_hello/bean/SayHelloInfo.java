/*
 * Lombok data bean holding a list of VoiceMatchInfo entries plus a rows number, filled from
 * sayhello list responses.
 */
package com.dratavan.xchat_android_core.say_hello.bean;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;

import java.util.List;

import lombok.Data;

@Data
public class SayHelloInfo {

    private List<VoiceMatchInfo> datalist;
    private int rows;
}
