/*
 * Holds one user row, made up of an id, a name and a password, and compares by value over all
 * three fields.
 */
package app.userdata.db;

import app.helpers.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class UserData {
    public int userId;

    public String userName;

    public String userPassword;


    public UserData(int userId, String userName, String userPassword) {
        this.userId = userId;
        this.userName = userName;
        this.userPassword = userPassword;
    }

    /**
     * Defaults to id 0 with empty name and password.
     */
    public UserData() {
        this(0, "", "");
    }

    @Override
    public String toString() {
        // Produces text such as UserDataItem(userId=1, userName=a, userPassword=b), with the
        // password included.
        final StringBuilder buf = StringHelper.newBuilderFrom("UserDataItem(userId=")
                .append(this.userId).append(", userName=").append(this.userName).append(", userPassword=");
        return StringHelper.appendTwoStrings(buf, (this.userPassword), ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof UserData) {
            UserData it = (UserData) obj;
            if (this.userId == it.userId) {
                // Names and passwords are compared null-safely, so two nulls count as equal.
                if (Intrinsics.areEqual(this.userName, it.userName)) {
                    if (Intrinsics.areEqual(this.userPassword, it.userPassword)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the factor 31, with a null adding 0; id 1 with both strings
        // null gives 1, then 31, then 961.
        int result = Integer.hashCode(this.userId);
        result = result * 31 + (this.userName != null ? this.userName.hashCode() : 0);
        result = result * 31 + (this.userPassword != null ? this.userPassword.hashCode() : 0);
        return result;
    }

}
