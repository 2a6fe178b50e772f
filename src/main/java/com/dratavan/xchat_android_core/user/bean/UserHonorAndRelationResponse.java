package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.home.bean.HomeTagInfo;
import com.dratavan.xchat_android_core.medal.bean.HonorMedal;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: user honor and relation response (the homepage's medals, official tags and the
 * user's closest relation).
 */
@Data
public class UserHonorAndRelationResponse implements Serializable {
    private List<HonorMedal> honorList;
    private List<HomeTagInfo> officialTags;
    private Relationship relation;
    private String homeFlutter = "";
}
