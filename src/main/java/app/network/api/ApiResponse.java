/*
 * Generic envelope that Gson fills from a server reply: a result code, a message and a data
 * payload typed per call, with upper-case alternate keys accepted.
 */
package app.network.api;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ApiResponse<T> {
    /**
     * The "" default means a reply with no result key reads as not successful.
     */
    @SerializedName(value = "result", alternate = {"RESULT"})
    private String result = "";

    @SerializedName(value = "message", alternate = {"MSG", "MESSAGE"})
    private String message = "";

    /**
     * Stays null when the key is absent or null, so getData can return null.
     */
    @SerializedName(value = "data", alternate = {"DATA"})
    private T data;

    public final T getData() {
        return data;
    }

    public final String getMessage() {
        return message;
    }

    // The server reports success either as "1" or as "SUCCESS" in any case
    public final boolean isSuccess() {
        // String.valueOf(1) is "1"; a null result fails both tests instead of throwing.
        return Intrinsics.areEqual(result, String.valueOf(1)) || StringsKt.equals(result, "SUCCESS", true);
    }
}
