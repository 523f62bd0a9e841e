/*
 * Holds a From/Till pair as raw strings, usable with both Gson and Java serialization.
 */
package com.veldevan.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeBoundaries implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("From")
	public String from;

	@SerializedName("Till")
	public String till;
}
