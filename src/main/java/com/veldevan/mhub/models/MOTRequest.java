/*
 * Queued map lookup belonging to an MOTReport, holding the request type, the location to query, a
 * retry count and an in-progress flag. MOTStaticMapReport copies its report, location and type
 * when a result is stored.
 */
package com.veldevan.mhub.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MOTRequest")
public class MOTRequest implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public MOTReport report;

    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    public RequestType requestType;

    /**
     * foreignAutoCreate makes ORMLite insert the location row when this request is created, if it
     * has none yet.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    public MOTLocation location;

    @DatabaseField(defaultValue = "0")
    public int retries;

    @DatabaseField(defaultValue = "false")
    public boolean inProgress;

    public MOTRequest() {

    }

    /**
     * id stays 0 until the database assigns one on insert, and inProgress starts false.
     */
    public MOTRequest(RequestType requestType, MOTReport report, MOTLocation loc) {
        location = loc;
        this.report = report;
        this.retries = 0;
        this.requestType = requestType;
    }

    @Override
    public String toString() {
        // Prints the owning report by id only; report must be set, because its id is read here.
        return "MOTRequest{" +
                "id=" + id +
                ", report=" + report.id +
                ", requestType=" + requestType +
                ", location=" + location +
                ", retries=" + retries +
                ", inProgress=" + inProgress +
                '}';
    }
}
