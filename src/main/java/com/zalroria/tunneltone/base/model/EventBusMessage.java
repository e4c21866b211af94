package com.zalroria.tunneltone.base.model;

/**
 * App-wide EventBus event: {@code type} says what happened (see the subscribers' switch cases:
 * 2 pay success, 3 close payment, 4 pay cancelled, 5 receipt drawn, 7 login/reload, 8 logged out,
 * 11 open my vehicles); {@code message} carries an optional text.
 */
public class EventBusMessage {

    public int type;
    public String message;

    public EventBusMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
