/*
 * Holds one channel string; Lombok generates accessors, and its setters return the event itself.
 */
package app.charge.event;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor
public class ChargeChannelEvent {
    private String channel;
}
