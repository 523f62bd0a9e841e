/*
 * Stores and loads ScopeBeacon records in the scopeBeacons table of a Room database. The write
 * methods store, update and delete each run one adapter, built once in the constructor, inside
 * their own transaction on the shared RoomDatabase. The read methods getAll and getBeacon build a
 * RoomSQLiteQuery, run it through DBUtil.query, and turn each cursor row back into a ScopeBeacon
 * through its 23-argument constructor. TripStatus is kept as its constant name in a text column,
 * converted by two private switch helpers. The column order in the SQL, the bind indices and the
 * constructor argument order must stay in step, so a change to ScopeBeacon's fields has to touch
 * all of them together.
 */
package com.veldevan.ibeacons.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevan.common.models.TripStatus;
import com.veldevan.ibeacons.model.ScopeBeacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScopeBeaconDao_Impl implements ScopeBeaconDao {
  // The one database instance that every adapter and query in this class runs against, so each
  // method's transaction begins and ends on the same RoomDatabase.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so storing a beacon whose beaconId already exists replaces that
  // row instead of failing on the key.
  private final EntityInsertionAdapter<ScopeBeacon> __insertionAdapterOfScopeBeacon;

  // Deletes by primary key only; every field of the passed beacon except its id is ignored.
  private final EntityDeletionOrUpdateAdapter<ScopeBeacon> __deletionAdapterOfScopeBeacon;

  // Rewrites a whole row by beaconId; OR ABORT makes a constraint conflict stop the statement and
  // throw, so nothing is overwritten.
  private final EntityDeletionOrUpdateAdapter<ScopeBeacon> __updateAdapterOfScopeBeacon;

  // Builds the three write adapters once, so each store, update and delete call reuses them
  // instead of creating new ones.
  public ScopeBeaconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScopeBeacon = new EntityInsertionAdapter<ScopeBeacon>(__db) {
      @Override
      public String createQuery() {
        // The 23 placeholders follow the column list one for one, so bind must fill index 1 with
        // beaconId, index 2 with name, and so on through index 23 with lastAddress.
        return "INSERT OR REPLACE INTO `scopeBeacons` (`beaconId`,`name`,`macAddress`,`UUId`,`majorId`,`minorId`,`paired`,`isCalibrated`,`isSBeacon`,`tripStatus`,`lastTimeUpdated`,`lastTimeScanned`,`lastFirmwareUpdate`,`latitude`,`longitude`,`range`,`batteryVoltage`,`lastBatteryUpdate`,`sBeaconTimestampStart`,`subscriptionId`,`subscriptionUnitSerialNumber`,`timeAddressUpdated`,`lastAddress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScopeBeacon value) {
        // beaconId is the key that REPLACE conflicts on: storing two beacons with the same id
        // leaves only the second.
        stmt.bindLong(1, value.getId());
        // Each nullable text column takes bindNull when its value is null, because bindString is
        // not given a null value; the same pattern repeats for macAddress, UUId,
        // subscriptionUnitSerialNumber and lastAddress.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
        if (value.getUUId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUUId());
        }
        stmt.bindLong(5, value.getMajorId());
        stmt.bindLong(6, value.getMinorId());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the queries read them back as
        // true for any non-zero value.
        _tmp = value.getPaired() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCalibrated() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSBeacon() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // The trip status is stored as its constant name, so TripStatus.ACTIVE becomes the text
        // "ACTIVE", and a null status becomes SQL NULL.
        if (value.getTripStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __TripStatus_enumToString(value.getTripStatus()));
        }
        // Timestamps and counters are stored as longs exactly as the getters return them, with no
        // unit conversion here.
        stmt.bindLong(11, value.getLastTimeUpdated());
        stmt.bindLong(12, value.getLastTimeScanned());
        stmt.bindLong(13, value.getLastFirmwareUpdate());
        stmt.bindDouble(14, value.getLatitude());
        stmt.bindDouble(15, value.getLongitude());
        stmt.bindDouble(16, value.getRange());
        // batteryVoltage is bound as a double here but read back with getFloat in both queries.
        stmt.bindDouble(17, value.getBatteryVoltage());
        stmt.bindLong(18, value.getLastBatteryUpdate());
        stmt.bindLong(19, value.getSBeaconTimestampStart());
        stmt.bindLong(20, value.getSubscriptionId());
        if (value.getSubscriptionUnitSerialNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSubscriptionUnitSerialNumber());
        }
        stmt.bindLong(22, value.getTimeAddressUpdated());
        if (value.getLastAddress() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastAddress());
        }
      }
    };
    this.__deletionAdapterOfScopeBeacon = new EntityDeletionOrUpdateAdapter<ScopeBeacon>(__db) {
      @Override
      public String createQuery() {
        // If no row has this beaconId the statement affects nothing and no error is raised.
        return "DELETE FROM `scopeBeacons` WHERE `beaconId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScopeBeacon value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfScopeBeacon = new EntityDeletionOrUpdateAdapter<ScopeBeacon>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes every column, beaconId included, and the 24th placeholder is the
        // WHERE key, so this statement binds one more value than the insert.
        return "UPDATE OR ABORT `scopeBeacons` SET `beaconId` = ?,`name` = ?,`macAddress` = ?,`UUId` = ?,`majorId` = ?,`minorId` = ?,`paired` = ?,`isCalibrated` = ?,`isSBeacon` = ?,`tripStatus` = ?,`lastTimeUpdated` = ?,`lastTimeScanned` = ?,`lastFirmwareUpdate` = ?,`latitude` = ?,`longitude` = ?,`range` = ?,`batteryVoltage` = ?,`lastBatteryUpdate` = ?,`sBeaconTimestampStart` = ?,`subscriptionId` = ?,`subscriptionUnitSerialNumber` = ?,`timeAddressUpdated` = ?,`lastAddress` = ? WHERE `beaconId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScopeBeacon value) {
        // Indices 1 to 23 are bound exactly as in the insertion adapter; only the trailing WHERE
        // index differs.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
        if (value.getUUId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUUId());
        }
        stmt.bindLong(5, value.getMajorId());
        stmt.bindLong(6, value.getMinorId());
        final int _tmp;
        _tmp = value.getPaired() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCalibrated() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSBeacon() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getTripStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __TripStatus_enumToString(value.getTripStatus()));
        }
        stmt.bindLong(11, value.getLastTimeUpdated());
        stmt.bindLong(12, value.getLastTimeScanned());
        stmt.bindLong(13, value.getLastFirmwareUpdate());
        stmt.bindDouble(14, value.getLatitude());
        stmt.bindDouble(15, value.getLongitude());
        stmt.bindDouble(16, value.getRange());
        stmt.bindDouble(17, value.getBatteryVoltage());
        stmt.bindLong(18, value.getLastBatteryUpdate());
        stmt.bindLong(19, value.getSBeaconTimestampStart());
        stmt.bindLong(20, value.getSubscriptionId());
        if (value.getSubscriptionUnitSerialNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSubscriptionUnitSerialNumber());
        }
        stmt.bindLong(22, value.getTimeAddressUpdated());
        if (value.getLastAddress() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastAddress());
        }
        // Index 24 is the row to match. Since index 1 and index 24 both come from getId, an update
        // never moves a row to a new key, and a beacon with no stored row changes nothing.
        stmt.bindLong(24, value.getId());
      }
    };
  }

  @Override
  public void store(final ScopeBeacon beacon) {
    // Room's guard against running this blocking call inside a suspending transaction; it comes
    // before beginTransaction so a misuse fails before any write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    try {
      __insertionAdapterOfScopeBeacon.insert(beacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ScopeBeacon beacon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this method discards, so callers cannot
      // tell whether the beacon existed.
      __deletionAdapterOfScopeBeacon.handle(beacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ScopeBeacon beacon) {
    // Same transaction pattern as store: the finally block ends the transaction on every path, and
    // only a normal return commits it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update for a beaconId that is not stored matches no row and completes silently; use
      // store to add new beacons.
      __updateAdapterOfScopeBeacon.handle(beacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScopeBeacon> getAll() {
    final String _sql = "SELECT * FROM scopeBeacons";
    // The query takes no arguments, hence a count of 0; RoomSQLiteQuery instances are pooled,
    // which is why the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag leaves the cursor uncopied and null passes no cancellation signal, so the
    // cursor reads straight from the database until closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop rather than per row; a column
      // missing from the result throws here before any row is read.
      final int _cursorIndexOfBeaconId = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfUUId = CursorUtil.getColumnIndexOrThrow(_cursor, "UUId");
      final int _cursorIndexOfMajorId = CursorUtil.getColumnIndexOrThrow(_cursor, "majorId");
      final int _cursorIndexOfMinorId = CursorUtil.getColumnIndexOrThrow(_cursor, "minorId");
      final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
      final int _cursorIndexOfIsCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibrated");
      final int _cursorIndexOfIsSBeacon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSBeacon");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfLastTimeUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeUpdated");
      final int _cursorIndexOfLastTimeScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeScanned");
      final int _cursorIndexOfLastFirmwareUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFirmwareUpdate");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
      final int _cursorIndexOfBatteryVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryVoltage");
      final int _cursorIndexOfLastBatteryUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBatteryUpdate");
      final int _cursorIndexOfSBeaconTimestampStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sBeaconTimestampStart");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfSubscriptionUnitSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUnitSerialNumber");
      final int _cursorIndexOfTimeAddressUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeAddressUpdated");
      final int _cursorIndexOfLastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAddress");
      // Sized from the row count, so an empty table gives an empty list, never null.
      final List<ScopeBeacon> _result = new ArrayList<ScopeBeacon>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScopeBeacon _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfBeaconId);
        final String _tmpName;
        // Nullable text columns are checked with isNull first, so a NULL cell becomes a Java null
        // rather than relying on what getString returns.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpUUId;
        if (_cursor.isNull(_cursorIndexOfUUId)) {
          _tmpUUId = null;
        } else {
          _tmpUUId = _cursor.getString(_cursorIndexOfUUId);
        }
        final int _tmpMajorId;
        _tmpMajorId = _cursor.getInt(_cursorIndexOfMajorId);
        final int _tmpMinorId;
        _tmpMinorId = _cursor.getInt(_cursorIndexOfMinorId);
        final boolean _tmpPaired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPaired);
        // Any non-zero value counts as true, matching the 1/0 written by the adapters; a stored 1
        // gives true, 0 gives false.
        _tmpPaired = _tmp != 0;
        final boolean _tmpCalibrated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibrated);
        _tmpCalibrated = _tmp_1 != 0;
        final boolean _tmpSBeacon;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSBeacon);
        _tmpSBeacon = _tmp_2 != 0;
        final TripStatus _tmpTripStatus;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfTripStatus);
        // stringToEnum maps null to null but throws on any text it does not recognize, which
        // aborts the whole getAll and still closes the cursor through the finally block.
        _tmpTripStatus = __TripStatus_stringToEnum(_tmp_3);
        final long _tmpLastTimeUpdated;
        _tmpLastTimeUpdated = _cursor.getLong(_cursorIndexOfLastTimeUpdated);
        final long _tmpLastTimeScanned;
        _tmpLastTimeScanned = _cursor.getLong(_cursorIndexOfLastTimeScanned);
        final long _tmpLastFirmwareUpdate;
        _tmpLastFirmwareUpdate = _cursor.getLong(_cursorIndexOfLastFirmwareUpdate);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpRange;
        _tmpRange = _cursor.getDouble(_cursorIndexOfRange);
        final float _tmpBatteryVoltage;
        _tmpBatteryVoltage = _cursor.getFloat(_cursorIndexOfBatteryVoltage);
        final long _tmpLastBatteryUpdate;
        _tmpLastBatteryUpdate = _cursor.getLong(_cursorIndexOfLastBatteryUpdate);
        final long _tmpSBeaconTimestampStart;
        _tmpSBeaconTimestampStart = _cursor.getLong(_cursorIndexOfSBeaconTimestampStart);
        final int _tmpSubscriptionId;
        _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
        final String _tmpSubscriptionUnitSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSubscriptionUnitSerialNumber)) {
          _tmpSubscriptionUnitSerialNumber = null;
        } else {
          _tmpSubscriptionUnitSerialNumber = _cursor.getString(_cursorIndexOfSubscriptionUnitSerialNumber);
        }
        final long _tmpTimeAddressUpdated;
        _tmpTimeAddressUpdated = _cursor.getLong(_cursorIndexOfTimeAddressUpdated);
        final String _tmpLastAddress;
        if (_cursor.isNull(_cursorIndexOfLastAddress)) {
          _tmpLastAddress = null;
        } else {
          _tmpLastAddress = _cursor.getString(_cursorIndexOfLastAddress);
        }
        // Arguments must stay in the constructor's order; two fields of the same type swapped here
        // would compile and silently mix up the values.
        _item = new ScopeBeacon(_tmpId,_tmpName,_tmpMacAddress,_tmpUUId,_tmpMajorId,_tmpMinorId,_tmpPaired,_tmpCalibrated,_tmpSBeacon,_tmpTripStatus,_tmpLastTimeUpdated,_tmpLastTimeScanned,_tmpLastFirmwareUpdate,_tmpLatitude,_tmpLongitude,_tmpRange,_tmpBatteryVoltage,_tmpLastBatteryUpdate,_tmpSBeaconTimestampStart,_tmpSubscriptionId,_tmpSubscriptionUnitSerialNumber,_tmpTimeAddressUpdated,_tmpLastAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception, so the cursor is always closed and the pooled
      // statement always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ScopeBeacon getBeacon(final String macAddress) {
    // Exact equality on macAddress. A null argument is bound as SQL NULL, and since macAddress =
    // NULL is never true in SQL, getBeacon(null) matches no row and returns null.
    final String _sql = "SELECT * FROM scopeBeacons WHERE macAddress= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBeaconId = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfUUId = CursorUtil.getColumnIndexOrThrow(_cursor, "UUId");
      final int _cursorIndexOfMajorId = CursorUtil.getColumnIndexOrThrow(_cursor, "majorId");
      final int _cursorIndexOfMinorId = CursorUtil.getColumnIndexOrThrow(_cursor, "minorId");
      final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
      final int _cursorIndexOfIsCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "isCalibrated");
      final int _cursorIndexOfIsSBeacon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSBeacon");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfLastTimeUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeUpdated");
      final int _cursorIndexOfLastTimeScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeScanned");
      final int _cursorIndexOfLastFirmwareUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFirmwareUpdate");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
      final int _cursorIndexOfBatteryVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryVoltage");
      final int _cursorIndexOfLastBatteryUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBatteryUpdate");
      final int _cursorIndexOfSBeaconTimestampStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sBeaconTimestampStart");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
      final int _cursorIndexOfSubscriptionUnitSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUnitSerialNumber");
      final int _cursorIndexOfTimeAddressUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeAddressUpdated");
      final int _cursorIndexOfLastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAddress");
      final ScopeBeacon _result;
      // Only the first matching row is used; if several rows share a macAddress the others are
      // ignored, and with no ORDER BY the one returned is not fixed. No match yields null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfBeaconId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpUUId;
        if (_cursor.isNull(_cursorIndexOfUUId)) {
          _tmpUUId = null;
        } else {
          _tmpUUId = _cursor.getString(_cursorIndexOfUUId);
        }
        final int _tmpMajorId;
        _tmpMajorId = _cursor.getInt(_cursorIndexOfMajorId);
        final int _tmpMinorId;
        _tmpMinorId = _cursor.getInt(_cursorIndexOfMinorId);
        final boolean _tmpPaired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPaired);
        _tmpPaired = _tmp != 0;
        final boolean _tmpCalibrated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalibrated);
        _tmpCalibrated = _tmp_1 != 0;
        final boolean _tmpSBeacon;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSBeacon);
        _tmpSBeacon = _tmp_2 != 0;
        final TripStatus _tmpTripStatus;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfTripStatus);
        // Same conversion as in getAll: an unrecognized trip status text throws instead of
        // returning a beacon.
        _tmpTripStatus = __TripStatus_stringToEnum(_tmp_3);
        final long _tmpLastTimeUpdated;
        _tmpLastTimeUpdated = _cursor.getLong(_cursorIndexOfLastTimeUpdated);
        final long _tmpLastTimeScanned;
        _tmpLastTimeScanned = _cursor.getLong(_cursorIndexOfLastTimeScanned);
        final long _tmpLastFirmwareUpdate;
        _tmpLastFirmwareUpdate = _cursor.getLong(_cursorIndexOfLastFirmwareUpdate);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpRange;
        _tmpRange = _cursor.getDouble(_cursorIndexOfRange);
        final float _tmpBatteryVoltage;
        _tmpBatteryVoltage = _cursor.getFloat(_cursorIndexOfBatteryVoltage);
        final long _tmpLastBatteryUpdate;
        _tmpLastBatteryUpdate = _cursor.getLong(_cursorIndexOfLastBatteryUpdate);
        final long _tmpSBeaconTimestampStart;
        _tmpSBeaconTimestampStart = _cursor.getLong(_cursorIndexOfSBeaconTimestampStart);
        final int _tmpSubscriptionId;
        _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
        final String _tmpSubscriptionUnitSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSubscriptionUnitSerialNumber)) {
          _tmpSubscriptionUnitSerialNumber = null;
        } else {
          _tmpSubscriptionUnitSerialNumber = _cursor.getString(_cursorIndexOfSubscriptionUnitSerialNumber);
        }
        final long _tmpTimeAddressUpdated;
        _tmpTimeAddressUpdated = _cursor.getLong(_cursorIndexOfTimeAddressUpdated);
        final String _tmpLastAddress;
        if (_cursor.isNull(_cursorIndexOfLastAddress)) {
          _tmpLastAddress = null;
        } else {
          _tmpLastAddress = _cursor.getString(_cursorIndexOfLastAddress);
        }
        _result = new ScopeBeacon(_tmpId,_tmpName,_tmpMacAddress,_tmpUUId,_tmpMajorId,_tmpMinorId,_tmpPaired,_tmpCalibrated,_tmpSBeacon,_tmpTripStatus,_tmpLastTimeUpdated,_tmpLastTimeScanned,_tmpLastFirmwareUpdate,_tmpLatitude,_tmpLongitude,_tmpRange,_tmpBatteryVoltage,_tmpLastBatteryUpdate,_tmpSBeaconTimestampStart,_tmpSubscriptionId,_tmpSubscriptionUnitSerialNumber,_tmpTimeAddressUpdated,_tmpLastAddress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the only non-primitive column, the trip status, is handled by
  // the private helpers below rather than by a converter class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns a status into the text stored in the tripStatus column; null gives null, and any
  // constant outside the six listed throws IllegalArgumentException instead of writing unknown
  // text.
  private String __TripStatus_enumToString(final TripStatus value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IDLE: return "IDLE";
      case START: return "START";
      case ACTIVE: return "ACTIVE";
      case END: return "END";
      case TIMEOUT: return "TIMEOUT";
      case UNKNOWN: return "UNKNOWN";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  // Inverse of the helper above; matching is exact and case-sensitive, so "ACTIVE" gives
  // TripStatus.ACTIVE while "active" throws IllegalArgumentException.
  private TripStatus __TripStatus_stringToEnum(final String value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case "IDLE": return TripStatus.IDLE;
      case "START": return TripStatus.START;
      case "ACTIVE": return TripStatus.ACTIVE;
      case "END": return TripStatus.END;
      case "TIMEOUT": return TripStatus.TIMEOUT;
      case "UNKNOWN": return TripStatus.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }
}
