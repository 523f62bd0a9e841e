/*
 * Collects messages for one upload batch, along with trip metadata. Each batch gets a random UUID
 * at construction. clearMessages empties the events and draws a new UUID, so the next set of
 * events never shares the previous id.
 */
package com.veldevan.common.models;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class Batch {

	public String DeviceId;
	public String DeviceName;
	public String Username;
	public String Start;
	public String End;
	public String TripId;
	public String batch_id;
	public Boolean ForceSimplifiedProcessing;

	/**
	 * Has trip already started
	 */
	public boolean ContainsTripStart;

	/**
	 * Has trip finished
	 */
	public boolean ContainsTripEnd;

	public List<Message> Events;

	public Batch() {
		batch_id = UUID.randomUUID().toString();
		Events = new LinkedList<Message>();
		ContainsTripEnd = false;
		ContainsTripStart = false;
	}

	public void addMessage(Message msg) {
		Events.add(msg);
	}

	public boolean hasMessages() {
		// True once at least one message has been added since creation or the last clear.
		return Events.size() > 0;
	}

	public void clearMessages() {
		batch_id = UUID.randomUUID().toString();
		Events.clear();
	}

}
