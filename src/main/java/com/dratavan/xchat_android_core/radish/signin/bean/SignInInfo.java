/*
 * Plain Lombok data bean for one sign-in day's prize: count, day number, texts and images.
 */
package com.dratavan.xchat_android_core.radish.signin.bean;

import lombok.Data;

@Data
public class SignInInfo {

    private int id;
    private String icon;
    private long num;
    private int signDays;
    private String showText;
    private String name;
    private String prizePic;

}
