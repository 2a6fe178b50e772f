/*
 * Groups one dress category for a multi-type list and is built through Lombok's builder. It
 * carries separate lists for headwear, cars, other dresses and pretty numbers, and its category
 * number doubles as the view type.
 */
package com.dratavan.xchat_android_core.decoration.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UserDress implements MultiItemEntity{

    //装扮类型
    private int dressType;
    //装扮名称
    private String dressName;
    //头饰列表
    private List<HeadWearInfo> headwearVos;
    //座驾
    private List<CarInfo> carportVos;
    //其他装扮
    private List<BaseDress> userDressVo;
    //靓号
    private List<PrettyNo> prettyNos;



    @Override
    public int getItemType() {
        // dressType is returned as is, so a value of 0 or 8 shares its view type with TitleItem or
        // PrettyNo.
        return dressType;
    }
}
