package org.ta.easy.instances;

/**
 * The status of an order, by the names that the taxi server sends.
 */
public enum OrderStatus {
    UNKNOWN,
    CAR_SEARCH,
    CAR_ASSIGNED_NOT_CONFIRMED,
    CAR_CONFIRMED,
    CAR_ON_PLACE,
    PASSENGER_IN_CAR,
    ORDER_COMPLETE,
    ORDER_PAY_FAILED,
    ORDER_UNPAID,
    ORDER_CANCELED;

    public boolean isUnknown() {
        return this == UNKNOWN;
    }
}
