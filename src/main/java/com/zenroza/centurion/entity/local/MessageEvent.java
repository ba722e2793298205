package com.zenroza.centurion.entity.local;

/**
 * EventBus event. type 10001 means the current shop's info changed and the menu should reload it.
 */
public class MessageEvent<T> {

    private final int type;
    private final T data;

    public MessageEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
