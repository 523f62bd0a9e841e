/*
 * Per-trip record, persisted with ORMLite, that collects the evidence used to judge how a trip was
 * made: map requests still waiting, stored static map results with pixel counts, and an airplane
 * counter. The possibility methods turn the stored map results into scores from 0 to 1. The skip
 * and discard checks scale those scores to percentages and also require the matching trip mode to
 * be enabled and at least five stored map reports. motAnalysisCompleted reports when no request is
 * left and the map results are usable.
 */
package com.veldevan.mhub.models;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import timber.log.Timber;

@DatabaseTable(tableName = "MOTReport")
public class MOTReport implements Serializable {

    /**
     * Default airplane counter threshold.
     */
    public static final int DEFAULT_AIRPLANE_COUNTER_THRESHOLD = 180;
    /**
     * Airplane weight factor for speeds over 200.
     */
    public static final int DEFAULT_AIRPLANE_WEIGHT_OVER_200 = 1;
    /**
     * Airplane weight factor for speeds over 300.
     */
    public static final int DEFAULT_AIRPLANE_WEIGHT_OVER_300 = 3;
    /**
     * Airplane weight factor for speeds over 400.
     */
    public static final int DEFAULT_AIRPLANE_WEIGHT_OVER_400 = 5;
    /**
     * Airplane weight factor for speeds over 500.
     */
    public static final int DEFAULT_AIRPLANE_WEIGHT_OVER_500 = 9;

    /**
     * Minimum number of static map reports before the analysis results are trusted.
     */
    private static final int MIN_NUM_REPORTS_TO_TRUST = 5;
    /**
     * Fraction of a map image's pixels that must be water for that report to count as a water hit.
     */
    public static final float WATER_THRESHOLD = 0.5f;
    /**
     * Minimum railway pixel count for a report to count as a railway hit.
     */
    public static final int RAILWAY_THRESHOLD = 1;
    /**
     * Minimum public transport pixel count for a report to count as a public transport hit.
     */
    public static final int PUBLIC_TRANSPORT_THRESHOLD = 1;
    private final static String TAG = MOTReport.class.getSimpleName();
    /**
     * A percentage, so it is compared against possibilities scaled by 100; the comparison is
     * strict, so a value of exactly 90 does not pass.
     */
    private static final int SKIP_MOT_TRIP_POSSIBILITY = 90;
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Trip trip;

    /**
     * Requests still to be sent, ordered by id; motAnalysisCompleted needs this to be empty.
     */
    @ForeignCollectionField(orderColumnName = "id")
    public ForeignCollection<MOTRequest> requestBuffer;

    /**
     * Compared against a caller-supplied threshold in checkReportForAirplaneMOT.
     */
    @DatabaseField(defaultValue = "0")
    public int airplaneCounter;

    /**
     * Map results read by every possibility method; its size alone is the "enough reports" test,
     * whatever the type or success of each report.
     */
    @ForeignCollectionField(orderColumnName = "id")
    public ForeignCollection<MOTStaticMapReport> staticMapReports;

    /**
     * ORMLite needs a no-argument constructor to build rows read from the database.
     */
    public MOTReport() {

    }

    public MOTReport(Trip trip) {
        this.trip = trip;
    }

    /**
     * With no map reports at all, the static map part counts as done, so only the request buffer
     * decides. With reports, at least one must have requestSuccessful set. For example, 3 reports
     * that all failed and an empty buffer still give false.
     */
    public boolean motAnalysisCompleted() {
        boolean motCompleted = false;

        boolean staticMapCompleted = true;
        if (!staticMapReports.isEmpty()) {
            staticMapCompleted = !staticMapReports.stream()
                    .filter(report -> report.requestSuccessful)
                    .collect(Collectors.toList())
                    .isEmpty();
        }

        if (requestBuffer.isEmpty() && staticMapCompleted) {
            motCompleted = true;
        }

        return motCompleted;
    }

    public float getCurrentPublicTransportationPossibility() {
        int publicTransportReportCount = 0;
        float publicTransportPossibility = 0;

        // When several Stop reports exist, the last one in id order wins, because the loop keeps
        // overwriting it.
        MOTStaticMapReport stopReport = null;
        for (MOTStaticMapReport mapReport : staticMapReports) {
            if (mapReport.requestType == RequestType.Stop) {
                stopReport = mapReport;
            }
            // The count includes reports of every request type, not only Stop reports.
            if (mapReport.publicTransportPixels >= PUBLIC_TRANSPORT_THRESHOLD) {
                ++publicTransportReportCount;
            }
        }

        // Without any Stop report the result stays 0. For example, 3 hits plus a Stop report that
        // has pixels gives 0.75, and a single hit gives 0.25 whatever the Stop report holds.
        if (stopReport != null) {
            if (publicTransportReportCount >= 5) {
                publicTransportPossibility = stopReport.publicTransportPixels >= PUBLIC_TRANSPORT_THRESHOLD ? 0.99f : 0.80f;
            } else if (publicTransportReportCount >= 2) {
                publicTransportPossibility = stopReport.publicTransportPixels >= PUBLIC_TRANSPORT_THRESHOLD ? 0.75f : 0.50f;
            } else if (publicTransportReportCount > 0) {
                publicTransportPossibility = 0.25f;
            }
        }

        Timber.i(TAG + ", Public transport possibility = " + publicTransportPossibility + ", tripId = " + trip.id);
        return publicTransportPossibility;
    }

