/*
 * Implements BillboardDao on top of Room. The constructor builds one insert adapter and two shared
 * UPDATE statements against the given database, and every method reuses them. Each method wraps
 * its SQL in a Callable that CoroutinesRoom.execute runs as a suspend call, with the result
 * reaching the caller through the Continuation. Writes run inside an explicit transaction. Reads
 * map each cursor row, column by column, into a BillBoardEntity, and the cursor and query are
 * always released in finally.
 */
package com.velrobex.www.dkiotsdk.sdklayer.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BillboardDao_Impl implements BillboardDao {
	private final RoomDatabase __db;

	/**
	 * Compiles the INSERT OR REPLACE once. A row that conflicts with an existing one replaces it
	 * instead of making the insert fail.
	 */
	private final EntityInsertionAdapter<BillBoardEntity> __insertionAdapterOfBillBoardEntity;

	/**
	 * Each SharedSQLiteStatement holds one compiled statement that later calls reuse, so every
	 * acquire below is paired with a release in a finally block.
	 */
	private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryIsRead;

	private final SharedSQLiteStatement __preparedStmtOfUpdateIsRead;

	public BillboardDao_Impl(@NonNull final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfBillBoardEntity = new EntityInsertionAdapter<BillBoardEntity>(__db) {
			@Override
			@NonNull
			protected String createQuery() {
				// The ten placeholders follow the column order listed here, and bind below must
				// fill indices 1 to 10 in that same order.
				return "INSERT OR REPLACE INTO `BillBoardEntity` (`message_id`,`created_at`,`user_id`,`title`,`company_id`,`expired_at`,`content`,`link`,`category`,`is_read`) VALUES (?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final BillBoardEntity entity) {
				statement.bindString(1, entity.getMessageID());
				statement.bindLong(2, entity.getCreationDate());
				statement.bindString(3, entity.getUserID());
				statement.bindString(4, entity.getTitle());
				statement.bindString(5, entity.getCompID());
				statement.bindLong(6, entity.getExpiredAt());
				statement.bindString(7, entity.getContent());
				statement.bindString(8, entity.getLink());
				statement.bindString(9, entity.getCategory());
				// SQLite has no boolean type, so is_read is stored as 1 or 0. The queries below
				// read any nonzero value back as true.
				final int _tmp = entity.isRead() ? 1 : 0;
				statement.bindLong(10, _tmp);
			}
		};
		this.__preparedStmtOfUpdateCategoryIsRead = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE BillBoardEntity SET is_read= ? WHERE category= ?";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateIsRead = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "UPDATE BillBoardEntity SET is_read= ? WHERE message_id= ?";
				return _query;
			}
		};
	}

	@Override
	public Object insertAll(final List<BillBoardEntity> billboards, final Continuation<? super Unit> $completion) {
		// The true flag makes CoroutinesRoom run the callable on the database's transaction
		// dispatcher. If the calling thread is already inside an open transaction, it runs inline
		// instead.
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				// The whole list goes in as one transaction. If any row throws,
				// setTransactionSuccessful is skipped, endTransaction rolls back, and none of the
				// rows stay.
				__db.beginTransaction();
				try {
					__insertionAdapterOfBillBoardEntity.insert(billboards);
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public Object updateCategoryIsRead(final int type, final boolean isRead, final Continuation<? super Unit> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				// The arguments are bound before the try. The outer finally returns the statement
				// even when the transaction or the update throws, so the next caller can acquire
				// it.
				final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryIsRead.acquire();
				int _argIndex = 1;
				final int _tmp = isRead ? 1 : 0;
				_stmt.bindLong(_argIndex, _tmp);
				_argIndex = 2;
				_stmt.bindLong(_argIndex, type);
				try {
					__db.beginTransaction();
					try {
						// The affected-row count is discarded, so a category with no rows finishes
						// normally and changes nothing.
						_stmt.executeUpdateDelete();
						__db.setTransactionSuccessful();
						return Unit.INSTANCE;
					} finally {
						__db.endTransaction();
					}
				} finally {
					__preparedStmtOfUpdateCategoryIsRead.release(_stmt);
				}
			}
		}, $completion);
	}

	@Override
	public Object updateIsRead(final String messageID, final boolean isRead, final Continuation<? super Unit> $completion) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				// Same pattern as the category update, but keyed on message_id. An unknown id
				// updates zero rows and raises no error.
				final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsRead.acquire();
				int _argIndex = 1;
				final int _tmp = isRead ? 1 : 0;
				_stmt.bindLong(_argIndex, _tmp);
				_argIndex = 2;
				_stmt.bindString(_argIndex, messageID);
				try {
					__db.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						__db.setTransactionSuccessful();
						return Unit.INSTANCE;
					} finally {
						__db.endTransaction();
					}
				} finally {
					__preparedStmtOfUpdateIsRead.release(_stmt);
				}
			}
		}, $completion);
	}

	@Override
	public Object getAllBillboardsByType(final String userID, final int type, final Continuation<? super List<BillBoardEntity>> $completion) {
		// Filters by both user and category and sorts newest first by created_at, so index 0 of
		// the result holds the latest billboard.
		final String _sql = "SELECT * FROM BillBoardEntity WHERE user_id= ? AND category = ? ORDER BY created_at DESC";
		// Takes a pooled query sized for two arguments. It must be released, which the finally
		// block below does after the cursor closes.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		_statement.bindString(_argIndex, userID);
		_argIndex = 2;
		_statement.bindLong(_argIndex, type);
		// Lets cancelling the calling coroutine also cancel the query while SQLite is still
		// running it.
		final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
		// false means no transaction is opened, since the read makes a single query.
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BillBoardEntity>>() {
			@Override
			@NonNull
			public List<BillBoardEntity> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					// Column positions are looked up once before the loop, not for every row.
					// getColumnIndexOrThrow throws if the table lacks one of these columns.
					final int _cursorIndexOfMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
					final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
					final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfCompID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
					final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_at");
					final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
					final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
					final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
					final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
					// The list is sized to the row count. When nothing matches, the method returns
					// an empty list rather than null.
					final List<BillBoardEntity> _result = new ArrayList<BillBoardEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final BillBoardEntity _item;
						final String _tmpMessageID = _cursor.getString(_cursorIndexOfMessageID);
						final long _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
						final String _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
						final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						final String _tmpCompID = _cursor.getString(_cursorIndexOfCompID);
						final long _tmpExpiredAt = _cursor.getLong(_cursorIndexOfExpiredAt);
						final String _tmpContent = _cursor.getString(_cursorIndexOfContent);
						final String _tmpLink = _cursor.getString(_cursorIndexOfLink);
						final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
						final boolean _tmpIsRead;
						// For example, a stored 1 becomes true, and 0 becomes false.
						final int _tmp = _cursor.getInt(_cursorIndexOfIsRead);
						_tmpIsRead = _tmp != 0;
						_item = new BillBoardEntity(_tmpMessageID, _tmpCreationDate, _tmpUserID, _tmpTitle, _tmpCompID, _tmpExpiredAt, _tmpContent, _tmpLink, _tmpCategory, _tmpIsRead);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	@Override
	public Object getBillboardByMessageId(final String messageId, final Continuation<? super BillBoardEntity> $completion) {
		final String _sql = "SELECT * FROM BillBoardEntity WHERE message_id= ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindString(_argIndex, messageId);
		final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BillBoardEntity>() {
			@Override
			public BillBoardEntity call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfMessageID = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
					final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
					final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfCompID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
					final int _cursorIndexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_at");
					final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
					final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
					final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
					final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
					// No row gives null; the caller reads the result with ?. for that case.
					final BillBoardEntity _result;
					// Only the first row is read, and any further matching rows are ignored.
					if (_cursor.moveToFirst()) {
						final String _tmpMessageID = _cursor.getString(_cursorIndexOfMessageID);
						final long _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
						final String _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
						final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						final String _tmpCompID = _cursor.getString(_cursorIndexOfCompID);
						final long _tmpExpiredAt = _cursor.getLong(_cursorIndexOfExpiredAt);
						final String _tmpContent = _cursor.getString(_cursorIndexOfContent);
						final String _tmpLink = _cursor.getString(_cursorIndexOfLink);
						final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
						final boolean _tmpIsRead;
						final int _tmp = _cursor.getInt(_cursorIndexOfIsRead);
						_tmpIsRead = _tmp != 0;
						_result = new BillBoardEntity(_tmpMessageID, _tmpCreationDate, _tmpUserID, _tmpTitle, _tmpCompID, _tmpExpiredAt, _tmpContent, _tmpLink, _tmpCategory, _tmpIsRead);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					// The cursor is closed before the query goes back to its pool. This runs even
					// when a column lookup throws.
					_cursor.close();
					_statement.release();
				}
			}
		}, $completion);
	}

	/**
	 * The list is empty because every column maps directly to String, long or boolean, so no type
	 * converters are needed.
	 */
	@NonNull
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}
