package org.ta.easy.activity.lng;

/**
 * One language of the language screen: its name, flag drawable, whether it is checked, and the code
 * saved for it.
 */
public class LngClass {
    private final String mName;
    private final int mFlag;
    private final boolean mChecked;
    private final String mCode;

    public LngClass(String name, int flag, boolean checked, String code) {
        mName = name;
        mFlag = flag;
        mChecked = checked;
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
