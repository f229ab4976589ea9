/*
 * Holds the Room database and a ready insertion adapter for the user_data table, which the
 * callables use to run transactions, inserts and queries.
 */
package app.userdata.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataDaoImpl implements UserDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserData> __insertionAdapterOfUserData;

  public UserDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserData = new EntityInsertionAdapter<UserData>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the old row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `user_data` (`user_id`,`user_name`,`user_password`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserData value) {
        // Placeholders are 1-based and follow the column order id, name, password, and a null
        // string is bound as SQL NULL.
        stmt.bindLong(1, value.userId);
        if (value.userName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userName);
        }
        if (value.userPassword == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userPassword);
        }
      }
    };
  }
}
