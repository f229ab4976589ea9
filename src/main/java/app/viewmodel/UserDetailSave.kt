/*
 * Inserts one UserData entity through the DAO's database inside a transaction, since the second
 * execute argument is true; the call's result is not kept.
 */
package app.viewmodel

import androidx.room.CoroutinesRoom
import app.userdata.db.InsertUserCallable
import app.userdata.db.UserData
import app.userdata.db.UserDataDaoImpl

class UserDetailSave(
    private val viewModel: SignInViewModel,
    private val userEntity: UserData
) {
    
    suspend fun save() {
        val dao = viewModel.database.userDataDao() as UserDataDaoImpl
        CoroutinesRoom.execute(dao.__db, true, InsertUserCallable(dao, userEntity))
    }
}
