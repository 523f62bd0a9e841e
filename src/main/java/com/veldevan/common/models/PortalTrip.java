/*
 * Holds one trip record that Gson fills from the annotated keys, with positions, place names,
 * local timestamps, distance, speed and exception counts. Every field is public, and primitive
 * fields default to 0 or false when their key is absent.
 */
package com.veldevan.common.models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class PortalTrip {

	@SerializedName(value = "Id")
	public long id;

	/**
	 * Boxed Double elements, so a position array can hold nulls as well as being null itself.
	 */
	@SerializedName(value = "StartPosition")
	public Double[] startPosition;

	@SerializedName(value = "EndPosition")
	public Double[] endPosition;

	@SerializedName(value = "StartLocation")
	public String startLocation;

	@SerializedName(value = "EndLocation")
	public String endLocation;

	@SerializedName(value = "StartLocalTimestamp")
	public DateTime startLocalTimestamp;
	
	@SerializedName(value = "EndLocalTimestamp")
	public DateTime endLocalTimestamp;

	/**
	 * Raw duration text kept alongside the three integer duration fields.
	 */
	@SerializedName(value = "Duration")
	public String duration;

	@SerializedName(value = "Distance")
	public double distance;

	@SerializedName("MaxSpeed")
	public double maxSpeed;

	@SerializedName(value = "IsBusiness")
	public boolean isBusiness;

	@SerializedName(value = "SourceKey")
	public String sourceKey;
	
	@SerializedName(value = "NumberOfExceptions")
	public int numberOfExceptions;

	@SerializedName(value = "NumberOfDriverBehaviourExceptions")
	public int numberOfDriverBehaviourExceptions;

	@SerializedName("DurationMinutes")
	public int durationMinutes;

	@SerializedName("DurationSeconds")
	public int durationSeconds;

	/**
	 * Separate from durationMinutes; each is filled only from its own key.
	 */
	@SerializedName("DurationInMinutes")
	public int durationInMinutes;

}
