/*
 * Holds a customer record that Gson fills from the annotated keys. Fields have no setters, so
 * values arrive only through deserialization.
 */
package com.veldevan.common.models;

import com.google.gson.annotations.SerializedName;

public class PolicyCustomer {

  @SerializedName("TenantId")
  private String tenantId;

  /**
   * Nested contact data, parsed with the key mapping of Contacts.
   */
  @SerializedName("Contacts")
  private Contacts contacts;

  @SerializedName("Number")
  private String number;

  @SerializedName("Name")
  private String name;

  public String getNumber() {
    return number;
  }

  public String getName() {
    return name;
  }

  public String getTenantId() {
    return tenantId;
  }

  public Contacts getContacts() { 
    return contacts;
  }
}
