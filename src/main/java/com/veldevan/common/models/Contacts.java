/*
 * Holds a contact record that Gson fills from the PascalCase JSON keys named in each annotation.
 */
package com.veldevan.common.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Contacts {

	@SerializedName("Name")
	public String name;

	@SerializedName("FirstName")
	public String firstName;

	@SerializedName("Title")
	public String title;

	@SerializedName("Phone")
	public String phone;

	@SerializedName("MobilePhone")
	public String mobilePhone;

	@SerializedName("Email")
	public String email;

	@SerializedName("Address")
	public String address;

	@SerializedName("City")
	public String city;

	@SerializedName("ZipCode")
	public String zipCode;

	@SerializedName("Country")
	public String country;

	/**
	 * Private and kept as raw text; read it through getBirthDateTime.
	 */
	@SerializedName("BirthDate")
	private String birthDate;

	@SerializedName("Gender")
	public String gender;

	@SerializedName("CompanyName")
	public String companyName;

	@SerializedName("Type")
	public String type;

	/**
	 * Only an exact uppercase "F" counts, so null, "f" or any other value gives false.
	 */
	public boolean isFemale() {
		return "F".equals(gender);
	}

	/**
	 * Returns null for a null or empty birth date, or for text Joda cannot parse; a parse failure
	 * is printed, not thrown.
	 */
	public DateTime getBirthDateTime() {
		if (!TextUtils.isEmpty(birthDate)) {
			try {
				return DateTime.parse(birthDate);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
