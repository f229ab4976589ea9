/*
 * Inserts one UserData row through the DAO's insertion adapter inside a transaction and returns
 * Unit. The finally block ends the transaction, which is marked successful only after the insert
 * returns.
 */
package app.userdata.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertUserCallable implements Callable<Object> {
  public final UserData item;

  public final UserDataDaoImpl dao;

  public InsertUserCallable(UserDataDaoImpl dao, UserData item) {
    this.dao = dao;
    this.item = item;
  }

  @Override
  public Object call() {
    dao.__db.beginTransaction();
    try {
      dao.__insertionAdapterOfUserData.insert(item);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
