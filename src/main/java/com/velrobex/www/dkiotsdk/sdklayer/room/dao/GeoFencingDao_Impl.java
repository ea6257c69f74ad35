/*
 * Stores and queries GeoFencingEntity rows in a Room database through the GeoFencingDao interface,
 * with both calls run as suspend functions by CoroutinesRoom. The constructor builds one insertion
 * adapter over the shared RoomDatabase. insertOrUpdate runs that adapter inside a write
 * transaction. isExist runs a read-only EXISTS query as a cancellable call. The two methods share
 * only __db and the adapter.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrobex.www.dkiotsdk.sdklayer.room.geo.GeoFencingEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GeoFencingDao_Impl implements GeoFencingDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<GeoFencingEntity> __insertionAdapterOfGeoFencingEntity;

	public GeoFencingDao_Impl(@NonNull final RoomDatabase __db) {
		this.__db = __db;
		// The adapter's statement is INSERT OR REPLACE, so an insert that conflicts with an
		// existing row on a uniqueness constraint replaces that row instead of failing.
		this.__insertionAdapterOfGeoFencingEntity = new EntityInsertionAdapter<GeoFencingEntity>(__db) {
			@Override
			@NonNull
			protected String createQuery() {
				return "INSERT OR REPLACE INTO `GeoFencingEntity` (`automation_id`,`is_set`) VALUES (?,?)";
			}

			@Override
			protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GeoFencingEntity entity) {
				// Bind indexes start at 1 and follow the column order written in createQuery.
				statement.bindString(1, entity.getAutomationID());
				// SQLite has no boolean type, so is_set is stored as 1 for true and 0 for false.
				final int _tmp = entity.isSet() ? 1 : 0;
				statement.bindLong(2, _tmp);
			}
		};
	}

	@Override
	public Object insertOrUpdate(final GeoFencingEntity geoFencingEntity, final Continuation<? super Unit> $completion) {
		// The true argument runs the callable as a transaction on Room's transaction executor.
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				__db.beginTransaction();
				try {
					__insertionAdapterOfGeoFencingEntity.insert(geoFencingEntity);
					// The transaction commits only when it is marked successful. If insert throws,
					// the finally block still ends the transaction, and the insert is rolled back.
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public Object isExist(final String automationID, final Continuation<? super Boolean> $completion) {
		final String _sql = "SELECT EXISTS (SELECT 1 FROM GeoFencingEntity where automation_id = ?)";
		// acquire takes a pooled statement sized for one argument, and the finally block below
		// must hand it back with release.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindString(_argIndex, automationID);
		// The signal lets cancelling the calling coroutine abort the running query.
		final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
			@Override
			@NonNull
			public Boolean call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final Boolean _result;
					// EXISTS yields one row holding 0 or 1. A stored id gives 1, which maps to
					// true. The else branch covers only an empty cursor.
					if (_cursor.moveToFirst()) {
						final int _tmp = _cursor.getInt(0);
						_result = _tmp != 0;
					} else {
						_result = false;
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	@NonNull
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}
