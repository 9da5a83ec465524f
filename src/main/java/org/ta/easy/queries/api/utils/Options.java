package org.ta.easy.queries.api.utils;

import org.ta.easy.instances.Customer;
import org.ta.easy.instances.Order;
import org.ta.easy.instances.TaxiService;

/**
 * What a request is made with: the taxi service, the customer and the order.
 */
public class Options {
    private final TaxiService mService;

    public Options(TaxiService service, Customer customer, Order order) {
        mService = service;
    }

    public TaxiService getService() {
        return mService;
    }
}
