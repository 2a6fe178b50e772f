package com.dratavan.xchat_android_core.auth.entity;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * The tickets the server issued for the signed-in account.
 */
@Data
public class TicketInfo implements Serializable {
    private String issue_type;
    private List<Ticket> tickets;

    /** One ticket the server issued. */
    @Data
    public static class Ticket {
        private long uid;
        private String ticket;
        private long expires_in;
    }
}
