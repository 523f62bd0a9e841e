/*
 * Stored result of one map request for an MOTReport: the image bytes, pixel counts per category
 * and a success flag. MOTReport reads these counts to compute water, railway and public transport
 * possibilities, and uses the flag to decide whether the analysis has finished.
 */
package com.veldevan.mhub.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MOTStaticMapReport")
public class MOTStaticMapReport implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public MOTReport report;

    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    public RequestType requestType;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    public MOTLocation location;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] imageBytes;

    /**
     * Denominator of the water fraction in MOTReport; a value of 0 makes that fraction NaN or
     * Infinity.
     */
    @DatabaseField(defaultValue = "0")
    public int totalPixels;
    @DatabaseField(defaultValue = "0")
    public int waterPixels;
    @DatabaseField(defaultValue = "0")
    public int railwayPixels;
    /**
     * One pixel is already enough to count as a public transport hit.
     */
    @DatabaseField(defaultValue = "0")
    public int publicTransportPixels;

    /**
     * motAnalysisCompleted needs at least one report with this set before the analysis counts as
     * finished.
     */
    @DatabaseField(defaultValue = "false")
    public boolean requestSuccessful;

    public MOTStaticMapReport() {
    }

    /**
     * Copies the owning report, location and type from the request; the pixel counts and success
     * flag keep their default values of 0 and false.
     */
    public MOTStaticMapReport(MOTRequest request) {
        this.report = request.report;
        this.location = request.location;
        this.requestType = request.requestType;
    }

    @Override
    public String toString() {
        return "MOTStaticMapReport{" +
                "id=" + id +
                ", report=" + report.id +
                ", requestType=" + requestType +
                ", location=" + location +
                ", totalPixels=" + totalPixels +
                ", waterPixels=" + waterPixels +
                ", railwayPixels=" + railwayPixels +
                ", publicTransportPixels=" + publicTransportPixels +
                ", requestSuccessful=" + requestSuccessful +
                '}';
    }

}
