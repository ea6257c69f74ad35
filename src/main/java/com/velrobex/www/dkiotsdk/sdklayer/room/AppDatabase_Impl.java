/*
 * Defines the Room database behind two tables: billboard messages keyed by user and message, and
 * geofencing flags keyed by automation id. createOpenHelper hands Room a delegate that creates,
 * drops and checks those tables and relays lifecycle events to registered callbacks. The
 * invalidation tracker watches both tables for changes. The two DAOs are built on first request
 * and shared after that, and clearAllTables empties both tables at once.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velrobex.www.dkiotsdk.sdklayer.room.dao.BillboardDao;
import com.velrobex.www.dkiotsdk.sdklayer.room.dao.BillboardDao_Impl;
import com.velrobex.www.dkiotsdk.sdklayer.room.dao.GeoFencingDao;
import com.velrobex.www.dkiotsdk.sdklayer.room.dao.GeoFencingDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * Volatile, so the unlocked first read in billboardDao sees a fully built DAO that another
	 * thread published. It stays null until the first call.
	 */
	private volatile BillboardDao _billboardDao;
	private volatile GeoFencingDao _geoFencingDao;

	protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
		// The delegate's argument 2 is the schema version. The two strings passed after the
		// delegate are the expected identity hash and the legacy hash, which Room checks against
		// the stored ones when it opens the file.
		RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
			public void createAllTables(final SupportSQLiteDatabase _db) {
				// The key is the pair (user_id, message_id), so the same message id can be stored
				// once for each user.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `BillBoardEntity` (`message_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `title` TEXT NOT NULL, `company_id` TEXT NOT NULL, `expired_at` INTEGER NOT NULL, `content` TEXT NOT NULL, `link` TEXT NOT NULL, `category` TEXT NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `message_id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `GeoFencingEntity` (`automation_id` TEXT NOT NULL, `is_set` INTEGER NOT NULL, PRIMARY KEY(`automation_id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// Row 42 holds the schema's identity hash, and INSERT OR REPLACE keeps it to one
				// row. The string must match the identity hash passed to RoomOpenHelper below.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15aa4c08158e1f060a8dbd9e574ff0e7')");
			}

			// Only the two entity tables are dropped, so room_master_table survives. Callbacks
			// then hear of the destructive migration after the drop.
			public void dropAllTables(final SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `BillBoardEntity`");
				_db.execSQL("DROP TABLE IF EXISTS `GeoFencingEntity`");
				// mCallbacks is null when no callbacks were registered, so each hook checks it
				// before looping.
				if (mCallbacks != null) {
					Iterator iterator = mCallbacks.iterator();

					while (iterator.hasNext()) {
						RoomDatabase.Callback _c = (RoomDatabase.Callback) iterator.next();
						_c.onDestructiveMigration(_db);
					}
				}

			}

			public void onCreate(final SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					Iterator iterator = mCallbacks.iterator();

					while (iterator.hasNext()) {
						RoomDatabase.Callback _c = (RoomDatabase.Callback) iterator.next();
						_c.onCreate(_db);
					}
				}

			}

			public void onOpen(final SupportSQLiteDatabase _db) {
				// mDatabase is set before the tracker and callbacks run, so they can reach the
				// open database.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					Iterator iterator = mCallbacks.iterator();

					while (iterator.hasNext()) {
						RoomDatabase.Callback _c = (RoomDatabase.Callback) iterator.next();
						_c.onOpen(_db);
					}
				}

			}

			public void onPreMigrate(final SupportSQLiteDatabase _db) {
				// This schema has no FTS tables. The call clears any FTS sync triggers before a
				// migration runs.
				DBUtil.dropFtsSyncTriggers(_db);
			}

			public void onPostMigrate(final SupportSQLiteDatabase _db) {
			}

			// Each expected column lists type, NOT NULL, primary-key position (1, 2 for the key, 0
			// otherwise) and no default. Both tables declare no foreign keys or indices. The first
			// table that differs fails the open, and its expected and found layouts go into the
			// message.
			public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
				HashMap<String, TableInfo.Column> _columnsBillboard = new HashMap(10);
				// Key positions follow PRIMARY KEY(`user_id`, `message_id`): user_id is 1 and
				// message_id is 2. Swapping them here, or in the CREATE statement, makes
				// validation fail.
				_columnsBillboard.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 2, (String) null, 1));
				_columnsBillboard.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, (String) null, 1));
				_columnsBillboard.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, (String) null, 1));
				_columnsBillboard.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String) null, 1));
				_columnsBillboard.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 0, (String) null, 1));
				_columnsBillboard.put("expired_at", new TableInfo.Column("expired_at", "INTEGER", true, 0, (String) null, 1));
				_columnsBillboard.put("content", new TableInfo.Column("content", "TEXT", true, 0, (String) null, 1));
				_columnsBillboard.put("link", new TableInfo.Column("link", "TEXT", true, 0, (String) null, 1));
				_columnsBillboard.put("category", new TableInfo.Column("category", "TEXT", true, 0, (String) null, 1));
				_columnsBillboard.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, (String) null, 1));
				HashSet<TableInfo.ForeignKey> _foreignKeysBillboard = new HashSet(0);
				HashSet<TableInfo.Index> _indicesBillboard = new HashSet(0);
				TableInfo _infoBillboard = new TableInfo("BillBoardEntity", _columnsBillboard, _foreignKeysBillboard, _indicesBillboard);
				// This reads the table's real layout from SQLite and compares it field by field
				// with the expected layout built above.
				TableInfo _existingBillboard = TableInfo.read(_db, "BillBoardEntity");
				if (!_infoBillboard.equals(_existingBillboard)) {
					return new RoomOpenHelper.ValidationResult(false, "BillBoardEntity(com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity).\n Expected:\n" + _infoBillboard + "\n Found:\n" + _existingBillboard);
				} else {
					HashMap<String, TableInfo.Column> _columnsGeoFencing = new HashMap(2);
					_columnsGeoFencing.put("automation_id", new TableInfo.Column("automation_id", "TEXT", true, 1, (String) null, 1));
					_columnsGeoFencing.put("is_set", new TableInfo.Column("is_set", "INTEGER", true, 0, (String) null, 1));
					HashSet<TableInfo.ForeignKey> _foreignKeysGeoFencing = new HashSet(0);
					HashSet<TableInfo.Index> _indicesGeoFencing = new HashSet(0);
					TableInfo _infoGeoFencing = new TableInfo("GeoFencingEntity", _columnsGeoFencing, _foreignKeysGeoFencing, _indicesGeoFencing);
					TableInfo _existingGeoFencing = TableInfo.read(_db, "GeoFencingEntity");
					if (!_infoGeoFencing.equals(_existingGeoFencing)) {
						return new RoomOpenHelper.ValidationResult(false, "GeoFencingEntity(com.velrobex.www.dkiotsdk.sdklayer.room.geo.GeoFencingEntity).\n Expected:\n" + _infoGeoFencing + "\n Found:\n" + _existingGeoFencing);
					} else {
						return new RoomOpenHelper.ValidationResult(true, (String) null);
					}
				}
			}
		}, "15aa4c08158e1f060a8dbd9e574ff0e7", "95f2610deadba07072a0de2422aa7263");
		// The file name comes from the configuration. In the SQLite open helper a null name gives
		// an in-memory database.
		SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
		SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	protected InvalidationTracker createInvalidationTracker() {
		// The maps are empty because there are no FTS shadow tables and no views. Only the two
		// named tables are watched for writes.
		HashMap<String, String> _shadowTablesMap = new HashMap(0);
		HashMap<String, Set<String>> _viewTables = new HashMap(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"BillBoardEntity", "GeoFencingEntity"});
	}

	public void clearAllTables() {
		// Room rejects this call on the main thread unless the configuration allows main-thread
		// queries.
		super.assertNotMainThread();
		SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

		try {
			// Both deletes share one transaction, so either both tables end up empty or neither
			// changes.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `BillBoardEntity`");
			_db.execSQL("DELETE FROM `GeoFencingEntity`");
			super.setTransactionSuccessful();
		} finally {
			// The transaction ends in finally. If setTransactionSuccessful was not reached, the
			// deletes roll back.
			super.endTransaction();
			// This call writes the write-ahead log back into the main file. Its cursor is closed
			// at once because only the side effect is needed.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
			// is still open.
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}

		}

	}

	/**
	 * Maps each DAO interface to the converter classes its implementation needs, so Room can check
	 * that those converters were supplied.
	 */
	protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
		_typeConvertersMap.put(BillboardDao.class, BillboardDao_Impl.getRequiredConverters());
		_typeConvertersMap.put(GeoFencingDao.class, GeoFencingDao_Impl.getRequiredConverters());
		return _typeConvertersMap;
	}

	/**
	 * There are no auto-migration specs or auto migrations, so version changes depend on
	 * migrations supplied in the configuration.
	 */
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet();
		return _autoMigrationSpecsSet;
	}

	public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
		List<Migration> _autoMigrations = new ArrayList();
		return _autoMigrations;
	}

	public BillboardDao billboardDao() {
		// This is double-checked locking. The fast path reads the volatile field without a lock,
		// and the check is repeated inside the lock so only one DAO is ever built.
		if (this._billboardDao != null) {
			return this._billboardDao;
		} else {
			synchronized (this) {
				if (this._billboardDao == null) {
					this._billboardDao = new BillboardDao_Impl(this);
				}

				BillboardDao dao = this._billboardDao;
				return dao;
			}
		}
	}

	public GeoFencingDao geoFencingDao() {
		// The same double-checked pattern as billboardDao, guarded by the same lock on this
		// database.
		if (this._geoFencingDao != null) {
			return this._geoFencingDao;
		} else {
			synchronized (this) {
				if (this._geoFencingDao == null) {
					this._geoFencingDao = new GeoFencingDao_Impl(this);
				}

				GeoFencingDao dao = this._geoFencingDao;
				return dao;
			}
		}
	}
}