    public float getCurrentWaterTripPossibility() {
        int waterReportCounter = 0;
        int waterRequestCounter = 0;
        float waterPossibility = 0f;

        for (MOTStaticMapReport mapReport : staticMapReports) {
            if (mapReport.requestType == RequestType.WaterAndRailway) {
                waterRequestCounter++;
            }

            if (mapReport.requestType == RequestType.WaterAndRailway
                    && ((float) mapReport.waterPixels / (float) mapReport.totalPixels) >= WATER_THRESHOLD) {
                waterReportCounter++;
            }
        }

        // Example: 4 WaterAndRailway reports, 3 of them at least half water, give 0.75. With no
        // such reports the result is 0 and nothing is logged.
        if (waterRequestCounter != 0) {
            waterPossibility = (float) waterReportCounter / (float) waterRequestCounter;
            Timber.i(TAG + ", Water trip possibility = " + waterPossibility + ", tripId = " + trip.id);
        }

        return waterPossibility;
    }

    public float getCurrentRailwayTripPossibility() {
        int railwayReportCounter = 0;
        int railwayRequestCounter = 0;
        float railwayPossibility = 0f;

        for (MOTStaticMapReport mapReport : staticMapReports) {
            if (mapReport.requestType == RequestType.WaterAndRailway) {
                railwayRequestCounter++;
            }

            if (mapReport.requestType == RequestType.WaterAndRailway
                    && mapReport.railwayPixels >= RAILWAY_THRESHOLD) {
                railwayReportCounter++;
            }
        }

        // Uses the same denominator as the water check; for example, 1 railway hit out of 2
        // WaterAndRailway reports gives 0.5.
        if (railwayRequestCounter != 0) {
            railwayPossibility = (float) railwayReportCounter / (float) railwayRequestCounter;
            Timber.i(TAG + ", Railway trip possibility = " + railwayPossibility + ", tripId = " + trip.id);
        }

        return railwayPossibility;
    }

    /**
     * Compares the airplane counter with the given threshold.
     *
     * @param threshold airplane counter threshold, which will be used for determining the motion state.
     * @return Boolean if or not current motion state is airplane.
     */
    public boolean checkReportForAirplaneMOT(int threshold) {
        // The comparison is inclusive, so with the default threshold of 180 a counter of exactly
        // 180 already counts as airplane.
        return this.airplaneCounter >= threshold;
    }

    public boolean checkReportForTripSkip(Set<String> tripModesSet) {

        // The stronger of the two signals decides; for example, water 0.95 and railway 0.2 give
        // 95, which passes the strict check against 90.
        float tripPossibility = Math.max((getCurrentWaterTripPossibility() * 100),
                (getCurrentRailwayTripPossibility() * 100));

        // Matches the enum constant names as strings, so the set must hold names such as "Water"
        // or "Railway".
        boolean waterOrRailwayListed = tripModesSet.contains(MOT.Water.name()) ||
                tripModesSet.contains(MOT.Railway.name());

        boolean sufficientReports = (staticMapReports.size() >= MIN_NUM_REPORTS_TO_TRUST);

        final boolean trustReport = (waterOrRailwayListed &&
                (tripPossibility > SKIP_MOT_TRIP_POSSIBILITY) &&
                sufficientReports);

        Timber.i(TAG + ", checkReportForTripSkip = " + trustReport + ", tripId = " + trip.id);
        return trustReport;
    }

    public boolean postTripReportAnalysis(Set<String> tripModes) {

        // Only the 0.99 tier passes the later check (99 > 90), so discarding for public transport
        // needs a Stop report with pixels and at least five public transport hits.
        float publicTransportPossibility = getCurrentPublicTransportationPossibility() * 100;
        boolean publicTransportationEnabled = tripModes.contains(MOT.Public.name());
        boolean sufficientReports = (staticMapReports.size() >= MIN_NUM_REPORTS_TO_TRUST);

        final boolean shouldDiscardTrip = (publicTransportationEnabled
                && (publicTransportPossibility > SKIP_MOT_TRIP_POSSIBILITY)
                && sufficientReports);

        Timber.i(TAG + ", postTripReportAnalysis = " + shouldDiscardTrip + " publicTransportProbability: " + publicTransportPossibility);
        // The || short-circuits, so when the public transport check already discards, the water
        // and railway check is not run and does not log.
        return shouldDiscardTrip || checkReportForTripSkip(tripModes);
    }

    @Override
    public String toString() {
        // The trip is printed by id only; requests and map reports are printed through their own
        // toString.
        return "MOTReport{" +
                "id=" + id +
                ", trip=" + trip.id +
                ", requestBuffer=" + Arrays.toString(requestBuffer.toArray()) +
                ", airplaneCounter=" + airplaneCounter +
                ", staticMapReports=" + Arrays.toString(staticMapReports.toArray()) +
                '}';
    }
}
