/*
 * Holds install referrer information as a Bundle, given at construction and never replaced.
 */
package app.installreferrer;

import android.os.Bundle;

/**
 * 应用安装推荐信息
 */
public class ReferrerDetails {
    /**
     * 推荐信息数据
     */
    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }
}
