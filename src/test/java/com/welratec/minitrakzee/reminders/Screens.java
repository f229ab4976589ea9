package com.welratec.minitrakzee.reminders;

import com.google.gson.JsonObject;
import com.welratec.minitrakzee.Backend;

/** Test helper of this package: records a test sets up on the backend stand-in. */
final class Screens {
    private Screens() {
    }

    /** A reminder of the demo user for {@code vehicleId}, last done {@code daysAgo} days ago; returns its id. */
    static int addReminder(int typeId, int months, int vehicleId, int daysAgo) {
        long last = System.currentTimeMillis() - daysAgo * 86_400_000L;
        JsonObject res = Backend.call("addMiniReminder", "{\"mode\":0,\"reminder_id\":0,\"reminder_type_id\":" + typeId
                + ",\"repeat_every_month\":" + months + ",\"repeat_every_distance\":0,\"vehicle_list\":\"" + vehicleId
                + "\",\"new_vehicle_list\":\"" + vehicleId + "\",\"allocated_vehicle\":[{\"vehicle_id\":" + vehicleId
                + ",\"last_reminder_date\":" + last + ",\"distance_cover_after_last_reminder\":0}]}");
        return res.getAsJsonObject("data").get("reminder_id").getAsInt();
    }

    static void deleteReminder(int reminderId) {
        Backend.call("addMiniReminder", "{\"mode\":2,\"reminder_id\":" + reminderId + "}");
    }
}
