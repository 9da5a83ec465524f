package org.ta.easy.instances;

/**
 * The customer whose phone and code every request carries. Registration is not part of this app,
 * so both stay empty.
 */
public class Customer {
    private static final Customer INSTANCE = new Customer();

    private final String mPhone = "";
    private final String mCode = "";

    public static Customer getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getCode() {
        return mCode;
    }
}
