package com.zalroria.tunneltone.base.model;

/**
 * EventBus event meant for whatever screen is in front (for example 9: a notice to show the user),
 * kept apart from {@link EventBusMessage} so screen-specific subscribers don't receive it.
 */
public class EventBusGlobalMessage {

    public int type;
    public String message;

    public EventBusGlobalMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
