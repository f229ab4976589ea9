package app.userdata.db;

import g0.w.a.f.f;

import java.util.concurrent.Callable;

import k0.i;

public class InsertUserCallable implements Callable<Object> {
  public final UserData item;

  public final UserDataDaoImpl dao;

  public InsertUserCallable(UserDataDaoImpl dao, UserData item) {
    this.dao = dao;
    this.item = item;
  }

  @Override
  public Object call() {
    dao.__db.c();
    try {
      g0.u.e<UserData> adapter = dao.__insertionAdapterOfUserData;
      f stmt = adapter.a();
      try {
        adapter.e(stmt, item);
        stmt.b.executeInsert();
      } catch (Throwable t) {
        adapter.d(stmt);
        throw t;
      }
      // Give the cached statement back to the adapter.
      if (stmt == adapter.c) {
        adapter.a.set(false);
      }
      dao.__db.j();
      return i.a;
    } finally {
      dao.__db.f();
    }
  }
}
