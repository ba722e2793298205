package com.zenroza.centurion.entity.net;

import java.io.Serializable;

/**
 * Data of replies whose payload nobody reads; any JSON object parses into it.
 */
public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -3171596322873961904L;
}
