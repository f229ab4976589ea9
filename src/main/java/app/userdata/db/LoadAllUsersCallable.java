/*
 * Runs the given Room query and maps each cursor row to a UserData by its user_id, user_name and
 * user_password columns, returning them as a list in cursor order.
 */
package app.userdata.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadAllUsersCallable implements Callable<Object> {
  public final RoomSQLiteQuery _statement;

  public final UserDataDaoImpl dao;

  public LoadAllUsersCallable(UserDataDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this._statement = statement;
  }

  @Override
  public Object call() {
    // The cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "user_password");
      final List<UserData> _result = new ArrayList<UserData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserData _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpUserPassword;
        _tmpUserPassword = _cursor.getString(_cursorIndexOfUserPassword);
        _item = new UserData(_tmpUserId,_tmpUserName,_tmpUserPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when the mapping throws, so after a
      // call the statement has already been handed back to Room.
      _cursor.close();
      _statement.release();
    }
  }
}
