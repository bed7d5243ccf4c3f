package unnamed;

public final class StringChecks {

    /**
     * Text that is not null, not blank and not the text "null"; see AppSettings.isEmptyOrNull.
     */
    public static boolean isValid(String value) {
        return !AppSettings.isEmptyOrNull(value);
    }
}
