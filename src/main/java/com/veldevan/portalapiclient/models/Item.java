/*
 * A line item mapped from JSON by Gson and passed between components as a Parcelable. It has no
 * public constructor, so instances come from deserialization or from CREATOR. writeToParcel and
 * the private Parcel constructor must handle the seven fields in the same order and with the same
 * types; the two floats, price then amount, sit between the name and the type.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Item implements Parcelable {

    @SerializedName("Id")
    private int mId;
    @SerializedName("ExternalId")
    private int mExternalId;
    @SerializedName("Name")
    private String mName;
    /**
     * Defaults to 0 when the JSON omits the key.
     */
    @SerializedName("Price")
    private float mPrice = 0;
    @SerializedName("Amount")
    private float mAmount = 0;
    @SerializedName("Type")
    private String mType;
    @SerializedName("Category")
    private String mCategory;

    public int getId() {
        return mId;
    }

    public int getExternalId() {
        return mExternalId;
    }

    public String getName() {
        return mName;
    }

    public float getPrice() {
        return mPrice;
    }

    public float getAmount() {
        return mAmount;
    }

    public String getType() {
        return mType;
    }

    public String getCategory() {
        return mCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types must mirror Item(Parcel). Writing the float price before the name, for
     * example, would make the reader misread both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeInt(this.mExternalId);
        dest.writeString(this.mName);
        dest.writeFloat(this.mPrice);
        dest.writeFloat(this.mAmount);
        dest.writeString(this.mType);
        dest.writeString(this.mCategory);
    }

    /**
     * Mirrors writeToParcel field for field; a mismatch corrupts every field after it.
     */
    private Item(Parcel source) {
        this.mId = source.readInt();
        this.mExternalId = source.readInt();
        this.mName = source.readString();
        this.mPrice = source.readFloat();
        this.mAmount = source.readFloat();
        this.mType = source.readString();
        this.mCategory = source.readString();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {

        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
