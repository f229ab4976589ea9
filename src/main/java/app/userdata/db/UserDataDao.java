/*
 * Declares no methods; UserDataDaoImpl implements it.
 */
package app.userdata.db;

public interface UserDataDao {
}
