/*
 * Holds one workshop's id, name, addresses, phone and logo flag, which Gson fills from the JSON
 * keys named in the annotations. It can also be passed between Android components as a Parcelable.
 * writeToParcel writes the six fields in a fixed order, and the private constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Workshop implements Parcelable{
    @SerializedName("Id")
    private int mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Address")
    private String mAddress;

    @SerializedName("Phone")
    private String mPhone;

    @SerializedName("FullAddress")
    private String mFullAddress;

    @SerializedName("LogoExists")
    private boolean mLogoExists;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getFullAddress() {
        return mFullAddress;
    }

    public boolean getLogoExists(){
        return mLogoExists;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering either side would shift values into the wrong fields.
     */
    private Workshop(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mAddress = in.readString();
        mPhone = in.readString();
        mFullAddress = in.readString();
        // Any nonzero byte means true, which matches the 1 or 0 that writeToParcel stores.
        mLogoExists = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(mId);
        out.writeString(mName);
        out.writeString(mAddress);
        out.writeString(mPhone);
        out.writeString(mFullAddress);
        out.writeByte((byte) (mLogoExists ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild Workshop objects and arrays from a
     * Parcel.
     */
    public static final Creator<Workshop> CREATOR = new Creator<Workshop>() {
        @Override
        public Workshop createFromParcel(Parcel in) {
            return new Workshop(in);
        }

        @Override
        public Workshop[] newArray(int size) {
            return new Workshop[size];
        }
    };

}
