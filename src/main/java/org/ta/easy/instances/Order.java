package org.ta.easy.instances;

import java.io.Serializable;

/**
 * An order at the taxi server, passed between screens and the status service.
 */
public class Order implements Serializable {
    private final long mId;

    public Order(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }
}
