package unnamed;

/**
 * A validator of a MaterialEditText: isValid gets whether the text is empty, and errorMessage is
 * shown on the field when it fails.
 */
public abstract class RequiredOption {
    private final String errorMessage;

    public RequiredOption(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public abstract boolean isValid(boolean isEmpty);
}
