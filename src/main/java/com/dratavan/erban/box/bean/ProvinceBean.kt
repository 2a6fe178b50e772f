package com.dratavan.erban.box.bean

/** A province of the place list (read from JSON) with its cities. */
class ProvinceBean {
    var name: String = ""
    var city: List<CityBean> = listOf()

    class CityBean {
        var name: String = ""
    }
}
