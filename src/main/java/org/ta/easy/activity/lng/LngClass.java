package org.ta.easy.activity.lng;

/**
 * One language of the language screen: its name, flag drawable and the code saved for it. Which
 * row is checked, the adapter judges from the current code.
 */
public class LngClass {
    private final String mName;
    private final int mFlag;
    private final String mCode;

    public LngClass(String name, int flag, boolean checked, String code) {
        mName = name;
        mFlag = flag;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getCode() {
        return mCode;
    }
}
