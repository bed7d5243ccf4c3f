/*
 * Holds one feedback message, built either from explicit values or from a JSON object with short
 * keys. Equality and hash use only contentType, so two messages with the same contentType count as
 * equal in sets and maps whatever their text, title or time.
 */
package unnamed;

import org.json.JSONObject;

public final class FeedbackMessage {
    /**
     * Stays -1 when the message is built from JSON, since that constructor never sets it.
     */
    private long localId = -1;
    public final String message;
    public final String contentType;
    public final String title;
    public long timestamp;
    public long userId;

    public FeedbackMessage(String contentType, String title, long timeSec, String message, long userId, long localId) {
        this.contentType = contentType;
        this.title = title;
        this.timestamp = timeSec;
        this.message = message;
        this.userId = userId;
        this.localId = localId;
    }

    /**
     * Missing keys give null for the three strings and 0 for the timestamp and user id.
     */
    public FeedbackMessage(JSONObject object) {
        this.contentType = object.optString("ct", null);
        this.title = object.optString("n",null);
        this.message = object.optString("msg", null);
        this.timestamp = object.optLong("d", 0);
        this.userId = object.optLong("u", 0);

    }

    @Override
    public String toString() {
        // Can be null, because the JSON constructor leaves title null when "n" is absent.
        return title;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((contentType == null) ? 0 : contentType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FeedbackMessage other = (FeedbackMessage) obj;
        if (contentType == null) {
            if (other.contentType != null)
                return false;
        } else if (!contentType.equals(other.contentType))
            return false;
        return true;
    }


}
