/*
 * Stores trips, their events and the MOT reports, requests and static map reports tied to them in
 * a local SQLite database through ORMLite, and exposes the queries, updates and deletes that the
 * rest of the app uses. The Android base class calls onCreate on a fresh install and onUpgrade
 * when the stored version is below DATABASE_VERSION; upgrades replay raw SQL scripts from
 * resources. One lazily built DAO per entity type is cached in a field and shared by all methods
 * for that type. Most public methods catch and log errors through Timber and return null, an empty
 * list, false or 0 instead of throwing. Deleting a trip removes its events first, then its MOT
 * report and that report's children, then the trip row itself.
 */
package com.veldevan.mhub.dal;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.veldevan.common.models.EventType;
import com.veldevan.mhub.R;
import com.veldevan.mhub.models.Event;
import com.veldevan.mhub.models.EventStatus;
import com.veldevan.mhub.models.MOTLocation;
import com.veldevan.mhub.models.MOTReport;
import com.veldevan.mhub.models.MOTRequest;
import com.veldevan.mhub.models.MOTStaticMapReport;
import com.veldevan.mhub.models.RequestType;
import com.veldevan.mhub.models.Trip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * The ORMLite base class opens the database file and compares its stored version with
 * DATABASE_VERSION to decide whether onCreate or onUpgrade runs.
 */
