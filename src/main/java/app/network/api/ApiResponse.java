package app.network.api;

import k0.o.c.i;
import k0.u.e;

public final class ApiResponse<T> {
    @n.f.c.s.b(value = "result", alternate = {"RESULT"})
    private String result = "";

    @n.f.c.s.b(value = "message", alternate = {"MSG", "MESSAGE"})
    private String message = "";

    @n.f.c.s.b(value = "data", alternate = {"DATA"})
    private T data;

    public final T getData() {
        return data;
    }

    public final String getMessage() {
        return message;
    }

    // The server reports success either as "1" or as "SUCCESS" in any case
    public final boolean isSuccess() {
        return i.a(result, String.valueOf(1)) || e.e(result, "SUCCESS", true);
    }
}
