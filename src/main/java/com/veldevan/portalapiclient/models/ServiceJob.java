/*
 * Models one vehicle service job parsed by Gson, with its dates, odometer reading, price, vehicle,
 * workshop, line items and rating, and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel and the private Parcel constructor must list the fields in the same order and
 * encoding. Dates travel as epoch milliseconds with 0 standing for null. Enums travel by constant
 * name. Nested objects go through their own Parcelable code. Only actualDate can be changed after
 * construction.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.veldevan.common.models.Vehicle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceJob implements Parcelable {
    /**
     * Kind of job. getType falls back to Unknown when the JSON has no value or no matching name,
     * since Gson then leaves the field null.
     */
    public enum Type {
        Unknown,
        RegularMaintenance,
        Dtc,
        Custom
    }

    /**
     * Workflow state. Constant names are written to the Parcel and read back with valueOf, so
     * renaming one breaks parcels written with the old name.
     */
    public enum Status {
        New,
        Booked,
        Postphoned,
        Finished,
        Canceled,
        Deleted
    }

    @SerializedName("ActualDateOffset")
    private Date actualDateOffset;
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Type")
    private Type type;
    @SerializedName("TypeText")
    private String typeText;
    @SerializedName("Status")
    private Status status;
    @SerializedName("StatusText")
    private String statusText;
    @SerializedName("DateCreated")
    private Date dateCreated;
    @SerializedName("BookedDate")
    private Date bookedDate;
    @SerializedName("ActualDate")
    private Date actualDate;
    @SerializedName("ActualOdometer")
    private String actualOdometer;
    @SerializedName("OdometerUnit")
    private int odometerUnit;
    @SerializedName("Price")
    private float price;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("Vehicle")
    private Vehicle vehicle;
    @SerializedName("Workshop")
    private Workshop workshop;
    @SerializedName("Items")
    private List<Item> items;
    @SerializedName("Rating")
    private Rating rating;
    @SerializedName("PolicyVehicleUnitId")
    private int policyVehicleUnitId;
    @SerializedName("MZoneScheduleId")
    private String mZoneScheduleId;
    @SerializedName("AttachmentExists")
    private boolean attachmentExists;

    public Date getActualDateOffset() {
        return actualDateOffset;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Never returns null: a missing type reads as Type.Unknown. getStatus has no such fallback and
     * may return null.
     */
    public Type getType() {
        return type == null ? Type.Unknown : type;
    }

    public String getTypeText() {
        return typeText;
    }

    public Status getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getBookedDate() {
        return bookedDate;
    }

    /**
     * The one setter, letting callers record or change when the job was done. The new value is
     * carried through parcelling like the other dates.
     */
    public void setActualDate(Date actualDate) {
        this.actualDate = actualDate;
    }

    public Date getActualDate() {
        return actualDate;
    }

    public String getActualOdometer() {
        return actualOdometer;
    }

    public int getOdometerUnit() {
        return odometerUnit;
    }

    public float getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNotes() {
        return notes;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public Workshop getWorkshop() {
        return workshop;
    }

    public List<Item> getItems() {
        return items;
    }

    public Rating getRating() {
        return rating;
    }

    public int getPolicyVehicleUnitId() {
        return policyVehicleUnitId;
    }

    public String getZoneScheduleId() {
        return mZoneScheduleId;
    }

    public boolean isAttachmentExists() {
        return attachmentExists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in ServiceJob(Parcel): long, int, three strings, long
     * dates, then odometer, unit, price, texts, the nested parcelables, id, schedule id and the
     * flag byte.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null Date is written as 0. On read, 0 becomes null again, so a Date of exactly epoch 0
        // also comes back as null.
        out.writeLong(actualDateOffset == null ? 0 : actualDateOffset.getTime());
        out.writeInt(id);
        out.writeString(name);
        // Enums are written by name, with null for a missing value. The read side maps null back
        // to null instead of calling valueOf.
        out.writeString(type == null ? null : type.name());
        out.writeString(typeText);
        out.writeString(status == null ? null : status.name());
        out.writeString(statusText);
        out.writeLong(dateCreated == null ? 0 : dateCreated.getTime());
        out.writeLong(bookedDate == null ? 0 : bookedDate.getTime());
        out.writeLong(actualDate == null ? 0 : actualDate.getTime());
        out.writeString(actualOdometer);
        out.writeInt(odometerUnit);
        out.writeFloat(price);
        out.writeString(currency);
        out.writeString(notes);
        out.writeParcelable(vehicle, flags);
        out.writeParcelable(workshop, flags);
        // Writes the items through Item's Parcelable code; the read side uses Item.CREATOR to
        // rebuild them.
        out.writeTypedList(items);
        out.writeParcelable(rating, flags);
        out.writeInt(policyVehicleUnitId);
        out.writeString(mZoneScheduleId);
        // Parcel has no boolean write here, so the flag is stored as a byte, 1 for true and 0 for
        // false, and read back as non-zero.
        out.writeByte((byte) (attachmentExists ? 1 : 0));
    }

    /**
     * Rebuilds a job from a Parcel in the same field order writeToParcel uses.
     */
    private ServiceJob(Parcel in) {
        items = null;

        // One long variable is reused for each date. Every read is turned into a Date, or into
        // null when it is 0.
        long dateTimeMillis = in.readLong();
        actualDateOffset = dateTimeMillis == 0 ? null : new Date(dateTimeMillis);

        id = in.readInt();
        name = in.readString();
        String typeName = in.readString();
        // valueOf throws IllegalArgumentException for a name that is not a Type constant, so both
        // ends of a parcel must share the same enum.
        type = typeName == null ? null : Type.valueOf(typeName);
        typeText = in.readString();
        String statusName = in.readString();
        status = statusName == null ? null : Status.valueOf(statusName);
        statusText = in.readString();

        dateTimeMillis = in.readLong();
        dateCreated = dateTimeMillis == 0 ? null : new Date(dateTimeMillis);

        dateTimeMillis = in.readLong();
        bookedDate = dateTimeMillis == 0 ? null : new Date(dateTimeMillis);

        dateTimeMillis = in.readLong();
        actualDate = dateTimeMillis == 0 ? null : new Date(dateTimeMillis);

        actualOdometer = in.readString();
        odometerUnit = in.readInt();
        price = in.readFloat();
        currency = in.readString();
        notes = in.readString();
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        workshop = in.readParcelable(Workshop.class.getClassLoader());
        // readTypedList fills a list that already exists, so a new empty one is created first.
        // After this the items list is not null.
        items = new ArrayList<>();
        in.readTypedList(items, Item.CREATOR);
        rating = in.readParcelable(Rating.class.getClassLoader());
        policyVehicleUnitId = in.readInt();
        mZoneScheduleId = in.readString();
        attachmentExists = in.readByte() != 0;
    }

    /**
     * Android finds this field by name to rebuild ServiceJob objects and arrays, so it must keep
     * this name and stay public static final.
     */
    public static final Parcelable.Creator<ServiceJob> CREATOR
            = new Parcelable.Creator<ServiceJob>() {
        public ServiceJob createFromParcel(Parcel in) {
            return new ServiceJob(in);
        }

        public ServiceJob[] newArray(int size) {
            return new ServiceJob[size];
        }
    };
}