public class SDDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "SDDatabaseHelper";

    /**
     * Changing this name makes the app open a new, empty database file on the device.
     */
    private static final String DATABASE_NAME = "SmartDrive.db";

    /**
     * Raising this number makes onUpgrade run with the stored version as oldVersion, so every
     * increase needs a matching oldVersion check in onUpgrade.
     */
    private static final int DATABASE_VERSION = 17;

    /**
     * Kept so that onUpgrade can load the migration scripts from raw resources.
     */
    private Context mContext;
    /**
     * DAO caches filled on first use by the getXxxDao methods; close clears the trip and event
     * caches so their getters build them again.
     */
    private Dao<Trip, Integer> mTripDao = null;
    private Dao<Event, Integer> mEventDao = null;
    private Dao<MOTRequest, Integer> mMOTRequests = null;
    private Dao<MOTReport, Integer> mMOTReport = null;
    private Dao<MOTStaticMapReport, Integer> mMOTStaticMapReport = null;

    public SDDatabaseHelper(Context context) {
        // The last argument is the raw resource that ORMLite reads its table configuration from,
        // so the DAOs are built from that file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A fresh install gets all six tables at once; any failure is rethrown so the database is
        // not left in use with only part of its schema.
        try {
            TableUtils.createTable(connectionSource, MOTLocation.class);
            TableUtils.createTable(connectionSource, Event.class);
            TableUtils.createTable(connectionSource, MOTStaticMapReport.class);
            TableUtils.createTable(connectionSource, Trip.class);
            TableUtils.createTable(connectionSource, MOTReport.class);
            TableUtils.createTable(connectionSource, MOTRequest.class);
        } catch (SQLException e) {
            Log.e(SDDatabaseHelper.class.getName(), "Can't create database", e);
            // onCreate cannot declare the checked SQLException, so it is wrapped in an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The blocks are cumulative and run top to bottom, so an old database goes through every
        // later step in order. For example, oldVersion 10 skips everything up to the <11 check and
        // then runs the scripts for 11, 12, 13, 14, 15, 16 and 17, seven in all.
        try {
            // Versions 1 and 2 lose all stored trips, because the table is dropped and then built
            // again empty.
            if (oldVersion < 3) {
                TableUtils.dropTable(connectionSource, Trip.class, true);
                TableUtils.createTable(connectionSource, Trip.class);
            }

            // This tests equality, not a range, so only a database at exactly version 3 gets its
            // event table rebuilt; versions 1 and 2 skip this block.
            if (oldVersion == 3) {
                TableUtils.dropTable(connectionSource, Event.class, true);
                TableUtils.createTable(connectionSource, Event.class);
            }

            if (oldVersion < 5) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v4_to_v5);
            }

            if (oldVersion < 6) {
                // The four MOT tables are created first and the v5 to v6 script runs only after
                // them.
                TableUtils.createTable(connectionSource, MOTLocation.class);
                TableUtils.createTable(connectionSource, MOTRequest.class);
                TableUtils.createTable(connectionSource, MOTStaticMapReport.class);
                TableUtils.createTable(connectionSource, MOTReport.class);
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v5_to_v6);
            }

            if (oldVersion < 7) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v6_to_v7);
            }

            if (oldVersion < 9) {
                // A database at version 7 or 8 enters the migration chain at this block, since no
                // check runs between <7 and <9.
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v8_to_v9);
            }

            if (oldVersion < 10) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v9_to_v10);
            }

            if (oldVersion < 11) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v10_to_v11);
            }

            if (oldVersion < 12) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v11_to_v12);
                // After the script runs, every existing trip gets a fresh random UUID as its
                // portalId, and each one is written back separately through updateTrip, which logs
                // its own errors instead of throwing.
                List<Trip> allTrips = getAllTrips();
                for (Trip trip : allTrips) {
                    trip.portalId = UUID.randomUUID().toString();
                    updateTrip(trip);
                }
            }

            if (oldVersion < 13) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v12_to_v13);
            }

            if (oldVersion < 14) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v13_to_v14);
            }

            if (oldVersion < 15) {
                // This is the one step whose SQL failure is tolerated: an error from the script is
                // logged and the upgrade goes on to the later steps. android.database.SQLException
                // is unchecked, so the same error from any other script passes through the outer
                // catch and out of onUpgrade.
                try {
                    readAndExecuteSQLScript(database, mContext, R.raw.migrate_v14_to_v15);
                } catch (android.database.SQLException e) {
                    Timber.e("Failed to execute SQL script: %s", e);
                    e.printStackTrace();
                }
            }

            if (oldVersion < 16) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v15_to_v16);
            }

            if (oldVersion < 17) {
                readAndExecuteSQLScript(database, mContext, R.raw.migrate_v16_to_v17);
            }
        } catch (SQLException e) {
            Timber.tag(SDDatabaseHelper.class.getName()).e(e, "Failed to upgrade database");
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the raw resource as a text stream in the platform's default charset and hands it to
     * executeSQLScript. A read failure becomes a RuntimeException; an SQL failure comes out as
     * android.database.SQLException.
     */
    private void readAndExecuteSQLScript(SQLiteDatabase db, Context ctx, int scriptFileResID) throws android.database.SQLException {
        Resources resources = ctx.getResources();
        InputStream inputStream;
        try {
            inputStream = resources.openRawResource(scriptFileResID);
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            executeSQLScript(db, buffreader);
            // Closing the BufferedReader also closes the reader and stream it wraps; the two calls
            // after it act on streams that are already closed.
            buffreader.close();
            inputreader.close();
            inputStream.close();
        } catch (IOException e) {
            throw new RuntimeException("Unable to read SQL script", e);
        }
    }

    /**
     * Collects lines until one ends with a semicolon, then runs everything collected as one
     * statement. For example, the lines "ALTER TABLE t" and "ADD COLUMN c;" run as a single
     * execSQL of "ALTER TABLE t\nADD COLUMN c;\n". The semicolon must be the last character on its
     * line: trailing spaces or a comment after it delay execution to a later line, and text after
     * the last such line is never run.
     */
    private void executeSQLScript(SQLiteDatabase db, BufferedReader reader) throws IOException, android.database.SQLException {
        String line;
        StringBuilder statement = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            statement.append(line).append("\n");
            if (line.endsWith(";")) {
                db.execSQL(statement.toString());
                statement = new StringBuilder();
            }
        }
    }

    @Override
    public void close() {
        // The base class closes the connection before the cached DAOs are cleared.
        super.close();
        mTripDao = null;
        mEventDao = null;
    }

    /**
     * Built once and reused, so every trip method shares one DAO instance.
     */
    public Dao<Trip, Integer> getTripDao() throws SQLException {
        if (mTripDao == null) {
            mTripDao = getDao(Trip.class);
        }
        return mTripDao;
    }

    /**
     * Returns every trip row unfiltered, or null on any error, so callers must handle null.
     */
    public List<Trip> getAllTrips() {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            List<Trip> trips = dao.queryForAll();
            return trips;
        } catch (Exception e) {
            Timber.e("Database error: " + e);
            return null;
        }
    }

    /**
     * A trip counts as finished once its tripEnd foreign key is set; results are newest first by
     * id. An error gives null, while a query with no matches gives an empty list.
     */
    public List<Trip> getAllFinishedTrips() {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            QueryBuilder<Trip, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().isNotNull("tripEnd_id");
            queryBuilder.orderBy("id", false);
            PreparedQuery<Trip> tripPreparedQuery = queryBuilder.prepare();
            List<Trip> trips = dao.query(tripPreparedQuery);
            return trips == null ? new ArrayList<Trip>() : trips;
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
            return null;
        }
    }

    /**
     * LIKE with no wildcards acts as an equality match, case-insensitive for ASCII in SQLite; any
     * % or _ in recorderId works as a wildcard. Unlike getAllFinishedTrips, an error here gives an
     * empty list rather than null.
     */
    public List<Trip> getAllFinishedTripsRecorderWithSerialNumber(String recorderId) {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            QueryBuilder<Trip, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().isNotNull("tripEnd_id").and().like("unitSerialNumber", recorderId);
            queryBuilder.orderBy("unitSerialNumber", false);
            queryBuilder.orderBy("id", false);
            PreparedQuery<Trip> tripPreparedQuery = queryBuilder.prepare();
            List<Trip> trips = dao.query(tripPreparedQuery);
            return trips == null ? new ArrayList<Trip>() : trips;
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * In SQL a comparison with NULL is never true, so trips whose status column is NULL are left
     * out along with delivered ones.
     */
    public List<Trip> getAllFinishedAndUnsentTrips() {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            QueryBuilder<Trip, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().isNotNull("tripEnd_id").and().ne("status", EventStatus.DELIVERED);
            queryBuilder.orderBy("id", false);
            PreparedQuery<Trip> tripPreparedQuery = queryBuilder.prepare();
            List<Trip> trips = dao.query(tripPreparedQuery);
            return trips == null ? new ArrayList<Trip>() : trips;
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
            return null;
        }
    }

    public List<Trip> getAllDeliveredTrips() {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            QueryBuilder<Trip, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().isNotNull("tripEnd_id").and().eq("status", EventStatus.DELIVERED);
            queryBuilder.orderBy("id", false);
            PreparedQuery<Trip> tripPreparedQuery = queryBuilder.prepare();
            List<Trip> trips = dao.query(tripPreparedQuery);
            return trips == null ? new ArrayList<Trip>() : trips;
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * No ordering is applied, so rows come back in whatever order SQLite returns them. An error
     * gives null.
     */
    public List<Trip> getAllUnfinishedTrips() {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            QueryBuilder<Trip, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().isNull("tripEnd_id");
            PreparedQuery<Trip> tripPreparedQuery = queryBuilder.prepare();
            List<Trip> trips = dao.query(tripPreparedQuery);
            return trips;
        } catch (Exception e) {
            Timber.e("Database error: " + e);
            return null;
        }
    }

    /**
     * The MOT report is saved first so that it has an id before the trip row refers to it. The
     * trip then gets an empty events collection so callers can use trip.events without reloading
     * it. The report is written once more after the trip has received its generated id. Errors at
     * any step are logged and not rethrown.
     */
    public void createTrip(Trip trip) {
        try {
            MOTReport motReport = new MOTReport(trip);
            saveMOTReport(motReport);
            trip.motReport = motReport;

            Dao<Trip, Integer> dao = getTripDao();
            dao.create(trip);
            dao.assignEmptyForeignCollection(trip, "events");

            updateMOTReport(motReport);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public Event getTripsLastPosition(Trip trip) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            QueryBuilder<Event, Integer> queryBuilder = dao.queryBuilder();
            // ORMLite matches the foreign column against the id of the passed trip; sorting by
            // timestamp descending puts the latest event first. The result is null when the trip
            // has no events or an error occurs.
            queryBuilder.where().eq("trip_id", trip);
            queryBuilder.orderBy("timestamp", false);
            List<Event> event = queryBuilder.query();
            if (event.size() > 0) {
                return event.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public Trip getTripWithId(int tripId) {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            QueryBuilder<Trip, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("id", tripId);
            List<Trip> trips = queryBuilder.query();
            if (trips.size() > 0) {
                return trips.get(0);
            }
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Merges the second trip into the first. Both trips and both end events must exist, or nothing
     * happens. The distance grows by the gap between the first end and the second start plus the
     * second trip's own distance. For example, a 1500 m gap, a first trip of 10.0 km and a second
     * of 4.5 km give 10.0 + 1.5 + 4.5 = 16.0 km.
     */
    public void joinTrips(Trip firstTrip, Trip secondTrip) {
        if (firstTrip == null || secondTrip == null || firstTrip.tripEnd == null || secondTrip.tripEnd == null) {
            return;
        }

        Location firstTripLocation = new Location("firstEnd");
        firstTripLocation.setLatitude(firstTrip.tripEnd.latitude);
        firstTripLocation.setLongitude(firstTrip.tripEnd.longitude);
        Location secondTripLocation = new Location("secondStart");
        secondTripLocation.setLatitude(secondTrip.tripStart.latitude);
        secondTripLocation.setLongitude(secondTrip.tripStart.longitude);
        // Location.distanceTo returns meters, so dividing by 1000 converts the gap to kilometers
        // to match the trip distance.
        float distanceInKilometers = firstTripLocation.distanceTo(secondTripLocation) / 1000f;
        firstTrip.distance += distanceInKilometers;
        firstTrip.distance += secondTrip.distance;

        // Mark first trip end as regular position.
        firstTrip.tripEnd.type = EventType.RegularPosition;
        updateEvent(firstTrip.tripEnd);

        firstTrip.maxSpeed = Math.max(firstTrip.maxSpeed, secondTrip.maxSpeed);
        // Every event of the second trip moves to the first. Its startup event becomes a regular
        // position, so the merged trip keeps only the first trip's start, and its shutdown event
        // becomes the merged trip's new end.
        for (Event event : secondTrip.events) {
            event.trip = firstTrip;
            if (event.type.equals(EventType.TripStartup)) {
                event.type = EventType.RegularPosition;
            } else if (event.type.equals(EventType.TripShutdown)) {
                firstTrip.tripEnd = event;
            }
            updateEvent(event);
        }

        // Static map reports are moved to the first trip's report and saved with their new parent
        // one by one.
        for (MOTStaticMapReport staticMapReport : secondTrip.motReport.staticMapReports) {
            staticMapReport.report = firstTrip.motReport;
            firstTrip.motReport.staticMapReports.add(staticMapReport);
            updateMOTStaticMapReport(staticMapReport);
        }

        // The merged distance, speed and end are written before the second trip is removed through
        // deleteTrip.
        updateTrip(firstTrip);
        deleteTrip(secondTrip);
    }

    /**
     * A null trip is ignored. Events are deleted first, then the MOT report with its children,
     * then the trip row. deleteEvent and deleteMOTReport log their own failures, so the outer
     * catch sees only errors from the trip DAO and from iterating the collection.
     */
    public void deleteTrip(Trip trip) {
        if (trip != null) {
            Timber.i("Deleting trip: " + trip.portalId);
            try {
                if (trip.events != null) {
                    // deleting all trip events from db
                    for (Event event : trip.events) {
                        deleteEvent(event);
                    }
                }

                deleteMOTReport(trip.motReport);

                // remove trip from db
                Dao<Trip, Integer> dao = getTripDao();
                if (dao != null)
                    dao.delete(trip);
            } catch (Exception e) {
                Timber.e("Error on erasing trip from db: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Only finished trips are checked, so unfinished trips with no events are kept.
     */
    public void deleteTripsWithNoEvents() {
        List<Trip> allTrips = getAllFinishedTrips();
        for (Trip trip : allTrips) {
            if (trip.events.size() == 0) {
                deleteTrip(trip);
            }
        }
    }

    /**
     * Runs a DELETE with no WHERE on the trip table only; event, MOT report, request and static
     * map rows are left as they are.
     */
    public void deleteAllTrips() {
        Timber.i("Deleting all trips");
        try {
            Dao<Trip, Integer> dao = getTripDao();
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void updateTrip(Trip trip) {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            dao.update(trip);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Finished trips whose status is FAILED_TO_SEND, newest first; an error gives null.
     */
    public List<Trip> getAllFailedTrips() {
        try {
            Dao<Trip, Integer> dao = getTripDao();
            QueryBuilder<Trip, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().isNotNull("tripEnd_id").and().eq("status", EventStatus.FAILED_TO_SEND);
            queryBuilder.orderBy("id", false);
            PreparedQuery<Trip> tripPreparedQuery = queryBuilder.prepare();
            List<Trip> trips = dao.query(tripPreparedQuery);
            return trips == null ? new ArrayList<Trip>() : trips;
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
            return null;
        }
    }

    /**
     * The table name "Trips" is written into the raw SQL and must match the table the Trip entity
     * maps to. raw[0] is the single selected column, so a trip with a NULL serial adds a null
     * entry. An error gives whatever entries were collected up to that point.
     */
    public List<String> getVehicleList() {
        ArrayList<String> recorders = new ArrayList<>();
        try {
            Dao<Trip, Integer> dao = getTripDao();
            GenericRawResults<String[]> result = dao.queryRaw("SELECT DISTINCT unitSerialNumber FROM Trips");
            for (String[] raw : result) {
                recorders.add(raw[0]);
            }
            Log.i(TAG, "result:" + result);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
        return recorders;
    }

    /**
     * Built once and reused, in the same way as getTripDao.
     */
    public Dao<Event, Integer> getEventDao() throws SQLException {
        if (mEventDao == null) {
            mEventDao = getDao(Event.class);
        }
        return mEventDao;
    }

    public void saveEvent(Event event) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            dao.create(event);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void deleteEvent(Event event) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            dao.delete(event);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void updateEvent(Event event) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            dao.update(event);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * True when the trip has no event with a different status, which includes a trip with no
     * events at all. Events whose status is NULL do not count against it, because a SQL comparison
     * with NULL is never true. An error gives false.
     */
    public boolean allTripEventsAreWithStatus(Trip trip, EventStatus status) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            QueryBuilder<Event, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("trip_id", trip.id).and().ne("status", status);
            List<Event> unProcessedEvents = queryBuilder.query();
            if (unProcessedEvents.size() == 0) {
                return true;
            }
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
        return false;
    }

    public boolean atLeastOneEventInTripIsWithStatus(Trip trip, EventStatus status) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            QueryBuilder<Event, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("trip_id", trip.id).and().eq("status", status).queryForFirst();
            // True only when the query returns at least one event of this trip with the given
            // status; an error gives false.
            List<Event> failedEvents = queryBuilder.query();
            if (failedEvents.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Covers all trips but skips events that have no trip, oldest first; an error gives null.
     */
    public List<Event> getAllEventsWithStatus(EventStatus status) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            QueryBuilder<Event, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("status", status).and().isNotNull("trip_id");
            queryBuilder.orderBy("timestamp", true);
            PreparedQuery<Event> preparedQuery = queryBuilder.prepare();
            List<Event> events = dao.query(preparedQuery);
            return events;
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Unsent means neither DELIVERED nor SENDING, so failed and any other statuses are included,
     * oldest first; an error gives null.
     */
    public List<Event> getAllUnsentEventsForTrip(Trip trip) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            QueryBuilder<Event, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("trip_id", trip.id).and()
            .ne("status", EventStatus.DELIVERED).and()
            .ne("status", EventStatus.SENDING);
            queryBuilder.orderBy("timestamp", true);
            PreparedQuery<Event> preparedQuery = queryBuilder.prepare();
            return dao.query(preparedQuery);
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Every event of the trip, whatever its status, oldest first; an error gives null.
     */
    public List<Event> getAllEventsForTrip(Trip trip) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            QueryBuilder<Event, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("trip_id", trip.id);
            queryBuilder.orderBy("timestamp", true);
            PreparedQuery<Event> preparedQuery = queryBuilder.prepare();
            return dao.query(preparedQuery);
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
            return null;
        }
    }

    /**
     * One UPDATE statement moves all trip-bound events from the old status to the new one. For
     * example, three events in oldEventStatus under two trips all change, while events with no
     * trip stay as they are.
     */
    public void updateEventStatus(EventStatus oldEventStatus, EventStatus newEventStatus) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            UpdateBuilder<Event, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("status", oldEventStatus).and().isNotNull("trip_id");
            updateBuilder.updateColumnValue("status", newEventStatus);
            updateBuilder.update();
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Same as the bulk update, but limited to the events of a single trip.
     */
    public void updateSingleTripEventStatus(Trip trip, EventStatus oldEventStatus, EventStatus newEventStatus) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            UpdateBuilder<Event, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("status", oldEventStatus).and().eq("trip_id", trip.id);
            updateBuilder.updateColumnValue("status", newEventStatus);
            updateBuilder.update();
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Sets every event of the trip to the new status, whatever status each one had before.
     */
    public void updateSingleTripEventStatus(Trip trip, EventStatus newEventStatus) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            UpdateBuilder<Event, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("trip_id", trip.id);
            updateBuilder.updateColumnValue("status", newEventStatus);
            updateBuilder.update();
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void updateEventLocation(int eventId, String locationAddress) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            UpdateBuilder<Event, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("id", eventId);
            // SelectArg binds the address as a query parameter, so quotes or other special
            // characters in it do not become part of the SQL text.
            updateBuilder.updateColumnValue("location", new SelectArg(locationAddress));
            updateBuilder.update();
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Removes delivered events across all trips, including events that belong to no trip.
     */
    public void deleteDeliveredEvents() {
        try {
            Dao<Event, Integer> dao = getEventDao();
            DeleteBuilder<Event, Integer> db = dao.deleteBuilder();
            db.where().eq("status", EventStatus.DELIVERED);
            PreparedDelete<Event> pd = db.prepare();
            dao.delete(pd);
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Removes every event row; the trips and MOT data stay.
     */
    public void deleteAllEvents() {
        try {
            Dao<Event, Integer> eventDao = getEventDao();
            DeleteBuilder<Event, Integer> deleteBuilder = eventDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void deleteAllPendingEventsForTrip(Trip trip) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            DeleteBuilder<Event, Integer> db = dao.deleteBuilder();
            // Only events of the PendingEvent type belonging to this trip are removed.
            db.where().eq("type", EventType.PendingEvent).and().eq("trip_id", trip.id);
            PreparedDelete<Event> pd = db.prepare();
            dao.delete(pd);
        } catch (SQLException e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Built once and reused, in the same way as the other DAO getters.
     */
    private Dao<MOTRequest, Integer> getMOTRequestDao() throws SQLException {
        if (mMOTRequests == null) {
            mMOTRequests = getDao(MOTRequest.class);
        }
        return mMOTRequests;
    }

    public void saveMOTRequest(MOTRequest MOTRequest) {
        try {
            Dao<MOTRequest, Integer> dao = getMOTRequestDao();
            dao.create(MOTRequest);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void updateMOTRequest(MOTRequest MOTRequest) {
        try {
            Dao<MOTRequest, Integer> dao = getMOTRequestDao();
            dao.update(MOTRequest);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void deleteMOTRequest(MOTRequest MOTRequest) {
        try {
            Dao<MOTRequest, Integer> dao = getMOTRequestDao();
            dao.delete(MOTRequest);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * All three public helpers share one query and differ only in the request type they pass.
     */
    public List<MOTRequest> getAllWaterAndRailwayRequests(MOTReport motReport) {
        return getAllPendingMOTRequestsWithType(RequestType.WaterAndRailway, motReport);
    }

    public List<MOTRequest> getAllPublicStopRequests(MOTReport motReport) {
        return getAllPendingMOTRequestsWithType(RequestType.Stop, motReport);
    }

    public List<MOTRequest> getAllAircraftRequests(MOTReport motReport) {
        return getAllPendingMOTRequestsWithType(RequestType.Aircraft, motReport);
    }

    /**
     * Pending means not in progress; only requests of this report are returned, oldest id first. A
     * null report and an error both give null.
     */
    private List<MOTRequest> getAllPendingMOTRequestsWithType(RequestType requestType, MOTReport motReport) {
        if (motReport != null) {
            try {
                Dao<MOTRequest, Integer> dao = getMOTRequestDao();
                QueryBuilder<MOTRequest, Integer> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("requestType", requestType).and()
                                    .eq("report_id", motReport.id).and()
                                    .eq("inProgress", false);
                queryBuilder.orderBy("id", true);
                PreparedQuery<MOTRequest> preparedQuery = queryBuilder.prepare();
                List<MOTRequest> requests = dao.query(preparedQuery);
                return requests;
            } catch (Exception e) {
                Timber.e("Database error: " + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    private Dao<MOTReport, Integer> getMOTReportDao() throws SQLException {
        if (mMOTReport == null) {
            mMOTReport = getDao(MOTReport.class);
        }
        return mMOTReport;
    }

    /**
     * After the row is created, both child collections are set to empty collections, so createTrip
     * and joinTrips can iterate over them and add to them without reloading the report.
     */
    public void saveMOTReport(MOTReport motReport) {
        try {
            Dao<MOTReport, Integer> dao = getMOTReportDao();
            dao.create(motReport);
            dao.assignEmptyForeignCollection(motReport, "requestBuffer");
            dao.assignEmptyForeignCollection(motReport, "staticMapReports");
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void updateMOTReport(MOTReport motReport) {
        try {
            Dao<MOTReport, Integer> dao = getMOTReportDao();
            dao.update(motReport);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Child rows are removed before the report itself, and each child deletion logs its own
     * failure so the loop carries on to the rest.
     */
    private void deleteMOTReport(MOTReport motReport) {
        if (motReport != null) {
            try {
                if (motReport.staticMapReports != null) {
                    for (MOTStaticMapReport staticMapReport: motReport.staticMapReports) {
                        deleteMOTStaticMapReport(staticMapReport);
                    }
                }
                if (motReport.requestBuffer != null) {
                    for (MOTRequest request: motReport.requestBuffer) {
                        deleteMOTRequest(request);
                    }
                }
                Dao<MOTReport, Integer> dao = getMOTReportDao();
                dao.delete(motReport);
            } catch (Exception e) {
                Timber.e("Database error: " + e.getMessage());
            }
        }
    }

    /**
     * Built once and reused, in the same way as the other DAO getters.
     */
    private Dao<MOTStaticMapReport, Integer> getMOTStaticMapReportDao() throws SQLException {
        if (mMOTStaticMapReport == null) {
            mMOTStaticMapReport = getDao(MOTStaticMapReport.class);
        }
        return mMOTStaticMapReport;
    }

    public void saveMOTStaticMapReport(MOTStaticMapReport motStaticMapReport) {
        try {
            Dao<MOTStaticMapReport, Integer> dao = getMOTStaticMapReportDao();
            dao.create(motStaticMapReport);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * Private because only joinTrips rewrites a static map report's parent.
     */
    private void updateMOTStaticMapReport(MOTStaticMapReport motStaticMapReport) {
        try {
            Dao<MOTStaticMapReport, Integer> dao = getMOTStaticMapReportDao();
            dao.update(motStaticMapReport);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    public void deleteMOTStaticMapReport(MOTStaticMapReport motStaticMapReport) {
        try {
            Dao<MOTStaticMapReport, Integer> dao = getMOTStaticMapReportDao();
            dao.delete(motStaticMapReport);
        } catch (Exception e) {
            Timber.e("Database error: " + e.getMessage());
        }
    }

    /**
     * With a trip, only that trip's event with this distraction id is removed. Without one, only
     * events that have no trip match; a null trip does not widen the delete to all trips.
     */
    public void deleteDistractionEventWithId(int distractionEventId, Trip trip) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            DeleteBuilder<Event, Integer> deleteBuilder = dao.deleteBuilder();
            if (trip != null) {
                deleteBuilder.where().eq("distractionEventId", distractionEventId).and().eq("trip_id", trip.id);
            } else {
                deleteBuilder.where().eq("distractionEventId", distractionEventId).and().isNull("trip_id");
            }
            PreparedDelete<Event> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (SQLException e) {
            Timber.e("deleteDistractionEventWithId Database error: " + e.getMessage());
        }
    }

    /**
     * Sorts by distractionEventId descending and takes the first row, within one trip or across
     * all events when trip is null. For example, stored ids 3, 7 and 5 give 7. No events and an
     * error both give 0.
     */
    public int getLastDistractionId(Trip trip) {
        try {
            Dao<Event, Integer> dao = getEventDao();
            QueryBuilder<Event, Integer> queryBuilder = dao.queryBuilder();
            if (trip != null) {
                queryBuilder.where().eq("trip_id", trip.id);
            }

            queryBuilder.orderBy("distractionEventId", false);
            Event event = queryBuilder.queryForFirst();
            if (event != null) {
                return event.distractionEventId;
            }
        } catch (SQLException e) {
            Timber.e("Database error getLastDistractionId: " + e.getMessage());
            return 0;
        }
        return 0;
    }
}
