/*
 * Holds a service rating parsed from JSON by Gson through the SerializedName keys, and lets it be
 * passed between Android components as a Parcelable. The overall score is a float; the four
 * category scores are ints. The feedback text and the date stay as raw strings. Fields are
 * read-only once built: they are filled either by Gson or by the private Parcel constructor that
 * CREATOR calls.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rating implements Parcelable {
    @SerializedName("Rating")
    private float mRating;
    @SerializedName("RatingService")
    private int mRatingService;
    @SerializedName("RatingFriendliness")
    private int mRatingFriendliness;
    @SerializedName("RatingPrice")
    private int mRatingPrice;
    @SerializedName("RatingTimeliness")
    private int mRatingTimeliness;
    @SerializedName("RatingFeedback")
    private String mRatingFeedback;
    @SerializedName("RatingDate")
    private String mRatingDate;

    public float getRating() {
        return mRating;
    }

    public int getRatingService() {
        return mRatingService;
    }

    public int getRatingFriendliness() {
        return mRatingFriendliness;
    }

    public int getRatingPrice() {
        return mRatingPrice;
    }

    public int getRatingTimeliness() {
        return mRatingTimeliness;
    }

    public String getRatingFeedback() {
        return mRatingFeedback;
    }

    public String getRatingDate() {
        return mRatingDate;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: one float, four ints, then two
     * strings. Adding, removing or reordering a field on one side without the other shifts every
     * later read.
     */
    private Rating(Parcel in) {
        mRating = in.readFloat();
        mRatingService = in.readInt();
        mRatingFriendliness = in.readInt();
        mRatingPrice = in.readInt();
        mRatingTimeliness = in.readInt();
        mRatingFeedback = in.readString();
        mRatingDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeFloat(mRating);
        out.writeInt(mRatingService);
        out.writeInt(mRatingFriendliness);
        out.writeInt(mRatingPrice);
        out.writeInt(mRatingTimeliness);
        out.writeString(mRatingFeedback);
        out.writeString(mRatingDate);
    }


    /**
     * Android looks up this static field by name to rebuild Rating objects, so it must stay public
     * static final and keep the name CREATOR.
     */
    public static final Parcelable.Creator<Rating> CREATOR
            = new Parcelable.Creator<Rating>() {
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
