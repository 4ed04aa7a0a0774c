/*
 * Carries a target class and a database operation through an Android Parcel, so the pair can be
 * passed between components. The class is written as a Serializable and the operation as its enum
 * ordinal, with -1 for null. The parcel constructor reads them back in that same order.
 */
package com.cyvenor.tv.lib.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.helper.DbOperation;

public class UpgradeMessage implements Parcelable {
    public static final Creator<UpgradeMessage> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new UpgradeMessage(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new UpgradeMessage[i];
        }
    };
    public Class targetClass;
    public DbOperation upgradeType;

    public UpgradeMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UpgradeMessage(Parcel parcel) {
        this.targetClass = (Class) parcel.readSerializable();
        int readInt = parcel.readInt();
        // Depends on DbOperation listing its constants in the same order on both sides: a written
        // 2 becomes values()[2], and -1 becomes null.
        this.upgradeType = readInt == -1 ? null : DbOperation.values()[readInt];
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this.targetClass);
        DbOperation dbOperation = this.upgradeType;
        parcel.writeInt(dbOperation == null ? -1 : dbOperation.ordinal());
    }
}
