package com.bralavan.melrevik.core.red_bag.exception

/**
 * 无红包异常
 */
class NoRedBagException(message: String) : Exception(message)
