package unnamed;

/**
 * Screen category that a flavour activity reports for its screen views.
 */
public final class ScreenTracker {
    String category;

    public void setCategory(String category) {
        this.category = category;
    }
}
