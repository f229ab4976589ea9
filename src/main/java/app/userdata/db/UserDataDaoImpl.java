package app.userdata.db;

import g0.u.i;
import g0.w.a.f.f;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataDaoImpl implements UserDataDao {
  public final i __db;

  public final g0.u.e<UserData> __insertionAdapterOfUserData;

  public UserDataDaoImpl(i __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserData = new g0.u.e<UserData>(__db) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `user_data` (`user_id`,`user_name`,`user_password`) VALUES (?,?,?)";
      }

      @Override
      public void e(f stmt, UserData value) {
        stmt.a.bindLong(1, value.userId);
        if (value.userName == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.userName);
        }
        if (value.userPassword == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.userPassword);
        }
      }
    };
  }
}
