/*
 * Collects named query parameters as strings in one map through chained calls, each of which
 * returns the same builder; build hands the map over. Values are turned into text here: ints and
 * doubles with String.valueOf, enums by constant name, and DateTime values with a pattern that
 * ends in a numeric offset such as +0100. Writing a key twice keeps the last value.
 */
package com.veldevan.portalapiclient;

import com.veldevan.portalapiclient.models.DateRangeSpan;
import com.veldevan.portalapiclient.models.ScoreInterval;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Convenience class to conveniently add query parameters to a map for sending to the API.
 */
class QueryParamsBuilder {

	/**
	 * A HashMap, so the order in which parameters were added is not kept.
	 */
	private Map<String, String> mParamsMap;

	QueryParamsBuilder() {
		mParamsMap = new HashMap<>();
	}

	QueryParamsBuilder userId(int userId) {
		mParamsMap.put("userId", String.valueOf(userId));
		return this;
	}

	QueryParamsBuilder policyVehicleUnitId(String policyVehicleUnitId) {
		mParamsMap.put("policyVehicleUnitId", policyVehicleUnitId);
		return this;
	}

	QueryParamsBuilder deviceId(String deviceId) {
		mParamsMap.put("deviceId", deviceId);
		return this;
	}

	QueryParamsBuilder pvu(String policyVehicleUnitId) {
		mParamsMap.put("pvu", policyVehicleUnitId);
		return this;
	}

	QueryParamsBuilder subscription(String subscriptionId) {
		mParamsMap.put("subscription", subscriptionId);
		return this;
	}

	QueryParamsBuilder startDate(DateTime startDate) {
		// Throws NullPointerException for a null DateTime; sortKeyDateRange is the variant that
		// skips nulls.
		mParamsMap.put("startDate", startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		return this;
	}

	QueryParamsBuilder endDate(DateTime endDate) {
		mParamsMap.put("endDate", endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		return this;
	}

	/**
	 * Writes beginDate rather than startDate. It shares the endDate key with endDate(), so
	 * whichever of the two runs last sets it.
	 */
	QueryParamsBuilder dateRange(DateTime startDate, DateTime endDate) {
		mParamsMap.put("beginDate", startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		mParamsMap.put("endDate", endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		return this;
	}

	QueryParamsBuilder sortKeyDateRange(DateTime startDate, DateTime endDate) {
		if (startDate != null) {
			mParamsMap.put("start", startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		}
		if (endDate != null) {
			mParamsMap.put("end", endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		}
		return this;
	}

	QueryParamsBuilder clientDateTime(DateTime clientDateTime) {
		mParamsMap.put("clientDateTime", clientDateTime.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		return this;
	}

	QueryParamsBuilder clientDateTimeNow() {
		mParamsMap.put("clientDateTime", DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ssZ"));
		return this;
	}

	QueryParamsBuilder span(DateRangeSpan span) {
		mParamsMap.put("span", span.name());
		return this;
	}

	QueryParamsBuilder interval(ScoreInterval interval) {
		mParamsMap.put("interval", interval.name());
		return this;
	}

	QueryParamsBuilder includeAvg(boolean includeAvg) {
		// Passing false adds nothing and leaves any earlier true in place.
		if (includeAvg) {
			mParamsMap.put("includeAvg", "true");
		}
		return this;
	}

	QueryParamsBuilder setRoute(boolean route) {
		if (route) {
			mParamsMap.put("route", "true");
		}
		return this;
	}

	QueryParamsBuilder latLong(double latitude, double longitude) {
		mParamsMap.put("latitude", String.valueOf(latitude));
		mParamsMap.put("longitude", String.valueOf(longitude));
		return this;
	}

	QueryParamsBuilder serviceJobId(int id) {
		mParamsMap.put("serviceJobId", String.valueOf(id));
		return this;
	}

	QueryParamsBuilder workshopId(int id) {
		mParamsMap.put("workshopId", String.valueOf(id));
		return this;
	}

	QueryParamsBuilder addPagingParameters() {
		// Page index and size are always sent as 0
		mParamsMap.put("pageIndex", "0");
		mParamsMap.put("pageSize", "0");
		return this;
	}

	QueryParamsBuilder unitSerialNumber(String unitSerialNumber) {
		// String.valueOf turns a null argument into the literal text "null" instead of leaving the
		// key out.
		mParamsMap.put("UnitSerialNumber", String.valueOf(unitSerialNumber));
		return this;
	}

	QueryParamsBuilder tripNumber(String tripId) {
		mParamsMap.put("trip", String.valueOf(tripId));
		return this;
	}

	Map<String, String> build() {
		// Returns the builder's own map, so later calls on the builder change the map already
		// returned.
		return mParamsMap;
	}
}
