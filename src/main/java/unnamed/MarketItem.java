/*
 * Holds one market text item, filled either from local values or from server JSON. Installed state
 * follows the local database id: an id of 0 or more marks the item installed and -1 marks it not
 * installed, both in the first constructor and in setLocalDbId.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A text item offered in the market.
 */
public final class MarketItem {

    public String text;
    public final String serverId;
    public String name;
    public final String user;
    public final String language;
    public final String creatorEmail;
    public final String userImage;

    public final float rating;
    public final int numberOfDownloads;
    public final float ratingCount;
    public final boolean isOwnTheme;
    public final boolean isEditorsChoice;
    public boolean isItemInstalled;

    public long localDbId = -1;
    public String categoryServerId;

    public MarketItem(long localDbId, String text, String serverId, String name, String language,
                      String user, String userImage, String creatorEmail, float rating, int numberOfDownloads, float ratingCount, boolean isOwnTheme,
                      boolean isEditorsChoice, String categoryServerId) {

        this.text = text;
        this.serverId = serverId;
        this.name = name;
        this.language = language;
        this.user = user;
        this.creatorEmail = creatorEmail;
        this.userImage = userImage;
        this.rating = rating;
        this.numberOfDownloads = numberOfDownloads;
        this.ratingCount = ratingCount;
        this.isOwnTheme = isOwnTheme;
        this.isEditorsChoice = isEditorsChoice;
        this.categoryServerId = categoryServerId;

        this.localDbId = localDbId;
        // Same rule as in setLocalDbId, since a long above -1 is at least 0; for example -1 gives
        // false and 0 gives true.
        isItemInstalled = localDbId > -1;
    }

    // builds the item from its JSON form
    public MarketItem(JSONObject itemJson) {
        // Missing string keys become empty strings. localDbId keeps its -1 default, so an item
        // built from JSON counts as not installed until setLocalDbId is called.
        this.text = itemJson.optString("c", "");
        this.serverId = itemJson.optString("id", "");
        this.name = itemJson.optString("n", "");
        this.language = itemJson.optString("ln", "");
        this.user = itemJson.optString("cn", "");
        this.creatorEmail = itemJson.optString("uid", "");
        this.userImage = itemJson.optString("ui", "");
        // Float.valueOf throws NumberFormatException on a non-numeric value such as "abc"; a
        // missing key parses "0" to 0.0.
        this.rating = Float.valueOf(itemJson.optString("r", "0"));
        this.numberOfDownloads = NumberFormatUtils.roundParsed(itemJson.optString("d", "0"));
        this.ratingCount = Float.valueOf(itemJson.optString("rc", "0"));
        // parseBoolean returns true only for "true" in any letter case; any other text, or a
        // missing key, gives false.
        this.isOwnTheme = Boolean.parseBoolean(itemJson.optString("iut", Boolean.FALSE.toString()));
        this.isEditorsChoice = Boolean.parseBoolean(itemJson.optString("ec", Boolean.FALSE.toString()));
        this.categoryServerId = itemJson.optString("ct", "");

    }

    @Override
    public String toString() {
        return "TextMarket [mText=" + text + ", mServerId=" + serverId
                + ", mName=" + name + ", mUser=" + user + ", mLanguage=" + language
                + ", mCreatorEmail=" + creatorEmail
                + ", mRating=" + rating + ", mNumberOfDownloads=" + numberOfDownloads
                + ", mRatingCount=" + ratingCount + ", mIsOwnTheme=" + isOwnTheme
                + ", mIsEditorsChoice=" + isEditorsChoice + ", mIsItemInstalled=" + isItemInstalled + ", mUserImage=" + userImage
                + ", mLocalDbId=" + localDbId + ", mCategoryServerId=" + categoryServerId + "]";
    }

    /**
     * For example an id of 12 or 0 marks the item installed, and -1 clears it.
     */
    public void setLocalDbId(long localDbId) {
        this.localDbId = localDbId;
        isItemInstalled = localDbId >= 0;
    }
}
