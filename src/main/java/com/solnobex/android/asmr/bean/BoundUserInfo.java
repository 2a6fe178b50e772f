/*
 * Read-only pair of header and name strings with no initializers, so both are null until assigned.
 */
package com.solnobex.android.asmr.bean;

import java.io.Serializable;

/**
 * Bound User Information
 *
 */

public class BoundUserInfo implements Serializable {

    /*
      User Header
     */
    private String uhead;

    /*
    User Name
     */
    private String uname;

    public String getUhead() {
        return uhead;
    }

    public String getUname() {
        return uname;
    }
}
