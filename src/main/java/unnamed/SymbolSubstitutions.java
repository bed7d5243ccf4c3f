package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SymbolSubstitutions {
    /**
     * Text symbols mapped to their long-press variants; none are defined.
     */
    public static final Map<String, String[]> SYMBOL_VARIANTS = new LinkedHashMap<>();
}
