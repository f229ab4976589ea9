/*
 * Reads every stored user row with a raw query run through Room's coroutine helper and assigns the
 * resulting list to viewModel.accountList.
 */
package app.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.userdata.db.LoadAllUsersCallable
import app.userdata.db.UserData
import app.userdata.db.UserDataDaoImpl

class UserDetailLoad(private val viewModel: SignInViewModel) {
    
    suspend fun load() {
        val accountList = viewModel.accountList
        val dao = viewModel.database.userDataDao() as UserDataDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM user_data", 0)
        // Passing false runs the read outside a transaction, and the result is cast to
        // List<UserData>.
        accountList.value = CoroutinesRoom.execute(dao.__db, false, LoadAllUsersCallable(dao, query)) as List<UserData>
    }
}
