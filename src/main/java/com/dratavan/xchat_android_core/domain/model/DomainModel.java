package com.dratavan.xchat_android_core.domain.model;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Splits a stored host ("https://api.example:8443", "api.example") into scheme, host and port.
 */
public final class DomainModel {

    private static final DomainModel INSTANCE = new DomainModel();

    private DomainModel() {
    }

    public static DomainModel getInstance() {
        return INSTANCE;
    }

    private static Uri parse(String domain) {
        return Uri.parse(domain.contains("://") ? domain : "http://" + domain);
    }

    /** The scheme, "http" when the text names none. */
    public String getScheme(String domain) {
        return TextUtils.isEmpty(domain) ? "http" : parse(domain).getScheme();
    }

    /** The host alone; "" for empty text. */
    public String getDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String host = parse(domain).getHost();
        return host == null ? "" : host;
    }

    /** The port; 80 when the text names none. */
    public int getPort(String domain) {
        int port = TextUtils.isEmpty(domain) ? -1 : parse(domain).getPort();
        return port < 0 ? 80 : port;
    }
}
