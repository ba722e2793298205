/*
 * Wraps one string that is set by the constructor and never changed; because it is Serializable,
 * it can be put in an Intent or Bundle.
 */
package com.zenroza.centurion.entity.local;

import java.io.Serializable;

/**
 * 一行文字
 */
public class TextLineBean implements Serializable {

    private static final long serialVersionUID = 8613744866294374063L;
    private String text;

    public TextLineBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
