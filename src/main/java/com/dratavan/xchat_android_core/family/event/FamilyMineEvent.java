/*
 * Event carrying a family id and a type code; each setter returns this, so both can be set in one
 * chained expression before posting.
 */
package com.dratavan.xchat_android_core.family.event;

/**
 * 我的家族变化
 */
public class FamilyMineEvent {
    private String familyId;
    private int type;

    public String getFamilyId() {
        return familyId;
    }

    public FamilyMineEvent setFamilyId(String familyId) {
        this.familyId = familyId;
        return this;
    }

    public int getType() {
        return type;
    }

    public FamilyMineEvent setType(int type) {
        this.type = type;
        return this;
    }
}
