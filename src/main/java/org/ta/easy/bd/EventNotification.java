package org.ta.easy.bd;

/**
 * A message of the taxi server to the customer, sent with the order status. A reusable one is shown
 * each time, another only until it is seen, or again once it is updated.
 */
public class EventNotification {
    private final int mId;
    private final int mType;
    private final String mText;
    private final boolean mReusable;
    private final String mUpdatedAt;

    public EventNotification(int id, int type, String text, boolean reusable, String updatedAt) {
        mId = id;
        mType = type;
        mText = text;
        mReusable = reusable;
        mUpdatedAt = updatedAt;
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }

    public boolean getReusable() {
        return mReusable;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public String getUpdatedAt() {
        return mUpdatedAt;
    }
}
