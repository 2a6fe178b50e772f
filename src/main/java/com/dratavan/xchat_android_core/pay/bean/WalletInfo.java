/*
 * Carries a user's wallet balances as a Parcelable so the object can be put into Intents and
 * Bundles. Lombok @Data supplies the accessors, equals and hashCode, while toString and one
 * depositNum setter are written by hand. Writing and reading go through writeToParcel and the
 * Parcel constructor, which must stay in step.
 */
package com.dratavan.xchat_android_core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class WalletInfo implements Parcelable {
    public long uid;
    public double goldNum;
    public double diamondNum;
    public double depositNum;
    public int amount;
    public double chargeGoldNum;
    public double nobleGoldNum;
    public double mcoinNum;
    public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel in) {
            return new WalletInfo(in);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order and types here must match the Parcel constructor exactly; a new field has to
        // be appended in both places at the same position.
        dest.writeLong(this.uid);
        dest.writeDouble(this.goldNum);
        dest.writeDouble(this.diamondNum);
        dest.writeDouble(this.depositNum);
        dest.writeInt(this.amount);
        dest.writeDouble(this.chargeGoldNum);
        dest.writeDouble(this.nobleGoldNum);
        dest.writeDouble(this.mcoinNum);
    }

    public WalletInfo() {
    }

    protected WalletInfo(Parcel in) {
        this.uid = in.readLong();
        this.goldNum = in.readDouble();
        this.diamondNum = in.readDouble();
        this.depositNum = in.readDouble();
        this.amount = in.readInt();
        this.chargeGoldNum = in.readDouble();
        this.nobleGoldNum = in.readDouble();
        this.mcoinNum = in.readDouble();
    }

    /**
     * Takes an int and widens it to the double field; because a setDepositNum method already
     * exists, Lombok does not generate the double version.
     */
    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    @Override
    public String toString() {
        return "WalletInfo{uid=" + uid + ", goldNum=" + goldNum + ", diamondNum=" + diamondNum + ", depositNum="
                + depositNum + ", amount=" + amount + ", mcoinNum=" + mcoinNum + "}";
    }
}
