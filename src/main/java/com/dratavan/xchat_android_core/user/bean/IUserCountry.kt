/*
 * Exposes a national flag string that may be null.
 */
package com.dratavan.xchat_android_core.user.bean

interface IUserCountry {
    fun getNationalFlag(): String?
}
